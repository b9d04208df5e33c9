/*
 * Answers task queries from on-device storage for the user who was logged in when the repository
 * was created. List queries turn the caller's filters into three maps for TaskLocalDataSource
 * (exact matches, text matches and a planDate range), parse each stored JSON string into a
 * MyTaskBean, and wrap the result in a successful ApiResult. Base map queries go through
 * BaseMapLocalDataSource instead. Local work runs synchronously when the method is called, and
 * Observable.just only hands out the finished value. getObjectTaskList is the one method here that
 * makes a network request.
 */
package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyObjiectTaskBean;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.offline.model.BaseMapLocalBean;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import org.json.JSONObject;

import retrofit2.HttpException;

public class MyOfflineTaskRepository implements ITaskRepository {

    /**
     * Local store of downloaded tasks, read by the list and detail queries.
     */
    private TaskLocalDataSource dataSource;
    /**
     * Local store of offline base maps, used by the base map list and by delete.
     */
    private BaseMapLocalDataSource baseMapLocalDataSource;
    private String userId;
    public MyOfflineTaskRepository(){
        dataSource = new TaskLocalDataSource();
        baseMapLocalDataSource = new BaseMapLocalDataSource();
        // Read once here; if a different user logs in later, this instance keeps filtering by the
        // old id.
        userId = LoginManager.getInstance().getCurrentUser().getUserId();

    }

