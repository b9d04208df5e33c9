/*
 * Holds one row of the facility list as delivered in ApiListData: its number, name, category,
 * region, surveyor id, survey time, photo path, task id, submit flag, status and delete flag. It
 * also has a selected flag that only tracks the row's check state in the list. It is Serializable,
 * so a row can be passed in an intent or bundle.
 */
package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;

public class WatFacListBean implements Serializable {

    /**
     * 编号
     */
    private String bh;
    /**
     * 设施编号
     */
    private String ssbh;
    /**
     * 设施名称
     */
    private String ssmc;
    /**
     * 设施类别
     */
    private String sslb;
    private String province;
    private String city;
    /**
     * 行政区代码
     */
    private String xzqdm;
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
     * 列表中是否选中
     */
    private boolean selected;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getSsbh() {
        return ssbh;
    }

    public void setSsbh(String ssbh) {
        this.ssbh = ssbh;
    }

    public String getSsmc() {
        return ssmc;
    }

    public String getSslb() {
        return sslb;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getXzqdm() {
        return xzqdm;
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

    /**
     * The submit flag is a string rather than a boolean, so compare it as text; it is null when
     * never set.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * An unset status reads as 0, like usfl.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsfl() {
        return usfl;
    }

    public void setUsfl(int usfl) {
        this.usfl = usfl;
    }

    /**
     * This is false for every new row; setSelected changes only this object, so the list must keep
     * the same instance to keep the check state.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
