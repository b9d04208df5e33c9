/*
 * Talks to HouseUrlManager's AgCloud URL, and to the base URL, to decide whether the local
 * dictionary is out of date and to download its contents. isDictNeedUpdate asks for the single
 * most recently updated item and returns a timestamp the caller can compare with its own.
 * getAllDictTypeCodes lists the dictionary types, and that list can be passed to
 * getAllDictItemByTypeCodeList, which filters it and downloads the matching items converted to
 * DictItem. getAllDictItem is a separate path that reads all items from one base-URL endpoint.
 * Every method reuses the inherited step of replacing an HTTP error with its error body before
 * parsing.
 */
package com.ixderio.common.dict.remote;

import android.util.Log;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AgcloudDict.AgcloudDictTreeItem;
import com.ixderio.common.common.model.AgcloudDict.AgcloudDictTypeCode;
import com.ixderio.common.common.util.DateFormatUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class AgDictRemoteDataSourceNew extends AgDictRemoteDataSource {

    public static final int COMMON_DICT = 0;
    public static final int XZQ_DICT = 1;

    /**
     * Sorting by update_time descending and asking for page 1 of size 1 limits the reply to the
     * newest-updated item, whose time is the latest change on the server.
     */
    public Observable<Long> isDictNeedUpdate(final long localSysLastTime, int dictType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderField", "update_time");
        params.put("orderType", "desc");
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", String.valueOf(1));

        // The filter is sent as a JSON body rather than as query parameters, hence the explicit
        // RequestBody with a UTF-8 JSON media type.
        String paramsJson = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson);
        PostRequest postRequest = EasyHttp.post("agcloud-admin/dic/queryItemWithCondition")
                .baseUrl(HouseUrlManager.getAgCloudUrl());
        postRequest.requestBody(requestBody);

        return postRequest
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        HttpException httpE = (HttpException) e.getCause();
                        Log.e("ojc","isDictNeedUpdate: "+ e.getMessage());
                        ResponseBody response = httpE.response().errorBody();
                        return Observable.just(response.string());
                    } else {

                        return Observable.just("");
                    }
                })
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // getBoolean throws if "success" is missing, so only a response carrying
                        // the flag reaches the timestamp logic. A false flag skips straight to
                        // returning localSysLastTime unchanged.
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            //记录最近一次检查的时间
                            new SharedPreferencesUtil(BaseApplication.application).setLong("DICT_LAST_CHECK_TIME", System.currentTimeMillis());
                            JSONObject content = jsonObject.getJSONObject("content");
                            String list = content.getString("list");
                            List<AgcloudDictTreeItem> dictItemList = JsonUtil.getObject(list, new TypeToken<List<AgcloudDictTreeItem>>() {
                            }.getType());
                            // time stays 0 when the item has no updateTime. For any non-negative
                            // localSysLastTime the result then equals the local time.
                            long time = 0L;
                            String updateTimeString  = dictItemList.get(0).getUpdateTime();
                            if(updateTimeString != null){
                                try {
                                    // The server string is passed through
                                    // DateFormatUtil.dealDateFormat, and the result is parsed as
                                    // yyyy-MM-dd HH:mm:ss in SimpleDateFormat's default time zone.
                                    updateTimeString = DateFormatUtil.dealDateFormat(updateTimeString);
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = formatter.parse(updateTimeString).getTime();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // 时间解析失败直接返回时间+1，让更新字典
                                    return localSysLastTime + 1L;
                                }
                            }
                            Log.i("ojc","dict refresh time in server : "+time + " current time " + localSysLastTime);
                            //服务器更新时间不早于最后一次更新字典时间 就返回服务器时间
                            if (localSysLastTime <= time) {
                                return time;
                            } else {
                                return localSysLastTime;
                            }
                        }
                        return localSysLastTime;
                    }
                });
    }

    //获取字典列表新接口
    public Observable<List<DictItem>> getAllDictItem(){
        // Sends a POST with no body to the base-URL endpoint. The response's content is an object
        // in which every member is an array of DictItem.
        PostRequest getRequest = EasyHttp.post("common/getDicByTypeCode").baseUrl(HouseUrlManager.getBaseUrl());

        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            String response = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(response);
                        } else {
                            return Observable.just("");
                        }
                    }
                }).map(s -> {
                    JSONObject responseJson = new JSONObject(s);
                    JSONObject jsonObject = responseJson.getJSONObject("content");
                    List<DictItem> list = new ArrayList<DictItem>();
                    // Each key's array is deserialized separately and appended, flattening all
                    // groups into one list in the iteration order of the JSONObject's keys.
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()){
                        String jsonArray = jsonObject.getJSONArray(keys.next()).toString();
                        List<DictItem> dictItemList = new Gson().fromJson(jsonArray,
                                new TypeToken<List<DictItem>>(){}.getType());
                        list.addAll(dictItemList);
                    }
                    Log.i("ojc","allItem length "+list.size());
                    return list;
                });
    }

    //获取字典typeCode接口
    public Observable<List<AgcloudDictTypeCode>> getAllDictTypeCodes(){
        // Sends a GET with no parameters to the AgCloud type list and returns the content array as
        // AgcloudDictTypeCode objects, the input that getAllDictItemByTypeCodeList takes.
        GetRequest getRequest = EasyHttp.get("agcloud-admin/dic/listTypes")
                .baseUrl(HouseUrlManager.getAgCloudUrl());

        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            String response = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(response);
                        } else {
                            return Observable.just("");
                        }
                    }
                }).map(new Function<String, List<AgcloudDictTypeCode>>() {
                    @Override
                    public List<AgcloudDictTypeCode> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getJSONArray("content").toString();
                        return JsonUtil.getObject(content, new TypeToken<List<AgcloudDictTypeCode>>() {}.getType());
                    }
                });
    }

    public Observable<List<DictItem>> getAllDictItemByTypeCodeList(List<AgcloudDictTypeCode> dictTypeCodes){
        List<String> codes = new ArrayList<>();
        // An empty input emits an empty list at once, without contacting the server.
        if(dictTypeCodes.size() == 0){
            return Observable.just(new ArrayList<>());
        }
        for(AgcloudDictTypeCode c : dictTypeCodes){
            // Types whose code matches "area_code", or whose isTree matches "1", are left out. For
            // example, inputs (a, isTree 0), (area_code, isTree 0) and (b, isTree 1) send only
            // [a]. If every type is filtered out, an empty includeCodeList is still posted.
            if(!StringUtil.isTwoStringEqual(c.getTypeCode(),"area_code") && !StringUtil.isTwoStringEqual(c.getIsTree(),"1")){
                codes.add(c.getTypeCode());
            }
        }
        Map<String, List<String>> params = new HashMap<>();
        params.put("includeCodeList", codes);

        String paramsJson = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson);
        PostRequest postRequest = EasyHttp.post("agcloud-admin/dic/listAllItemsByTypeCodeList")
                .baseUrl(HouseUrlManager.getAgCloudUrl());
        postRequest.requestBody(requestBody);

        return postRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            String response = ((HttpException) throwable.getCause()).response().errorBody().string();
                            return Observable.just(response);
                        } else {
                            return Observable.just("");
                        }
                    }
                }).map(new Function<String, List<DictItem>>() {
                    @Override
                    public List<DictItem> apply(String s) throws Exception {
                        JSONObject responseJson = new JSONObject(s);
                        // As in getAllDictItem, content is an object of arrays, and each array is
                        // flattened into one list of AgcloudDictTreeItem before conversion.
                        JSONObject jsonObject = responseJson.getJSONObject("content");
                        List<AgcloudDictTreeItem> list = new ArrayList<AgcloudDictTreeItem>();
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()){
                            String jsonArray = jsonObject.getJSONArray(keys.next()).toString();
                            List<AgcloudDictTreeItem> dictItemList = new Gson().fromJson(jsonArray,
                                    new TypeToken<List<AgcloudDictTreeItem>>(){}.getType());
                            list.addAll(dictItemList);
                        }

                        List<DictItem> items = new ArrayList<>();
                        for (AgcloudDictTreeItem d : list){
                            // Items whose isActive matches "0" are dropped. Every other item is
                            // converted.
                            if(!StringUtil.isTwoStringEqual(d.getIsActive(),"0")){
                                DictItem dictItem = new DictItem();
                                // itemName becomes label, itemCode becomes value and typeCode
                                // becomes parentTypeCode. These are the fields
                                // AgDictLocalDataSource filters DictItem on.
                                dictItem.setId(d.getId());
                                dictItem.setLabel(d.getItemName());
                                dictItem.setValue(d.getItemCode());
                                dictItem.setParentTypeCode(d.getTypeCode());
                                items.add(dictItem);
                            }
                        }
                        return items;
                    }
                });
    }


}
