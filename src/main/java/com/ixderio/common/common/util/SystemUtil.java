/*
 * Reads device and system facts: language, OS release, model and brand come from Locale and Build,
 * and two identifiers come from a Context. getIMEI turns a missing service, a null id or a
 * permission failure into an empty string, while getAndroidId returns whatever the settings
 * provider holds.
 */
package com.ixderio.common.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 手机系统与设备信息
 */
public class SystemUtil {

    /**
     * 系统语言，如"zh"
     */
    public static String getSystemLanguage() {
        // Only the language code of the default locale, without the region, so zh_CN and zh_TW
        // both give "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 系统版本号，如"9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * IMEI; "" when the phone permission is missing or the system no longer gives it (Android 10
     * and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null on a device with no telephony service, and getDeviceId can itself return
            // null; either case ends as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 设备的ANDROID_ID，用作设备id
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
