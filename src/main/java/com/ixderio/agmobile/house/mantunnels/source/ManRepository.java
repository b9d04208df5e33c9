/*
 * Carries out the passage-record operations against the server with EasyHttp, using
 * HouseUrlManager's base URL for every call. Reads are GET requests with bh as a query parameter;
 * writes build a multipart form body and POST it. Each chain fetches the raw reply as a String,
 * turns an HTTP error into its error body so the server's JSON is parsed like a normal reply, maps
 * that JSON into an ApiResult, and runs on the io scheduler. No state is kept between calls;
 * submitManTunnel alone adds values from the logged-in user and the current task.
 */
package com.ixderio.agmobile.house.mantunnels.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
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
 * 地下通道数据仓库
 */
public class ManRepository implements IManRepository {

    @Override
    public Observable<ApiResult<ManInfoBean>> getManTunnelInfoDetail(String bh, String taskId) {
        GetRequest request = EasyHttp.get("man/getMan")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    // An HTTP error reply keeps its body, which is parsed below exactly like a
                    // normal reply. Any other failure reaches the subscriber as an error.
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        // An OkHttp response body can be read only once, so its text is captured
                        // here and passed on as the reply.
                        String str = httpException.response().errorBody().string();
                        return Observable.just(str);
                    }
                    return Observable.error(e);
                })
                .map(response -> {
                    ApiResult<ManInfoBean> apiResult = new ApiResult<>();
                    // getBoolean and getString throw when success or message is missing, and
                    // nothing here catches that, so such a reply reaches the subscriber as an
                    // error rather than as a failed ApiResult.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        ManInfoBean manInfoBean = null;
                        String content = jsonObject.getString("content");
                        // An empty content leaves the bean null, so a reply with success true but
                        // no content still ends as a failure with the server message.
                        if (!TextUtils.isEmpty(content)) {
                            manInfoBean = GsonUtils.getObject(content, ManInfoBean.class);
                        }
                        if (manInfoBean != null) {
                            apiResult.setData(manInfoBean);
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
    }

    @Override
    public Observable<ApiResult<String>> submitManTunnel(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isSubmit, int tjfs) {
        MultipartBody.Builder builder=new MultipartBody.Builder();

        String userRealId = LoginManager.getInstance().getCurrentUser().getUserId();  //dcrId
        // A null user id skips dcrId, leaving any value the caller put there.
        if (userRealId != null) {
            params.put("dcrId", userRealId);
        }

        // 设置状态
        if (isSubmit) {
            // 提交
            params.put("status", "2"); // 2 代表已提交
        }else {
            params.put("status", "1"); // 1 代表已草稿
        }

        // 将任务Id加入
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // A null or empty task id skips the put, so any taskId already in params is kept.
        if(!TextUtils.isEmpty(taskId)){
            params.put("taskId", taskId);
        }

        // Entries with null values are left out of the form rather than sent as empty fields.
        for (Map.Entry<String, String> entry: params.entrySet()){
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // tjfs is added after the loop, so a tjfs key inside params would produce a second part
        // with the same name; 3 is sent as the text "3".
        builder.addFormDataPart("tjfs", tjfs + "");

        // Only the fileList and attachFile keys are read; any other key in files is ignored.
        if (files.containsKey("fileList")) {
            for (FileBean file: files.get("fileList")) {
                // 遍历文件添加进去
                File f = new File(file.getPath() == null ? "" : file.getPath());
                if (f.exists()) {
                    RequestBody photoFileBody = RequestBody.create(MediaType.parse("image/*"), f);
                    // Each photo goes under the part name photofile with its upload name prefixed,
                    // so an upload name of a.jpg is sent as photofile_a.jpg.
                    builder.addFormDataPart("photofile", "photofile_".concat(file.getNameForUpload()), photoFileBody);
                }
            }
        }
        if (files.containsKey("attachFile")) {
            for (FileBean fileBean: files.get("attachFile")) {
                File f = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (f.exists()) {
                    RequestBody photoFileBody = RequestBody.create(MediaType.parse("image/*"), f);
                    builder.addFormDataPart("attachFile", fileBean.getName(), photoFileBody);
                }
            }
        }
        PostRequest request = EasyHttp.post("man/saveMan")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        String str = httpException.response().errorBody().string();
                        return Observable.just(str);
                    }
                    // Any non-HTTP failure becomes an empty reply, which Gson turns into null
                    // below, so the subscriber gets a failed ApiResult with no message instead of
                    // an error.
                    return Observable.just("");
                })
                .map(response -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        Gson gson = new Gson();
                        // Gson fills the whole ApiResult from the reply, so the reply's keys must
                        // match ApiResult's field names for success, message and data to be set.
                        apiResult = gson.fromJson(response, new TypeToken<ApiResult<String>>(){}.getType());
                        if (apiResult == null) {
                            apiResult = new ApiResult<>();
                            apiResult.setSuccess(false);
                        }
                    }catch (Exception e) {
                        // Malformed JSON ends as a failed result with no message.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        GetRequest request = EasyHttp.get("sewage/getSewage")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) e.getCause();
                            String str = httpException.response().errorBody().string();
                            return Observable.just(str);
                        }
                        return Observable.error(e);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String response) throws Exception {
                        ApiResult<RoadInfoDetail> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(response);
                        // The full raw reply is written to the info log on every call.
                        Log.i("ojc sewage result", response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            RoadInfoDetail manInfoBean = null;
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson=new Gson();
                                manInfoBean = gson.fromJson(content, RoadInfoDetail.class);
                            }
                            if (manInfoBean != null) {
                                apiResult.setData(manInfoBean);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            // When the message counts as null, a missing content key throws here
                            // and reaches the subscriber as an error.
                            apiResult.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> addNewManWithoutProperty(String coorList, String geometry, String renwudm, String status, String wsclcbh) {
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coorList);
        builder.addFormDataPart("defaultCoor", geometry);
        builder.addFormDataPart("taskId", renwudm);
        builder.addFormDataPart("bh", status);
        builder.addFormDataPart("wsclcbh", wsclcbh);

        PostRequest request = EasyHttp.post("man/saveMan")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        String str = httpException.response().errorBody().string();
                        return Observable.just(str);
                    }
                    // A non-HTTP failure becomes an empty reply; new JSONObject("") then throws,
                    // and the catch below marks the result failed, so the subscriber never gets an
                    // error.
                    return Observable.just("");
                })
                .map(response -> {
                    ApiResult<String> apiResult=new ApiResult<String>();
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        boolean success=jsonObject.getBoolean("success");
                        String message=jsonObject.getString("message");
                        // content is required too, so a reply without a content key is treated as
                        // a failure even when success is true.
                        String content=jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    }catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteMan(String bh, String scyy, String qtyy) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("wsclcscyy", scyy);
        builder.addFormDataPart("qtscyy", qtyy);
        builder.addFormDataPart("bh", bh);

        PostRequest request = EasyHttp.post("man/deleteMan")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) e.getCause();
                        String str = httpException.response().errorBody().string();
                        return Observable.just(str);
                    }
                    return Observable.error(e);
                })
                .map(response -> {
                    ApiResult<String> apiResult=new ApiResult<String>();
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        boolean success=jsonObject.getBoolean("success");
                        String message=jsonObject.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(message);
                    }catch (Exception e) {
                        e.printStackTrace();
                        // A reply missing success or message, or not JSON at all, becomes a failed
                        // result.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }
}
