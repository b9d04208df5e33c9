/*
 * Talks to the house survey server for gas pipe records: it loads one record by its bh, saves a
 * full form with photos and attachments, saves a bare line from coordinates, and deletes a record.
 * Each method builds an EasyHttp request against HouseUrlManager's base URL and turns an HTTP
 * error into its response body, so the server's JSON reply is still read. It then maps the text
 * into an ApiResult and subscribes on the IO scheduler. Both save methods post multipart bodies to
 * the same high/saveHigh endpoint and differ in the tjfs value and the fields they send.
 */
package com.ixderio.agmobile.house.gasspipe.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 在线燃气管线仓库
 */
public class GassPipeRepository implements IGassPipeRepository {

    @Override
    public Observable<ApiResult<GassPipeInfoBean>> getGassPipeInfoDetail(String bh) {
        // Requests high/getHigh with bh as a query parameter and reads the reply as raw text,
        // which is parsed by hand below.
        return EasyHttp.get("high/getHigh").baseUrl(HouseUrlManager.getBaseUrl()).params("bh", bh).execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error status still carries a JSON body from the server, so it is
                        // fed into the same parsing as a normal reply. Any other failure is passed
                        // on as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(string);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<GassPipeInfoBean>>() {
                    @Override
                    public ApiResult<GassPipeInfoBean> apply(String s) throws Exception {
                        ApiResult<GassPipeInfoBean> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        Log.i("ojc gasspipe result", s);
                        // getBoolean and getString throw when a key is absent, which fails the map
                        // step and so ends the stream with an error instead of a failed ApiResult.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (!success) {
                            apiResult.setSuccess(false);
                            // A failed reply whose message is null uses the content text as the
                            // message instead.
                            apiResult.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        } else {
                            String content = jsonObject.getString("content");
                            GassPipeInfoBean object = null;
                            // An empty content, or one that GsonUtils cannot turn into a bean,
                            // gives a failed result carrying the server message, so success is set
                            // to true only when data is present.
                            if (!TextUtils.isEmpty(content)) {
                                object = GsonUtils.getObject(content, GassPipeInfoBean.class);
                            }
                            if (object != null) {
                                apiResult.setData(object);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        }
                        return apiResult;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Adds the submitter, status and task to the caller's formValues map itself, so those keys
     * stay visible to the caller after the call. Every non-null value, the tjfs flag and any photo
     * and attachment files found on disk then go into one multipart body posted to high/saveHigh.
     */
    @Override
    public Observable<ApiResult<String>> submitGassPipe(HashMap<String, String> formValues, Map<String, List<? extends FileBean>> files, boolean isComplete, int tjfs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            formValues.put("dcrId", userId);
        }
        // status is "2" for a completed survey and "1" for one saved unfinished.
        if (isComplete) {
            formValues.put("status", "2");
        } else {
            formValues.put("status", "1");
        }
        // The task id from MyTaskManager is added only when non-empty; otherwise any taskId
        // already in formValues is kept.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            formValues.put("taskId", taskId);
        }
        // Null values are left out of the body rather than sent as parts.
        for (Map.Entry<String, String> entry : formValues.entrySet()) {
            if (entry.getValue() != null)
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("tjfs", "" + tjfs);
        // Photos from the fileList entry go out as parts named photofile with a prefixed file
        // name, e.g. a bean whose upload name is a.jpg is sent as photofile_a.jpg. A null path
        // becomes an empty path, which does not exist, so such beans and files missing on disk are
        // skipped.
        if (files.containsKey("fileList")) {
            for (FileBean fileBean : files.get("fileList")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (files.containsKey("attachFile")) {
            for (FileBean fileBean : files.get("attachFile")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        PostRequest postRequest = EasyHttp.post("high/saveHigh").baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // Gson returns null for an empty body and throws on malformed JSON. The
                        // catch marks the fresh result failed, and the null check below builds a
                        // new failed one, so a timeout, for example, ends as success false with no
                        // message.
                        apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves a line that has only coordinates and identifiers, using tjfs "2" on the same endpoint
     * as the full submit.
     */
    @Override
    public Observable<ApiResult<String>> addNewLineWithoutProperty(String spatialpiont, String sourcePoint, String taskid, String projectId, String orderNumber) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", spatialpiont);
        builder.addFormDataPart("defaultCoor", sourcePoint);
        builder.addFormDataPart("taskId", taskid);
        builder.addFormDataPart("bh", projectId);
        builder.addFormDataPart("bzbh", orderNumber);
        PostRequest postRequest = EasyHttp.post("high/saveHigh").baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // All three values are read before any is set, so a missing key or an
                        // empty body leaves only success false on the result, with message and
                        // data unset.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String data = jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks high/deleteHigh to remove record bh, passing fwscyy and scyynr as query parameters
     * alongside it.
     */
    @Override
    public Observable<ApiResult<String>> deleteHigh(String bh, String fwscyy, String scyynr) {
        return EasyHttp.get("high/deleteHigh").baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh).params("fwscyy", fwscyy).params("scyynr", scyynr).execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> new Gson().<ApiResult<String>>fromJson(s, new TypeToken<ApiResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io());
    }
}
