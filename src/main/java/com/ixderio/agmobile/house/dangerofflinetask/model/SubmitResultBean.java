/*
 * Plain holder for a result: id, bh, fwbh and onlineBh strings plus two flags, one for the submit
 * and one for the delete.
 */
package com.ixderio.agmobile.house.dangerofflinetask.model;

public class SubmitResultBean {

    private String id;
    private String bh;


    private String fwbh;

    public String getId() {
        return  id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }
    /**
     * The fields keep the is prefix but their setters drop it, so setSuccess(true) writes
     * isSuccess.
     */
    private boolean isSuccess;
    private boolean isDeleteSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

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

    /**
     * Declared after its accessors, which is fine because field position does not matter in Java.
     */
    private String onlineBh;

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }
}
