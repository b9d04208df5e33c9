/*
 * Gives static access to the process Application without a Context argument. It finds the
 * Application by reflection on android.app.ActivityThread and caches it in sApp after the first
 * non-null lookup. getApplicationName reads the manifest label through it.
 */
package com.ixderio.agmobile.common.lib.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 当前应用及其名称
 */
public class AppUtils {

    private static Application sApp;

    /**
     * 当前进程的 Application（从 ActivityThread 取得）
     */
    public static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Reflection failures are rethrown as an unchecked exception, and the cause is
                // kept.
                throw new IllegalStateException("no application", e);
            }
        }
        return sApp;
    }

    /**
     * 应用名称（清单中的 label）
     */
    public static String getApplicationName() {
        Application app = getApp();
        ApplicationInfo info = app.getApplicationInfo();
        return String.valueOf(info.loadLabel(app.getPackageManager()));
    }
}
