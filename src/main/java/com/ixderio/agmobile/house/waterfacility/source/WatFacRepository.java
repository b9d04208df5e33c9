/*
 * Fetches, saves and deletes water facility records and their monomer sub-records, turning each
 * reply into an ApiResult for the caller. Lists requested with status 2 are paged out of
 * AttributesLocalDataSource on a background thread; everything else goes to the server through
 * EasyHttp against HouseUrlManager's base URL. The network methods all share one pipeline: execute
 * the request as a String, use onErrorResumeNext to swap an HTTP failure for its error-body text
 * and any other failure for an empty string, then map that text into an ApiResult, subscribed on
 * the io scheduler. The water facility submits build multipart forms from a caller-owned parameter
 * map, which they modify in place, plus any listed files found on disk. List calls also hand the
 * total record count to MyTaskManager, or for monomers to the calling activity, and several
 * methods read the current task id from MyTaskManager on each call.
 */
package com.ixderio.agmobile.house.waterfacility.source;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.ApiDetailData;
import com.ixderio.agmobile.house.waterfacility.moudle.ApiListData;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Requires LoginManager to have a current user when an instance is created, because the userId
 * field initializer dereferences getCurrentUser() right away.
 */
public class WatFacRepository implements IWatFacRepository {

    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();

    /**
     * Captured once at construction and used only as the userId filter of the local list query;
     * the water facility submits and the monomer detail and list calls ask LoginManager again on
     * each call, so a later change of user reaches those but not this filter.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    /**
     * Backs the status 2 path of getWatFacList: queryCount supplies the total and
     * getTaskBeansByUserId supplies one page of saved SubmitBean rows.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * Picks the data source by status and returns one page of list beans. Both paths need a
     * non-null searchCondition: the local path reads only its status, ssmc, startTime and endTime
     * keys, while the remote path forwards every entry with a non-null value. Both paths record a
     * total in MyTaskManager, but through different setters: setTaskObjectTotalMap keyed by the
     * status text for local rows, setTaskObjectTotal for the server count.
     */
    @Override
    public Observable<ApiResult<List<WatFacListBean>>> getWatFacList(final int pageNo, final int pageSize, final int status, final Map<String, String> searchCondition) {
        // status 2: records are read from the local database instead of the server
        if (status == 2) {
            // fromCallable defers the database work until subscription, and the
            // subscribeOn(Schedulers.io()) at the end keeps it off the caller's thread; failures
            // caught inside the try block come back as a failed result object rather than an
            // error.
            return Observable.fromCallable(new Callable<ApiResult<List<WatFacListBean>>>() {
                @Override
                public ApiResult<List<WatFacListBean>> call() throws Exception {
                    ApiResult<List<WatFacListBean>> factoryListApiResult =new ApiResult<>();
                    List<WatFacListBean> list = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    HashMap<String, String> queryLikeMap = new HashMap<>();
                    HashMap<String, long[]> queryTimeMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // These four exact-match filters are always applied: the user captured at
                    // construction, type "4", the current task id and modifyStatus "1"; the search
                    // conditions below only add further restrictions.
                    queryMap.put("userId", userId);
                    queryMap.put("type", "4");
                    queryMap.put("taskId", taskId);
                    queryMap.put("modifyStatus", "1");

                    // TextUtils.isEmpty treats both a missing key, which gives null, and an empty
                    // string as no filter, so absent conditions leave that column unrestricted.
                    if (!TextUtils.isEmpty(searchCondition.get("status"))) {
                        queryMap.put("status", searchCondition.get("status"));
                    }

                    // The name condition goes into the like-map rather than the exact-match map;
                    // the two maps reach the data source as separate arguments.
                    if (!TextUtils.isEmpty(searchCondition.get("ssmc"))) {
                        queryLikeMap.put("ssmc", searchCondition.get("ssmc"));
                    }

                    // Each slot keeps -1 when its condition is absent; for example only startTime
                    // "1000" yields {1000, -1} under the saveTime key. These parses sit before the
                    // try block, so a non-numeric time throws out of call() and the Observable
                    // ends in onError instead of returning a failed result.
                    long[] times = new long[]{-1, -1};
                    if (!TextUtils.isEmpty(searchCondition.get("startTime"))) {
                        times[0] = Long.parseLong(searchCondition.get("startTime"));
                    }
                    if (!TextUtils.isEmpty(searchCondition.get("endTime"))) {
                        times[1] = Long.parseLong(searchCondition.get("endTime"));
                    }
                    queryTimeMap.put("saveTime", times);
                    try {
                        // The count uses the same three maps as the page query, so the stored
                        // total describes the whole filtered set rather than just this page; it is
                        // stored under the status text, here "2".
                        MyTaskManager.getInstance().setTaskObjectTotalMap(status + "", mAttributesLocalDataSource.queryCount(queryMap, queryLikeMap, queryTimeMap) + "");
                        List<SubmitBean> baseBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryLikeMap, queryTimeMap, "saveTime", pageNo, pageSize);
                        for (SubmitBean entity : baseBeans) {
                            // Each row's stored JSON is rebuilt into a list bean, then bh, usfl
                            // and status are overwritten from the SubmitBean's own fields, so
                            // those fields win over whatever the JSON held. Integer.parseInt on
                            // sfsc throws for an empty or non-numeric value, which lands in the
                            // catch below and fails the whole page.
                            WatFacListBean watFacListBean  = GsonUtils.getObject(entity.getJson(), WatFacListBean.class);
                            watFacListBean.setBh(entity.getBh());
                            watFacListBean.setUsfl(Integer.parseInt(entity.getSfsc()));
                            // A null or empty stored status becomes 0 through StringStatusToInt.
                            watFacListBean.setStatus(StringStatusToInt(entity.getStatus()));
                            list.add(watFacListBean);
                        }

                        factoryListApiResult.setSuccess(true);
                        factoryListApiResult.setData(list);
                        return factoryListApiResult;
                    }catch (Exception ex){
                        factoryListApiResult.setSuccess(false);
                        return factoryListApiResult;
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
        else {
            // Server path: page number and size are sent as text query parameters named pageNum
            // and pageSize.
            GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListFacilityTask")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // The task id is only sent when MyTaskManager holds a non-empty one, so without a task
            // the server receives no taskId parameter.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Unlike the local path, any search key is forwarded, not just the four the local
            // query knows; null values are skipped while empty strings are still sent.
            for (Map.Entry<String, String> stringStringEntry : searchCondition.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // Turning an HTTP error into its error-body text lets the map step parse the server's
            // JSON error reply like a normal body; any other failure, such as a lost connection,
            // becomes an empty string.
            return request.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, ApiResult<List<WatFacListBean>>>() {
                @Override
                public ApiResult<List<WatFacListBean>> apply(String s) throws Exception {
                    // The body is parsed twice: Gson maps it into ApiResult<ApiListData> for the
                    // success flag and list, and org.json separately digs content.total out for
                    // the count. The org.json step throws on an empty or non-JSON body or a
                    // missing content or total key, so such replies end the stream in onError; the
                    // null checks below only catch valid JSON that lacks data.
                    Type type = new TypeToken<ApiResult<ApiListData>>() {
                    }.getType();
                    ApiResult<ApiListData> result = new Gson().fromJson(s, type);
                    JSONObject jsonObject = new JSONObject(s);
                    // getString returns the content object's JSON text, which is then parsed a
                    // second time to read total.
                    String content = jsonObject.getString("content");
                    jsonObject = new JSONObject(content);
                    int total = jsonObject.getInt("total");
                    // The total is stored before the success flag is examined, so a reply carrying
                    // success false but a total still updates MyTaskManager.
                    MyTaskManager.getInstance().setTaskObjectTotal(total);

                    ApiResult<List<WatFacListBean>> result2 = new ApiResult<>();
                    // A failed result still carries an empty list rather than null, so callers can
                    // iterate it without a null check; otherwise the server's own success flag is
                    // passed through together with the list from ApiListData.
                    if (result == null || result.getData() == null) {
                        result2.setSuccess(false);
                        result2.setData(new ArrayList<WatFacListBean>());
                    } else {
                        result2.setSuccess(result.isSuccess());
                        result2.setData(result.getData().getList());
                    }
                    return result2;
                }
            }).subscribeOn(Schedulers.io());

        }
    }

    /**
     * Loads one facility by bh and unwraps the nested real record from the detail wrapper. An
     * empty body, missing data or a missing real record all yield success false with a fresh empty
     * WatFacInfoBean, so data is never null; a non-JSON body makes Gson throw and the stream
     * errors.
     */
    @Override
    public Observable<ApiResult<WatFacInfoBean>> getWatFacDetail(String bh, String rqflag) {
        return EasyHttp.get("building/facility/getWaterFacility")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<WatFacInfoBean>>() {
                    @Override
                    public ApiResult<WatFacInfoBean> apply(String s) throws Exception {
                        Type type = new TypeToken<ApiResult<ApiDetailData>>() {
                        }.getType();
                        ApiResult<ApiDetailData> result = new Gson().fromJson(s, type);
                        ApiResult<WatFacInfoBean> result2 = new ApiResult<>();
                        if (result == null || result.getData() == null || result.getData().getReal() == null) {
                            result2.setData(new WatFacInfoBean());
                            result2.setSuccess(false);
                        } else {
                            result2.setData(result.getData().getReal());
                            result2.setSuccess(true);
                        }
                        return result2;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a water facility through one multipart POST. The caller's requestParams map is changed
     * in place: dcrId, status and taskId are put into it and dcsj is removed, and those changes
     * stay visible after the call. needSubmit chooses status "2" when true and "1" when false, and
     * changeAddr is sent as tjfs. Photos come from the fileList key of objectMap and attachments
     * from attachFile; other keys are ignored.
     */
    @SuppressLint("CheckResult")
    @Override
    public Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> objectMap, int type, boolean needSubmit,int changeAddr) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            requestParams.put("dcrId", userId);
        }
        // type is only used when the caller has not set sslb; it is written straight into the form
        // instead of the map, so it lands ahead of the map's entries and the map itself stays
        // without sslb.
        if (!requestParams.containsKey("sslb")) {
            formBuilder.addFormDataPart("sslb", type + "");
        }
        if (needSubmit) {
            requestParams.put("status", "2");
        } else {
            requestParams.put("status", "1");
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            requestParams.put("taskId", taskId);
        }
        // dcsj is taken out before the form loop, so it is never sent even when the caller filled
        // it.
        if (requestParams.containsKey("dcsj")) {
            requestParams.remove("dcsj");
        }
        // 处理参数
        for (Map.Entry<String, String> stringStringEntry : requestParams.entrySet()) {
            // Entries with null values get no form part at all; empty strings are still sent as
            // empty fields.
            if (stringStringEntry.getValue() != null) {
                formBuilder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        // tjfs is appended after all of the map's entries.
        formBuilder.addFormDataPart("tjfs", changeAddr+"");
        if (objectMap.containsKey("fileList")) {
            // Files are sent only if they exist on disk; a null path becomes the empty path, which
            // does not exist, so such beans are dropped without notice. Each photo goes under
            // field photofile with its upload name prefixed, so a.jpg becomes photofile_a.jpg.
            for (FileBean file : objectMap.get("fileList")) {
                String name = file.getNameForUpload();
                File currentFile = new File(file.getPath() == null ? "" : file.getPath());
                if (currentFile.exists()) {
                    formBuilder.addFormDataPart("photofile", "photofile_" + name, RequestBody.create(MediaType.parse("image/*"), currentFile));
                }
            }
        }
        if (objectMap.containsKey("attachFile")) {
            for (FileBean attachFile : objectMap.get("attachFile")) {
                String name = attachFile.getName();
                File currentFile = new File(attachFile.getPath() == null ? "" : attachFile.getPath());
                if (currentFile.exists()) {
                    formBuilder.addFormDataPart("attachFile", name, RequestBody.create(MediaType.parse("image/*"), currentFile));
                }
            }
        }
        // The same endpoint also serves the other submitWatFacInfo overload and
        // addNewWaterStationWithoutProperty; they differ only in which form fields are sent.
        PostRequest request = EasyHttp.post("building/facility/saveOrCheckWaterFacility")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(formBuilder.build());
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                }).map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {

                        ApiResult<String> result = new ApiResult<>();

                        try {
                            Type type = new TypeToken<ApiResult<String>>() {
                            }.getType();
                            // For an empty body Gson returns null rather than throwing; that
                            // null is replaced by a failed result below.
                            result = new Gson().fromJson(s, type);
                        } catch (Exception ex) {
                            // Malformed JSON lands here, and the pre-built empty result is
                            // returned marked failed without any server message.
                            result.setSuccess(false);
                        }
                        if (result == null) {
                            result = new ApiResult<>();
                            result.setSuccess(false);
                        }
                        return result;

                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * Deletes one facility by bh with a GET; an empty body becomes a failed result, but a non-JSON
     * body makes Gson throw and ends the stream in onError.
     */
    @Override
    public Observable<ApiResult<String>> deleteWatFacInfo(String bh) {
        return EasyHttp.get("building/facility/deleteWaterFacility")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String result) throws Exception {

                        // Logs the raw reply, which may be an HTTP error body or the empty string
                        // substituted for other failures.
                        Log.d("deleteWatFacInfo", result);
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        // An empty body makes Gson return null; it becomes a failed result.
                        ApiResult<String> apiResult = new Gson().fromJson(result, type);
                        if (apiResult == null) {
                            apiResult = new ApiResult<>();
                            apiResult.setSuccess(false);
                        }
                        return apiResult;

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a form with tjfs fixed at 2 plus the five arguments: geometry as coor, type as
     * defaultCoor, usfl as ssbh, and taskId and bh under their own names. Unlike submitWatFacInfo,
     * no user id, status or files are added.
     */
    public Observable<ApiResult<String>> addNewWaterStationWithoutProperty(String geometry, String type, String taskId, String bh, String usfl) {

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.addFormDataPart("tjfs", 2+"");
        formBuilder.addFormDataPart("coor",geometry);
        formBuilder.addFormDataPart("defaultCoor",type);
        formBuilder.addFormDataPart("taskId",taskId);
        formBuilder.addFormDataPart("bh",bh);
        formBuilder.addFormDataPart("ssbh",usfl);

        PostRequest request = EasyHttp.post("building/facility/saveOrCheckWaterFacility")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(formBuilder.build());
        return  request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String result) throws Exception {
                        // Reads the reply by hand with org.json instead of Gson; success, message
                        // and content must all be present, and any missing key or non-JSON body,
                        // including the empty string from a network failure, is caught and
                        // reported as a failure with no message.
                        ApiResult<String> apiResult = new ApiResult<>();
                        try {
                            JSONObject object = new JSONObject(result);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            String content = object.getString("content");
                            apiResult.setSuccess(success);
                            apiResult.setMessage(message);
                            apiResult.setData(content);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            apiResult.setSuccess(false);
                        }

                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Maps stored status text to an int: null or empty gives 0 and "3" gives 3; other non-numeric
     * text throws NumberFormatException, which the caller's try block turns into a failed page.
     */
    private int StringStatusToInt(String status) {
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    /**
     * Cuts one page from an in-memory list with a 1-based pageIndex. With 25 items and pageSize
     * 10, page 2 gives indices 10 to 20, page 3 gives 20 to 30 clamped to 25 for five items, and
     * page 4 starts at 30, past the end, so an empty list comes back. pageIndex must be at least
     * 1, since 0 makes start negative and subList throws. The returned subList is a view backed by
     * the passed list, not a copy.
     */
    private List<SubmitBean> getLimitQueryList(int pageIndex, int pageSize, List<SubmitBean> totalSubmitBeans) {
        if (ListUtil.isEmpty(totalSubmitBeans)) {
            return new ArrayList<>();
        }
        int totalCount = totalSubmitBeans.size();
        int start = (pageIndex - 1) * pageSize; //初始数
        if (start >= totalCount) {
            return new ArrayList<>();
        }
        int end = (pageIndex) * pageSize; //截止位数
        if (end > totalCount) {
            end = totalCount;
        }

        return totalSubmitBeans.subList(start, end);
    }

    /**
     * Deletes one monomer record by id with a POST. When isEditByOthers is true the caller's
     * deleUrl replaces the default action path and is still resolved against HouseUrlManager's
     * base URL.
     */
    @Override
    public Observable<ApiResult<String>> deleteMonomerInfo(String deleUrl, String id, HashMap<String, String> requestParams, boolean isEditByOthers) {
        String action = "building/facility/deleteWaterFacilityDT";
        if (isEditByOthers) {
            action = deleUrl;
        }

        return EasyHttp.post(action)
                .params("id", id)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        return new Gson().fromJson(s, type);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts a monomer record to saveWaterFacilityDT. Parameter values that are null or one of the
     * placeholder texts "Null", "null" and "空" are left out of the form, and every key of
     * objectMap contributes its existing files, all under the field photofile.
     */
    @SuppressLint("CheckResult")
    @Override
    public Observable<ApiResult<String>> submitMonomerInfo(HashMap<String, String> requestParams, Map<String, List<FileBean>> objectMap, HashMap<String, String> imageIdentifyInfo, boolean isEditByOthers, int jzwflVersion) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        LoginManager.getInstance().getCurrentUser().getUserId();

        for (Map.Entry<String, String> stringStringEntry : requestParams.entrySet()) {
            if (stringStringEntry.getValue() == null || "Null".equals(stringStringEntry.getValue()) || "空".equals(stringStringEntry.getValue()) || "null".equals(stringStringEntry.getValue())) {
                continue;
            }
            formBuilder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        // Each file name is the map key joined directly to the upload name with no separator, so
        // key k and name 1.jpg give k1.jpg; files with a null or missing path are skipped.
        for (Map.Entry<String, List<FileBean>> stringListEntry : objectMap.entrySet()) {
            String mKey = stringListEntry.getKey();
            List<FileBean> fileBeanList = stringListEntry.getValue();
            for (FileBean fileBean : fileBeanList) {
                String path = fileBean.getPath() == null ? "" : fileBean.getPath();
                File file = new File(path);
                if (file.exists()) {
                    formBuilder.addFormDataPart("photofile", mKey + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }

            }

        }

        PostRequest request = EasyHttp.post("building/facility/saveWaterFacilityDT")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(formBuilder.build());
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        // An empty body becomes a failed result; there is no try block here, so a
                        // non-JSON body makes Gson throw and the stream ends in onError.
                        ApiResult<String> result = new Gson().fromJson(s, type);
                        if (result == null) {
                            result = new ApiResult<>();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads one monomer record by id. dcrId is added only when the record is not being edited by
     * others and a current user id exists, so edits by others load without the user parameter.
     */
    @Override
    public Observable<ApiResult<MonomerInfoBean>> getMonomerInfoDetail(String getUrl, String id, boolean isEditByOthers) {

        GetRequest getRequest = EasyHttp.get("building/facility/getWaterFacilityDT")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", id);

        if (!isEditByOthers) {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            if (userId != null) {
                getRequest.params("dcrId", userId);
            }
        }
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<MonomerInfoBean>>() {
                    @Override
                    public ApiResult<MonomerInfoBean> apply(String s) throws Exception {
                        // success and message must be present or JSONObject throws and the stream
                        // errors. A successful reply still counts as a failure when content is
                        // empty or parses to null, and then the server's message is kept; for
                        // example {"success":true,"message":"ok","content":""} yields success
                        // false with message "ok".
                        ApiResult<MonomerInfoBean> result = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            MonomerInfoBean monomerInfoApiResult = null;
                            if (!TextUtils.isEmpty(content)) {
                                monomerInfoApiResult = new Gson().fromJson(content, MonomerInfoBean.class);
                            }
                            if (monomerInfoApiResult != null) {
                                result.setData(monomerInfoApiResult);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(message);
                            }
                        } else {
                            result.setSuccess(false);
                            result.setMessage(message);
                        }


                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Loads a page of monomer records for facility bh, sending beannext as pageNum and pagepreent
     * as pageSize. context must be a WatFacTableActivity, because the map step casts it to report
     * the total; any other Context makes the cast throw inside map and the stream errors.
     */
    @Override
    public Observable<ApiResult<List<MonomerInfoBean>>> getMonomerList(String bh, int beannext, int pagepreent, boolean isEditByOthers, Context context) {
        GetRequest getRequest = EasyHttp.get("building/facility/getWaterFacilityDTs")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("pageNum", beannext + "")
                .params("pageSize", pagepreent + "");

        if (!isEditByOthers) {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            if (userId != null) {
                getRequest.params("dcrId", userId);
            }
        }
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<List<MonomerInfoBean>>>() {
                    @Override
                    public ApiResult<List<MonomerInfoBean>> apply(String s) throws Exception {


                        ApiResult<List<MonomerInfoBean>> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");

                            List<MonomerInfoBean> result = null;
                            if (!TextUtils.isEmpty(content)) {
                                // The total is passed to the activity before the list is read; an
                                // empty list text then still ends as a failure with the server's
                                // message, while a missing total or list key throws and errors the
                                // stream.
                                JSONObject contentObject = new JSONObject(content);
                                ((WatFacTableActivity) context).changeMonomerTotal(contentObject.getString("total"));
                                String list = contentObject.getString("list");
                                if (!TextUtils.isEmpty(list)) {
                                    Type type = new TypeToken<List<MonomerInfoBean>>() {
                                    }.getType();
                                    result = new Gson().fromJson(list, type);
                                }
                            }
                            if (result != null) {
                                apiResult.setData(result);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage(message);
                        }
                        return apiResult;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as the other submitWatFacInfo overload, with two differences: when isShowXYList is
     * true, fromsample is put into the caller's map as "11" alongside status "2" or "10" alongside
     * status "1", and photos are read from the photofile key of objectMap instead of fileList.
     */
    @Override
    public Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> objectMap, boolean isShowXYList, int type, boolean needSubmit,int changeAddr) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            requestParams.put("dcrId", userId);
        }
        if (!requestParams.containsKey("sslb")) {
            formBuilder.addFormDataPart("sslb", type + "");
        }
        if (needSubmit) {
            requestParams.put("status", "2");
            if (isShowXYList) {
                requestParams.put("fromsample", "11");
            }
        }
        else {
            requestParams.put("status", "1");
            if (isShowXYList) {
                requestParams.put("fromsample", "10");
            }
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            requestParams.put("taskId", taskId);
        }
        if (requestParams.containsKey("dcsj")) {
            requestParams.remove("dcsj");
        }

        // 处理参数
        for (Map.Entry<String, String> stringStringEntry : requestParams.entrySet()) {
            if (stringStringEntry.getValue() != null) {
                formBuilder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        formBuilder.addFormDataPart("tjfs", changeAddr+"");
        // Photo files come from the photofile key here; files that are missing on disk or have a
        // null path are skipped, and names get the photofile_ prefix.
        if (objectMap.containsKey("photofile")) {
            for (FileBean file : objectMap.get("photofile")) {
                String name = file.getNameForUpload();
                File currentFile = new File(file.getPath() == null ? "" : file.getPath());
                if (currentFile.exists()) {
                    formBuilder.addFormDataPart("photofile", "photofile_" + name, RequestBody.create(MediaType.parse("image/*"), currentFile));
                }
            }
        }
        if (objectMap.containsKey("attachFile")) {
            for (FileBean attachFile : objectMap.get("attachFile")) {
                String name = attachFile.getName();
                File currentFile = new File(attachFile.getPath() == null ? "" : attachFile.getPath());
                if (currentFile.exists()) {
                    formBuilder.addFormDataPart("attachFile", name, RequestBody.create(MediaType.parse("image/*"), currentFile));
                }
            }
        }


        PostRequest request = EasyHttp.post("building/facility/saveOrCheckWaterFacility")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(formBuilder.build());
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@NonNull Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                }).map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {

                        ApiResult<String> result = new ApiResult<>();

                        try {
                            Type type = new TypeToken<ApiResult<String>>() {
                            }.getType();
                            // Parsing matches the other overload: malformed JSON keeps the
                            // pre-built result marked failed, and the null Gson returns for an
                            // empty body is replaced by a failed result below.
                            result = new Gson().fromJson(s, type);
                        } catch (Exception ex) {
                            result.setSuccess(false);
                        }
                        if (result == null) {
                            result = new ApiResult<>();
                            result.setSuccess(false);
                        }
                        return result;

                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteWatFacInfo(HashMap<String, String> bundle) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedWatFac(HashMap<String, String> bundle) {
        return null;
    }
}
