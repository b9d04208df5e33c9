/*
 * Defines the task data operations a screen can call without knowing whether answers come from the
 * server or from local storage: task lists, task detail, object code lists, offline base maps and
 * file downloads. Queries return RxJava Observables. Downloads return a Disposable so the caller
 * can stop the subscription, and progress is reported through the supplied callback.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ITaskRepository {
    /**
     * status is matched exactly; MyOfflineTaskRepository reads taskType, taskName, startTime and
     * endTime from params.
     */
    Observable<ApiResult<List<MyTaskBean>>> getMyTaskList(int pageIndex, int pageSize, int status, Map<String,String> params);

    Observable<ApiResult<List<MyTaskBean>>> getAllTaskList(int pageIndex, int pageSize, int status, Map<String,String> params);

    Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int status, String versionTag);

    Disposable getTaskOfflineShp(final MyTaskBean task, DownloadProgressCallBack<String> myProgressCallBack);

    Observable<ApiResult<String>> getFormDataList(String taskId, int taskType);


    public Disposable getMBTiles(String xzqdm, String wkt, DownloadProgressCallBack<String> myProgressCallBack);
    /**
     * 获取对应任务的详情
     * @param taskId
     * @return
     */
    Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId);

    /**
     * 获取地图篇以及地图图包文件
     *
     * @param taskId
     * @param type
     * @param versionTag
     */
    Disposable getTaskPackageFile(String taskId, int type, String versionTag, String downloadHint, DownloadProgressCallBack<String> myProgressCallBack);

    /**
     * Takes an area code and a WKT extent instead of a task id.
     */
    Disposable getTaskPackageFileNew(String areaCode, String wkt, DownloadProgressCallBack<String> myProgressCallBack);

    /**
     * 获取地图最新的版本
     *
     * @param taskId
     * @param type
     */
    Observable<String> getTaskPackageSignal(String taskId, int type);

    /**
     * Overload that takes every download setting, including its callback, from one DownloadTask.
     */
    Disposable getMBTiles(DownloadTask downloadTask);
    /**
     * 获取任务对象的编号列表
     */
    Observable<ArrayList<String>> getObjectTaskList(String areaCode,int taskType);


    /**
     * 从已下载的地图数据中获取任务列表
     * @return
     */
    Observable<ApiResult<List<MyTaskBean>>> getBaseMapListByTaskList();
    /**
     * 删除离线地图中的某一个任务，该任务将不展示在任务列表中
     * @param taskName
     * @return
     */
    Observable<Boolean> deleteBasemapByTaskName(String taskName);
}
