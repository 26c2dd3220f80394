/*
 * Looks up resource ids by name and type in the context's own package; getResourceId fixes the
 * type to id, and an unknown name gives 0.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

public class ResourceUtil {
	public static int getResourceId(Context ctx, String name) {
		return getIdentifier(ctx, "id", name);
	}

	public static int getIdentifier(Context ctx, String type, String name) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
