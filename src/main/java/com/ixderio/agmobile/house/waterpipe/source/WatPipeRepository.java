/*
 * Talks to the house-survey backend about water pipe records: it fetches one record, submits a
 * record with its form fields and files, adds a bare record, deletes one and resumes a deleted
 * one. Each method builds its own EasyHttp request against the base URL from HouseUrlManager,
 * subscribes on the io scheduler, and maps the reply text into an ApiResult. When the failure's
 * cause is an HTTP error status, the error body is read and parsed like a normal reply. The class
 * keeps no fields, so calls share no state, but submitWaterPipe writes into the map the caller
 * passes in.
 */
package com.ixderio.agmobile.house.waterpipe.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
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

public class WatPipeRepository implements IWatPipeRepository {

    @Override
    public Observable<ApiResult<WatPipeInfoBean>> getWaterPipeInfoDetail(String bh, String featureId) {
        // Sends a GET with bh as the query parameter; only bh goes to the server. Because of
        // subscribeOn the request runs on an io thread, and the caller chooses where to observe.
        return EasyHttp.<String>get("building/facility/getWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(s -> {
                    // An HTTP error status is turned into its error body, so the server's JSON
                    // message still reaches the map step. Any other failure is passed on as it
                    // is.
                    if (s.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) s.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.error(s);
                    }
                })
                .map(s -> {
                    ApiResult<WatPipeInfoBean> jsonResult = new ApiResult<>();
                    // A non-JSON reply makes this constructor throw, so such failures also end
                    // the stream with an error.
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean and getString throw when the key is absent, so a reply without
                    // success or message ends the stream with an error rather than a failed
                    // result.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    // A successful reply whose content is empty or parses to null is still
                    // reported as a failure, carrying the server message.
                    if (success) {
                        WatPipeInfoBean content = null;
                        // org.json coerces a nested object to its JSON text here, which Gson then
                        // reads into the bean.
                        String content1 = jsonObject.getString("content");
                        if (!TextUtils.isEmpty(content1)) {
                            content = new Gson().fromJson(content1, WatPipeInfoBean.class);
                        }
                        if (content != null) {
                            jsonResult.setData(content);
                            jsonResult.setSuccess(true);
                        } else {
                            jsonResult.setSuccess(false);
                            jsonResult.setMessage(message);
                        }
                    } else {
                        jsonResult.setSuccess(false);
                        jsonResult.setMessage(message);
                    }
                    return jsonResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitWaterPipe(HashMap<String, String> fea, Map<String, List<? extends FileBean>> allFiles, boolean isCheck, int tjfs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The current user's id goes in as dcrId only when it is non-null, replacing any dcrId the
        // caller set.
        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (dcrId != null)
            fea.put("dcrId", dcrId);
        String status = "";
        // A check sends status "2" and a plain save sends "1"; this value always replaces any
        // status already in the caller's map.
        if (isCheck) {
            status = "2";
            fea.put("status", status);
        } else {
            status = "1";
            fea.put("status", status);
        }

        //服务添加taskId参数
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty or null task id leaves any taskId already in the map untouched.
        if (!TextUtils.isEmpty(myTaskId)) {
            fea.put("taskId", myTaskId);
        }
        // dcsj is removed from the caller's own map, so the caller no longer sees it after the
        // call.
        if (fea.containsKey("dcsj")) fea.remove("dcsj");

        // Entries with null values are left out of the form, while empty strings are still sent.
        for (Map.Entry<String, String> entry : fea.entrySet()) {
            if (entry.getValue() != null)
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // tjfs goes as decimal text, so tjfs 2 becomes the part "2".
        builder.addFormDataPart("tjfs", tjfs + "");
        // Files stored under the map key photosfile are sent as parts named photofile, and each
        // upload name gets the prefix photofile_.
        if (allFiles.containsKey("photosfile")) {
            for (FileBean fileInfo : allFiles.get("photosfile")) {
                // A null path turns into an empty path, which does not exist, so that entry is
                // skipped like any other missing file and no error is raised.
                File file = new File(fileInfo.getPath() == null ? "" : fileInfo.getPath());
                if (!file.exists()) {
                    continue;
                }
                builder.addFormDataPart("photofile", "photofile_" + fileInfo.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        if (allFiles.containsKey("attachFile")) {
            for (FileBean fileInfo : allFiles.get("attachFile")) {
                File file = new File(fileInfo.getPath() == null ? "" : fileInfo.getPath());
                if (!file.exists()) {
                    continue;
                }
                builder.addFormDataPart("attachFile", fileInfo.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        // The save and the check share this endpoint; the status field set above tells them apart.
        PostRequest postRequest = EasyHttp.post("building/facility/saveOrCheckWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                // 如果HTTP接口返回的code不对，这个函数会把这个错误的结果转换成需要的数据，返回者""
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // Gson turns the empty string from a non-HTTP failure into null, which the
                    // null check below replaces with a failed result. For example, a dropped
                    // connection gives "", then null, then success false with no message.
                    ApiResult<String> apiResult = new ApiResult<String>();
                    try {
                        apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // Malformed JSON throws inside Gson, and the default result built above is
                        // then kept with success false.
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
     * Posts a minimal record to the same save endpoint with tjfs fixed at "2". It adds no status,
     * dcrId or files, so the server gets only the location, task and the two numbers.
     */
    public Observable<ApiResult<String>> addNewWaterPipeWithoutProperty(String coor, String defaultLocation, String taskId, String bh,String ssbh) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultLocation);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("ssbh",ssbh);
        String url = HouseUrlManager.getBaseUrl() + "building/facility/saveOrCheckWaterPipe";
        PostRequest postRequest = EasyHttp.post("building/facility/saveOrCheckWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                // 如果HTTP接口返回的code不对，这个函数会把这个错误的结果转换成需要的数据，返回者""
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // The reply is read key by key with org.json, so a reply missing success,
                    // message or content falls to the catch. The result then has success false and
                    // no message.
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteWaterPipe(String bh) {
        return EasyHttp.<String>get("building/facility/deleteWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // This parse has no try block, so malformed JSON ends the stream with an
                    // error. An empty reply gives null and becomes a failed result.
                    ApiResult<String> apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedPipe(HashMap<String, String> fea) {
        // Only the bh entry of the map is sent; the other entries are ignored.
        String featureID = fea.get("bh");
        return EasyHttp.<String>get("building/facility/resumeWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", featureID)
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // This parse follows the same rules as the delete call: an empty reply becomes
                    // a failed result, and malformed JSON ends the stream with an error.
                    ApiResult<String> apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteWaterPipe(
            HashMap<String, String> fea) {
        return null;
    }
}
