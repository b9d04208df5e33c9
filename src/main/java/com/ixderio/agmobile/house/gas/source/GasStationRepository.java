/*
 * Talks to the house service over HTTP through EasyHttp, resolving every endpoint against
 * HouseUrlManager.getBaseUrl(). Station details are fetched from station/getStation, saved through
 * multipart posts to station/saveStation, and removed by a GET to station/deleteStation. Each
 * method turns the raw response text into an ApiResult. A non-2xx reply is recovered from its
 * error body, so the server's success and message fields still reach the caller. Streams are
 * subscribed on the IO scheduler and, having no observeOn, deliver on that thread unless the
 * caller switches.
 */
package com.ixderio.agmobile.house.gas.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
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
import retrofit2.Response;

public class GasStationRepository implements IGasStationRepository {


    @Override
    public Observable<ApiResult<GasStationInfoBean>> getGasStationInfoDetail(String bh, String stationOid) {
        // Sends bh as the query key and reads the body as plain text, so it can be parsed by hand
        // below.
        return EasyHttp.get("station/getStation")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Only an HttpException cause yields the error body. Any other failure
                        // is passed on, so the stream ends in onError with it.
                        if (throwable.getCause() instanceof HttpException) {
                            Response response = ((HttpException) throwable.getCause()).response();
                            String errorToken = response.errorBody().string();
                            return Observable.just(errorToken);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<GasStationInfoBean>>() {
                    @Override
                    public ApiResult<GasStationInfoBean> apply(String json) throws Exception {
                        // Builds the result from the JSON envelope. A missing success or message
                        // key makes JSONObject throw, which ends the stream in onError rather than
                        // producing a failed ApiResult.
                        ApiResult<GasStationInfoBean> stationCheckInfo = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            GasStationInfoBean gasStationInfoBean = null;
                            // getString coerces the value to text, so an object content arrives as
                            // its JSON text for Gson. A JSON null arrives as the text null, which
                            // Gson turns into a null bean.
                            String content = jsonObject.getString("content");
                            if (!android.text.TextUtils.isEmpty(content)) {
                                gasStationInfoBean = new Gson().fromJson(content, GasStationInfoBean.class);
                            }
                            // success true with no usable bean still counts as a failure. For
                            // example, an empty content leaves gasStationInfoBean null, so the
                            // result is success false with the server's message.
                            if (gasStationInfoBean != null) {
                                stationCheckInfo.setData(gasStationInfoBean);
                                stationCheckInfo.setSuccess(true);
                            } else {
                                stationCheckInfo.setSuccess(false);
                                stationCheckInfo.setMessage(message);
                            }
                        } else {
                            stationCheckInfo.setSuccess(false);
                            stationCheckInfo.setMessage(message);
                        }

                        return stationCheckInfo;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the whole form as multipart to station/saveStation. The caller's paramsMap is modified
     * in place: dcrId, status and taskId are added before the fields are copied, so a map reused
     * later still holds them.
     */
    @Override
    public Observable<ApiResult<String>> submitGasStation(HashMap<String, String> paramsMap, Map<String, List<? extends FileBean>> fileBeanMaps, boolean isFinish, int type) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        // When getUserId returns null, dcrId is left as the caller set it, or absent.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            paramsMap.put("dcrId", userId);
        }
        // status is 2 when isFinish is set and 1 otherwise, overwriting any status the caller put
        // in the map.
        if (isFinish) {
            paramsMap.put("status", "2");
        } else {
            paramsMap.put("status", "1");
        }
        // taskId comes from the task currently held by MyTaskManager; with none, any taskId
        // already in the map is kept.
        String taskOid = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskOid))
            paramsMap.put("taskId", taskOid);
        // Entries whose value is null are left out of the body rather than sent.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (entry.getValue() != null)
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // tjfs carries type as decimal text, e.g. type 1 becomes "1". It is added after the map
        // entries, so it is always present.
        builder.addFormDataPart("tjfs", type + "");
        // Photos go out as repeated photofile parts named photofile_ plus getNameForUpload(). A
        // bean with a null or missing path makes exists() false, so that photo is dropped without
        // notice.
        if (fileBeanMaps.containsKey("fileList")) {
            for (FileBean fileBean : fileBeanMaps.get("fileList")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists())
                    builder.addFormDataPart("photofile", "photofile_" + fileBean.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        if (fileBeanMaps.containsKey("attachFile")) {
            for (FileBean fileBean : fileBeanMaps.get("attachFile")) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists())
                    builder.addFormDataPart("attachFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }

        PostRequest postRequest = EasyHttp.post("station/saveStation")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        Response response = ((HttpException) throwable.getCause()).response();
                        String errorToken = response.errorBody().string();
                        return Observable.just(errorToken);
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<String> commonResp = new ApiResult<>();
                    try {
                        Type type1 = new TypeToken<ApiResult<String>>() {
                        }.getType();
                        commonResp = new Gson().fromJson(str, type1);
                    } catch (Exception e) {
                        commonResp.setSuccess(false);
                    }
                    if (commonResp == null) {
                        commonResp = new ApiResult<>();
                        commonResp.setSuccess(false);
                    }
                    return commonResp;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the same station/getStation endpoint with oid as bh, but maps content into
     * RoadInfoDetail instead of GasStationInfoBean.
     */
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getGasInfo(String oid) {
        return EasyHttp.get("station/getStation")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", oid)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            Response response = ((HttpException) throwable.getCause()).response();
                            String errorToken = response.errorBody().string();
                            return Observable.just(errorToken);
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, ApiResult<RoadInfoDetail>>() {
                    @Override
                    public ApiResult<RoadInfoDetail> apply(String json) throws Exception {
                        ApiResult<RoadInfoDetail> psInfoDetail = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(json);
                        Log.i("ojc gas result",json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            RoadInfoDetail roadInfoDetail = null;
                            String contentStr = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(contentStr)) {
                                roadInfoDetail = new Gson().fromJson(contentStr, RoadInfoDetail.class);
                            }
                            if (roadInfoDetail != null) {
                                psInfoDetail.setData(roadInfoDetail);
                                psInfoDetail.setSuccess(true);
                            } else {
                                psInfoDetail.setSuccess(false);
                                psInfoDetail.setMessage(message);
                            }
                        } else {
                            psInfoDetail.setSuccess(false);
                            // When the server reports failure and StringUtil.isNull holds for
                            // message, the content text is used as the message instead. A missing
                            // content key then throws and the stream errors.
                            psInfoDetail.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return psInfoDetail;
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Saves a station through station/saveStation with a fixed tjfs of 2 and only coordinates and
     * identifiers: no photos, user or status. It is not part of IGasStationRepository, so callers
     * need this concrete class.
     */
    public Observable<ApiResult<String>> addNewStationWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String stationBh) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("stationbh", stationBh);
        PostRequest request = EasyHttp.post("station/saveStation")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        Response response = ((HttpException) throwable.getCause()).response();
                        String errorToken = response.errorBody().string();
                        return Observable.just(errorToken);
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    // All three keys are read before anything is set. A missing key or non-JSON
                    // text therefore leaves only success false, with message and data unset.
                    ApiResult<String> commonResp = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        commonResp.setSuccess(success);
                        commonResp.setMessage(message);
                        commonResp.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        commonResp.setSuccess(false);
                    }
                    return commonResp;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteGasStation(String oid, String trqmzcsyy, String qtscyy) {
        // Deletes by sending oid as bh, with the two reason texts as extra query parameters.
        return EasyHttp.get("station/deleteStation")
                .params("trqmzcsyy", trqmzcsyy)
                .params("qtscyy", qtscyy)
                .params("bh", oid)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        Response response = ((HttpException) throwable.getCause()).response();
                        String errorToken = response.errorBody().string();
                        return Observable.just(errorToken);
                    }
                    // Here a non-HTTP failure is passed on, so the caller sees onError instead of
                    // a failed result.
                    return Observable.error(throwable);
                })
                .map(str -> {
                    ApiResult<String> commonResp = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        commonResp.setSuccess(success);
                        commonResp.setMessage(message);
                        // The server message is copied into data as well as message, so callers
                        // reading either get the same text.
                        commonResp.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        commonResp.setSuccess(false);
                    }
                    return commonResp;
                })
                .subscribeOn(Schedulers.io());
    }
}
