/*
 * Implements IPipeLineRepository over HTTP with EasyHttp against the base URL from
 * HouseUrlManager, turning each server reply into an ApiResult. Each request reads the raw body as
 * a String and re-emits the error body of a Retrofit HttpException as if it were a normal reply.
 * It then parses that JSON in a map step and subscribes on the io scheduler. getPipeLineInfoDetail
 * passes other failures on as stream errors, while the three POST methods turn them into an empty
 * reply. submitLine and addNewLineWithoutProperty both post multipart forms to the same
 * line/saveLine endpoint and differ only in the fields they send.
 */
package com.ixderio.agmobile.house.pipeline.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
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

public class PipeLineRepository implements IPipeLineRepository {


    @Override
    public Observable<ApiResult<LineInfoBean>> getPipeLineInfoDetail(String bh) {
        // GET line/getLine with bh as a query parameter. The body is read as a raw String so that
        // success and error replies both go through the same JSON parsing below.
        return EasyHttp.get("line/getLine")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // When the cause is a Retrofit HttpException, the server's error body is
                        // re-emitted as if it were a normal reply, so its success and message
                        // fields still reach the caller as a failed ApiResult.
                        if (throwable.getCause() instanceof HttpException) {
                            String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(string);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<LineInfoBean>>() {
                    @Override
                    public ApiResult<LineInfoBean> apply(String json) throws Exception {
                        ApiResult<LineInfoBean> apiResult = new ApiResult<>();
                        // A non-HTTP failure ends as an Observable error, not as a failed
                        // ApiResult.
                        JSONObject result = new JSONObject(json);
                        Log.i("ojc pump result", json);
                        // getBoolean and getString throw JSONException when success or message is
                        // missing, and that reaches the subscriber as a stream error.
                        boolean success = result.getBoolean("success");
                        String message = result.getString("message");
                        if (success) {
                            LineInfoBean pump = null;
                            String content = result.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                pump = gson.fromJson(content, LineInfoBean.class);
                            }
                            // Worked case: {"success":true,"message":"ok","content":""} skips
                            // Gson, leaves pump null and yields success false with message "ok".
                            if (pump != null) {
                                apiResult.setData(pump);
                                apiResult.setSuccess(true);
                            } else {
                                apiResult.setSuccess(false);
                                apiResult.setMessage(message);
                            }
                        } else {
                            apiResult.setSuccess(false);
                            // Uses content as the message whenever StringUtil.isNull(message) is
                            // true, so a failure reply without a usable message still shows the
                            // server's content text; content must then be present or getString
                            // throws.
                            apiResult.setMessage(StringUtil.isNull(message) ? result.getString("content") : message);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the caller's form values plus user id, status and task id as a multipart POST to
     * line/saveLine. The caller's map is changed in place: dcrId, status and taskId are written
     * into it before the form is built.
     */
    @Override
    public Observable<ApiResult<String>> submitLine(HashMap<String, String> stringStringHashMap, Map<String, List<? extends FileBean>> fileBeans, boolean flg, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Needs a logged-in user: getCurrentUser() is dereferenced without a check, while a null
        // user id is only skipped.
        String id = LoginManager.getInstance().getCurrentUser().getUserId();
        if (id != null)
            stringStringHashMap.put("dcrId", id);
        // flg picks the status that is sent: true gives "2" and false gives "1", replacing any
        // status the caller put in the map.
        if (flg)
            stringStringHashMap.put("status", 2 + "");
        else
            stringStringHashMap.put("status", 1 + "");
        String taskid = MyTaskManager.getInstance().getMyTaskId();
        // Only a non-empty task id is written, so with no current task any taskId already in the
        // map is kept.
        if (!TextUtils.isEmpty(taskid))
            stringStringHashMap.put("taskId", taskid);
        // Entries with null values are left out of the form rather than sent empty.
        for (Map.Entry<String, String> stringStringEntry : stringStringHashMap.entrySet()) {
            if (stringStringEntry.getValue() != null)
                builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        // type is sent as tjfs text, for example type 1 becomes "1", and it is appended after the
        // map entries.
        builder.addFormDataPart("tjfs", type + "");

        // Each fileList item becomes a photofile part named "photofile_" plus getNameForUpload().
        // A null path becomes an empty File that never exists, so items without a local file on
        // disk are dropped without notice.
        if (fileBeans.containsKey("fileList")) {
            List<? extends FileBean> photoList = fileBeans.get("fileList");
            for (FileBean pictureItem : photoList) {
                File file = new File(pictureItem.getPath() == null ? "" : pictureItem.getPath());
                if (file.exists())
                    builder.addFormDataPart("photofile", "photofile" + "_" + pictureItem.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        if (fileBeans.containsKey("attachFile")) {
            List<? extends FileBean> photoList = fileBeans.get("attachFile");
            for (FileBean pictureItem : photoList) {
                File file = new File(pictureItem.getPath() == null ? "" : pictureItem.getPath());
                if (file.exists())
                    builder.addFormDataPart("attachFile", pictureItem.getName()
                            , RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        PostRequest request = EasyHttp.post("line/saveLine").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    }
                    return Observable.just("");
                })
                .map(json -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        Gson gson = new Gson();
                        apiResult = gson.fromJson(json, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // A parse failure leaves apiResult as the fresh instance created above,
                        // which is now marked failed.
                        apiResult.setSuccess(false);
                    }
                    // Gson returns null for the empty string emitted after a non-HTTP error, so
                    // that case ends here as a failed result with no message.
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Arguments are positional: the interface's bounds and oldBh arrive here as coor and bh. Posts
     * a minimal line/saveLine form with tjfs fixed at 2 and no other properties.
     */
    @Override
    public Observable<ApiResult<String>> addNewLineWithoutProperty(String coor, String defaultCoor, String taskId, String area, String bh, String bzbh) {
        // Only an area that parses to NaN, such as "NaN", is rejected here, returning a failed
        // result without any request. An area that is not a number, such as "abc", makes
        // parseDouble throw from this method before any Observable exists. area is only checked
        // and is not added to the form.
        if (!TextUtils.isEmpty(area) && Double.isNaN(Double.parseDouble(area))) {
            ApiResult<String> result = new ApiResult<String>();
            result.setSuccess(false);
            result.setMessage("area isNaN");
            result.setData(null);
            return Observable.just(result);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", 2 + "");
        // OkHttp form parts need non-null values, so coor, defaultCoor, taskId, bh and bzbh must
        // all be non-null, unlike in submitLine, which skips nulls.
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("bzbh", bzbh);
        PostRequest request = EasyHttp.post("line/saveLine").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    }
                    return Observable.just("");
                })
                .map(json -> {
                    ApiResult<String> apiResult = new ApiResult<>();

                    try {
                        // The empty string after a non-HTTP error, or a reply missing success,
                        // message or content, throws here and lands in the catch as success false
                        // with no message.
                        JSONObject result = new JSONObject(json);
                        boolean success = result.getBoolean("success");
                        String message = result.getString("message");
                        String content = result.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteLine(String bh, String clkf, String scyynr) {
        // POSTs form params to line/deleteLine, with clkf sent under the name fwscyy.
        return EasyHttp.post("line/deleteLine").baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("fwscyy", clkf)
                .params("scyynr", scyynr)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String string = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(string);
                    }
                    return Observable.just("");
                })
                .map(json -> {
                    // There is no null fallback here: Gson yields null for the empty string
                    // emitted after a non-HTTP error, and RxJava 2's map turns a null result into
                    // a NullPointerException error for the subscriber.
                    Gson gson = new Gson();
                    return gson.<ApiResult<String>>fromJson(json, new TypeToken<ApiResult<String>>() {
                    }.getType());
                }).subscribeOn(Schedulers.io());
    }
}
