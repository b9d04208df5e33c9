/*
 * Holds everything needed to run and report one download: identity, source URL, target folder and
 * file name, spatial extent and area code, an attached task object, a progress callback, and
 * counters with a state. The setters for the descriptive fields return this, so a task can be
 * built in one chained expression. The progress, counter and state setters return void and are
 * meant for updates while the download runs. Nothing here checks ranges or keeps the fields
 * consistent with each other; callers own that.
 */
package com.ixderio.agmobile.house.task.model;

import com.zhouyou.http.callback.DownloadProgressCallBack;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    // 任务id号
    private String taskId;
    // 任务下载路径
    private String taskUrl;
    // 任务下载中的提示
    private String downloadHint;
    // 下载进度回调
    private DownloadProgressCallBack<String> downloadProgressCallBack;
    // 下载保存路径
    private String savePath;
    // 下载保存名称
    private String saveName;
    //空间范围
    private String wkt;
    //行政区划代码
    private String areaCode;
    // 任务实体
    private Object taskBean;
    //进度
    private int progress;
    //应下载的总数
    private int total;
    //下载成功的数量
    private int current;

    /**
     * Lifecycle values for a task; the class only stores the current one and puts no order on
     * transitions.
     */
    public enum DOWNLOAD_STATE {
        READY, DOWNLOADING, COMPLETE, FAIL, ERROR, WAIT, PAUSE
    }

    /**
     * A new task starts as READY until a caller moves it on.
     */
    private DOWNLOAD_STATE downloadState = DOWNLOAD_STATE.READY;

    /**
     * Kept apart from downloadState, so setting one does not update the other.
     */
    private boolean downloading;

    public String getTaskId() {
        return taskId;
    }

    public DownloadTask setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public DownloadTask setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
        return this;
    }

    public String getDownloadHint() {
        return downloadHint;
    }

    public DownloadTask setDownloadHint(String downloadHint) {
        this.downloadHint = downloadHint;
        return this;
    }

    public DownloadProgressCallBack<String> getDownloadProgressCallBack() {
        return downloadProgressCallBack;
    }

    public DownloadTask setDownloadProgressCallBack(DownloadProgressCallBack<String> downloadProgressCallBack) {
        this.downloadProgressCallBack = downloadProgressCallBack;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadTask setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public String getSaveName() {
        return saveName;
    }

    public DownloadTask setSaveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public Object getTaskBean() {
        return taskBean;
    }

    public DownloadTask setTaskBean(Object taskBean) {
        this.taskBean = taskBean;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given, with no clamping to a percentage range and no link to current and total.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DOWNLOAD_STATE getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DOWNLOAD_STATE downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public DownloadTask setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public String getWkt() {
        return wkt;
    }

    public DownloadTask setWkt(String wkt) {
        this.wkt = wkt;
        return this;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Count of items finished so far, alongside total; for example current 3 with total 10 means
     * three of ten are done, but the class does not compute progress from them.
     */
    public void setCurrent(int current) {
        this.current = current;
    }
}
