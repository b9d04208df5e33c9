/*
 * Serializable holder for one offline task: its name, type, status, area codes, creator, leader,
 * scope, the offline package's path and file name, and the package's download state, progress and
 * error text. Every field has a getter, and all but town and actualDate also have a setter. The
 * int, long and boolean fields start at 0 or false, so an unset status, type, download status or
 * progress reads as 0, and reDownLoad reads as false.
 */
package com.ixderio.agmobile.house.dangerofflinetask.model;

import java.io.Serializable;

public class DangerTaskBean implements Serializable {

    /**
     * Held as a string; setId replaces it with no check, so null or empty ids are stored as given.
     */
    private String id;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 任务类型
     */
    private int taskType;
    /**
     * 任务状态
     */
    private int status;
    private String province;
    private String city;
    /**
     * Has a getter but no setter in this class, so it stays null unless filled other than through
     * a setter.
     */
    private String town;
    /**
     * Kept beside province, city and town as a separate string; no check ties it to those names.
     */
    private String xzqdm;
    /**
     * 实际完成时间
     */
    private long actualDate;
    /**
     * A long that reads 0 when unset; its unit is not fixed by this class.
     */
    private long createTime;
    private String createUserName;
    /**
     * 负责人id
     */
    private String leaderId;
    /**
     * 任务范围
     */
    private String wkt;
    /**
     * 离线包地址
     */
    private String offlineFilePath;
    /**
     * 离线包文件名
     */
    private String fileName;
    /**
     * 下载状态
     */
    private int downLoadStatus;
    /**
     * 下载进度
     */
    private int progress;
    /**
     * 解压进度
     */
    private String zipCount;
    /**
     * 是否重新下载
     */
    private boolean reDownLoad;
    /**
     * Kept independently of downLoadStatus; setting one does not change the other.
     */
    private String errorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    /**
     * No setter exists, so this stays 0 unless the field is filled some other way.
     */
    public long getActualDate() {
        return actualDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    /**
     * Returned as the stored text; this class does not parse or validate the scope.
     */
    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public String getOfflineFilePath() {
        return offlineFilePath;
    }

    public void setOfflineFilePath(String offlineFilePath) {
        this.offlineFilePath = offlineFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    /**
     * An int, while the unpack progress in getZipCount is a string, so the two are read
     * differently.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getZipCount() {
        return zipCount;
    }

    public void setZipCount(String zipCount) {
        this.zipCount = zipCount;
    }

    /**
     * Defaults to false until setReDownLoad is called.
     */
    public boolean isReDownLoad() {
        return reDownLoad;
    }

    public void setReDownLoad(boolean reDownLoad) {
        this.reDownLoad = reDownLoad;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
