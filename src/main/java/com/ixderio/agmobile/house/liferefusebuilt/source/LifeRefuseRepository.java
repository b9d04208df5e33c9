/*
 * Sends record lookups, deletes and saves to the guards WtsBuilt endpoints through EasyHttp, using
 * the base URL from HouseUrlManager. Every method follows one chain: it executes the request as a
 * String and uses onErrorResumeNext to swap an HTTP error status for its response body, so the
 * server's JSON is still read. It then maps that text into an ApiResult and subscribes on the io
 * scheduler. The two lookups call the same endpoint and differ only in the bean that content is
 * parsed into. The submit path pulls the user id and current task id from singletons and writes
 * them into the caller's map before building the form.
 */
package com.ixderio.agmobile.house.liferefusebuilt.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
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

public class LifeRefuseRepository implements ILifeRefuseRepository {

    /**
     * Loads one record by bh. The result is a success only when the reply's success flag is true
     * and content parses to a non-null bean. In every other parsed case success is false and the
     * server message is carried.
     */
    @Override
    public Observable<ApiResult<LifeRefuseInfoBean>> getLifeRefuseInfoDetail(String bh, String imgUrl) {
        return EasyHttp.get("guards/getWtsBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP error statuses still carry a JSON body, so it is read and parsed
                        // like a normal reply. Any other failure is passed on to the subscriber as
                        // it is.
                        if (throwable.getCause() instanceof HttpException) {
                            String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(errorString);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<LifeRefuseInfoBean>>() {

                    @Override
                    public ApiResult<LifeRefuseInfoBean> apply(String s) throws Exception {
                        ApiResult<LifeRefuseInfoBean> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);

                        // getBoolean and getString throw when a key is missing, and this mapper
                        // does not catch. Such a reply ends the stream with an error rather than a
                        // failed ApiResult.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");

                        if (success) {
                            LifeRefuseInfoBean lifeRefuseInfoBean = null;
                            // On Android, getString returns a nested object as its JSON text,
                            // which Gson then reads into the bean. An empty content leaves the
                            // bean null and falls to the failure branch.
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content))
                                lifeRefuseInfoBean = new Gson().fromJson(content, LifeRefuseInfoBean.class);

                            if (lifeRefuseInfoBean != null) {
                                apiResult.setData(lifeRefuseInfoBean);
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

    /**
     * Saves a record that has no property details by posting a multipart form. The form has tjfs
     * fixed at 2, the current and default coordinates, the task id, villageId sent as bh and memo
     * sent as wtsbuiltbh. This method is not part of the interface, so callers need the concrete
     * class.
     */
    public Observable<ApiResult<String>> addNewSaniBuildedWithoutProperty(String coordinate, String originCoordinate, String taskId, String villageId, String memo) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("tjfs", "2");
        bodyBuilder.addFormDataPart("coor", coordinate);
        bodyBuilder.addFormDataPart("defaultCoor", originCoordinate);
        bodyBuilder.addFormDataPart("taskId", taskId);
        bodyBuilder.addFormDataPart("bh", villageId);
        bodyBuilder.addFormDataPart("wtsbuiltbh", memo);

        PostRequest postRequest = EasyHttp.post("guards/saveWtsBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(bodyBuilder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                })
                .map(resultStr -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    // Any parse problem is caught. For example, an empty reply or a reply without
                    // a content key makes JSONObject throw, leaving success false and no message.
                    try {
                        JSONObject obj = new JSONObject(resultStr);
                        boolean success = obj.getBoolean("success");
                        String message = obj.getString("message");
                        // content is required even on success: a reply with success true and a
                        // message but no content key still comes out as a failure.
                        String content = obj.getString("content");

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

    /**
     * Reads the same endpoint as getLifeRefuseInfoDetail with the same bh parameter but parses
     * content into RoadInfoDetail. Unparseable replies and non-HTTP failures end the stream with
     * an error.
     */
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getLifeRefuseInfo(String bh) {
        return EasyHttp.get("guards/getWtsBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP error bodies are parsed like normal replies. Other failures are
                        // passed on as they are.
                        if (throwable.getCause() instanceof HttpException) {
                            String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(errorString);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String roadInfoResult) throws Exception {
                        ApiResult<RoadInfoDetail> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(roadInfoResult);
                        Log.i("ojc sewage result", roadInfoResult);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");

                        if (success) {
                            RoadInfoDetail roadInfoDetail = null;
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content))
                                roadInfoDetail = new Gson().fromJson(content, RoadInfoDetail.class);
                            if (roadInfoDetail != null) {
                                apiResult.setData(roadInfoDetail);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            // When StringUtil.isNull rejects the message, the content field's text
                            // is reported instead, so a refusal carried only in content still
                            // reaches the caller. If content is missing too, getString throws and
                            // the stream fails.
                            apiResult.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes a record by bh, passing scyy and qtscyy as query parameters of a GET request. The
     * whole reply is bound by Gson's mapping for ApiResult rather than read key by key.
     */
    @Override
    public Observable<ApiResult<String>> deleteSaniBuilded(String bh, String scyy, String qtscyy) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("scyy", scyy);
        bodyBuilder.addFormDataPart("qtscyy", qtscyy);
        bodyBuilder.addFormDataPart("bh", bh);

        return EasyHttp.get("guards/deleteWtsBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("scyy", scyy)
                .params("qtscyy", qtscyy)
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // Non-HTTP failures are turned into an empty string instead of an error and
                    // handed to the mapper.
                    if (throwable.getCause() instanceof HttpException) {
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                })
                .map(resultStr -> {
                    ApiResult<String> apiResult = new Gson().fromJson(resultStr, new TypeToken<ApiResult<String>>() {

                    }.getType());
                    // Json格式如果不正确则报错
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves a record as a multipart POST to the same endpoint as addNewSaniBuildedWithoutProperty.
     * It writes dcrId, status and taskId into the caller's params map before encoding, so the map
     * is changed by the call and those keys are overwritten whenever they are set.
     */
    @Override
    public Observable<ApiResult<String>> submitSaniBuilded(HashMap<String, String> params, Map<String, List<? extends FileBean>> listMap, boolean isFinished, int tjfs) {
        // The whole form, including user id, status and task id, is built when this method is
        // called, before anyone subscribes.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();

        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (dcrId != null) {
            params.put("dcrId", dcrId);
        }
        if (isFinished) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty or null task id leaves any taskId already in params unchanged.
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }
        for (Map.Entry<String, String> i : params.entrySet()) {
            // Entries with a null value are left out, so a key the caller set to null sends no
            // part at all.
            if (i.getValue() != null)
                bodyBuilder.addFormDataPart(i.getKey(), i.getValue());
        }
        // tjfs is added after the map entries as its decimal text, for example 3 becomes "3". A
        // tjfs key in params would produce two parts with that name.
        bodyBuilder.addFormDataPart("tjfs", tjfs + "");

        List<? extends FileBean> fileList;
        // Each photo is sent under the part name photofile, with its upload name prefixed by
        // photofile_. A null path becomes an empty path, and any file not found on disk is skipped
        // without notice.
        if (listMap.containsKey("fileList")) {
            fileList = listMap.get("fileList");
            for (FileBean file : fileList) {
                File file2 = new File(file.getPath() == null ? "" : file.getPath());
                if (file2.exists()) {
                    bodyBuilder.addFormDataPart("photofile",
                            "photofile_".concat(file.getNameForUpload()),
                            RequestBody.create(MediaType.parse("image/*"), file2));
                }
            }
        }

        if (listMap.containsKey("attachFile")) {
            List<? extends FileBean> attachFileList = listMap.get("attachFile");
            for (FileBean file : attachFileList) {
                File file2 = new File(file.getPath() == null ? "" : file.getPath());
                if (file2.exists()) {
                    bodyBuilder.addFormDataPart("attachFile",
                            file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file2));
                }
            }
        }

        PostRequest postRequest = EasyHttp.post("guards/saveWtsBuilt")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(bodyBuilder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // A non-HTTP failure becomes an empty string here. Gson reads that as null,
                    // which the check below turns into a failed ApiResult.
                    if (throwable.getCause() instanceof HttpException) {
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                })
                .map(resultStr -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // If Gson throws, the ApiResult created above is kept and marked failed,
                        // so the subscriber gets success false rather than an error.
                        apiResult = new Gson().fromJson(resultStr, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }
                    // Covers the case where Gson returns null, as it does for an empty reply, so
                    // every path returns a non-null ApiResult.
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


}
