/*
 * Stores one locally saved facility record: template JSON, position text, photo references, task
 * and user ids and a save time in milliseconds. The primary key is caller-assigned and starts as a
 * fresh random UUID for each instance. getId always returns the stored id with "_add" appended, so
 * the getter never returns the field's raw value.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

import java.util.UUID;

public class FacilityLocalBean {

    /**
     * A new instance already has a unique key; setId replaces it.
     */
    @PrimaryKey(value = AssignType.BY_MYSELF)
    private String id = UUID.randomUUID().toString();//要素id或uuid

    private String facilityId;//要素id
    private String bh;//设施编号
    private String json;//模板信息
    private String points;//位置信息
    private long saveTime;//保存时间,毫秒值
    private boolean isAdd;
    private String surveyPerson;//巡检人员
    private String userId;//用户Id
    private boolean isLine;
    /**
     * photoGroupId and photoGroupId_str are separate fields, and neither setter updates the other.
     */
    private int photoGroupId;
    private String photoGroupId_str;
    private String taskId;//巡检任务Id
    private String photoIds;//照片id
    private int serialNum;//locationField参数

    /**
     * The suffix is added on every call: after setId("abc"), getId() returns "abc_add", and
     * feeding that back into setId gives "abc_add_add".
     */
    public String getId() {
        return id + "_add";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getSurveyPerson() {
        return surveyPerson;
    }

    public void setSurveyPerson(String surveyPerson) {
        this.surveyPerson = surveyPerson;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public int getPhotoGroupId() {
        return photoGroupId;
    }

    public void setPhotoGroupId(int photoGroupId) {
        this.photoGroupId = photoGroupId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getPhotoGroupId_str() {
        return photoGroupId_str;
    }

    public void setPhotoGroupId_str(String photoGroupId_str) {
        this.photoGroupId_str = photoGroupId_str;
    }
}
