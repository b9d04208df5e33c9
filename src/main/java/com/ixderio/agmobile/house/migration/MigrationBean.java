/*
 * Mutable holder for one file to migrate, with no constructor arguments and no checks: every field
 * starts null and each getter returns whatever its setter last stored. Callers fill only the
 * fields that fit the kind of file, so the others may stay null.
 */
package com.ixderio.agmobile.house.migration;

/**
 * 待迁移的一个文件：照片按任务/编号/分组，底图按目录
 */
public class MigrationBean {

    private String taskId;
    private String bh;
    private String groupId;
    private String dirName;
    private String name;
    /**
     * Nothing here builds path from dirName and name; callers set each of them separately.
     */
    private String path;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
