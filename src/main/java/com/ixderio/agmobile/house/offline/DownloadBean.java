/*
 * Plain holder that DownloadRepository fills from a stored download state and DownloadListAdapter
 * reads to draw one row. No setter checks its value, so downloadCount is not kept within
 * totalCount here.
 */
package com.ixderio.agmobile.house.offline;

/**
 * 离线数据下载列表的一项：一个任务的底图下载情况
 */
public class DownloadBean {

    private String taskName;
    /**
     * DownloadStateBean.STATE_* 中的一个
     */
    private int downloadState;
    /**
     * The adapter turns these two counts into a percent only when totalCount is above zero.
     */
    private int downloadCount;
    private int totalCount;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
