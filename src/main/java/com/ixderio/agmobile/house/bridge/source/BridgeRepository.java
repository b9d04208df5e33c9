/*
 * Builds EasyHttp requests against HouseUrlManager's base URL, subscribes them on the io scheduler
 * and turns each string reply into an ApiResult. The detail request reads its reply field by field
 * with JSONObject and Gson. Submit, delete and revert share parseStringResult, which reads the
 * whole reply as ApiResult<String>. Submitting writes user, status and task fields into the
 * caller's attribute map and sends it as multipart form data together with local photo files.
 */
package com.ixderio.agmobile.house.bridge.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.common.common.manager.HouseUrlConstant;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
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
import org.osmdroid.views.overlay.Overlay;

import retrofit2.HttpException;

/**
 * Bridges on the server. An HTTP error status is turned into its error body, so the server's JSON
 * message still reaches the parsing step; any other failure becomes an empty string, except in the
 * detail request, which passes the original error on.
 */
public class BridgeRepository implements IBridgeRepository {

    @Override
    public Observable<ApiResult<BridgeInfoBean>> getBridgeInfoDetail(String bh, String taskId) {
        return EasyHttp.<String>get(HouseUrlConstant.GET_BRIDGE_GETBRIDGE)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        // errorBody().string() reads the body once, and that text becomes the
                        // value parsed by the map step below.
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.error(e);
                    }
                })
                .map(s -> {
                    ApiResult<BridgeInfoBean> result = new ApiResult<>();
                    // Text that is not JSON makes this constructor throw, and the JSONException
                    // fails the stream instead of producing a result.
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean throws when success is missing or not a boolean, which also fails
                    // the stream.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.optString("message");
                    BridgeInfoBean content = null;
                    // content is read only on success, and only a non-empty content string is
                    // parsed into BridgeInfoBean.
                    if (success) {
                        String contentStr = jsonObject.optString("content");
                        if (!TextUtils.isEmpty(contentStr)) {
                            content = new Gson().fromJson(contentStr, BridgeInfoBean.class);
                        }
                    }
                    // The result's success depends on the parsed content, not only on the server
                    // flag. For example, {"success":true,"content":""} gives success false
                    // carrying the server's message.
                    if (content != null) {
                        result.setData(content);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                        result.setMessage(message);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * isSample sends the record to the sample inspection endpoint; isCheck marks the survey as
     * done (status "2") instead of saved (status "1"). Both values are written into attribute.
     */
    @Override
    public Observable<ApiResult<String>> submitBridge(HashMap<String, String> attribute, Map<String, List<? extends FileBean>> photoFile, boolean isSample, boolean isCheck, int tjfs) {
        // Text parts are added in the map's iteration order, then tjfs, then the photos; HashMap
        // order is not fixed.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The caller's attribute map is changed in place: dcrId, status and taskId are written
        // into it and dcsj is removed, and these changes remain after the call.
        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (dcrId != null) {
            attribute.put("dcrId", dcrId);
        }
        attribute.put("status", isCheck ? "2" : "1");
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // A null or empty task id leaves any taskId already in the map as it is.
        if (!TextUtils.isEmpty(myTaskId)) {
            attribute.put("taskId", myTaskId);
        }
        // dcsj is left out of the form whatever value the caller put there.
        attribute.remove("dcsj");

        for (Map.Entry<String, String> entry : attribute.entrySet()) {
            // Entries with a null value are left out of the form.
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs is sent as its decimal text, so 3 becomes "3".
        builder.addFormDataPart("tjfs", tjfs + "");
        // A null photo map, or a null list under a key, sends no photos for it.
        if (photoFile != null) {
            for (Map.Entry<String, List<? extends FileBean>> entry : photoFile.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                for (FileBean fileInfo : entry.getValue()) {
                    // Entries without a path are skipped rather than passed to the File
                    // constructor, which throws on null.
                    if (fileInfo.getPath() == null) {
                        continue;
                    }
                    File file = new File(fileInfo.getPath());
                    // Photos already on the server have no local file and are not sent again.
                    if (!file.exists()) {
                        continue;
                    }
                    // Each photo becomes a part named by its map key, with the file name key_name.
                    // For example, key zp and upload name a.jpg give the file name zp_a.jpg.
                    builder.addFormDataPart(entry.getKey(), entry.getKey() + "_" + fileInfo.getNameForUpload(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        String url = isSample ? HouseUrlConstant.POST_SAMPLE_SAVEBRIDGE : HouseUrlConstant.POST_BRIDGE_SAVEORCHECKBRIDGE;
        PostRequest postRequest = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        // Failures other than HTTP ones, such as no connection, become "", which
                        // parseStringResult turns into success false with no message.
                        return Observable.just("");
                    }
                })
                .map(this::parseStringResult)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the bridge bh; reason is the delete reason (scyy), description the other reason
     * (qtscyy).
     */
    @Override
    public Observable<ApiResult<String>> deleteBridge(String bh, String reason, String description) {
        // bh is always sent, while scyy and qtscyy are added only when they are non-null, so an
        // empty string is still sent.
        GetRequest request = EasyHttp.get(HouseUrlConstant.GET_BRIDGE_DELETEBRIDGE)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);
        if (reason != null) {
            request.params("scyy", reason);
        }
        if (description != null) {
            request.params("qtscyy", description);
        }
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(this::parseStringResult)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deleting by the record's values is the offline form; online it is deleteBridge(bh, ...).
     */
    @Override
    public Observable<ApiResult<String>> deleteBridge(HashMap<String, String> attributes) {
        return null;
    }

    /**
     * Only the bh entry of attributes is used.
     */
    @Override
    public Observable<ApiResult<String>> revertDeletedBridge(HashMap<String, String> attributes) {
        return EasyHttp.get(HouseUrlConstant.GET_RESUMEBRIDGE)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", attributes.get("bh"))
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(this::parseStringResult)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shapes are edited on the web map online; only the offline store edits them here.
     */
    @Override
    public Observable<ApiResult<String>> editBridgeShape(Overlay overlay, HashMap<String, String> attributes) {
        return null;
    }

    /**
     * Online the photos come with the record itself.
     */
    @Override
    public Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean detailBean) {
        return null;
    }

    /**
     * A reply that is not an ApiResult (or the empty string of a failed request) gives success
     * false with no message.
     */
    private ApiResult<String> parseStringResult(String s) {
        // Gson returns null for an empty string and throws on malformed JSON. Both cases end in
        // the fresh ApiResult with success false below.
        ApiResult<String> apiResult = null;
        try {
            apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
            }.getType());
        } catch (Exception e) {
            // The exception is only printed, so the caller gets a failed result rather than a
            // stream error.
            e.printStackTrace();
        }
        if (apiResult == null) {
            apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
        }
        return apiResult;
    }
}
