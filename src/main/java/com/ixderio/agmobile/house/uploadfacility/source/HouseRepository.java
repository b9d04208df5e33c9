/*
 * Sends house-survey data to a backend over HTTP and renames one record in the local Spatialite
 * database. Each network method builds a GET with query parameters or a POST with a multipart form
 * against HouseUrlManager's base URL, runs it on the RxJava io scheduler, and turns the response
 * text into an ApiResult. When a request fails with an HttpException as its cause, the server's
 * error body goes through the same parsing as a normal reply; any other failure becomes an empty
 * string. The endpoint is chosen from the fwlb code and caller flags, and detail lookups recompute
 * floor area from the returned outline with getCs.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.content.Context;
import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.SfldBean;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;
import org.osmdroid.views.overlay.Overlay;

import retrofit2.HttpException;

/**
 * Stateless apart from the singletons it reads (MyTaskManager and SpatialiteDatabaseManager), so
 * one instance can serve any number of calls in any order.
 */
public class HouseRepository implements IHouseRepository {

    @Override
    public Observable<ApiResult<List<HouseListBean>>> getMyHouseList(int pageNum, int pageSize, int listType, Map<String, String> paramsMap) {
        // Page number and size are sent as strings, so pageNum 2 and pageSize 20 become "2" and
        // "20" on the query string.
        GetRequest getRequest = EasyHttp.get("building/myCityHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));
        // Extra filters from paramsMap are added as query parameters, and entries whose value is
        // null are dropped rather than sent.
        for (Map.Entry<String, String> item : paramsMap.entrySet()) {
            if (null!=item.getValue()){
                getRequest.params(item.getKey(), item.getValue());
            }
        }

        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    // Any non-HTTP failure becomes an empty string, which new JSONObject rejects
                    // in the map step, so the stream ends with an error instead of a result.
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<List<HouseListBean>> apiResult = new ApiResult<>();
                    // The reply is expected to look like {success, message, content}; getBoolean
                    // and getString throw when a key is missing, so a malformed reply also ends as
                    // a stream error.
                    JSONObject jsonObject = new JSONObject(str);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        // getString returns the text of a nested object, so content is parsed a
                        // second time here to reach its "list" array.
                        String content = jsonObject.getString("content");
                        JSONObject contentObj = new JSONObject(content);
                        String list = contentObj.getString("list");
                        // An empty list string gives an empty list instead of a Gson call, so the
                        // caller never receives null data on success.
                        List<HouseListBean> houseList = TextUtils.isEmpty(list) ? new ArrayList<>() : (List<HouseListBean>) new Gson().fromJson(list,
                                new TypeToken<List<HouseListBean>>() {
                                }.getType());
                        apiResult.setData(houseList);
                        apiResult.setSuccess(true);
                    } else {
                        // On failure only the message is set and data stays unset.
                        apiResult.setSuccess(false);
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitHouse(HashMap<String, String> fieldMap, Map<String, List<? extends FileBean>> map,
                                                     boolean isSampleInpected, boolean isTemporarySave, int submitType) {
        // A non-empty deleteBh marks the submission as a merge that replaces that record.
        String bh = fieldMap.get("deleteBh");
        boolean isMerge = !TextUtils.isEmpty(bh);
        // Sample inspection takes priority over merge. For example, isSampleInpected false and
        // deleteBh "A1" give building/mergeCityHouse.
        String url = isSampleInpected ? "building/sampleinspect/saveCityHouse" : isMerge ? "building/mergeCityHouse" : "building/saveCityHouse";
        // fwlb "0130" overrides the city endpoint. houseType "2" picks the public-house endpoint
        // and "3" picks the construction endpoint, which has no sample or merge variant. Any other
        // houseType, or none, picks the country-house endpoint.
        if (fieldMap.containsKey("fwlb") && TextUtils.equals("0130", fieldMap.get("fwlb"))) {
            if (fieldMap.containsKey("houseType")) {
                String houseType = fieldMap.get("houseType");
                if (TextUtils.equals("2", houseType)) {
                    url = isSampleInpected ? "building/sampleinspect/savePublicHouse" : "building/savePublicHouse";
                } else if (TextUtils.equals("3", houseType)) {
                    url = "building/saveConstructionHouse";
                } else {
                    // Same choice as the country branch below, so "0130" with houseType "1" and
                    // deleteBh "A1" gives building/mergeCountryHouse.
                    url = isSampleInpected ? "building/sampleinspect/saveCountryHouse" : isMerge ? "building/mergeCountryHouse" : "building/saveCountryHouse";
                }
            } else {
                url = isSampleInpected ? "building/sampleinspect/saveCountryHouse" : isMerge ? "building/mergeCountryHouse" : "building/saveCountryHouse";
            }
        }
        // Status "2" is sent only for a temporary save outside sample inspection; a
        // sample-inspection submit is always status "1", even when isTemporarySave is true.
        if (!isSampleInpected && isTemporarySave) {
            // These puts write into the caller's fieldMap, so status and taskId remain in that map
            // after the call.
            fieldMap.put("status", "2");
        } else {
            fieldMap.put("status", "1");
        }

        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // The current task id is added only when one is set; otherwise any taskId already in
        // fieldMap is sent unchanged.
        if (!TextUtils.isEmpty(myTaskId)) {
            fieldMap.put("taskId", myTaskId);
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
            // Fields with a null value are left out of the form rather than sent as empty parts.
            if (entry.getValue() != null) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // tjfs is added after the field loop, so a tjfs key inside fieldMap would produce a second
        // part with the same name.
        multipartBuilder.addFormDataPart("tjfs", String.valueOf(submitType));

        // Each map key is a photo parameter name and its list holds the photos for that parameter.
        for (Map.Entry<String, List<? extends FileBean>> entry : map.entrySet()) {
            String param = entry.getKey(); // 对应的图片参数
            List<? extends FileBean> valueList = entry.getValue(); // 文件数据
            for (FileBean filebean : valueList) {
                // A null path becomes "", which names no existing file, so that photo is skipped
                // by the check below.
                String filePath = filebean.getPath() == null ? "" : filebean.getPath();
                File file = new File(filePath); // 生成文件
                // Photos whose file is missing on disk are silently left out instead of failing
                // the submit.
                if (file.exists()) {
                    String fileName = "photofile";
                    //多按钮拍照的处理
                    if (param.contains("lfbxqxzp")) {
                        fileName = "lfbxqxzpFile";
                    } else if (param.contains("xczpFile")) {
                        fileName = "xczpFile";
                    } else if (param.contains("fwwgzpFile")) {
                        fileName = "fwwgzpFile";
                    } else if (param.contains("fxyhbwzpFile")) {
                        fileName = "fxyhbwzpFile";
                    } else if (param.contains("kzgzcszpFile")) {
                        fileName = "kzgzcszpFile";
                    } else if (param.contains("wgzpFile")) {
                        fileName = "wgzpFile";
                    } else if (param.contains("bxsszpFile")) {
                        fileName = "bxsszpFile";
                    } else if (param.contains("dzzhyhzpFile")) {
                        fileName = "dzzhyhzpFile";
                    } else if (param.contains("__auxiliaryPhone")) {
                        // The text before the marker becomes a suffix, so a key
                        // "abc__auxiliaryPhone" gives the part name "photofile_abc".
                        String key = param.split("__auxiliaryPhone")[0];
                        fileName = "photofile_" + key;
                    }

                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    // The uploaded file name is the parameter key followed by the bean's upload
                    // name, so photos under different keys keep distinct names on the server.
                    multipartBuilder.addFormDataPart(fileName, param.concat(filebean.getNameForUpload()), body);
                }
            }
        }

        PostRequest request = EasyHttp.post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(multipartBuilder.build());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(content);
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ApiResult<String>> deleteHouse(String fwlb, String bh, String fwscyyId, String fwscyyNr) {
        // Only fwlb equal to "0130" uses the country delete endpoint; every other value, null
        // included, uses the general one.
        String url = TextUtils.equals(fwlb, "0130") ? "building/deleteCountryHouse" : "building/deleteHouse";
        // The reason id and reason text go as fwscyy and scyynr. buildType uses String.valueOf, so
        // a null fwlb is sent as the text "null".
        GetRequest request = EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("fwscyy", fwscyyId)
                .params("scyynr", fwscyyNr)
                .params("buildType", String.valueOf(fwlb));

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    // Unlike the hand-parsed methods, the whole reply is mapped by Gson straight
                    // onto ApiResult, so the server's field names must match ApiResult's
                    // properties.
                    ApiResult<String> apiResult = new Gson().fromJson(str, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedHouse(HashMap<String, String> objectMap) {
        String bh = objectMap.get("bh");
        // The resume endpoint follows the buildType entry, with "0130" selecting the country one,
        // and only bh is sent to the server.
        String url = TextUtils.equals(objectMap.get("buildType"), "0130") ? "building/resumeCountryHouse" : "building/resumeCityHouse";
        GetRequest request = EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<String> apiResult = new Gson().fromJson(str, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getHouseDetail(String fwlb, String bh) {
        // An exact match on "0130" selects the country detail endpoint.
        String url = TextUtils.equals(fwlb, "0130") ? "building/getCountryHouse" : "building/getHouse";
        GetRequest request = EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<HouseInfoBean> apiResult = new ApiResult<>();
                    // An empty string here means a non-HTTP failure. The user sees a toast and no
                    // ApiResult is built.
                    if (!TextUtils.isEmpty(str)) {
                        LogUtil.e("获取房屋详情：" + str.toString());
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            // A null content is treated as empty, so infoBean stays null and the
                            // result below reports failure with the server's message.
                            String content = jsonObject.isNull("content") ? "" : jsonObject.getString("content");
                            HouseInfoBean infoBean = null;
                            if (!TextUtils.isEmpty(content)) {
                                infoBean = GsonUtils.getObject(content, HouseInfoBean.class);

                                // The current record's area is recomputed from its WKT outline
                                // instead of trusting the stored value, but only when the outline
                                // parses to a geometry.
                                if (infoBean.getReal() != null && !TextUtils.isEmpty(infoBean.getReal().getPoints())) {
                                    Geometry geometry = JTSGeometryUtil.wktToGeometry(infoBean.getReal().getPoints());
                                    if (geometry != null) {
                                        double area = GeodesicUtils.geodesicAreas(geometry);
                                        // A zero or negative area leaves the received fwmj
                                        // unchanged. Otherwise the footprint is multiplied by the
                                        // floor count, so a footprint of 120.5 with 3 floors is
                                        // stored as 361.5.
                                        if (area > 0) {
                                            int cs = getCs(infoBean.getReal());
                                            // A floor count of 0 means no floor data, and the
                                            // plain footprint is kept instead of zeroing the area.
                                            if (cs != 0) {
                                                area = area * cs;
                                            }
                                            infoBean.getReal().setFwmj(area);
                                        }
                                    }
                                }

                                // The historical record gets the same area recomputation,
                                // independently of the current one.
                                if (infoBean.getHis() != null && !TextUtils.isEmpty(infoBean.getHis().getPoints())) {
                                    Geometry geometry = JTSGeometryUtil.wktToGeometry(infoBean.getHis().getPoints());
                                    if (geometry != null) {
                                        double area = GeodesicUtils.geodesicAreas(geometry);
                                        if (area > 0) {
                                            int cs = getCs(infoBean.getHis());
                                            if (cs != 0) {
                                                area = area * cs;
                                            }
                                            infoBean.getHis().setFwmj(area);
                                        }
                                    }
                                }
                            }
                            // Success requires a parsed bean, so success true with empty content
                            // is still reported as failure.
                            if (infoBean != null) {

                                apiResult.setData(infoBean);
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
                    }else {
                        ToastUtils.show("获取房屋属性失败，请联系相关人员");
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getHouseDetail2(String fwlb, String bh) {
        // Differs from getHouseDetail by tolerating a null fwlb, matching "0130" as a substring,
        // and using the getCountryHouseOne endpoint. The parsing below is identical, so a change
        // to one copy needs mirroring in the other.
        String url = fwlb!=null && fwlb.contains("0130") ? "building/getCountryHouseOne" : "building/getHouse";
        GetRequest request = EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<HouseInfoBean> apiResult = new ApiResult<>();
                    if (!TextUtils.isEmpty(str)) {
                        // Everything from here on repeats getHouseDetail: both outlines are
                        // re-measured and multiplied by getCs, and a missing bean becomes a
                        // failure.
                        LogUtil.e("获取房屋详情：" + str.toString());
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.isNull("content") ? "" : jsonObject.getString("content");
                            HouseInfoBean infoBean = null;
                            if (!TextUtils.isEmpty(content)) {
                                infoBean = GsonUtils.getObject(content, HouseInfoBean.class);

                                if (infoBean.getReal() != null && !TextUtils.isEmpty(infoBean.getReal().getPoints())) {
                                    Geometry geometry = JTSGeometryUtil.wktToGeometry(infoBean.getReal().getPoints());
                                    if (geometry != null) {
                                        double area = GeodesicUtils.geodesicAreas(geometry);
                                        if (area > 0) {
                                            int cs = getCs(infoBean.getReal());
                                            if (cs != 0) {
                                                area = area * cs;
                                            }
                                            infoBean.getReal().setFwmj(area);
                                        }
                                    }
                                }

                                if (infoBean.getHis() != null && !TextUtils.isEmpty(infoBean.getHis().getPoints())) {
                                    Geometry geometry = JTSGeometryUtil.wktToGeometry(infoBean.getHis().getPoints());
                                    if (geometry != null) {
                                        double area = GeodesicUtils.geodesicAreas(geometry);
                                        if (area > 0) {
                                            int cs = getCs(infoBean.getHis());
                                            if (cs != 0) {
                                                area = area * cs;
                                            }
                                            infoBean.getHis().setFwmj(area);
                                        }
                                    }
                                }
                            }
                            if (infoBean != null) {

                                apiResult.setData(infoBean);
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
                    }else {
                        ToastUtils.show("获取房屋属性失败，请联系相关人员");
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean houseInfoBean) {
        return null;
    }

    @Override
    public Observable<String> getHouseDetailString(String fwlb, String bh) {
        String url = TextUtils.equals(fwlb, "0130") ? "building/getCountryHouse" : "building/getHouse";
        GetRequest request = EasyHttp.get(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh);

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<SfldBean>> getSfld(String houseFlag, String jzyt) {
        // houseFlag is sent under the name residence.
        GetRequest getRequest = EasyHttp.get("building/getSfld")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("residence", houseFlag);
        // jzyt is added only when non-empty, so omitting it asks the server without that filter.
        if (!TextUtils.isEmpty(jzyt)) {
            getRequest.params("jzyt", jzyt);
        }
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<SfldBean> apiResult = new ApiResult<>();
                    JSONObject jsonObject = new JSONObject(str);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        // Success true with an empty or null-mapping content still yields a failed
                        // ApiResult carrying the server's message.
                        SfldBean data = null;
                        String content = jsonObject.getString("content");
                        if (!TextUtils.isEmpty(content)) {
                            data = new Gson().fromJson(content, SfldBean.class);
                        }
                        if (data != null) {
                            apiResult.setData(data);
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
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Floor count used to scale area. A non-empty cs wins outright; otherwise dscs and dxcs are
     * summed, each counting 0 when empty. For example, cs "", dscs "5" and dxcs "1" give 6, and a
     * null bean gives 0. Integer.parseInt throws NumberFormatException on non-numeric text, which
     * in the detail methods ends the stream with an error.
     */
    public int getCs(HouseDetailBean houseDetailBean) {
        int cs = 0;
        if (houseDetailBean != null) {
            String dscs = houseDetailBean.getDscs();
            String dxcs = houseDetailBean.getDxcs();
            String ds = houseDetailBean.getCs();
            if (!TextUtils.isEmpty(ds)) {
                cs = Integer.parseInt(ds);
            } else {
                int ngcs = 0;
                int dxcs1 = 0;
                if (!TextUtils.isEmpty(dscs)) {
                    ngcs = Integer.parseInt(dscs);
                }
                if (!TextUtils.isEmpty(dxcs)) {
                    dxcs1 = Integer.parseInt(dxcs);
                }
                cs = ngcs + dxcs1;
            }
        }
        return cs;
    }


    /**
     * Splits one house into several shapes. geomList and fwmjList are parallel arrays of the new
     * outlines and their areas, and geom and fwmj describe the shape being submitted.
     */
    public Observable<ApiResult<String>> houseSplit(String fwmjbh, double fwmj, String geom,
                                                    String taskId, String bh, String fwlb, String[]
                                                            geomList, String[] fwmjList, int houseType) {
        // Each area string is checked before any request is made. Text such as "NaN" parses to NaN
        // and returns at once, for example "area1isNaN" for the second entry. Non-numeric text
        // makes parseDouble throw out of this method instead of producing a result.
        for (int i = 0; i < fwmjList.length; i++) {
            if (Double.isNaN(Double.parseDouble(fwmjList[i]))) {
                ApiResult<String> apiResult = new ApiResult<>();
                apiResult.setSuccess(false);
                apiResult.setMessage("area" + i + "isNaN");
                apiResult.setData(null);
                return Observable.just(apiResult);
            }
        }
        MultipartBody.Builder requestMultipartBuilder = new MultipartBody.Builder();
        // tjfs is fixed at "2" for split, merge and new-shape submissions, unlike submitHouse,
        // which takes it from the caller.
        requestMultipartBuilder.addFormDataPart("tjfs", "2");
        requestMultipartBuilder.addFormDataPart("coor", geom);
        requestMultipartBuilder.addFormDataPart("defaultCoor", geom);
        requestMultipartBuilder.addFormDataPart("taskId", taskId);
        requestMultipartBuilder.addFormDataPart("fwmj", String.valueOf(fwmj));
        // The bh form field carries fwmjbh and the fwbh field carries the bh argument; the server
        // reads them under these names.
        requestMultipartBuilder.addFormDataPart("bh", fwmjbh);
        requestMultipartBuilder.addFormDataPart("fwbh", bh);
        requestMultipartBuilder.addFormDataPart("fwlb", fwlb);
        // Both arrays go as JSON array text, for example ["12.5","30.0"] for areaList.
        requestMultipartBuilder.addFormDataPart("coorList", new Gson().toJson(geomList));
        requestMultipartBuilder.addFormDataPart("areaList", new Gson().toJson(fwmjList));

        String url;
        // Only "0110" and "0120" count as city houses here; every other fwlb, null included, goes
        // to the country split endpoint.
        if (TextUtils.equals("0110", fwlb) || TextUtils.equals("0120", fwlb)) {
            url = "building/splitCityHouse";
        } else {
            // houseType "1" is added only for houseType 0; any other value sends no houseType
            // field at all.
            if (houseType == 0) {
                requestMultipartBuilder.addFormDataPart("houseType", "1");
            }
            url = "building/splitCountryHouse";
        }

        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(requestMultipartBuilder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    // Same tolerant parsing as submitHouse, plus a printed stack trace, so a bad
                    // reply becomes success false instead of a stream error.
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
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


    @Override
    public Observable<ApiResult<String>> houseMerge(Context context, String mergeFwbh, int mergeFwlb, String mergeBh, int mergeFwFlag, double area,
                                                    String coor, String taskId, String bh, String fwlb, String houseType) {
        // A NaN area is rejected locally with a ready-made failed result, so no request is made.
        if (Double.isNaN(area)) {
            ApiResult<String> apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
            apiResult.setMessage("area isNaN");
            apiResult.setData(null);
            return Observable.just(apiResult);
        }

        MultipartBody.Builder requestMultipartBuilder = new MultipartBody.Builder();
        requestMultipartBuilder.addFormDataPart("tjfs", "2");
        requestMultipartBuilder.addFormDataPart("coor", coor);
        requestMultipartBuilder.addFormDataPart("defaultCoor", coor);
        requestMultipartBuilder.addFormDataPart("taskId", taskId);
        requestMultipartBuilder.addFormDataPart("fwmj", String.valueOf(area));
        // The merged record is sent as bh, the house number as fwbh, and mergeBh as deleteBh, the
        // same key submitHouse checks to choose a merge endpoint.
        requestMultipartBuilder.addFormDataPart("bh", mergeFwbh);
        requestMultipartBuilder.addFormDataPart("fwbh", bh);
        requestMultipartBuilder.addFormDataPart("fwlb", fwlb);
        // houseType is passed through as given, unlike houseSplit, which derives it from an int.
        requestMultipartBuilder.addFormDataPart("houseType", houseType);
        requestMultipartBuilder.addFormDataPart("deleteBh", mergeBh);
        String url;
        // As in houseSplit, only "0110" and "0120" select the city merge endpoint.
        if (TextUtils.equals("0110", fwlb) || TextUtils.equals("0120", fwlb)) {
            url = "building/mergeCityHouse";
        } else {
            url = "building/mergeCountryHouse";

        }
        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(requestMultipartBuilder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    // Parsing matches houseSplit: any failure gives success false with no message.
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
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

    @Override
    public Observable<ApiResult<String>> deleteHouse(HashMap<String, String> objectMap) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> editHouseShape(Overlay overlay, HashMap<String, String> objectMap) {
        return null;
    }

    @Override
    public Observable<ApiResult<List<FileListBean>>> getAssitantHouseImage(String bh, String fwlb) {
        // Fetches the photo list for a record from the assist endpoint, sending bh and fwlb
        // unchanged.
        GetRequest request = EasyHttp.get("building/getAssistCountryHouse")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("fwlb", fwlb);

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    ApiResult<List<FileListBean>> apiResult = new ApiResult<>();
                    // An empty string from a non-HTTP failure shows a toast instead of building a
                    // result.
                    if (!TextUtils.isEmpty(str)) {
                        LogUtil.e("获取房屋详情：" + str.toString());
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            List<FileListBean> data = new ArrayList<>();
                            String content = jsonObject.getString("content");
                            // When success is true but content is empty, neither data nor success
                            // is set, so the caller gets ApiResult's defaults.
                            if (!TextUtils.isEmpty(content)) {
                                JSONObject object = new JSONObject(content);
                                String infoList = object.getString("imageInfoList");
                                // The photos sit under imageInfoList inside content, and an empty
                                // value gives an empty list.
                                data = TextUtils.isEmpty(infoList) ? new ArrayList<>() : (List<FileListBean>) new Gson().fromJson(infoList, new TypeToken<List<FileListBean>>() {
                                }.getType());
                                apiResult.setData(data);
                                apiResult.setSuccess(true);
                            }

                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage(message);
                        }
                        return apiResult;
                    }else {
                        ToastUtils.show("获取房屋属性失败，请联系相关人员");
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    public Observable<ApiResult<String>> addNewHouseWithoutProperty(String newHouseCoor, String precisionCoor, String taskId, String newHouseArea, String bh, String fwbh, String fwlb) {
        // newHouseArea must be numeric text. "NaN" returns a failed result without a request, and
        // any other non-numeric text makes parseDouble throw out of this method.
        if (Double.isNaN(Double.parseDouble(newHouseArea))) {
            ApiResult<String> apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
            apiResult.setMessage("area isNaN");
            apiResult.setData(null);
            return Observable.just(apiResult);
        }

        MultipartBody.Builder requestMultipartBuilder = new MultipartBody.Builder();
        requestMultipartBuilder.addFormDataPart("tjfs", "2");
        // Unlike split and merge, coor and defaultCoor can differ here: the drawn outline goes as
        // coor and the precision outline as defaultCoor.
        requestMultipartBuilder.addFormDataPart("coor", newHouseCoor);
        requestMultipartBuilder.addFormDataPart("defaultCoor", precisionCoor);
        requestMultipartBuilder.addFormDataPart("taskId", taskId);
        requestMultipartBuilder.addFormDataPart("fwmj", newHouseArea);
        requestMultipartBuilder.addFormDataPart("bh", bh);
        requestMultipartBuilder.addFormDataPart("fwbh", fwbh);
        requestMultipartBuilder.addFormDataPart("fwlb", fwlb);
        String url;
        // Only "0110" and "0120" select the city save endpoint; any other fwlb saves as a country
        // house.
        if (TextUtils.equals("0110", fwlb) || TextUtils.equals("0120", fwlb)) {
            url = "building/saveCityHouse";
        } else {
            url = "building/saveCountryHouse";
        }
        PostRequest request = EasyHttp.post(url).baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(requestMultipartBuilder.build());

        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) throwable.getCause()).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(str -> {
                    // Same tolerant parsing as the other form posts, so a bad reply yields success
                    // false.
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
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

    /**
     * 离线添加的房屋提交成功后，将本地调查房屋图层中该房屋的 bh（params 的 bh）改为 newBh
     */
    public Observable<ApiResult<String>> updateLocalBh(Map<String, String> params) {
        // fromCallable defers the database work until subscription, and with no subscribeOn it
        // runs on the subscriber's thread, so the caller must pick a background scheduler.
        return Observable.fromCallable(() -> {
            Map<String, String> queryArgs = new HashMap<>();
            // Rows are matched by the old bh and get newBh. A missing key puts null into the query
            // or the new value.
            queryArgs.put("bh", params.get("bh"));
            Map<String, String> values = new HashMap<>();
            values.put("bh", params.get("newBh"));
            // The database is opened for this update alone and closed in finally, so it is
            // released even when updateAttribute throws, and the exception then reaches the
            // subscriber.
            SpatialiteDatabaseManager.get().openDatabase();
            long num;
            try {
                num = SpatialiteDatabaseManager.get().updateAttribute("调查房屋", queryArgs, values);
            } finally {
                SpatialiteDatabaseManager.get().closeDatabase();
            }
            ApiResult<String> apiResult = new ApiResult<>();
            // Success means at least one row changed. newBh is returned as data even when no row
            // matched, so callers must check success.
            apiResult.setSuccess(num > 0);
            apiResult.setData(params.get("newBh"));
            return apiResult;
        });
    }
}
