/*
 * Persisted copy of an offline task: key fields as columns for lookup, plus the full task and its
 * details as JSON strings.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

import java.util.UUID;

/**
 * 描述：本地保存的离线任务，json为任务，detailJson为任务详情
 */
public class TaskLocalBean {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = UUID.randomUUID().toString();
    //任务id
    private String taskId;
    //任务名称
    private String taskName;
    /**
     * Type and status are free strings; no values are checked here.
     */
    private String taskType;
    private String status;
    //计划时间（毫秒）
    private long planDate;
    private String userId;
    private String userName;
    //任务（MyTaskBean）的json
    private String json;
    //任务详情的json
    private String detailJson;
    //数据是否全部导入，"1"为是
    private String success;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getDetailJson() {
        return detailJson;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    /**
     * Compare with "1" for a complete import; null means it was never set.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
