/*
 * Classifies the device by its screen size class.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.content.res.Configuration;

public class PlatformUtils {
	/** 2 (pad) on a large or extra-large screen, otherwise 1 (phone). */
	public static int detectType(Context ctx) {
		int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// SIZE_LARGE is 3 and SIZE_XLARGE is 4, so both give 2; NORMAL (2), SMALL (1) and
		// undefined (0) give 1.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
	}
}
