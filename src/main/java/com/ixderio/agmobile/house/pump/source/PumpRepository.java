/*
 * Builds the pump HTTP calls with EasyHttp and turns each reply into an ApiResult on the io
 * scheduler. Saving and creating both post multipart bodies to the same savePump endpoint. Saving
 * builds its body from the caller's field map, the logged-in user, the active task and the file
 * lists; creating builds it from fixed coordinate fields. Fetching and deleting send plain
 * parameters. Every chain follows the same order: execute as String, swap a failure for text in
 * onErrorResumeNext, then map the text to an ApiResult.
 */
package com.ixderio.agmobile.house.pump.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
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
 * Network-backed repository for the pump endpoints under HouseUrlManager's base URL. An HTTP error
 * body is passed on as the reply text, and any other failure becomes an empty string before
 * parsing, except in the detail request, which passes the original error on.
 */
public class PumpRepository implements IPumpRepository{
    /**
     * Changes the caller's fields map in place: dcrId, status and taskId are added to it, so the
     * same map still holds them after the call returns.
     */
    @Override
    public Observable<ApiResult<String>> submitPump(HashMap<String, String> fields, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // getCurrentUser() must return a user here; only a null id is tolerated, and in that case
        // no dcrId part is sent.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId!=null){
            fields.put("dcrId", userId);
        }

        // status is "2" for a final submit and "1" for a plain save, and it overwrites any status
        // already in fields.
        if (isSubmit) {
            fields.put("status", "2");
        } else {
            fields.put("status", "1");
        }
        String activeTaskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty or null active task id leaves any taskId already in fields untouched.
        if (!TextUtils.isEmpty(activeTaskId)) {
            fields.put("taskId", activeTaskId);
        }
        for (Map.Entry<String , String> entry: fields.entrySet()){
            // Entries whose value is null send no part at all.
            if (entry.getValue()!=null){
                builder.addFormDataPart(entry.getKey(),entry.getValue());
            }
        }


        // submitType goes out as decimal text, e.g. 1 becomes "1".
        builder.addFormDataPart("tjfs", submitType + "");

