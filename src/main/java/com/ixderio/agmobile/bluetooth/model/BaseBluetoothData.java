package com.ixderio.agmobile.bluetooth.model;

/**
 * 蓝牙设备返回的一条数据
 * <p>
 * dataType is the record's kind within its group (the last digit of its code, see
 * BluetoothDataUtil), or -1 when the record was recognised but its content is invalid.
 */
public class BaseBluetoothData {
    private int dataType;
    // 原始数据（一条完整语句）
    private String rawData;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
