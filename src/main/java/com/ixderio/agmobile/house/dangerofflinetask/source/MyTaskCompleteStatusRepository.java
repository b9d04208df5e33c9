/*
 * Builds RxJava Observables that each yield one page of the signed-in user's task list for one
 * kind of surveyed object: city and country houses, bridges, roads, water pipes and facilities,
 * sewage, pumps, stores, gas sites, sanitation sites, tunnels, lighting and others. Every method
 * except getWatFacListBean branches on its status argument. A status of 3 reads unsent records
 * from AttributesLocalDataSource, filtered by user, current task and search text, sorts them
 * newest first and rebuilds each one from its stored JSON. Any other status sends a GET to the
 * house server with paging, status, task id and the caller's filters. Server replies, including
 * HTTP error bodies, are parsed as a success/message/content envelope whose content holds list and
 * total, and most methods store that total in MyTaskManager under a key built from object type and
 * status.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import retrofit2.HttpException;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;

// Loads the current user's task lists (city houses, country houses, bridges and roads),
// either from local storage (not yet uploaded) or from the server.
public class MyTaskCompleteStatusRepository {

    
    
    
    
    
    
    /**
     * Read once, when the repository is constructed, from the user LoginManager reports at that
     * moment. Every status-3 query made through this instance filters by this id, and the field is
     * never refreshed afterwards, so picking up a different login needs a new repository instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    /**
     * One local data source serves every status-3 branch in the class. Each branch queries it
     * inside fromCallable, so the read runs on the IO scheduler chosen by subscribeOn rather than
     * on the thread that called the public method.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取已采集到的危房列表
     *
     * @param status    3为本地未上传的数据，其余按状态从服务器获取
     */
    public Observable<List<HouseListBean>> getCityHouseList(int pageNum, int pageSize,
                                                            int status,
                                                            Map<String, String> request) {
        // Status 3 is answered from the device alone. pageNum and pageSize play no part in this
        // branch, so the caller receives every matching unsent record in a single list rather than
        // one page of them.
        if (status == 3) {
            // fromCallable defers the whole read until subscription. An exception thrown inside
            // call, such as a failed number parse, reaches the subscriber through onError instead
            // of escaping to the caller of getCityHouseList.
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {

                @Override
                public List<HouseListBean> call() throws Exception {
                    // Collects the rebuilt beans in the order produced by the sort below; it is
                    // returned even when nothing matched, so the subscriber gets an empty list
                    // rather than an error.
                    List<HouseListBean> cityhouseBeanList = new ArrayList<>();
                    // whereMap carries the fixed filters (user, type, task and modifyStatus) plus
                    // the house category and survey-situation filters added further down. How each
                    // of the three maps is applied is decided by the data source.
                    HashMap<String, String> whereMap = new HashMap<>();
                    // equalMap receives the caller's number, name and address search text under
                    // the names the local records use. It stays empty when the caller typed
                    // nothing, so no search restriction is added.
                    HashMap<String, String> equalMap = new HashMap<>();
                    // betweenMap is passed empty on every call in this class; it is created only
                    // because the data-source method takes three maps.
                    HashMap<String, long[]> betweenMap = new HashMap<>();
                    // Read inside call, so this is the task current at subscription time. The
                    // server branch below reads the task id when the Observable is built, which
                    // can differ if the task changes in between.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // The user filter comes from the userId field captured at construction, not
                    // from a fresh LoginManager lookup at subscription time.
                    whereMap.put("userId",userId);//用户id
                    // The type value selects which kind of stored record is read. This list uses
                    // "0"; the country-house list uses "1", roads "2", bridges "3", and the
                    // facility lists further down share "5".
                    whereMap.put("type", "0");
                    // The task id is put here even when it is null or empty, whereas the server
                    // branch drops an empty one from the request.
                    whereMap.put("taskId", taskId);
                    // modifyStatus is fixed to "1" in every local branch of this class.
                    whereMap.put("modifyStatus", "1");
                    // TextUtils.isEmpty treats both null and "" as absent, so a search field left
                    // blank adds no filter instead of matching records whose value is empty.
                    if (!TextUtils.isEmpty(request.get("fwbh"))) {
                        equalMap.put("fwbh", request.get("fwbh"));

                    }
                    // The caller's key "mc" names the house for the server; locally the same text
                    // is matched against the record's titleName field.
                    if (!TextUtils.isEmpty(request.get("mc"))) {
                        equalMap.put("titleName", request.get("mc"));
                    }
                    // The address text goes into equalMap under the same key it has in the request
                    // map.
                    if (!TextUtils.isEmpty(request.get("address"))) {
                        equalMap.put("address", request.get("address"));
                    }
                    // Unlike number, name and address, the house category fwlb joins whereMap next
                    // to the fixed filters rather than going into equalMap.
                    if (!TextUtils.isEmpty(request.get("fwlb"))) {
                        whereMap.put("fwlb", request.get("fwlb"));
                    }
                    // The survey-situation filter xcdcqk is likewise placed in whereMap, not in
                    // equalMap.
                    if (!TextUtils.isEmpty(request.get("xcdcqk"))) {
                        whereMap.put("xcdcqk", request.get("xcdcqk"));
                    }
                    // The returned list is sorted in place below, so it has to be a mutable list;
                    // the comparator copes with null entries inside it.
                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

                    // Orders records by save time, newest first, with null entries pushed to the
                    // end. Example: save times 100, 300 and 200 come out as 300, 200, 100.
                    Collections.sort(uploadHouseBeanList, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean1, SubmitBean submitBean2) {
                            // Two nulls compare equal, which keeps the ordering consistent when
                            // several null entries sit together in the list.
                            if (submitBean1 == null && submitBean2 == null) {
                                return 0;
                            }
                            // A null on the left sorts after any real record, so nulls collect at
                            // the end of the list.
                            if (submitBean1 == null) {
                                return 1;
                            }
                            // A null on the right makes the real record on the left sort first.
                            if (submitBean2 == null) {
                                return -1;
                            }
                            //降序排序
                            return Long.compare(submitBean2.getSaveTime(), submitBean1.getSaveTime());
                        }
                    });

                    // The stored JSON supplies most bean fields; the setters that follow overwrite
                    // the fields whose values are kept on the record itself rather than inside its
                    // JSON.
                    for (SubmitBean submitBean : uploadHouseBeanList) {
                        // GsonUtils turns the saved form JSON back into a HouseListBean for the
                        // list screen.
                        HouseListBean housePartBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        // The record's own number replaces whatever bh the JSON carried, so the
                        // list uses the key the local store knows the record by.
                        housePartBean.setBh(submitBean.getBh());
                        // BooleanAddToInt turns true into 1 and false into 0 for the integer isAdd
                        // field.
                        housePartBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        // sfsc is stored as text. Integer.parseInt throws NumberFormatException
                        // for null or non-digit text, and that fails the whole list through
                        // onError rather than skipping just this record.
                        housePartBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // An empty or null stored status becomes 0 through StringStatusToInt; a
                        // non-numeric one throws in the same way as sfsc above.
                        housePartBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // dcsj receives the same save time the sort used, so the times shown
                        // follow the list order.
                        housePartBean.setDcsj(submitBean.getSaveTime());
                        // Beans are appended in sorted order, so the list keeps the newest-first
                        // order of uploadHouseBeanList.
                        cityhouseBeanList.add(housePartBean);
                    }
                    // The local count overwrites CITYHOUSE_UNUPLOAD in MyTaskManager before the
                    // list is emitted; with four matching records the stored value is the string
                    // "4".
                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD", cityhouseBeanList.size() + "");
                    // This list is what fromCallable emits as the single item before completing.
                    return cityhouseBeanList;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            // Server branch: the request targets building/myCityHouseList under the base URL
            // HouseUrlManager supplies, with page number and size sent as text, so 2 and 20 travel
            // as "2" and "20".
            GetRequest getRequest = EasyHttp.get("building/myCityHouseList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status leaves the status parameter out entirely, so the server receives
            // no status filter for that query.
            if (status >= 0) {
                // Only a status of 0 or more reaches this line, and 3 never does because it takes
                // the local branch above.
                getRequest.params("status", String.valueOf(status));
            }

            // Read when getCityHouseList runs, not at subscription, so an Observable built before
            // the task changes still sends the earlier task id.
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // A null or empty task id is left off the request instead of being sent as a blank
            // parameter.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Every caller entry with a non-null value is copied under its own key, empty strings
            // included, so the request map must already use the server's parameter names such as
            // mc and fwbh.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // execute emits the raw response body as a String; parsing waits for map below so that
            // HTTP error bodies can first be turned into the same text path.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(throwable -> {
                        // When the failure wraps a retrofit HttpException, its error body is
                        // handed on as if it were a normal reply, letting map read the server's
                        // own success=false envelope. Any other failure becomes "", which new
                        // JSONObject rejects, so the subscriber still receives an error.
                        if (throwable.getCause() instanceof HttpException) {
                            // The error body is read into a string here on the failure path; its
                            // content then goes through the same parsing as a successful reply.
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        // The empty string stands for a failure without an HTTP response, such as
                        // a network error, and is rejected by the JSON parse in map.
                        return Observable.just("");
                    })
                    .map(new Function<String, List<HouseListBean>>() {
                        @Override
                        public List<HouseListBean> apply(String s) throws Exception {
                            // new JSONObject throws JSONException for text that is not a JSON
                            // object, including the "" produced by the error path above.
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean throws when success is missing, so a malformed envelope
                            // fails the stream instead of being read as false.
                            boolean success = jsonObject.getBoolean("success");
                            // The message value is discarded, but getString still throws when the
                            // key is absent, so a reply without message fails the stream.
                            jsonObject.getString("message");
                            List<HouseListBean> list;
                            if (success) {
                                // content is a nested object; it is read out as text and parsed
                                // again into contentObject.
                                String content = jsonObject.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                // On Android's org.json, getString on an array value returns the
                                // array's JSON text, which is what Gson parses further down.
                                String listJson = contentObject.getString("list");
                                // total counts matching rows across all pages, not the size of
                                // this page, and getInt throws if the key is missing.
                                int count = contentObject.getInt("total");

                                // The total is stored under a key naming the object type and the
                                // status. A negative status matches no case, so an unfiltered
                                // query stores nothing.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNINVEST", String.valueOf(count));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_INVESTED", String.valueOf(count));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD", String.valueOf(count));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_INVESTINT", String.valueOf(count));
                                        break;
                                }

                                // Empty list text yields a fresh empty list instead of asking Gson
                                // to parse nothing.
                                if (TextUtils.isEmpty(listJson)) {
                                    list = new ArrayList<>();
                                } else {
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type at run time, so Gson builds HouseListBean objects
                                    // rather than plain maps.
                                    list = new Gson().fromJson(listJson, new TypeToken<List<HouseListBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false, whether from a normal reply or an HTTP error
                                // body, gives the subscriber an empty list rather than an error.
                                list = new ArrayList<>();
                            }
                            // The list reaches the subscriber as the single item of this
                            // Observable.
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());


        }

    }

    /**
     * 获取已采集到的农村房屋数据
     *
     * @param status    3为本地未上传的数据，其余按状态从服务器获取
     */
    public Observable<List<HouseListBean>> getCountryHouseList(int pageNum, int pageSize, int status, Map<String, String> request) {
        // Same split as the city-house list: status 3 reads unsent country-house records from the
        // device, any other value queries building/myCountryHouseList on the server.
        if (status == 3) {
            // The local read again waits for subscription and runs on the IO scheduler given at
            // the end of this chain.
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    // Holds the rebuilt beans in sorted order; it is returned empty when no record
                    // matches.
                    List<HouseListBean> countryhouseBeanList = new ArrayList<>();
                    // whereMap gets the fixed filters plus houseType and xcdcqk; equalMap gets
                    // number and address search text.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, long[]> betweenMap = new HashMap<>();
                    // Read at subscription time inside call, like the city-house local branch, not
                    // when the Observable was built.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // Filters by the user id captured when the repository was constructed.
                    whereMap.put("userId", userId);
                    // Type "1" selects country-house records instead of the city-house records
                    // read with "0".
                    whereMap.put("type", "1");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The house number fwbh goes into equalMap under its own key, and only when
                    // non-empty.
                    if (!TextUtils.isEmpty(request.get("fwbh"))) {
                        equalMap.put("fwbh", request.get("fwbh"));

                    }
                    // Address search text also goes into equalMap under its request key.
                    if (!TextUtils.isEmpty(request.get("address"))) {
                        equalMap.put("address", request.get("address"));
                    }
                    // houseType joins whereMap next to the fixed filters, taking the place the
                    // city list gives to fwlb.
                    if (!TextUtils.isEmpty(request.get("houseType"))) {
                        whereMap.put("houseType", request.get("houseType"));
                    }
                    // The survey-situation filter xcdcqk is handled exactly as in the city list.
                    if (!TextUtils.isEmpty(request.get("xcdcqk"))) {
                        whereMap.put("xcdcqk", request.get("xcdcqk"));
                    }
                    // The data source returns the matching records, which are sorted in place by
                    // the comparator below.
                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

                    // Same ordering as the city list: newest save time first, nulls last, so 50,
                    // 70 and 60 become 70, 60, 50.
                    Collections.sort(uploadHouseBeanList, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean1, SubmitBean submitBean2) {
                            if (submitBean1 == null && submitBean2 == null) {
                                return 0;
                            }
                            if (submitBean1 == null) {
                                return 1;
                            }
                            if (submitBean2 == null) {
                                return -1;
                            }
                            //降序排序
                            return Long.compare(submitBean2.getSaveTime(), submitBean1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : uploadHouseBeanList) {
                        // Each record's stored JSON is rebuilt into a HouseListBean; the record's
                        // own fields then overwrite parts of it.
                        HouseListBean housePartBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);

                        // The local record number replaces any bh held in the JSON.
                        housePartBean.setBh(submitBean.getBh());
                        // parseInt on the stored sfsc text throws for null or non-digit values and
                        // fails the whole list.
                        housePartBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // isAdd becomes 1 for true and 0 for false.
                        housePartBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        // Empty status text becomes 0; other text must be numeric.
                        housePartBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // dcsj gets the save time that also drove the sort order.
                        housePartBean.setDcsj(submitBean.getSaveTime());
                        // mainBh takes the record's fzyfMainHouseBh value, a field the city-house
                        // list does not set.
                        housePartBean.setMainBh(submitBean.getFzyfMainHouseBh());
                        // hasFzyf is true when the record's fzyfList text is non-empty; null or ""
                        // gives false. Example: the text "[]" is non-empty, so hasFzyf is true
                        // even though the array holds nothing.
                        housePartBean.setHasFzyf(!TextUtils.isEmpty(submitBean.getFzyfList()));
                        countryhouseBeanList.add(housePartBean);
                    }
                    // The local count overwrites COUNTRYHOUSE_UNUPLOAD before the list is emitted,
                    // as the city list does for its own key.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD", String.valueOf(countryhouseBeanList.size()));
                    return countryhouseBeanList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text under pageNum and pageSize.
            GetRequest getRequest = EasyHttp.get("building/myCountryHouseList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status parameter, so the server applies no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            // The task id is read now, when the Observable is built, not at subscription.
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is left off rather than sent blank.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Every non-null caller entry is copied under its own key, so the map must use server
            // parameter names.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                    // For the area-code key xzqdm an extra lastAreaCode parameter is sent,
                    // prefixed with "xzqdm-". Example: xzqdm=320102 also adds
                    // lastAreaCode=xzqdm-320102, and both parameters go out together.
                    if ("xzqdm".equals(entry.getKey())) {
                        getRequest.params("lastAreaCode", "xzqdm-" + entry.getValue());
                    }
                }
            }
            // Error handling matches the city list: HTTP error bodies are parsed as replies, other
            // failures become "" and fail in the parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(throwable -> {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    })
                    .map(s -> {
                        // Throws JSONException for non-JSON text, including the "" from the error
                        // path.
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing success key throws rather than defaulting to false.
                        boolean success = jsonObject.getBoolean("success");
                        // The message is not kept, but its absence still throws.
                        jsonObject.getString("message");
                        List<HouseListBean> list;
                        if (success) {
                            // content is read as text and parsed again as an object.
                            String content = jsonObject.getString("content");
                            JSONObject contentObject = new JSONObject(content);
                            // The list array comes back as its JSON text through getString.
                            String listJson = contentObject.getString("list");
                            // total is the row count over all pages and must be present.
                            int count = contentObject.getInt("total");
                            // Stores the total under COUNTRYHOUSE_ keys; a negative status matches
                            // no case and stores nothing.
                            switch (status) {
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNINVEST", String.valueOf(count));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_INVESTED", String.valueOf(count));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD", String.valueOf(count));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_INVESTINT", String.valueOf(count));
                                    break;
                            }
                            // Empty list text yields a new empty list.
                            if (TextUtils.isEmpty(listJson)) {
                                list = new ArrayList<>();
                            } else {
                                // Parsed through GsonUtils rather than a new Gson instance; the
                                // TypeToken still supplies the List<HouseListBean> type.
                                list = GsonUtils.getObject(listJson, new TypeToken<List<HouseListBean>>() {
                                }.getType());
                            }
                        } else {
                            // success=false yields an empty list for the subscriber instead of an
                            // error.
                            list = new ArrayList<>();
                        }
                        // Returned as the single item of the Observable.
                        return list;
                    }).subscribeOn(Schedulers.io());


        }

    }

    /**
     * Status 3 reads unsent bridge records from the device; other statuses query
     * building/bridge/myAddOrCheckTaskList. Its server branch stores a single total through
     * setTaskObjectTotal rather than a per-status key.
     */
    public Observable<List<BridgeListBean>> getBridgeHouseList(int pageNum, int pageSize, int status, Map<String, String> request) {

        // Local branch; the paging arguments take no part here, so every matching record is
        // returned at once.
        if (status == 3) {
            // Deferred until subscription and moved to the IO scheduler by subscribeOn.
            return Observable.fromCallable(new Callable<List<BridgeListBean>>() {
                @Override
                public List<BridgeListBean> call() throws Exception {
                    // Receives the rebuilt bridge beans in newest-first order.
                    List<BridgeListBean> bridgeListBeans = new ArrayList<>();
                    // whereMap takes the fixed filters; equalMap the bridge number and name;
                    // betweenMap stays empty.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, long[]> betweenMap = new HashMap<>();
                    // The task id is read at subscription time inside call.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // Filters by the user captured when the repository was built.
                    whereMap.put("userId", userId);
                    // Type "3" selects bridge records.
                    whereMap.put("type", "3");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The bridge number qlbh is matched under its own key when non-empty.
                    if (!TextUtils.isEmpty(request.get("qlbh"))) {
                        equalMap.put("qlbh", request.get("qlbh"));

                    }
                    // The bridge name qlmc is matched against the record's titleName field.
                    if (!TextUtils.isEmpty(request.get("qlmc"))) {
                        equalMap.put("titleName", request.get("qlmc"));
                    }

                    // Results are sorted in place, so the data source must return a mutable list.
                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

                    // Newest save time first, nulls at the end, as in the house lists.
                    Collections.sort(uploadHouseBeanList, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean1, SubmitBean submitBean2) {
                            if (submitBean1 == null && submitBean2 == null) {
                                return 0;
                            }
                            if (submitBean1 == null) {
                                return 1;
                            }
                            if (submitBean2 == null) {
                                return -1;
                            }
                            //降序排序
                            return Long.compare(submitBean2.getSaveTime(), submitBean1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : uploadHouseBeanList) {
                        // Each stored JSON is rebuilt into a BridgeListBean before record fields
                        // overwrite parts of it.
                        BridgeListBean bridgeListBean = GsonUtils.getObject(submitBean.getJson(), BridgeListBean.class);
                        // The record's own number replaces the bh from the JSON.
                        bridgeListBean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bridgeListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        // Empty status text becomes 0 through StringStatusToInt.
                        bridgeListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Non-numeric or null sfsc text throws NumberFormatException and fails the
                        // whole list.
                        bridgeListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj takes the save time used for sorting.
                        bridgeListBean.setDcsj(submitBean.getSaveTime());
                        bridgeListBeans.add(bridgeListBean);
                    }
                    // This local path writes no count into MyTaskManager, unlike the two house
                    // lists.
                    return bridgeListBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch, with paging values sent as text.
            GetRequest getRequest = EasyHttp.get("building/bridge/myAddOrCheckTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            // The task id is read when this method runs, not at subscription.
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Empty task ids are not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Non-null caller entries are copied under their own keys.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // The anonymous Function form of the same error handling: HTTP error bodies pass on as
            // replies, other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only a retrofit HttpException cause has a response body to read.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }
                            // The empty string fails the JSON parse in map, so non-HTTP failures
                            // still reach the subscriber as errors.
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<BridgeListBean>>() {
                        @Override
                        public List<BridgeListBean> apply(String s) throws Exception {
                            // Logs the whole reply body at info level under the tag "lys" before
                            // any parsing, so a malformed reply is still visible in logcat.
                            Log.i("lys", "qiaoliang->" + s);
                            // Throws for non-JSON text, including the "" from the error path.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // The message is discarded, but its absence still throws.
                            jsonObject.getString("message");
                            List<BridgeListBean> list;
                            if (success) {
                                // content is reparsed from text into an object.
                                String content = jsonObject.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                // The array's JSON text is read through getString for Gson below.
                                String listJson = contentObject.getString("list");
                                // total counts all matching rows, not this page.
                                int count = contentObject.getInt("total");
                                // One total is stored through setTaskObjectTotal whatever the
                                // status, so queries for different statuses overwrite the same
                                // value; the last reply to arrive wins.
                                MyTaskManager.getInstance().setTaskObjectTotal(count);

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(listJson)) {
                                    list = new ArrayList<>();
                                } else {
                                    // The TypeToken keeps the BridgeListBean element type for
                                    // Gson.
                                    list = new Gson().fromJson(listJson, new TypeToken<List<BridgeListBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list, not an error.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }

    }

    /**
     * 获取已采集的道路数据
     *
     * @param status    3为本地未上传的数据，其余按状态从服务器获取
     */
    public Observable<List<RoadListBean>> getRoadUploadList(int pageNum, int pageSize, int status, Map<String, String> request) {
        // Status 3 reads unsent road records from the device; other values query
        // road/myRoadTaskList.
        if (status == 3) {
            // The read is deferred to subscription and runs on the IO scheduler.
            return Observable.fromCallable(new Callable<List<RoadListBean>>() {
                @Override
                public List<RoadListBean> call() throws Exception {
                    // Receives the rebuilt road beans in sorted order.
                    List<RoadListBean> roadListBeanList = new ArrayList<>();
                    // whereMap gets the fixed filters; equalMap the road number and name;
                    // betweenMap stays empty.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, long[]> betweenMap = new HashMap<>();
                    // The task id current at subscription is used.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // The user id comes from the field set at construction.
                    whereMap.put("userId", userId);
                    // Type "2" selects road records.
                    whereMap.put("type", "2");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The road number dlbh is matched under its own key when non-empty.
                    if (!TextUtils.isEmpty(request.get("dlbh"))) {
                        equalMap.put("dlbh", request.get("dlbh"));

                    }
                    // The road name dlmc is matched against titleName.
                    if (!TextUtils.isEmpty(request.get("dlmc"))) {
                        equalMap.put("titleName", request.get("dlmc"));
                    }
                    // Matching road records, sorted in place below.
                    List<SubmitBean> uploadDaoluBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

                    // Newest save time first, nulls last; save times 5, 9 and 7 come out as 9, 7,
                    // 5.
                    Collections.sort(uploadDaoluBeanList, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean1, SubmitBean submitBean2) {
                            if (submitBean1 == null && submitBean2 == null) {
                                return 0;
                            }
                            if (submitBean1 == null) {
                                return 1;
                            }
                            if (submitBean2 == null) {
                                return -1;
                            }
                            //降序排序
                            return Long.compare(submitBean2.getSaveTime(), submitBean1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : uploadDaoluBeanList) {
                        // Rebuilds the road bean from the record's stored JSON.
                        RoadListBean roadListBean = GsonUtils.getObject(submitBean.getJson(), RoadListBean.class);
                        // When GsonUtils yields null, a blank RoadListBean is used instead, so the
                        // record still appears with just the fields set below.
                        if (roadListBean == null) {
                            roadListBean = new RoadListBean();
                        }

                        // The record's number replaces the JSON's bh.
                        roadListBean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        roadListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        // Empty status text becomes 0.
                        roadListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // dcsj takes the save time used by the sort.
                        roadListBean.setDcsj(submitBean.getSaveTime());
                        // Non-numeric sfsc text throws and fails the whole list, even with the
                        // blank-bean fallback above.
                        roadListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        roadListBeanList.add(roadListBean);
                    }
                    // No count is written to MyTaskManager on this local path.
                    return roadListBeanList;
                }
            }).subscribeOn(Schedulers.io());
        } else {

            // Server branch for roads; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("road/myRoadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            // The task id is read when this method runs.
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Non-null caller entries are copied as-is.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies are parsed as replies; other failures become "" and fail in the
            // parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only an HttpException cause carries an error body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<RoadListBean>>() {
                        @Override
                        public List<RoadListBean> apply(String s) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message must be present even though its value is dropped.
                            jsonObject.getString("message");
                            List<RoadListBean> list;
                            if (success) {
                                // content is reparsed from its text form.
                                String content = jsonObject.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                // The list array arrives as JSON text through getString.
                                String listJson = contentObject.getString("list");
                                // total must be present; it counts rows across all pages.
                                int count = contentObject.getInt("total");
                                // Stores the total under a ROAD_ key for statuses 0 to 3; negative
                                // statuses store nothing.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_UNINVEST", String.valueOf(count));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_INVESTED", String.valueOf(count));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_UNUPLOAD", String.valueOf(count));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_INVESTINT", String.valueOf(count));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(listJson)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Gson parses the array into RoadListBean objects through the
                                    // TypeToken.
                                    list = new Gson().fromJson(listJson, new TypeToken<List<RoadListBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());

        }

    }


    /**
     * @param page        第几页
     * @param pageSize    每页显示的数据条数
     * @param valueStatus 状态，小于0时不按状态查询
     * @param params      查询参数
     * @return
     */
    public Observable<List<WatFacListBean>> getWatFacListBean(int page, int pageSize, final int valueStatus, Map<String, String> params) {
        // Server-only: with no local branch, a status of 3 is sent to
        // building/facility/myAddOrCheckListFacilityTask like any other status.
        GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListFacilityTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status omits the status parameter.
        if (valueStatus >= 0) {
            getRequest.params("status", String.valueOf(valueStatus));
        }
        //任务ID
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty task id is left off the request.
        if (!TextUtils.isEmpty(myTaskId)) {
            getRequest.params("taskId", myTaskId);
        }
        // Every non-null entry of params is copied under its own key.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                getRequest.params(param.getKey(), param.getValue());
            }
        }
        // HTTP error bodies become replies for map; other failures become "" and then fail in the
        // JSON parse.
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Only a retrofit HttpException cause has an error body to read.
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, List<WatFacListBean>>() {
                    @Override
                    public List<WatFacListBean> apply(String json) throws Exception {
                        // Throws JSONException for non-JSON text, including the "" from the error
                        // path.
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing success key throws.
                        boolean success = jsonObject.getBoolean("success");
                        // message is held in a local that is not read later; getString still
                        // requires the key.
                        String message = jsonObject.getString("message");
                        // Starts as null, but both branches assign a list before returning.
                        List<WatFacListBean> list = null;
                        if (success) {
                            // content is read as text and reparsed as an object.
                            String content = jsonObject.getString("content");
                            JSONObject contentObj = new JSONObject(content);
                            // The array's JSON text, read through getString.
                            String beanList = contentObj.getString("list");
                            // This method neither reads total nor stores any count, so a reply
                            // without total still succeeds here, unlike the other server branches.
                            if (TextUtils.isEmpty(beanList)) {
                                list = new ArrayList<>();
                            } else {
                                // The TypeToken keeps the WatFacListBean element type for Gson.
                                list = new Gson().fromJson(beanList, new TypeToken<List<WatFacListBean>>() {
                                }.getType());
                            }
                            return list;
                        } else {
                            // success=false returns an empty list rather than an error.
                            list = new ArrayList<>();
                            return list;
                        }

                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * @param pageNum    第几页
     * @param pageSize   每页显示的数据条数
     * @param valueStatus status=0;未调查 status=1;调查中 2;已调查 status=3;待提交
     * @param params     查询参数
     * @return
     */
    public Observable<List<WatPipeListBean>> getWatPipeListBean(int pageNum, int pageSize, final int valueStatus, Map<String, String> params) {

        // Status 3 reads unsent water-pipe records from the device; other statuses query
        // building/facility/myAddOrCheckListPipeTask.
        if (valueStatus == 3) {//从本地缓存获取待提交上传的功能
            // The local read is deferred to subscription and runs on the IO scheduler.
            return Observable.fromCallable(new Callable<List<WatPipeListBean>>() {
                @Override
                public List<WatPipeListBean> call() throws Exception {
                    // Collects the rebuilt pipe beans in newest-first order.
                    List<WatPipeListBean> list = new ArrayList<WatPipeListBean>();
                    // dynamicParams holds the fixed filters plus gxlx when the caller gave one.
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    // likeParams stays empty in this branch; of the caller's filters only gxlx is
                    // used locally.
                    HashMap<String, String> likeParams = new HashMap<>();
                    // inParams is passed empty.
                    HashMap<String, long[]> inParams = new HashMap<>();
                    // The task id is read at subscription time.
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    // Filters by the user captured at construction.
                    dynamicParams.put("userId", userId);
                    // Type "5" is shared with the facility lists further down.
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // gxlx, when non-empty, joins the fixed filters in dynamicParams rather than
                    // likeParams.
                    if(!TextUtils.isEmpty(params.get("gxlx"))){
                        dynamicParams.put("gxlx",params.get("gxlx"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest save time first, nulls placed last.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    for (SubmitBean submitBean : taskBeansByUserId) {
                        // The stored JSON is rebuilt into a WatPipeListBean.
                        WatPipeListBean watPipeListBean = GsonUtils.getObject(submitBean.getJson(), WatPipeListBean.class);
                        // The record number overrides the JSON's bh.
                        watPipeListBean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        watPipeListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        watPipeListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Non-numeric or null sfsc text throws and fails the whole list.
                        watPipeListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is a String on this bean, built by appending "" to the save time,
                        // so 12345 becomes "12345".
                        watPipeListBean.setDcsj(submitBean.getSaveTime() + "");
                        list.add(watPipeListBean);
                    }
                    // The pipe list writes no count into MyTaskManager on this local path.
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            //服务器
            GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListPipeTask")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            // Non-null caller entries are copied as-is, including gxlx.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            // HTTP error bodies are handed on as replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only an HttpException cause has a response body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<WatPipeListBean>>() {
                        @Override
                        public List<WatPipeListBean> apply(String json) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is kept in an unread local; its absence still throws.
                            String message = jsonObject.getString("message");
                            // Starts null; each branch assigns before returning.
                            List<WatPipeListBean> list = null;
                            if (success) {
                                // content is reparsed from text.
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                // The list array is read as JSON text.
                                String beanList = contentObj.getString("list");
                                // total must be present; it counts all matching rows.
                                int total = contentObj.getInt("total");
                                // Writes the total under a WATLINE_ key; a negative status matches
                                // no case and writes nothing.
                                switch (valueStatus) {//更新各类型对象数，总数
                                    case 0://未调查
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1://调查中
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2://已完善
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3://待提交
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    // The TypeToken keeps the WatPipeListBean element type.
                                    list = new Gson().fromJson(beanList, new TypeToken<List<WatPipeListBean>>() {
                                    }.getType());
                                }
                                return list;
                            } else {
                                // success=false gives an empty list, not an error.
                                list = new ArrayList<>();
                                return list;
                            }

                        }
                    })
                    .subscribeOn(Schedulers.io());
        }

    }


    /**
     * @param pageNum    第几页
     * @param pageSize   每页显示的数据条数
     * @param valueStatus status=0;未调查 2;已调查 status=1;调查中 status=3;待提交
     * @param params     查询参数
     * @return
     */
    public Observable<List<WatFacListBean>> getWatFacilityTaskList(int pageNum, int pageSize, final int valueStatus, Map<String, String> params) {
        // Status 3 reads unsent facility records of type "5" from the device; other values query
        // building/facility/myAddOrCheckListFacility.
        if (valueStatus == 3) {//离线本地缓存
            // The read waits for subscription and runs on the IO scheduler.
            return Observable.fromCallable(new Callable<List<WatFacListBean>>() {
                @Override
                public List<WatFacListBean> call() throws Exception {
                    // Receives the rebuilt facility beans, newest first.
                    List<WatFacListBean> list = new ArrayList<WatFacListBean>();
                    // dynamicParams takes the fixed filters only in this method.
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    // likeParams receives the caller's number and name text when given.
                    HashMap<String, String> likeParams = new HashMap<>();
                    // inParams is passed empty.
                    HashMap<String, long[]> inParams = new HashMap<>();
                    // The task id current at subscription is used.
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    // Filters by the user id captured at construction.
                    dynamicParams.put("userId", userId);
                    // Type "5", the same value the pipe and sewage lists query.
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // The number qlbh goes into likeParams under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        likeParams.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {//模糊设施名称查询
                        likeParams.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest save time first, nulls last.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    for (SubmitBean submitBean : taskBeansByUserId) {
                        // The stored JSON is rebuilt into a WatFacListBean.
                        WatFacListBean watFacListBean = GsonUtils.getObject(submitBean.getJson(), WatFacListBean.class);
                        // The record number replaces the JSON's bh.
                        watFacListBean.setBh(submitBean.getBh());
                        // Empty status text becomes 0.
                        watFacListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        watFacListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is stored as the decimal text of the save time.
                        watFacListBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        list.add(watFacListBean);
                    }
                    // No count is written to MyTaskManager on this local path.
                    return list;
                }

            }).subscribeOn(Schedulers.io());
        } else {//服务器
            // Server branch; this endpoint differs from the ListFacilityTask path used by
            // getWatFacListBean.
            GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListFacility")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status parameter.
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            // Non-null caller entries are copied under their own keys.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only an HttpException cause is read for a body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<WatFacListBean>>() {
                        @Override
                        public List<WatFacListBean> apply(String json) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is stored but not read later; the key is still required.
                            String message = jsonObject.getString("message");
                            List<WatFacListBean> list = null;
                            if (success) {
                                // content is reparsed from text.
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                // The list array arrives as JSON text.
                                String beanList = contentObj.getString("list");
                                // total must be present.
                                int total = contentObj.getInt("total");
                                // Writes a WATFAC_ key for statuses 0 to 3; a negative status
                                // writes nothing.
                                switch (valueStatus) {//更新各类型对象数，总数
                                    case 0://未调查
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1://调查中
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2://已完善
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTED", String.valueOf(total));
                                        break;
                                    case 3://待提交
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged through LogUtil and rethrown
                                    // unchanged, so the subscriber still receives the parse error;
                                    // the catch adds logging and nothing else.
                                    try {
                                        list = new Gson().fromJson(beanList, new TypeToken<List<WatFacListBean>>() {

                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                                // The parsed list is the Observable's single item.
                                return list;
                            } else {
                                // success=false gives an empty list.
                                list = new ArrayList<>();
                                return list;
                            }

                        }
                    })

                    .subscribeOn(Schedulers.io());
        }

    }

    /**
     * 排水管网完善状态列表数据
     *
     * @param pageNum    第几页
     * @param pageSize   每页显示的数据条数
     * @param valueStatus status=0;未调查 status=1;调查中 ;2;已调查 status=3;待提交
     * @param params     查询参数
     * @return
     */
    public Observable<List<SewageListBean>> getSewageList(int pageNum, int pageSize, final int valueStatus, Map<String, String> params) {
        // Status 3 reads unsent records of type "5" from the device; other values query
        // sewage/mySewageList.
        if (valueStatus == 3) {//离线本地缓存
            // Deferred to subscription, on the IO scheduler.
            return Observable.fromCallable(new Callable<List<SewageListBean>>() {
                @Override
                public List<SewageListBean> call() throws Exception {
                    // Receives the rebuilt sewage beans in sorted order.
                    List<SewageListBean> list = new ArrayList<>();
                    // dynamicParams takes the fixed filters.
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    // likeParams receives the caller's number and name text.
                    HashMap<String, String> likeParams = new HashMap<>();
                    // inParams is passed empty.
                    HashMap<String, long[]> inParams = new HashMap<>();
                    // The task id is read at subscription time.
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    dynamicParams.put("userId", userId);
                    // Type "5", shared with the water-pipe and water-facility lists.
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // The number qlbh goes into likeParams under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        likeParams.put("qlbh", params.get("qlbh"));
                    }
                    // The name text is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {//模糊设施名称查询
                        likeParams.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest save time first, nulls last.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    for (SubmitBean submitBean : taskBeansByUserId) {
                        // The stored JSON is rebuilt into a SewageListBean.
                        SewageListBean sewageListBean = GsonUtils.getObject(submitBean.getJson(), SewageListBean.class);
                        // The record number replaces the JSON's bh.
                        sewageListBean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        sewageListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        sewageListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        sewageListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        sewageListBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        list.add(sewageListBean);
                    }
                    // No count is written for the local sewage list.
                    return list;
                }

            }).subscribeOn(Schedulers.io());
        } else {//服务器
            // Server branch for sewage; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("sewage/mySewageList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            // Non-null caller entries are copied as-is.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only an HttpException cause carries a body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<SewageListBean>>() {
                        @Override
                        public List<SewageListBean> apply(String json) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is kept in an unread local; the key must exist.
                            String message = jsonObject.getString("message");
                            List<SewageListBean> list = null;
                            if (success) {
                                // content is reparsed from its text form.
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                // The array arrives as JSON text.
                                String beanList = contentObj.getString("list");
                                // total must be present.
                                int total = contentObj.getInt("total");
                                // Writes a SEWAGE_ key for statuses 0 to 3.
                                switch (valueStatus) {//更新各类型对象数，总数
                                    case 0://未调查
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1://调查中
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2://已完善
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3://待提交
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and then rethrown, so the
                                    // subscriber sees the parse error.
                                    try {
                                        list = new Gson().fromJson(beanList, new TypeToken<List<SewageListBean>>() {

                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                                return list;
                            } else {
                                // success=false gives an empty list.
                                list = new ArrayList<>();
                                return list;
                            }

                        }
                    })

                    .subscribeOn(Schedulers.io());
        }

    }

/**
 * Loads the task lists for pumps, stores, gas stations and gas holder distribution points.
 * Status 3 (not uploaded) is read from local offline data, other statuses are queried from the server.
 */

    public Observable<List<PumpInfoDetailBean>> getPumpTaskList(final int pageNum,
                                                                final int pageSize,
                                                                final int status,
                                                                final Map<String, String> map) {
        // Status 3 reads unsent pump records from the device; other statuses query
        // pump/myPumpTaskList.
        if(status == 3){
            // The local read waits for subscription and runs on the IO scheduler.
            return Observable.fromCallable(new Callable<List<PumpInfoDetailBean>>() {
                @Override
                public List<PumpInfoDetailBean> call() throws Exception {
                    // Receives the rebuilt pump beans in sorted order.
                    final List<PumpInfoDetailBean> result = new ArrayList<>();
                    // terble holds the fixed filters: user, type, task and modifyStatus.
                    HashMap<String, String> terble = new HashMap<>();
                    // A raw HashMap holding the pump number and name search text, passed as the
                    // second filter map.
                    HashMap params = new HashMap<>();
                    // extra is passed empty as the third map.
                    HashMap extra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // The pump number bzbh is matched under its own key when non-empty.
                    if(!TextUtils.isEmpty(map.get("bzbh"))){
                        params.put("bzbh", map.get("bzbh"));
                    }
                    // The pump name bzmc is matched against titleName.
                    if(!TextUtils.isEmpty(map.get("bzmc"))){
                        params.put("titleName", map.get("bzmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, nulls last; times 10, 30 and 20 become 30, 20, 10.
                    Collections.sort(temp, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // null处理，非空在前
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // 根据两个对象的保存时间排序
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for(SubmitBean submitBean : temp){
                        String json = submitBean.getJson();
                        // The stored JSON is rebuilt into a PumpInfoDetailBean.
                        PumpInfoDetailBean bean = GsonUtils.getObject(json, PumpInfoDetailBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        result.add(bean);
                    }
                    // No count is written for the local pump list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("pump/myPumpTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            // The task id is read when this method runs.
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // Non-null entries of map are copied under their own keys.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The doubled braces form a nested plain block and change nothing about what is
                // copied.
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            // Only an HttpException cause has a body to read.
                            if (e.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<PumpInfoDetailBean>>() {
                        @Override
                        public List<PumpInfoDetailBean> apply(String baseResult) throws Exception {
                            // Starts as an empty list, so a success=false reply falls through
                            // without an else branch and returns it.
                            List<PumpInfoDetailBean> list = new ArrayList<>();
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(baseResult);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message must be present although its value is dropped.
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                // jsonObject is reused to hold the parsed content object.
                                jsonObject = new JSONObject(content);
                                // content is reused to hold the list array's JSON text.
                                content = jsonObject.getString("list");
                                // total must be present; it counts all matching rows.
                                int total = jsonObject.getInt("total");
                                // Writes a PUMP_ key for statuses 0 to 3; note status 1 uses the
                                // spelling PUMP_INVESTINT.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("PUMP_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("PUMP_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("PUMP_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("PUMP_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text replaces the list with a fresh empty one.
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Gson parses the array; no try block here, so a parse error
                                    // goes straight to the subscriber.
                                    list = new Gson().fromJson(content, new TypeToken<List<PumpInfoDetailBean>>() {
                                    }.getType());
                                }
                            }
                            // Returns the parsed list, or the initial empty one when success was
                            // false.
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());

        }

    }

    /**
     * Status 3 reads unsent store records from the device; other values query
     * store/myStoreTaskList.
     */
    public Observable<List<StoreFacilityDetailInfoBean>> getStoreList(final int pageNum,
                                                                      final int pageSize,
                                                                      final int status,
                                                                      final Map<String, String> map) {
        // Local branch; paging arguments are not applied, so every match is returned.
        if(status == 3){
            // Deferred to subscription and run on the IO scheduler.
            return Observable.fromCallable(new Callable<List<StoreFacilityDetailInfoBean>>() {
                @Override
                public List<StoreFacilityDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt store beans in sorted order.
                    final List<StoreFacilityDetailInfoBean> result = new ArrayList<>();
                    // terble holds the fixed filters.
                    HashMap<String, String> terble = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    // Type "5", as in the other facility lists.
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, nulls last.
                    Collections.sort(temp, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // null处理，非空在前
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // 根据两个对象的保存时间排序
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for(SubmitBean submitBean : temp){
                        String json = submitBean.getJson();
                        // The stored JSON is rebuilt into a StoreFacilityDetailInfoBean.
                        StoreFacilityDetailInfoBean bean = GsonUtils.getObject(json, StoreFacilityDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    // No count is written for the local store list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("store/myStoreTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // Non-null entries are copied; the doubled braces only add a nested block.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<StoreFacilityDetailInfoBean>>() {
                        @Override
                        public List<StoreFacilityDetailInfoBean> apply(String baseResult) throws Exception {
                            // Starts as an empty list, which is what success=false returns.
                            List<StoreFacilityDetailInfoBean> list = new ArrayList<>();
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(baseResult);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                // jsonObject now holds the parsed content object.
                                jsonObject = new JSONObject(content);
                                // content now holds the list array's JSON text.
                                content = jsonObject.getString("list");
                                // total must be present.
                                int total = jsonObject.getInt("total");
                                // Writes a STORE_ key; status 1 is stored as STORE_INVESTING,
                                // while the house, road, water and pump lists spell theirs
                                // INVESTINT, so readers must match each spelling.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STORE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STORE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STORE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STORE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives a fresh empty list.
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Parse errors in the list are logged and then thrown.
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<StoreFacilityDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                        throw exception;
                                    }
                                }
                            }
                            // Returns the parsed list, or the initial empty one for success=false.
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Status 3 reads unsent gas-station records from the device; other values query
     * station/myStationTaskList.
     */
    public Observable<List<GasStationDetailInfoBean>> getGasStationList(final int pageNum,
                                                                        final int pageSize,
                                                                        final int status,
                                                                        final Map<String, String> map) {
        // Local branch; the whole match set is returned without paging.
        if(status == 3){
            // Deferred to subscription on the IO scheduler.
            return Observable.fromCallable(new Callable<List<GasStationDetailInfoBean>>() {
                @Override
                public List<GasStationDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt station beans in sorted order.
                    final List<GasStationDetailInfoBean> result = new ArrayList<>();
                    // terble holds the fixed filters.
                    HashMap<String, String> terble = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, nulls last.
                    Collections.sort(temp, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // null处理，非空在前
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // 根据两个对象的保存时间排序
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for(SubmitBean submitBean : temp){
                        String json = submitBean.getJson();
                        // The stored JSON is rebuilt into a GasStationDetailInfoBean.
                        GasStationDetailInfoBean bean = GsonUtils.getObject(json, GasStationDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    // No count is written for the local station list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("station/myStationTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasStationDetailInfoBean>>() {
                        @Override
                        public List<GasStationDetailInfoBean> apply(String baseResult) throws Exception {
                            // Starts as an empty list, returned unchanged for success=false.
                            List<GasStationDetailInfoBean> list = new ArrayList<>();
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(baseResult);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                // jsonObject is reused for the content object.
                                jsonObject = new JSONObject(content);
                                // content is reused for the list array's JSON text.
                                content = jsonObject.getString("list");
                                // total must be present.
                                int total = jsonObject.getInt("total");
                                // Writes a STATION_ key for statuses 0 to 3; negative statuses
                                // write nothing.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STATION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STATION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STATION_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STATION_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives a fresh empty list.
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and rethrown, so the subscriber
                                    // receives it.
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<GasStationDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                        throw exception;
                                    }
                                }
                            }
                            // Returns the parsed list, or the initial empty list.
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Status 3 reads unsent gas-holder records from the device; other values query
     * distribution/myDistributionTaskList.
     */
    public Observable<List<GasHolderDetailInfoBean>> getDistributionList(final int pageNum,
                                                                         final int pageSize,
                                                                         final int status,
                                                                         final Map<String, String> map) {
        // Local branch; paging is not applied.
        if(status == 3){
            // Deferred to subscription on the IO scheduler.
            return Observable.fromCallable(new Callable<List<GasHolderDetailInfoBean>>() {
                @Override
                public List<GasHolderDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt holder beans in sorted order.
                    final List<GasHolderDetailInfoBean> result = new ArrayList<>();
                    // terble holds the fixed filters.
                    HashMap<String, String> terble = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, nulls last.
                    Collections.sort(temp, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // null处理，非空在前
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // 根据两个对象的保存时间排序
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for(SubmitBean submitBean : temp){
                        String json = submitBean.getJson();
                        // The stored JSON is rebuilt into a GasHolderDetailInfoBean.
                        GasHolderDetailInfoBean bean = GsonUtils.getObject(json, GasHolderDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    // No count is written for the local holder list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest getRequest = EasyHttp.get("distribution/myDistributionTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasHolderDetailInfoBean>>() {
                        @Override
                        public List<GasHolderDetailInfoBean> apply(String baseResult) throws Exception {
                            // Starts as an empty list, returned unchanged for success=false.
                            List<GasHolderDetailInfoBean> list = new ArrayList<>();
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(baseResult);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                // jsonObject is reused for the content object.
                                jsonObject = new JSONObject(content);
                                // content is reused for the list text.
                                content = jsonObject.getString("list");
                                // total must be present.
                                int total = jsonObject.getInt("total");
                                // Writes a HOLDER_ key for statuses 0 to 3.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HOLDER_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HOLDER_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HOLDER_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HOLDER_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives a fresh empty list.
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and rethrown.
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<GasHolderDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                        throw exception;
                                    }
                                }
                            }
                            // Returns the parsed list or the initial empty one.
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

/**
 * @Describe 燃气任务已完成状态调查数据获取Repository
 */

    ///-------------------------------燃气场站任务联网部分------------------------------------------------------------------------

    ///-------------------------------燃气主要场站任务获取联网部分------------------------------------------------------------------------

    public Observable<List<GasLpgDetailInfoBean>> getFillingList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // status 3: data saved locally but not uploaded yet
        if (status == 3) {
            // Local branch for filling-station records; the paging arguments are not applied.
            return Observable.fromCallable(new Callable<List<GasLpgDetailInfoBean>>() {
                @Override
                public List<GasLpgDetailInfoBean> call() throws Exception {

                    // Receives the rebuilt beans in sorted order.
                    List<GasLpgDetailInfoBean> result = new ArrayList<>();

                    // params1 holds the fixed filters: user, type, task and modifyStatus.
                    HashMap<String, String> params1 = new HashMap<>();
                    // and_querys receives the caller's number and name text.
                    HashMap<String, String> and_querys = new HashMap<>();
                    // or_querys is passed empty.
                    HashMap<String, long[]> or_querys = new HashMap<>();

                    // The task id is read at subscription time.
                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key when non-empty.
                    String mQlbh = params.get("qlbh");
                    if (!TextUtils.isEmpty(mQlbh))
                        and_querys.put("qlbh", params.get("qlbh"));

                    // The name qlmc is matched against titleName when non-empty.
                    String mQlmc = params.get("qlmc");
                    if (!TextUtils.isEmpty(mQlmc))
                        and_querys.put("titleName", params.get("qlmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save time first, nulls last; times 4, 8 and 6 become 8, 6, 4.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        // The stored JSON is rebuilt into a GasLpgDetailInfoBean.
                        GasLpgDetailInfoBean gasLpgDetailInfoBean = GsonUtils.getObject(jsonString, GasLpgDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        gasLpgDetailInfoBean.setBh(bean.getBh());
                        // isAdd becomes 1 or 0.
                        gasLpgDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        // Empty status text becomes 0.
                        gasLpgDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        gasLpgDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        gasLpgDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(gasLpgDetailInfoBean);
                    }
                    // No count is written for the local filling list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            // The request object is created first and configured by separate statements; later
            // params calls act on this same object without reassigning it.
            GetRequest getRequest = EasyHttp.get("filling/myFillingTaskList");

            // Base URL and paging are set on the request created above.
            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            // The task id is read when this method runs.
            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }
            // Non-null entries of params are copied under their own keys.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                // The error body is read out and emitted as the reply text.
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasLpgDetailInfoBean>>() {
                        @Override
                        public List<GasLpgDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; both branches assign a list before returning.
                            List<GasLpgDetailInfoBean> result = null;
                            // Throws for non-JSON text.
                            JSONObject obj = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = obj.getBoolean("success");
                            // message is stored in an unread local; its absence still throws.
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                // The list array arrives as JSON text.
                                String list = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");

                                // Writes a FILLING_ key for statuses 0 to 3.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<GasLpgDetailInfoBean>();
                                } else {
                                    // A malformed list is logged here and then raised to the
                                    // subscriber.
                                    try {
                                        // A fresh Gson instance parses the list with the
                                        // TypeToken's element type.
                                        Gson gson = new Gson();
                                        result = gson.fromJson(list, new TypeToken<List<GasLpgDetailInfoBean>>() {
                                        }.getType());

                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                result = new ArrayList<GasLpgDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }


    ///-------------------------------燃气瓶装任务获取联网部分------------------------------------------------------------------------


    public Observable<List<LpGasDetailInfoBean>> getLpgGasList(int pageNum, int pageSize, final int status, final Map<String, String> params) {

        // Local branch for bottled-gas records; paging is not applied.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<LpGasDetailInfoBean>>() {
                @Override
                public List<LpGasDetailInfoBean> call() throws Exception {

                    // Receives the rebuilt beans in sorted order.
                    List<LpGasDetailInfoBean> result = new ArrayList<>();

                    // params1 holds the fixed filters.
                    HashMap<String, String> params1 = new HashMap<>();
                    // and_querys receives the number and name text.
                    HashMap<String, String> and_querys = new HashMap<>();
                    // or_querys is passed empty.
                    HashMap<String, long[]> or_querys = new HashMap<>();

                    // The task id is read at subscription time.
                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key when non-empty.
                    String mQlbh = params.get("qlbh");
                    if (!TextUtils.isEmpty(mQlbh))
                        and_querys.put("qlbh", params.get("qlbh"));

                    // The name qlmc is matched against titleName when non-empty.
                    String mQlmc = params.get("qlmc");
                    if (!TextUtils.isEmpty(mQlmc))
                        and_querys.put("titleName", params.get("qlmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save time first, nulls last.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        // The stored JSON is rebuilt into an LpGasDetailInfoBean.
                        LpGasDetailInfoBean lpGasDetailInfoBean = GsonUtils.getObject(jsonString, LpGasDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        lpGasDetailInfoBean.setBh(bean.getBh());
                        // isAdd becomes 1 or 0.
                        lpGasDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        // Empty status text becomes 0.
                        lpGasDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        lpGasDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        lpGasDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(lpGasDetailInfoBean);
                    }
                    // No count is written for the local list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {

            // The request is created here and configured by the statements below on the same
            // object.
            GetRequest getRequest = EasyHttp.get("lpg/myLPGTaskList");

            // Base URL and paging are applied to the request created above.
            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            // The task id is read when this method runs.
            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LpGasDetailInfoBean>>() {
                        @Override
                        public List<LpGasDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns before returning.
                            List<LpGasDetailInfoBean> result = null;
                            // Throws for non-JSON text.
                            JSONObject obj = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = obj.getBoolean("success");
                            // message is kept but unread; the key is required.
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                // The array arrives as JSON text.
                                String list = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");

                                // Writes an LPG_ key for statuses 0 to 3.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<LpGasDetailInfoBean>();
                                } else {
                                    // A malformed list is logged here, then raised.
                                    try {
                                        // A fresh Gson instance parses the array.
                                        Gson gson = new Gson();
                                        result = gson.fromJson(list, new TypeToken<List<LpGasDetailInfoBean>>() {
                                        }.getType());

                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                result = new ArrayList<LpGasDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }

    ///-------------------------------燃气管线任务获取联网部分------------------------------------------------------------------------


    public Observable<List<LineInfoDetailBean>> getLineTaskList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // Local branch for gas-line records; paging is not applied.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<LineInfoDetailBean>>() {
                @Override
                public List<LineInfoDetailBean> call() throws Exception {

                    // Receives the rebuilt line beans in sorted order.
                    List<LineInfoDetailBean> result = new ArrayList<>();

                    // params1 holds the fixed filters.
                    HashMap<String, String> params1 = new HashMap<>();
                    // and_querys receives the bzbh and name text.
                    HashMap<String, String> and_querys = new HashMap<>();
                    // or_querys is passed empty.
                    HashMap<String, long[]> or_querys = new HashMap<>();

                    // The task id is read at subscription time.
                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // This list searches by bzbh rather than qlbh, matched under its own key.
                    String mLpgQlbh = params.get("bzbh");
                    if (!TextUtils.isEmpty(mLpgQlbh))
                        and_querys.put("bzbh", params.get("bzbh"));

                    // The name text bzmc is matched against titleName.
                    String mLpgQlmc = params.get("bzmc");
                    if (!TextUtils.isEmpty(mLpgQlmc))
                        and_querys.put("titleName", params.get("bzmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save time first, nulls last.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        // The stored JSON is rebuilt into a LineInfoDetailBean.
                        LineInfoDetailBean lineInfoDetailBean = GsonUtils.getObject(jsonString, LineInfoDetailBean.class);
                        // The record number replaces the JSON's bh.
                        lineInfoDetailBean.setBh(bean.getBh());
                        // isAdd becomes 1 or 0.
                        lineInfoDetailBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        // Empty status text becomes 0.
                        lineInfoDetailBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        lineInfoDetailBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        result.add(lineInfoDetailBean);
                    }
                    // No count is written for the local line list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {

            // The request is created here and configured by separate statements.
            GetRequest getRequest = EasyHttp.get("line/myLineTaskList");

            // Base URL and paging are applied to that same request.
            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LineInfoDetailBean>>() {
                        @Override
                        public List<LineInfoDetailBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns.
                            List<LineInfoDetailBean> result = null;
                            // Throws for non-JSON text.
                            JSONObject obj = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = obj.getBoolean("success");
                            // message is kept in an unread local; its absence still throws.
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                String list = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");

                                // Writes a LINE_ key for statuses 0 to 3.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<LineInfoDetailBean>();
                                } else {
                                    // No try block here, so a Gson failure reaches the subscriber
                                    // without being logged first.
                                    Gson gson = new Gson();
                                    result = gson.fromJson(list, new TypeToken<List<LineInfoDetailBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list.
                                result = new ArrayList<LineInfoDetailBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }

    ///-------------------------------燃调压气站任务获取联网部分------------------------------------------------------------------------


    public Observable<List<GassPipeDetailInfoBean>> getHighTaskList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // Local branch for pressure-regulating station records; paging is not applied.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<GassPipeDetailInfoBean>>() {
                @Override
                public List<GassPipeDetailInfoBean> call() throws Exception {

                    // Receives the rebuilt beans in sorted order.
                    List<GassPipeDetailInfoBean> result = new ArrayList<>();

                    // params1 holds the fixed filters.
                    HashMap<String, String> params1 = new HashMap<>();
                    // and_querys receives the number and name text.
                    HashMap<String, String> and_querys = new HashMap<>();
                    // or_querys is passed empty.
                    HashMap<String, long[]> or_querys = new HashMap<>();

                    // The task id is read at subscription time.
                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // The caller's highbh is matched locally under the key bzbh, not under its
                    // request name.
                    String mGassBh = params.get("highbh");
                    if (!TextUtils.isEmpty(mGassBh))
                        and_querys.put("bzbh", params.get("highbh"));

                    // The caller's highmc is matched against titleName.
                    String mGassBHmc = params.get("highmc");
                    if (!TextUtils.isEmpty(mGassBHmc))
                        and_querys.put("titleName", params.get("highmc"));


                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save time first, nulls last.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        // The stored JSON is rebuilt into a GassPipeDetailInfoBean.
                        GassPipeDetailInfoBean gassBean = GsonUtils.getObject(jsonString, GassPipeDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        gassBean.setBh(bean.getBh());
                        // isAdd becomes 1 or 0.
                        gassBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        // Empty status text becomes 0.
                        gassBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        gassBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        result.add(gassBean);
                    }
                    // No count is written for this local list.
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            // Server branch for high/myHighList; the statements below configure this same request.
            GetRequest getRequest = EasyHttp.get("high/myHighList");
            // Base URL and paging are set on the request created above.
            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }
            // Non-null entries are copied as-is, so the server receives highbh and highmc under
            // those names.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GassPipeDetailInfoBean>>() {
                        @Override
                        public List<GassPipeDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns.
                            List<GassPipeDetailInfoBean> result = null;
                            // Throws for non-JSON text.
                            JSONObject obj = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = obj.getBoolean("success");
                            // message is kept but unread; it must exist.
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                String list = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");
                                // Writes a HIGH_ key for statuses 0 to 3.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<GassPipeDetailInfoBean>();
                                } else {
                                    // No try block; a parse error goes straight to the subscriber.
                                    Gson gson = new Gson();
                                    result = gson.fromJson(list, new TypeToken<List<GassPipeDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list.
                                result = new ArrayList<GassPipeDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }


    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<GardenGreenDetailInfoBean>> getGardenGreenTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {

        // Local branch for garden-green records; paging is not applied.
        if (examineStatus == 3) {
            // Deferred to subscription and run on the IO scheduler.
            return Observable.fromCallable(new Callable<List<GardenGreenDetailInfoBean>>() {
                @Override
                public List<GardenGreenDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<GardenGreenDetailInfoBean> listPosts = new ArrayList<>();

                    // requiredCondition holds the fixed filters: user, type, task and
                    // modifyStatus.
                    Map<String, String> requiredCondition = new HashMap<>();
                    // formatParams receives the number and name search text.
                    Map<String, String> formatParams = new HashMap<>();
                    // mapBefore is passed empty.
                    Map<String, long[]> mapBefore = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key when non-empty.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        formatParams.put("qlbh", params.get("qlbh"));
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        formatParams.put("titleName", params.get("qlmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : beans) {
                        // The stored JSON is rebuilt into a GardenGreenDetailInfoBean.
                        GardenGreenDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), GardenGreenDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        object.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        object.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        listPosts.add(object);
                    }

                    // No count is written for this local list.
                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest request = EasyHttp.get("gardens/myGardensTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            // The task id is read when this method runs.
            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The fully qualified retrofit2.HttpException is the same class as the
                            // imported HttpException.
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            // Non-HTTP failures reach map as "", which the JSON parse rejects.
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GardenGreenDetailInfoBean>>() {
                        @Override
                        public List<GardenGreenDetailInfoBean> apply(String s) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is dropped but must exist.
                            jsonObject.getString("message");

                            List<GardenGreenDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                // content is reparsed from text.
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                // total must be present.
                                int total = jsonObject_Content.getInt("total");

                                // Writes a GARDEN_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("GARDEN_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("GARDEN_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("GARDEN_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("GARDEN_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    // Gson parses the array inside a try that logs and rethrows.
                                    try {
                                        listPosts = new Gson().fromJson(list, new TypeToken<List<GardenGreenDetailInfoBean>>() {
                                        }.getType());
                                    }catch (Exception e){
                                        LogUtil.d(e);
                                        // After logging, a malformed list reaches the subscriber
                                        // as its parse error.
                                        listPosts=null;
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<OldTreeDetailInfoBean>> getOldTreeTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Local branch for old-tree records; paging is not applied.
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler.
            return Observable.fromCallable(new Callable<List<OldTreeDetailInfoBean>>() {
                @Override
                public List<OldTreeDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<OldTreeDetailInfoBean> listPosts = new ArrayList<>();

                    // requiredCondition holds the fixed filters.
                    Map<String, String> requiredCondition = new HashMap<>();
                    // formatParams receives the number and name search text.
                    Map<String, String> formatParams = new HashMap<>();
                    // mapBefore is passed empty.
                    Map<String, long[]> mapBefore = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        formatParams.put("qlbh", params.get("qlbh"));
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        formatParams.put("titleName", params.get("qlmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : beans) {
                        // The stored JSON is rebuilt into an OldTreeDetailInfoBean.
                        OldTreeDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), OldTreeDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        object.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        object.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        listPosts.add(object);
                    }

                    // No count is written for this local list.
                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest request = EasyHttp.get("oldTrees/myOldTreesTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<OldTreeDetailInfoBean>>() {
                        @Override
                        public List<OldTreeDetailInfoBean> apply(String s) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is dropped but must exist.
                            jsonObject.getString("message");

                            List<OldTreeDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                // content is reparsed from text.
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                // total must be present.
                                int total = jsonObject_Content.getInt("total");

                                // Writes an OLDTREE_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("OLDTREE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("OLDTREE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("OLDTREE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("OLDTREE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    // Gson parses the array inside a try that logs and rethrows.
                                    try {
                                        listPosts = new Gson().fromJson(list, new TypeToken<List<OldTreeDetailInfoBean>>() {
                                        }.getType());
                                    }catch (Exception e){
                                        LogUtil.d(e);
                                        // A parse failure ends the stream with its own error.
                                        listPosts=null;
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<KitchenScrapsDetailInfoBean>> getKwtpBuiltTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Local branch for the kwtpbuilt records; paging is not applied.
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler.
            return Observable.fromCallable(new Callable<List<KitchenScrapsDetailInfoBean>>() {
                @Override
                public List<KitchenScrapsDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<KitchenScrapsDetailInfoBean> listPosts = new ArrayList<>();

                    // requiredCondition holds the fixed filters.
                    Map<String, String> requiredCondition = new HashMap<>();
                    // formatParams receives the number and name search text.
                    Map<String, String> formatParams = new HashMap<>();
                    // mapBefore is passed empty.
                    Map<String, long[]> mapBefore = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // The number key kwtpbuiltbh is matched under the same name locally.
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltbh")))
                        formatParams.put("kwtpbuiltbh", params.get("kwtpbuiltbh"));
                    // kwtpbuiltmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltmc")))
                        formatParams.put("titleName", params.get("kwtpbuiltmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : beans) {
                        // The stored JSON is rebuilt into a KitchenScrapsDetailInfoBean.
                        KitchenScrapsDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), KitchenScrapsDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        object.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        listPosts.add(object);
                    }

                    // No count is written for this local list.
                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/mykwtpbuiltTaskList; paging values are sent as text.
            GetRequest request = EasyHttp.get("guards/mykwtpbuiltTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is, including kwtpbuiltbh and kwtpbuiltmc.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<KitchenScrapsDetailInfoBean>>() {
                        @Override
                        public List<KitchenScrapsDetailInfoBean> apply(String s) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is dropped but must exist.
                            jsonObject.getString("message");

                            List<KitchenScrapsDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                // content is reparsed from text.
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                // total must be present.
                                int total = jsonObject_Content.getInt("total");

                                // Writes a KWTPBUILT_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPBUILT_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPBUILT_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPBUILT_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPBUILT_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    // No try block; a parse error reaches the subscriber directly.
                                    listPosts = new Gson().fromJson(list, new TypeToken<List<KitchenScrapsDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list.
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<KitchenwasteproposedDetailInfoBean>> getKwtpProposedTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Local branch for the kwtpproposed records; paging is not applied.
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler.
            return Observable.fromCallable(new Callable<List<KitchenwasteproposedDetailInfoBean>>() {
                @Override
                public List<KitchenwasteproposedDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<KitchenwasteproposedDetailInfoBean> listPosts = new ArrayList<>();

                    // requiredCondition holds the fixed filters.
                    Map<String, String> requiredCondition = new HashMap<>();
                    // formatParams receives the number and name search text.
                    Map<String, String> formatParams = new HashMap<>();
                    // mapBefore is passed empty.
                    Map<String, long[]> mapBefore = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // kwtpproposedbh is matched under the same key locally.
                    if (!TextUtils.isEmpty(params.get("kwtpproposedbh")))
                        formatParams.put("kwtpproposedbh", params.get("kwtpproposedbh"));
                    // kwtpproposedmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpproposedmc")))
                        formatParams.put("titleName", params.get("kwtpproposedmc"));

                    // Matching records, sorted in place below.
                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : beans) {
                        // The stored JSON is rebuilt into a KitchenwasteproposedDetailInfoBean.
                        KitchenwasteproposedDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), KitchenwasteproposedDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        object.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        listPosts.add(object);
                    }

                    // No count is written for this local list.
                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/myKwtpProposedTaskList.
            GetRequest request = EasyHttp.get("guards/myKwtpProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            // HTTP error bodies become replies; other failures become "".
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<KitchenwasteproposedDetailInfoBean>>() {
                        @Override
                        public List<KitchenwasteproposedDetailInfoBean> apply(String s) throws Exception {
                            // Throws for non-JSON text.
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = jsonObject.getBoolean("success");
                            // message is dropped but must exist.
                            jsonObject.getString("message");

                            List<KitchenwasteproposedDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                // content is reparsed from text.
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                // total must be present.
                                int total = jsonObject_Content.getInt("total");

                                // Writes a KWTPPROPOSED_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPPROPOSED_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPPROPOSED_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPPROPOSED_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("KWTPPROPOSED_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    // No try block; a parse error reaches the subscriber directly.
                                    listPosts = new Gson().fromJson(list, new TypeToken<List<KitchenwasteproposedDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                // success=false gives an empty list.
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }


    /**
     * 获取筛选的我的维护任务列表（垃圾焚烧厂）
     *
     * @param examineStatus   0:待核查；1：核查中；2：已核查；3：未上传
     * @param requestOptional 附加的查询条件
     */
    public Observable<List<WtsIncinerationPlantDetailInfoBean>> getWtsIncinerationPlantTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> requestOptional) {
        // 未上传：读取本地保存的提交记录；其余状态：向服务器分页查询
        if (examineStatus == 3) {
            // Deferred to subscription and run on the IO scheduler; paging arguments are not
            // applied.
            return Observable.fromCallable(new Callable<List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt incineration-plant beans in sorted order.
                    List<WtsIncinerationPlantDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    // requestRequired holds the fixed filters.
                    HashMap<String, String> requestRequired = new HashMap<>();
                    // requestFilter receives the number and name search text.
                    HashMap<String, String> requestFilter = new HashMap<>();
                    // requestExtra is passed empty.
                    HashMap<String, long[]> requestExtra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // wtsincinerationplantbh is matched under the same key locally.
                    if (!TextUtils.isEmpty(requestOptional.get("wtsincinerationplantbh"))) {
                        requestFilter.put("wtsincinerationplantbh", requestOptional.get("wtsincinerationplantbh"));
                    }
                    // wtsincinerationplantmc is matched against titleName.
                    if (!TextUtils.isEmpty(requestOptional.get("wtsincinerationplantmc"))) {
                        requestFilter.put("titleName", requestOptional.get("wtsincinerationplantmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, nulls last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null)
                                return 0;
                            if (o1 == null)
                                return 1;
                            if (o2 == null)
                                return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : list) {
                        // The stored JSON is rebuilt into a WtsIncinerationPlantDetailInfoBean.
                        WtsIncinerationPlantDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), WtsIncinerationPlantDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // setUsfl takes the sfsc text directly here, so this field is not parsed
                        // as a number and cannot raise NumberFormatException.
                        bean.setUsfl(submitBean.getSfsc());
                        dangerDetailInfoBeans.add(bean);
                    }
                    // No dcsj is set and no count is written for this local list.
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/myWtsIncinerationPlantTaskList.
            GetRequest get = EasyHttp.get("guards/myWtsIncinerationPlantTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            // Non-null entries of requestOptional are copied as-is.
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return get.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause())
                                .response().errorBody().string());
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> apply(String response) throws Exception {
                    // Starts null; each branch assigns.
                    List<WtsIncinerationPlantDetailInfoBean> dangerDetailInfoList = null;
                    // Throws for non-JSON text.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success key throws.
                    boolean result = jsonObject.getBoolean("success");
                    // message is kept in an unread local; the key must exist.
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        // content is reparsed from text.
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        // total must be present.
                        int totalCount = contentObject.getInt("total");
                        // Writes a WTSINCINERATIONPLANT_ key; the default case leaves the map
                        // unchanged for any other status.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_UNINVEST", String.valueOf(totalCount));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_INVESTING", String.valueOf(totalCount));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_INVESTED", String.valueOf(totalCount));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_UNUPLOAD", String.valueOf(totalCount));
                                break;
                            default:
                                break;
                        }
                        // Empty list text gives an empty list.
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            dangerDetailInfoList = new ArrayList<>();
                        } else {
                            // No try block; a parse error reaches the subscriber directly.
                            dangerDetailInfoList = new Gson().fromJson(dangerDetailInfoListString, new TypeToken<List<WtsIncinerationPlantDetailInfoBean>>() {
                            }.getType());

                        }

                    } else {
                        // success=false gives an empty list.
                        dangerDetailInfoList = new ArrayList<>();
                    }
                    return dangerDetailInfoList;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取筛选的我的维护任务列表(危垃圾)
     *
     * @param examineStatus   0:待核查；1：核查中；2：已核查；3：未上传
     * @param requestOptional 附加的查询条件
     */
    public Observable<List<LifeRefuseDetailInfoBean>> getSaniBuildedTaskList(int pageNum, int pageSize, final int examineStatus, Map<String, String> requestOptional) {
        // 未上传：读取本地保存的提交记录；其余状态：向服务器分页查询
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<LifeRefuseDetailInfoBean>>() {
                @Override
                public List<LifeRefuseDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<LifeRefuseDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    // requestRequired holds the fixed filters.
                    HashMap<String, String> requestRequired = new HashMap<>();
                    // requestFilter receives the number and name search text.
                    HashMap<String, String> requestFilter = new HashMap<>();
                    // requestExtra is passed empty.
                    HashMap<String, long[]> requestExtra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, nulls last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null)
                                return 0;
                            if (o1 == null)
                                return 1;
                            if (o2 == null)
                                return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : list) {
                        // The stored JSON is rebuilt into a LifeRefuseDetailInfoBean.
                        LifeRefuseDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), LifeRefuseDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));//保存时间
                        dangerDetailInfoBeans.add(bean);
                    }
                    // No count is written for this local list.
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/myWtsBuiltTaskList.
            GetRequest get = EasyHttp.get("guards/myWtsBuiltTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return get.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause())
                                .response().errorBody().string());
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<LifeRefuseDetailInfoBean>>() {
                @Override
                public List<LifeRefuseDetailInfoBean> apply(String response) throws Exception {
                    // Starts null; each branch assigns.
                    List<LifeRefuseDetailInfoBean> detailBeanList = null;
                    // Throws for non-JSON text.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success key throws.
                    boolean result = jsonObject.getBoolean("success");
                    // message is kept but unread; the key must exist.
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        // content is reparsed from text.
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        // total must be present.
                        int totalCount = contentObject.getInt("total");
                        // Writes a SANIBUILDED_ key for statuses 0 to 3; other statuses fall to
                        // default.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_UNINVEST", String.valueOf(totalCount));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_INVESTING", String.valueOf(totalCount));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_INVESTED", String.valueOf(totalCount));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_UNUPLOAD", String.valueOf(totalCount));
                                break;
                            default:
                                break;
                        }
                        // Empty list text gives an empty list.
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            detailBeanList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged here and then thrown, as in the
                            // incineration list.
                            try {
                                detailBeanList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<LifeRefuseDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                throw e;
                            }
                        }

                    } else {
                        // success=false gives an empty list.
                        detailBeanList = new ArrayList<>();
                    }
                    return detailBeanList;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取筛选的我的维护任务列表(垃圾填埋场)
     *
     * @param examineStatus   0:待核查；1：核查中；2：已核查；3：未上传
     * @param requestOptional 附加的查询条件
     */
    public Observable<List<SaniFillDetailInfoBean>> getSaniFillTaskList(int pageNum, int pageSize, final int examineStatus, Map<String, String> requestOptional) {
        // 未上传：读取本地保存的提交记录；其余状态：向服务器分页查询
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<SaniFillDetailInfoBean>>() {
                @Override
                public List<SaniFillDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt landfill beans in sorted order.
                    List<SaniFillDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    // requestRequired holds the fixed filters.
                    HashMap<String, String> requestRequired = new HashMap<>();
                    // requestFilter receives the number and name search text.
                    HashMap<String, String> requestFilter = new HashMap<>();
                    // requestExtra is passed empty.
                    HashMap<String, long[]> requestExtra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, nulls last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null)
                                return 0;
                            if (o1 == null)
                                return 1;
                            if (o2 == null)
                                return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : list) {
                        // The stored JSON is rebuilt into a SaniFillDetailInfoBean.
                        SaniFillDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), SaniFillDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));//保存时间
                        dangerDetailInfoBeans.add(bean);
                    }
                    // No count is written for this local list.
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/myRubbishLandFillTaskList.
            GetRequest get = EasyHttp.get("guards/myRubbishLandFillTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return get.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause())
                                .response().errorBody().string());
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<SaniFillDetailInfoBean>>() {
                @Override
                public List<SaniFillDetailInfoBean> apply(String response) throws Exception {
                    // Starts null; each branch assigns.
                    List<SaniFillDetailInfoBean> detailBeanList = null;
                    // Throws for non-JSON text.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success key throws.
                    boolean result = jsonObject.getBoolean("success");
                    // message is kept but unread; the key must exist.
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        // content is reparsed from text.
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        // total must be present.
                        int totalCount = contentObject.getInt("total");
                        // Writes a SANIFILL_ key for statuses 0 to 3.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_UNINVEST", String.valueOf(totalCount));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_INVESTING", String.valueOf(totalCount));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_INVESTED", String.valueOf(totalCount));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_UNUPLOAD", String.valueOf(totalCount));
                                break;
                            default:
                                break;
                        }
                        // Empty list text gives an empty list.
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            detailBeanList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged and then thrown.
                            try {
                                detailBeanList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<SaniFillDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                throw e;
                            }
                        }

                    } else {
                        // success=false gives an empty list.
                        detailBeanList = new ArrayList<>();
                    }
                    return detailBeanList;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取人井列表
     *
     * @param pageNum
     * @param pageSize
     * @param examineStatus   0:待核查；1：核查中；2：已核查；3：未上传
     * @param requestOptional 附加的查询条件
     */
    public Observable<List<ManDetailInfoBean>> getManTaskList(int pageNum, int pageSize, final int examineStatus, Map<String, String> requestOptional) {
        // 未上传：读取本地保存的提交记录；其余状态：向服务器分页查询
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<ManDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    // requestRequired holds the fixed filters.
                    HashMap<String, String> requestRequired = new HashMap<>();
                    // requestFilter receives the number and name search text.
                    HashMap<String, String> requestFilter = new HashMap<>();
                    // requestExtra is passed empty.
                    HashMap<String, long[]> requestExtra = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, nulls last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null)
                                return 0;
                            if (o1 == null)
                                return 1;
                            if (o2 == null)
                                return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : list) {
                        // The stored JSON is rebuilt into a ManDetailInfoBean.
                        ManDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), ManDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(submitBean.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // The sfsc text is passed straight to setUsfl, so no number parse happens
                        // for this field.
                        bean.setUsfl(submitBean.getSfsc());
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        dangerDetailInfoBeans.add(bean);
                    }
                    // No count is written for this local list.
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for man/myManTaskList.
            GetRequest get = EasyHttp.get("man/myManTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return get.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause())
                                .response().errorBody().string());
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> apply(String response) throws Exception {
                    // Starts null; each branch assigns.
                    List<ManDetailInfoBean> dangerDetailInfoList = null;
                    // Throws for non-JSON text.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success key throws.
                    boolean result = jsonObject.getBoolean("success");
                    // message is kept but unread; the key must exist.
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        // content is reparsed from text.
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        // total must be present.
                        int totalCount = contentObject.getInt("total");
                        // Writes a MAN_ key for statuses 0 to 3.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_UNINVEST", String.valueOf(totalCount));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_INVESTING", String.valueOf(totalCount));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_INVESTED", String.valueOf(totalCount));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_UNUPLOAD", String.valueOf(totalCount));
                                break;
                            default:
                                break;
                        }
                        // Empty list text gives an empty list.
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            dangerDetailInfoList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged and then thrown.
                            try {
                                dangerDetailInfoList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<ManDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                throw e;
                            }
                        }

                    } else {
                        // success=false gives an empty list.
                        dangerDetailInfoList = new ArrayList<>();
                    }
                    return dangerDetailInfoList;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

/**
 * description:我的任务--已完成任务列表的本地数据和服务器数据数据统一管理
 */

    /**
     * 获取uroad任务列表：examineStatus为3时读取本地未上传数据，否则请求服务器
     */
    public Observable<List<UroadDetailInfoBean>> getUroadTaskList(int pageNum, int size, int examineStatus, Map<String, String> params) {
        //本地未上传数据
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<UroadDetailInfoBean>>() {
                @Override
                public List<UroadDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt uroad beans in sorted order.
                    List<UroadDetailInfoBean> dataList = new ArrayList<>();
                    // query holds the fixed filters: user, type, task and modifyStatus.
                    HashMap<String, String> query = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap attribute = new HashMap<>();
                    // Raw map passed empty as the third filter.
                    HashMap data = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(query, attribute, data);

                    //按照保存时间从新到旧进行排序
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // One variable is reused across iterations; each pass assigns a newly parsed
                    // bean before adding it.
                    UroadDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        // The stored JSON is rebuilt into an UroadDetailInfoBean.
                        bean = GsonUtils.getObject(task.getJson(), UroadDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(task.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // The sfsc text goes to setUsfl unparsed, so this field raises no
                        // NumberFormatException.
                        bean.setUsfl(task.getSfsc());
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    // No count is written for this local list.
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; the size argument is sent under the name pageSize.
            GetRequest request = EasyHttp.get("uroad/myUroadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // The cast fixes the lambda to the Function overload of onErrorResumeNext; HTTP error
            // bodies become replies, other failures become "".
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<UroadDetailInfoBean>>) s -> {
                // Throws for non-JSON text.
                JSONObject backResult = new JSONObject(s);
                List<UroadDetailInfoBean> result;
                // A missing success key throws.
                boolean success = backResult.getBoolean("success");
                // message is dropped but must exist.
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    // content is reparsed from text.
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
                    // total must be present.
                    int totalCount = jsonObject.getInt("total");

                    // 保存任务数量
                    switch (examineStatus) {
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_UNINVEST", String.valueOf(totalCount));
                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_INVESTING", String.valueOf(totalCount));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_INVESTED", String.valueOf(totalCount));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_UNUPLOAD", String.valueOf(totalCount));
                            break;
                        default:
                            break;
                    }

                    // Empty list text gives an empty list.
                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        // Gson parses the array inside a try that logs and rethrows.
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<UroadDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // A list that Gson cannot parse ends the stream with its parse
                            // error.
                            result = null;
                            throw e;
                        }
                    }
                } else {
                    // success=false gives an empty list.
                    result = new ArrayList<>();
                }
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取track任务列表：examineStatus为3时读取本地未上传数据，否则请求服务器
     */
    public Observable<List<TrackDetailInfoBean>> getTrackTaskList(int pageNum, int size, int examineStatus, Map<String, String> params) {
        //本地未上传数据
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<TrackDetailInfoBean>>() {
                @Override
                public List<TrackDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt track beans in sorted order.
                    List<TrackDetailInfoBean> dataList = new ArrayList<>();
                    // query holds the fixed filters.
                    HashMap<String, String> query = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap attribute = new HashMap<>();
                    // Raw map passed empty.
                    HashMap data = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(query, attribute, data);

                    //按照保存时间从新到旧进行排序
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // One variable is reused; each pass assigns a newly parsed bean.
                    TrackDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        // The stored JSON is rebuilt into a TrackDetailInfoBean.
                        bean = GsonUtils.getObject(task.getJson(), TrackDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(task.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // Unlike the uroad list, sfsc is parsed here, so null or non-digit text
                        // fails the whole list.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    // No count is written for this local list.
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for track/myTrackTaskList; size is sent as pageSize.
            GetRequest request = EasyHttp.get("track/myTrackTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // The cast picks the Function overload; HTTP error bodies become replies, other
            // failures become "".
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<TrackDetailInfoBean>>) s -> {
                // Throws for non-JSON text.
                JSONObject backResult = new JSONObject(s);
                List<TrackDetailInfoBean> result;
                // A missing success key throws.
                boolean success = backResult.getBoolean("success");
                // message is dropped but must exist.
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    // content is reparsed from text.
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
                    // total must be present.
                    int totalCount = jsonObject.getInt("total");

                    // 保存任务数量
                    switch (examineStatus) {
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_UNINVEST", String.valueOf(totalCount));
                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_INVESTING", String.valueOf(totalCount));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_INVESTED", String.valueOf(totalCount));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_UNUPLOAD", String.valueOf(totalCount));
                            break;
                        default:
                            break;
                    }

                    // Empty list text gives an empty list.
                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        // Gson parses the array inside a try that logs and rethrows.
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<TrackDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As in the uroad list, the parse error ends the stream.
                            result = null;
                            throw e;
                        }
                    }
                } else {
                    // success=false gives an empty list.
                    result = new ArrayList<>();
                }
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取defence任务列表：examineStatus为3时读取本地未上传数据，否则请求服务器
     */
    public Observable<List<DefenceDetailInfoBean>> getDefenceTaskList(int pageNum, int size, int examineStatus, Map<String, String> params) {
        //本地未上传数据
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<DefenceDetailInfoBean>>() {
                @Override
                public List<DefenceDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt defence beans in sorted order.
                    List<DefenceDetailInfoBean> dataList = new ArrayList<>();
                    // query holds the fixed filters.
                    HashMap<String, String> query = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap attribute = new HashMap<>();
                    // Raw map passed empty.
                    HashMap data = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(query, attribute, data);

                    //按照保存时间从新到旧进行排序
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // One variable is reused; each pass assigns a newly parsed bean.
                    DefenceDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        // The stored JSON is rebuilt into a DefenceDetailInfoBean.
                        bean = GsonUtils.getObject(task.getJson(), DefenceDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(task.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    // No count is written for this local list.
                    return dataList;

                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for defence/myDefenceList; size is sent as pageSize.
            GetRequest request = EasyHttp.get("defence/myDefenceList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // The cast picks the Function overload; HTTP error bodies become replies, other
            // failures become "".
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<DefenceDetailInfoBean>>) s -> {
                // Throws for non-JSON text.
                JSONObject backResult = new JSONObject(s);
                List<DefenceDetailInfoBean> result;
                // A missing success key throws.
                boolean success = backResult.getBoolean("success");
                // message is dropped but must exist.
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    // content is reparsed from text.
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
                    // total must be present.
                    int totalCount = jsonObject.getInt("total");

                    // 保存任务数量
                    switch (examineStatus) {
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_UNINVEST", String.valueOf(totalCount));
                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_INVESTING", String.valueOf(totalCount));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_INVESTED", String.valueOf(totalCount));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCEL_UNUPLOAD", String.valueOf(totalCount));
                            break;
                        default:
                            break;
                    }

                    // Empty list text gives an empty list.
                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        // Gson parses the array inside a try that logs and rethrows.
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<DefenceDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As above, the parse error ends the stream.
                            result = null;
                            throw e;
                        }
                    }
                } else {
                    // success=false gives an empty list.
                    result = new ArrayList<>();
                }
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 获取生活垃圾建筑任务列表：examineStatus为3时读取本地未上传数据，否则请求服务器
     */
    public Observable<List<LifeRefuseBuildingDetailInfoBean>> getSaniBuildingTaskList(int pageNum, int size, int examineStatus, Map<String, String> params) {
        //本地未上传数据
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<LifeRefuseBuildingDetailInfoBean>>() {
                @Override
                public List<LifeRefuseBuildingDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<LifeRefuseBuildingDetailInfoBean> dataList = new ArrayList<>();
                    // query holds the fixed filters.
                    HashMap<String, String> query = new HashMap<>();
                    // Raw map for the number and name search text.
                    HashMap attribute = new HashMap<>();
                    // Raw map passed empty.
                    HashMap data = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    // Matching records, sorted in place below.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(query, attribute, data);

                    //按照保存时间从新到旧进行排序
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // One variable is reused; each pass assigns a newly parsed bean.
                    LifeRefuseBuildingDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        // The stored JSON is rebuilt into a LifeRefuseBuildingDetailInfoBean.
                        bean = GsonUtils.getObject(task.getJson(), LifeRefuseBuildingDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        bean.setBh(task.getBh());
                        // isAdd becomes 1 or 0.
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        // Empty status text becomes 0.
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        // dcsj is the save time as decimal text.
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    // No count is written for this local list.
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch for guards/myWtsProposedTaskList; size is sent as pageSize.
            GetRequest request = EasyHttp.get("guards/myWtsProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // The cast picks the Function overload; HTTP error bodies become replies, other
            // failures become "".
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<LifeRefuseBuildingDetailInfoBean>>) s -> {
                // Throws for non-JSON text.
                JSONObject backResult = new JSONObject(s);
                List<LifeRefuseBuildingDetailInfoBean> result;
                // A missing success key throws.
                boolean success = backResult.getBoolean("success");
                // message is dropped but must exist.
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    // content is reparsed from text.
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
                    // total must be present.
                    int totalCount = jsonObject.getInt("total");

                    // 保存任务数量
                    switch (examineStatus) {
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_UNINVEST", String.valueOf(totalCount));
                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_INVESTING", String.valueOf(totalCount));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_INVESTED", String.valueOf(totalCount));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_UNUPLOAD", String.valueOf(totalCount));
                            break;
                        default:
                            break;
                    }

                    // Empty list text gives an empty list.
                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        // Gson parses the array inside a try that logs and rethrows.
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<LifeRefuseBuildingDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As above, the parse error ends the stream.
                            result = null;
                            throw e;
                        }
                    }
                } else {
                    // success=false gives an empty list.
                    result = new ArrayList<>();
                }
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Status 3 reads unsent stock-landfill records from the device; other values query
     * guards/myStockLandFillTaskList.
     */
    public Observable<List<StockFillDetailInfoBean>> getStockFillTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        //本地上传列表刷新
        if (examineStatus == 3) {
            // Deferred to subscription on the IO scheduler; paging is not applied.
            return Observable.fromCallable(new Callable<List<StockFillDetailInfoBean>>() {
                @Override
                public List<StockFillDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<StockFillDetailInfoBean> stockFillDetailInfoBeans = new ArrayList<>();

                    // whereMap holds the fixed filters.
                    Map<String, String> whereMap = new HashMap<>();
                    // whereLikeMap receives the number and name search text.
                    Map<String, String> whereLikeMap = new HashMap<>();
                    // whereInMap is passed empty.
                    Map<String, long[]> whereInMap = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Newest save time first, nulls last; times 2, 6 and 4 become 6, 4, 2.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }

                            if (o1 == null) {
                                return 1;
                            }

                            if (o2 == null) {
                                return -1;
                            }

                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (final SubmitBean taskBean : taskBeans) {
                        // The stored JSON is rebuilt into a StockFillDetailInfoBean.
                        StockFillDetailInfoBean stockFillDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), StockFillDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        stockFillDetailInfoBean.setBh(taskBean.getBh());
                        // isAdd becomes 1 or 0.
                        stockFillDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        // Empty status text becomes 0.
                        stockFillDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        stockFillDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        stockFillDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        stockFillDetailInfoBeans.add(stockFillDetailInfoBean);
                    }
                    // No count is written for this local list.
                    return stockFillDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {

            // Server branch; paging values are sent as text.
            GetRequest request = EasyHttp.get("guards/myStockLandFillTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            // Non-null entries of whereMaps are copied as-is.
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "" and fail in the parse.
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }
                        }
                    }).map(new Function<String, List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns.
                            List<StockFillDetailInfoBean> stockFillDetailInfoBeans = null;
                            // Throws for non-JSON text.
                            JSONObject object = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = object.getBoolean("success");
                            // message is dropped but must exist.
                            object.getString("message");
                            if (success) {
                                String content = object.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");
                                // Writes a STOCKFILL_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    stockFillDetailInfoBeans = new ArrayList<>();
                                } else {
                                    // Gson parses the array inside a try that logs and rethrows.
                                    try {
                                        Gson gson = new Gson();
                                        stockFillDetailInfoBeans = gson.fromJson(data, new TypeToken<List<StockFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is logged here, and the
                                        // stream fails with its error.
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                stockFillDetailInfoBeans = new ArrayList<>();
                            }
                            return stockFillDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Status 3 reads unsent functional-lighting records from the device; other values query
     * funcation/myFuncationTaskList.
     */
    public Observable<List<FunctionDetailInfoBean>> getFunctionTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        // Local branch; paging is not applied.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<FunctionDetailInfoBean>>() {
                @Override
                public List<FunctionDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<FunctionDetailInfoBean> functionDetailInfoBeans = new ArrayList<>();

                    // whereMap holds the fixed filters.
                    Map<String, String> whereMap = new HashMap<>();
                    // whereLikeMap receives the number and name search text.
                    Map<String, String> whereLikeMap = new HashMap<>();
                    // whereInMap is passed empty.
                    Map<String, long[]> whereInMap = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Newest save time first, nulls last.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }

                            if (o1 == null) {
                                return 1;
                            }

                            if (o2 == null) {
                                return -1;
                            }

                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (final SubmitBean taskBean : taskBeans) {
                        // The stored JSON is rebuilt into a FunctionDetailInfoBean.
                        FunctionDetailInfoBean functionDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), FunctionDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        functionDetailInfoBean.setBh(taskBean.getBh());
                        // isAdd becomes 1 or 0.
                        functionDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        // Empty status text becomes 0.
                        functionDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        functionDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        functionDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        functionDetailInfoBeans.add(functionDetailInfoBean);
                    }
                    // No count is written for this local list.
                    return functionDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; the path is spelled funcation exactly as the server expects it here.
            GetRequest request = EasyHttp.get("funcation/myFuncationTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }

                        }
                    }).map(new Function<String, List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns.
                            List<FunctionDetailInfoBean> functionDetailInfoBeans = null;
                            // Throws for non-JSON text.
                            JSONObject object = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = object.getBoolean("success");
                            // message is dropped but must exist.
                            object.getString("message");
                            if (success) {
                                String content = object.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");
                                // Writes a FUNCTION key per status; the keys for statuses 0 and 1
                                // use one underscore, those for 2 and 3 use two.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        // The key is written exactly as FUNCTION__INVESTED, with
                                        // two underscores, so code reading the totals map must use
                                        // the same spelling.
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    functionDetailInfoBeans = new ArrayList<>();
                                } else {
                                    // Gson parses the array inside a try that logs and rethrows.
                                    try {
                                        Gson gson = new Gson();
                                        functionDetailInfoBeans = gson.fromJson(data, new TypeToken<List<FunctionDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is logged and
                                        // rethrown.
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                functionDetailInfoBeans = new ArrayList<>();
                            }
                            return functionDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Status 3 reads unsent scenery-lighting records from the device; other values query
     * landscape/myLandscapeTaskList.
     */
    public Observable<List<SceneryDetailInfoBean>> getSceneryTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        // Local branch; paging is not applied.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<SceneryDetailInfoBean>>() {
                @Override
                public List<SceneryDetailInfoBean> call() throws Exception {
                    // Receives the rebuilt beans in sorted order.
                    List<SceneryDetailInfoBean> sceneryDetailInfoBeans = new ArrayList<>();

                    // whereMap holds the fixed filters.
                    Map<String, String> whereMap = new HashMap<>();
                    // whereLikeMap receives the number and name search text.
                    Map<String, String> whereLikeMap = new HashMap<>();
                    // whereInMap is passed empty.
                    Map<String, long[]> whereInMap = new HashMap<>();
                    // The task id is read at subscription time.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "5", shared with the other facility lists.
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // The number qlbh is matched under its own key.
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    // The name qlmc is matched against titleName.
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    // Matching records, sorted in place below.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Newest save time first, nulls last.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }

                            if (o1 == null) {
                                return 1;
                            }

                            if (o2 == null) {
                                return -1;
                            }

                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (final SubmitBean taskBean : taskBeans) {
                        // The stored JSON is rebuilt into a SceneryDetailInfoBean.
                        SceneryDetailInfoBean sceneryDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), SceneryDetailInfoBean.class);
                        // The record number replaces the JSON's bh.
                        sceneryDetailInfoBean.setBh(taskBean.getBh());
                        // isAdd becomes 1 or 0.
                        sceneryDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        // Empty status text becomes 0.
                        sceneryDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // Null or non-digit sfsc text throws and fails the whole list.
                        sceneryDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        // dcsj is the save time as decimal text.
                        sceneryDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        sceneryDetailInfoBeans.add(sceneryDetailInfoBean);
                    }
                    // No count is written for this local list.
                    return sceneryDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Server branch; paging values are sent as text.
            GetRequest request = EasyHttp.get("landscape/myLandscapeTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is not sent.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            // Non-null entries are copied as-is.
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies become replies; other failures become "".
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }

                        }
                    }).map(new Function<String, List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; each branch assigns.
                            List<SceneryDetailInfoBean> sceneryDetailInfoBeans = null;
                            // Throws for non-JSON text.
                            JSONObject object = new JSONObject(s);
                            // A missing success key throws.
                            boolean success = object.getBoolean("success");
                            // message is dropped but must exist.
                            object.getString("message");
                            if (success) {
                                String content = object.getString("content");
                                // content is reparsed from text.
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // total must be present.
                                int total = contentObject.getInt("total");
                                // Writes a SCENERY_ key for statuses 0 to 3.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    sceneryDetailInfoBeans = new ArrayList<>();
                                } else {
                                    // Gson parses the array inside a try that logs and rethrows.
                                    try {
                                        Gson gson = new Gson();
                                        sceneryDetailInfoBeans = gson.fromJson(data, new TypeToken<List<SceneryDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is logged and
                                        // rethrown.
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success=false gives an empty list.
                                sceneryDetailInfoBeans = new ArrayList<>();
                            }
                            return sceneryDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    // 空状态按0处理
    private int StringStatusToInt(String status) {
        // Both null and "" give 0; other text goes through Integer.parseInt, so "2" gives 2 and
        // "x" throws NumberFormatException, which inside the local branches fails the whole list.
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    /**
     * @param isAdd true表示新增
     * @return 1表示新增；否则为0
     */
    private int BooleanAddToInt(boolean isAdd) {
        // Used by the local branches to fill the integer isAdd field from the record's boolean
        // flag.
        return isAdd ? 1 : 0;
    }
}
