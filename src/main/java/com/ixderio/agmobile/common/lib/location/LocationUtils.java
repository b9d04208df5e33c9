/*
 * A static wrapper around the system LocationManager that holds one active registration in two
 * static fields. register first clears any earlier registration. It then subscribes a single
 * adapter listener to every enabled provider among GPS and network, and hands the caller the last
 * known fix once. unregister removes that adapter and clears the fields, and ifUnRegister reports
 * whether no registration is active. Location permission must already be granted, because the lint
 * check is suppressed.
 */
package com.ixderio.agmobile.common.lib.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 通过系统 LocationManager 定位（GPS 与网络定位），同一时间只有一个注册
 */
public class LocationUtils {

    /**
     * Callbacks the caller implements. The adapter drops provider enable and disable events.
     */
    public interface OnLocationChangeListener {
        /** 注册时的最近一次已知位置 */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Shared by register and unregister, so only one registration exists per process.
     */
    private static LocationManager sLocationManager;
    private static android.location.LocationListener sListener;

    /**
     * 注册定位更新
     *
     * @return 没有可用的定位提供者时返回 false
     */
    @SuppressLint("MissingPermission")
    public static boolean register(Context context, long minTime, long minDistance, final OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        // Runs before the provider checks, so a register call that then fails still drops the old
        // listener.
        unregister(context);
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off, nothing is registered and the static fields stay null.
        if (!gps && !network) {
            return false;
        }
        sLocationManager = lm;
        sListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        if (gps) {
            // Both providers feed the same adapter, so GPS and network fixes arrive interleaved.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, sListener);
            last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (network) {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, sListener);
            // The GPS last fix wins. The network fix is used only when GPS has none or is
            // disabled.
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (last != null) {
            // Delivered synchronously from register, and skipped when neither provider has a
            // stored fix.
            listener.getLastKnownLocation(last);
        }
        return true;
    }

    /**
     * 当前是否没有注册
     */
    public static boolean ifUnRegister() {
        return sListener == null;
    }

    public static void unregister(Context context) {
        if (sLocationManager != null && sListener != null) {
            sLocationManager.removeUpdates(sListener);
        }
        sLocationManager = null;
        sListener = null;
    }
}
