package com.ixderio.agmobile.house.task.model;

/**
 * Detail of one survey task as the server returns it (also stored as JSON with the downloaded\n * task).
 */
public class TaskDetail {

    /**
     * Id of the built-in task the hidden-danger survey (隐患排查) records belong to when they are
     * kept locally without a downloaded task.
     */
    public static final String TASK_ID = "yhpc";

    private String id;
    private String taskName;
    private int taskType;
    private int status;
    private String province;
    private String city;
    private String town;
    private String village;
    private String xzqdm;
    private String coor;
    private long planDate;
    private Long actualDate;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String leaderId;
    private String leaderName;
    private String objectid;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public String getCoor() {
        return coor;
    }

    public long getPlanDate() {
        return planDate;
    }

    public Long getActualDate() {
        return actualDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getObjectid() {
        return objectid;
    }

    /**
     * The built-in hidden-danger survey task (type 100, see TASK_ID); its name and type make the
     * folder its photos are stored under.
     */
    public static TaskDetail getDefaultInstance() {
        TaskDetail detail = new TaskDetail();
        detail.id = TASK_ID;
        detail.taskName = "隐患排查";
        detail.taskType = 100;
        return detail;
    }
}
