/*
 * Serializable data holder for one sampled object inside a task, where every scalar field is a
 * String except checkDate, a nullable Long, and fileList carries the attached FileListBean
 * entries; the accessors only store and return values.
 */
package com.ixderio.agmobile.house.sample.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this bean also writes fileList and its elements, so every FileListBean must be
 * Serializable at runtime or writeObject fails; no serialVersionUID is declared, so field changes
 * break reading older bytes.
 */
public class SampleTaskObjectBean implements Serializable {

    /**
     * The accessors for sslb and objbh appear above the field declarations, and this order has no
     * effect on behaviour.
     */
    public String getSslb() {
        return sslb;
    }

    public void setSslb(String sslb) {
        this.sslb = sslb;
    }

    public String getObjbh() {
        return objbh;
    }

    public void setObjbh(String objbh) {
        this.objbh = objbh;
    }

    private String mobile;
    private String objName;
    private String id;
    private String bhTaskid;
    private String pPass;
    private String taskType;
    private String dcr;
    private String province;
    private String mc;
    private String fwlb;
    private String pOpinion;
    private String village;
    private String taskId;
    /**
     * status is a String here, although SampleTaskBean keeps its status as an int.
     */
    private String status;
    /**
     * fileList stays null until setFileList is called, so callers must check it before iterating.
     */
    private ArrayList<FileListBean> fileList;
    private String xzqdm;
    private String userName;
    private String userId;
    private String town;
    private String city;
    private String bh;
    private String sslb;
    private String taskSubtype;   //任务类型判断
    /**
     * Despite the boolean meaning in its comment, taskWatertype is a String, so callers compare
     * text values rather than test a flag.
     */
    private String taskWatertype;  //水务任务专用 布尔判断
    /**
     * checkDate is a boxed Long so it can be null when unset, and unboxing it into a long without
     * a null check throws NullPointerException.
     */
    private Long checkDate; //签到时间
    private String objbh;

    public String getMobile() {
        return mobile;
    }

    public String getTaskSubtype() {
        return taskSubtype;
    }

    public void setTaskSubtype(String taskSubtype) {
        this.taskSubtype = taskSubtype;
    }

    public String getTaskWatertype() {
        return taskWatertype;
    }

    public void setTaskWatertype(String taskWatertype) {
        this.taskWatertype = taskWatertype;
    }
    /**
     * Returns null when no check-in time was set.
     */
    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getpPass() {
        return pPass;
    }

    public void setpPass(String pPass) {
        this.pPass = pPass;
    }

    /**
     * taskType is a String here but an int in SampleTaskBean, so moving a value between them needs
     * a parse or format step.
     */
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getBhTaskid() {
        return bhTaskid;
    }

    public void setBhTaskid(String bhTaskid) {
        this.bhTaskid = bhTaskid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpOpinion() {
        return pOpinion;
    }

    public void setpOpinion(String pOpinion) {
        this.pOpinion = pOpinion;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this bean's state.
     */
    public ArrayList<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are visible
     * here.
     */
    public void setFileList(ArrayList<FileListBean> fileList) {
        this.fileList = fileList;
    }
}
