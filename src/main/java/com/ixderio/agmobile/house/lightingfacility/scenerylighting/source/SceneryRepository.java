/*
 * Talks to the landscape endpoints over HTTP through EasyHttp and returns RxJava Observables that
 * emit an ApiResult built from the server's JSON. Each method builds a request, either as query
 * parameters or as a multipart form, and asks for the reply as raw text. An HTTP error status is
 * turned into its error-body text so it gets parsed like a normal reply. The text is then mapped
 * into an ApiResult, and the work is subscribed on the IO scheduler. submitScenery also reads the
 * logged-in user and the current task id from shared singletons and writes them into the form.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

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

public class SceneryRepository implements ISceneryRepository {

    @Override
    public Observable<ApiResult<SceneryInfoBean>> getSceneryInfoDetail(String bh, String type) {
        // Sends a GET with only bh as a query parameter; the body is read as a plain String so it
        // can be parsed by hand below.
        return EasyHttp.get("landscape/getLandscape")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error status, such as 500, arrives wrapped as a
                        // retrofit2.HttpException; its error body is emitted as if it were a
                        // normal reply, so a JSON error payload still becomes success=false with
                        // the server's message. Any other failure, such as no connection, stays an
                        // error for the subscriber.
                        if (throwable.getCause() instanceof retrofit2.HttpException) {
                            return Observable.just(((retrofit2.HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<SceneryInfoBean>>() {
                    @Override
                    public ApiResult<SceneryInfoBean> apply(String string) throws Exception {
                        ApiResult<SceneryInfoBean> apiResult = new ApiResult<SceneryInfoBean>();
                        // A non-JSON body throws here, and getBoolean or getString throw when
                        // success or message is absent; a throw inside map ends the stream with
                        // onError instead of a failed ApiResult.
                        JSONObject jsonObject = new JSONObject(string);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            SceneryInfoBean sceneryInfoBean = null;
                            // A success reply whose content is empty, or that Gson turns into
                            // null, is still reported as a failure carrying the server's message,
                            // so success=true here always comes with non-null data.
                            if (!TextUtils.isEmpty(content)) {
                                sceneryInfoBean =  new Gson().fromJson(content,SceneryInfoBean.class);
                            }
                            if (sceneryInfoBean != null) {
                                apiResult.setData(sceneryInfoBean);
                                apiResult.setSuccess(true);
                            }else{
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
    public Observable<ApiResult<String>> submitScenery(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isAccept, int submitWay) {
        // params is modified in place, so after this call the caller's map also holds dcrId,
        // status and, when a task is active, taskId.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        // A null user id leaves any dcrId already in params unchanged.
        if (userId != null) {
            params.put("dcrId", userId);
        }

        // status becomes the string "2" for an accepted submission and "1" otherwise, overwriting
        // any status the caller supplied.
        if (isAccept) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        // taskId is only overwritten when the current task id is non-empty; otherwise whatever the
        // caller put under taskId is sent.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);

        // Entries with null values are left out of the form, and HashMap iteration gives the
        // fields no fixed order.
        for (Map.Entry<String, String> item : params.entrySet()) {
            if (item.getValue() != null)
                builder.addFormDataPart(item.getKey(), item.getValue());
        }

        // tjfs is added outside params, as the decimal text of submitWay; for example, 2 becomes
        // "2".
        builder.addFormDataPart("tjfs", submitWay + "");

        // Files under the fileList key are sent as parts named photofile, with a file name of
        // "photofile_" plus the upload name. A key that is present must map to a non-null list,
        // because the loop iterates it directly.
        if (files.containsKey("fileList")) {
            List<? extends FileBean> attachmentFiles = files.get("fileList");

            for (FileBean file : attachmentFiles) {
                // A null path becomes an empty path, which exists() rejects, so files with no path
                // or missing on disk are left out without failing the upload.
                File tempFile = new File(file.getPath() == null ? "" : file.getPath());
                if (tempFile.exists()) {
                    builder.addFormDataPart("photofile", "photofile_" + file.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), tempFile));
                }
            }
        }

        if (files.containsKey("attachFile")) {
            List<? extends FileBean> pictureFiles = files.get("attachFile");

            for (FileBean file : pictureFiles) {
                File tempFile = new File(file.getPath() == null ? "" : file.getPath());
                if (tempFile.exists()) {
                    builder.addFormDataPart("attachFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), tempFile));
                }
            }
        }

        return EasyHttp.post("landscape/saveLandscape")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(builder.build())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof retrofit2.HttpException) {
                        return Observable.just(((retrofit2.HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(json -> {
                    ApiResult<String> result = new ApiResult<String>();
                    try {
                        // For the empty string from the error branch, Gson returns null, which the
                        // check below turns into a failed result; malformed JSON throws and leaves
                        // the fresh result marked as failed.
                        result = new Gson().fromJson(json, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    if (result == null) {
                        result = new ApiResult<String>();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts to the same save endpoint as submitScenery with a fixed tjfs of "2" and only location
     * and id fields, with no user, status or files. landscapeBh goes into the bh part and huamnBh
     * into landscapebh.
     */
    public Observable<ApiResult<String>> addNewSceneryWithoutProperty(String coor, String defaultCoor, String taskId, String landscapeBh,String huamnBh) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", landscapeBh);
        builder.addFormDataPart("landscapebh", huamnBh);

        return EasyHttp.post("landscape/saveLandscape")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(builder.build())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof retrofit2.HttpException) {
                        return Observable.just(((retrofit2.HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    // An empty string from this branch makes new JSONObject throw below, and the
                    // catch yields success=false.
                    return Observable.just("");
                })
                .map(json -> {
                    ApiResult<String> result = new ApiResult<String>();
                    try {
                        // All three keys are read before any setter runs, so a reply lacking
                        // content, even one with success true, comes back as success=false without
                        // the server's message.
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteScenery(String bh, int isAdd) {
        // isAdd is sent as its decimal text, and non-HTTP failures stay errors, as in
        // getSceneryInfoDetail.
        return EasyHttp.get("landscape/deleteLandscapeQg")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("isAdd", String.valueOf(isAdd))
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof retrofit2.HttpException) {
                        return Observable.just(((retrofit2.HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.error(throwable);
                })
                .map(json -> {
                    ApiResult<String> result = new ApiResult<String>();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        result.setSuccess(success);
                        result.setMessage(message);
                        // The server's message is also put in the data field; a reply lacking
                        // success or message yields success=false.
                        result.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }
}
