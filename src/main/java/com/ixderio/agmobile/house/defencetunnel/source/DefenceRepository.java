/*
 * Fetches, saves and deletes defence records, and fetches sewage records, from the house server
 * through EasyHttp; each call returns an Observable that emits one ApiResult. Every chain has the
 * same shape: execute as String, turn an HttpException's error body back into a normal string in
 * onErrorResumeNext, build the ApiResult in map, and subscribe on Schedulers.io(). The chains
 * differ on failures without an HTTP response: the fetches and the delete pass them to onError,
 * while both save methods emit success=false instead. submitDefence also reads the current user
 * from LoginManager and a task id from MyTaskManager.
 */
package com.ixderio.agmobile.house.defencetunnel.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Holds no fields, and each call builds a fresh request, so one instance can serve any number of
 * calls.
 */
public class DefenceRepository implements IDefenceRepository {


    /**
     * Sends a GET to defence/getDefence with only bh as a query parameter; id is not sent. The
     * Observable emits one ApiResult, or an error when the call fails without an HTTP response or
     * the body is not the expected JSON.
     */
    @Override
    public Observable<ApiResult<DefenceInfoBean>> getDefenceInfoDetail(String bh, String id) {

        final String method = "defence/getDefence";
        return EasyHttp.get(method)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error body is replayed as a normal string, so the server's JSON
                        // message still reaches map. Any other failure is passed on as it is.
                        if(throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        }
                        // A failure whose cause is not an HttpException (no server response at
                        // all) reaches the subscriber's onError unchanged.
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<DefenceInfoBean>>() {
                    @Override
                    public ApiResult<DefenceInfoBean> apply(String result) throws Exception {
                        ApiResult<DefenceInfoBean> baseResultBean = new ApiResult<>();
                        // A body that is not a JSON object, or that lacks success or message (or
                        // content when success is true), makes org.json throw JSONException here
                        // or below; thrown from map, it ends the stream with onError.
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            DefenceInfoBean infoBean = null;
                            String content = jsonObject.getString("content");
                            // Example: {"success":true,"message":"ok","content":""} skips parsing
                            // and leaves infoBean null, so the else branch yields success=false
                            // with message ok.
                            if (!TextUtils.isEmpty(content)){
                                infoBean = GsonUtils.getObject(content,DefenceInfoBean.class);
                            }
                            if (infoBean != null){
                                baseResultBean.setData(infoBean);
                                baseResultBean.setSuccess(true);
                            }else {
                                baseResultBean.setSuccess(false);
                                baseResultBean.setMessage(message);
                            }
                        } else{
                            baseResultBean.setSuccess(false);
                            baseResultBean.setMessage(message);
                        }
                        return baseResultBean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Posts a multipart form to defence/saveDefence built from params, the current user and task,
     * the submit type and files. It writes dcrId, status and possibly taskId into the caller's own
     * params map, and those entries stay there after the call. Example: upload=false with
     * submitType=3 sends status=1 and tjfs=3.
     */
    @Override
    public Observable<ApiResult<String>> submitDefence(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean upload, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The user id is put into params as dcrId, so the params loop sends a single dcrId part.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            params.put("dcrId", userId);
        }
        if (upload) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }

        // A non-empty task id from MyTaskManager overwrites any taskId the caller put in params;
        // an empty or null one leaves the caller's value in place.
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(myTaskId)) {
            params.put("taskId", myTaskId);
        }
        // Entries with null values are skipped rather than sent; HashMap iteration order is
        // unspecified, so the order of the parts can vary.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null)
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // tjfs is added after the loop, so a tjfs key already present in params is sent as a
        // second part with the same name.
        builder.addFormDataPart("tjfs", submitType + "");
        if (fileBeanMap.containsKey("fileList")) {
            List<? extends FileBean> fileList = fileBeanMap.get("fileList");
            for (FileBean fileBean : fileList) {
                // A null path becomes the empty path, which does not exist, so that entry is
                // skipped, just as a file missing from disk is.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_"+fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (fileBeanMap.containsKey("attachFile")) {
            List<? extends FileBean> fileList = fileBeanMap.get("attachFile");
            for (FileBean fileBean : fileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        PostRequest postRequest = EasyHttp.post("defence/saveDefence")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(result -> {
                    ApiResult<String> baseResultBean = new ApiResult<>();
                    // A body that Gson cannot parse as ApiResult, or an empty body, yields
                    // success=false with no message.
                    try {
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson can bind the data field of ApiResult as a String.
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ApiResult<String> parsed = gson.fromJson(result, type);
                        if (parsed != null) {
                            baseResultBean = parsed;
                        } else {
                            baseResultBean.setSuccess(false);
                        }
                    } catch (Exception e) {
                        baseResultBean.setSuccess(false);
                    }
                    return baseResultBean;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a GET to sewage/getSewage with bh and parses content into RoadInfoDetail with a plain
     * Gson instance. HTTP error handling and the success path match getDefenceInfoDetail; only the
     * failure message differs.
     */
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh){
        final String method = "sewage/getSewage";
        return EasyHttp.get(method)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String result) throws Exception {
                        ApiResult<RoadInfoDetail> baseResultBean = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // Logs the full response body at info level on every call.
                        Log.i("ojc sewage result",result);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            RoadInfoDetail infoBean = null;
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)){
                                infoBean = new Gson().fromJson(content,RoadInfoDetail.class);
                            }
                            if (infoBean != null){
                                baseResultBean.setData(infoBean);
                                baseResultBean.setSuccess(true);
                            }else {
                                baseResultBean.setSuccess(false);
                                baseResultBean.setMessage(message);
                            }
                        } else{
                            baseResultBean.setSuccess(false);
                            // When the server reports failure with a message that
                            // StringUtil.isNull treats as empty, the content string becomes the
                            // message instead; this getString throws if content is absent.
                            baseResultBean.setMessage(StringUtil.isNull(message)?jsonObject.getString("content"):message);
                        }
                        return baseResultBean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    /**
     * Saves a minimal record to defence/saveDefence with tjfs fixed at 2 and only the five given
     * fields, adding no dcrId, status or files, unlike submitDefence. It is not declared by
     * IDefenceRepository, so callers need a DefenceRepository reference.
     */
    public Observable<ApiResult<String>> addNewDefenceWithoutProperty(String coor, String defaultCoor, String taskId, String bh,String wsclcbh){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh",bh);
        builder.addFormDataPart("wsclcbh",wsclcbh);
        PostRequest postRequest = EasyHttp.post("defence/saveDefence")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    // A failure without an HTTP response yields an empty body; new JSONObject("")
                    // then throws, and the catch reports success=false with no message.
                    return Observable.just("");
                })
                .map(result -> {
                    ApiResult<String> baseResultBean = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // The server's content string is returned as data; a response lacking
                        // success, message or content falls into the catch and reports
                        // success=false.
                        String content = jsonObject.getString("content");
                        baseResultBean.setSuccess(success);
                        baseResultBean.setMessage(message);
                        baseResultBean.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseResultBean.setSuccess(false);
                    }
                    return baseResultBean;
                })
                .subscribeOn(Schedulers.io());
    }
    /**
     * Posts a multipart delete to defence/deleteDefence, sending changeTableId as bh, deleteReason
     * as wsclcscyy and reason as qtscyy.
     */
    @Override
    public Observable<ApiResult<String>> deleteSewage(String changeTableId, String deleteReason, String reason){
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("wsclcscyy",deleteReason);
        builder.addFormDataPart("qtscyy",reason);
        builder.addFormDataPart("bh",changeTableId);
        PostRequest postRequest = EasyHttp.post("defence/deleteDefence")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    // Failures without an HTTP response go to onError here, unlike in the two save
                    // methods.
                    return Observable.error(throwable);
                })
                .map(result -> {
                    ApiResult<String> baseResultBean = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");

                        baseResultBean.setSuccess(success);
                        baseResultBean.setMessage(message);
                        // The message is also copied into data, so callers reading either get the
                        // same text; a body missing success or message reports success=false.
                        baseResultBean.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseResultBean.setSuccess(false);
                    }
                    return baseResultBean;
                })
                .subscribeOn(Schedulers.io());
    }
}
