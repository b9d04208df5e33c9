/*
 * Talks to the house service over HTTP through EasyHttp. It reads a drainage-station record,
 * submits a filled-in form with photos and attachments, posts a record holding only coordinates
 * and ids, and deletes a record. Each method builds a GET query or a multipart POST against
 * HouseUrlManager's base URL and reads the reply as a String. When the failure's cause is an HTTP
 * status error, the error body is handed on, so the server's JSON is still parsed. A map step then
 * builds an ApiResult from the success, message and content keys. Every chain is subscribed on the
 * IO scheduler.
 */
package com.ixderio.agmobile.house.drainagestation.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.drainagestation.model.DrainageStationInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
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
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Holds no fields, so one instance can serve any number of calls. The only outside state it reads
 * is the LoginManager and MyTaskManager singletons, both used in submit.
 */
public class DrainageStationRepository implements IDrainageStationRepository {

    /**
     * 获取详情
     */
    @Override
    public Observable<ApiResult<DrainageStationInfoBean>> getDrainageStationInfoDetail(String bh, String stationbh) {
        // The query carries bh on the same getWaterPipe path that getDrainageStationInfo uses, but
        // here the content is mapped onto DrainageStationInfoBean.
        return EasyHttp.get("building/facility/getWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        String errorResponse = "";
                        // An HTTP error status is turned back into its error body, so the parse
                        // below can still read the server's success and message. Any other failure
                        // is passed on as it is.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            errorResponse = httpException.response().errorBody().string();
                            return Observable.just(errorResponse);
                        } else {
                            // Failures without an HTTP error cause reach the subscriber's onError
                            // rather than becoming an ApiResult.
                            return Observable.error(throwable);
                        }
                    }
                }).map(new Function<String, ApiResult<DrainageStationInfoBean>>() {
                    @Override
                    public ApiResult<DrainageStationInfoBean> apply(String s) throws Exception {
                        ApiResult<DrainageStationInfoBean> result = new ApiResult<>();
                        // A body that is not JSON, or that lacks success or message, makes
                        // JSONObject throw, and the Observable ends in error.
                        JSONObject jo = new JSONObject(s);
                        boolean success = jo.getBoolean("success");
                        String message = jo.getString("message");
                        if (success) {
                            DrainageStationInfoBean data = null;
                            // getString turns a nested content object into its JSON text for Gson.
                            // A JSON null becomes the text "null", which passes the isEmpty check,
                            // but Gson parses it to null, so the result reports failure with the
                            // server's message.
                            String content = jo.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                data = new Gson().fromJson(content, DrainageStationInfoBean.class);
                            }
                            if (data != null) {
                                result.setData(data);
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
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitDrainageStation(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean isEdit, int isReportProblem) {
        // Changes the caller's params map right away, on the calling thread. dcrId, status and
        // taskId are written into it and stay there after this returns.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // dcrId goes through params, so a dcrId key already in params is replaced, not sent twice.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            params.put("dcrId", userId);
        }

        // status becomes "2" for an edit and "1" for a new record, overwriting any status already
        // in params.
        if (isEdit) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty or null task id leaves any taskId already in params as it was.
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out, since a form part needs a non-null value.
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs is added after the params loop, so isReportProblem 1 becomes the part tjfs=1. A
        // tjfs key already in params would be sent as a second part.
        builder.addFormDataPart("tjfs", isReportProblem + "");

        // fileBeanMap must not be null, and a list stored under either key must not be null. An
        // absent key just adds no files. Photos are read from the photosfile key but sent under
        // the part name photofile.
        if (fileBeanMap.containsKey("photosfile")) {
            List<? extends FileBean> ffileList = fileBeanMap.get("photosfile");
            for (FileBean fileBean : ffileList) {
                // A null path becomes "", which never exists, so such entries and files no longer
                // on disk are skipped without an error.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                // The upload name gets a prefix: if getNameForUpload() returns a.jpg, the part's
                // file name is photofile_a.jpg.
                if (file.exists())
                    builder.addFormDataPart("photofile", "photofile".concat("_").concat(fileBean.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        if (fileBeanMap.containsKey("attachFile")) {
            List<? extends FileBean> ffileList = fileBeanMap.get("attachFile");
            for (FileBean fileBean : ffileList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists())
                    builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        // Posts to the same saveOrCheckWaterPipe path as addNewDrainageStationWithoutProperty. The
        // two differ in the fields they send and in their tjfs value.
        PostRequest postRequest = EasyHttp.post("building/facility/saveOrCheckWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    String errorResponse = "";
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        errorResponse = httpException.response().errorBody().string();
                        return Observable.just(errorResponse);
                    } else {
                        // Unlike the detail read, a failure without an HTTP error cause becomes an
                        // empty string. Gson returns null for empty input, so the map below yields
                        // success false with no message instead of an onError.
                        return Observable.just("");
                    }
                })
                .map(eventStr -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        // The TypeToken keeps the String type argument that erasure would drop.
                        // The whole body is mapped onto ApiResult<String> directly, unlike the
                        // other methods, which pick keys out of a JSONObject.
                        Type type = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        ApiResult<String> parsed = new Gson().fromJson(eventStr, type);
                        if (parsed != null) {
                            result = parsed;
                        } else {
                            result.setSuccess(false);
                        }
                    } catch (Exception e) {
                        // Malformed JSON ends up here and is reported only as success false, with
                        // no message.
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getDrainageStationInfo(String bh) {
        // Reads the same getWaterPipe record as getDrainageStationInfoDetail, but maps content
        // onto RoadInfoDetail.
        return EasyHttp.get("building/facility/getWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        String errorResponse = "";
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            errorResponse = httpException.response().errorBody().string();
                            return Observable.just(errorResponse);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String s) throws Exception {
                        ApiResult<RoadInfoDetail> result = new ApiResult<>();
                        JSONObject jo = new JSONObject(s);
                        // The raw reply body goes to the Android info log before success is
                        // checked.
                        Log.i("ojc gas result", s);
                        boolean success = jo.getBoolean("success");
                        String message = jo.getString("message");
                        if (success) {
                            RoadInfoDetail data = null;
                            String content = jo.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                data = new Gson().fromJson(content, RoadInfoDetail.class);
                            }
                            if (data != null) {
                                result.setData(data);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(message);
                            }
                        } else {
                            result.setSuccess(false);
                            // For a failed reply, a message that StringUtil.isNull judges empty is
                            // replaced by the content text. A failed reply with neither a usable
                            // message nor a content key throws here and ends the stream in error.
                            result.setMessage(StringUtil.isNull(message) ? jo.getString("content") : message);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }
    /**
     * 以 tjfs=2 提交只含坐标与编号的新记录
     */
    public Observable<ApiResult<String>> addNewDrainageStationWithoutProperty(String coord,
                                                                              String  defaultCoor,
                                                                              String taskId,//任务id
                                                                              String bh,
                                                                              String   stationbh) {
        // Every argument must be non-null, since each one becomes a form part. This method is not
        // in IDrainageStationRepository, so callers need the concrete class to reach it.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs","2");
        builder.addFormDataPart("coor",coord);
        builder.addFormDataPart("defaultCoor",defaultCoor);
        builder.addFormDataPart("taskId",taskId);
        builder.addFormDataPart("bh",bh);
        builder.addFormDataPart("stationbh",stationbh);
        PostRequest postRequest = EasyHttp.post("building/facility/saveOrCheckWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());


        return postRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        String errorResponse = "";
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            errorResponse = httpException.response().errorBody().string();
                            return Observable.just(errorResponse);
                        } else {
                            // A failure without an HTTP error cause becomes "". new JSONObject
                            // rejects that, so the catch below yields success false.
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String eventStr) throws Exception {
                        ApiResult<String> result = new ApiResult<>();
                        try {
                            JSONObject jsonObject = new JSONObject(eventStr);
                            boolean success = jsonObject.getBoolean("success");
                            String meaage = jsonObject.getString("message");
                            // content is required. A reply with success and message but no content
                            // key throws here, and the result reports failure even when success
                            // was true.
                            String content = jsonObject.getString("content");

                            result.setSuccess(success);
                            result.setMessage(meaage);
                            // data holds the content value as text, so a nested object arrives as
                            // its JSON string.
                            result.setData(content);
                        }catch (Exception e){
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除管井
     */
    @Override
    public Observable<ApiResult<String>> deleteDrainageStation(String bh, String trqmzcsyy, String qtscyy) {
        // All three values must be non-null, since each becomes a form part. bh is added after
        // trqmzcsyy and qtscyy.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("trqmzcsyy",trqmzcsyy);
        builder.addFormDataPart("qtscyy",qtscyy);
        builder.addFormDataPart("bh",bh);
        PostRequest postRequest = EasyHttp.post("building/facility/deleteWaterPipe")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        String errorResponse = "";
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            errorResponse = httpException.response().errorBody().string();
                            return Observable.just(errorResponse);
                        } else {
                            // As in the detail read, failures without an HTTP error cause reach
                            // onError here, not a failed ApiResult.
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String eventStr) throws Exception {
                        ApiResult<String> result = new ApiResult<>();
                        try {
                            JSONObject jsonObject = new JSONObject(eventStr);
                            boolean success = jsonObject.getBoolean("success");
                            String meaage = jsonObject.getString("message");

                            result.setSuccess(success);
                            result.setMessage(meaage);
                            // The server message fills both message and data, and no content key
                            // is read.
                            result.setData(meaage);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any parse failure leaves message and data unset and reports only
                            // success false.
                            result.setSuccess(false);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io());
    }
}
