/*
 * Talks to the distribution endpoints under HouseUrlManager's base URL through EasyHttp and turns
 * each raw response string into an ApiResult. Every method runs the same pipeline: it executes as
 * String, uses onErrorResumeNext to turn a Retrofit HttpException cause into its error body so
 * server-side failures are parsed like normal replies, maps the JSON text to an ApiResult, and
 * subscribes on the io scheduler. The methods differ on other errors: the detail and delete reads
 * let them reach onError, while both saves replace them with an empty string that the map turns
 * into a failed result. Submitting also writes user, status and task fields into the caller's map.
 */
package com.ixderio.agmobile.house.gasholderstation.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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
 * Has no fields, so every call builds its own request and pipeline and one instance can be shared.
 */
public class GasHolderRepository implements IGasHolderRepository {
    @Override
    public Observable<ApiResult<GasHolderInfoBean>> getGasHolderInfoDetail(String bh, String taskId) {
        // Loads a single record's details, sending bh as the only query parameter.
        return EasyHttp.get("distribution/getDistribution")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // EasyHttp wraps transport failures, so the Retrofit HttpException is
                        // looked for as the cause; its error response body is emitted as an
                        // ordinary string so the map below reads whatever JSON the server
                        // returned.
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            // Any failure without an HttpException cause stays an error and
                            // reaches the subscriber's onError.
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<GasHolderInfoBean>>() {
                    @Override
                    public ApiResult<GasHolderInfoBean> apply(String s) throws Exception {
                        ApiResult<GasHolderInfoBean> apiResult = new ApiResult<>();
                        // This map has no try/catch. A non-JSON body or one without "success"
                        // or "message" throws here, and the Observable ends with onError instead
                        // of returning a failed ApiResult.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // Stays null unless content parses, which sends a success reply with empty
                        // or null content to the failure branch below.
                        GasHolderInfoBean infoBean = null;
                        if (isSuccess) {
                            Gson gson = new Gson();
                            // Android's org.json getString coerces a nested object to its JSON
                            // text, so the content object can be handed to Gson as a string; a
                            // JSON null comes back as the text null, which Gson maps to a null
                            // bean.
                            String json = jsonObject.getString("content");
                            String jsonArrayString = json.toString();
                            if (!TextUtils.isEmpty(jsonArrayString)) {
                                infoBean = gson.fromJson(jsonArrayString, GasHolderInfoBean.class);
                            }
                            // A success flag without a usable bean is reported as failure with the
                            // server's message, so subscribers never see success paired with null
                            // data.
                            if (null != infoBean) {
                                apiResult.setData(infoBean);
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
     * Builds one multipart request from the form values plus any photo and attachment files and
     * posts it to saveDistribution; formListValueMap is modified in place.
     */
    @Override
    public Observable<ApiResult<String>> submitGasHolder(HashMap<String, String> formListValueMap, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int bcclcbh) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        // The current user's id fills dcrId; when the id is null, any dcrId already in the map is
        // kept.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            formListValueMap.put("dcrId", userId);
        }
        //上报状态，1=暂存，2=提交
        if (isSubmit) {
            formListValueMap.put("status", "2");
        } else {
            formListValueMap.put("status", "1");
        }
        // The task id comes from the shared task manager, not from the caller; a null or empty id
        // leaves any existing taskId entry untouched.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            formListValueMap.put("taskId", taskId);
        }
        // Runs after the puts above so dcrId, status and taskId are included; entries whose value
        // is null are left out, since a form part needs a string.
        for (Map.Entry<String, String> entry : formListValueMap.entrySet()) {
            if (entry.getValue() != null) {
                formBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs carries bcclcbh as decimal text, e.g. 3 becomes "3".
        formBuilder.addFormDataPart("tjfs", bcclcbh + "");

        if (fileMap.containsKey("fileList")) {
            // Unchecked cast: a present key must map to a non-null list of FileBean, because it is
            // iterated without a null check.
            List<FileBean> fileList = (List<FileBean>) fileMap.get("fileList");
            RequestBody requestFile;
            for (FileBean fileBean : fileList) {
                // A null path becomes the empty path, which never exists, so such beans are
                // skipped like any missing file instead of failing the upload.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    formBuilder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), requestFile);
                }
            }
        }
        if (fileMap.containsKey("attachFile")) {
            List<FileBean> fileList = (List<FileBean>) fileMap.get("attachFile");
            RequestBody requestFile;
            for (FileBean fileBean : fileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // Attachments use the attachFile part and the bean's plain name, with no
                    // prefix.
                    formBuilder.addFormDataPart("attachFile", fileBean.getName(), requestFile);
                }
            }
        }

        PostRequest postRequest = EasyHttp.post("distribution/saveDistribution");
        postRequest.baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(formBuilder.build());
        // Failures without an HttpException cause become an empty string instead of an error, so
        // they arrive as a failed ApiResult rather than through onError.
        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
            } else {
                return Observable.just("");
            }
        }).map(s -> {
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                Gson gson = new Gson();
                // Gson fills the whole ApiResult from the JSON and replaces the object created
                // above; malformed JSON throws and leaves that fresh object to be marked failed.
                apiResult = gson.fromJson(s, new TypeToken<ApiResult<String>>() {
                }.getType());
            } catch (Exception e) {
                apiResult.setSuccess(false);
            }
            // Gson returns null for empty input, which is what the empty string from non-HTTP
            // failures produces; a new failed result takes its place.
            if (apiResult == null) {
                apiResult = new ApiResult<>();
                apiResult.setSuccess(false);
            }

            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 新建无图斑的调压柜记录，返回内容为新记录的标识
     */
    public Observable<ApiResult<String>> addNewDistributionWithoutProperty(String mapCoor, String metaMapCoor, String taskId, String bcclcbh, String sfzz) {

        // Posts to the same saveDistribution endpoint as submitGasHolder, but with a fixed tjfs of
        // 2 and only these six fields; the bcclcbh argument goes out as bh and sfzz as wsclcbh. No
        // value is null-checked here, and OkHttp needs a non-null string for each form part, so
        // every argument must be non-null.
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        //添加表单的一些参数
        formBuilder.addFormDataPart("tjfs", "2");
        formBuilder.addFormDataPart("coor", mapCoor);
        formBuilder.addFormDataPart("defaultCoor", metaMapCoor);
        formBuilder.addFormDataPart("taskId", taskId);
        formBuilder.addFormDataPart("bh", bcclcbh);
        formBuilder.addFormDataPart("wsclcbh", sfzz);

        PostRequest postRequest = EasyHttp.post("distribution/saveDistribution");
        postRequest.baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(formBuilder.build());
        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
            } else {
                return Observable.just("");
            }
        }).map(s -> {
            // Any failure, including the JSONException from the empty string emitted on non-HTTP
            // errors or a reply missing success, message or content, yields success false with no
            // message and no data, because every setter runs only after all three reads.
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean isSuccess = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String gmlid = jsonObject.getString("content");
                apiResult.setSuccess(isSuccess);
                apiResult.setMessage(message);
                apiResult.setData(gmlid);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }

            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteDistribution(String bh, String distributionscyy, String qtscyy) {
        // Sends bh together with distributionscyy and qtscyy as GET query parameters.
        return EasyHttp.get("distribution/deleteDistribution")
                .params("distributionscyy", distributionscyy)
                .params("qtscyy", qtscyy)
                .params("bh", bh)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        // Unlike the two saves, failures without an HttpException cause reach
                        // onError here.
                        return Observable.error(throwable);
                    }
                }).map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        apiResult.setSuccess(isSuccess);
                        apiResult.setMessage(message);
                        // The reply's message is also placed in data, so callers reading data get
                        // the message text.
                        apiResult.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that isn't JSON or lacks success or message gives a failed result
                        // with no message.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }
}
