/*
 * Builds HTTP requests with EasyHttp against HouseUrlManager's base URL and turns each raw String
 * response into an ApiResult. Every method uses the same chain: execute as String, recover from a
 * failure whose cause is a retrofit HttpException by reading its error body so the server's JSON
 * still reaches the parser, map the JSON into an ApiResult, and subscribe on the io scheduler.
 * Other failures differ by method: the two lookups and the delete pass them on as stream errors,
 * while the two save calls replace them with an empty string, which then fails parsing and yields
 * success false. Submissions and deletions go out as multipart form bodies.
 */
package com.ixderio.agmobile.house.oldtree.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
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

public class OldTreeRepository implements IOldTreeRepository {
    @Override
    public Observable<ApiResult<OldTreeInfoBean>> getOldTreeInfoDetail(final String bh, String fz) {
        GetRequest request = EasyHttp.get("oldTrees/getOldTrees")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        // An HTTP failure yields its error body. Any other failure ends this stream with that
        // error.
        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        //HTTP错误时取错误响应体，其他错误原样传出
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<OldTreeInfoBean>>() {
                    @Override
                    public ApiResult<OldTreeInfoBean> apply(String response) throws Exception {
                        ApiResult<OldTreeInfoBean> result = new ApiResult<>();
                        JSONObject object = new JSONObject(response);
                        LogUtil.e("" + response.toString());
                        // getBoolean and getString throw when success or message is missing, and
                        // nothing in this map catches that, so such a body ends the stream with a
                        // JSONException.
                        boolean success = object.getBoolean("success");
                        String message = object.getString("message");
                        if (success) {
                            OldTreeInfoBean bean = null;
                            // A bean is only reported when content is non-empty and GsonUtils
                            // returns a non-null object; an empty content on a successful call
                            // still comes back as success false with the server message.
                            String content = object.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                bean = GsonUtils.getObject(content, OldTreeInfoBean.class);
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
                            result.setMessage(message);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Writes dcrId, status and taskId into the caller's own params map, so that map is changed by
     * the call, then sends each non-null entry plus tjfs and every file that exists on disk as one
     * multipart POST to the save endpoint.
     */
    @Override
    public Observable<ApiResult<String>> submitOldTree(final HashMap<String, String> params, final Map<String, List<? extends FileBean>> chooseImgs, boolean isFinal, int tjfs) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();

        //上报人ID
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        // dcrId is only added when the current user has an id; with a null id, any dcrId already
        // in params is sent as it was.
        if (userId != null) {
            params.put("dcrId", userId);
        }

        // status is 2 for a final submission and 1 otherwise, overwriting any status the caller
        // put in params.
        if(isFinal){
            params.put("status", "2");
        }else {
            params.put("status", "1");
        }

        String currentTaskId = MyTaskManager.getInstance().getMyTaskId();
        // taskId comes from the task MyTaskManager holds and is only set when non-empty; otherwise
        // a taskId already in params is kept.
        if(!TextUtils.isEmpty(currentTaskId)){
            params.put("taskId",currentTaskId);
        }

        //添加表单内容
        for (Map.Entry<String, String> stringEntry : params.entrySet()) {
            // Entries with a null value are left out of the body; empty strings are still sent as
            // parts.
            if (stringEntry.getValue() != null) {
                builder.addFormDataPart(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        // 提交方式
        builder.addFormDataPart("tjfs", tjfs + "");

        //打包上传图片
        if (chooseImgs.containsKey("fileList")) {
            // Each photo becomes a part named photofile whose file name is photofile_ followed by
            // getNameForUpload(); a null path becomes an empty path, which never exists, so that
            // photo is skipped.
            List<? extends FileBean> takePhotos = chooseImgs.get("fileList");
            for (FileBean photo : takePhotos) {
                File file = new File(photo.getPath() == null ? "" : photo.getPath());
                // Files no longer on disk are dropped from the upload without any error or flag in
                // the result.
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_".concat(photo.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        //打包上传附件
        if (chooseImgs.containsKey("attachFile")) {
            List<? extends FileBean> takePhotos1 = chooseImgs.get("attachFile");
            for (FileBean photo : takePhotos1) {
                File file = new File(photo.getPath() == null ? "" : photo.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("attachFile", photo.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        // The same save endpoint is also used by addNewOldTreeWithoutProperty, which sends only a
        // few location and task fields.
        PostRequest request = EasyHttp.post("oldTrees/saveOldTrees")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    //HTTP错误时取错误响应体，其他错误返回空串
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // The body is parsed straight into ApiResult<String> through
                    // ApiResultStringType; Gson returns null for the empty string produced by a
                    // non-HTTP failure, and that case and any parse exception both give a fresh
                    // result with success false and no message.
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        ApiResult<String> parsed = new Gson().fromJson(s, new ApiResultStringType(this).getType());
                        if (parsed != null) {
                            result = parsed;
                        } else {
                            result.setSuccess(false);
                        }
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Queries the gardens/getGardens endpoint by bh and parses its content into a
     * GardenGreenDetailInfoBean with a plain Gson rather than GsonUtils.
     */
    @Override
    public Observable<ApiResult<GardenGreenDetailInfoBean>> getOldTreeInfo(String bh) {
        GetRequest request = EasyHttp.get("gardens/getGardens")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        //HTTP错误时取错误响应体，其他错误原样传出
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<GardenGreenDetailInfoBean>>() {
                    @Override
                    public ApiResult<GardenGreenDetailInfoBean> apply(String response) throws Exception {


                        ApiResult<GardenGreenDetailInfoBean> result = new ApiResult<>();
                        GardenGreenDetailInfoBean bean = null;
                        JSONObject obj = new JSONObject(response);
                        Log.i("ojc garden result", response);
                        boolean isSuccess = obj.getBoolean("success");
                        String message = obj.getString("message");
                        // As in getOldTreeInfoDetail, success needs both a true flag and a
                        // non-empty content that Gson turns into a non-null bean.
                        if (isSuccess) {
                            String content = obj.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                bean = gson.fromJson(content, GardenGreenDetailInfoBean.class);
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
                            // When StringUtil.isNull reports the message as null, the content
                            // field's text is used as the error message; if content is also
                            // missing, getString throws and the stream fails.
                            result.setMessage(StringUtil.isNull(message) ? obj.getString("content") : message);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts bh and the two deletion reasons as multipart fields; non-HTTP failures still end the
     * stream, unlike the save calls, which map them to success false.
     */
    @Override
    public Observable<ApiResult<String>> deleteOldTree(String bh, String trqmzcsyy, String qtscyy) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();

        //添加表单内容
        builder.addFormDataPart("trqmzcsyy",trqmzcsyy);
        builder.addFormDataPart("qtscyy",qtscyy);
        builder.addFormDataPart("bh",bh);
        PostRequest request = EasyHttp.post("oldTrees/deleteOldTrees")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    // Any parse failure becomes success false rather than a stream error; a
                    // non-HTTP error is passed on.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        result.setSuccess(success);
                        result.setMessage(message);
                        // data mirrors message here, so callers can read the server text from
                        // either; addNewOldTreeWithoutProperty puts content in data instead.
                        result.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    //添加古树
    public Observable<ApiResult<String>> addNewOldTreeWithoutProperty(String coor, String defaultCoor,String taskId,String bh,String gardensbh) {
        // Creates a record at the save endpoint with tjfs fixed to 2 and only coor, defaultCoor,
        // taskId, bh and gardensbh, with no photos, status or user id.
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        // 提交方式
        builder.addFormDataPart("tjfs","2");
        builder.addFormDataPart("coor",coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId",taskId);
        builder.addFormDataPart("bh",bh);
        builder.addFormDataPart("gardensbh",gardensbh);
        PostRequest request = EasyHttp.post("oldTrees/saveOldTrees").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    //HTTP错误时取错误响应体，其他错误返回空串
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        // The empty string from a non-HTTP failure makes the JSONObject
                        // constructor throw, so it lands in the catch below with success false.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // content is required: a reply with success true but no content makes
                        // getString throw, and the catch then reports success false even though
                        // the server saved the record.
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
}
