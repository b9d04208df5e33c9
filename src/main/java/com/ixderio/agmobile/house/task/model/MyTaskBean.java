package com.ixderio.agmobile.house.task.model;

import java.io.Serializable;

/**
 * One survey task as the task list shows it (read from the server list or built from a task\n * detail or a stored base map), plus the download state of its offline package on this device.
 */
public class MyTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String taskName;
    private int taskType;
    private int status;
    private String province;
    private String city;
    private String town;
    private String xzqdm;
    private long planDate;
    private long actualDate;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String leaderId;
    private String leaderName;
    private String objectid;
    private String wkt;
    private String offlineFilePath;
    private String offlineFileUpdateTime;
    private int downLoadStatus;
    private int progress;
    private String zipCount;
    private boolean reDownLoad;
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

    public void setTown(String town) {
        this.town = town;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public long getActualDate() {
        return actualDate;
    }

    public void setActualDate(long actualDate) {
        this.actualDate = actualDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public String getOfflineFilePath() {
        return offlineFilePath;
    }

    public String getOfflineFileUpdateTime() {
        return offlineFileUpdateTime;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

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
