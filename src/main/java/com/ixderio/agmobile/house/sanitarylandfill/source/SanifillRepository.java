/*
 * Calls the landfill endpoints under guards/ on HouseUrlManager's base URL through EasyHttp, and
 * returns RxJava Observables subscribed on the io scheduler. Each method first builds a request: a
 * query parameter for the detail read, or a multipart form for writes. onErrorResumeNext then
 * swaps an HTTP error status for its error body text, and a map step turns the reply text into an
 * ApiResult. Failures surface in different ways: getSaniFillInfoDetail lets JSON problems end the
 * stream, while the write methods mostly fold them into an ApiResult with success false. Before
 * sending, submission adds the logged-in user, a status and the current task id from
 * MyTaskManager.
 */
package com.ixderio.agmobile.house.sanitarylandfill.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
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
 * @desc 获取生活垃圾填理场详细信息、提交信息、删除生活垃圾填理场
 */
public class SanifillRepository implements ISaniFillRepository {
    @Override
    public Observable<ApiResult<SaniFillInfoBean>> getSaniFillInfoDetail(String bh, String taskId) {
        String url = "guards/getRubbishLandFill";
        return EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error status still carries a JSON body, so it is parsed like a
                        // normal reply to keep the server message. Any other failure is passed
                        // on as it is.
                        if (throwable.getCause() instanceof HttpException){
                            String errorJson = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(errorJson);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<SaniFillInfoBean>>() {
                    @Override
                    public ApiResult<SaniFillInfoBean> apply(String s) throws Exception {
                        ApiResult<SaniFillInfoBean> apiResult = new ApiResult<>();
                        // Parse errors are not caught here. A body that is not JSON ends the stream
                        // with an error rather than a failed ApiResult.
                        JSONObject jsonObject = new JSONObject(s);
                        // Both "success" and "message" must be present. A missing key throws a
                        // JSONException and ends the stream with an error, the same way a bad body
                        // does.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success){
                            // Read only on success. A successful reply without a "content" key
                            // also throws here.
                            String content = jsonObject.getString("content");
                            SaniFillInfoBean saniFillInfoBean = null;
                            // Empty content leaves the bean null, so a reply of
                            // {"success":true,"message":"ok","content":""} gives an ApiResult with
                            // success false and message "ok".
                            if (!TextUtils.isEmpty(content)) {
                                // The content string is itself JSON and is parsed a second time,
                                // into the his and real records.
                                saniFillInfoBean = new Gson().fromJson(content, SaniFillInfoBean.class);
                            }
                            if (saniFillInfoBean != null){
                                apiResult.setData(saniFillInfoBean);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        }else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage(message);
                        }
                        return  apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves a landfill record from coordinates only, with tjfs fixed at "2" and no other fields or
     * files. Its reply handling matches submitSaniFilling's fallback, but the reply is parsed
     * field by field instead of through Gson.
     */
    public Observable<ApiResult<String>> addNewSaniFillingWithoutProperty(String coor, String defaultCoor, String taskId,String bh, String rubbishlandfillbh) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");//提交方式
        builder.addFormDataPart("coor", coor);//上传坐标
        builder.addFormDataPart("defaultCoor",defaultCoor);//默认坐标
        builder.addFormDataPart("taskId", taskId);//调查ID
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("rubbishlandfillbh", rubbishlandfillbh);

        String url = "guards/saveRubbishLandFill";
        PostRequest postRequest = EasyHttp.post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return  postRequest.execute(String.class)
                .onErrorResumeNext((Throwable throwable) -> {
                    if (throwable.getCause() instanceof HttpException){
                        String errorJson = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorJson);
                    }
                    // Any failure other than an HTTP status becomes "". That empty string fails
                    // the JSON parse in the map step, so the subscriber gets success false with no
                    // message instead of an error.
                    return Observable.just("");
                })
                .map((String s) -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // "content" is required as well. A reply without it reaches the catch
                        // before any setter runs, so even a server success ends as success false
                        // with no message.
                        String content = jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    } catch (Exception e){
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the record number and both delete reasons as form fields. The reply's message is
     * returned as both the message and the data.
     */
    @Override
    public Observable<ApiResult<String>> deleteSaniFilling(String bh, String deleteReason,String otherDeleteReason) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("wsclcscyy", deleteReason);
        builder.addFormDataPart("qtscyy", otherDeleteReason);
        builder.addFormDataPart("bh", bh);

        String url = "guards/deleteRubbishLandFill";
        PostRequest postRequest = EasyHttp.post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return  postRequest.execute(String.class)
                .onErrorResumeNext((Throwable throwable) -> {
                    if (throwable.getCause() instanceof HttpException){
                        String errorJson = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorJson);
                    }
                    // Unlike the save methods, a failure that is not an HTTP status is passed to
                    // the subscriber's onError.
                    return Observable.error(throwable);
                })
                .map((String s) -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        // The delete reply's "content" is never read, so the data carries the
                        // message text.
                        apiResult.setData(message);
                    } catch (Exception e){
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitSaniFilling(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> requestFileParams, boolean isActualInfoData, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The current user is dereferenced here, so this throws if getCurrentUser returns null.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null){
            // Writes into the caller's own map, so dcrId, status and taskId stay in requestParams
            // after the call and overwrite any values the caller put under those keys.
            requestParams.put("dcrId", userId);
        }
        //是否提交
        if (isActualInfoData) {
            requestParams.put("status", "2");
        }else {
            requestParams.put("status", "1");
        }
        //有当前任务时添加任务ID
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // With no current task id, any taskId the caller already put in the map is sent unchanged.
        if (!TextUtils.isEmpty(myTaskId)){
            requestParams.put("taskId",myTaskId);
        }
        //请求参数
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            // Entries with null values are skipped, so they never reach the form.
            if (entry.getValue() != null){
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        //提交方式  1  拍照  2  坐标
        builder.addFormDataPart("tjfs", "" + submitType);

        //二进制文件上传图片
        if (requestFileParams.containsKey("fileList")){
            List<? extends FileBean> beans = requestFileParams.get("fileList");
            for (FileBean fileBean : beans) {
                // A null path becomes "", which does not exist as a file, so that bean is skipped.
                // Missing files are dropped without any error.
                File imgfile = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (imgfile.exists()){
                    // The part's file name gets a "photofile_" prefix, so an upload name of
                    // "a.jpg" is sent as "photofile_a.jpg".
                    String imageName = "photofile_".concat(fileBean.getNameForUpload());
                    builder.addFormDataPart("photofile", imageName, RequestBody.create(MediaType.parse("image/*"), imgfile));
                }
            }
        }
        //二进制文件上传文件
        if (requestFileParams.containsKey("attachFile")){
            List<? extends FileBean> beans = requestFileParams.get("attachFile");
            for (FileBean fileBean : beans) {
                File imgfile = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (imgfile.exists()){
                    String documentName = fileBean.getName();
                    builder.addFormDataPart("attachFile", documentName, RequestBody.create(MediaType.parse("image/*"), imgfile));
                }
            }
        }
        String url = "guards/saveRubbishLandFill";
        PostRequest postRequest = EasyHttp.post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return  postRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException){
                            String errorJson = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(errorJson);
                        }
                        // A failure other than an HTTP status becomes "". Gson returns null for
                        // empty input, so the null check below turns it into success false.
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        ApiResult<String> apiResult = new ApiResult<>();
                        try {
                            Gson gson = new Gson();
                            // Gson maps the whole reply onto ApiResult<String>, with the TypeToken
                            // keeping the generic data type for the content.
                            apiResult = gson.fromJson(s, new TypeToken<ApiResult<String>>() {}.getType());
                        } catch (Exception e){
                            // The assignment above did not happen, so apiResult is still the fresh
                            // instance created before the try.
                            apiResult.setSuccess(false);
                        }
                        // Covers Gson returning null, which happens for the "" produced by the
                        // error fallback, so the subscriber always receives an ApiResult.
                        if (apiResult == null){
                            apiResult = new ApiResult<>();
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
