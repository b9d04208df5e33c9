/*
 * Records one offline-use entry for a download commit: time, account, commit type, download count,
 * region names, device id and an upload status. The two argument constructors assign a random UUID
 * as the caller-assigned primary key. The no-argument constructor leaves id null, so callers that
 * use it must call setId before saving. isUpload starts as "0", and commitType does too unless a
 * constructor overwrites it.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

import java.util.UUID;

/**
 * 描述：离线使用数量统计实体类
 */
public class OfflineUseDateBean {

    /**
     * 主键，唯一的
     */
    @PrimaryKey(value = AssignType.BY_MYSELF)
    private String id;

    /**
     * 提交时间
     */
    private String commitTime;

    /**
     * 提交的账号
     */
    private String account;

    /**
     * 上传的状态，0:未上传，1:上传中 ，2:上传成功
     */
    private String isUpload = "0";

    /**
     * 提交的类型,天数，单个离线包下载(0、E:单个离线包下载  1:按天数下载)
     */
    private String commitType = "0";

    /**
     * 下载的次数
     */
    private int commitNum;

    /**
     * 省级名字
     */
    private String province;

    /**
     * 市级名字
     */
    private String city;

    /**
     * 区县级名字
     */
    private String xzqdm;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * Leaves id null and every field except isUpload and commitType at its Java default.
     */
    public OfflineUseDateBean() {
    }

    /**
     * Generates a new UUID key on every call and leaves commitNum at 0 and isUpload at "0"; a null
     * commitType argument replaces the "0" default with null.
     */
    public OfflineUseDateBean(String commitTime, String account, String commitType,String province,String city,String xzqdm,String deviceId) {
        this.id = UUID.randomUUID().toString();
        this.commitTime = commitTime;
        this.account = account;
        this.commitType = commitType;
        this.province = province;
        this.city = city;
        this.xzqdm = xzqdm;
        this.deviceId = deviceId;
    }

    /**
     * Same as the seven-argument constructor but also sets commitNum, e.g. passing 3 records three
     * downloads in one entry.
     */
    public OfflineUseDateBean(String commitTime, String account, String commitType, String province, String city, String xzqdm, String deviceId, int commitNum) {
        this.id = UUID.randomUUID().toString();
        this.commitTime = commitTime;
        this.account = account;
        this.commitType = commitType;
        this.commitNum = commitNum;
        this.province = province;
        this.city = city;
        this.xzqdm = xzqdm;
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIsUpload() {
        return isUpload;
    }

    /**
     * Accepts any string; the field comment lists 0, 1 and 2 as upload states, but nothing here
     * enforces them.
     */
    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getCommitType() {
        return commitType;
    }

    /**
     * Accepts any string; no check against the values in the field comment.
     */
    public void setCommitType(String commitType) {
        this.commitType = commitType;
    }

    public int getCommitNum() {
        return commitNum;
    }

    public void setCommitNum(int commitNum) {
        this.commitNum = commitNum;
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

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Lists all ten fields, including account and deviceId, in plain text.
     */
    @Override
    public String toString() {
        return "OfflineUseDateBean{" +
                "id='" + id + '\'' +
                ", commitTime='" + commitTime + '\'' +
                ", account='" + account + '\'' +
                ", isUpload='" + isUpload + '\'' +
                ", commitType='" + commitType + '\'' +
                ", commitNum=" + commitNum +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", xzqdm='" + xzqdm + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
