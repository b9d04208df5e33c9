/*
 * Serves task data from the server. The Observable methods cover paged task lists, task detail,
 * form data, object task ids, task completion, package signals and package download URLs. The
 * download methods fetch shapefile zips, map tile packages and task packages, and each returns a
 * Disposable. The requests are GETs built with EasyHttp and run on the IO scheduler. When a
 * failure wraps an HttpException, its error body is emitted as a normal reply, and any other
 * failure becomes an empty string, so the map steps receive the server's envelope of success,
 * message and content. Per-user download folders are keyed by the login name read once at
 * construction.
 */
package com.ixderio.agmobile.house.task.source;

import android.os.Environment;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class MyTaskRepository implements ITaskRepository {

    /**
     * Evaluates to 30*60*1000 = 1,800,000, thirty minutes in milliseconds. Only getFormDataList
     * uses it, for both its connect and read timeouts.
     */
    protected int ONLINE_DOWNLOAD_TIMEOUT = 30 * 60 * 1000;

    /**
     * Login name of the user who was current when this instance was built. It names the per-user
     * folders in getTaskOfflineShp, getTaskPackageFile and getTaskPackageFileNew, and a later user
     * change is not picked up by this instance.
     */
    private String loginName;

    /**
     * Needs LoginManager to have a current user at construction time, because the login name is
     * read eagerly here and not on each call.
     */
    public MyTaskRepository() {
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    }

    /**
     * 获取我的任务
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getMyTaskList(int page, int size, int status, Map<String, String> whereCons) {
        // status, page and size are sent as decimal strings and passed through unchanged, so page
        // numbering is whatever the server uses.
        GetRequest request = EasyHttp.get("task/myTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("status", String.valueOf(status))
                .params("pageNum", String.valueOf(page))
                .params("pageSize", String.valueOf(size));

        // Filters are appended after the fixed parameters, and entries with null values are
        // skipped so they never become query parameters.
        for (Map.Entry<String, String> kv : whereCons.entrySet()) {
            if (kv.getValue() != null) {
                request.params(kv.getKey(), kv.getValue());
            }
        }

        // execute(String.class) yields the raw body text, so the JSON envelope can be read field
        // by field in the map step.
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    // An HTTP error status is turned into an ordinary emission of its error body,
                    // so a server failure envelope reaches the map step instead of ending the
                    // stream. Any other failure resumes with an empty string.
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<List<MyTaskBean>> result = new ApiResult();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");

                    result.setMessage(jsonObject.getString("message"));

                    List<MyTaskBean> lists = null;
                    if (success) {
                        result.setSuccess(true);
                        // content is a nested object. getString returns its JSON text, which is
                        // parsed again to reach the list field, whose array text is then handed to
                        // Gson.
                        String content = jsonObject.getString("content");
                        JSONObject objContent = new JSONObject(content);
                        String list = objContent.getString("list");

                        // An empty list string gives an empty ArrayList. Otherwise Gson decodes
                        // the array text into MyTaskBean objects.
                        if (TextUtils.isEmpty(list))
                            lists = new ArrayList<>();
                        else
                            lists = new Gson().fromJson(list, new TypeToken<List<MyTaskBean>>() {
                            }.getType());
                    } else {
                        // On a failure flag the message is still kept and data is an empty list,
                        // so callers can read data without a null check.
                        result.setSuccess(false);
                        lists = new ArrayList<>();
                    }

                    result.setData(lists);
                    return result;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取全部的任务
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getAllTaskList(int page, int size, int status, Map<String, String> whereCons) {
        // Unlike getMyTaskList, no status parameter is sent. The current user's region code is
        // added to the filters below.
        GetRequest request = EasyHttp.get("task/taskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(page))
                .params("pageSize", String.valueOf(size));

        // Only codes of exactly 6 or 12 characters add region filters. A null code or any other
        // length leaves whereCons as the caller passed it.
        String userVillage = UserConstant.userVillage;
        // Each prefix is padded with zeros. For example, '110105' gives province '110000', city
        // '110100' and xzqdm '110105'. '110100' ends in '00', so only province and city are sent,
        // and '110000' sends province alone.
        if (userVillage != null && userVillage.length() == 6) {
            String district = userVillage.substring(0, 6);
            String province = userVillage.substring(0, 2) + "0000";
            String city = userVillage.substring(0, 4) + "00";
            // These puts write into the caller's map, so whereCons must be mutable. Region keys
            // overwrite any caller values under the same keys, and the added entries stay in the
            // map after the call.
            whereCons.put("province", province);
            if (!userVillage.endsWith("00")) {
                whereCons.put("xzqdm", district);
            }
            if (!userVillage.endsWith("0000")) {
                whereCons.put("city", city);
            }
        } else if (userVillage != null && userVillage.length() == 12) {
            String province = userVillage.substring(0, 2) + "0000";
            String city = userVillage.substring(0, 4) + "00";
            String district = userVillage.substring(0, 6);
            String town = userVillage.substring(0, 9) + "000";
            whereCons.put("province", province);
            if (!userVillage.endsWith("000")) {
                whereCons.put("village", userVillage);
            }
            if (!userVillage.endsWith("000000")) {
                whereCons.put("town", town);
            }
            if (!userVillage.endsWith("00000000")) {
                whereCons.put("xzqdm", district);
            }
            if (!userVillage.endsWith("0000000000")) {
                whereCons.put("city", city);
            }
        }

        // The region keys just added are sent along with the caller's filters, and null values are
        // skipped.
        for (Map.Entry<String, String> kv : whereCons.entrySet()) {
            if (kv.getValue() != null) {
                request.params(kv.getKey(), kv.getValue());
            }
        }

        // Error handling and envelope parsing match getMyTaskList: success yields the decoded task
        // list, and a failure flag yields an empty list.
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<List<MyTaskBean>> result = new ApiResult();
                    JSONObject jsonObj = new JSONObject(response);
                    boolean success = jsonObj.getBoolean("success");

                    result.setMessage(jsonObj.getString("message"));

                    List<MyTaskBean> lists = null;
                    if (success) {
                        result.setSuccess(true);
                        String content = jsonObj.getString("content");
                        JSONObject objContent = new JSONObject(content);
                        String list = objContent.getString("list");

                        if (TextUtils.isEmpty(list))
                            lists = new ArrayList<>();
                        else
                            lists = new Gson().fromJson(list, new TypeToken<List<MyTaskBean>>() {
                            }.getType());
                    } else {
                        result.setSuccess(false);
                        lists = new ArrayList<>();
                    }

                    result.setData(lists);
                    return result;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务详细
     */
    @Override
    public Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId) {
        // Fetches a single task by id. The reply's content is one object, not a list.
        GetRequest request = EasyHttp.get("task/getTaskById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", taskId);

        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<TaskDetail> result = new ApiResult<>();
                    JSONObject json = new JSONObject(s);

                    boolean success = json.getBoolean("success");

                    result.setMessage(json.getString("message"));

                    if (success) {
                        result.setSuccess(true);
                        // createTime and planDate are converted only when they arrive as String
                        // values. Values of any other JSON type pass through unchanged.
                        Object createTime = json.getJSONObject("content").get("createTime");
                        Object planDate = json.getJSONObject("content").get("planDate");
                        if (createTime instanceof String) {
                            // The text is parsed as 'yyyy-MM-dd HH:mm:ss' in the device's default
                            // time zone and replaced by epoch milliseconds. Text in another layout
                            // makes parse throw, which ends the stream with an error.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = sdf.parse((String) createTime);
                            json.getJSONObject("content").put("createTime", date.getTime());
                        }
                        if (planDate instanceof String) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = sdf.parse((String) planDate);
                            json.getJSONObject("content").put("planDate", date.getTime());
                        }

                        // This must run after the conversions. getString re-serialises the
                        // modified content object, so Gson sees the millisecond values and not the
                        // original text.
                        String content = json.getString("content");
                        TaskDetail taskDetail = new Gson().fromJson(content, TaskDetail.class);
                        result.setData(taskDetail);
                    } else {
                        // On a failure flag data is never set, so callers must check isSuccess
                        // before reading it.
                        result.setSuccess(false);
                    }

                    return result;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取需要填报的表单的id和json数据
     */
    @Override
    public Observable<ApiResult<String>> getFormDataList(String taskId, int taskType) {
        // This is the only request that uses the thirty-minute timeouts and sends a COMMAND header
        // of ONLINE_DOWNLOAD_TASK. taskType is sent as a decimal string.
        GetRequest getRequest = EasyHttp.get("offline/task/getDataByTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .connectTimeout(ONLINE_DOWNLOAD_TIMEOUT)
                .readTimeOut(ONLINE_DOWNLOAD_TIMEOUT)
                .headers("COMMAND", "ONLINE_DOWNLOAD_TASK")
                .params("id", taskId)
                .params("taskType", String.valueOf(taskType));

        return getRequest.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();

                    // The error handler produces an empty string for failures not caused by an
                    // HttpException. It is reported as a failure with no message instead of being
                    // parsed.
                    if ("".equals(s)) {
                        result.setSuccess(false);
                        return result;
                    }

                    // fastjson is used here, and content is handed back as raw text, so decoding
                    // the form ids and JSON is left to the caller.
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(s);
                    boolean success = json.getBoolean("success");

                    result.setMessage(json.getString("message"));

                    if (success) {
                        result.setSuccess(true);
                        result.setData(json.getString("content"));
                    } else {
                        result.setSuccess(false);
                    }

                    return result;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取对象任务列表
     */
    @Override
    public Observable<ArrayList<String>> getObjectTaskList(String taskId, int taskType) {
        GetRequest request = EasyHttp.get("task/getTaskListById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("taskType", String.valueOf(taskType));

        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<ArrayList<String>> result = new ApiResult();
                    // Only this list is emitted, so on a failure flag or an empty content string
                    // the subscriber receives an empty list.
                    ArrayList<String> lists = new ArrayList<>();

                    JSONObject json = new JSONObject(s);
                    boolean success = json.getBoolean("success");

                    result.setMessage(json.getString("message"));

                    if (success) {
                        result.setSuccess(true);
                        // content is decoded by Gson as an array of strings and appended to the
                        // list.
                        String content = json.getString("content");

                        if (!TextUtils.isEmpty(content))
                            lists.addAll(new Gson().fromJson(content, new TypeToken<List<String>>() {
                            }.getType()));
                    }

                    return lists;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的任务列表
     */
    @Override
    public Observable<ApiResult<List<MyTaskBean>>> getBaseMapListByTaskList() {
        // Same endpoint as getMyTaskList, but with no status or filters and a page size of
        // 1000000, so a single first page carries everything the endpoint returns.
        GetRequest request = EasyHttp.get("task/myTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", "1")
                .params("pageSize", "1000000");

        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody body = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(body.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<List<MyTaskBean>> result = new ApiResult<>();
                    List<MyTaskBean> list = null;
                    JSONObject json = new JSONObject(s);
                    boolean success = json.getBoolean("success");
                    result.setMessage(json.getString("message"));


                    if (success) {
                        result.setSuccess(true);
                        String content = json.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String jsonResult = contentJson.getString("list");
                        if (TextUtils.isEmpty(jsonResult))
                            list = new ArrayList<>();
                        else
                            list = new Gson().fromJson(jsonResult, new TypeToken<List<MyTaskBean>>() {
                            }.getType());
                    } else {
                        result.setSuccess(false);
                        list = new ArrayList<>();
                    }

                    result.setData(list);
                    return result;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 根据任务ID下载对应离线文件包（用于离线模式下使用）
     *
     * @param bean 项目bean
     * @return 下载的Disposable
     */
    @Override
    public Disposable getTaskOfflineShp(MyTaskBean bean, DownloadProgressCallBack<String> callBack) {
        // The endpoint depends on HouseUrlManager.ISGEOSERVER: true uses
        // task/createShapeFileAndZip and false uses offline/getShpZip. Either way the task id goes
        // in the query, and the address is absolute, built on MAP_DOWNLOAD_URL and not on the base
        // URL.
        String url = HouseUrlManager.MAP_DOWNLOAD_URL + (HouseUrlManager.ISGEOSERVER ? "task/createShapeFileAndZip?taskId=" + bean.getId() : "offline/getShpZip?taskId=" + bean.getId());

        //保存目录：按用户账号及 任务名称-任务类型-任务ID 区分，文件名为 任务ID_shape.zip
        String savePath = String.format(TaskConstant.SHP_PATH, loginName, bean.getTaskName() + "-" + StringHandUtil.handTaskType(bean.getTaskType()) + "-" + bean.getId());
        // The folder tree is created before the download starts so the zip has somewhere to be
        // written. An existing folder is left as it is.
        if (!new File(savePath).exists()) {
            new File(savePath).mkdirs();
        }
        // Progress and completion are reported only through callBack. The returned Disposable lets
        // the caller cancel the download.
        return EasyHttp.downLoad(url)
                .saveName(bean.getId() + "_shape.zip")
                .savePath(savePath)
                .execute(callBack);
    }


    @Override
    public Observable<Boolean> deleteBasemapByTaskName(String taskName) {


        return null;
    }

    /**
     * getMBTiles 下载地图包
     *
     * @param areaName 区域名
     * @param areaCode 区域编码
     * @param callBack 下载进度回调
     * @return 下载的Disposable
     */
    @Override
    public Disposable getMBTiles(String areaName, final String areaCode, DownloadProgressCallBack<String> callBack) {
        // Name and code are joined with an underscore in both the query and the file name. For
        // example, areaName 'A' with areaCode '110000' requests areaName=A_110000 and saves
        // A_110000.mbtiles under mbtiles/110000地图 in the app's folder on external storage.
        String url = HouseUrlManager.getBaseUrl() + "offline/getBaseMap?areaName=" + areaName + "_" + areaCode;
        String savePath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/mbtiles/" + areaCode + "地图";

        // Created up front so the download has a target directory.
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return EasyHttp.downLoad(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .saveName(areaName + "_" + areaCode + ".mbtiles")
                .savePath(savePath)
                .execute(callBack);
    }

    /**
     * getMBTiles 下载地图包
     *
     * @param task 下载任务
     * @return 下载的Disposable
     */
    @Override
    public Disposable getMBTiles(DownloadTask task) {
        // Every download parameter comes from the DownloadTask. Unlike the other overload, no
        // directory is created here.
        return EasyHttp.downLoad(task.getTaskUrl())
                .saveName(task.getSaveName())
                .savePath(task.getSavePath())
                .execute(task.getDownloadProgressCallBack());
    }

    /**
     * 提交任务
     */
    public Observable<ApiResult<String>> completeTask(String taskId, int type, long actualDate) {
        // type is sent as the status parameter, and actualDate as its decimal long value.
        GetRequest request = EasyHttp.get("task/finishTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("status", String.valueOf(type))
                .params("actualDate", String.valueOf(actualDate));

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            ResponseBody body = ((HttpException) throwable.getCause()).response().errorBody();
                            return Observable.just(body.string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // The whole body is decoded by Gson straight into ApiResult<String>
                        // through its field names, instead of being read field by field as the
                        // list methods do.
                        ApiResult<String> result =
                                new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                                }.getType());
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 根据任务ID获取对应的任务包信号id
     *
     * @param taskId          任务ID
     * @param downlineTaskBag 信号事件类型
     */
    @Override
    public Observable<String> getTaskPackageSignal(String taskId, int downlineTaskBag) {
        // The signal event type travels as the taskType parameter.
        GetRequest getRequest = EasyHttp.get("offline/task/getSignal")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", String.valueOf(taskId))
                .params("taskType", String.valueOf(downlineTaskBag));
        // There is no map step, so the raw body text is emitted. After the error handler this text
        // can also be an HTTP error body or an empty string, and callers must tell these apart
        // from a real signal id.
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            ResponseBody body = ((HttpException) throwable.getCause()).response().errorBody();
                            return Observable.just(body.string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 根据任务ID、信号ID及下载类型下载任务zip包
     *
     * @param taskId          任务ID
     * @param type            信号事件类型
     * @param signalId        信号id
     * @param zipFileName     zip包名
     * @param downloadReceive 下载回调
     */
    @Override
    public Disposable getTaskPackageFile(String taskId, int type, String signalId, String zipFileName, DownloadProgressCallBack<String> downloadReceive) {
        // The per-user package folder is TASK_PACKAGE_FILE_DOWNLOAD_PATH formatted with the login
        // name captured at construction.
        String downloadPath = String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName);

        if (!new File(downloadPath).exists()) {
            new File(downloadPath).mkdirs();
        }

        // This is the same path and query that getTaskDownloadUrl requests. Here it is handed to
        // DownloadRequest2 so the reply is saved as a file.
        String down = "offline/task/getFileByTask"
                + "?id=" + taskId
                + "&taskType=" + type
                + "&signalId=" + signalId;

        DownloadRequest2 downloadRequest2 = new DownloadRequest2(down);
        Disposable disposable = downloadRequest2.saveName(zipFileName)
                .savePath(downloadPath)
                .execute(downloadReceive);

        return disposable;
    }

    /**
     * 根据给定的文件路径及文件名称下载任务zip包
     *
     * @param requestUrl      完整的文件下载地址
     * @param zipFileName     zip包名
     * @param downloadReceive 下载回调
     */
    @Override
    public Disposable getTaskPackageFileNew(String requestUrl, String zipFileName, DownloadProgressCallBack<String> downloadReceive) {
        // This is the same folder getTaskPackageFile writes into, so only zipFileName keeps
        // downloads from the two methods apart.
        String downloadPath = String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName);

        if (!new File(downloadPath).exists()) {
            new File(downloadPath).mkdirs();
        }

        // requestUrl is used as given. The Authorization header is dropped from this request
        // before the save name and path are set.
        DownloadRequest2 downloadRequest2 = new DownloadRequest2(requestUrl);
        Disposable disposable = downloadRequest2.removeHeader("Authorization")
                .saveName(zipFileName)
                .savePath(downloadPath)
                .execute(downloadReceive);

        return disposable;
    }

    /**
     * 根据任务ID、信号ID获取任务zip包的下载信息
     * 对应接口：/offline/task/getFileByTask?id=xxx&taskType=xxx&signalId=xxx
     *
     * @param taskId     任务ID
     * @param type       任务信号
     * @param signalId   信号id
     */
    @Override
    public Observable<ApiResult<String>> getTaskDownloadUrl(String taskId, int type, String signalId) {
        // Same query as getTaskPackageFile, but requested as an ordinary GET against the base URL,
        // so the JSON reply is decoded and not saved.
        String getURL = "offline/task/getFileByTask"
                + "?id=" + taskId
                + "&taskType=" + type
                + "&signalId=" + signalId;

        GetRequest getRequest = EasyHttp.get(getURL).baseUrl(HouseUrlManager.getBaseUrl());

        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            ResponseBody body = ((HttpException) throwable.getCause()).response().errorBody();
                            return Observable.just(body.string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // As in completeTask, Gson maps the whole reply directly into
                        // ApiResult<String>.
                        ApiResult<String> result = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
