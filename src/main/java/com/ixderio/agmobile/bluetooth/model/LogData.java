/*
 * One log entry as LocalDao stores it: the time, saved as epoch milliseconds and possibly null;
 * the command code set by setActionTypeByCmd, 0 when unrecognised; an error code; and the parsed
 * reply, null when none was stored or it could not be parsed.
 */
package com.ixderio.agmobile.bluetooth.model;

import java.util.Date;

/**
 * 操作日志：时间、操作类型（指令编号）、错误码与返回数据
 */
public class LogData {
    private Date time;
    private int actionType;
    private int errorCode;
    private BaseBluetoothData result;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseBluetoothData getResult() {
        return result;
    }

    public void setResult(BaseBluetoothData result) {
        this.result = result;
    }
}
