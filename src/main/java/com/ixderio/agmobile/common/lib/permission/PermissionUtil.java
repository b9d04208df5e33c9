/*
 * Checks and requests Android runtime permissions through one shared, lazily created instance
 * whose fields keep the activity, permission list, request code and callback between calls. check
 * stores the callback. It either reports at once when every listed permission is granted or asks
 * the system for the missing ones. The activity's result must then be passed to
 * onRequestPermissionsResult, which rechecks the whole original list and reports only those now
 * granted. Because with, permissions and requestCode overwrite shared state, a second check
 * started before the first result arrives replaces the first callback.
 */
package com.ixderio.agmobile.common.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限检查与申请。
 * 用法：instance().with(activity).permissions(...).requestCode(..).check(callback)，
 * Activity 的 onRequestPermissionsResult 中转给 instance().onRequestPermissionsResult，onDestroy 中 destroy()。
 * 回调收到已授予的权限（按申请时给出的顺序）。
 */
public class PermissionUtil {

    public interface PermissionCheckCallback {
        void onHasPermission(@NonNull List<String> permissions);
    }

    /**
     * Used when no code is given; with() resets to it, so requestCode must be called after with.
     */
    private static final int DEFAULT_REQUEST_CODE = 100;

    private static PermissionUtil sInstance;

    private Activity activity;
    private String[] permissions = new String[0];
    private int requestCode = DEFAULT_REQUEST_CODE;
    private PermissionCheckCallback callback;

    /**
     * Creates the single instance on first use; after destroy the next call starts with fresh,
     * empty state.
     */
    public static synchronized PermissionUtil instance() {
        if (sInstance == null) {
            sInstance = new PermissionUtil();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public PermissionUtil with(Activity activity) {
        this.activity = activity;
        this.requestCode = DEFAULT_REQUEST_CODE;
        return this;
    }

    public PermissionUtil permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtil requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 全部已授予时直接回调，否则申请缺少的权限，结果在 onRequestPermissionsResult 中回调
     */
    public void check(PermissionCheckCallback callback) {
        this.callback = callback;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // A permission listed twice is requested only once.
            if (!isGranted(permission) && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Reports the list exactly as given, duplicates included, in a new list.
            callback.onHasPermission(new ArrayList<>(Arrays.asList(permissions)));
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or arriving after the callback was used, are ignored.
        if (requestCode != this.requestCode || callback == null || activity == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        // Each originally listed permission is rechecked instead of reading grantResults, so
        // permissions granted before the request are reported too.
        for (String permission : this.permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            }
        }
        PermissionCheckCallback cb = callback;
        // Cleared before the call so a repeated result delivery cannot fire the callback twice.
        callback = null;
        cb.onHasPermission(granted);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
