/*
 * Sends msg to the debug log under tag; a null msg is logged as the text "null" instead of
 * failing.
 */
package com.baidu.bdgame.sdk.internal;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
