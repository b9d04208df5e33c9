/*
 * Sends gas LPG station records to the server's filling endpoints and reads them back. It fetches
 * a record by bh, saves or submits a multipart form with photos and attachments, saves a minimal
 * record, and deletes a record with reasons. Each method builds an EasyHttp request on
 * HouseUrlManager's base URL and turns the raw reply string into an ApiResult. The request runs on
 * the io scheduler. HTTP errors are unwrapped to their error body so the server's JSON message
 * still gets parsed. The two save methods turn other failures into a failed result, while fetch
 * and delete pass them on as stream errors.
 */
package com.ixderio.agmobile.house.gaslpgstation.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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

/**
 * 管道燃气储罐站
 */

public class GasLpgRepository implements IGasLpgRepository {

    //获取管道燃气储罐站详情
    @Override
    public Observable<ApiResult<GasLpgInfoBean>> getGasLpgInfoDetail(String bh,String id) {

        // The reply is read as a plain String so that success, message and content can be checked
        // before any bean is built.
        Observable<String> wptObservable = EasyHttp.get("filling/getFilling")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // An HTTP error still carries the server's JSON body, so it is passed on for
                    // parsing. Any other failure is passed on as it is.
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.error(throwable);
                });

        Observable<ApiResult<GasLpgInfoBean>> detailObservable =
                wptObservable
                        .map(jsonStr -> {
                            ApiResult<GasLpgInfoBean> apiResult = new ApiResult<>();
                            // A non-JSON string throws here, and nothing in this map catches it.
                            // Such replies, like network failures, reach the subscriber as an
                            // error, not as a failed ApiResult.
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // getBoolean and getString throw when success or message is absent,
                            // and that also ends the stream with an error instead of a failed
                            // result.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // content is read as text and handed to Gson. An empty text, or
                                // one Gson parses to null, gives a failed result carrying the
                                // server's message even though success was true.
                                String content = jsonObject.getString("content");
                                GasLpgInfoBean data = null;
                                if (!TextUtils.isEmpty(content)) {
                                    data = new Gson().fromJson(content, GasLpgInfoBean.class);
                                }
                                if (data != null) {
                                    apiResult.setData(data);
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
                        })
                        .subscribeOn(Schedulers.io());

        return detailObservable;
    }


    @Override
    public Observable<ApiResult<String>> submitGasLpg(HashMap<String, String> detailMap,
                                                      Map<String, List<? extends FileBean>> files, boolean isSubmit,int tjfs) {
        // One multipart body carries the caller's fields plus status, dcrId, taskId and tjfs,
        // followed by the photo and attachment files. detailMap is changed in place, so the
        // caller's map keeps the keys added here.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The user id is sent as dcrId only when present.
        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (dcrId != null) {
            detailMap.put("dcrId", dcrId);
        }

        // status 2 marks a submission and 1 a plain save. For example, isSubmit=true with tjfs=1
        // sends status=2 and tjfs=1.
        if (isSubmit) {
            detailMap.put("status", "2");
        } else {
            detailMap.put("status", "1");
        }
        // The current task id is added only when non-empty, so a save made outside a task sends no
        // taskId field.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            detailMap.put("taskId",taskId);
        }


        // Entries with a null value are left out of the form, including any null the caller put
        // in.
        for (Map.Entry<String, String> entity : detailMap.entrySet()) {
            if (entity.getValue() != null) {
                builder.addFormDataPart(entity.getKey(), entity.getValue());
            }
        }
        builder.addFormDataPart("tjfs", tjfs + "");
        // Each photo goes under part name photofile with filename "photofile_" plus
        // getNameForUpload(). A null path becomes an empty path, which fails exists(), so beans
        // without a file on disk are skipped without error.
        if (files.containsKey("fileList")) {
            List<? extends FileBean> fileList = files.get("fileList");
            for (FileBean file : fileList) {
                File file2 = new File(file.getPath() == null ? "" : file.getPath());
                if (file2.exists()) {
                    builder.addFormDataPart("photofile", "photofile_" + file.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file2));
                }
            }
        }

        if (files.containsKey("attachFile")) {
            List<? extends FileBean> fileList2 = files.get("attachFile");
            for (FileBean file : fileList2) {
                File file2 = new File(file.getPath() == null ? "" : file.getPath());
                if (file2.exists()) {
                    builder.addFormDataPart("attachFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file2));
                }
            }
        }

        PostRequest postRequest = EasyHttp.post("filling/saveFilling")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        // Failures other than HTTP errors become an empty string here instead of an error, so they
        // reach the subscriber as a failed ApiResult.
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                }).map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // Gson fills the whole ApiResult from the reply. Malformed JSON throws,
                        // and the catch leaves the fresh result marked failed.
                        apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }
                    // Gson returns null for an empty string, so the "" produced for a non-HTTP
                    // failure ends here as a failed result with no message.
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }


    /**
     * Saves a minimal record with tjfs fixed at "2", sending the given coordinates, taskId, bh and
     * wsclcbh. It is not declared in IGasLpgRepository, so callers must hold this class to use it.
     */
    public Observable<ApiResult<String>> addNewFillingWithoutProperty(String coordinate,String defaultCoordinate,String taskId,String bh,String wsclcbh) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs","2");
        builder.addFormDataPart("coor",coordinate);
        builder.addFormDataPart("defaultCoor",defaultCoordinate);
        builder.addFormDataPart("taskId",taskId);
        builder.addFormDataPart("bh",bh);
        builder.addFormDataPart("wsclcbh",wsclcbh);

        PostRequest postRequest = EasyHttp.post("filling/saveFilling")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // The reply is read field by field. A reply missing success, message or
                        // content throws and is caught, as does the "" produced for a non-HTTP
                        // failure, and either gives a failed result with no message.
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
    public Observable<ApiResult<String>> deleteFilling(String bh,String wsclcscyy, String qtscyy) {
        // wsclcscyy, qtscyy and bh go out as query parameters. As in the fetch, failures other
        // than HTTP errors reach the subscriber as stream errors.
        Observable<String> wptObservable = EasyHttp.get("filling/deleteFilling")
                .params("wsclcscyy", wsclcscyy)
                .params("qtscyy", qtscyy)
                .params("bh",bh)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.error(throwable);
                });

        Observable<ApiResult<String>> submitObservable = wptObservable
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        // The server's message is stored both as message and as data, so callers
                        // can read it from either field.
                        apiResult.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

        return submitObservable;
    }
}
