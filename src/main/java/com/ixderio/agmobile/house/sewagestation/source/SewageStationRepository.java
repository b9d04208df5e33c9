/*
 * Exchanges sewage station records with the house service over HTTP through EasyHttp: reading a
 * record by bh, saving it as a multipart form, creating a bare record from coordinates, and
 * deleting it with reasons. Every method follows the same path: build the request against
 * HouseUrlManager's base URL, fetch the raw reply as a String, recover an HTTP error whose cause
 * is an HttpException by reading its error body as if it were a normal reply, then turn the JSON
 * into an ApiResult. The two reads and the delete pass other failures on as errors, while both
 * saves turn them into a failed ApiResult. Work is subscribed on the io scheduler, so subscribers
 * pick their own observe thread.
 */
package com.ixderio.agmobile.house.sewagestation.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class SewageStationRepository implements ISewageStationRepository {

    /**
     * Fetches GET sewage/getSewage with bh as the only query parameter and maps the reply to a
     * SewageStationInfoBean; the result succeeds only when the server reports success and content
     * parses to a non-null bean.
     */
    @Override
    public Observable<ApiResult<SewageStationInfoBean>> getSewageStationInfoDetail(String bh, String taskId) {
        return EasyHttp.get("sewage/getSewage")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                //HTTP错误时取错误响应体继续解析
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Only an HttpException carried as the cause is recovered; its error body
                        // still reaches the map step, so the server's JSON message is kept.
                        // Reading the body can throw IOException, which ends the stream with that
                        // error.
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        // Any non-HTTP failure goes on as an error instead of an ApiResult.
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<SewageStationInfoBean>>() {
                    @Override
                    public ApiResult<SewageStationInfoBean> apply(String s) throws Exception {
                        ApiResult<SewageStationInfoBean> result = new ApiResult<>();
                        // A body that is not a JSON object, or that lacks success or message,
                        // makes these calls throw JSONException, which surfaces as onError rather
                        // than as a failed ApiResult.
                        JSONObject obj = new JSONObject(s);
                        boolean success = obj.getBoolean("success");
                        String message = obj.getString("message");
                        if (success) {
                            SewageStationInfoBean detail = null;
                            // getString also returns a nested object's JSON text, which is what
                            // lets GsonUtils parse content into a bean; a missing content key
                            // throws here.
                            String content = obj.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                detail = GsonUtils.getObject(content, SewageStationInfoBean.class);
                            }

                            // Example: {"success":true,"message":"ok","content":""} skips parsing,
                            // leaves detail null and yields success=false with message "ok".
                            if (detail != null) {
                                result.setData(detail);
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
     * Builds one multipart POST to sewage/saveSewage from values and fileMap. values is changed in
     * place: dcrId, status and taskId are written into the caller's map before its entries become
     * form parts.
     */
    @Override
    public Observable<ApiResult<String>> submitSewageStation(HashMap<String, String> values, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int tjfs) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // The current user is looked up on every call; dcrId is written only when the user id is
        // non-null, otherwise any dcrId already in values is sent unchanged.
        String dcrId = LoginManager.getInstance().getCurrentUser().getUserId();
        //添加采集人ID
        if (dcrId != null) {
            values.put("dcrId", dcrId);
        }
        //添加状态
        if (isSubmit) {
            values.put("status", 2 + "");
        } else {
            values.put("status", 1 + "");
        }
        // taskId comes from MyTaskManager, not from the caller; a null or empty id leaves any
        // taskId already in the map as it was.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            values.put("taskId", taskId);
        }

        //添加表单数据
        Set<Map.Entry<String, String>> vSet = values.entrySet();
        // Entries with null values are left out rather than sent as parts; part order follows
        // HashMap iteration order.
        for (Map.Entry<String, String> entry : vSet) {
            if (entry.getValue() != null) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // tjfs is sent as its decimal text, so for example 3 becomes the part value "3".
        multipartBuilder.addFormDataPart("tjfs", tjfs + "");

        //添加图片
        if (fileMap.containsKey("fileList")) {
            List<? extends FileBean> list = fileMap.get("fileList");
            for (FileBean fileBean : list) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    multipartBuilder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        //添加附件
        if (fileMap.containsKey("attachFile")) {
            List<? extends FileBean> list = fileMap.get("attachFile");
            for (FileBean fileBean : list) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    multipartBuilder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        PostRequest postRequest = EasyHttp.post("sewage/saveSewage")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(multipartBuilder.build());

        // Unlike the reads, a non-HTTP failure becomes an empty string here, so the map step still
        // runs and the subscriber receives an ApiResult.
        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
            }
            return Observable.just("");
        }).map(s -> {
            ApiResult<String> result = new ApiResult<>();
            try {
                // Gson returns null for an empty string, which the null check below turns into a
                // failed result; malformed JSON throws and leaves the fresh instance marked
                // failed. In both cases message stays null.
                result = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                }.getType());
            } catch (Exception e) {
                result.setSuccess(false);
            }
            if (result == null) {
                result = new ApiResult<>();
                result.setSuccess(false);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the same sewage/getSewage endpoint as getSewageStationInfoDetail but parses content
     * into a RoadInfoDetail with a plain Gson and logs the raw JSON at info level.
     */
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        return EasyHttp.get("sewage/getSewage")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)

                //HTTP错误时取错误响应体继续解析
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String jsonStr) throws Exception {
                        ApiResult<RoadInfoDetail> result = new ApiResult<>();
                        JSONObject obj = new JSONObject(jsonStr);
                        Log.i("ojc sewage result", jsonStr);
                        boolean success = obj.getBoolean("success");
                        String message = obj.getString("message");
                        if (success) {
                            RoadInfoDetail detail = null;
                            String content = obj.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                detail = gson.fromJson(content, RoadInfoDetail.class);
                            }

                            if (detail != null) {
                                result.setData(detail);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(message);
                            }
                        } else {
                            result.setSuccess(false);
                            // When the server reports failure with a message that
                            // StringUtil.isNull treats as empty, the content text is shown
                            // instead; content must then be present or getString throws.
                            result.setMessage(StringUtil.isNull(message) ? obj.getString("content") : message);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Creates a record with no properties by posting coordinates, task id and ids to
     * sewage/saveSewage with tjfs fixed at "2"; className is sent as bh. OkHttp builds each form
     * part immediately, so a null argument throws here, before any Observable is returned.
     */
    public Observable<ApiResult<String>> addNewSewageWithoutProperty(String coord, String defaultCoord, String taskId, String className, String wsclcbh) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("tjfs", 2 + "");
        multipartBuilder.addFormDataPart("coor", coord);
        multipartBuilder.addFormDataPart("defaultCoor", defaultCoord);
        multipartBuilder.addFormDataPart("taskId", taskId);
        multipartBuilder.addFormDataPart("bh", className);
        multipartBuilder.addFormDataPart("wsclcbh", wsclcbh);

        PostRequest postRequest = EasyHttp.post("sewage/saveSewage").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(multipartBuilder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
            }
            return Observable.just("");
        }).map(s -> {
            ApiResult<String> result = new ApiResult<>();
            try {
                JSONObject obj = new JSONObject(s);
                boolean success = obj.getBoolean("success");
                String message = obj.getString("message");
                String content = obj.getString("content");
                result.setSuccess(success);
                result.setMessage(message);
                result.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts bh with two reason fields to sewage/deleteSewage: name goes into wsclcscyy and reason
     * into qtscyy.
     */
    @Override
    public Observable<ApiResult<String>> deleteSewage(String bh, String name, String reason) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("wsclcscyy", name);
        multipartBuilder.addFormDataPart("qtscyy", reason);
        multipartBuilder.addFormDataPart("bh", bh);

        PostRequest postRequest = EasyHttp.post("sewage/deleteSewage").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(multipartBuilder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
            }
            // A non-HTTP failure is passed on as an error, unlike the two save calls.
            return Observable.error(throwable);
        }).map(s -> {
            ApiResult<String> result = new ApiResult<>();
            try {
                JSONObject obj = new JSONObject(s);
                boolean success = obj.getBoolean("success");
                String msg = obj.getString("message");
                result.setSuccess(success);
                result.setMessage(msg);
                // The server message is copied into data as well, so callers reading either field
                // see the same text.
                result.setData(msg);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }
}
