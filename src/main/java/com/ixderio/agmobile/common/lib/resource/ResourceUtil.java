/*
 * Looks up a string resource id by name in the app's own package; getIdentifier returns 0 when no
 * such resource exists.
 */
package com.ixderio.agmobile.common.lib.resource;

import android.content.Context;

/**
 * 按名称查资源 id
 */
public class ResourceUtil {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
