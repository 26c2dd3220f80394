/*
 * Both getters read the application's meta-data Bundle through the PackageManager on every call,
 * with no caching, and fall back when the Bundle cannot be had.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestReader {
	public static int getInt(Context ctx, String key, int defaultValue) {
		Bundle data = getMetaData(ctx);
		// Bundle.getInt returns the default when the key is missing or holds a non-integer such as
		// a string.
		return data == null ? defaultValue : data.getInt(key, defaultValue);
	}

	/** The value as text, numbers included; null when absent. */
	public static String getString(Context ctx, String key) {
		Bundle data = getMetaData(ctx);
		Object value = data == null ? null : data.get(key);
		// An integer entry of 42 comes back as "42", and a boolean as "true".
		return value == null ? null : String.valueOf(value);
	}

	private static Bundle getMetaData(Context ctx) {
		try {
			// metaData is null when the manifest declares no meta-data, and a missing package is
			// treated the same way, so getInt returns its default and getString returns null.
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
