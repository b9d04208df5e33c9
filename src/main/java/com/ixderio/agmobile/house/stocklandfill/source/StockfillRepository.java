/*
 * Builds EasyHttp requests for stock landfill records, runs them on the IO scheduler, and turns
 * the server's JSON reply into an ApiResult. Every method follows the same chain: build a query or
 * multipart form, execute it as a String, recover from errors in onErrorResumeNext, then parse in
 * map. Detail and delete read the reply field by field with JSONObject, and submit maps the whole
 * reply with Gson. submitStockFilling also pulls the logged-in user id from LoginManager and the
 * current task id from MyTaskManager, and writes them into the caller's form map.
 */
package com.ixderio.agmobile.house.stocklandfill.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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
 * Posts to the guards endpoints under HouseUrlManager's base URL. If the server answers with an
 * HTTP error, its body is passed on as if it were the response, so the map step can still read
 * success and message. Any other failure becomes an empty string, except in the detail and delete
 * requests, which pass the original error on.
 */
public class StockfillRepository implements IStockFillRepository {

    /**
     * 获取存量土方详情
     *
     * @param bh
     * @param stocklandfillbh 存量土方办件编号
     */
    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<StockFillInfoBean>> getStockFillInfoDetail(String bh, String stocklandfillbh) {
        // The record is looked up by bh alone, which is sent as a query parameter.
        GetRequest getRequest = EasyHttp.get("guards/getStockLandFill")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // The library wraps Retrofit's HttpException, so the exception is found as
                        // the cause. Its error body is read here synchronously, and an OkHttp body
                        // can be consumed only once.
                        if (throwable.getCause() instanceof HttpException){
                            String errorStr = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(errorStr);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, com.ixderio.agmobile.common.lib.net.model.ApiResult<StockFillInfoBean>>() {
                    @Override
                    public com.ixderio.agmobile.common.lib.net.model.ApiResult<StockFillInfoBean> apply(String s) throws Exception {
                        com.ixderio.agmobile.common.lib.net.model.ApiResult<StockFillInfoBean> apiResult = new com.ixderio.agmobile.common.lib.net.model.ApiResult<>();
                        // There is no try block here, so a body that is not JSON, or that lacks
                        // success or message, throws JSONException, and the subscriber receives it
                        // in onError.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        if (success){
                            StockFillInfoBean bean = null;
                            // getString returns an object's JSON text, and returns the text "null"
                            // for a JSON null. For example, content null gives "null", which is
                            // not empty, and Gson parses it to a null bean, so the result is
                            // reported as a failure.
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)){
                                bean = new Gson().fromJson(content, StockFillInfoBean.class);
                            }
                            // A reply with success true but no usable bean is still reported as a
                            // failure, carrying the server's message.
                            if (bean != null){
                                apiResult.setData(bean);
                                apiResult.setSuccess(true);
                            }else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(msg);
                            }
                        }else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage(msg);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 新增存量土方信息(不含产权信息)
     *
     */
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>> addNewStockFillingWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String stocklandfillbh) {
        // tjfs is fixed at "2". None of the five strings may be null, because OkHttp turns each
        // value into a body from its bytes.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("stocklandfillbh", stocklandfillbh);

        // Posts to the same endpoint as submitStockFilling, but sends only these fixed fields and
        // no files.
        PostRequest postRequest = EasyHttp.post("guards/saveStockLandFill")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        String errorStr = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorStr);
                    }
                    // Any failure other than an HTTP error becomes an empty string, so the
                    // subscriber sees a failed ApiResult instead of onError.
                    return Observable.just("");
                })
                .map(s -> {
                    com.ixderio.agmobile.common.lib.net.model.ApiResult<String> apiResult = new com.ixderio.agmobile.common.lib.net.model.ApiResult<>();
                    try {
                        // An empty string fails to parse here, and the catch returns success false
                        // with no message.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        // content is required. If it is missing, this throws before any setter
                        // runs, so even a reply with success true ends as a failure.
                        String content = jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        apiResult.setData(content);
                    }catch (Exception e){
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 删除存量土方
     * @param bh
     * @param wsclcscyy 无实存量土方消失原因
     * @param qtscyy    其他消失原因
     */
    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>> deleteStockFilling(String bh, String wsclcscyy, String qtscyy) {
        // The two reason strings and bh must be non-null, for the same OkHttp reason as in the add
        // request.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("wsclcscyy", wsclcscyy);
        builder.addFormDataPart("qtscyy", qtscyy);
        builder.addFormDataPart("bh", bh);

        PostRequest postRequest = EasyHttp.post("guards/deleteStockLandFill")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        String errorStr = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorStr);
                    }
                    // Unlike add and submit, failures that are not HTTP errors reach the
                    // subscriber's onError.
                    return Observable.error(throwable);
                })
                .map(s -> {
                    com.ixderio.agmobile.common.lib.net.model.ApiResult<String> apiResult = new com.ixderio.agmobile.common.lib.net.model.ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        // The message is copied into data as well, and content is not read.
                        apiResult.setData(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     *  提交存量土方
     */
    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>> submitStockFilling(
                                                                               HashMap<String, String> formDatas,
                                                                               Map<String, List<? extends FileBean>> fileMap,
                                                                               boolean submit,
                                                                               int tjfs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // getCurrentUser must return a user. The caller's formDatas map is modified in place, so
        // dcrId, status and taskId remain in it after the call.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            formDatas.put("dcrId", userId);
        }
        //是否是提交
        if (submit) {
            // status becomes "2" when submit is true and "1" otherwise, replacing any status the
            // caller put in the map.
            formDatas.put("status", "2");   
        } else {
            formDatas.put("status", "1");   
        }
        // A non-empty task id from MyTaskManager replaces the map's taskId. When it is empty,
        // whatever the caller supplied is kept.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            formDatas.put("taskId", taskId);   
        }
        //放入表单数据
        for (Map.Entry<String, String> entry : formDatas.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());   
            }
        }
        // tjfs is added after the map entries. If formDatas also holds a tjfs key, both copies are
        // sent as separate parts.
        builder.addFormDataPart("tjfs", tjfs + "");   //tjfs 提交方式
        //放入现场照片
        if (fileMap.containsKey("fileList")) {
            List<? extends FileBean> fileList = fileMap.get("fileList");
            for (FileBean fileBean : fileList) {
                // A null path becomes an empty path, which does not exist, so that entry is
                // skipped.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (!file.exists()) {
                    continue;
                }
                builder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));   
            }
        }
        //放入办件附件
        if (fileMap.containsKey("attachFile")) {
            List<? extends FileBean> fileList = fileMap.get("attachFile");
            for (FileBean fileBean : fileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (!file.exists()) {
                    continue;
                }
                builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));   
            }
        }

        PostRequest postRequest = EasyHttp.post("guards/saveStockLandFill")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());


        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        String errorStr = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorStr);
                    }
                    // The empty string is handed to Gson, which yields null, and the check below
                    // turns that into a failed result.
                    return Observable.just("");
                })
                .map(s -> {
                    com.ixderio.agmobile.common.lib.net.model.ApiResult<String> apiResult = new com.ixderio.agmobile.common.lib.net.model.ApiResult<>();
                    try {
                        // Gson maps the whole reply onto ApiResult's own fields rather than
                        // reading success, message and content one by one. Malformed JSON throws
                        // and is caught below.
                        apiResult = new Gson().fromJson(s, new TypeToken<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // The assignment did not complete, so this marks the fresh, empty result
                        // as failed.
                        apiResult.setSuccess(false);
                    }
                    //空响应时Gson返回null
                    if (apiResult == null) {
                        apiResult = new com.ixderio.agmobile.common.lib.net.model.ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
        }
}
