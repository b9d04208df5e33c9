/*
 * Carries the outcome of submitting one item: its local codes bh and fwbh, the code assigned
 * online, and flags for upload and delete success.
 */
package com.ixderio.agmobile.house.task.model;

public class SubmitResultBean {

    private String bh;

    private String fwbh;

    /**
     * 头部上传的
     */
    private boolean isSuccess;
    /**
     * 删除头部的标记
     */
    private boolean isDeleteSuccess;

    private String onlineBh;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The setter drops the is prefix but writes the isSuccess field; both flags default to false
     * until set.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isDeleteSuccess() {
        return isDeleteSuccess;
    }

    public void setDeleteSuccess(boolean deleteSuccess) {
        isDeleteSuccess = deleteSuccess;
    }

    public String getOnlineBh() {
        return onlineBh;
    }

    public void setOnlineBh(String onlineBh) {
        this.onlineBh = onlineBh;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }
}
