/*
 * Talks to the house backend over HTTP through EasyHttp, using HouseUrlManager's base URL. Each
 * method builds either a GET with a bh parameter or a multipart POST, and subscribes on the io
 * scheduler. An HTTP error response is replaced by its error body string, so the server's JSON
 * still reaches the map step and becomes an ApiResult. The two fetch methods and deleteUroad pass
 * non-HTTP failures on as stream errors. submitUroadTunnel and addNewUroadWithoutProperty turn
 * those failures into an empty body, which their parsing maps to a failed result. The methods
 * share no state.
 */
package com.ixderio.agmobile.house.uroadtunnel.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class UroadRepository implements IUroadRepository {
    @Override
    public Observable<ApiResult<UroadInfoBean>> getUroadTunnelInfoDetail(String bh, String projectId) {
        // Only bh is sent as a query parameter; projectId does not reach the request.
        return EasyHttp.get("uroad/getUroad")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        String errorBody = "";
                        // EasyHttp wraps the retrofit HttpException as the cause, so the cause is
                        // checked and not the thrown exception itself.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException x = (HttpException) throwable.getCause();
                            // A 4xx or 5xx body is read as text and fed to map as if it were a
                            // normal response, so a server error message ends up in
                            // ApiResult.message.
                            errorBody = x.response().errorBody().string();
                        } else {
                            // Failures with no HTTP response, such as a lost connection, end the
                            // stream with onError instead of producing an ApiResult.
                            return Observable.error(throwable);
                        }
                        return Observable.just(errorBody);
                    }
                })
                .map(new Function<String, ApiResult<UroadInfoBean>>() {
                    @Override
                    public ApiResult<UroadInfoBean> apply(String result) throws Exception {
                        ApiResult<UroadInfoBean> returnResult = new ApiResult<>();
                        // A non-JSON body makes this constructor throw, so it ends the stream with
                        // an error rather than a failed ApiResult, as a non-HTTP failure does.
                        JSONObject jSONObject = new JSONObject(result);
                        boolean isSuccess = jSONObject.getBoolean("success");
                        // getBoolean and getString throw when the key is absent, which also ends
                        // the stream with an error.
                        String errorMsg = jSONObject.getString("message");
                        if (isSuccess) {
                            UroadInfoBean info = null;
                            String content = jSONObject.getString("content");
                            // An empty content with success true still becomes a failed result,
                            // carrying the server's message.
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                info = gson.fromJson(content, UroadInfoBean.class);
                            }
                            if (info != null) {
                                returnResult.setData(info);
                                returnResult.setSuccess(true);
                            } else {
                                returnResult.setSuccess(false);
                                returnResult.setMessage(errorMsg);
                            }
                        } else {
                            returnResult.setSuccess(false);
                            returnResult.setMessage(errorMsg);
                        }
                        return returnResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitUroadTunnel(HashMap<String, String> params, Map<String, List<? extends FileBean>> filesMap, boolean isFinalUpload, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The current user's id is sent as dcrId. The caller's params map is modified in place,
        // both here and by the status and taskId entries below.
        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (dcrId != null) {
            params.put("dcrId", dcrId);
        }
        // status is 2 for a final upload and 1 otherwise.
        if (isFinalUpload) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // A non-empty active task id from MyTaskManager replaces any taskId already in params.
        if (!TextUtils.isEmpty(myTaskId)) {
            params.put("taskId", myTaskId);
        }

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Entries with a null value are left out of the form instead of being sent.
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        //提交方式
        builder.addFormDataPart("tjfs", submitType + "");
        // Only the fileList and attachFile keys are read; files under any other key are not
        // uploaded.
        if (filesMap.containsKey("fileList")) {
            List<? extends FileBean> filesPic = filesMap.get("fileList");
            for (FileBean bean : filesPic) {
                // A null path becomes an empty path, which does not exist, so that bean is skipped
                // along with any missing file.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    // Every photo uses the part name photofile, with a filename prefixed by
                    // photofile_. For example, getNameForUpload of a.jpg gives photofile_a.jpg.
                    builder.addFormDataPart("photofile", "photofile" + "_" + bean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (filesMap.containsKey("attachFile")) {
            List<? extends FileBean> attachFile = filesMap.get("attachFile");
            for (FileBean bean : attachFile) {
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", bean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        PostRequest request = EasyHttp.post("uroad/saveUroad")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    String errorBody = "";
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException x = (HttpException) throwable.getCause();
                        errorBody = x.response().errorBody().string();
                    }
                    return Observable.just(errorBody);
                })
                .map(result -> {
                    ApiResult<String> uploadResult = new ApiResult<>();
                    try {
                        Gson gson = new Gson();
                        // The whole body is deserialised directly into ApiResult<String>. An empty
                        // body makes Gson return null, which is handled below.
                        uploadResult = gson.fromJson(result, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // A malformed body throws before the assignment, so uploadResult is still
                        // the instance created above and is marked failed.
                        uploadResult.setSuccess(false);
                    }
                    // This covers the empty-body case, so subscribers never receive null.
                    if (uploadResult == null) {
                        uploadResult = new ApiResult<>();
                        uploadResult.setSuccess(false);
                    }
                    return uploadResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        return EasyHttp.get("sewage/getSewage")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        String errorBody = "";
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException x = (HttpException) throwable.getCause();
                            errorBody = x.response().errorBody().string();
                        } else {
                            // As in getUroadTunnelInfoDetail, only HTTP failures are turned into a
                            // body; other errors end the stream.
                            return Observable.error(throwable);
                        }
                        return Observable.just(errorBody);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String result) throws Exception {
                        ApiResult<RoadInfoDetail> returnResult = new ApiResult<>();
                        // Parsing happens before the log line, so a non-JSON body errors the
                        // stream without being logged.
                        JSONObject jSONObject = new JSONObject(result);
                        Log.i("ojc sewage result",result);
                        boolean isSuccess = jSONObject.getBoolean("success");
                        String errorMsg = jSONObject.getString("message");
                        if (isSuccess) {
                            RoadInfoDetail info = null;
                            String content = jSONObject.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                info = gson.fromJson(content, RoadInfoDetail.class);
                            }
                            if (info != null) {
                                returnResult.setData(info);
                                returnResult.setSuccess(true);
                            } else {
                                returnResult.setSuccess(false);
                                returnResult.setMessage(errorMsg);
                            }
                        } else {
                            returnResult.setSuccess(false);
                            // When the failure message is empty, as judged by StringUtil.isNull,
                            // the content field is used as the message instead.
                            returnResult.setMessage(StringUtil.isNull(errorMsg) ? jSONObject.getString("content") : errorMsg);
                        }
                        return returnResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves a uroad record with only its coordinates and ids (tjfs = 2).
     */
    @Override
    public Observable<ApiResult<String>> addNewUroadWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String wsclcbh) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("wsclcbh", wsclcbh);
        PostRequest request = EasyHttp.post("uroad/saveUroad")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        // A failure with no HTTP response yields an empty body here. new JSONObject of that throws
        // inside the try, so the result comes back with success false.
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    String errorBody = "";
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException x = (HttpException) throwable.getCause();
                        errorBody = x.response().errorBody().string();
                    }
                    return Observable.just(errorBody);
                })
                .map(response -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject res = new JSONObject(response);
                        boolean isSuccress = res.getBoolean("success");
                        String msg = res.getString("message");
                        // content is required even when success is true. If it is missing,
                        // getString throws before any field is set, and the result is marked
                        // failed.
                        String content = res.getString("content");
                        apiResult.setSuccess(isSuccress);
                        apiResult.setMessage(msg);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        // The parse error is only printed; the ApiResult carries no message
                        // explaining it.
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<ApiResult<String>> deleteUroad(String bh, String wsclcscyy, String qtscyy) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The two reason fields are sent as separate parts next to bh.
        builder.addFormDataPart("wsclcscyy", wsclcscyy);
        builder.addFormDataPart("qtscyy", qtscyy);
        builder.addFormDataPart("bh", bh);
        PostRequest request = EasyHttp.post("uroad/deleteUroad")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    String errorBody = "";
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException x = (HttpException) throwable.getCause();
                        errorBody = x.response().errorBody().string();
                    } else {
                        // Unlike the two save calls, deletion passes non-HTTP failures to the
                        // subscriber as stream errors.
                        return Observable.error(throwable);
                    }
                    return Observable.just(errorBody);
                })
                .map(response -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject res = new JSONObject(response);
                        boolean isSuccress = res.getBoolean("success");
                        String msg = res.getString("message");
                        apiResult.setSuccess(isSuccress);
                        apiResult.setMessage(msg);
                        // The server message is also stored as data, because no content field is
                        // read from the delete response.
                        apiResult.setData(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }
}
