/*
 * Sends waste incineration plant records to the server's guards endpoints through EasyHttp, with
 * the base URL from HouseUrlManager. Each method builds its request when called, then returns an
 * Observable that executes it for raw text, turns an HTTP error's body into that text, maps the
 * JSON to an ApiResult and runs on the IO scheduler. submitWtsIncinerationPlant rewrites the
 * caller's infos map (status, coor, taskId) before building its multipart form, while
 * addNewWtsIncinerationPlantWithoutProperty posts a fixed set of fields to the same save endpoint.
 */
package com.ixderio.agmobile.house.wasteburning.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.JTSGeometryUtil;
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
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Polygon;

import retrofit2.HttpException;

public class WtsIncinerationPlantRepository implements IWtsIncinerationPlantRepository {
    @Override
    public Observable<ApiResult<String>> submitWtsIncinerationPlant(HashMap<String, String> infos,
                                                                    Map<String, List<? extends FileBean>> files, boolean isDraft, int tjfs) {
        // Runs at call time, before any subscription, and writes into the caller's map: status
        // becomes "2" for a draft and "1" otherwise, replacing any status already present.
        if (isDraft) {
            infos.put("status", "2");
        } else {
            infos.put("status", "1");
        }
        //传递出来的是多边形的wkt，不需要将框框转化为图面
        if (infos.get("points") != null && infos.get("coor") == null) {

            Polygon polygon = (Polygon) JTSGeometryUtil.wktToGeometry(infos.get("points"));

            // The outer ring becomes "x,y" pairs joined by ";". For the WKT POLYGON((0 0, 1 0, 1
            // 1, 0 0)) numPoints is 4 and the text is "0.0,0.0;1.0,0.0;1.0,1.0;0.0,0.0", since
            // doubles are appended through Double.toString.
            int numPoints = polygon.getExteriorRing().getNumPoints();
            StringBuilder coorStrBuilder = new StringBuilder();
            String fpnt = "";
            for (int i = 0; i < numPoints; i++) {
                Coordinate point = polygon.getExteriorRing().getCoordinateN(i);
                coorStrBuilder.append(point.getX());
                coorStrBuilder.append(",");
                coorStrBuilder.append(point.getY());
                //首个点
                if (i == 0) {
                    // At i == 0 the builder holds only the first pair, so fpnt is exactly "x,y"
                    // with no separator.
                    fpnt = coorStrBuilder.toString();
                }

                if (i < numPoints - 1) {
                    coorStrBuilder.append(";");
                } else {
                    // Both sides are formatted by Double.toString, so this text comparison matches
                    // the builder's output. For a closed ring the last pair equals fpnt and
                    // nothing is added; otherwise the first pair is appended to close the ring.
                    if (!TextUtils.equals(point.getX() + "," + point.getY(), fpnt)) {
                        coorStrBuilder.append(";" + fpnt);
                    }
                }
            }

            // Each interior ring is formatted the same way and appended after a ":", so one hole
            // gives "outer:hole" and no holes leaves newStr empty.
            StringBuilder newStr = new StringBuilder();
            if (polygon.getNumInteriorRing() > 0) {
                for (int j = 0; j < polygon.getNumInteriorRing(); j++) {
                    StringBuilder coorStrBuilder2 = new StringBuilder();
                    int numPoints2 = polygon.getInteriorRingN(j).getNumPoints();
                    String fpnt2 = "";
                    for (int i = 0; i < numPoints2; i++) {
                        Coordinate point = polygon.getInteriorRingN(j).getCoordinateN(i);
                        coorStrBuilder2.append(point.getX());
                        coorStrBuilder2.append(",");
                        coorStrBuilder2.append(point.getY());
                        //首个点
                        if (i == 0) {
                            fpnt2 = coorStrBuilder2.toString();
                        }
                        if (i < numPoints2 - 1) {
                            coorStrBuilder2.append(";");
                        } else {
                            if (!TextUtils.equals(point.getX() + "," + point.getY(), fpnt2)) {
                                coorStrBuilder2.append(";" + fpnt2);
                            }
                        }

                    }
                    newStr.append(":");
                    newStr.append(coorStrBuilder2);
                }
            }

            infos.put("coor", coorStrBuilder.toString() + newStr.toString());
        }

        // A non-empty current task id from MyTaskManager replaces any taskId in infos; an empty or
        // null one leaves infos as it was.
        String taskId = MyTaskManager.getInstance().getMyTaskId();

        if (!TextUtils.isEmpty(taskId)) {
            infos.put("taskId", taskId);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Entries with null values are left out of the form. HashMap iteration order is
        // unspecified, so the order of parts can vary between calls.
        for (Map.Entry<String, String> r : infos.entrySet()) {
            if (r.getValue() != null) {
                builder.addFormDataPart(r.getKey(), r.getValue());
            }
            if (r.getKey() == "bh") {
                Log.i("ojc =============", r.getValue());
            }
        }

        // tjfs is added after the infos parts as its decimal text; a tjfs key inside infos would
        // go out as a second part of the same name.
        builder.addFormDataPart("tjfs", "" + tjfs);

        // files and every list in it must be non-null, or these loops throw NullPointerException.
        // A null path becomes new File(""), which does not exist, so that bean is skipped like any
        // missing file.
        for (Map.Entry<String, List<? extends FileBean>> r : files.entrySet()) {

            String key = r.getKey();
            List<? extends FileBean> fileBeanLists = r.getValue();
            for (FileBean fileBean : fileBeanLists) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    String nameForUpload = fileBean.getNameForUpload();
                    // 现场附件
                    String photofilee = "photofile";
                    // 楼房现状照片
                    if (key.contains("lfbxqxzp")) {
                        photofilee = "lfbxqxzpFile";
                    }
                    builder.addFormDataPart(photofilee, key + nameForUpload, RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        PostRequest post = EasyHttp.post("guards/saveWtsIncinerationPlant")
                .baseUrl(HouseUrlManager.getBaseUrl());
        post.requestBody(builder.build());

        // Nothing is sent until subscription; subscribeOn(Schedulers.io()) puts the request and
        // the parsing on the IO pool, while the map edits above have already happened by the time
        // this method returns.
        return post.execute(String.class)
                .onErrorResumeNext((Throwable e) -> {
                    // The error body of an HTTP failure is handed on and parsed as if it were the
                    // reply. Any other failure is passed on as it is.
                    if (e.getCause() instanceof HttpException) {
                        String errResult = ((HttpException) e.getCause()).response().errorBody().string();
                        return Observable.just(errResult);
                    }
                    return Observable.error(e);

                })
                .map(resultStr -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    // A missing key or an unparsable body yields
                    // success=false with message and data left unset.
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String result = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(result);
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }

                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<WtsIncinerationPlantInfoBean>> getWtsIncinerationPlantInfo(String bh) {

        // bh travels as a query parameter of a GET request.
        GetRequest get = EasyHttp.get("guards/getWtsIncinerationPlant")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);


        return get.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable e) throws Exception {

                        if (e.getCause() instanceof HttpException) {
                            String errResult = ((HttpException) e.getCause()).response().errorBody().string();
                            return Observable.just(errResult);
                        }
                        return Observable.error(e);
                    }
                })
                .map(new Function<String, ApiResult<WtsIncinerationPlantInfoBean>>() {
                    @Override
                    public ApiResult<WtsIncinerationPlantInfoBean> apply(String resultStr) throws Exception {
                        ApiResult<WtsIncinerationPlantInfoBean> apiResult = new ApiResult<>();

                        // Unlike the submit and add paths there is no try/catch here: unparsable
                        // text or a missing success or message key throws out of map and ends the
                        // stream with onError.
                        JSONObject jsonObject = new JSONObject(resultStr);
                        Log.i("ojc kwtp result", resultStr);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // On success the content value is taken as text and parsed by Gson; empty
                        // content leaves bean null and the result fails with the server's message.
                        if (success) {
                            //{"his":{},"real":{}}
                            String data = jsonObject.getString("content");
                            WtsIncinerationPlantInfoBean bean = null;

                            if (!TextUtils.isEmpty(data)) {
                                bean = new Gson().fromJson(data, WtsIncinerationPlantInfoBean.class);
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
                            // On failure the message is used, or the content text when
                            // StringUtil.isNull(message) holds; a missing content key here throws
                            // and ends the stream with onError.
                            apiResult.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> addNewWtsIncinerationPlantWithoutProperty(String coor, String defaultCoor, String taskId, String inputArea, String bh,String projectId) {

        // The area is checked before any request: "NaN" parses to NaN and yields a failed result
        // with message "area isNaN" without touching the network. Text that is not a number, or
        // null, makes parseDouble throw right here at call time instead.
        if (Double.isNaN(Double.parseDouble(inputArea))) {
            ApiResult<String> noLegalResult = new ApiResult<String>();
            noLegalResult.setSuccess(false);
            noLegalResult.setMessage("area isNaN");
            noLegalResult.setData(null);
            return Observable.just(noLegalResult);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // tjfs is fixed to "2", the area goes out unchanged as zzdmj, and no status part is sent,
        // unlike in submitWtsIncinerationPlant.
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("defaultCoor", defaultCoor);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("zzdmj", inputArea);
        builder.addFormDataPart("bh", bh);

        // The last parameter, named projectId here, is sent under kwtpproposedbh.
        builder.addFormDataPart("kwtpproposedbh", projectId);
        PostRequest post = EasyHttp.post("guards/saveWtsIncinerationPlant")
                .baseUrl(HouseUrlManager.getBaseUrl());
        post.requestBody(builder.build());
        return post.execute(String.class)
                .onErrorResumeNext((Throwable e) -> {
                    if (e.getCause() instanceof HttpException) {
                        String errResult = ((HttpException) e.getCause()).response().errorBody().string();
                        return Observable.just(errResult);
                    }
                    // Non-HTTP failures become empty text, which JSONObject cannot parse; the
                    // catch below then yields success=false, so this stream reports such failures
                    // as results rather than through onError.
                    return Observable.just("");

                })
                .map(resultStr -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);

                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        // content is handed back as the result data; a missing key throws and is
                        // caught below.
                        String bh1 = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(bh1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteWtsIncinerationPlant(String bh,String mapSta,String userId) {
        // The request carries bh as its only parameter.
        GetRequest getRequest = EasyHttp.get("guards/deleteWtsIncinerationPlant")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh);
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            String errResult = ((HttpException) e.getCause()).response().errorBody().string();
                            return Observable.just(errResult);
                        }
                        // As in the add path, non-HTTP failures turn into empty text instead of an
                        // error.
                        return Observable.just("");
                    }
                }).map(result -> {
                    // The whole reply is parsed by Gson into ApiResult<String>; the anonymous
                    // TypeToken subclass keeps the generic argument, which a plain class literal
                    // would lose.
                    ApiResult<String> apiResult = new Gson().fromJson(result,
                            new TypeToken<ApiResult<String>>() {
                            }.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

}