    /**
     * @param pageIndex
     * @param pageSize
     * @param status
     * @param params    taskname/starttime/endtime
     * @return
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getMyTaskList(int pageIndex, int pageSize, int status, Map<String, String> params) {
        ApiResult<List<MyTaskBean>> apiResult = new ApiResult<>();

        // condition holds exact-match filters, queryString holds text filters and queryIn holds
        // the planDate bounds.
        Map<String,String> condition = new HashMap<>();
        Map<String,String> queryString = new HashMap<>();
        Map<String,long[]> queryIn = new HashMap<>();
        condition.put("userId", userId);
        // status is stored as its decimal text, so 2 becomes "2".
        condition.put("status", status + "");

        // Optional filters are added only when present and non-empty, so a blank value means no
        // filter rather than a match on empty text.
        if(!TextUtils.isEmpty(params.get("taskType"))){
            condition.put("taskType", params.get("taskType"));
        }

        if(!TextUtils.isEmpty(params.get("taskName"))){
            queryString.put("taskName", params.get("taskName"));
        }
        // Bounds default to -1 when absent; with only startTime "100" given, the array becomes
        // {100, -1}.
        final long[] longs = {-1, -1};
        // A non-numeric time string makes Long.parseLong throw NumberFormatException out of this
        // method before any Observable is returned.
        if(!TextUtils.isEmpty(params.get("startTime"))){
            longs[0] = Long.parseLong(params.get("startTime"));
        }
        if(!TextUtils.isEmpty(params.get("endTime"))){
            longs[1] = Long.parseLong(params.get("endTime"));
        }
        queryIn.put("planDate", longs);
        List<TaskLocalBean> list = dataSource.getTaskBeansByUserId(condition, queryString, queryIn);
        List<MyTaskBean> taskList = new ArrayList<>();
        MyTaskBean task;
        for(TaskLocalBean item : list){
            // Each row's stored JSON is parsed back into a MyTaskBean, keeping the store's order.
            task = GsonUtils.getObject(item.getJson(), MyTaskBean.class);
            taskList.add(task);
        }
        // Both branches report success; an empty store gives a fresh empty list rather than null.
        if (ListUtil.isEmpty(list)) {
            apiResult.setSuccess(true);
            apiResult.setData(new ArrayList<MyTaskBean>());
            // The query has already run on the calling thread; subscribeOn only moves the emission
            // of the ready value to the main thread.
            return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread());
        } else {
            apiResult.setSuccess(true);
            apiResult.setData(taskList);
            return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Builds the same query as getMyTaskList, also limited to the current userId, so both return
     * the same rows for the same arguments.
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getAllTaskList(int pageIndex, int pageSize, int status, Map<String, String> params) {
        ApiResult<List<MyTaskBean>> apiResult = new ApiResult<>();

        Map<String,String> condition = new HashMap<>();
        Map<String,String> queryString = new HashMap<>();
        Map<String,long[]> queryIn = new HashMap<>();
        condition.put("userId", userId);
        condition.put("status", status + "");

        if(!TextUtils.isEmpty(params.get("taskType"))){
            condition.put("taskType", params.get("taskType"));
        }

        if(!TextUtils.isEmpty(params.get("taskName"))){
            queryString.put("taskName", params.get("taskName"));
        }
        final long[] longs = {-1, -1};
        if(!TextUtils.isEmpty(params.get("startTime"))){
            longs[0] = Long.parseLong(params.get("startTime"));
        }
        if(!TextUtils.isEmpty(params.get("endTime"))){
            longs[1] = Long.parseLong(params.get("endTime"));
        }
        queryIn.put("planDate", longs);
        List<TaskLocalBean> list = dataSource.getTaskBeansByUserId(condition, queryString, queryIn);
        List<MyTaskBean> taskList = new ArrayList<>();
        MyTaskBean task;
        for(TaskLocalBean item : list){
            task = GsonUtils.getObject(item.getJson(), MyTaskBean.class);
            taskList.add(task);
        }
        if (ListUtil.isEmpty(list)) {
            apiResult.setSuccess(true);
            apiResult.setData(new ArrayList<MyTaskBean>());
            return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread());
        } else {
            apiResult.setSuccess(true);
            apiResult.setData(taskList);
            return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int status, String versionTag) {
        return null;
    }

    @Override
    public Disposable getTaskOfflineShp(MyTaskBean task, DownloadProgressCallBack<String> myProgressCallBack) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> getFormDataList(String taskId, int taskType) {
        return null;
    }

    @Override
    public Disposable getMBTiles(String xzqdm, String wkt, DownloadProgressCallBack<String> myProgressCallBack) {
        return null;
    }

    @Override
    public Disposable getMBTiles(DownloadTask downloadTask) {
        return null;
    }

    @Override
    public Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId) {
        // Looks the task up by both userId and taskId; a missing row, or any exception while
        // reading or parsing, yields success false with no data.
        ApiResult<TaskDetail> result = new ApiResult<>();
        Map<String,String> condition = new HashMap<>();
        condition.put("userId",userId);
        condition.put("taskId",taskId);
        try{
            TaskLocalBean localBean  = dataSource.getTaskBeanById(condition);
            if(localBean!=null){
                // The detail comes from getDetailJson, a separate stored string from the one
                // parsed into list items.
                TaskDetail taskDetail = GsonUtils.getObject(localBean.getDetailJson(),TaskDetail.class);
                result.setData(taskDetail);
                result.setSuccess(true);
            }else{
                result.setSuccess(false);
            }
        }catch (Exception e){
            result.setSuccess(false);
        }
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Disposable getTaskPackageFile(String taskId, int type, String versionTag, String downloadHint, DownloadProgressCallBack<String> myProgressCallBack) {
        return null;
    }

    @Override
    public Disposable getTaskPackageFileNew(String areaCode, String wkt, DownloadProgressCallBack<String> myProgressCallBack) {
        return null;
    }

    @Override
    public Observable<String> getTaskPackageSignal(String taskId, int type) {
        return null;
    }

    @Override
    public Observable<ArrayList<String>> getObjectTaskList(String id, int taskType) {
        // Sends GET task/getTaskListById to the house base URL with id and taskType as query
        // parameters; String.valueOf turns a null id into the text "null".
        return EasyHttp.get("task/getTaskListById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id",String.valueOf(id))
                .params("taskType",String.valueOf(taskType))
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    // For an HTTP error status the response's error body is used as the reply, so
                    // a server reply with success and message keys is still parsed below.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    // Any other failure is replaced by an empty string and handed to the same
                    // parser.
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<ArrayList<String>> result = new ApiResult<>();
                    ArrayList<String> codelist = new ArrayList<>();

                    // getBoolean and getString throw JSONException when a key is missing or the
                    // text is not a JSON object; inside map, that ends the stream with an error.
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    result.setMessage(jsonObject.getString("message"));
                    if (success) {
                        result.setSuccess(true);
                        String content = jsonObject.getString("content");
                        // A false success and empty content both leave codelist empty, so an empty
                        // list alone does not show whether the request worked.
                        if(!TextUtils.isEmpty(content)){
                            // 2: 道路, 3: 桥梁, 4: 水利, 其余: 房屋
                            switch (taskType){
                                case 2:
                                    // The anonymous TypeToken subclass keeps the List of RoadBean
                                    // type at runtime, so Gson builds RoadBean objects instead of
                                    // generic maps.
                                    List<MyObjiectTaskBean.RoadBean> roadBeanList = new Gson().fromJson(content,new TypeToken<List<MyObjiectTaskBean.RoadBean>>(){}.getType());
                                    // Gson gives null for a JSON null, hence the check before
                                    // iterating.
                                    if(roadBeanList!=null&&roadBeanList.size()>0){
                                        for(MyObjiectTaskBean.RoadBean bean : roadBeanList){
                                            codelist.add(bean.getBh());
                                        }
                                    }
                                    break;
                                case 3:
                                    List<MyObjiectTaskBean.BridgeBean> bridgeBeanList = new Gson().fromJson(content,new TypeToken<List<MyObjiectTaskBean.BridgeBean>>(){}.getType());
                                    if(bridgeBeanList!=null&&bridgeBeanList.size()>0){
                                        for(MyObjiectTaskBean.BridgeBean bean : bridgeBeanList){
                                            codelist.add(bean.getBh());
                                        }
                                    }
                                    break;
                                case 4:
                                    List<MyObjiectTaskBean.WaterBean> waterBeans = new Gson().fromJson(content,new TypeToken<List<MyObjiectTaskBean.WaterBean>>(){}.getType());
                                    if(waterBeans!=null&&waterBeans.size()>0){
                                        for(MyObjiectTaskBean.WaterBean bean : waterBeans){
                                            codelist.add(bean.getBh());
                                        }
                                    }
                                    break;
                                // Every taskType other than 2, 3 and 4, such as 1 or 0, is parsed
                                // as houses; for content [{"bh":"A1"},{"bh":"A2"}] the result is
                                // [A1, A2].
                                default:
                                    List<MyObjiectTaskBean.HouseBean> houseBeans =  new Gson().fromJson(content,new TypeToken<List<MyObjiectTaskBean.HouseBean>>(){}.getType());
                                    if(houseBeans!=null&&houseBeans.size()>0){
                                        for(MyObjiectTaskBean.HouseBean bean : houseBeans){
                                            codelist.add(bean.getBh());
                                        }
                                    }
                                    break;
                            }
                        }
                    }


                    // Codes come back in the server's order, with duplicates kept.
                    return codelist;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Rebuilds task list items from the stored base maps, copying city, name, area code, province,
     * task id and WKT; other MyTaskBean fields stay at their defaults.
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getBaseMapListByTaskList() {
        ApiResult<List<MyTaskBean>> apiResult = new ApiResult<>();
        List<BaseMapLocalBean> localBeans = baseMapLocalDataSource.queryAll();
        List<MyTaskBean> myTaskBeans = new ArrayList<>();
        for(BaseMapLocalBean bean : localBeans){
            MyTaskBean myTaskBean = new MyTaskBean();
            myTaskBean.setCity(bean.getCity());
            myTaskBean.setTaskName(bean.getTaskName());
            myTaskBean.setXzqdm(bean.getXzqdm());
            myTaskBean.setProvince(bean.getProvince());
            myTaskBean.setId(bean.getTaskId());
            myTaskBean.setWkt(bean.getWkt());
            myTaskBeans.add(myTaskBean);
        }
        if (ListUtil.isEmpty(localBeans)) {
            apiResult.setSuccess(true);
            apiResult.setData(new ArrayList<MyTaskBean>());
            // Unlike the other local queries there is no subscribeOn here, so the value is emitted
            // on whichever thread subscribes.
            return Observable.just(apiResult);
        } else {
            apiResult.setSuccess(true);
            apiResult.setData(myTaskBeans);
            return Observable.just(apiResult);
        }
    }

    /**
     * Removes every base map row whose taskName matches and always emits true, whatever the delete
     * did.
     */
    @Override
    public Observable<Boolean> deleteBasemapByTaskName(String taskName) {
        Map<String, String> queryString = new HashMap<>();
        queryString.put("taskName", taskName);
        baseMapLocalDataSource.deleteBaseMapLocalBean(queryString);
        return Observable.just(true);
    }
}
