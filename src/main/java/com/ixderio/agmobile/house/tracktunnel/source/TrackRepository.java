/*
 * Sends track and sewage requests to the house backend through EasyHttp and turns each response
 * into an ApiResult, doing the work on the RxJava io scheduler. Each method builds a request
 * against HouseUrlManager's base URL and reads the body as a raw String. When the failure's cause
 * is a Retrofit HttpException, it swaps in the error body so the server's text still reaches the
 * mapping step. That step parses the success, message and content fields. submitTrack also reads
 * the logged-in user and the current task id from singletons. Other failures either reach the
 * subscriber as errors or become an empty string that maps to a failed result, depending on the
 * method.
 */
package com.ixderio.agmobile.house.tracktunnel.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;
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

public class TrackRepository implements ITrackRepository {

    @Override
    public Observable<ApiResult<TrackInfoBean>> getTrackInfoDetail(String bh, String levelCodes) {
        // Sends bh as a query parameter and reads the body as a raw String, so the map step below
        // can parse it by hand.
        Observable<String> observable = EasyHttp.get("track/getTrack")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // When the cause is an HTTP error, its error body is emitted as a normal
                        // response, so a 4xx or 5xx body is still parsed below. Any other failure,
                        // such as no network, reaches the subscriber as an error.
                        if(throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                });

