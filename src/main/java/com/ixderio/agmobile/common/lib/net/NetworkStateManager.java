/*
 * Watches connectivity broadcasts and calls the listener only when the connected flag actually
 * flips, passing the old and new values. register captures the current state as the baseline and
 * replaces any earlier registration. unregister must be called to release the receiver.
 */
package com.ixderio.agmobile.common.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 监听网络连接变化，连接状态改变时通知监听者（变化前、变化后）
 */
public class NetworkStateManager {

    public interface OnNetworkChangedListener {
        void onNetworkChange(boolean wasConnected, boolean isConnected);
    }

    private Context mContext;
    private BroadcastReceiver mReceiver;
    /**
     * The last state seen. Each broadcast is compared with it to drop repeats, such as a network
     * switch that stays connected.
     */
    private boolean mConnected;

    public void registerNetworkChangeListener(Context context, final OnNetworkChangedListener listener) {
        // Prevents a second receiver from staying registered when register is called twice.
        unregisterNetworkChangeListener();
        mContext = context.getApplicationContext();
        mConnected = NetConnectionUtil.isConnected(mContext);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetConnectionUtil.isConnected(context);
                if (connected != mConnected) {
                    boolean was = mConnected;
                    mConnected = connected;
                    listener.onNetworkChange(was, connected);
                }
            }
        };
        // CONNECTIVITY_ACTION is sticky, so the first delivery repeats the current state and is
        // filtered out by the comparison.
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkChangeListener() {
        if (mContext != null && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        mContext = null;
    }
}
