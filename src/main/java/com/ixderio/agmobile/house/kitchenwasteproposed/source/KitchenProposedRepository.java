/*
 * Implements the repository over HTTP with EasyHttp against the house base URL, and turns each
 * JSON reply from the server into an ApiResult. Every call uses the same chain: execute as a
 * String, recover HTTP error bodies so the server's JSON message is still parsed, map the JSON
 * into an ApiResult, and run on the IO scheduler. Saving builds a multipart body from form values
 * and photo files that exist on disk. When only points are given, it derives a coor string from
 * the WKT polygon. Non-HTTP failures reach the caller as errors from fetch and save, while create
 * and delete replace them with an empty reply before mapping.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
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

public class KitchenProposedRepository implements IKitchenProposedRepository{
    @Override
    public Observable<ApiResult<KitchenwasteproposedInfoBean>> getKwtpProposedInfo(String proposedBh) {
        // bh is sent as a query parameter. The reply text is parsed by the map step below, not by
        // EasyHttp.
        return EasyHttp.get("guards/getKwtpProposed")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", proposedBh)
                .<String>execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // An HTTP error status still carries the server's JSON body, so that body is
                    // read and emitted as normal content. Any other failure ends the stream with
                    // the error.
                    if (throwable.getCause() instanceof HttpException) {
                        String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(result);
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .map(content -> {
                    ApiResult<KitchenwasteproposedInfoBean> result = new ApiResult<>();
                    // There is no try here: malformed JSON, or a missing success, message or
                    // content key, throws and reaches the subscriber as an error.
                    JSONObject jsonObject = new JSONObject(content);
                    Log.i("ojc kwtp result",content);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        KitchenwasteproposedInfoBean kitchenwasteproposedInfoBean = null;
                        String data = jsonObject.getString("content");
                        // A success reply with empty content gives success false with the server
                        // message, so callers never receive success with null data.
                        if (!TextUtils.isEmpty(data)) {
                            kitchenwasteproposedInfoBean = new Gson().fromJson(data, KitchenwasteproposedInfoBean.class);
                        }
                        if (kitchenwasteproposedInfoBean != null) {
                            result.setData(kitchenwasteproposedInfoBean);
                            result.setSuccess(true);
                        } else {
                            result.setSuccess(false);
                            result.setMessage(message);
                        }
                    } else {
                        result.setSuccess(false);
                        // When StringUtil.isNull holds for the message, the content text is used
                        // as the message instead.
                        result.setMessage(StringUtil.isNull(message) ? jsonObject.getString("content") : message);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitKwtpProposed(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> widgetFileMap, boolean isSubmit, int submitType) {
        // The caller's map is changed in place: status becomes 2 when submitting and 1 otherwise.
        if (isSubmit) {
            requestParams.put("status", "2");
        } else {
            requestParams.put("status", "1");
        }

        // A coor string is derived only when points is set and coor is absent, so a coor already
        // supplied by the form is kept. points must be polygon WKT, because any other geometry
        // type fails the cast.
        if (requestParams.get("points") != null && requestParams.get("coor") == null) {

            StringBuilder coor = new StringBuilder();
            StringBuilder insidecoor = new StringBuilder();
            Polygon polygon = (Polygon) JTSGeometryUtil.wktToGeometry(requestParams.get("points"));

            // The exterior ring becomes x,y pairs joined by ';' and is closed back to its first
            // point if it does not already end there. Example: POLYGON((0 0, 1 0, 1 1, 0 0)) gives
            // 0.0,0.0;1.0,0.0;1.0,1.0;0.0,0.0, and nothing is appended because the last point's
            // text equals firstObj.
            int nuPoint = polygon.getExteriorRing().getNumPoints();
            String firstObj = "";
            for (int j = 0; j < nuPoint; j++) {
                Coordinate coordinate = polygon.getExteriorRing().getCoordinateN(j);
                coor.append(coordinate.getX());
                coor.append(",");
                coor.append(coordinate.getY());
                if (j == 0) {
                    // firstObj holds the text of point 0 alone, because it is taken before the ';'
                    // is appended.
                    firstObj = coor.toString();
                }  //第一个点
                if (j < nuPoint - 1) {
                    coor.append(";");
                } else {
                    if (!TextUtils.equals(coordinate.getX() + "," + coordinate.getY(), firstObj)) {
                        coor.append(";" + firstObj);
                    }
                }
            }

            // Each hole is written in the same closed x,y;x,y form and prefixed with ':', so a
            // polygon with one hole yields outer:inner.
            if (polygon.getNumInteriorRing() > 0) {
                for (int k = 0; k < polygon.getNumInteriorRing(); k++) {

                    int nuInsidePoint = polygon.getInteriorRingN(k).getNumPoints();
                    StringBuilder insidecoorTmp = new StringBuilder();
                    String insideFirstObj = "";
                    for (int l = 0; l < nuInsidePoint; l++) {
                        Coordinate coordinate = polygon.getInteriorRingN(k).getCoordinateN(l);
                        insidecoorTmp.append(coordinate.getX());
                        insidecoorTmp.append(",");
                        insidecoorTmp.append(coordinate.getY());
                        if (l == 0) {
                            insideFirstObj = insidecoorTmp.toString();
                        }  //第一个点
                        if (l < nuInsidePoint - 1) {
                            insidecoorTmp.append(";");
                        } else {
                            if (!TextUtils.equals(coordinate.getX() + "," + coordinate.getY(), insideFirstObj)) {
                                insidecoorTmp.append(";" + insideFirstObj);
                            }
                        }
                    }
                    insidecoor.append(":");
                    insidecoor.append(insidecoorTmp);
                }
            }

            // Holes follow the outer ring directly, which gives the full coor value.
            coor.append(insidecoor);
            requestParams.put("coor", coor.toString());
        }

        // A non-empty current task id from MyTaskManager overrides any taskId already in the
        // params. An empty one leaves the params unchanged.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            requestParams.put("taskId", taskId);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (HashMap.Entry<String, String> param : requestParams.entrySet()) {
            // Null values are skipped so that no form part is built from a null string.
            if (param.getValue() != null) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            if (param.getKey() == "bh"){
                Log.i("ojc =============",param.getValue());
            }
        }
        // submitType travels as tjfs alongside the form values.
        builder.addFormDataPart("tjfs",""+submitType);
        for (Map.Entry<String, List<? extends FileBean>> widgetFileEntry : widgetFileMap.entrySet()) {
            String widgetCode = widgetFileEntry.getKey();
            for (FileBean fileBean : widgetFileEntry.getValue()) {
                // A null path becomes an empty path, which never exists, so such beans are skipped
                // together with files missing from disk.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (file.exists()) {
                    String keyName = "photofile";
                    // Photos from widgets whose code contains lfbxqxzp go under lfbxqxzpFile, and
                    // all others under photofile. The upload name is the widget code followed by
                    // the bean's upload name; for example, widget code X1 and name a.jpg give
                    // X1a.jpg.
                    if (widgetCode.contains("lfbxqxzp")) {
                        keyName = "lfbxqxzpFile";
                    }
                    builder.addFormDataPart(keyName, widgetCode.concat(fileBean.getNameForUpload()), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        PostRequest postRequest = EasyHttp.post("guards/saveKwtpProposed")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.<String>execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(result);
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .map(content -> {
                    ApiResult<String> result = new ApiResult<>();
                    // Any parse failure gives success false, with no message or data, instead of
                    // an error.
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String data = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(data);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> addNewKwtpProposedWithoutProperty(String coor, String defaultCoor, String taskId, String zzdmj, String buildingCode, String proposedBh) {
        // Parsing the text NaN gives Double.NaN. In that case a failed result is returned at once
        // and nothing is sent.
        if (Double.isNaN(Double.parseDouble(zzdmj))) {
            ApiResult<String> proposedResult = new ApiResult<>();
            proposedResult.setSuccess(false);
            proposedResult.setMessage("area isNaN");
            proposedResult.setData(null);
            return Observable.just(proposedResult);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // tjfs is fixed at 2. buildingCode is sent as bh and the proposed number as
        // kwtpproposedbh.
        builder.addFormDataPart("tjfs","2");
        builder.addFormDataPart("coor",coor);
        builder.addFormDataPart("defaultCoor",defaultCoor);
        builder.addFormDataPart("taskId",taskId);
        builder.addFormDataPart("zzdmj",zzdmj);
        builder.addFormDataPart("bh",buildingCode);
        builder.addFormDataPart("kwtpproposedbh",proposedBh);

        PostRequest postRequest = EasyHttp.post("guards/saveKwtpProposed")
                .baseUrl(HouseUrlManager.getBaseUrl());
        postRequest.requestBody(builder.build());
        return postRequest.<String>execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(result);
                    } else {
                        // Non-HTTP failures become an empty reply, which the JSONObject parse
                        // below rejects. The caller therefore receives success false instead of an
                        // error.
                        return Observable.just("");
                    }
                })
                .map(content -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String data = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> deleteKwtpProposed(String bh, String fwscyy, String scyynr) {
        // bh and the two deletion reason fields are sent as form parameters.
        PostRequest postRequest = EasyHttp.post("guards/deleteKwtpProposed")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh)
                .params("fwscyy",fwscyy)
                .params("scyynr",scyynr);
        return postRequest.<String>execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(result);
                    } else {
                        // Non-HTTP failures become empty content here as well.
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String content) throws Exception {
                        Gson gson = new Gson();
                        // Gson maps the reply straight onto ApiResult, so the reply's JSON keys
                        // must match ApiResult's field names.
                        ApiResult<String> apiResult = gson.fromJson(content, new TypeToken<ApiResult<String>>() {
                        }.getType());
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
