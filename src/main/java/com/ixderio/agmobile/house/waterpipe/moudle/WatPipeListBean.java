/*
 * Holds one water pipe record's list fields as a Serializable value object: Strings for the
 * identifiers, survey data and photo path, and ints for the status, deletion and added flags. Only
 * bh, dcsj, isSubmit, status, usfl and isAdd can be changed, through their setters.
 */
package com.ixderio.agmobile.house.waterpipe.moudle;

import java.io.Serializable;

public class WatPipeListBean implements Serializable {

    /**
     * 编号
     */
    private String bh;
    /**
     * 管线编号
     */
    private String gxbh;
    /**
     * 管线类型
     */
    private String gxlx;
    /**
     * 调查人id
     */
    private String dcrId;
    /**
     * 调查时间
     */
    private String dcsj;
    /**
     * 照片地址
     */
    private String filePath;
    /**
     * taskId is the only field without a Javadoc; like the other String fields, it stays null
     * until it is assigned.
     */
    private String taskId;
    /**
     * 是否已提交
     */
    private String isSubmit;
    /**
     * 状态
     */
    private int status;
    /**
     * 是否删除
     */
    private int usfl;
    /**
     * 是否新增
     */
    private int isAdd;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getGxbh() {
        return gxbh;
    }

    public String getGxlx() {
        return gxlx;
    }

    public String getDcrId() {
        return dcrId;
    }

    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The int fields status, usfl and isAdd start at 0, so a record whose status was never set
     * reads as status 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsfl() {
        return usfl;
    }

    public void setUsfl(int usfl) {
        this.usfl = usfl;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }
}
