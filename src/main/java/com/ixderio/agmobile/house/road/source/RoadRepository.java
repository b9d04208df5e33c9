/*
 * Sends road and road-facility requests over HTTP with EasyHttp against the base URL from
 * HouseUrlManager. Each method returns an Observable subscribed on the IO scheduler. A failure
 * whose cause is a retrofit HttpException is turned into that response's error body text, and any
 * other failure into an empty string. A map step then parses the text into an ApiResult. The
 * string-result calls share parseStringResult, while the two detail lookups read the
 * success/message/content JSON by hand. The current user id and task id are read from singletons
 * at call time, and submitRoadInfo writes them into the caller's map.
 */
package com.ixderio.agmobile.house.road.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityPhotoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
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
import org.osmdroid.views.overlay.Overlay;

import retrofit2.HttpException;

/**
 * Holds no fields, so each call builds its own request from its arguments and the login and task
 * singletons.
 */
public class RoadRepository implements IRoadRepository {

    @Override
    public Observable<ApiResult<String>> submitRoadInfo(HashMap<String, String> infoMap,
                                                        Map<String, List<? extends FileBean>> fileMap,
                                                        int submitRoadType,
                                                        boolean isNewRoad,
                                                        int tjfs) {

        // Any submitRoadType other than 1 to 4 leaves url null.
        String url = null;
        switch (submitRoadType) {
            case 1:
                url = "road/saveRoad";
                break;

            case 2:
                url = "building/sampleinspect/saveRoad";
                break;

            case 3:
                url = "road/splitRoad";
                break;

            case 4:
                url = "road/mergeRoad";
                break;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // dcrId is put into infoMap, replacing a dcrId key already there rather than adding a
        // second part.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        // A null user id leaves any existing dcrId in the caller's map untouched.
        if (userId != null) {
            infoMap.put("dcrId", userId);
        }
        // Status "2" is sent only for a new road saved through type 1. Every other case, including
        // splits, merges and edits of existing roads, sends "1". This overwrites any status the
        // caller placed in the map.
        if (submitRoadType == 1 && isNewRoad) {
            infoMap.put("status", "2");
        } else {
            infoMap.put("status", "1");
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty task id adds nothing, so a taskId key the caller already put in the map is
        // still sent.
        if (!TextUtils.isEmpty(taskId)) {
            infoMap.put("taskId", taskId);
        }
        if (infoMap != null) {
            for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                // Keys with null values are left out of the form entirely rather than sent as
                // empty fields.
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }

        // tjfs goes out as a decimal string, for example 3 becomes "3". It is added after the map
        // fields, so a "tjfs" key in infoMap would produce a second part.
        builder.addFormDataPart("tjfs", "" + tjfs);

        // Each file is sent under its map key as the field name. The filename is the key joined
        // with getNameForUpload(), for example key "photo" and name "_1.jpg" give "photo_1.jpg". A
        // null path becomes "", which does not exist, so that file and any other file missing from
        // disk are skipped without error.
        if (fileMap != null) {
            for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
                String type = entry.getKey();
                for (FileBean bean : entry.getValue()) {
                    String path = bean.getPath();
                    File file = new File(path == null ? "" : path);
                    if (file.exists()) {
                        builder.addFormDataPart(type, type.concat(bean.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
            }
        }

        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        // Falling back to the error body lets the map step read the server's JSON success/message
        // even on HTTP error codes. Any other failure yields "", which JSONObject rejects, so the
        // catch below turns it into a failed result.
        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) throws Exception {
                        ApiResult<String> result = new ApiResult<>();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Split and merge replies are read for success and message only. Types
                            // 1 and 2 also need content. If content is missing, getString throws
                            // before any setter runs, so the result keeps only success false with
                            // no message.
                            if (submitRoadType == 3 || submitRoadType == 4) {
                                boolean success = json.getBoolean("success");
                                String message = json.getString("message");

                                result.setSuccess(success);
                                result.setMessage(message);
                            } else {
                                boolean success = json.getBoolean("success");
                                String message = json.getString("message");
                                String content = json.getString("content");

                                result.setSuccess(success);
                                result.setMessage(message);
                                result.setData(content);
                            }
                        } catch (Exception e) {
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getRoadInfoDetail(String roadId, String roadAddUserId) {

        // The road is looked up by bh. dcrId is added only when StringUtil.isNotNull accepts the
        // given user id.
        GetRequest request = EasyHttp.get("road/getRoad").baseUrl(HouseUrlManager.getBaseUrl()).params("bh", roadId);
        if (StringUtil.isNotNull(roadAddUserId)) {
            request.params("dcrId", roadAddUserId);
        }

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String response) throws Exception {
                        ApiResult<RoadInfoDetail> result = new ApiResult<>();
                        // This map has no try/catch, unlike submitRoadInfo, so the empty string
                        // from a non-HTTP failure or a reply missing success or message throws
                        // here and reaches the subscriber as onError.
                        JSONObject json = new JSONObject(response);
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");

                        if (success) {
                            String content = json.getString("content");
                            RoadInfoDetail infoDetail = null;

                            // A success reply with empty content, or content that Gson maps to
                            // null, is reported as a failure carrying the server message.
                            if (!TextUtils.isEmpty(content)) {
                                infoDetail = new Gson().fromJson(content, RoadInfoDetail.class);
                            }

                            if (infoDetail != null) {
                                result.setData(infoDetail);
                                result.setSuccess(true);
                            } else {
                                result.setSuccess(false);
                                result.setMessage(message);
                            }
                        } else {
                            result.setSuccess(false);
                            // When StringUtil.isNull rejects the message, the content text is
                            // shown instead. getString throws if content is also absent.
                            result.setMessage(StringUtil.isNull(message) ? json.getString("content") : message);
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteRoad(String roadId, int type, String deleteReason, String rempk) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("bh", roadId);
        builder.addFormDataPart("fwscyy", deleteReason);
        builder.addFormDataPart("scyynr", rempk);

        // A type of 0 sends no dcrId. Any other value sends the current user's id when there is
        // one.
        if (type != 0) {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            if (userId != null) {
                builder.addFormDataPart("dcrId", userId);
            }
        }

        PostRequest request = EasyHttp.post("road/deleteRoad").baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) throws Exception {

                        // Gson reads the whole response straight into ApiResult. An empty body
                        // gives a failed result.
                        return parseStringResult(response);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteRoad(HashMap<String, String> infoDetail) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> editRoadShape(Overlay overlay, HashMap<String, String> infoDetail) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitRoadFacilityInfo(HashMap<String, String> infoMap, Map<String, List<? extends FileBean>> fileMap, HashMap<String, String> optionals, boolean isBuilding,int tjfs) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        String url;
        // Only isBuilding changes the endpoint. Both branches send the same fields and files.
        if (isBuilding) {
            url = "building/sampleinspect/saveFacility";
        } else {
            url = "road/saveFacility";
            LoginManager.getInstance().getCurrentUser().getUserId();
        }

        // infoMap and fileMap are iterated without null checks, so both must be non-null. Values
        // that are null, "Null", "null" or "空" are skipped. The comparisons are exact, so "NULL"
        // is still sent.
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue().equals("Null") ||
                    entry.getValue().equals("空") || entry.getValue().equals("null")) {
                continue;
            }
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String type = entry.getKey();
            for (FileBean bean : entry.getValue()) {
                String path = bean.getPath();
                File file = new File(path == null ? "" : path);
                if (file.exists()) {
                    // Every file goes under the single field "sxPhotoFile". The map key only
                    // prefixes the filename, for example key "a" and name "1.jpg" give "a1.jpg".
                    builder.addFormDataPart("sxPhotoFile", type.concat(bean.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }

                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) throws Exception {
                        return parseStringResult(response);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<RoadFacilityInfoDetail>> getRoadFacilityInfoDetail(String roadFacilityId, boolean isBuilding) {
        String url = isBuilding ? "building/sampleinspect/getRoadFacility" : "road/getRoadFacility";

        GetRequest request = EasyHttp.get(url).baseUrl(HouseUrlManager.getBaseUrl()).params("bh", roadFacilityId);
        // Only plain road facilities are looked up with the current user's dcrId. The building
        // path sends bh alone.
        if (!isBuilding) {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            if (userId != null) {
                request.params("dcrId", userId);
            }
        }

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {

                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }

                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<RoadFacilityInfoDetail>>() {
                    @Override
                    public ApiResult<RoadFacilityInfoDetail> apply(String response) throws Exception {
                        ApiResult<RoadFacilityInfoDetail> result = new ApiResult<>();
                        // As in getRoadInfoDetail, JSON errors are not caught and surface as
                        // onError. On failure only the message is used, with no fallback to
                        // content.
                        JSONObject json = new JSONObject(response);
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");

                        if (success) {
                            String content = json.getString("content");
                            RoadFacilityInfoDetail infoDetail = null;

                            if (!TextUtils.isEmpty(content)) {
                                infoDetail = new Gson().fromJson(content, RoadFacilityInfoDetail.class);
                            }

                            if (infoDetail != null) {
                                result.setData(infoDetail);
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

    @Override
    public Observable<ApiResult<String>> deleteRoadFacility(String photoId, String addType, HashMap<String, String> infoDetail, boolean isBuilding) {
        String url = isBuilding ? "building/sampleinspect/deleteRoadFacility" : "road/deleteFacility";

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The photoId argument travels as bh and addType as id.
        builder.addFormDataPart("bh", photoId);
        builder.addFormDataPart("id", addType);

        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }

                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) throws Exception {
                        return parseStringResult(response);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<List<RoadFacilityPhotoBean>>> getListPhotos(String path) {
        // The path argument is sent as the photoId query parameter.
        return EasyHttp.get("common/listPhotos")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("photoId", path)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }

                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<List<RoadFacilityPhotoBean>>>() {
                    @Override
                    public ApiResult<List<RoadFacilityPhotoBean>> apply(String s) throws Exception {
                        // The whole body is parsed as a bare JSON array, not the success/message
                        // wrapper. The success flag is never set, so it keeps ApiResult's default.
                        // An empty body makes Gson return null data, and a non-array body such as
                        // a JSON error object throws and reaches the subscriber as onError.
                        List<RoadFacilityPhotoBean> data = new Gson().fromJson(s, new TypeToken<List<RoadFacilityPhotoBean>>() {
                        }.getType());
                        ApiResult<List<RoadFacilityPhotoBean>> result = new ApiResult<>();
                        result.setData(data);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedRoad(HashMap<String, String> infoDetail) {
        // The road to restore is identified only by the "bh" entry of infoDetail. The rest of the
        // map is not sent.
        return EasyHttp.get("road/resumeRoad")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", infoDetail.get("bh"))
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just((((HttpException) throwable.getCause())).response().errorBody().string());
                    }

                    return Observable.just("");
                })
                .map(response -> parseStringResult(response))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 提交后再查一次道路的表属性；查询失败或没有数据时得到空的属性（survey 为空）
     */
    public Observable<RoadRealBean> getRoadAttributeById(String bh) {
        // Passing null as the user id sends the lookup without dcrId. onErrorReturn sits after
        // map, so the uncaught JSON exceptions from getRoadInfoDetail's parser also become an
        // empty RoadRealBean. The work inherits the IO scheduler from getRoadInfoDetail.
        return getRoadInfoDetail(bh, null).map(result -> result.isSuccess() && result.getData() != null && result.getData().getReal() != null
                ? result.getData().getReal() : new RoadRealBean())
                .onErrorReturn(throwable -> new RoadRealBean());
    }

    /**
     * An empty reply, as a failed request gives, makes Gson return null; it becomes success false.
     */
    private static ApiResult<String> parseStringResult(String response) {
        // The anonymous TypeToken keeps the generic type, so Gson fills data as a String. This
        // helper serves deleteRoad, submitRoadFacilityInfo, deleteRoadFacility and
        // revertDeletedRoad. A non-empty body that is not valid JSON throws here rather than
        // returning a failed result.
        ApiResult<String> result = new Gson().fromJson(response, new TypeToken<ApiResult<String>>() {
        }.getType());
        if (result == null) {
            result = new ApiResult<>();
            result.setSuccess(false);
        }
        return result;
    }
}
