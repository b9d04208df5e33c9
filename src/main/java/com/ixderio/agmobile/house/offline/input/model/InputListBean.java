package com.ixderio.agmobile.house.offline.input.model;

/**
 * One task package found in the user's offline data folder, as the import list shows it. The
 * last row of the list is a log row (log true).
 */
public class InputListBean {

    private String taskId;
    private String taskName;
    private String allTaskName;
    private String taskType;
    private boolean save;
    private boolean inputSuccess;
    private boolean log;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAllTaskName() {
        return allTaskName;
    }

    public void setAllTaskName(String allTaskName) {
        this.allTaskName = allTaskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isInputSuccess() {
        return inputSuccess;
    }

    public void setInputSuccess(boolean inputSuccess) {
        this.inputSuccess = inputSuccess;
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }
}
