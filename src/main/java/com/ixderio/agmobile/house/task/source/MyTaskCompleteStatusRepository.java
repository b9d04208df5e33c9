/*
 * Serves paged task lists for many kinds of surveyed object as RxJava Observables, with one public
 * method and one server endpoint per kind, and every stream is subscribed on the io scheduler.
 * Each method takes a page number, a page size, an examine status and a filter map. All but one
 * branch on status 3: that case reads saved SubmitBean records from AttributesLocalDataSource,
 * sorts them newest first and rebuilds list beans from each record's stored JSON, while other
 * statuses send a GET carrying the page values, an optional status, the current task id from
 * MyTaskManager and every non-null filter. Replies are read as a success flag, a message and a
 * content object holding list and total, and most methods write that total back into MyTaskManager
 * under a key built from the object kind and the status. Two private helpers convert the stored
 * status text and the added flag into the ints the beans expect.
 */
package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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

/**
 * Holds no per-call state of its own: every method builds fresh maps, requests and lists, so calls
 * do not affect one another except through the MyTaskManager singleton, which each method reads
 * the task id from and most write totals into. The only fields are the user id taken at
 * construction and one local data source shared by every status-3 branch.
 */
public class MyTaskCompleteStatusRepository {
    
    
    
    
    
    
    
