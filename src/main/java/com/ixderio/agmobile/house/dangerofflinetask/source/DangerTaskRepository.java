/*
 * Fetches hazard offline task data from the task server and downloads its offline files. The query
 * methods send an EasyHttp GET to HouseUrlManager's base URL and run on the RxJava io scheduler.
 * They turn a wrapped HTTP failure into its error body text, and any other failure into an empty
 * string, before the map step; most then parse the JSON into an ApiResult or a list. The download
 * methods create the target directory and return a Disposable that cancels the transfer, reporting
 * progress through the caller's callback. The login name captured at construction goes into save
 * paths, while the region parameters come from static values in UserConstant and HouseUrlManager,
 * read on every call.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskLocalDataSource;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 隐患离线任务网络接口
 */
public class DangerTaskRepository implements IDangerTaskRepository {

    /**
     * Applied as both the connect and the read timeout in getFormDataList only; every other
     * request keeps the client's default timeouts. Being protected, a subclass can change it
     * before calling that method.
     */
    protected int ONLINE_DOWNLOAD_TIMEOUT = 1800000;

    /**
     * Read once, when the repository is built. Every later call uses it to format the shp and
     * task-package save paths, so a repository built for one user keeps writing under that user's
     * folder.
     */
    private String loginName;

    public DangerTaskRepository(){
        // Requires a logged-in user at construction time, because the name is taken from the
        // current user straight away.
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    }

