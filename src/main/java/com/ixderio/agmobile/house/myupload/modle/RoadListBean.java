/*
 * Holds the fields of one road inspection record shown in the upload list: numbers bh and dlbh,
 * inspector id and name, status codes, a timestamp, place names and codes, task name, and photo
 * and file paths. Every method only reads or writes its own field, with no validation or derived
 * values. The class is Serializable, so a whole record can be passed or stored as one object.
 */
package com.ixderio.agmobile.house.myupload.modle;

import java.io.Serializable;

/**
* 用于展示道路排查列表需要的字段
*/

public class RoadListBean implements Serializable{
    //数据库id 上传后返回
    private String bh;
    /**
     * 调查人ID
     */
    private String dcrId;
    //数据状态 保存或提交
    private Integer status;
    //提交状态 传mobile
    private String isSubmit;

    /**
     * 上传时间
     */
    private Long dcsj;

    //申报提交接口的taskId
    private String taskId;
    //本地id dlbh dcrId 拼起来  后台好像不用空格   保存时先拼出来
    private String dlbh;

    /**
     * 街道的地址
     */
    private String address;

    /**
     * 区域代码
     */
    private String xzqdm;

    /**
     * 区
     */
    private String city;

    /**
     * 路段名称
     */
    private String dlmc;

    private String orgName;//任务名称 街道名称

    public int getShzt() {
        return shzt;
    }

    public void setShzt(int shzt) {
        this.shzt = shzt;
    }

    /**
     * shzt is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0, unlike the boxed status and isAdd, which stay null until set.
     */
    private int shzt;
    /**
     * 省
     */

    private String province;
    private String filePath;

    /**
     * Returns null if setIsAdd was never called; assigning the result straight to an int unboxes
     * it and throws NullPointerException in that case.
     */
    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    private Integer isAdd;

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {

        return photo;
    }

    /**
     * photo and filePath are independent Strings; setting one leaves the other unchanged.
     */
    private String photo;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }


    private int usfl;
    /**
     * 调查人名字
     */
    private String dcr;

    public String getDlbh() {
        return dlbh;
    }

    /**
     * Stores the value exactly as passed; nothing in this class joins dlbh with dcrId, so any
     * combined key has to be built before this call.
     */
    public void setDlbh(String dlbh) {
        this.dlbh = dlbh;
    }

    /**
     * 获取调查人
     */
    public String getDcr() {
        return dcr;
    }

    /**
     * 设置调查人
     */
    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    /**
     * 获取地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 获取任务名称
     * @return
     */
    public String getOrgName() {
        return orgName;
    }


    /**
     * 设置任务名称
     * @param orgName
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 获取省
     * @return
     */
    public String getProvince() {
        return province;
    }

    /**
     * 设置省
     * @param province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 获取市
     * @return
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置市
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置区域代码
     * @param xzqdm
     */
    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    /**
     * 获取区域代码
     * @return
     */
    public String getXzqdm() {
        return xzqdm;
    }



    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }



    public String getDlmc() {
        return dlmc;
    }

    public void setDlmc(String dlmc) {
        this.dlmc = dlmc;
    }

    /**
     * A boxed Long, so null until set; the class does not fix the time unit, while SewageListBean
     * keeps its dcsj as a String.
     */
    public Long getDcsj() {
        return dcsj;
    }

    public void setDcsj(Long dcsj) {
        this.dcsj = dcsj;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * usfl is an int defaulting to 0 here, whereas SewageListBean declares its usfl as a nullable
     * Integer.
     */
    public int getUsfl() {
        return usfl;
    }

    public void setUsfl(int usfl) {
        this.usfl = usfl;
    }

}
