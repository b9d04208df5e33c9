/*
 * Sends refuse-building records to the house service over HTTP through EasyHttp: a GET of
 * guards/getWtsProposed for details, and multipart POSTs to guards/saveWtsProposed for saving and
 * guards/deleteWtsProposed for deleting. Every method uses the same chain: execute the request as
 * a String, replace an HTTP error with its error body in onErrorResumeNext, map the JSON text to
 * an ApiResult, and subscribe on the io scheduler. The chains differ on other failures: the detail
 * and delete calls emit onError, while both save calls substitute an empty body that ends as a
 * failed ApiResult. submitSaniBuilding also adds the logged-in user id, a status and the current
 * task id before building the form.
 */
package com.ixderio.agmobile.house.liferefusebuilding.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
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

public class LifeRefuseBuildingRepository implements ILifeRefuseBuildingRepository {

    @Override
    public Observable<ApiResult<LifeRefuseBuildingInfoBean>> getLifeRefuseBuildingInfoDetail(String mBh, String mOriBh) {
        // Only mBh is sent, as the bh query parameter, against the base URL from HouseUrlManager.
        return EasyHttp.get("guards/getWtsProposed")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", mBh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error status still carries the server's JSON body, so it is
                        // replayed to the map step. Any other failure is passed on as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException e = (HttpException) throwable.getCause();
                            // errorBody().string() reads the whole body, and the map step below
                            // treats that text exactly like a successful response.
                            return Observable.just(e.response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<LifeRefuseBuildingInfoBean>>() {
                    @Override
                    public ApiResult<LifeRefuseBuildingInfoBean> apply(String s) throws Exception {
                        ApiResult<LifeRefuseBuildingInfoBean> apiResult = new ApiResult<>();
                        // There is no try/catch here. A non-JSON body, or a missing
                        // "success"/"message" key, makes
                        // org.json throw, so subscribers get onError instead of a failed
                        // ApiResult.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            LifeRefuseBuildingInfoBean lifeRefuseBuildingInfoBean = null;
                            // A success flag alone is not enough: the content key must be present,
                            // since getString throws otherwise, and it must hold non-empty JSON
                            // that Gson turns into a bean. For example,
                            // {"success":true,"message":"ok","content":""} yields success false
                            // with message "ok" and no data.
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                lifeRefuseBuildingInfoBean = new Gson().fromJson(content, LifeRefuseBuildingInfoBean.class);
                            }
                            if (lifeRefuseBuildingInfoBean != null) {
                                apiResult.setData(lifeRefuseBuildingInfoBean);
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
     * Saves a record to the same endpoint as submitSaniBuilding, with tjfs fixed at "2" and no
     * files, sending only the two coordinates, the task id and the two identifiers passed in.
     */
    public Observable<ApiResult<String>> addNewSaniBuildingWithoutProperty(String coor,String defaultCoor, String taskId, String bh, String wtsproposedbh){
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("tjfs", "2");
        multipartBuilder.addFormDataPart("coor", coor);
        multipartBuilder.addFormDataPart("defaultCoor", defaultCoor);
        multipartBuilder.addFormDataPart("taskId", taskId);
        multipartBuilder.addFormDataPart("bh", bh);
        multipartBuilder.addFormDataPart("wtsproposedbh", wtsproposedbh);

        PostRequest basePostRequest = EasyHttp.post("guards/saveWtsProposed");
        basePostRequest.baseUrl(HouseUrlManager.getBaseUrl());
        basePostRequest.requestBody(multipartBuilder.build());
        return basePostRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException e = (HttpException) throwable.getCause();
                        return Observable.just(e.response().errorBody().string());
                    }
                    // A failure without an HTTP response becomes an empty string, which makes new
                    // JSONObject throw below. This call therefore ends in a failed ApiResult with
                    // no message rather than in onError.
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // content is read with getString, so a reply lacking that key lands in the
                        // catch and is reported as failed even when success was true.
                        String content = jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteSaniBuilding(String mBh, String wsclcscyy, String qtscyy) {
        // The form parts are wsclcscyy, qtscyy and bh, added in that order.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("wsclcscyy", wsclcscyy);
        multipartBuilder.addFormDataPart("qtscyy", qtscyy);
        multipartBuilder.addFormDataPart("bh", mBh);
        PostRequest basePostRequest = EasyHttp.post("guards/deleteWtsProposed");
        basePostRequest.baseUrl(HouseUrlManager.getBaseUrl());
        basePostRequest.requestBody(multipartBuilder.build());
        return basePostRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException e = (HttpException) throwable.getCause();
                        return Observable.just(e.response().errorBody().string());
                    }
                    // Unlike the save calls, non-HTTP failures such as a lost connection reach
                    // subscribers as onError.
                    return Observable.error(throwable);
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        // The message is copied into data as well, so callers reading either field
                        // see the same text.
                        apiResult.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitSaniBuilding(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isFinal, int submitType) {
        // The caller's params map is modified in place: dcrId, status and taskId are written into
        // it before it is turned into form parts.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

        //dcrId
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            params.put("dcrId", userId);
        }
        //status
        if (isFinal) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        //TaskId
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty task id leaves params untouched, so a taskId the caller put in is kept.
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }

        //表单其他参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        //添加文件
        String fileType = "fileList";
        String attachFileType = "attachFile";
        String fileKey = "photofile";
        String attachFileKey = "attachFile";
        String matchKey = "photofile_";

        // tjfs is added after the params loop, so a tjfs key already in params is sent too, as a
        // second part with the same name.
        multipartBuilder.addFormDataPart("tjfs", submitType + "");

        //图片
        if (files.containsKey(fileType)) {
            List<? extends FileBean> fileBeans = files.get(fileType);
            for (FileBean fileBean : fileBeans) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                    multipartBuilder.addFormDataPart(fileKey, matchKey + fileBean.getNameForUpload(), imageBody);
                }
            }
        }
        //附件
        if (files.containsKey(attachFileType)) {
            List<? extends FileBean> fileBeans = files.get(attachFileType);
            for (FileBean fileBean : fileBeans) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                    multipartBuilder.addFormDataPart(attachFileKey, fileBean.getName(), imageBody);
                }
            }
        }

        PostRequest basePostRequest = EasyHttp.post("guards/saveWtsProposed");
        basePostRequest.baseUrl(HouseUrlManager.getBaseUrl());
        basePostRequest.requestBody(multipartBuilder.build());
        return basePostRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException e = (HttpException) throwable.getCause();
                        return Observable.just(e.response().errorBody().string());
                    }
                    // Non-HTTP failures become an empty body. Gson returns null for empty input,
                    // and the null check below turns that into a failed result.
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // The whole reply is parsed into ApiResult by Gson field mapping, unlike
                        // the key-by-key JSONObject reads in the other methods.
                        apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // On a parse error the fresh ApiResult made above is returned, flagged as
                        // failed and without a message.
                        apiResult.setSuccess(false);
                    }
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

}
