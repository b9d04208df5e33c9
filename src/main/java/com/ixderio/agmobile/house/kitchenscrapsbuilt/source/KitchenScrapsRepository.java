/*
 * Sends kwtp built records to the house service base URL through EasyHttp. Two methods post
 * multipart forms to guards/saveKwtpbuilt, one fetches guards/getKwtpBuilt by bh, and one posts to
 * guards/deleteKwtpBuilt. Every reply is read as a raw string and then converted into an ApiResult
 * with Gson or org.json. Each Observable subscribes on the io scheduler, and the four methods
 * differ in how strictly they parse and in which failures reach the subscriber as errors.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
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
 * Network source. An HTTP error is turned into its error body text and any other failure into an
 * empty string, so parsing that text decides the reported success; the detail request passes any
 * other failure on.
 */
public class KitchenScrapsRepository implements IKitchenScrapsRepository {
    /**
     * Adds dcrId, status and taskId to the caller's formDataMap itself, so the map is changed
     * after the call; these must be put before the loop that copies the map into the form.
     */
    @Override
    public Observable<ApiResult<String>> submitKwtpBuilt(HashMap<String, String> formDataMap, Map<String, List<? extends FileBean>> fileBeanMap, boolean isSubTo2, int addType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Precondition: a current user exists; dcrId is added only when its id is non-null.
        if (LoginManager.getInstance().getCurrentUser().getUserId() != null) {
            formDataMap.put("dcrId", LoginManager.getInstance().getCurrentUser().getUserId());
        }
        if (isSubTo2) {
            formDataMap.put("status", "2");
        }else{
            formDataMap.put("status", "1");
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty or null task id leaves any taskId already in the map untouched.
        if (!TextUtils.isEmpty(taskId)) {
            formDataMap.put("taskId",taskId);
        }

        for (Map.Entry<String, String> entry : formDataMap.entrySet()) {
            // Entries whose value is null are left out of the form rather than sent empty.
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // tjfs is added as its own part after the map, so addType 3 is sent as "3"; a tjfs key in
        // formDataMap would be sent as a second part.
        builder.addFormDataPart("tjfs", "" + addType);

        if (fileBeanMap.containsKey("fileList")) {
            // Photos travel under the part name photofile with file name photofile_ plus
            // getNameForUpload(); a null path becomes "" so exists() is false, and any missing
            // file is skipped without error.
            for (FileBean fileBean : fileBeanMap.get("fileList")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_".concat(fileBean.getNameForUpload()),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (fileBeanMap.containsKey("attachFile")) {
            for (FileBean fileBean : fileBeanMap.get("attachFile")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", fileBean.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }

        }
        PostRequest request = EasyHttp.post("guards/saveKwtpbuilt")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        // The error body is read into a string here, so a server reply sent with
                        // an error status is still parsed below.
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(rst -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        Gson g = new Gson();
                        // Gson returns null for empty input, so the "" from a non-HTTP failure
                        // lands in the null branch: success false, no message.
                        apiResult = g.fromJson(rst, new TypeToken<ApiResult<String>>(){}.getType());
                        if (apiResult == null) {
                            apiResult = new ApiResult<>();
                            apiResult.setSuccess(false);
                        }
                    } catch (Exception e) {
                        // A malformed reply throws before the assignment, leaving the freshly
                        // built result to be marked failed.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<KitchenScrapsInfoBean>> getKwtpBuiltInfo(String bh) {
        return EasyHttp.get("guards/getKwtpBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<KitchenScrapsInfoBean>>() {
                    @Override
                    public ApiResult<KitchenScrapsInfoBean> apply(String rst) throws Exception {
                        ApiResult<KitchenScrapsInfoBean> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(rst);

                        // Logs the whole raw response at info level.
                        Log.i("ojc kwtp result", rst);
                        // Replies missing success or message make getBoolean or getString throw,
                        // and with no try here the exception ends the stream as an error.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        KitchenScrapsInfoBean kitchenScrapsInfoBean = null;
                        if (success) {
                            // content must exist when success is true, or getString throws; the
                            // result succeeds only if content is non-empty and GsonUtils yields a
                            // bean, otherwise it fails with the server message.
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)){
                                kitchenScrapsInfoBean = GsonUtils.getObject(content, KitchenScrapsInfoBean.class);
                            }
                            if (kitchenScrapsInfoBean != null) {
                                apiResult.setData(kitchenScrapsInfoBean);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            // On failure the message is used unless StringUtil.isNull rejects it,
                            // in which case content is shown instead and must then be present.
                            apiResult.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return apiResult;
                    }
                }).
                        subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> addNewKwtpBuiltWithoutProperty(String coor, String defaultCoor, String sbyy, String zzdmj, String dbh, String yzpbid) {
        // Double.parseDouble accepts "NaN", which returns a failed result without any request;
        // text that is not a number throws NumberFormatException from this call itself, before an
        // Observable exists.
        if (Double.isNaN(Double.parseDouble(zzdmj))) {
            ApiResult<String> emptyResult = new ApiResult<>();
            emptyResult.setSuccess(false);
            emptyResult.setMessage("area isNaN");
            emptyResult.setData(null);
            return Observable.just(emptyResult);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // tjfs is fixed at 2 here, whereas submitKwtpBuilt sends the addType it is given.
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        // Form names differ from parameter names: sbyy is sent as taskId, dbh as bh and yzpbid as
        // kwtpbuiltbh.
        builder.addFormDataPart("taskId", sbyy);
        builder.addFormDataPart("zzdmj", zzdmj);
        builder.addFormDataPart("bh",dbh);
        builder.addFormDataPart("kwtpbuiltbh",yzpbid);
        PostRequest request = EasyHttp.post("guards/saveKwtpbuilt")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(rst -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // All three keys are required; a missing one, or the "" from a non-HTTP
                        // failure, throws JSONException and yields success false with no message.
                        JSONObject jsonObject = new JSONObject(rst);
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
    public Observable<ApiResult<String>> deleteKwtpBuilt(String id, String fwscyylx, String fwscyy) {
        // Parameter names shift: id is sent as bh, fwscyylx as fwscyy and fwscyy as scyynr.
        return EasyHttp.post("guards/deleteKwtpBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", id)
                .params("fwscyy", fwscyylx)
                .params("scyynr", fwscyy)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(rst -> {
                    Gson g = new Gson();
                    // With no fallback, "" from a non-HTTP failure makes Gson return null, which
                    // RxJava 2's map turns into a NullPointerException error, and malformed JSON
                    // ends the stream with Gson's exception.
                    ApiResult<String> rs = g.fromJson(rst, new TypeToken<ApiResult<String>>(){}.getType());
                    return rs;
                })
                .subscribeOn(Schedulers.io());
    }
}
