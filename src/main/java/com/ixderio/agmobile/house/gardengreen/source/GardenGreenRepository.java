/*
 * Saves, reads and deletes garden-greening records on the server's gardens endpoints through
 * EasyHttp, returning each reply as an RxJava Observable of ApiResult subscribed on the io
 * scheduler. Every method builds a GET with query parameters or a POST with a multipart body,
 * executes it for the raw String body, turns an HTTP error into its error body so the server's
 * JSON can still be read, then maps that JSON into an ApiResult. No fields are kept; the base URL
 * comes from HouseUrlManager, and submitting also reads the current user and task from
 * LoginManager and MyTaskManager.
 */
package com.ixderio.agmobile.house.gardengreen.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.GsonUtils;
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
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class GardenGreenRepository implements IGardenGreenRepository {


    /**
     * Reads one record by bh from gardens/getGardens, the same endpoint and parameter
     * getGardenGreenInfo uses; this variant decodes content with GsonUtils into
     * GardenGreenInfoBean.
     */
    @Override
    public Observable<ApiResult<GardenGreenInfoBean>> getGardenGreenInfoDetail(String bh, String gardensbh) {
        return (EasyHttp.get("gardens/getGardens")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh))
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Only HTTP failures carry a response body. Any other error is passed on
                        // as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            // An HTTP error status whose body is the server's usual JSON, for
                            // example a 500 carrying success false and a message, reaches the map
                            // below as plain text and comes out as a failed ApiResult instead of a
                            // stream error.
                            return Observable.just(httpException.response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<GardenGreenInfoBean>>() {
                    @Override
                    public ApiResult<GardenGreenInfoBean> apply(String responseBody) throws Exception {
                        ApiResult<GardenGreenInfoBean> apiResult = new ApiResult<>();
                        // There is no try/catch here, so a non-JSON body makes this map
                        // throw and the stream ends with an error.
                        JSONObject json = new JSONObject(responseBody);
                        // getBoolean and getString throw JSONException when a key is missing, so a
                        // body without success or message also ends the stream with an error
                        // rather than a failed result.
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");
                        if (success) {
                            GardenGreenInfoBean bean = null;
                            // Android's JSONObject.getString coerces a nested object to its JSON
                            // text, which is what lets content be handed to the bean parser as a
                            // string.
                            String content = json.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                bean = GsonUtils.getObject(content, GardenGreenInfoBean.class);
                            }
                            // A success reply with empty content, or content that yields no bean,
                            // is still reported as a failure carrying the server's message.
                            if (bean != null) {
                                apiResult.setData(bean);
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
     * Mutates the caller's formFields map in place, adding dcrId, status and possibly taskId, so
     * those entries remain in it after the call. Every non-null form value becomes a text part,
     * then photos and attachments are added as file parts and the whole body is posted to
     * gardens/saveGardens.
     */
    @Override
    public Observable<ApiResult<String>> submitGardenGreen(HashMap<String, String> formFields,
                                                           Map<String, List<? extends FileBean>> fileMap, boolean submit, int submitType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();

        String dcid = formFields.get("dcrId");   //登记人id
        // The current user's id only fills a missing or empty dcrId; a caller-supplied one is
        // kept, and a null user id leaves the key unset.
        if (dcid == null || dcid.equals("")) {
            if (null != userId) {
                formFields.put("dcrId", userId);
            }
        }

        // Any status the caller put in formFields is overwritten here: submit true sends "2",
        // false sends "1".
        if (submit) {
            formFields.put("status", "2");   //已提交
        } else {
            formFields.put("status", "1");   //未提交
        }

        // A non-empty task id from MyTaskManager replaces any taskId the caller supplied; an empty
        // one leaves the caller's value, if any, in place.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            formFields.put("taskId", taskId);
        }

        Set<String> keys1 = formFields.keySet();
        for (Object o : keys1) {
            String key = (String) o;
            // Entries with null values are left out of the body instead of being sent as empty
            // parts.
            if (formFields.get(key) != null) {
                builder.addFormDataPart(key, formFields.get(key));
            }
        }
        // tjfs is appended after the loop, so a tjfs key in formFields is not replaced and both
        // parts would be sent; a submitType of 3, say, goes out as the text "3".
        builder.addFormDataPart("tjfs", submitType + "");


        // Only the fileList and attachFile keys of fileMap are read; any other key is ignored.
        if (fileMap.containsKey("fileList")) {
            List<FileBean> fileBeans = (List<FileBean>) fileMap.get("fileList");
            for (FileBean bean : fileBeans) {
                // A null path becomes an empty path, which never exists, so beans without a path,
                // like beans whose file has been deleted, are skipped without any error.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_" + bean.getNameForUpload(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (fileMap.containsKey("attachFile")) {
            List<FileBean> fileBeans = (List<FileBean>) fileMap.get("attachFile");
            for (FileBean bean : fileBeans) {
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    // Attachments use their plain name with no prefix.
                    builder.addFormDataPart("attachFile", bean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        PostRequest request = EasyHttp.post("gardens/saveGardens")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        LogUtil.e("提交园林绿化：" + httpException.getMessage().toString());
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(responseBody -> {
                    ApiResult<String> apiResult = new ApiResult<String>();
                    LogUtil.e("提交园林绿化：" + responseBody);
                    try {
                        String json = responseBody;
                        // The anonymous TypeToken subclass keeps the generic type
                        // ApiResult<String> at runtime so Gson can fill the whole reply envelope
                        // directly.
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ApiResult<String> parsed = gson.fromJson(json, type);
                        // Gson returns null for an empty string, so the empty body from a non-HTTP
                        // failure lands in the else branch and gives success false with no
                        // message.
                        if (parsed != null) {
                            apiResult = parsed;
                        } else {
                            apiResult.setSuccess(false);
                        }
                    } catch (Exception e) {
                        LogUtil.e("提交园林绿化：" + e.getMessage().toString());
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the record for bh from gardens/getGardens into GardenGreenDetailInfoBean using a plain
     * Gson instance; a non-HTTP error ends the stream with an error, while an HTTP error is parsed
     * from its body.
     */
    @Override
    public Observable<ApiResult<GardenGreenDetailInfoBean>> getGardenGreenInfo(String bh) {
        return (EasyHttp.get("gardens/getGardens")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh))
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<GardenGreenDetailInfoBean>>() {
                    @Override
                    public ApiResult<GardenGreenDetailInfoBean> apply(String responseBody) throws Exception {
                        ApiResult<GardenGreenDetailInfoBean> apiResult = new ApiResult<>();

                        JSONObject json = new JSONObject(responseBody);
                        // Logged after the JSONObject is built, so a body that is not JSON throws
                        // before it is ever logged.
                        Log.i("ojc garden result", responseBody);
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");
                        if (success) {
                            GardenGreenDetailInfoBean bean = null;
                            String content = json.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                // A JSON null content is read by getString as the text "null", for
                                // which Gson returns null, so that case also falls to the failure
                                // branch.
                                bean = new Gson().fromJson(content, GardenGreenDetailInfoBean.class);
                            }
                            if (bean != null) {
                                apiResult.setData(bean);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            // When StringUtil.isNull reports the message as null, the content text
                            // is used as the failure message instead; reading content here throws
                            // if that key is absent too.
                            if (StringUtil.isNull(message)) {
                                apiResult.setMessage(json.getString("content"));
                            } else {
                                apiResult.setMessage(message);
                            }
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the record bh through a GET on gardens/deleteGardens, sending sjh as trqmzcsyy and
     * pksj as qtscyy; non-HTTP errors end the stream with an error while HTTP errors are parsed
     * from their body.
     */
    @Override
    public Observable<ApiResult<String>> deleteGardenGreen(String bh, String sjh, String pksj) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        return (EasyHttp.get("gardens/deleteGardens")
                .params("trqmzcsyy", sjh)
                .params("qtscyy", pksj)
                .params("bh", bh)
                .baseUrl(HouseUrlManager.getBaseUrl()))
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.error(throwable);
                })
                .map(json -> {
                    ApiResult<String> apiResult = new ApiResult<String>();
                    try {
                        // Any parse failure, including a missing success or message key, is caught
                        // and reported as success false with no message; otherwise the message is
                        // also copied into data for callers reading that field.
                        JSONObject responseJson = new JSONObject(json);
                        boolean success = responseJson.getBoolean("success");
                        String message = responseJson.getString("message");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * 不关联图斑新增
     *
     * @param coordinates 经纬度
     * @param coor        默认经纬度
     * @param taskId      任务id
     * @param businessKey 编号
     * @param sjcj        园林编号
     */
    public Observable<ApiResult<String>> addNewGardenGreenWithoutProperty(String coordinates, String coor,
                                                                          String taskId, String businessKey, String sjcj) {
        // Posts a fixed set of six parts to the same gardens/saveGardens endpoint as
        // submitGardenGreen, with tjfs always "2" and no user, status or task lookup; taskId, the
        // coordinates and both numbers come straight from the arguments.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coordinates);
        builder.addFormDataPart("defaultCoor", coor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", businessKey);
        builder.addFormDataPart("gardensbh", sjcj);
        PostRequest request = EasyHttp.post("gardens/saveGardens")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    // A non-HTTP failure resumes with an empty string, which new JSONObject
                    // rejects, so it ends as success false through the catch below.
                    return Observable.just("");
                })
                .map(json -> {
                    ApiResult<String> apiResult = new ApiResult<String>();
                    try {
                        JSONObject responseJson = new JSONObject(json);
                        boolean success = responseJson.getBoolean("success");
                        String message = responseJson.getString("message");
                        // content is required here: a reply with success true but no content key
                        // throws on this line and is reported as success false.
                        String content = responseJson.getString("content");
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

}
