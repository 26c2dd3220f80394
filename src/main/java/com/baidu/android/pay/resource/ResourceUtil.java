/*
 * Resolves resources by name against the running package, so lookups follow whichever app hosts
 * the code.
 */
package com.baidu.android.pay.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Looks resources up by name, so the screen runs inside any host package. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * getIdentifier returns 0 for a name the package lacks, and the getters below then throw
     * Resources.NotFoundException.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, "string", name));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getDrawable(getIdentifier(context, "drawable", name));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getIdentifier(context, "color", name));
    }
}
