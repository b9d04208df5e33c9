/*
 * Answers the task-list, task-detail and base-map queries of IDangerTaskRepository from local
 * storage, plus one HTTP lookup. Task rows come from TaskLocalDataSource, filtered by the user id
 * captured at construction, and their stored JSON is parsed into DangerTaskBean or TaskDetail;
 * base-map rows come from BaseMapLocalDataSource and are copied field by field. The list, detail,
 * base-map and delete methods do their database work on the calling thread and wrap the finished
 * result in Observable.just, so the work happens when the method is called, not on subscription.
 * getObjectTaskList fetches a JSON list and reduces it to bh values, using this package's
 * TypeToken subclasses to give Gson the element type. getYhpcOfffileInfo defers its lookup to
 * subscription on the io scheduler.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskLocalDataSource;
import com.ixderio.agmobile.house.dangerofflinetask.model.MyObjiectTaskBean;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.offline.model.BaseMapLocalBean;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class DangerOfflineTaskRepository implements IDangerTaskRepository {
    /**
     * Reads TaskLocalBean rows, not DangerTaskLocalDataSource rows, and each row's JSON is
     * converted to DangerTaskBean below.
     */
    private TaskLocalDataSource dataSource = new TaskLocalDataSource();
    private BaseMapLocalDataSource baseMapLocalDataSource =new BaseMapLocalDataSource();
    /**
     * Read once in the constructor from LoginManager, so an existing repository keeps this id even
     * if the current user later changes.
     */
    private String userId;

    public DangerOfflineTaskRepository() {
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
    }

    /**
     * Builds three filter maps, with exact matches in eqMap, partial text in blurredMap and a
     * planDate range in longMap, then parses each matching row.
     */
    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getMyTaskList(int pageIndex, int pageSize, int source, Map<String, String> params) {
        ApiResult<List<DangerTaskBean>> result = new ApiResult<>();
        Map<String, String> eqMap = new HashMap<>();
        Map<String, String> blurredMap = new HashMap<>();
        Map<String, long[]> longMap = new HashMap<>();
        eqMap.put("userId", userId);
        // source is stored as text, so source 2 gives status "2".
        eqMap.put("status", source + "");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank key adds no
        // filter; params itself must not be null.
        if (!TextUtils.isEmpty(params.get("taskType"))) {
            eqMap.put("taskType", params.get("taskType"));
        }
        if (!TextUtils.isEmpty(params.get("taskName"))) {
            blurredMap.put("taskName", params.get("taskName"));
        }
        // -1 marks a bound the caller left out, so supplying only startTime "100" gives {100, -1}.
        // A non-numeric value makes Long.parseLong throw NumberFormatException here, before any
        // Observable exists.
        long[] planDate = new long[]{-1, -1};
        if (!TextUtils.isEmpty(params.get("startTime"))) {
            planDate[0] = Long.parseLong(params.get("startTime"));
        }
        if (!TextUtils.isEmpty(params.get("endTime"))) {
            planDate[1] = Long.parseLong(params.get("endTime"));
        }
        longMap.put("planDate", planDate);
        List<DangerTaskBean> taskBeans;
            taskBeans = new ArrayList<>();
            List<TaskLocalBean> taskLocalBeans = dataSource.getTaskBeansByUserId(eqMap, blurredMap, longMap);
            for (TaskLocalBean taskLocalBean : taskLocalBeans) {
                // Each DangerTaskBean is rebuilt from the JSON text stored on its row.
                DangerTaskBean dangerTaskBean = GsonUtils.getObject(taskLocalBean.getJson(), DangerTaskBean.class);
                taskBeans.add(dangerTaskBean);
            }
        // Both branches report success, and an empty match yields a fresh empty list as data.
        if (ListUtil.isEmpty(taskBeans)) {
            result.setSuccess(true);
            result.setData(new ArrayList<>());
        } else {
            result.setSuccess(true);
            result.setData(taskBeans);
        }
        // The query has already run on the calling thread, so subscribeOn only moves the emission
        // of this ready result to the Android main thread.
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same filters as getMyTaskList, userId included, so the two return the same rows for
     * the same arguments.
     */
    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getAllTaskList(int pageIndex, int pageSize, int source, Map<String, String> params) {
        ApiResult<List<DangerTaskBean>> result = new ApiResult<>();
        Map<String, String> eqMap = new HashMap<>();
        Map<String, String> blurredMap = new HashMap<>();
        Map<String, long[]> longMap = new HashMap<>();
        eqMap.put("userId", userId);
        eqMap.put("status", source + "");
        if (!TextUtils.isEmpty(params.get("taskType"))) {
            eqMap.put("taskType", params.get("taskType"));
        }
        if (!TextUtils.isEmpty(params.get("taskName"))) {
            blurredMap.put("taskName", params.get("taskName"));
        }
        long[] planDate = new long[]{-1, -1};
        if (!TextUtils.isEmpty(params.get("startTime"))) {
            planDate[0] = Long.parseLong(params.get("startTime"));
        }
        if (!TextUtils.isEmpty(params.get("endTime"))) {
            planDate[1] = Long.parseLong(params.get("endTime"));
        }
        longMap.put("planDate", planDate);
        List<DangerTaskBean> taskBeans;
            taskBeans = new ArrayList<>();
            List<TaskLocalBean> taskLocalBeans = dataSource.getTaskBeansByUserId(eqMap, blurredMap, longMap);
            for (TaskLocalBean taskLocalBean : taskLocalBeans) {
                DangerTaskBean dangerTaskBean = GsonUtils.getObject(taskLocalBean.getJson(), DangerTaskBean.class);
                taskBeans.add(dangerTaskBean);
            }
        if (ListUtil.isEmpty(taskBeans)) {
            result.setSuccess(true);
            result.setData(new ArrayList<>());
        } else {
            result.setSuccess(true);
            result.setData(taskBeans);
        }
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks the task up by both userId and taskId and parses its detail JSON into TaskDetail.
     */
    @Override
    public Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId) {
        ApiResult<TaskDetail> apiResult = new ApiResult<>();
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("taskId", taskId);
        // Any exception, including one from parsing, is caught and reported as success false with
        // no data, the same as a missing row.
        try {
            TaskLocalBean tasks = dataSource.getTaskBeanById(param);
            if (tasks != null) {
                apiResult.setData(GsonUtils.getObject(tasks.getDetailJson(), TaskDetail.class));
                apiResult.setSuccess(true);
            } else {
                apiResult.setSuccess(false);
            }
        } catch (Exception e) {
             apiResult.setSuccess(false);
        }
        // As in the list methods, the lookup ran before this Observable was created.
        return Observable
                .just(apiResult)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing here runs until subscription. At that point the GET to task/getTaskListById is sent
     * with id and taskType, and the result is a list of bh strings, empty when the server reports
     * failure.
     */
    @Override
    public Observable<ArrayList<String>> getObjectTaskList(String formDataId, int moudleType) {
        return EasyHttp.get("task/getTaskListById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(formDataId))
                .params("taskType", String.valueOf(moudleType))
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // An HTTP error status is turned back into its error body, which the map step
                    // then parses like a normal response.
                    if (throwable.getCause() instanceof HttpException) {
                        Response response = ((HttpException) throwable.getCause()).response();
                        return Observable.just(response.errorBody().string());
                    } else {
                        // Other failures become "", which new JSONObject rejects with a
                        // JSONException, so the subscriber receives that error instead of a list.
                        return Observable.just("");
                    }
                })
                .map(resultJson -> {
                    ApiResult<ArrayList<String>> apiResult = new ApiResult<>();
                    ArrayList<String> objects = new ArrayList<>();

                    // The body must contain success and message, because getBoolean and getString
                    // throw JSONException when either key is missing, ending the stream with an
                    // error.
                    JSONObject json = new JSONObject(resultJson);
                    boolean isSuccess = json.getBoolean("success");
                    apiResult.setMessage(json.getString("message"));

                    // When success is false, objects stays empty and that empty list is emitted.
                    if (isSuccess) {

                        apiResult.setSuccess(true);
                        // content must be present too, or getString throws; an empty value skips
                        // parsing and yields an empty list.
                        String data = json.getString("content");

                        //json解析,获取各对象的bh
                        if (!TextUtils.isEmpty(data)) {
                            // moudleType picks the element type: 2 is road, 3 is bridge, 4 is
                            // water, and any other value, such as 1, is parsed as houses.
                            switch (moudleType)
                            {
                                case 2:
                                    Gson gson=new Gson();
                                    // The token's getType yields List<MyObjiectTaskBean.RoadBean>,
                                    // which tells Gson what to build from the array.
                                    List<MyObjiectTaskBean.RoadBean> roadBeans=gson.fromJson(data,new RoadBeanListTypeToken(this).getType());
                                    // A null or empty parse adds nothing. Otherwise each record's
                                    // bh is appended in array order, including null when a record
                                    // has no bh key.
                                    if (roadBeans!=null&&roadBeans.size()>0)
                                    {
                                        for (int i =0;i<roadBeans.size();i++)
                                        {
                                            MyObjiectTaskBean.RoadBean roadBean=roadBeans.get(i);
                                            objects.add(roadBean.getBh());
                                        }

                                    }
                                    break;
                                case 3:
                                    Gson gson1=new Gson();
                                    // Bridges follow the same pattern: only bh is taken, and qlbh
                                    // and the other fields are dropped.
                                    List<MyObjiectTaskBean.BridgeBean> bridgeBeans=gson1.fromJson(data,new BridgeBeanListTypeToken(this).getType());
                                    if (bridgeBeans!=null&&bridgeBeans.size()>0)
                                    {
                                        for (int i =0;i<bridgeBeans.size();i++)
                                        {
                                            MyObjiectTaskBean.BridgeBean bridgeBean=bridgeBeans.get(i);
                                            objects.add(bridgeBean.getBh());
                                        }

                                    }
                                    break;
                                case 4:
                                    Gson gson2=new Gson();
                                    // Water records carry only taskId and bh, and bh is appended
                                    // as above.
                                    List<MyObjiectTaskBean.WaterBean> waterBeans=gson2.fromJson(data,new WaterBeanListTypeToken(this).getType());
                                    if (waterBeans!=null&&waterBeans.size()>0)
                                    {
                                        for (int i =0;i<waterBeans.size();i++)
                                        {
                                            MyObjiectTaskBean.WaterBean waterBean=waterBeans.get(i);
                                            objects.add(waterBean.getBh());
                                        }

                                    }
                                    break;

                                default:
                                    Gson gson3=new Gson();
                                    // Gson skips keys that HouseBean lacks, so any record array
                                    // with bh keys still yields values on this fallback path.
                                    List<MyObjiectTaskBean.HouseBean> houseBeans=gson3.fromJson(data,new HouseBeanListTypeToken(this).getType());
                                    if (houseBeans!=null&&houseBeans.size()>0)
                                    {
                                        for (int i =0;i<houseBeans.size();i++)
                                        {
                                            MyObjiectTaskBean.HouseBean houseBean=houseBeans.get(i);
                                            objects.add(houseBean.getBh());
                                        }

                                    }
                                    break;
                            }
                        }
                    }
                    return objects;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads every base-map row with no user filter and copies six fields into a new
     * DangerTaskBean, mapping taskId to id.
     */
    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getBaseMapListByTaskList() {
        ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
        List<BaseMapLocalBean> taskBeans = baseMapLocalDataSource.queryAll();
        List<DangerTaskBean> dangerTaskBeans=new ArrayList<>();
        for (BaseMapLocalBean taskLocalBean : taskBeans) {
            DangerTaskBean dangerTaskBean=new DangerTaskBean();
            dangerTaskBean.setCity(taskLocalBean.getCity());
            dangerTaskBean.setTaskName(taskLocalBean.getTaskName());
            dangerTaskBean.setXzqdm(taskLocalBean.getXzqdm());
            dangerTaskBean.setProvince(taskLocalBean.getProvince());
            dangerTaskBean.setId(taskLocalBean.getTaskId());
            dangerTaskBean.setWkt(taskLocalBean.getWkt());
            dangerTaskBeans.add(dangerTaskBean);
        }
        // The emptiness test looks at the source rows, and because the copy makes one bean per
        // row, it agrees with the built list.
        if (ListUtil.isEmpty(taskBeans)) {
            apiResult.setSuccess(true);
            apiResult.setData(new ArrayList<>());
        } else {
            apiResult.setSuccess(true);
            apiResult.setData(dangerTaskBeans);
        }
        // No scheduler is set, and the rows were already read on the calling thread before this
        // return.
        return Observable.just(apiResult);
    }


    /**
     * Deletes every base-map row whose taskName equals the argument at call time, then emits true
     * whether or not any row matched.
     */
    @Override
    public Observable<Boolean> deleteBasemapByTaskName(String taskName) {
        Map<String,String> where=new HashMap<>();
        where.put("taskName",taskName);
        baseMapLocalDataSource.deleteBaseMapLocalBean(where);
        return Observable.just(true);
    }

    @Override
    public Observable<String> getTaskPackageSignal(String taskId, int taskType) {
        return null;
    }

    @Override
    public Disposable getTaskPackageFile(String taskId, int taskType, String outPath, String path, DownloadProgressCallBack<String> progressCallback) {
        return null;
    }

    @Override
    public Disposable getTaskPackageFileNew(String taskId, String outPath, DownloadProgressCallBack<String> progressCallback) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> getTaskPackageSignal() {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int taskType, String fileName) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> getFormDataList(String taskId, int outPath) {
        return null;
    }

    @Override
    public Disposable getTaskOfflineShp(DangerTaskBean taskBean, DownloadProgressCallBack<String> progressCallback) {
        return null;
    }

    @Override
    public Disposable getMBTiles(DownloadTask downloadTask) {
        return null;
    }

    @Override
    public Disposable getMBTiles(String fileName, String outpath, DownloadProgressCallBack<String> progressCallback) {
        return null;
    }

    /**
     * Deferred, so each subscription runs the callable on the io scheduler with a new
     * DangerTaskLocalDataSource, looking up the row whose id is TaskDetail.TASK_ID.
     */
    @Override
    public Observable<ApiResult<DangerTaskBean>> getYhpcOfffileInfo() {
        return Observable.fromCallable(new Callable<ApiResult<DangerTaskBean>>() {
            @Override
            public ApiResult<DangerTaskBean> call() throws Exception {
                ApiResult<DangerTaskBean> apiResult = new ApiResult<>();
                DangerTaskLocalDataSource dataSource = new DangerTaskLocalDataSource();
                Map<String, String> param = new HashMap<>();
                param.put("id", TaskDetail.TASK_ID);
                DangerTaskBean taskBean = dataSource.getTaskBeanById(param);
                apiResult.setData(taskBean);
                // success is set to true even when no row matches and taskBean is null.
                apiResult.setSuccess(true);
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }
}
