/*
 * Receives records the device sends on its own, one parsed record per call.
 */
package com.ixderio.agmobile.bluetooth;

import com.ixderio.agmobile.bluetooth.model.BaseBluetoothData;

/**
 * 接收设备主动发送的数据（测量数据）
 */
public interface DataReceiveListener {
    void onDataReceived(BaseBluetoothData data);
}
