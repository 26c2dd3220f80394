/*
 * Tells whether the device has an active network that is connected.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/** The application context, set when the user centre builds its PageHolder. */
	static Context context;

	/**
	 * Before any PageHolder is built, context is null and this call throws NullPointerException.
	 * No active network counts as unavailable.
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
