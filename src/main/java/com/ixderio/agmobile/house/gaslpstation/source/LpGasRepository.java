/*
 * Talks to the server's lpg endpoints through EasyHttp against HouseUrlManager's base URL and
 * turns each raw response string into an ApiResult on the io scheduler. Detail and delete send GET
 * query parameters. The two save methods build a multipart form, and submitLpGas also adds the
 * user id, status and current task id to the caller's fields and attaches photo and attachment
 * files. Every method turns an HTTP error into its response body so the server's JSON message is
 * still parsed. Other failures are re-raised by the GET calls, but the POST calls turn them into
 * an empty string and so into a failed result. Parsing either reads the success, message and
 * content keys by hand or lets Gson fill the whole ApiResult.
 */
package com.ixderio.agmobile.house.gaslpstation.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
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

public class LpGasRepository implements ILpGasRepository {

    /**
     * 获取液化石油气站的详情
     *
     * @param bh       表号
     * @param taskId   任务id
     */
    @Override
    public Observable<ApiResult<LpGasInfoBean>> getLpGasInfoDetail(String bh, String taskId) {
        // Builds a GET to lpg/getLPG with bh as its only query parameter, against the configured
        // base URL.
        GetRequest request = EasyHttp.get("lpg/getLPG")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP errors are turned into their response body so the server's JSON
                        // message can still be parsed. Any other failure is passed on as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<LpGasInfoBean>>() {
                    @Override
                    public ApiResult<LpGasInfoBean> apply(String s) throws Exception {
                        ApiResult<LpGasInfoBean> result = new ApiResult<>();

                        // getBoolean and getString throw JSONException when success or message is
                        // missing or the body is not JSON. A throw inside map ends the stream with
                        // an error rather than producing a failed ApiResult.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");

                        if (success) {

                            // Android's org.json getString returns a nested object as its JSON
                            // text, so for {"success":true,"message":"ok","content":{...}} Gson
                            // receives that object text; a missing content key throws like the
                            // keys above.
                            String content = jsonObject.getString("content");
                            LpGasInfoBean bean = null;
                            if (!TextUtils.isEmpty(content)) {
                                bean = new Gson().fromJson(content, LpGasInfoBean.class);
                            }
                            // A successful reply with empty or null content still yields a failed
                            // result that carries the server message, so getData is non-null
                            // whenever isSuccess is true.
                            if (bean != null) {
                                result.setData(bean);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(msg);
                            }
                        } else {
                            result.setSuccess(false);
                            result.setMessage(msg);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 提交液化石油气站数据
     *
     */
    @Override
    public Observable<ApiResult<String>> submitLpGas(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean isDraft, int submitType) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        // The caller's params map itself gains dcrId, status and possibly taskId, so those keys
        // carry over if the same map is reused. getCurrentUser must return a user, because
        // getUserId is called on it directly; a null id only leaves dcrId out.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            params.put("dcrId", userId);
        }
        // Drafts are sent with status 2 and final submissions with status 1, replacing any status
        // already in params.
        if (isDraft) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        // A non-empty task id from MyTaskManager overrides any taskId the caller put in params; an
        // empty one leaves the caller's value in place.
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(myTaskId)) {
            params.put("taskId", myTaskId);
        }
        // Entries whose value is null are left out of the form instead of being sent.
        for (Map.Entry<String,String> entry:params.entrySet()) {
            if (entry.getValue() != null) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs carries submitType as text, so submitType 3 becomes the part tjfs=3. It is appended
        // after the loop, so a tjfs key in params would be sent twice.
        bodyBuilder.addFormDataPart("tjfs", submitType+"");

        // fileMap must be non-null, and any key that is present must map to a non-null list, or
        // the for loop throws.
        if (fileMap.containsKey("fileList")) {
            for (FileBean fileBean : fileMap.get("fileList")) {
                // A null path becomes an empty path, which does not exist, so that entry is
                // skipped like any other missing file.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    bodyBuilder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (fileMap.containsKey("attachFile")) {
            for (FileBean fileBean : fileMap.get("attachFile")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    bodyBuilder.addFormDataPart("attachFile", fileBean.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        PostRequest request = EasyHttp.post("lpg/saveLPG")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(bodyBuilder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // If the body does not parse as ApiResult JSON, the assignment never
                        // happens and the fresh result is returned, marked unsuccessful and with
                        // no message.
                        apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }
                    // Covers Gson returning null for an empty body.
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

	/**
     * 新增不带属性信息的液化石油气站记录
     *
     */
    public Observable<ApiResult<String>> addNewLpGasWithoutProperty(String coor, String defaultCoor, String taskId,
                                                                    String bh, String wsclcbh) {

        // Every argument is added directly without the null check that submitLpGas applies, so all
        // five strings must be non-null for OkHttp to build their parts.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        // tjfs is fixed at 2 here; unlike submitLpGas, no status, dcrId or files are added.
        bodyBuilder.addFormDataPart("tjfs", "2");
        bodyBuilder.addFormDataPart("coor", coor);
        bodyBuilder.addFormDataPart("defaultCoor", defaultCoor);
        bodyBuilder.addFormDataPart("taskId", taskId);
        bodyBuilder.addFormDataPart("bh", bh);
        bodyBuilder.addFormDataPart("wsclcbh", wsclcbh);

        PostRequest request = EasyHttp.post("lpg/saveLPG")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(bodyBuilder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    // An empty string makes new JSONObject throw, and the catch below reports that
                    // as a failed result without a message.
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        // A reply that lacks content lands in the catch and becomes a failed
                        // result, even when its success flag is true.
                        String content = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }

                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除液化石油气站记录
     *
     */
    @Override
    public Observable<ApiResult<String>> deleteLpg(String bh, String reason, String otherReason) {
        // reason is sent as wsclcscyy and otherReason as qtscyy, alongside bh, all as GET query
        // parameters.
        GetRequest request = EasyHttp
                .get("lpg/deleteLPG")
                .params("wsclcscyy", reason)
                .params("qtscyy", otherReason)
                .params("bh", bh)
                .baseUrl(HouseUrlManager.getBaseUrl());
        return request
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    // Non-HTTP failures such as a lost connection reach the subscriber's error
                    // path here, whereas the save methods turn them into a failed result.
                    return Observable.error(throwable);
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        // The message is also copied into data, so either getter returns the
                        // server's text.
                        apiResult.setData(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }

                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }
}