        // When "fileList" is present, every list in fileMap but attachFile goes through this loop,
        // not only fileList. attachFile is sent once, by the loop after this one.
        if (fileMap.containsKey("fileList")) {
            // 照片处理
            for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {

                String key = entry.getKey();
                if (key.equals("attachFile")) {
                    continue;
                }
                for (FileBean fileBean : entry.getValue()) {
                    // A null path becomes an empty path, which names no existing file, so the
                    // exists() check below drops that bean; files missing from disk are likewise
                    // skipped without notice.
                    File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());

                    if (file.exists()) {
                        String photofile ="photofile";
                        // Lists whose key contains lfbxqxzp go under the lfbxqxzpFile part; every
                        // other list shares the photofile part.
                        if (key.contains("lfbxqxzp")) {
                            photofile = "lfbxqxzpFile";
                        }

                        // The list key is prefixed to the upload name: key fileList with name
                        // a.jpg gives fileLista.jpg.
                        String fileName = key+fileBean.getNameForUpload();

                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart(photofile, fileName, fileBody);
                    }
                }
            }
        }

        // attachFile is sent even when fileList is absent, and each of its files keeps its plain
        // getName() with no key prefix.
        if (fileMap.containsKey("attachFile")){

            for (FileBean fileBean : fileMap.get("attachFile")) {
            File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());

            if (file.exists()) {
                String photofile = "attachFile";

                String fileName = fileBean.getName();

                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart(photofile, fileName, fileBody);
            }
        }
        }

        PostRequest post = EasyHttp.post("pump/savePump").baseUrl(HouseUrlManager.getBaseUrl());
        post.requestBody(builder.build());
        // execute does nothing until subscribed; subscribeOn at the end moves the request, the
        // error swap and the parse onto the io scheduler, leaving the observing thread to the
        // caller.
        return post.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(strResult -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        // Gson returns null for "" instead of throwing, which the null check below
                        // covers; a malformed body throws and leaves the initial empty result,
                        // marked failed.
                        result = new Gson().fromJson(strResult, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    }catch (Exception e){
                        result.setSuccess(false);
                    }
                    if (result == null) {
                        result = new ApiResult<>();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<PumpInfoBean>> getPumpInfo(String bh) {
        GetRequest getRequest = EasyHttp.get("pump/getPump").baseUrl(HouseUrlManager.getBaseUrl());
        // bh is sent as a query parameter of the GET.
        getRequest.params("bh",bh);

        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            // Unlike the other calls, non-HTTP failures such as a lost connection
                            // reach the subscriber as errors.
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<PumpInfoBean>>() {
                    @Override
                    public ApiResult<PumpInfoBean> apply(String strResult) throws Exception {
                        ApiResult<PumpInfoBean> result = new ApiResult<>();

                        // The JSONObject constructor, getBoolean and getString throw on a body
                        // that is not JSON or lacks success or message, and that exception ends
                        // the stream with onError rather than a failed result.
                        JSONObject jsonObject = new JSONObject(strResult);
                        Log.i("ojc pump result", strResult);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            PumpInfoBean bean = null;
                            String content = jsonObject.getString("content");
                            // A success reply with empty content, or content that Gson turns into
                            // null, still becomes a failure carrying the server message.
                            if (!TextUtils.isEmpty(content)) {
                                bean = new Gson().fromJson(content, PumpInfoBean.class);
                            }
                            if (bean != null) {
                                result.setData(bean);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(message);
                            }
                        } else {
                            result.setSuccess(false);
                            // When StringUtil.isNull reports message as null, content is used as
                            // the failure text instead.
                            result.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> addNewPumpWithoutProperty(String coor, String defaultCoor, String taskId, String fwmj, String bh, String projectId) {
        // fwmj must parse as a double. "12.5" passes on, while "NaN" returns a failed result at
        // once without any request. Text that is not a number throws NumberFormatException right
        // away on the caller's thread.
        if (Double.isNaN(Double.parseDouble(fwmj))){//如果fwmj是NaN,直接返回报错
            ApiResult<String> apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
            apiResult.setMessage("area isNaN");
            apiResult.setData(null);
            return Observable.just(apiResult);

        }


        MultipartBody.Builder builder = new MultipartBody.Builder();
        // tjfs is fixed to "2" and only these six fields are sent; unlike submitPump, no dcrId,
        // status or files are added.
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("fwmj", fwmj);
        builder.addFormDataPart("bh", bh);

        PostRequest post = EasyHttp.post("pump/savePump").baseUrl(HouseUrlManager.getBaseUrl());
        post.requestBody(builder.build());

        return post.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(strResult -> {

                    ApiResult<String> result = new ApiResult<>();
                    try{
                        JSONObject jsonObject = new JSONObject(strResult);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // content becomes the result's data string.
                        String id = jsonObject.getString("content");
                        result.setSuccess(isSuccess);
                        result.setMessage(message);
                        result.setData(id);
                    }catch (Exception e){
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deletePump(String bh, String fwscyy, String scyynr) {
        PostRequest postRequest = EasyHttp.post("pump/deletePump").baseUrl(HouseUrlManager.getBaseUrl());
        // The three values go as form parameters of the POST rather than as a multipart body.
        postRequest.params("bh", bh);
        postRequest.params("fwscyy", fwscyy);
        postRequest.params("scyynr", scyynr);
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(strResult -> {
                    // An empty reply makes Gson return null, which is handled below; malformed
                    // JSON throws here and, unlike in submitPump, reaches the subscriber as an
                    // error.
                    ApiResult<String> result = new Gson().fromJson(strResult, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    if (result == null) {
                        result = new ApiResult<>();
                        result.setSuccess(false);
                    }
                    return result;
                }).subscribeOn(Schedulers.io());
    }
}
