/*
 * Holds the saved progress of one download task, keyed by a task name that the caller assigns,
 * since the primary key uses AssignType.BY_MYSELF. The STATE_ constants, 0 through 5, carry the
 * ORM's @Ignore annotation and name the values for downloadState. The bean checks none of its
 * fields, so every range rule rests with the callers.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.Ignore;
import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

/**
 * 描述：下载数据状态的实体类
 */

public class DownloadStateBean {

    /**
     * 准备下载状态
     */
    @Ignore
    public static final int STATE_READY = 0;
    /**
     * 下载中状态
     */
    @Ignore
    public static final int STATE_DOWNLOADING = 1;
    /**
     * 暂停状态
     */
    @Ignore
    public static final int STATE_PAUSE = 2;
    /**
     * 停止状态
     */
    @Ignore
    public static final int STATE_STOP = 3;
    /**
     * 下载完成状态
     */
    @Ignore
    public static final int STATE_COMPLETE = 4;
    /**
     * 下载错误状态
     */
    @Ignore
    public static final int STATE_ERROR = 5;

    /**
     * 下载任务key
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String taskName;

    //已经下载百分比 (0-100)
    private int downloadCount;
    //下载状态
    private int downloadState;
    //总共的条数
    private int totalCount;
    //无更改下载的索引，JSON格式，保存当前下载的条数，和总共的条数
    private String indexStr;

    public String getTaskName() {
        return taskName;
    }

    /**
     * Set this before saving: with AssignType.BY_MYSELF the key comes from the caller, so two
     * beans with the same task name share one key.
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    /**
     * Stored as given; nothing here clamps it to the 0–100 range in the field comment.
     */
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Accepts any int; no check that it is one of STATE_READY through STATE_ERROR.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getIndexStr() {
        return indexStr;
    }

    /**
     * The JSON text is stored and returned as is; nothing here parses it.
     */
    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }
}
