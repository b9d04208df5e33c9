/*
 * Talks to the store service over HTTP through EasyHttp: it fetches one store by bh, posts a full
 * store form with photos and attachments, posts a short save request with coordinates, task, bh
 * and floor, and deletes a store. Each call builds its request and turns an HTTP error status into
 * the error response body, so that body is parsed like a normal reply. The JSON text is then
 * mapped into an ApiResult, and the work runs on the RxJava io scheduler. The methods share no
 * fields; submitting also reads the logged-in user and the current task id.
 */
package com.ixderio.agmobile.house.storefacility.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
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

public class StoreFacilityRepository implements IStoreFacilityRepository {
    public StoreFacilityRepository() {
    }

    @Override
    public Observable<ApiResult<StoreFacilityInfoBean>> getStoreFacilityInfoDetail(String bh, String sjly) {
        // A GET to store/getStore under the base URL from HouseUrlManager, with bh as its single
        // query parameter.
        return EasyHttp.get("store/getStore")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // EasyHttp carries Retrofit's HttpException as the cause. Unwrapping it
                        // gives the error response body for parsing. Any other failure reaches the
                        // subscriber as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<StoreFacilityInfoBean>>() {
                    @Override
                    public ApiResult<StoreFacilityInfoBean> apply(String json) throws Exception {
                        ApiResult<StoreFacilityInfoBean> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        StoreFacilityInfoBean storeFacility = null;
                        // Success needs both the server flag and a non-null parsed bean. For
                        // example {success:true, message:"x", content:""} skips parsing and yields
                        // success=false with message "x"; a missing content key throws instead.
                        if (success) {
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                storeFacility = GsonUtils.getObject(content, StoreFacilityInfoBean.class);
                            }
                            if (storeFacility != null) {
                                apiResult.setData(storeFacility);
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
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitStoreFacility(HashMap<String, String> data, Map<String, List<? extends FileBean>> mFormWidgetData, boolean isCompleted, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加表单
        String currentUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (currentUserId != null) {
            data.put("dcrId", currentUserId);
        }
        data.put("status", isCompleted ? "2" : "1");
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            data.put("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Null values are skipped, so a null entry produces no part at all.
            if (entry.getValue() != null)
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // tjfs is the decimal text of submitType, so 3 becomes "3". It is added after the map
        // entries, so a tjfs key in data would be sent twice.
        builder.addFormDataPart("tjfs", submitType + "");

        //添加图片
        if (mFormWidgetData.containsKey("fileList")) {
            List<? extends FileBean> fileList = mFormWidgetData.get("fileList");
            for (FileBean fileBean : fileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (mFormWidgetData.containsKey("attachFile")) {
            List<? extends FileBean> fileList = mFormWidgetData.get("attachFile");
            for (FileBean fileBean : fileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        PostRequest request = EasyHttp.post("store/saveStore").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(json -> {

                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for an empty string, and the check below turns that
                        // into success=false with no message. If parsing throws, the assignment
                        // never happens and the ApiResult created before the try is marked failed.
                        apiResult = gson.fromJson(json, new TypeToken<ApiResult<String>>() {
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
     * Posts to store/saveStore with tjfs fixed at "2" and floor sent as storebh. Unlike
     * submitStoreFacility there is no null filter, so each argument is expected to be non-null.
     */
    public Observable<ApiResult<String>> addNewStoreWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String floor) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加表单
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("storebh", floor);

        PostRequest request = EasyHttp.post("store/saveStore").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(json -> {

                    ApiResult<String> apiResult = new ApiResult<>();
                    // The reply's content string becomes the data. Any parse failure, including
                    // the empty string from a network failure or a missing content key, is logged
                    // and yields success=false with no message.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        String bh1 = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        apiResult.setData(bh1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }

                    return apiResult;

                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Sends both reason fields and bh to store/deleteStore. The reply's content is never read, so
     * data stays unset.
     */
    @Override
    public Observable<ApiResult<String>> deleteStore(String bh, String wsclcscyy, String qtscyy) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加表单
        builder.addFormDataPart("wsclcscyy", wsclcscyy);
        builder.addFormDataPart("qtscyy", qtscyy);
        builder.addFormDataPart("bh", bh);

        PostRequest request = EasyHttp.post("store/deleteStore").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        // Failures without an HTTP response still reach the subscriber through
                        // onError here, unlike the two save methods.
                        return Observable.error(throwable);
                    }
                })
                .map(json -> {

                    ApiResult<String> apiResult = new ApiResult<>();
                    // A reply missing success or message, or an error body that is not JSON, is
                    // logged and reported as success=false.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }

                    return apiResult;

                })
                .subscribeOn(Schedulers.io());
    }
}