        // The subscribeOn at the end of this chain runs both the request and the parsing on the io
        // scheduler. The thread that receives results is left to the caller.
        return observable.map(new Function<String, ApiResult<TrackInfoBean>>() {
            @Override
            public ApiResult<TrackInfoBean> apply(String s) throws Exception {
                ApiResult<TrackInfoBean> apiResult = new ApiResult<>();
                // org.json throws if s is not JSON or lacks success or message. Because this runs
                // inside map, that exception becomes onError.
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if(success){
                    TrackInfoBean info = null;
                    String content = jsonObject.getString("content");
                    if(!TextUtils.isEmpty(content)){
                        info = JsonUtil.getObject(content,TrackInfoBean.class);
                    }
                    // A success reply with empty or unparsable content is reported as a failure
                    // carrying the server message. So getData() is non-null whenever isSuccess()
                    // is true here.
                    if(info != null){
                        apiResult.setData(info);
                        apiResult.setSuccess(true);
                    }else {
                        apiResult.setSuccess(false);
                        apiResult.setMessage(message);
                    }
                }else {
                    apiResult.setSuccess(false);
                    apiResult.setMessage(message);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Changes the caller's map before sending it: it adds dcrId, status and taskId, which
     * overwrite any same-named keys already present. The caller sees these keys after the call
     * returns.
     */
    @Override
    public Observable<ApiResult<String>> submitTrack(HashMap<String, String> map, Map<String, List<? extends FileBean>> fileMap, boolean isLeader, int tjfs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // getCurrentUser() is used directly, so this needs a logged-in user. Only a null user id
        // is skipped.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (userId != null) {
            map.put("dcrId", userId);
        }
        // status is "2" for a leader and "1" otherwise. For example, isLeader=false sends
        // status=1.
        if (isLeader) {
            map.put("status", "2");
        } else {
            map.put("status", "1");
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            map.put("taskId", taskId);
        }
        // Entries with null values are left out of the form. Because the map is a HashMap, the
        // parts have no fixed order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs is added after the map entries, so a "tjfs" key in the map would be sent as a
        // second part with the same name.
        builder.addFormDataPart("tjfs", tjfs+"");
        // Each existing file under fileList is sent as a repeated photofile part named
        // "photofile_" plus its upload name. A null path becomes "", and new File("") never
        // exists, so that bean is skipped like a missing file.
        if (fileMap.containsKey("fileList")) {
            List<? extends FileBean> list = fileMap.get("fileList");
            for (FileBean bean : list) {
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("photofile", "photofile_".concat(bean.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        if(fileMap.containsKey("attachFile")){
            List<? extends FileBean> list = fileMap.get("attachFile");
            for(FileBean bean : list){
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if(file.exists()){
                    builder.addFormDataPart("attachFile",bean.getName(),RequestBody.create(MediaType.parse("image/*"),file));
                }
            }
        }

        // POSTs the multipart body to track/saveTrack, the same endpoint
        // addNewTrackWithoutProperty uses.
        PostRequest request = EasyHttp.post("track/saveTrack")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(builder.build());

        Observable<String> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                });

        return observable.map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    // Gson fills the whole ApiResult from the JSON. If parsing throws, the
                    // assignment never happens, and the pre-made result is kept and marked failed.
                    // For example, a body of "" makes Gson return null, and the null check below
                    // replaces it with a failed result.
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ApiResult<String>>(){}.getType();
                        result = gson.fromJson(s, type);
                    }catch (Exception e){
                        result.setSuccess(false);
                    }
                    if (result == null) {
                        result = new ApiResult<>();
                        result.setSuccess(false);
                    }
                    return result;
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Follows the same GET-and-parse flow as getTrackInfoDetail, but calls sewage/getSewage and
     * decodes content into RoadInfoDetail with a new Gson.
     */
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        Observable<String> observable = EasyHttp.get("sewage/getSewage")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.error(throwable);
                    }
                });

        return observable.map(new Function<String, ApiResult<RoadInfoDetail>>() {
            @Override
            public ApiResult<RoadInfoDetail> apply(String result) throws Exception {
                ApiResult<RoadInfoDetail> apiResult = new ApiResult<RoadInfoDetail>();
                JSONObject jsonObject = new JSONObject(result);
                // Logs every raw response body at info level before parsing.
                Log.i("ojc sewage result",result);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if(success){
                    RoadInfoDetail info = null;
                    String content = jsonObject.getString("content");
                    if(!TextUtils.isEmpty(content)){
                        info = new Gson().fromJson(content,RoadInfoDetail.class);
                    }
                    if(info != null){
                        apiResult.setData(info);
                        apiResult.setSuccess(true);
                    }else {
                        apiResult.setSuccess(false);
                        apiResult.setMessage(message);
                    }
                }else {
                    apiResult.setSuccess(false);
                    String str = message;
                    // When StringUtil.isNull(message) is true, the content field is used as the
                    // message instead. If content is absent, getString throws and the stream
                    // errors.
                    if(StringUtil.isNull(message)){
                        str = jsonObject.getString("content");
                    }
                    apiResult.setMessage(str);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts a bare track (coordinates, task id and the two ids) to saveTrack with tjfs fixed at 2.
     * It sends no user id, status or files, unlike submitTrack.
     */
    @Override
    public Observable<ApiResult<String>> addNewTrackWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String trackbh) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        
        // The five arguments are added as form parts exactly as given, in this order after tjfs.
        builder.addFormDataPart("coor",coor);
        builder.addFormDataPart("defaultCoor",defaultCoor);
        builder.addFormDataPart("taskId",taskId);
        builder.addFormDataPart("bh",bh);
        builder.addFormDataPart("trackbh",trackbh);
        
        PostRequest request = EasyHttp.post("track/saveTrack")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(builder.build());

        Observable<String> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                });

        return observable.map(dataStr -> {
            ApiResult<String> result = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                boolean success = jsonObject.getBoolean("success");
                String msg = jsonObject.getString("message");
                // A reply without a content field throws here, before setSuccess runs. It then
                // ends as success=false even when the server said success was true.
                String content = jsonObject.getString("content");
                result.setSuccess(success);
                result.setMessage(msg);
                result.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts bh and the two reason fields as multipart form data to track/deleteTrack.
     */
    @Override
    public Observable<ApiResult<String>> deleteTrack(String bh, String wsclcscyy, String qtscyy) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("wsclcscyy", wsclcscyy);
        builder.addFormDataPart("qtscyy", qtscyy);
        builder.addFormDataPart("bh",bh);

        PostRequest request = EasyHttp.post("track/deleteTrack")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(builder.build());

        Observable<String> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    // Here a failure that is not an HTTP error reaches the subscriber as an error,
                    // unlike in submitTrack and addNewTrackWithoutProperty.
                    return Observable.error(throwable);
                });

        return observable.map(dataStr -> {
            ApiResult<String> result = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                boolean success = jsonObject.getBoolean("success");
                String msg = jsonObject.getString("message");
                result.setSuccess(success);
                result.setMessage(msg);
                // No content field is read, so the server message is stored as both the message
                // and the data.
                result.setData(msg);
            } catch (Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }
}
