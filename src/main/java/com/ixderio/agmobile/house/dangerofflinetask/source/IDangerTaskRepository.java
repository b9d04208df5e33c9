/*
 * Declares the operations for danger-check tasks. Queries return Observables that the caller
 * subscribes to, usually wrapped in ApiResult. Downloads return a Disposable and report progress
 * through DownloadProgressCallBack, so the caller cancels them rather than subscribing.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @function 任务repo
 */
public interface IDangerTaskRepository {
    /**
     * 获取排查从服务中下载下来的离线地图信息
     */
    Observable<ApiResult<DangerTaskBean>> getYhpcOfffileInfo();

    /**
     * Overload taking a whole DownloadTask with no progress callback, unlike the version and
     * relative-path overload at the end.
     */
    Disposable getMBTiles(DownloadTask task);

    /**
     * 查询任务列表
     */
    Observable<ApiResult<List<DangerTaskBean>>> getAllTaskList(int page, int pageSize, int state, Map<String,String> params);

    /**
     * 查询我的任务列表
     */
    Observable<ApiResult<List<DangerTaskBean>>> getMyTaskList(int page, int pageSize, int state, Map<String,String> params);

    /**
     * Takes no task and wraps its string in ApiResult.
     */
    Observable<ApiResult<String>> getTaskPackageSignal();

    /**
     * Takes a task id and file type and emits a bare String with no ApiResult wrapper, so callers
     * get no success flag.
     */
    Observable<String> getTaskPackageSignal(String taskId, int type);

    /**
     * Fetches one task's TaskDetail by its id.
     */
    Observable<ApiResult<TaskDetail>> getTaskDitale(String taskID);

    /**
     * Returns the form data as a single string inside ApiResult, left for the caller to parse.
     */
    Observable<ApiResult<String>> getFormDataList(String signal, int type);

    /**
     * 根据任务id获取某个任务所在文件夹的文件列表
     * @param taskId 任务id
     * @param type 文件类型
     */
    Observable<ArrayList<String>> getObjectTaskList(String taskId, int type);

    /**
     * 获取排查从服务中下载下来的任务编号
     */
    Observable<ApiResult<List<DangerTaskBean>>> getBaseMapListByTaskList();

    /**
     * 删除任务相关的底图缓存
     */
    Observable<Boolean> deleteBasemapByTaskName(String taskName);

    /**
     * 根据任务包的id和文件类型获取该任务的一个文件的下载url
     * @param taskId 任务包id
     * @param type 文件类型
     * @param fileName 子文件夹的名字(如有)
     */
    Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int type, String fileName);

    /**
     * 开始下载任务包文件
     * @param id 任务id
     * @param type 文件类型
     * @param fileName 子文件名
     */
    Disposable getTaskPackageFile(String id, int type, String fileName, String savePath, DownloadProgressCallBack<String> callBack);

    /**
     * 新版下载接口
     */
    Disposable getTaskPackageFileNew(String fileId, String savePath, DownloadProgressCallBack<String> callBack);

    /**
     * 获取任务相关的离线shape文件
     */
    Disposable getTaskOfflineShp(DangerTaskBean bean, DownloadProgressCallBack<String> callBack);

    /**
     * 下载mbtiles文件
     */
    Disposable getMBTiles(String version, String relativePath, DownloadProgressCallBack<String> progressCallBack);
}