    /**
     * Requests one page of the current user's tasks with the given status. The extra filters in
     * the map go out as query parameters, and the body becomes an ApiResult whose data is never
     * null.
     */
    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getMyTaskList(int pageNum, int pageSize, int taskStatus, Map<String, String> taskListParampMap) {
        // taskStatus, pageNum and pageSize are sent as decimal strings; pageNum and pageSize are
        // sent exactly as given, with no range check.
        GetRequest getRequest = EasyHttp.get("task/myTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("status", String.valueOf(taskStatus))
                .params("pageNum",String.valueOf(pageNum))
                .params("pageSize",String.valueOf(pageSize));

        // The map must not be null. Entries whose value is null are skipped, so a caller can leave
        // a filter in the map with a null value to switch it off.
        for(Map.Entry<String, String> param : taskListParampMap.entrySet()){
            if(param.getValue() != null){
              getRequest.params(param.getKey(), param.getValue());
            }
        }

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // The HttpException arrives as the cause of the wrapped throwable, so its
                    // error body (the server's JSON failure message) is parsed by map just like a
                    // normal body.
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
                    // The body must carry both "success" and "message"; if either is missing, or
                    // the body is not JSON, org.json throws and the error goes to the subscriber's
                    // onError.
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);
                    List<DangerTaskBean> data = new ArrayList<>();
                    if (success) {
                        apiResult.setSuccess(true);
                        // "content" is read as a string and parsed again. On Android, getString on
                        // a nested object returns that object's JSON text, which is why this
                        // works.
                        String content = object.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        // Same idea one level down: the "list" array comes back as its JSON text,
                        // which Gson then turns into DangerTaskBean objects.
                        String list = contentJson.getString("list");
                        if (TextUtils.isEmpty(list)) {
                        } else {
                            Gson gson = new Gson();
                            data = gson.fromJson(list, new TypeToken<List<DangerTaskBean>>() {
                            }.getType());
                        }
                    }else{
                        apiResult.setSuccess(false);
                    }
                    // data starts as an empty ArrayList and is replaced only when the list text is
                    // non-empty, so on a failure or an empty list the caller gets an empty list,
                    // not null.
                    apiResult.setData(data);

                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Like getMyTaskList, but it queries all tasks and sends no status parameter. taskStatus is
     * accepted but not sent. It also adds region filters worked out from the user's area code.
     */
    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getAllTaskList(int pageNum, int pageSize, int taskStatus, Map<String, String> taskListParampMap) {
        GetRequest getRequest = EasyHttp.get("task/taskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum",String.valueOf(pageNum))
                .params("pageSize",String.valueOf(pageSize));


        // userVillage is a static value read on each call. Codes of any length other than 6 or 12,
        // or null, add no region filters.
        String pointCode = UserConstant.userVillage;
        // With 6 digits, "province" gets the first two digits plus 0000, and "city" gets the first
        // four digits plus 00. For 440106: province 440000, city 440100, xzqdm 440106. For 440100
        // only province and city are set, and for 440000 only province.
        if(pointCode != null && pointCode.length() == 6){      //区县级

            String xzqdm = pointCode.substring(0,6);
            String city = pointCode.substring(0,2) + "0000";
            String prov = pointCode.substring(0,4) + "00";

            // These puts change the caller's map. The added keys stay in it after the call, and
            // they overwrite any value the caller had already set for the same key.
            taskListParampMap.put("province",city);

            if(!pointCode.endsWith("00")){
                taskListParampMap.put("xzqdm",xzqdm);
            }
            if(!pointCode.endsWith("0000")){
                taskListParampMap.put("city",prov);
            }
        }else if(pointCode != null && pointCode.length() == 12){  //村 镇 街道

            String province = pointCode.substring(0,2) + "0000";
            String city = pointCode.substring(0,4) + "00";
            String xzqdm = pointCode.substring(0,6);
            String town = pointCode.substring(0,9) + "000";

            taskListParampMap.put("province", province);
            // Each endsWith test checks that the digits below a level are all zero. An all-zero
            // tail means the code itself sits at that level or higher, so that finer key is left
            // out.
            if(!pointCode.endsWith("000")){
                taskListParampMap.put("village",pointCode);
            }
            if(!pointCode.endsWith("000000")){
                taskListParampMap.put("town",town);
            }
            if(!pointCode.endsWith("00000000")){
                taskListParampMap.put("xzqdm",xzqdm);
            }
            if(!pointCode.endsWith("0000000000")){
                taskListParampMap.put("city",city);
            }
        }
        // The region entries are added to the map before this loop, so they are sent together with
        // the caller's own filters.
        for(Map.Entry<String, String> param : taskListParampMap.entrySet()){
            if(param.getValue() != null){
                getRequest.params(param.getKey(), param.getValue());
            }
        }

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);
                    List<DangerTaskBean> data = new ArrayList<>();
                    if (success) {
                        apiResult.setSuccess(true);
                        String content = object.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");
                        if (TextUtils.isEmpty(list)) {
                        } else {
                            Gson gson = new Gson();
                            data = gson.fromJson(list, new TypeToken<List<DangerTaskBean>>() {
                            }.getType());
                        }
                    }else{
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(data);

                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务详情
     */
    @Override
    public Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId) {
        // Fetches one task by id and returns it as a TaskDetail. Date fields are turned into epoch
        // milliseconds before Gson reads them.
        GetRequest getRequest = EasyHttp.get("task/getTaskById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", taskId);

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // The error body is fed to the same parser, so a server-side failure comes
                    // back as an ApiResult with success false and data null.
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<TaskDetail> apiResult = new ApiResult<>();
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);

                    if (success) {
                        apiResult.setSuccess(true);

                        // get throws if "content" is not an object or if either key is missing.
                        // The value can be a formatted string or a number, and only a string needs
                        // converting.
                        Object createTiem = object.getJSONObject("content").get("createTime"); //获取时间类型 是String还是long
                        Object planData = object.getJSONObject("content").get("planDate");

                        if(createTiem instanceof String){
                            // The string must match yyyy-MM-dd HH:mm:ss. It is read in the
                            // device's default time zone, and a string that does not match throws
                            // ParseException, which ends the stream with an error.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = simpleDateFormat.parse((String) createTiem); //创建时间

                            JSONObject contentObject = object.getJSONObject("content");
                            // This replaces the value inside the same nested object that "object"
                            // holds. The getString("content") below therefore serialises the
                            // numeric time, for example 2024-01-02 03:04:05 becomes epoch
                            // milliseconds.
                            contentObject.put("createTime", date.getTime());
                        }
                        if(planData instanceof String){
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = simpleDateFormat.parse((String) planData);

                            JSONObject contentObject = object.getJSONObject("content");
                            contentObject.put("planDate", date.getTime());
                        }

                        // This must come after both conversions, because it takes a text snapshot
                        // of content at this moment.
                        String content = object.getString("content");

                        Gson gson = new Gson();
                        TaskDetail taskDetail = gson.fromJson(content, TaskDetail.class);

                        apiResult.setData(taskDetail);
                    }else{
                        apiResult.setSuccess(false);
                    }


                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取表单数据
     * @param taskId
     * @return
     */
    @Override
    public Observable<ApiResult<String>> getFormDataList(String taskId, int taskType) {

        // Downloads the form data of a task as a raw JSON string. The COMMAND header and the long
        // timeout from ONLINE_DOWNLOAD_TIMEOUT are specific to this endpoint.
        GetRequest getRequest =  EasyHttp.get("offline/task/getDataByTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .connectTimeout(ONLINE_DOWNLOAD_TIMEOUT)
                .readTimeOut(ONLINE_DOWNLOAD_TIMEOUT)
                .headers("COMMAND", "ONLINE_DOWNLOAD_TASK")
                .params("id", taskId)
                .params("taskType", String.valueOf(taskType));

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if(throwable.getCause() instanceof HttpException){
                        return Observable.just(((HttpException)throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<String> apiResult = new ApiResult<>();

                    // The empty string can only come from the fallback for a failure that is not
                    // an HTTP error. It is answered with success false and no message, before any
                    // parsing.
                    if("".equals(jsonString)){
                        apiResult.setSuccess(false);
                        return apiResult;
                    }

                    // This method uses fastjson, while the others use org.json. getString on
                    // "content" returns the content's JSON text, which is passed on unparsed as
                    // the data.
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);

                    if(success){
                        apiResult.setSuccess(true);
                        String content = object.getString("content");
                        apiResult.setData(content);
                    }else {
                        apiResult.setSuccess(false);
                    }


                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ArrayList<String>> getObjectTaskList(String taskId, int taskType) {

        // Returns the content as a plain list of strings. It is empty when the call failed or the
        // content is empty, so callers cannot tell a failure from an empty result.
        GetRequest getRequest = EasyHttp.get("task/getTaskListById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("taskType", String.valueOf(taskType));

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<ArrayList<String>> apiResult = new ApiResult<>();
                    ArrayList<String> listBeans = new ArrayList<>();
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);
                    String content;
                    if (success) {
                        apiResult.setSuccess(true);
                        content = object.getString("content");
                        // Gson reads content as a JSON array of strings; an empty content string
                        // skips parsing and leaves the list empty.
                        if(!TextUtils.isEmpty(content)){
                            Gson gson = new Gson();
                            List<String> strings = gson.fromJson(content, new TypeToken<List<String>>(){}.getType());
                            listBeans.addAll(strings);
                        }
                    }
                    return listBeans;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<List<DangerTaskBean>>> getBaseMapListByTaskList() {

        // Uses the same myTaskList endpoint as getMyTaskList, with page 1 and a page size of
        // 1000000 so that all tasks come back in one page. No status and no filters are sent.
        GetRequest getRequest = EasyHttp.get("task/myTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum","1")
                .params("pageSize","1000000");

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    apiResult.setMessage(message);
                    List<DangerTaskBean> data = new ArrayList<>();
                    if (success) {
                        apiResult.setSuccess(true);
                        String content = object.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");
                        if (TextUtils.isEmpty(list)) {
                        } else {
                            Gson gson = new Gson();
                            data = gson.fromJson(list, new TypeToken<List<DangerTaskBean>>() {
                            }.getType());
                        }
                    }else{
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(data);

                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     *  下载离线文件 shp压缩包
     */
    @Override
    public Disposable getTaskOfflineShp(DangerTaskBean dangerTaskBean, DownloadProgressCallBack<String> downloadProgressCallBack){
        String taskUrl = "";

        // The static ISGEOSERVER flag decides which server builds the shp zip. Both URLs start
        // from MAP_DOWNLOAD_URL rather than the normal base URL and pass the task id as taskId.
        if(HouseUrlManager.ISGEOSERVER){     //geoserver的接口
            taskUrl = HouseUrlManager.MAP_DOWNLOAD_URL + "task/createShapeFileAndZip?taskId="+ dangerTaskBean.getId();
        }else{    //工作流的接口
            taskUrl = HouseUrlManager.MAP_DOWNLOAD_URL + "offline/getShpZip?taskId="+ dangerTaskBean.getId();
        }

        String taskType = StringHandUtil.handTaskType(dangerTaskBean.getTaskType());//获取任务类型

        // SHP_PATH is formatted with the login name and a folder named taskName-taskType-id. Task
        // "A" of id 7 whose handled type is "B" gets folder "A-B-7".
        String savePath = String.format(TaskConstant.SHP_PATH, loginName, dangerTaskBean.getTaskName() + "-" + taskType + "-" + dangerTaskBean.getId());

        // mkdirs creates any missing parent folders as well. It runs before the download so that
        // the save path exists.
        if(!new File(savePath).exists()){
            new File(savePath).mkdirs();
        }

        // The file is named id_shape.zip inside that folder. The returned Disposable lets the
        // caller cancel the transfer, and progress and the result go to downloadProgressCallBack.
        return EasyHttp.downLoad(taskUrl)
                .saveName(dangerTaskBean.getId() + "_shape.zip")
                .savePath(savePath)
                .execute(downloadProgressCallBack);
    }


    /**
     *  下载离线底图文件
     * @param areaId areaName
     * @param areaName 任务名称 用来指定文件夹
     * @return
     */
    @Override
    public Disposable getMBTiles(String areaId, String areaName, DownloadProgressCallBack<String> downloadProgressCallBack){

        // The server looks up the map by areaId and areaName joined with an underscore. areaId
        // 440106 and areaName X give areaName=440106_X.
        String url = HouseUrlManager.getBaseUrl() + "offline/getBaseMap?areaName=" + areaId + "_" + areaName;

        // The file goes under the app's folder in external storage, in mbtiles/<areaName>地图, and
        // is saved as <areaId>_<areaName>.mbtiles.
        String savePath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/mbtiles/" + areaName + "地图";

        if(!new File(savePath).exists()){
            new File(savePath).mkdirs();
        }

        return EasyHttp.downLoad(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .saveName(areaId + "_" + areaName + ".mbtiles")
                .savePath(savePath)
                .execute(downloadProgressCallBack);
    }

    /**
     *  下载离线底图文件 各个任务的url都不一样 按照不同的任务来
     * @param downloadTask
     * @return
     */
    @Override
    public Disposable getMBTiles(DownloadTask downloadTask){

        // The URL, file name, folder and callback all come from the DownloadTask; nothing is
        // derived or created here.
        return EasyHttp.downLoad(downloadTask.getTaskUrl())
                .saveName(downloadTask.getSaveName())
                .savePath(downloadTask.getSavePath())
                .execute(downloadTask.getDownloadProgressCallBack());
    }

    /**
     *  修改任务状态
     *  @param taskId
     *  @param status
     */
    public Observable<ApiResult<String>> completeTask(String taskId, int status, long reportDate) {

        // Marks a task finished with the given status. reportDate is sent as actualDate in its
        // decimal long form, the unit being whatever the caller passes.
        GetRequest getRequest = EasyHttp.get("task/finishTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("status", String.valueOf(status))
                .params("actualDate", String.valueOf(reportDate));
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException){
                            return Observable.just(((HttpException)throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String jsonString) throws Exception {
                        // The whole body, or the error body from the fallback, is read directly
                        // into ApiResult<String>, so the server's own success, message and data
                        // fields are used unchanged.
                        return new Gson().fromJson(jsonString, new TypeToken<ApiResult<String>>(){}.getType());
                    }
                })
                .subscribeOn(Schedulers.io());

    }


    /**
     *  获取离线数据包信号量
     */

    @Override
    public Observable<String> getTaskPackageSignal(String taskId, int taskType) {
        // Fetches the signal id of a task's offline package. The body is passed on as raw text,
        // not parsed, so the caller must read the JSON; a failure gives the error body or an empty
        // string.
        GetRequest getRequest = EasyHttp.get("offline/task/getSignal")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("taskType", String.valueOf(taskType));

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException){
                            return Observable.just(((HttpException)throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     *  下载离线数据包文件
     */

    @Override
    public Disposable getTaskPackageFile(String taskId, int taskType, String signalId, String fileName, DownloadProgressCallBack<String> downloadProgressCallBack) {


        // The query is built into a relative path, so DownloadRequest2 receives the id, task type
        // and signal id from getTaskPackageSignal already inside the URL.
        String downloadUrl = "offline/task/getFileByTask" + "?id=" + taskId + "&taskType=" + taskType + "&signalId=" + signalId;

        // Both package download methods save into this one per-user folder, so fileName alone
        // tells their files apart.
        String savePath = String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName);

        if(!new File(savePath).exists()){
            new File(savePath).mkdirs();
        }

        return  new DownloadRequest2(downloadUrl)
                .saveName(fileName)
                .savePath(savePath)
                .execute(downloadProgressCallBack);
    }


    /**
     *  下载离线数据包文件   新的需求 不用获取SignalId直接url下载
     */

    @Override
    public Disposable getTaskPackageFileNew(String url, String fileName, DownloadProgressCallBack<String> downloadProgressCallBack) {


        String savePath = String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName);

        if(!new File(savePath).exists()){
            new File(savePath).mkdirs();
        }

        // This version takes a ready URL instead of a signal id, and the request goes out with the
        // Authorization header removed.
        return  new DownloadRequest2(url).removeHeader("Authorization")
                .saveName(fileName)
                .savePath(savePath)
                .execute(downloadProgressCallBack);
    }

    /**
     *  获取任务包下载的url
     */

    @Override
    public Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int taskType, String signalId) {
        // Same endpoint and query as getTaskPackageFile, but sent as a normal GET whose JSON reply
        // is parsed into an ApiResult<String>, so the download URL is received and not the file.
        GetRequest getRequest = EasyHttp.get("offline/task/getFileByTask" + "?id=" + taskId + "&taskType=" + taskType + "&signalId=" + signalId)
                .baseUrl(HouseUrlManager.getBaseUrl());

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException){
                            return Observable.just(((HttpException)throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String jsonString) throws Exception {
                        return new Gson().fromJson(jsonString, new TypeToken<ApiResult<String>>(){}.getType());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 单独处理 普查库 离线
     * @return
     */
    @Override
    public Observable<ApiResult<DangerTaskBean>> getYhpcOfffileInfo() {
        // Asks for the 普查库 offline file info for the user's administrative area. The reply becomes
        // a fixed pseudo-task, which is saved locally before it is returned.
        HttpParams params = new HttpParams();

        //数据参数传递
//        ""1",//1省级、2 市级、3 区县级、4 镇级、5 村级",
//        ""area": "区域名称或者编码",
//        "level": "省级--province；市级--city；区县级--xzqdm；镇级--town；村级--village"

        String level = "province";
        // orgRank values "1" to "5" map to the level names in the comment above, and any other
        // string keeps "province". A null orgRank makes the switch throw a NullPointerException.
        switch ( UserConstant.orgRank) {
            case "1":
                level = "province";
                break;
            case "2":
                level = "city";
                break;
            case "3":
                level = "xzqdm";
                break;
            case "4":
                level = "town";
                break;
            case "5":
                level = "village";
                break;
        }
        params.put("level", level);

        // Only the text after the first underscore is sent; "abc_123" becomes "123". Without an
        // underscore, indexOf gives -1, the start index is 0, and the whole string is sent.
        String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
        String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
        params.put("province", province);
        params.put("city", city);

        // xzqdm is sent whatever the level is, as is; it is not cut at an underscore.
        params.put("xzqdm",HouseUrlManager.xzqdm);//区县级传这个

        String mTown = null;
        String mVillage = null;
        // Town and village are derived from userVillage. For 440106001002 the village is the code
        // itself and the town is 440106001000. A code ending in 000 is only a town. A code ending
        // in 000000 is above town level and sends neither. substring(0,9) needs a code of at least
        // 9 characters, so codes of 6 characters or fewer send neither.
        if(!TextUtils.isEmpty(UserConstant.userVillage) && UserConstant.userVillage.length() > 6 && !UserConstant.userVillage.endsWith("000000")){
            if(!UserConstant.userVillage.endsWith("000")){
                mVillage = UserConstant.userVillage;
                mTown = UserConstant.userVillage.substring(0,9) + "000";
            }
            else {
                mTown = UserConstant.userVillage;
            }
        }

        // Village and town are added only when they were worked out above, so users above town
        // level send neither key.
        if(!TextUtils.isEmpty(mVillage)){
            params.put("village", mVillage);
        }

        if(!TextUtils.isEmpty(mTown)){
            params.put("town", mTown);
        }


        GetRequest getRequest = EasyHttp.get("offline/yhpc/offfileInfo")
                .baseUrl(HouseUrlManager.getBaseUrl());
        getRequest.params(params);

        return getRequest
                .execute(String.class)
              .onErrorResumeNext(throwable -> {
                  if (throwable.getCause() instanceof HttpException) {
                      return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                  }
                  return Observable.just("");
              })
              .map(jsonString -> {
                            ApiResult<DangerTaskBean> apiResult = new ApiResult<>();
                            DangerTaskBean dangerTaskBean;
                            try {
                                // Logs the raw reply, including the file path and the creator's
                                // name, at info level.
                                Log.i("ojc  offlinefile",""+jsonString);
                                     JSONObject object = new JSONObject(jsonString);
                                     boolean success = object.getBoolean("success");
                                     String message = object.getString("message");
                                     String content = object.getString("content");

                                     dangerTaskBean = new DangerTaskBean();
                                     dangerTaskBean.setDownLoadStatus(0);
                                     dangerTaskBean.setTaskName("普查库离线任务");
                                     //通过content 返回结果
                                     if(!TextUtils.isEmpty(content) && !"null".equals(content))
                                     {
                                         JSONObject obj = new JSONObject(content);

                                         String fileName =  obj.getString("fileName");
                                         // All four fields are required. getLong also accepts a
                                         // numeric string, but a missing field throws, which the
                                         // catch below turns into success false.
                                         long createTime = obj.getLong("createTime");    //long
                                         String minioPath = obj.getString("minioPath");
                                         String createName = obj.getString("createName");

                                         //dangerTaskBean获取
                                         //数据打包时间--服务器打包离线数据文件的时间
                                         dangerTaskBean.setCreateTime(createTime);
                                         //数据打包责任人--打包离线数据的责任人姓名
                                         dangerTaskBean.setCreateUserName(createName);
                                         //数据包
                                         dangerTaskBean.setOfflineFilePath(minioPath);
                                         dangerTaskBean.setFileName(fileName);
                                     }

                                   // These fixed values, taskType 100, status 1, the current user
                                   // as leader and TaskDetail.TASK_ID as id, mark the bean as the
                                   // single 普查库 task. Every save therefore writes the same id.
                                   dangerTaskBean.setTaskType(100);
                                  dangerTaskBean.setStatus(1);
                                  dangerTaskBean.setLeaderId(LoginManager.getInstance().getCurrentUser().getUserId());//存id
                                  dangerTaskBean.setId(TaskDetail.TASK_ID);


                                //保存本地
                                DangerTaskLocalDataSource localDataSource = new DangerTaskLocalDataSource();
                                // The bean is saved before success is checked, so a reply with
                                // success false but a readable body still updates the local
                                // record.
                                localDataSource.saveTaskBean(dangerTaskBean);

                                  apiResult.setData(dangerTaskBean);
                                  apiResult.setSuccess(success);
                                  apiResult.setMessage(message);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    apiResult.setSuccess(false);
                                }
                            return apiResult;
               }
              )
              .subscribeOn(Schedulers.io());

    }



    /**
     *  普查库单独使用 获取信号量
     */

    @Override
    public Observable<ApiResult<String>> getTaskPackageSignal() {
        // Builds the same level, province, city, xzqdm, town and village parameters as
        // getYhpcOfffileInfo, but sends them to the 普查库 package endpoint.
        HttpParams params = new HttpParams();

        //数据参数传递
//        ""1",//1省级、2 市级、3 区县级、4 镇级、5 村级",
//        ""area": "区域名称或者编码",
//        "level": "省级--province；市级--city；区县级--xzqdm；镇级--town；村级--village"

        String level = "province";
        switch ( UserConstant.orgRank) {
            case "1":
                level = "province";
                break;
            case "2":
                level = "city";
                break;
            case "3":
                level = "xzqdm";
                break;
            case "4":
                level = "town";
                break;
            case "5":
                level = "village";
                break;
        }
        params.put("level", level);

        String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
        String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
        params.put("province", province);
        params.put("city", city);

        params.put("xzqdm",HouseUrlManager.xzqdm);//区县级传这个

        String mTown = null;
        String mVillage = null;
        // Same town and village derivation as getYhpcOfffileInfo: a village code also sends its
        // town, a town code sends only itself, and codes of six characters or fewer, or ending in
        // 000000, send neither.
        if(!TextUtils.isEmpty(UserConstant.userVillage) && UserConstant.userVillage.length() > 6 && !UserConstant.userVillage.endsWith("000000")){
            if(!UserConstant.userVillage.endsWith("000")){
                mVillage = UserConstant.userVillage;
                mTown = UserConstant.userVillage.substring(0,9) + "000";
            }
            else {
                mTown = UserConstant.userVillage;
            }
        }

        if(!TextUtils.isEmpty(mVillage)){
            params.put("village", mVillage);
        }

        if(!TextUtils.isEmpty(mTown)){
            params.put("town", mTown);
        }


        GetRequest getRequest = EasyHttp.get("offline/yhpc/getFileByTask")
                .baseUrl(HouseUrlManager.getBaseUrl());
        getRequest.params(params);

        // The reply's content is returned as data without further parsing, with the server's own
        // success flag and message.
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(jsonString -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                    Log.i("ojc  offlinepkg",""+jsonString);
                    JSONObject object = new JSONObject(jsonString);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");
                    String content = object.getString("content");

                    apiResult.setSuccess(success);
                    apiResult.setMessage(message);
                    apiResult.setData(content);
                    }catch (Exception e) {
                        e.printStackTrace();
                        // A body that cannot be parsed, such as the empty fallback string, gives
                        // success false with no message and no data.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     *  通过任务名称来删除基础底图
     * @param taskName
     */
    @Override
    public Observable<Boolean> deleteBasemapByTaskName(String taskName){
        return null;
    }
}
