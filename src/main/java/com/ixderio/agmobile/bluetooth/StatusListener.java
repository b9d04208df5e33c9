/*
 * Callbacks for a bluetooth device's connection state, each told which device it concerns.
 */
package com.ixderio.agmobile.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 连接状态监听
 */
public interface StatusListener {
    void onConnecting(BluetoothDevice device);

    void onConnected(BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    void onConnectFailed(BluetoothDevice device);
}