    /**
     * Read once, when the repository is constructed, so the instance keeps the id of whoever was
     * logged in at that moment and never sees a later change of user; create it after login. Every
     * local query puts this value under userId, and the pump, store, gas station and distribution
     * lists reach it through MyTaskCompleteStatusRepository.this because a local variable there
     * shadows the name.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId() ;
    /**
     * One local store for the whole repository; every status-3 branch calls getTaskBeansByUserId
     * on it with three maps and receives SubmitBean rows whose JSON text, number, flags and save
     * time are copied into the list beans here.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * City house list. Status 3 is answered from the local store with type 0 and no paging, so
     * pageNum and pageSize are ignored and every matching record comes back at once. Any other
     * status goes to building/myCityHouseList. Example: pageNum 2, pageSize 20, status 1 and task
     * id T send pageNum=2, pageSize=20, status=1 and taskId=T, plus each non-null entry of
     * filterParams under its own key.
     */
    public Observable<List<HouseListBean>> getCityHouseList(int pageNum, int pageSize, final int examineStatus, Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            // fromCallable defers the query until subscription, and subscribeOn(io) moves it off
            // the caller's thread; any exception thrown inside call, such as a
            // NumberFormatException from a bad sfsc value, reaches the subscriber as onError and
            // no list is emitted.
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> list = new ArrayList<>() ;
                    // The first map holds fixed match keys and the list-type filters, the second
                    // receives the text searches, and the third is passed empty; how each map is
                    // applied is decided by the data source.
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    // Read at subscription time, not when the method is called, so it reflects the
                    // task MyTaskManager holds when the list actually loads; unlike the remote
                    // branch it is put into the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    filterMap.put("userId",userId) ;
                    // Type 0 is the value the city list uses, while the country list uses 1, the
                    // road list 2, the bridge list 3 and the other lists 5, all with the same
                    // userId, taskId and modifyStatus keys; changing it changes which saved
                    // records this screen shows.
                    filterMap.put("type","0") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    // Each filter is copied only when non-empty, so a cleared search box adds no
                    // condition. fwbh and address keep their own names, while the search text
                    // under mc is stored as titleName.
                    if (!TextUtils.isEmpty(filterParams.get("fwbh"))) {
                        filterCountryMap.put("fwbh",filterParams.get("fwbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("mc"))) {
                        filterCountryMap.put("titleName",filterParams.get("mc"));
                    }

                    if (!TextUtils.isEmpty(filterParams.get("address"))) {
                        filterCountryMap.put("address",filterParams.get("address"));
                    }
                    // fwlb and xcdcqk go into the first map beside userId and type rather than
                    // into the text map, so the data source handles them with the fixed keys
                    // instead of with the searches.
                    if (!TextUtils.isEmpty(filterParams.get("fwlb"))) {
                        filterMap.put("fwlb",filterParams.get("fwlb"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("xcdcqk"))) {
                        filterMap.put("xcdcqk",filterParams.get("xcdcqk"));
                    }

                    // The returned list is sorted in place next, so the data source must hand back
                    // a modifiable list; an unmodifiable one would make Collections.sort throw
                    // UnsupportedOperationException and fail the stream.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

                    // Orders newest saveTime first and sends null entries to the end. Example:
                    // saved times 100, 300 and 200 plus one null entry come out as 300, 200, 100,
                    // null. Long.compare is used because subtracting two long times and casting to
                    // int can overflow and flip the order.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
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
                            // 按时间降序排列
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Each record's stored JSON is turned back into a HouseListBean, then values
                    // held on the SubmitBean itself overwrite whatever the JSON carried: number,
                    // added flag, upload flag, status and save time.
                    for(SubmitBean submitBean : taskBeansByUserId){
                        HouseListBean object = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        object.setBh(submitBean.getBh());
                        // BooleanAddToInt gives 1 for a record added locally and 0 otherwise, the
                        // int form the bean stores.
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // sfsc must hold a decimal integer; null or text such as "yes" makes
                        // parseInt throw, which fails the whole list rather than skipping one row.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // An empty or null stored status becomes 0; "2" becomes 2.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // dcsj takes the raw save time as a long here, while most other lists
                        // store it as text.
                        object.setDcsj(submitBean.getSaveTime());
                        list.add(object) ;
                    }

                    // With no paging the count is simply the size of the whole local list; three
                    // saved records store "3" under CITYHOUSE_UNUPLOAD.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD",""+list.size()) ;
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        // Remote path for every status other than 3, built against the base url from
        // HouseUrlManager; page values are sent as decimal strings.
        GetRequest request = EasyHttp.get("building/myCityHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // A negative status such as -1 sends no status parameter at all, so the query is not
        // narrowed by status; 0, 1 and 2 are sent as given.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        // Unlike the local branch, an empty or null task id is left out of the request instead of
        // being sent blank.
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            // Only null values are skipped; an empty string is still sent as an empty parameter.
            // All keys, including mc and fwbh, reach the server under their original names, unlike
            // the local branch which renames mc.
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, List<HouseListBean>>() {
                    @Override
                    public List<HouseListBean> apply(String s) throws Exception {
                        // Expected reply shape: an object with success, message and content, where
                        // content holds list and total. Example: success true, message "ok",
                        // content with a list of two houses and total 42 yields those two beans
                        // and stores "42".
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        // The message value is discarded, but getString throws when the key is
                        // absent, so a reply without message fails the stream even when success is
                        // true.
                        jsonObject.getString("message");
                        if (success) {
                            // getString returns a nested object or array as its JSON text, so
                            // content may arrive either as an object or as a string holding one;
                            // both are parsed again on the next line.
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            // total counts every record matching the query on the server, not the
                            // size of this page; getInt throws when it is missing or not numeric.
                            int total = contentJson.getInt("total");

                            // Stores the total under a key per status. Example: status 2 with
                            // total 42 stores "42" under CITYHOUSE_INVESTED. A negative status
                            // matches no case and stores nothing.
                            switch (examineStatus){
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNINVEST",String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_INVESTINT",String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_INVESTED",String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD",String.valueOf(total));
                                    break;
                            }
                            // Empty list text yields an empty ArrayList; when success is false the
                            // else branch also yields an empty list and no total is written.
                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }
                            // Gson builds the typed list from the list text; malformed text throws
                            // out of apply and ends the stream in onError.
                            return new Gson().fromJson(list, new TypeToken<List<HouseListBean>>() {
                            }.getType());
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Country house list, the same two-path flow as the city list with type 1 locally and
     * building/myCountryHouseList remotely. Two differences: each local row also records its main
     * house number and whether it has a non-empty fzyf list, and the remote request mirrors any
     * xzqdm filter into an extra lastAreaCode parameter. Local results ignore pageNum and
     * pageSize.
     */
    public Observable<List<HouseListBean>> getCountryHouseList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            // The query, sort and conversion run when the Observable is subscribed, on an io
            // thread; an exception from any step becomes onError.
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> list = new ArrayList<>();
                    // Here the text-search map is declared first, but it is still passed as the
                    // second argument to the data source, after filterMap.
                    HashMap<String, String> filterCountryMap = new HashMap<>();
                    HashMap<String, String> filterMap = new HashMap<>();
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    filterMap.put("userId", userId);
                    // Type 1 is the only value that separates country records from city ones; the
                    // other three fixed keys match the city branch exactly.
                    filterMap.put("type", "1");
                    filterMap.put("taskId", taskId);
                    filterMap.put("modifyStatus","1");
                    // fwbh and address are text searches kept under their own names; unlike the
                    // city list there is no mc to titleName mapping here.
                    if (!TextUtils.isEmpty(filterParams.get("fwbh"))) {
                        filterCountryMap.put("fwbh", filterParams.get("fwbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("address"))) {
                        filterCountryMap.put("address", filterParams.get("address"));
                    }
                    // houseType and xcdcqk are added beside the fixed keys in the first map, and
                    // only when non-empty.
                    if (!TextUtils.isEmpty(filterParams.get("houseType"))) {
                        filterMap.put("houseType", filterParams.get("houseType"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("xcdcqk"))) {
                        filterMap.put("xcdcqk", filterParams.get("xcdcqk"));
                    }

                    // Must return a modifiable list because it is sorted in place right after.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

                    // Newest saveTime first with null entries last, the same ordering as the city
                    // list.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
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
                            // 按时间降序排列
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Besides the fields every list copies, mainBh receives getFzyfMainHouseBh,
                    // and hasFzyf is true only when getFzyfList is neither null nor empty.
                    for (SubmitBean submitBean : taskBeansByUserId) {
                        HouseListBean object = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        object.setBh(submitBean.getBh());
                        // A null or non-numeric sfsc throws here and fails the whole local list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // dcsj receives the save time as a long, as in the city list.
                        object.setDcsj(submitBean.getSaveTime()) ;
                        object.setMainBh(submitBean.getFzyfMainHouseBh());
                        object.setHasFzyf(!TextUtils.isEmpty(submitBean.getFzyfList()));
                        list.add(object);
                    }
                    // Stores the size of the full local list, so five saved country records give
                    // "5" under COUNTRYHOUSE_UNUPLOAD.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD",String.valueOf(list.size())) ;
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        // Remote country list; page values are sent as decimal strings against the HouseUrlManager
        // base url.
        GetRequest request = EasyHttp.get("building/myCountryHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // A negative status omits the parameter; 0, 1 and 2 filter by status on the server.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // The task id is sent only when present, so without a current task the server query is not
        // limited to one task.
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            // Each non-null filter is sent as is, and an xzqdm value is sent twice, once as itself
            // and once prefixed as lastAreaCode. Example: xzqdm "abc" adds xzqdm=abc and
            // lastAreaCode=xzqdm-abc.
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
                if("xzqdm".equals(entry.getKey())){
                    request.params("lastAreaCode", "xzqdm-"+entry.getValue());
                }
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    // An HTTP failure is replaced by its error body so the map step can read
                    // success false from it; any other failure becomes an empty string, which then
                    // fails JSON parsing.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .<List<HouseListBean>>map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    // Read only so that a reply lacking message throws; the value is not kept.
                    jsonObject.getString("message");
                    if (success) {
                        // content may be an object or a string holding one, since getString
                        // returns either as JSON text.
                        String content = jsonObject.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");

                        // Server-side count for the query, used only for the stored totals.
                        int total = contentJson.getInt("total");

                        // Example: status 0 with total 12 stores "12" under COUNTRYHOUSE_UNINVEST;
                        // a negative status stores nothing.
                        switch (examineStatus){
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNINVEST",String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_INVESTINT",String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_INVESTED",String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD",String.valueOf(total));
                                break;
                        }

                        // Empty list text gives an empty list, not null.
                        if (TextUtils.isEmpty(list)) {
                            return new ArrayList<>();
                        }
                        // Parsed through GsonUtils with a TypeToken rather than a new Gson as in
                        // the city list, so list decoding follows whatever settings GsonUtils
                        // applies.
                        return GsonUtils.getObject(list, new TypeToken<List<HouseListBean>>() {
                        }.getType());
                    } else {
                        // A reply with success false gives an empty list and leaves every stored
                        // total as it was.
                        return new ArrayList<>();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Bridge list: local type 3 with qlbh and qlmc searches, remote
     * building/bridge/myAddOrCheckTaskList. It differs from the house lists in how counts are
     * kept: the remote total is written through setTaskObjectTotal, one value with no per-status
     * key, and the local branch stores no count at all. Local results ignore paging.
     */
    public Observable<List<BridgeListBean>> getBridgeHouseList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            // Deferred until subscription and run on an io thread; failures inside call reach the
            // subscriber as onError.
            return Observable.fromCallable(new Callable<List<BridgeListBean>>() {
                @Override
                public List<BridgeListBean> call() throws Exception {
                    List<BridgeListBean> list = new ArrayList<>() ;
                    // filterMap carries the fixed keys only, filterCountryMap the bridge searches,
                    // and filterBridgeRoadMap is passed empty.
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    filterMap.put("userId",userId) ;
                    // Type 3 selects bridge records; userId, taskId and modifyStatus match the
                    // other lists.
                    filterMap.put("type","3") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    // qlbh keeps its name while qlmc is searched as titleName; no bridge filter
                    // goes into the fixed-key map.
                    if (!TextUtils.isEmpty(filterParams.get("qlbh"))) {
                        filterCountryMap.put("qlbh",filterParams.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("qlmc"))) {
                        filterCountryMap.put("titleName",filterParams.get("qlmc"));
                    }

                    // Sorted in place below, so the returned list must be modifiable.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

                    // Newest saveTime first, null entries last; saved times 50 and 70 come out 70
                    // then 50.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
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
                            // 按时间降序排列
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Rebuilds a BridgeListBean from each record's JSON and overwrites number,
                    // added flag, status, upload flag and save time with the SubmitBean values.
                    for(SubmitBean submitBean : taskBeansByUserId){
                        BridgeListBean object = GsonUtils.getObject(submitBean.getJson(), BridgeListBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setDcsj(submitBean.getSaveTime()) ;
                        list.add(object) ;
                    }

                    // No total is stored for local bridge records, so any count shown for them
                    // comes from elsewhere.
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        // Remote bridge list; page values are decimal strings and the base url comes from
        // HouseUrlManager.
        GetRequest request = EasyHttp.get("building/bridge/myAddOrCheckTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // status用来表示待调查、已调查、已上传的
        if (examineStatus >= 0) {
            // A negative status sends no status parameter.
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            // Included only when MyTaskManager holds a non-empty task id.
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if(entry.getValue() != null){
                // Null values are skipped, empty strings are sent; qlmc and qlbh go to the server
                // under their own names.
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }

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
                .map(new Function<String, List<BridgeListBean>>() {
                    @Override
                    public List<BridgeListBean> apply(String s) throws Exception {
                        // Logs the whole raw reply at info level under tag lys before parsing,
                        // including an error body when the request failed.
                        Log.i("lys","qiaoliang->"+s) ;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        // Discarded, but a reply without message throws here.
                        jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            // Count of all matching bridges on the server, not the size of this
                            // page.
                            int total = contentJson.getInt("total");

                            // Every successful reply overwrites this one total whatever the
                            // status, so the most recent bridge page loaded decides the value.
                            MyTaskManager.getInstance().setTaskObjectTotal(total);

                            // Empty list text yields an empty list; success false also yields one
                            // without touching the total.
                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }

                            // Malformed list text makes Gson throw and ends the stream in onError.
                            return new Gson().fromJson(list, new TypeToken<List<BridgeListBean>>() {
                            }.getType());
                        } else {
                            return new ArrayList<>() ;
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Road list: local type 2 with dlbh and dlmc searches, remote road/myRoadTaskList with totals
     * stored under ROAD_ keys per status. The local branch ignores paging and stores no count, and
     * it is the only list here that keeps a row whose stored JSON yields no bean.
     */
    public Observable<List<RoadListBean>> getRoadUploadList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            // Deferred until subscription and run on an io thread; an exception in call becomes
            // onError.
            return Observable.fromCallable(new Callable<List<RoadListBean>>() {
                @Override
                public List<RoadListBean> call() throws Exception {
                    List<RoadListBean> list = new ArrayList<>() ;
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    filterMap.put("userId",userId) ;
                    // Type 2 selects road records; the other fixed keys are the same as in every
                    // list.
                    filterMap.put("type","2") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    // dlbh keeps its name and dlmc becomes titleName; both are added only when
                    // non-empty.
                    if (!TextUtils.isEmpty(filterParams.get("dlbh"))) {
                        filterCountryMap.put("dlbh",filterParams.get("dlbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("dlmc"))) {
                        filterCountryMap.put("titleName",filterParams.get("dlmc"));
                    }

                    // The list must be modifiable because it is sorted in place next.
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

                    // Newest saveTime first, null entries last.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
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
                            // 按时间降序排列
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for(SubmitBean submitBean : taskBeansByUserId){
                        RoadListBean object = GsonUtils.getObject(submitBean.getJson(), RoadListBean.class);
                        // A null result from GsonUtils is replaced by an empty RoadListBean, so
                        // the row still appears carrying only the fields copied from the
                        // SubmitBean below.
                        if(object == null){
                            object = new RoadListBean() ;
                        }
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // An empty stored status becomes 0.
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        object.setDcsj(submitBean.getSaveTime()) ;
                        // A null or non-numeric sfsc throws and fails the whole road list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        list.add(object) ;
                    }

                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        // Remote road list; page values are decimal strings and the base url comes from
        // HouseUrlManager.
        GetRequest request = EasyHttp.get("road/myRoadTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // status用来表示待调查、已调查、已上传的
        if (examineStatus >= 0) {
            // A negative status omits the parameter.
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            // Sent only when the current task id is non-empty.
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if(entry.getValue() != null){
                // Null filters are skipped; dlbh and dlmc are sent under their own names.
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }

        // HTTP failures are replaced by their error body and other failures by an empty string;
        // the map step reads the former and fails on the latter.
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
                .map(new Function<String, List<RoadListBean>>() {
                    @Override
                    public List<RoadListBean> apply(String s) throws Exception {
                        // Expects success, message and content with list and total; a missing key
                        // throws and ends the stream.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        // Read only so that a reply without message fails; the value is unused.
                        jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            // Server-wide count for the query.
                            int total = contentJson.getInt("total");

                            // Example: status 1 with total 7 stores "7" under ROAD_INVESTINT; a
                            // negative status stores nothing.
                            switch (examineStatus){
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_UNINVEST",String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_INVESTINT",String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_INVESTED",String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("ROAD_UNUPLOAD",String.valueOf(total));
                                    break;
                            }

                            // Empty list text gives an empty list.
                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }
                            // Malformed list text throws from Gson and becomes onError.
                            return new Gson().fromJson(list, new TypeToken<List<RoadListBean>>() {
                            }.getType());
                        } else {
                            // A reply with success false gives an empty list and writes no total.
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

// Loads the user's task lists (water facilities, water pipes, sewage) either from local storage or from the server.

    /**
     * 获取我的供水设施任务(已完成界面)
     */
    public Observable<List<WatFacListBean>> getWatFacListBean(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // Water facility list with no local branch: every status, 3 included, goes to
        // building/facility/myAddOrCheckListFacilityTask, and no total is recorded, so only list
        // is read from content. A status of 3 is therefore sent to the server as status=3.
        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListFacilityTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status sends no status parameter.
        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // The task id is sent only when non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            // Null filters are skipped and all others are sent under their own keys.
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP failure's error body is parsed like a normal reply; any other
                        // failure becomes an empty string, which JSONObject rejects, so the stream
                        // errors.
                        if(throwable.getCause() instanceof HttpException)
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<WatFacListBean>>() {
                    @Override
                    public List<WatFacListBean> apply(String s) throws Exception {

                        // Placeholder only; every path below assigns a fresh list before it is
                        // returned.
                        List<WatFacListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        boolean success = jsonObject.getBoolean("success");
                        // Stored in an unused local, but getString still throws if the reply lacks
                        // message.
                        String message = jsonObject.getString("message");
                        if (success) {

                            String content = jsonObject.getString("content");

                            // Only list is taken from content; the total, if present, is ignored
                            // by this method.
                            String list = new JSONObject(content).getString("list");
                            // Empty list text gives an empty list; otherwise Gson decodes it and
                            // malformed text throws.
                            if (!TextUtils.isEmpty(list)) {

                                Gson gson = new Gson();
                                bean = gson.fromJson(list,
                                        new TypeToken<List<WatFacListBean>>() {
                                        }.getType());
                            } else {
                                bean = new ArrayList<>();
                            }

                        } else {
                            // success false yields an empty list.
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的供水管线任务(已完成界面)
     */
    public Observable<List<WatPipeListBean>> getWatPipeListBean(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // Water pipe list: status 3 reads local type-5 records filtered by gxlx, ignoring paging;
        // other statuses call building/facility/myAddOrCheckListPipeTask and store WATLINE_ totals
        // per status. Local rows get their save time as text.
        if (status==3){
            // Deferred until subscription and run on an io thread; failures inside call become
            // onError.
            return Observable.fromCallable(new Callable<List<WatPipeListBean>>() {
                @Override
                public List<WatPipeListBean> call() throws Exception {
                    ArrayList<WatPipeListBean> list=new ArrayList<>();
                    //本地查询
                    HashMap<String,String> keyword=new HashMap<>();
                    // keyword holds the fixed keys and the gxlx filter, condition stays empty
                    // because pipes have no text search, and isIn is always empty.
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, long[]> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    // Type 5 is the value shared by most lists in this class, and their fixed keys
                    // are identical, so type-5 local queries differ only in the filters each
                    // method adds.
                    keyword.put("type", "5");
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    if(!TextUtils.isEmpty(params.get("gxlx")))
                    {
                        // gxlx goes into the fixed-key map, and only when non-empty.
                        keyword.put("gxlx",params.get("gxlx"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            // Null entries sort last; otherwise t1 comes first when its saveTime
                            // is larger, which gives newest first. Example: 20 and 90 come out 90
                            // then 20.
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    for(SubmitBean bean:taskBeans)
                    {
                        // Each record's JSON becomes a WatPipeListBean, then number, added flag,
                        // status, upload flag and save time from the SubmitBean overwrite the JSON
                        // values.
                        WatPipeListBean object = GsonUtils.getObject(bean.getJson(), WatPipeListBean.class);
                        object.setBh(bean.getBh());
                        object.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // dcsj is built by string concatenation, so a save time of 1500 becomes
                        // "1500".
                        object.setDcsj(bean.getSaveTime()+"");
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }

        // Remote pipe list; page values are decimal strings against the HouseUrlManager base url.
        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListPipeTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status omits the parameter.
        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            // Sent only when a task id is set.
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            if (next.getValue() != null) {
                // Null filters are skipped; gxlx and any other key are sent as given.
                request.params(next.getKey(), next.getValue());
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures are replaced by their error body, other failures by an
                        // empty string that the JSON parser then rejects.
                        if(throwable.getCause() instanceof HttpException)
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<WatPipeListBean>>() {
                    @Override
                    public List<WatPipeListBean> apply(String s) throws Exception {

                        // Placeholder; each branch below assigns its own list.
                        List<WatPipeListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        boolean success = jsonObject.getBoolean("success");
                        // Unused value, but its absence throws.
                        String message = jsonObject.getString("message");
                        if (success) {

                            String content = jsonObject.getString("content");
                            JSONObject object = new JSONObject(content);
                            String list = object.getString("list");
                            // Server count for the whole query, not this page.
                            int total = object.getInt("total");

                            //记录各状态的总数
                            switch (status) {
                                // Example: status 0 with total 8 stores "8" under
                                // WATLINE_UNINVEST; a negative status stores nothing.
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNINVEST", String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTINT", String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTED", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNUPLOAD", String.valueOf(total));
                                    break;
                            }
                            // Non-empty list text is decoded by Gson, which throws on malformed
                            // text; empty text gives an empty list.
                            if (!TextUtils.isEmpty(list)) {

                                Gson gson = new Gson();
                                bean = gson.fromJson(list,
                                        new TypeToken<List<WatPipeListBean>>() {
                                        }.getType());
                            } else {
                                bean = new ArrayList<>();
                            }

                        } else {
                            // success false gives an empty list and writes no total.
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的供水设施任务(已完成界面)
     */
    public Observable<List<WatFacListBean>> getWatFacilityTaskList(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // Second water facility list: status 3 reads local type-5 records filtered by qlbh and
        // qlmc, ignoring paging; other statuses call building/facility/myAddOrCheckListFacility
        // and store WATFAC_ totals per status. Its local rows never get setIsAdd, so the bean
        // keeps whatever added value its stored JSON held.
        if (status == 3) {
            // Deferred until subscription, run on an io thread; failures inside call become
            // onError.
            return Observable.fromCallable(new Callable<List<WatFacListBean>>() {
                @Override
                public List<WatFacListBean> call() throws Exception {

                    ArrayList<WatFacListBean> list=new ArrayList<>();
                    HashMap<String,String> keyword=new HashMap<>();
                    // condition receives the text searches; keyword holds the fixed keys; isIn
                    // stays empty.
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, long[]> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    keyword.put("type", "5");
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    //增加取值，筛除非空内容
                    if(!TextUtils.isEmpty(params.get("qlbh")))
                    {
                        // qlbh keeps its key while qlmc is searched as titleName; each is added
                        // only when non-empty.
                        condition.put("qlbh",params.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(params.get("qlmc")))
                    {
                        condition.put("titleName",params.get("qlmc"));
                    }
                    // Sorted in place below, so the returned list must be modifiable.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            // Null entries last, otherwise larger saveTime first.
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    for(SubmitBean bean:taskBeans)
                    {
                        // Copies number, status, upload flag and save time from the SubmitBean
                        // over the values decoded from its JSON.
                        WatFacListBean object = GsonUtils.getObject(bean.getJson(), WatFacListBean.class);
                        object.setBh(bean.getBh());
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // dcsj is stored as text; a save time of 1500 gives "1500".
                        object.setDcsj(String.valueOf(bean.getSaveTime()));
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }

        // Remote water facility list for every status except 3.
        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListFacility")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status sends no status parameter.
        if (status >= 0) {
            request.params("status", String.valueOf(status));

        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when the current task id is non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            // Null filters are skipped; qlbh and qlmc go to the server under those names.
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }
        return request.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                // HTTP failures become their error body, other failures an empty string, which
                // fails JSON parsing.
                if(throwable.getCause() instanceof HttpException)
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                return Observable.just("");
            }
        }).map(new Function<String, List<WatFacListBean>>() {
            @Override
            public List<WatFacListBean> apply(String s) throws Exception {

                // Placeholder; every branch replaces it.
                List<WatFacListBean> bean = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(s);

                boolean success = jsonObject.getBoolean("success");
                // Unused, but a reply lacking message throws here.
                String message = jsonObject.getString("message");
                if (success) {

                    String content = jsonObject.getString("content");
                    JSONObject object = new JSONObject(content);
                    String list = object.getString("list");
                    // Count of all matching facilities on the server.
                    int total = object.getInt("total");
                    //记录各状态的总数
                    switch (status) {

                        // Example: status 2 with total 30 stores "30" under WATFAC_INVESTED; a
                        // negative status matches no case.
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNINVEST", String.valueOf(total));

                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTINT", String.valueOf(total));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTED", String.valueOf(total));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNUPLOAD", String.valueOf(total));
                            break;
                    }

                    // Empty list text gives an empty list.
                    if (TextUtils.isEmpty(list)) {
                        bean = new ArrayList<>();
                    } else
                        try {

                            // Gson failures are logged through LogUtil and rethrown, ending the
                            // stream in onError.
                            Gson gson = new Gson();
                            bean = gson.fromJson(list,
                                    new TypeToken<List<WatFacListBean>>() {
                                    }.getType());
                        } catch (Exception e) {
                            bean = null;
                            LogUtil.d(e);
                            throw e;
                        }

                } else {
                    // success false gives an empty list and leaves stored totals unchanged.
                    bean = new ArrayList<>();
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 获取污水设施列表
     *
     * @param pageNumber // 页码(从 1 开始)
     * @param pageSize   // 每页记录数
     * @param status     // 查看状态 -1:不过滤， 0：未调查，1：调查中，2：已调查，3：本地数据
     * @param params     //下拉过滤条件
     */
    public Observable<List<SewageListBean>> getSewageList(int pageNumber, int pageSize, int status, Map<String, String> params) {

        // Local sewage branch reads type-5 records with qlbh and qlmc searches and ignores paging;
        // the remote branch calls sewage/mySewageList and stores SEWAGE_ totals per status.
        if (status == 3) {
            // The query runs on subscription on an io thread, and any exception reaches the
            // subscriber as onError.
            return Observable.fromCallable(new Callable<List<SewageListBean>>() {
                @Override
                public List<SewageListBean> call() throws Exception {

                    ArrayList<SewageListBean> list=new ArrayList<>();
                    HashMap<String,String>  keyword=new HashMap<>();
                    // condition carries the text searches, keyword the fixed keys, isIn nothing.
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, long[]> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    keyword.put("type", "5");
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    //增加取值，筛除非空内容
                    if(!TextUtils.isEmpty(params.get("qlbh")))
                    {
                        // qlbh is kept as is and qlmc becomes titleName, each only when non-empty.
                        condition.put("qlbh",params.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(params.get("qlmc")))
                    {
                        condition.put("titleName",params.get("qlmc"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            // Null entries last; otherwise the record with the larger saveTime
                            // comes first.
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    for(SubmitBean bean:taskBeans)
                    {
                        // Each JSON record becomes a SewageListBean whose number, added flag,
                        // status, upload flag and save time are then overwritten from the
                        // SubmitBean.
                        SewageListBean object = GsonUtils.getObject(bean.getJson(), SewageListBean.class);
                        object.setBh(bean.getBh());
                        object.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the whole list.
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // Save time stored as text.
                        object.setDcsj(String.valueOf(bean.getSaveTime()));
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }


        // Remote sewage list; page values are decimal strings against the HouseUrlManager base
        // url.
        GetRequest request = EasyHttp.get("sewage/mySewageList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));

        // A negative status, documented above as no filter, sends no status parameter.
        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when the task id is non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            // Null filters are skipped; the rest are sent under their own names.
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures are replaced by their error body, others by an empty
                        // string that JSON parsing then rejects.
                        if(throwable.getCause() instanceof HttpException)
                        return Observable.just( ((HttpException)throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<SewageListBean>>() {
                    @Override
                    public List<SewageListBean> apply(String s) throws Exception {

                        // Placeholder; each branch assigns its own list.
                        List<SewageListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        boolean success = jsonObject.getBoolean("success");
                        // Unused, but required: absence throws.
                        String message = jsonObject.getString("message");
                        if (success) {

                            String content = jsonObject.getString("content");
                            JSONObject object = new JSONObject(content);
                            String list = object.getString("list");
                            // Server-wide count for the query.
                            int total = object.getInt("total");
                            //记录各状态的总数
                            switch (status) {

                                // Example: status 1 with total 4 stores "4" under
                                // SEWAGE_INVESTINT; a negative status stores nothing.
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNINVEST", String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTINT", String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTED", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNUPLOAD", String.valueOf(total));
                                    break;
                            }

                            // Empty list text gives an empty list.
                            if (TextUtils.isEmpty(list)) {
                                bean = new ArrayList<>();
                            } else
                                try {
                                    // Gson failures are logged and rethrown, ending the stream
                                    // with onError.
                                    Gson gson = new Gson();
                                    bean = gson.fromJson(list,
                                            new TypeToken<List<SewageListBean>>() {
                                            }.getType());
                                } catch (Exception e) {
                                    bean = null;
                                    LogUtil.d(e);
                                    throw e;
                                }
                        } else {
                            // success false gives an empty list without writing a total.
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * 查询泵站table列表
     */
    public Observable<List<PumpInfoDetailBean>> getPumpTaskList(final int pageIndex, final int pageRows,
                                                                final int examineStatus,
                                                                final Map<String, String> paramsMap) {
        // Pump list: status 3 reads local type-5 records with bzbh and bzmc searches and ignores
        // paging; other statuses call pump/myPumpTaskList and store PUMP_ totals. Local pump rows
        // get no save time copied into them.
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<PumpInfoDetailBean>>() {
                @Override
                public List<PumpInfoDetailBean> call() throws Exception {
                    List<PumpInfoDetailBean> pumpInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    // queryStrMap takes the text searches, queryMap the fixed keys, queryListMap
                    // nothing.
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, long[]> queryListMap = new HashMap<>();
                    // This local holds the task id despite its name, and it shadows the field, so
                    // the line below reaches the logged-in user's id through
                    // MyTaskCompleteStatusRepository.this.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    // Receives the task id read into the local named userId just above.
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    // bzbh keeps its key and bzmc is searched as titleName, each only when
                    // non-empty.
                    if (!TextUtils.isEmpty(paramsMap.get("bzbh"))) {
                        queryStrMap.put("bzbh", paramsMap.get("bzbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("bzmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("bzmc"));
                    }

                    // Sorted in place next, so the returned list must be modifiable.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Two nulls are equal, a null sorts after a real record, and real
                            // records order by descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        // Decodes the stored JSON into a PumpInfoDetailBean before the SubmitBean
                        // values overwrite number, added flag, status and upload flag.
                        PumpInfoDetailBean bean = GsonUtils.getObject(json, PumpInfoDetailBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the whole list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        pumpInfoBeens.add(bean);
                    }
                    return pumpInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote pump list for every status other than 3.
            GetRequest rxHttpRequest = EasyHttp.get("pump/myPumpTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            // Again a local named userId holding the task id; it is sent only when non-empty.
            String userId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Null filters are skipped; bzbh, bzmc and the rest go out under their own names.
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; anything else becomes an
                            // empty string, which JSON parsing rejects.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<PumpInfoDetailBean>>() {
                        @Override
                        public List<PumpInfoDetailBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Value unused, but a missing message throws.
                            jsonObject.getString("message");
                            // Starts null and is assigned on every path that returns.
                            List<PumpInfoDetailBean> pumpInfoBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                // Count of all matching pumps on the server.
                                int total = contentObj.getInt("total");
                                // Example: status 0 with total 15 stores "15" under PUMP_UNINVEST;
                                // a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list; otherwise Gson decodes it
                                // and throws on malformed text.
                                if (TextUtils.isEmpty(list)) {
                                    pumpInfoBeens = new ArrayList<>();
                                } else {
                                    pumpInfoBeens = new Gson().fromJson(list, new TypeToken<List<PumpInfoDetailBean>>() {
                                    }.getType());
                                }

                            } else {
                                // success false gives an empty list.
                                pumpInfoBeens = new ArrayList<>();
                            }

                            return pumpInfoBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Store facility list: status 3 reads local type-5 records searched by qlbh and qlmc, ignoring
     * paging; other statuses call store/myStoreTaskList and store STORE_ totals, whose in-progress
     * key is spelled STORE_INVESTING.
     */
    public Observable<List<StoreFacilityDetailInfoBean>> getStoreList(final int pageNum, final int pageSize,
                                                                      final int examineStatus,
                                                                      final Map<String, String> paramsMap) {
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<StoreFacilityDetailInfoBean>>() {
                @Override
                public List<StoreFacilityDetailInfoBean> call() throws Exception {
                    List<StoreFacilityDetailInfoBean> storeFacilityDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    // queryStrMap receives the text searches, queryMap the fixed keys,
                    // queryListMap nothing.
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, long[]> queryListMap = new HashMap<>();
                    // A local named userId holding the task id; it shadows the field, hence
                    // MyTaskCompleteStatusRepository.this.userId below.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    // qlbh kept as is, qlmc searched as titleName; empty values add nothing.
                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    // The list is sorted in place next, so it must be modifiable.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last; otherwise descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        // Decodes each record's JSON, then number, added flag, status, upload flag
                        // and save time come from the SubmitBean.
                        StoreFacilityDetailInfoBean bean = GsonUtils.getObject(json, StoreFacilityDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // Save time stored as text.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        storeFacilityDetailInfoBeens.add(bean);
                    }
                    return storeFacilityDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote store list for statuses other than 3.
            GetRequest rxHttpRequest = EasyHttp.get("store/myStoreTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                // -1：全部
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            String userId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when the task id held in the local named userId is non-empty.
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Null filters are skipped; the rest are sent under their own keys.
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body, other failures an empty
                            // string that JSON parsing rejects.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<StoreFacilityDetailInfoBean>>() {
                        @Override
                        public List<StoreFacilityDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused value; a missing message still throws.
                            jsonObject.getString("message");
                            // Starts null; every returning path assigns it.
                            List<StoreFacilityDetailInfoBean> storeFacilityBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                // Server-wide count for the query.
                                int total = contentObj.getInt("total");
                                // Example: status 1 with total 6 stores "6" under STORE_INVESTING;
                                // a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    storeFacilityBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and then raised to the subscriber.
                                    try {
                                        storeFacilityBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<StoreFacilityDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }

                            } else {
                                // success false gives an empty list and writes no total.
                                storeFacilityBeens = new ArrayList<>();
                            }

                            return storeFacilityBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * 液化气站table列表
     */
    public Observable<List<GasStationDetailInfoBean>> getGasStationList(final int pageIndex, final int pageRows,
                                                                        final int examineStatus,
                                                                        final Map<String, String> paramsMap) {
        // Gas station list: status 3 reads local type-5 records with qlbh and qlmc searches,
        // ignoring paging; other statuses call station/myStationTaskList and store STATION_ totals
        // per status.
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<GasStationDetailInfoBean>>() {
                @Override
                public List<GasStationDetailInfoBean> call() throws Exception {
                    List<GasStationDetailInfoBean> gasStationDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    // queryStrMap takes the searches, queryMap the fixed keys, queryListMap
                    // nothing.
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, long[]> queryListMap = new HashMap<>();
                    // Task id kept in a local named userId, which shadows the field; the user id
                    // itself is reached through MyTaskCompleteStatusRepository.this.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    // qlbh keeps its key; qlmc is searched as titleName.
                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    // Sorted in place below, so the list must be modifiable.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls sort last, real records newest first.
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        // Decodes each record into a GasStationDetailInfoBean, then overwrites
                        // number, added flag, status, upload flag and save time from the
                        // SubmitBean.
                        GasStationDetailInfoBean bean = GsonUtils.getObject(json, GasStationDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));

                        gasStationDetailInfoBeens.add(bean);
                    }
                    return gasStationDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote gas station list for statuses other than 3.
            GetRequest rxHttpRequest = EasyHttp.get("station/myStationTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            String userId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when the task id is non-empty.
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Null filters are skipped; other keys are sent as given.
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<GasStationDetailInfoBean>>() {
                        @Override
                        public List<GasStationDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused, but a reply without message throws.
                            jsonObject.getString("message");
                            // Starts null; each returning path sets it.
                            List<GasStationDetailInfoBean> gasStationBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                // Count of all matching stations on the server.
                                int total = contentObj.getInt("total");
                                // Example: status 2 with total 9 stores "9" under
                                // STATION_INVESTED; a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    gasStationBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and then raised.
                                    try {
                                        gasStationBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<GasStationDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                gasStationBeens = new ArrayList<>();
                            }

                            return gasStationBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 液化气配送站table列表
     */
    public Observable<List<GasHolderDetailInfoBean>> getDistributionList(final int pageIndex, final int pageRows, final int examineStatus, final Map<String, String> paramsMap) {
        // Distribution station list: status 3 reads local type-5 records with qlbh and qlmc
        // searches, ignoring paging; other statuses call distribution/myDistributionTaskList and
        // store HOLDER_ totals per status.
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<GasHolderDetailInfoBean>>() {
                @Override
                public List<GasHolderDetailInfoBean> call() throws Exception {
                    List<GasHolderDetailInfoBean> gasHolderDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    // queryStrMap takes the searches, queryMap the fixed keys, queryListMap
                    // nothing.
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, long[]> queryListMap = new HashMap<>();
                    // Task id held in a local named userId, which shadows the field used on the
                    // next line through MyTaskCompleteStatusRepository.this.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    // qlbh as is, qlmc as titleName, each only when non-empty.
                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    // Must be modifiable because it is sorted in place.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last, then descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        // Each record's JSON becomes a GasHolderDetailInfoBean, then the
                        // SubmitBean's number, added flag, status, upload flag and save time
                        // overwrite its values.
                        GasHolderDetailInfoBean bean = GsonUtils.getObject(json, GasHolderDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));

                        gasHolderDetailInfoBeens.add(bean);
                    }
                    return gasHolderDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote distribution list for statuses other than 3.
            GetRequest rxHttpRequest = EasyHttp.get("distribution/myDistributionTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }

            String userId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when the task id is non-empty.
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }

            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Null filters are skipped, everything else is sent under its own key.
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body, other failures an empty
                            // string which JSON parsing rejects.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<GasHolderDetailInfoBean>>() {
                        @Override
                        public List<GasHolderDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            // Starts null; assigned on every returning path.
                            List<GasHolderDetailInfoBean> gasHolderBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                // Server-wide count for the query.
                                int total = contentObj.getInt("total");
                                // Example: status 0 with total 3 stores "3" under HOLDER_UNINVEST;
                                // a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    gasHolderBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is logged and then raised.
                                    try {
                                        gasHolderBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<GasHolderDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }

                            } else {
                                // success false gives an empty list.
                                gasHolderBeens = new ArrayList<>();
                            }

                            return gasHolderBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Filling station list: status 3 reads local type-5 records with qlbh and qlmc searches,
     * ignoring paging; other statuses call filling/myFillingTaskList and store FILLING_ totals per
     * status.
     */
    public Observable<List<GasLpgDetailInfoBean>> getFillingList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            // Deferred until subscription on an io thread; exceptions inside call become onError.
            return Observable
                    .fromCallable(new Callable<List<GasLpgDetailInfoBean>>() {
                        @Override public List<GasLpgDetailInfoBean> call() throws Exception {
                            List<GasLpgDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            // The data source receives these as fixed keys, text searches and an
                            // empty third map, in that argument order below, not in the order they
                            // are declared here.
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, long[]> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            // Put in the map even when null or empty, unlike the remote branch.
                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // qlbh as is, qlmc as titleName; both go into the second argument.
                            if (!TextUtils.isEmpty(params.get("qlbh"))){
                                mapWildMust.put("qlbh",params.get("qlbh"));
                            }

                            if (!TextUtils.isEmpty(params.get("qlmc"))){
                                mapWildMust.put("titleName",params.get("qlmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Two nulls are equal and a lone null sorts last.
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            for (SubmitBean att : attsSource){
                                // Decodes each record into a GasLpgDetailInfoBean, then overwrites
                                // number, added flag, status, upload flag and save time from the
                                // SubmitBean.
                                GasLpgDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), GasLpgDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                attribute.setDcsj(String.valueOf(att.getSaveTime()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            // Remote filling list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("filling/myFillingTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                // Null filters are skipped; others are sent under their own keys.
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<GasLpgDetailInfoBean>>() {
                        @Override
                        public List<GasLpgDetailInfoBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused, but a reply lacking message throws.
                            jsonObject.getString("message");
                            List<GasLpgDetailInfoBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // Count of all matching records on the server.
                                int total = object.getInt("total");
                                // Example: status 1 with total 11 stores "11" under
                                // FILLING_INVESTING; a negative status stores nothing.
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    infoBeans = new ArrayList<>();
                                } else {
                                    // A list that Gson cannot parse is logged here and then raised
                                    // as a stream error.
                                    try {
                                        Gson gson = new Gson();
                                        infoBeans = gson.fromJson(data,
                                                new TypeToken<List<GasLpgDetailInfoBean>>() {}.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        infoBeans = null;
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list and writes no total.
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }
    /**
     * LPG station list, the same structure as the filling list: status 3 reads local type-5
     * records with qlbh and qlmc searches, other statuses call lpg/myLPGTaskList and store LPG_
     * totals per status.
     */
    public Observable<List<LpGasDetailInfoBean>> getLpgGasList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            // Deferred until subscription on an io thread; failures inside call become onError.
            return Observable
                    .fromCallable(new Callable<List<LpGasDetailInfoBean>>() {
                        @Override public List<LpGasDetailInfoBean> call() throws Exception {
                            List<LpGasDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            // Passed to the data source as fixed keys, text searches and an empty
                            // third map, in the argument order used below.
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, long[]> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            // Put in the map even when null or empty.
                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // qlbh as is, qlmc as titleName, only when non-empty.
                            if (!TextUtils.isEmpty(params.get("qlbh"))){
                                mapWildMust.put("qlbh",params.get("qlbh"));
                            }

                            if (!TextUtils.isEmpty(params.get("qlmc"))){
                                mapWildMust.put("titleName",params.get("qlmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, otherwise newest saveTime first.
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            for (SubmitBean att : attsSource){
                                // Decodes each record into an LpGasDetailInfoBean, then copies
                                // number, added flag, status, upload flag and save time over it.
                                LpGasDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), LpGasDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                attribute.setDcsj(String.valueOf(att.getSaveTime()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            // Remote LPG list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("lpg/myLPGTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                // Null filters are skipped.
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that JSON parsing rejects.
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<LpGasDetailInfoBean>>() {
                        @Override
                        public List<LpGasDetailInfoBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            List<LpGasDetailInfoBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // Server-wide count for the query.
                                int total = object.getInt("total");
                                // Example: status 2 with total 5 stores "5" under LPG_INVESTED; a
                                // negative status stores nothing.
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    infoBeans = new ArrayList<>();
                                } else {
                                    // Parse failures are logged and then raised.
                                    try {
                                        Gson gson = new Gson();
                                        infoBeans = gson.fromJson(data,
                                                new TypeToken<List<LpGasDetailInfoBean>>() {}.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        infoBeans = null;
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }

    /**
     * Pipeline list: status 3 reads local type-5 records with bzbh and bzmc searches, ignoring
     * paging; other statuses call line/myLineTaskList and store LINE_ totals. Local rows get no
     * save time, and remote list text is decoded without a logging catch.
     */
    public Observable<List<LineInfoDetailBean>> getLineTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            // Deferred until subscription on an io thread; failures inside call become onError.
            return Observable
                    .fromCallable(new Callable<List<LineInfoDetailBean>>() {
                        @Override public List<LineInfoDetailBean> call() throws Exception {
                            List<LineInfoDetailBean> detailInfoBeanList = new ArrayList<>();
                            // Passed as fixed keys, text searches and an empty third map in the
                            // argument order below.
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, long[]> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            // Put in the map even when null or empty.
                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // bzbh keeps its key and bzmc is searched as titleName, the same pair
                            // the pump list uses.
                            if (!TextUtils.isEmpty(params.get("bzbh"))){
                                mapWildMust.put("bzbh",params.get("bzbh"));
                            }

                            if (!TextUtils.isEmpty(params.get("bzmc"))){
                                mapWildMust.put("titleName",params.get("bzmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, then descending saveTime.
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            for (SubmitBean att : attsSource){
                                // Decodes each record into a LineInfoDetailBean and copies number,
                                // added flag, status and upload flag from the SubmitBean; dcsj is
                                // left as the JSON had it.
                                LineInfoDetailBean attribute = GsonUtils.getObject(att.getJson(), LineInfoDetailBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            // Remote pipeline list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("line/myLineTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                // Null filters are skipped.
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<LineInfoDetailBean>>() {
                        @Override
                        public List<LineInfoDetailBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; a missing message throws.
                            jsonObject.getString("message");
                            List<LineInfoDetailBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // Count of all matching lines on the server.
                                int total = object.getInt("total");
                                // Example: status 0 with total 20 stores "20" under LINE_UNINVEST;
                                // a negative status stores nothing.
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Starts as an empty list and is replaced only when list text is
                                // present; malformed text throws straight from Gson into onError
                                // without being logged.
                                infoBeans = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    infoBeans = gson.fromJson(data,
                                            new TypeToken<List<LineInfoDetailBean>>() {}.getType());
                                }
                            } else {
                                // success false gives an empty list.
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }

    /**
     * High-pressure pipe list: status 3 reads local type-5 records, other statuses call
     * high/myHighList and store HIGH_ totals. Local rows get no save time, and remote list text is
     * decoded without a logging catch.
     */
    public Observable<List<GassPipeDetailInfoBean>> getHighTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            // Deferred until subscription on an io thread; failures inside call become onError.
            return Observable
                    .fromCallable(new Callable<List<GassPipeDetailInfoBean>>() {
                        @Override public List<GassPipeDetailInfoBean> call() throws Exception {
                            List<GassPipeDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            // Passed as fixed keys, text searches and an empty third map in the
                            // argument order below.
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, long[]> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            // Put in the map even when null or empty.
                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // The search value under highbh is stored as bzbh, the key the pump
                            // and line lists also use, and highmc becomes titleName.
                            if (!TextUtils.isEmpty(params.get("highbh"))){
                                mapWildMust.put("bzbh",params.get("highbh"));
                            }

                            if (!TextUtils.isEmpty(params.get("highmc"))){
                                mapWildMust.put("titleName",params.get("highmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, then newest saveTime first.
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            for (SubmitBean att : attsSource){
                                // Decodes each record into a GassPipeDetailInfoBean and copies
                                // number, added flag, status and upload flag from the SubmitBean.
                                GassPipeDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), GassPipeDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            // Remote list for statuses other than 3; highbh and highmc are sent under those names,
            // unlike the local renaming.
            GetRequest getRequest = EasyHttp.get("high/myHighList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                // Null filters are skipped.
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<GassPipeDetailInfoBean>>() {
                        @Override
                        public List<GassPipeDetailInfoBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            List<GassPipeDetailInfoBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // Server-wide count for the query.
                                int total = object.getInt("total");
                                // Example: status 1 with total 2 stores "2" under HIGH_INVESTING;
                                // a negative status stores nothing.
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Empty list by default; non-empty list text is decoded by Gson,
                                // which throws on malformed text without a log.
                                infoBeans = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    infoBeans = gson.fromJson(data,
                                            new TypeToken<List<GassPipeDetailInfoBean>>() {}.getType());
                                }
                            } else {
                                // success false gives an empty list.
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }


    /**
     * 获取绿化任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<GardenGreenDetailInfoBean>> getGardenGreenTaskList(final int pageNum, int temPageSize,
                                                                              final int examineStatus, final Map<String, String> params) {
        // Local garden branch: type-5 records with qlbh and qlmc searches, all returned at once,
        // so pageNum and temPageSize are unused on this path.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<GardenGreenDetailInfoBean>>() {
                @Override
                public List<GardenGreenDetailInfoBean> call() throws Exception {
                    List<GardenGreenDetailInfoBean> beans = new ArrayList<>();

                    // queryWhere holds fixed keys, likeWhere the text searches and orWhere
                    // nothing; the names say how they are used but the data source decides.
                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, long[]> orWhere = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName, each only when non-empty.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        likeWhere.put("qlbh", params.get("qlbh"));

                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        likeWhere.put("titleName", params.get("qlmc"));

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last, then descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : list) {
                        // Decodes each record into a GardenGreenDetailInfoBean, then the
                        // SubmitBean's number, added flag, status, upload flag and save time
                        // overwrite it.
                        GardenGreenDetailInfoBean detailBean = GsonUtils.getObject(submitBean.getJson(), GardenGreenDetailInfoBean.class);

                        detailBean.setBh(submitBean.getBh());
                        detailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        detailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the whole list.
                        detailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        detailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        beans.add(detailBean);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        // Remote garden list; temPageSize is sent as pageSize.
        GetRequest request = EasyHttp.get("gardens/myGardensTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status, documented above as all records, sends no status parameter.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null filters are skipped.
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<GardenGreenDetailInfoBean>>() {
                    @Override
                    public List<GardenGreenDetailInfoBean> apply(String s) throws Exception {
                        // Starts null; every returning path assigns it.
                        List<GardenGreenDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        // Unused, but absence throws.
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list = contentJson.getString("list");
                            // Server-wide count for the query.
                            int total = contentJson.getInt("total");
                            // Example: status 2 with total 14 stores "14" under GARDEN_INVESTED; a
                            // negative status stores nothing.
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
                            if (TextUtils.isEmpty(list)) {
                                // Assigns and returns in one step, so an empty list text ends here
                                // with an empty list.
                                return datas = new ArrayList<>();
                            }
                            // A Gson failure is caught and logged here and then ends the
                            // stream.
                            try {
                                datas = new Gson().fromJson(list, new TypeToken<List<GardenGreenDetailInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                throw e;
                            }
                        } else {
                            // success false gives an empty list without writing a total.
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取古树任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<OldTreeDetailInfoBean>> getOldTreeTaskList(final int pageNum, int temPageSize, final int examineStatus, final Map<String, String> params) {
        // Local old-tree branch: type-5 records with qlbh and qlmc searches, all returned at once,
        // so pageNum and temPageSize apply only to the remote call to oldTrees/myOldTreesTaskList.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<OldTreeDetailInfoBean>>() {
                @Override
                public List<OldTreeDetailInfoBean> call() throws Exception {
                    List<OldTreeDetailInfoBean> beans = new ArrayList<>();

                    // Fixed keys, text searches and an empty third map, passed in that order.
                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, long[]> orWhere = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName, each only when non-empty.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        likeWhere.put("qlbh", params.get("qlbh"));

                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        likeWhere.put("titleName", params.get("qlmc"));

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last, then descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : list) {
                        // Decodes each record into an OldTreeDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time from the SubmitBean.
                        OldTreeDetailInfoBean detailBean = GsonUtils.getObject(submitBean.getJson(), OldTreeDetailInfoBean.class);

                        detailBean.setBh(submitBean.getBh());
                        detailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        detailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        detailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        detailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        beans.add(detailBean);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }
        // Remote old-tree list; temPageSize is sent as pageSize.
        GetRequest request = EasyHttp.get("oldTrees/myOldTreesTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status omits the parameter.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null filters are skipped.
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<OldTreeDetailInfoBean>>() {
                    @Override
                    public List<OldTreeDetailInfoBean> apply(String s) throws Exception {
                        // Starts null; assigned on every returning path.
                        List<OldTreeDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        // Unused; absence throws.
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list = contentJson.getString("list");
                            // Count of all matching trees on the server.
                            int total = contentJson.getInt("total");
                            // Example: status 0 with total 33 stores "33" under OLDTREE_UNINVEST;
                            // a negative status stores nothing.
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
                            // Empty list text returns an empty list at once.
                            if (TextUtils.isEmpty(list))
                                return datas = new ArrayList<>();
                            // A Gson failure is logged here and then raised.
                            try {
                                datas = new Gson()
                                        .fromJson(list, new TypeToken<List<OldTreeDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                throw e;
                            }
                        } else {
                            // success false gives an empty list.
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取已建厨余垃圾设施任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<KitchenScrapsDetailInfoBean>> getKwtpBuiltTaskList(final int pageNum, int temPageSize, final int examineStatus,
                                                                              final Map<String, String> params) {
        // Local branch for built kitchen waste facilities: type-5 records with kwtpbuiltbh and
        // kwtpbuiltmc searches, all at once. Local rows get no save time, and the remote call to
        // guards/mykwtpbuiltTaskList decodes list text without a logging catch.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<KitchenScrapsDetailInfoBean>>() {
                @Override
                public List<KitchenScrapsDetailInfoBean> call() throws Exception {
                    List<KitchenScrapsDetailInfoBean> beans = new ArrayList<>();

                    // Fixed keys, text searches and an empty third map, passed in that order.
                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, long[]> orWhere = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // kwtpbuiltbh keeps its key and kwtpbuiltmc becomes titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltbh")))
                        likeWhere.put("kwtpbuiltbh", params.get("kwtpbuiltbh"));

                    if (!TextUtils.isEmpty(params.get("kwtpbuiltmc")))
                        likeWhere.put("titleName", params.get("kwtpbuiltmc"));

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last, then descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : list) {
                        // Decodes each record and copies number, added flag, status and upload
                        // flag from the SubmitBean; dcsj stays as the JSON had it.
                        KitchenScrapsDetailInfoBean detailBean = GsonUtils.getObject(submitBean.getJson(), KitchenScrapsDetailInfoBean.class);

                        detailBean.setBh(submitBean.getBh());
                        detailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        detailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        detailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        beans.add(detailBean);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        // Remote list; temPageSize is sent as pageSize.
        GetRequest request = EasyHttp.get("guards/mykwtpbuiltTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status omits the parameter.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null filters are skipped.
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<KitchenScrapsDetailInfoBean>>() {
                    @Override
                    public List<KitchenScrapsDetailInfoBean> apply(String s) throws Exception {
                        // Starts null; every returning path assigns it.
                        List<KitchenScrapsDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        // Unused; absence throws.
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list = contentJson.getString("list");
                            // Server-wide count for the query.
                            int total = contentJson.getInt("total");
                            // Example: status 1 with total 10 stores "10" under
                            // KWTPBUILT_INVESTING; a negative status stores nothing.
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
                            if (TextUtils.isEmpty(list)) {
                                // Empty list text returns an empty list immediately.
                                return datas = new ArrayList<>();
                            }
                            // Malformed list text throws straight from Gson into onError, without
                            // a log.
                            datas = new Gson()
                                    .fromJson(list, new TypeToken<List<KitchenScrapsDetailInfoBean>>() {
                                    }.getType());
                        } else {
                            // success false gives an empty list.
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取拟建厨余垃圾设施任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<KitchenwasteproposedDetailInfoBean>> getKwtpProposedTaskList(final int pageNum, int temPageSize, final int examineStatus,
                                                                                        final Map<String, String> params) {
        // Local branch for proposed kitchen waste facilities: type-5 records with kwtpproposedbh
        // and kwtpproposedmc searches, all at once. Local rows get no save time; the remote call
        // goes to guards/myKwtpProposedTaskList.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<KitchenwasteproposedDetailInfoBean>>() {
                @Override
                public List<KitchenwasteproposedDetailInfoBean> call() throws Exception {
                    List<KitchenwasteproposedDetailInfoBean> beans = new ArrayList<>();

                    // Fixed keys, text searches and an empty third map, passed in that order.
                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, long[]> orWhere = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // kwtpproposedbh keeps its key and kwtpproposedmc becomes titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpproposedbh")))
                        likeWhere.put("kwtpproposedbh", params.get("kwtpproposedbh"));

                    if (!TextUtils.isEmpty(params.get("kwtpproposedmc")))
                        likeWhere.put("titleName", params.get("kwtpproposedmc"));

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Nulls last, then descending saveTime.
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean submitBean : list) {
                        // Decodes each record and copies number, added flag, status and upload
                        // flag; dcsj stays as stored in the JSON.
                        KitchenwasteproposedDetailInfoBean detailBean = GsonUtils.getObject(submitBean.getJson(), KitchenwasteproposedDetailInfoBean.class);

                        detailBean.setBh(submitBean.getBh());
                        detailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        detailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        detailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        beans.add(detailBean);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        // Remote list; temPageSize is sent as pageSize.
        GetRequest request = EasyHttp.get("guards/myKwtpProposedTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status omits the parameter.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Sent only when non-empty.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null filters are skipped.
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<KitchenwasteproposedDetailInfoBean>>() {
                    @Override
                    public List<KitchenwasteproposedDetailInfoBean> apply(String s) throws Exception {
                        // Starts null; every returning path assigns it.
                        List<KitchenwasteproposedDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        // Unused; absence throws.
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list = contentJson.getString("list");
                            // Server-wide count for the query.
                            int total = contentJson.getInt("total");
                            // Example: status 2 with total 1 stores "1" under
                            // KWTPPROPOSED_INVESTED; a negative status stores nothing.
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
                            if (TextUtils.isEmpty(list)) {
                                // Empty list text returns an empty list immediately.
                                return datas = new ArrayList<>();
                            }
                            // Malformed list text throws from Gson into onError without a log.
                            datas = new Gson()
                                    .fromJson(list, new TypeToken<List<KitchenwasteproposedDetailInfoBean>>() {
                                    }.getType());
                        } else {
                            // success false gives an empty list.
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Incineration plant list: local type-5 records searched by wtsincinerationplantbh and
     * wtsincinerationplantmc, or the remote guards/myWtsIncinerationPlantTaskList with
     * WTSINCINERATIONPLANT_ totals. Local rows pass sfsc to setUsfl as text without parsing, and
     * get no save time.
     */
    public Observable<List<WtsIncinerationPlantDetailInfoBean>> getWtsIncinerationPlantTaskList(
            int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        // 3: completed locally but not uploaded yet, read from the local store
        if (examineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions inside call become onError.
            return Observable.fromCallable(new Callable<List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> call() throws Exception {
                    List<WtsIncinerationPlantDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    // whereMap receives the text searches, headMap the fixed keys, and updateMap
                    // is passed empty.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, long[]> updateMap = new HashMap<>();
                    // Put in the map even when null or empty.
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    // The number search keeps its key and the name search becomes titleName.
                    if (!TextUtils.isEmpty(params.get("wtsincinerationplantbh"))) {
                        whereMap.put("wtsincinerationplantbh", params.get("wtsincinerationplantbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("wtsincinerationplantmc"))) {
                        whereMap.put("titleName", params.get("wtsincinerationplantmc"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            // A lone null sorts last; real records are newest first.
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        // 设施详细信息
                        WtsIncinerationPlantDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), WtsIncinerationPlantDetailInfoBean.class);
                        // Copies number, added flag and status from the SubmitBean over the
                        // decoded values.
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc goes to setUsfl as text, so no parse happens here and a non-numeric
                        // value does not fail the list at this step.
                        mDetailBean.setUsfl(submitBean.getSfsc());
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("guards/myWtsIncinerationPlantTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> apply(String data) throws Exception {
                    List<WtsIncinerationPlantDetailInfoBean> mListDetailBean;
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    // Unused; absence throws.
                    jsonObject.getString("message");

                    if (success) {
                        String content = jsonObject.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");
                        // Server-wide count for the query.
                        int total = contentJson.getInt("total");

                        // Example: status 0 with total 4 stores "4" under
                        // WTSINCINERATIONPLANT_UNINVEST; a negative status stores nothing.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_UNINVEST", String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_INVESTING", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_INVESTED", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("WTSINCINERATIONPLANT_UNUPLOAD", String.valueOf(total));
                                break;
                        }

                        // Non-empty list text is decoded by Gson, which throws on malformed text
                        // without a log; empty text gives an empty list.
                        if (!TextUtils.isEmpty(list)) {
                            Gson gson = new Gson();
                            mListDetailBean = gson.fromJson(list, new TypeToken<List<WtsIncinerationPlantDetailInfoBean>>() {
                            }.getType());
                        } else {
                            mListDetailBean = new ArrayList<>();
                        }
                    } else {
                        // success false gives an empty list.
                        mListDetailBean = new ArrayList<>();
                    }
                    return mListDetailBean;

                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Built sanitation facility list: local type-5 records with qlbh and qlmc searches, or the
     * remote guards/myWtsBuiltTaskList with SANIBUILDED_ totals per status. Local results ignore
     * paging.
     */
    public Observable<List<LifeRefuseDetailInfoBean>> getSaniBuildedTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<LifeRefuseDetailInfoBean>>() {

                @Override
                public List<LifeRefuseDetailInfoBean> call() throws Exception {
                    List<LifeRefuseDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    // whereMap takes the searches, headMap the fixed keys, updateMap nothing.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, long[]> updateMap = new HashMap<>();
                    // Put in the map even when null or empty.
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            // A lone null sorts last; others newest first.
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        // Decodes each record into a LifeRefuseDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time from the SubmitBean.
                        LifeRefuseDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), LifeRefuseDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        mDetailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("guards/myWtsBuiltTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                // HTTP failures become their error body; other failures an empty
                                // string that fails JSON parsing.
                                String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorString);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LifeRefuseDetailInfoBean>>() {
                        @Override
                        public List<LifeRefuseDetailInfoBean> apply(String data) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<LifeRefuseDetailInfoBean> mListDetailBean = null;
                            JSONObject jsonObject = new JSONObject(data);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentJson = new JSONObject(content);
                                String list = contentJson.getString("list");
                                // Server-wide count for the query.
                                int total = contentJson.getInt("total");

                                // Example: status 1 with total 3 stores "3" under
                                // SANIBUILDED_INVESTING; a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDED_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                if (!TextUtils.isEmpty(list)) {
                                    // A malformed list is logged and then raised to the
                                    // subscriber.
                                    try {
                                        Gson gson = new Gson();
                                        mListDetailBean = gson.fromJson(list, new TypeToken<List<LifeRefuseDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                } else {
                                    // Empty list text gives an empty list.
                                    mListDetailBean = new ArrayList<>();
                                }
                            } else {
                                // success false gives an empty list.
                                mListDetailBean = new ArrayList<>();
                            }
                            return mListDetailBean;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Sanitary landfill list: local type-5 records with qlbh and qlmc searches, or the remote
     * guards/myRubbishLandFillTaskList with SANIFILL_ totals per status. Local results ignore
     * paging.
     */
    public Observable<List<SaniFillDetailInfoBean>> getSaniFillTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<SaniFillDetailInfoBean>>() {
                @Override
                public List<SaniFillDetailInfoBean> call() throws Exception {
                    List<SaniFillDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    // whereMap takes the searches, headMap the fixed keys, updateMap nothing.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, long[]> updateMap = new HashMap<>();
                    // Put in the map even when null or empty.
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            // A lone null sorts last; others newest first.
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        // Decodes each record into a SaniFillDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time.
                        SaniFillDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), SaniFillDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        mDetailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("guards/myRubbishLandFillTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                // HTTP failures become their error body; other failures an empty
                                // string that fails JSON parsing.
                                String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorString);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<SaniFillDetailInfoBean>>() {
                        @Override
                        public List<SaniFillDetailInfoBean> apply(String data) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<SaniFillDetailInfoBean> mListDetailBean = null;
                            JSONObject jsonObject = new JSONObject(data);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentJson = new JSONObject(content);
                                String list = contentJson.getString("list");
                                // Server-wide count for the query.
                                int total = contentJson.getInt("total");
                                // Example: status 2 with total 18 stores "18" under
                                // SANIFILL_INVESTED; a negative status stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SANIFILL_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (!TextUtils.isEmpty(list)) {
                                    // A parse failure is logged and then raised.
                                    try {
                                        Gson gson = new Gson();
                                        mListDetailBean = gson.fromJson(list, new TypeToken<List<SaniFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                } else {
                                    // Empty list text gives an empty list.
                                    mListDetailBean = new ArrayList<>();
                                }
                            } else {
                                // success false gives an empty list.
                                mListDetailBean = new ArrayList<>();
                            }
                            return mListDetailBean;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Tunnel list for man/myManTaskList: local type-5 records with qlbh and qlmc searches, remote
     * MAN_ totals per status. Local rows pass sfsc to setUsfl as text rather than parsing it.
     */
    public Observable<List<ManDetailInfoBean>> getManTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> call() throws Exception {
                    List<ManDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    // whereMap takes the searches, headMap the fixed keys, updateMap nothing.
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, long[]> updateMap = new HashMap<>();
                    // Put in the map even when null or empty.
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            // A lone null sorts last; others newest first.
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        // Decodes each record into a ManDetailInfoBean, then copies number, added
                        // flag, status, upload flag and save time.
                        ManDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), ManDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc is passed as text, so nothing is parsed here.
                        mDetailBean.setUsfl(submitBean.getSfsc());
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("man/myManTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status omits the parameter.
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        // HTTP failures become their error body; other failures an empty string
                        // that fails JSON parsing.
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> apply(String data) throws Exception {
                    List<ManDetailInfoBean> mListDetailBean;
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    // Unused; absence throws.
                    jsonObject.getString("message");

                    if (success) {
                        String content = jsonObject.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");
                        // Server-wide count for the query.
                        int total = contentJson.getInt("total");

                        // Example: status 0 with total 2 stores "2" under MAN_UNINVEST; a negative
                        // status stores nothing.
                        switch (examineStatus) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_UNINVEST", String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_INVESTING", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_INVESTED", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("MAN_UNUPLOAD", String.valueOf(total));
                                break;
                        }

                        if (!TextUtils.isEmpty(list)) {
                            // On a parse failure the exception is logged and then raised to the
                            // subscriber.
                            try {
                                Gson gson = new Gson();
                                mListDetailBean = gson.fromJson(list, new TypeToken<List<ManDetailInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                mListDetailBean = null;
                                throw e;
                            }
                        } else {
                            // Empty list text gives an empty list.
                            mListDetailBean = new ArrayList<>();
                        }
                    } else {
                        // success false gives an empty list.
                        mListDetailBean = new ArrayList<>();
                    }
                    return mListDetailBean;

                }
            }).subscribeOn(Schedulers.io());
        }
    }


    public Observable<List<UroadDetailInfoBean>> getUroadTaskList(int page, int rows, int status,
                                                                  Map<String, String> params) {
        // status 3: records not yet uploaded are read from the local store
        if (status == 3) {
            // Runs the local query on subscription on an io thread; exceptions become onError.
            // Paging values are unused on this path.
            return Observable.fromCallable(new Callable<List<UroadDetailInfoBean>>() {
                @Override
                public List<UroadDetailInfoBean> call() throws Exception {
                    List<UroadDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    // columnRequestMap takes the searches, kRequestMap the fixed keys,
                    // numberRequestMap nothing.
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, long[]> numberRequestMap = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            // A lone null sorts last; others newest first.
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        // Decodes each record into an UroadDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time.
                        UroadDetailInfoBean uroadDetailInfoBean = GsonUtils.getObject(bean.getJson(), UroadDetailInfoBean.class);
                        uroadDetailInfoBean.setBh(bean.getBh());
                        uroadDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        uroadDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // sfsc is passed as text, so no parse happens here.
                        uroadDetailInfoBean.setUsfl(bean.getSfsc());
                        uroadDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(uroadDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list at uroad/myUroadTaskList for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("uroad/myUroadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            // A negative status omits the parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<UroadDetailInfoBean>>() {
                        @Override
                        public List<UroadDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<UroadDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                // Server-wide count for the query.
                                int total = tempJson.getInt("total");

                                // The outer check repeats what the switch already does, since a
                                // negative status matches no case. Example: status 1 with total 5
                                // stores "5" under UROAD_INVESTING.
                                if (status >= 0) {
                                    switch (status) {
                                        case 0:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_UNINVEST", String.valueOf(total));
                                            break;
                                        case 1:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_INVESTING", String.valueOf(total));
                                            break;
                                        case 2:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_INVESTED", String.valueOf(total));
                                            break;
                                        case 3:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("UROAD_UNUPLOAD", String.valueOf(total));
                                            break;
                                    }
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    // A Gson parse failure is logged here and then thrown.
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<UroadDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Track tunnel list: local type-5 records with qlbh and qlmc searches, or the remote
     * track/myTrackTaskList with TRACK_ totals per status. Local results ignore paging.
     */
    public Observable<List<TrackDetailInfoBean>> getTrackTaskList(int page, int rows, int status,
                                                                  Map<String, String> params) {
        if (status == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<TrackDetailInfoBean>>() {
                @Override
                public List<TrackDetailInfoBean> call() throws Exception {
                    List<TrackDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    // columnRequestMap takes the searches, kRequestMap the fixed keys,
                    // numberRequestMap nothing.
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, long[]> numberRequestMap = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            // A lone null sorts last; others newest first.
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        // Decodes each record into a TrackDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time.
                        TrackDetailInfoBean trackDetailInfoBean = GsonUtils.getObject(bean.getJson(), TrackDetailInfoBean.class);
                        trackDetailInfoBean.setBh(bean.getBh());
                        trackDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        trackDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        trackDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        trackDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(trackDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("track/myTrackTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            // A negative status omits the parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<TrackDetailInfoBean>>() {
                        @Override
                        public List<TrackDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<TrackDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                // Server-wide count for the query.
                                int total = tempJson.getInt("total");

                                // Only non-negative statuses reach the switch. Example: status 2
                                // with total 7 stores "7" under TRACK_INVESTED.
                                if (status >= 0) {
                                    switch (status) {
                                        case 0:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_UNINVEST", String.valueOf(total));
                                            break;
                                        case 1:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_INVESTING", String.valueOf(total));
                                            break;
                                        case 2:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_INVESTED", String.valueOf(total));
                                            break;
                                        case 3:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("TRACK_UNUPLOAD", String.valueOf(total));
                                            break;
                                    }
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    // Gson failures are logged through LogUtil and rethrown,
                                    // ending the stream in onError.
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<TrackDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Defence tunnel list: local type-5 records with qlbh and qlmc searches, or the remote
     * defence/myDefenceList with per-status totals. Code reading these counts must use the key
     * strings exactly as written in the switch below.
     */
    public Observable<List<DefenceDetailInfoBean>> getDefenceTaskList(int page, int rows, int status,
                                                                      Map<String, String> params) {
        if (status == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<DefenceDetailInfoBean>>() {
                @Override
                public List<DefenceDetailInfoBean> call() throws Exception {
                    List<DefenceDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    // columnRequestMap takes the searches, kRequestMap the fixed keys,
                    // numberRequestMap nothing.
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, long[]> numberRequestMap = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            // A lone null sorts last; others newest first.
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        // Decodes each record into a DefenceDetailInfoBean, then copies number,
                        // added flag, status, upload flag and save time.
                        DefenceDetailInfoBean defenceDetailInfoBean = GsonUtils.getObject(bean.getJson(), DefenceDetailInfoBean.class);
                        defenceDetailInfoBean.setBh(bean.getBh());
                        defenceDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        defenceDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        defenceDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        defenceDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(defenceDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("defence/myDefenceList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            // A negative status omits the parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<DefenceDetailInfoBean>>() {
                        @Override
                        public List<DefenceDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<DefenceDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                // Server-wide count for the query.
                                int total = tempJson.getInt("total");

                                // Only non-negative statuses reach the switch. Example: status 0
                                // with total 6 stores "6" under DEFENCE_UNINVEST.
                                if (status >= 0) {
                                    switch (status) {
                                        case 0:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_UNINVEST", String.valueOf(total));
                                            break;
                                        case 1:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_INVESTING", String.valueOf(total));
                                            break;
                                        case 2:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCE_INVESTED", String.valueOf(total));
                                            break;
                                        case 3:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("DEFENCEL_UNUPLOAD", String.valueOf(total));
                                            break;
                                    }
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    // Gson failures are logged and rethrown, ending the stream in
                                    // onError.
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<DefenceDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Sanitation facility list at guards/myWtsProposedTaskList: local type-5 records with qlbh and
     * qlmc searches, remote SANIBUILDING_ totals per status. Local results ignore paging.
     */
    public Observable<List<LifeRefuseBuildingDetailInfoBean>> getSaniBuildingTaskList(int page, int rows, int status,
                                                                                      Map<String, String> params) {
        if (status == 3) {
            // Deferred until subscription on an io thread; exceptions become onError.
            return Observable.fromCallable(new Callable<List<LifeRefuseBuildingDetailInfoBean>>() {
                @Override
                public List<LifeRefuseBuildingDetailInfoBean> call() throws Exception {
                    List<LifeRefuseBuildingDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    // columnRequestMap takes the searches, kRequestMap the fixed keys,
                    // numberRequestMap nothing.
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, long[]> numberRequestMap = new HashMap<>();

                    // Put in the map even when null or empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    // qlbh as is and qlmc as titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    // Sorted in place next, so the list must be modifiable.
                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            // A lone null sorts last; others newest first.
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        // Decodes each record into a LifeRefuseBuildingDetailInfoBean, then copies
                        // number, added flag, status, upload flag and save time.
                        LifeRefuseBuildingDetailInfoBean lifeRefuseBuildingDetailInfoBean = GsonUtils.getObject(bean.getJson(), LifeRefuseBuildingDetailInfoBean.class);
                        lifeRefuseBuildingDetailInfoBean.setBh(bean.getBh());
                        lifeRefuseBuildingDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        lifeRefuseBuildingDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // A null or non-numeric sfsc throws and fails the list.
                        lifeRefuseBuildingDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        lifeRefuseBuildingDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(lifeRefuseBuildingDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Remote list for statuses other than 3.
            GetRequest getRequest = EasyHttp.get("guards/myWtsProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            // A negative status omits the parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LifeRefuseBuildingDetailInfoBean>>() {
                        @Override
                        public List<LifeRefuseBuildingDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<LifeRefuseBuildingDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                // Server-wide count for the query.
                                int total = tempJson.getInt("total");

                                // Only non-negative statuses reach the switch. Example: status 1
                                // with total 9 stores "9" under SANIBUILDING_INVESTING.
                                if (status >= 0) {
                                    switch (status) {
                                        case 0:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_UNINVEST", String.valueOf(total));
                                            break;
                                        case 1:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_INVESTING", String.valueOf(total));
                                            break;
                                        case 2:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_INVESTED", String.valueOf(total));
                                            break;
                                        case 3:
                                            MyTaskManager.getInstance().setTaskObjectTotalMap("SANIBUILDING_UNUPLOAD", String.valueOf(total));
                                            break;
                                    }
                                }

                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    // Gson failures are logged and rethrown, ending the stream in
                                    // onError.
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<LifeRefuseBuildingDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Stock landfill list: local type-5 records with qlbh and qlmc searches, or the remote
     * guards/myStockLandFillTaskList with STOCKFILL_ totals per status. Local results ignore
     * current and size.
     */
    public Observable<List<StockFillDetailInfoBean>> getStockFillTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions inside call become onError.
            return Observable.fromCallable(new Callable<List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> call() throws Exception {
                            List<StockFillDetailInfoBean> result=new ArrayList<>();
                            // query holds the fixed keys, mTitleFieldName the text searches and
                            // mOrderByFieldName is passed empty; the names do not change how the
                            // data source uses them.
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            Map<String,long[]> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            // The type and modifyStatus values are built by string concatenation,
                            // giving "5" and "1" as in the other lists.
                            query.put("type",5+"");
                            query.put("taskId",taskId);
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                // qlbh as is; qlmc is searched as titleName.
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, then newest saveTime first.
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                // Decodes each record into a StockFillDetailInfoBean, then copies
                                // number, added flag, status, upload flag and save time.
                                StockFillDetailInfoBean mStockFillDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), StockFillDetailInfoBean.class);
                                mStockFillDetailInfoBean.setBh(mSubmitBean.getBh());
                                mStockFillDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                mStockFillDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                mStockFillDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                mStockFillDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(mStockFillDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Remote list; current becomes pageNum and size becomes pageSize.
            GetRequest getRequest = EasyHttp.get("guards/myStockLandFillTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            // A negative status omits the parameter.
            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<StockFillDetailInfoBean> list = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            String message = jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                // Server-wide count for the query.
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
                                    // Example: status 2 with total 13 stores "13" under
                                    // STOCKFILL_INVESTED; a negative status stores nothing.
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
                                // A missing list is treated as empty. A list that fails to parse
                                // is logged and then raised to the subscriber.
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<StockFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Function lighting list: local type-5 records with qlbh and qlmc searches, or the remote
     * funcation/myFuncationTaskList with FUNCTION-prefixed totals per status. Code reading these
     * counts must use the key strings exactly as written in the switch below.
     */
    public Observable<List<FunctionDetailInfoBean>> getFunctionTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions inside call become onError.
            return Observable.fromCallable(new Callable<List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> call() throws Exception {
                            List<FunctionDetailInfoBean> result=new ArrayList<>();
                            // query holds the fixed keys, mTitleFieldName the text searches and
                            // mOrderByFieldName is passed empty.
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            Map<String,long[]> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            // Concatenation gives the strings "5" and "1", the same values the
                            // other lists use.
                            query.put("type",5+"");
                            query.put("taskId",taskId);
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                // qlbh as is; qlmc is searched as titleName.
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, then newest saveTime first.
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                // Decodes each record into a FunctionDetailInfoBean, then copies
                                // number, added flag, status, upload flag and save time.
                                FunctionDetailInfoBean functionDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), FunctionDetailInfoBean.class);
                                functionDetailInfoBean.setBh(mSubmitBean.getBh());
                                functionDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                functionDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                functionDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                functionDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(functionDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Remote list; current becomes pageNum and size becomes pageSize.
            GetRequest getRequest = EasyHttp.get("funcation/myFuncationTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            // A negative status omits the parameter.
            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<FunctionDetailInfoBean> list = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            String message = jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                // Server-wide count for the query.
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
                                    // Example: status 0 with total 8 stores "8" under
                                    // FUNCTION_UNINVEST; a negative status stores nothing.
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty list.
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Gson failures are logged and rethrown, ending the stream in
                                    // onError.
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<FunctionDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Scenery lighting list: local type-5 records with qlbh and qlmc searches, or the remote
     * landscape/myLandscapeTaskList with SCENERY_ totals per status. Local results ignore current
     * and size.
     */
    public Observable<List<SceneryDetailInfoBean>> getSceneryTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            // Deferred until subscription on an io thread; exceptions inside call become onError.
            return Observable.fromCallable(new Callable<List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> call() throws Exception {
                            List<SceneryDetailInfoBean> result=new ArrayList<>();
                            // query holds the fixed keys, mTitleFieldName the text searches and
                            // mOrderByFieldName is passed empty.
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            Map<String,long[]> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            // Concatenation gives "5" and "1", matching the other type-5 lists.
                            query.put("type",5+"");
                            query.put("taskId",taskId);
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                // qlbh as is; qlmc is searched as titleName.
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            // Sorted in place next, so the list must be modifiable.
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // Nulls last, then newest saveTime first.
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                // Decodes each record into a SceneryDetailInfoBean, then copies
                                // number, added flag, status, upload flag and save time.
                                SceneryDetailInfoBean sceneryDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), SceneryDetailInfoBean.class);
                                sceneryDetailInfoBean.setBh(mSubmitBean.getBh());
                                sceneryDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                sceneryDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // A null or non-numeric sfsc throws and fails the list.
                                sceneryDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                sceneryDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(sceneryDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Remote list; current becomes pageNum and size becomes pageSize.
            GetRequest getRequest = EasyHttp.get("landscape/myLandscapeTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            // A negative status omits the parameter.
            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Sent only when non-empty.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                // Null filters are skipped.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // HTTP failures become their error body; other failures an empty
                            // string that fails JSON parsing.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> apply(String s) throws Exception {
                            // Starts null; every returning path assigns it.
                            List<SceneryDetailInfoBean> list = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Unused; absence throws.
                            String message = jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                // Server-wide count for the query.
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
                                    // Example: status 1 with total 12 stores "12" under
                                    // SCENERY_INVESTING; a negative status stores nothing.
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
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Gson failures are logged and rethrown, ending the stream in
                                    // onError.
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<SceneryDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        throw e;
                                    }
                                }
                            } else {
                                // success false gives an empty list.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Converts a record's stored status text for the beans: null or empty gives 0 and "3" gives 3,
     * but text that is not a decimal integer, such as "done", throws NumberFormatException and
     * fails the enclosing local list.
     */
    private int StringStatusToInt(String status){
        return TextUtils.isEmpty(status)?0:Integer.parseInt(status);
    }

    /**
     * Gives 1 for true and 0 for false, the int form of the added flag every local list stores on
     * its beans.
     */
    private int BooleanAddToInt(boolean isadd){
        return isadd?1:0;
    }

}
