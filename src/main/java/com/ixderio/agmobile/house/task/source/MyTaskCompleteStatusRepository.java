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

/**
 * Loads the current user's task lists for city houses, country houses, bridges and roads. Status 3
 * is answered from the local store and every other status from the server. Totals are recorded in
 * MyTaskManager as a side effect.
 */
public class MyTaskCompleteStatusRepository {
    /**
     * Read once, when the repository is built. A user must be logged in by then, because
     * getCurrentUser() is dereferenced. The local queries keep using this id even if the user
     * changes later, so build a new instance after switching users.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId() ;
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * examineStatus 3 reads local records. Any other value queries building/myCityHouseList for
     * the given page. Work runs on the io scheduler.
     */
    public Observable<List<HouseListBean>> getCityHouseList(int pageNum, int pageSize, final int examineStatus, Map<String, String> filterParams){
        // Status 3 never goes to the server. The list is built from locally saved records instead,
        // and pageNum and pageSize are ignored, so every matching record comes back in one list.
        if(examineStatus == 3){//未上传或者上传失败
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> list = new ArrayList<>() ;
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    // The local store is filtered by this user, the current task and type "0" for
                    // this list. The other lists use "1", "2" and "3". Unlike the server request,
                    // taskId goes into the filter even when it is empty or null.
                    filterMap.put("userId",userId) ;
                    filterMap.put("type","0") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    // Only non-empty filters are applied locally. fwbh, mc and address go into
                    // filterCountryMap, with mc under the key titleName. fwlb and xcdcqk go into
                    // filterMap, and filterBridgeRoadMap stays empty.
                    if (!TextUtils.isEmpty(filterParams.get("fwbh"))) {
                        filterCountryMap.put("fwbh",filterParams.get("fwbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("mc"))) {
                        filterCountryMap.put("titleName",filterParams.get("mc"));
                    }

                    if (!TextUtils.isEmpty(filterParams.get("address"))) {
                        filterCountryMap.put("address",filterParams.get("address"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("fwlb"))) {
                        filterMap.put("fwlb",filterParams.get("fwlb"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("xcdcqk"))) {
                        filterMap.put("xcdcqk",filterParams.get("xcdcqk"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

                    // Null entries sort last, and the rest come newest saveTime first.
                    // Long.compare avoids the overflow that subtracting two long times and
                    // narrowing to int could cause.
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
                        HouseListBean object = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        // sfsc must hold a decimal integer string. A null or non-numeric value
                        // makes parseInt throw, which fails the whole observable rather than
                        // skipping that record.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        object.setDcsj(submitBean.getSaveTime());
                        list.add(object) ;
                    }

                    // The unuploaded count is the size of the whole filtered local result, since
                    // this branch does no paging.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD",""+list.size()) ;
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        GetRequest request = EasyHttp.get("building/myCityHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // A negative examineStatus sends no status parameter at all.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // taskId is sent only when it is non-empty, so without a current task the request carries
        // no taskId.
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            // filterParams must not be null. Entries with null values are skipped, but empty
            // strings are still sent, unlike the local branch, which drops empty values.
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    // Only failures whose cause is a retrofit HttpException are turned into data.
                    // The error body is then parsed below like a normal reply, so a JSON error
                    // body with success false yields an empty list. Every other failure becomes an
                    // empty string, which new JSONObject rejects with a JSONException, so the
                    // subscriber still gets an error, just of a different type.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, List<HouseListBean>>() {
                    @Override
                    public List<HouseListBean> apply(String s) throws Exception {
                        // A reply missing success, content, list or total makes these getters
                        // throw, and the observable errors.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        jsonObject.getString("message");
                        if (success) {
                            // content and list are read as strings and then parsed again.
                            // getString returns the JSON text of a nested object, so both a nested
                            // object and an encoded string parse.
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            // total is the server-side count for this status, not the size of the
                            // returned page.
                            int total = contentJson.getInt("total");

                            // It is stored under a per-status key. A status outside 0 to 3,
                            // including a negative one, stores no count.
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
                            // An empty list string yields an empty list without asking Gson to
                            // parse it.
                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }
                            return new Gson().fromJson(list, new TypeToken<List<HouseListBean>>() {
                            }.getType());
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same split as the city list. The server branch uses building/myCountryHouseList and also
     * sends the area code as lastAreaCode.
     */
    public Observable<List<HouseListBean>> getCountryHouseList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> list = new ArrayList<>();
                    HashMap<String, String> filterCountryMap = new HashMap<>();
                    HashMap<String, String> filterMap = new HashMap<>();
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    filterMap.put("userId", userId);
                    // Type "1" selects country house records in the local store.
                    filterMap.put("type", "1");
                    filterMap.put("taskId", taskId);
                    filterMap.put("modifyStatus","1");
                    if (!TextUtils.isEmpty(filterParams.get("fwbh"))) {
                        filterCountryMap.put("fwbh", filterParams.get("fwbh"));
                    }
                    // fwbh and address go into filterCountryMap, while houseType and xcdcqk go
                    // into filterMap. Empty values are ignored.
                    if (!TextUtils.isEmpty(filterParams.get("address"))) {
                        filterCountryMap.put("address", filterParams.get("address"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("houseType"))) {
                        filterMap.put("houseType", filterParams.get("houseType"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("xcdcqk"))) {
                        filterMap.put("xcdcqk", filterParams.get("xcdcqk"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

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

                    for (SubmitBean submitBean : taskBeansByUserId) {
                        HouseListBean object = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        object.setBh(submitBean.getBh());
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        object.setDcsj(submitBean.getSaveTime()) ;
                        // Country records also carry the main house number and whether a fzyf list
                        // is stored. hasFzyf is true for any non-empty fzyfList string.
                        object.setMainBh(submitBean.getFzyfMainHouseBh());
                        object.setHasFzyf(!TextUtils.isEmpty(submitBean.getFzyfList()));
                        list.add(object);
                    }
                    // As with city houses, the unuploaded count is the size of the whole filtered
                    // local result.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD",String.valueOf(list.size())) ;
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        GetRequest request = EasyHttp.get("building/myCountryHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
                // xzqdm is sent twice: once as itself and once as lastAreaCode with an "xzqdm-"
                // prefix. For example, the value 123 also becomes lastAreaCode=xzqdm-123.
                if("xzqdm".equals(entry.getKey())){
                    request.params("lastAreaCode", "xzqdm-"+entry.getValue());
                }
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    // Same error handling as the city list: an HTTP error body is parsed as a
                    // reply, and any other failure turns into "" and then into a JSONException.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .<List<HouseListBean>>map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    jsonObject.getString("message");
                    if (success) {
                        String content = jsonObject.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String list = contentJson.getString("list");

                        int total = contentJson.getInt("total");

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

                        if (TextUtils.isEmpty(list)) {
                            return new ArrayList<>();
                        }
                        return GsonUtils.getObject(list, new TypeToken<List<HouseListBean>>() {
                        }.getType());
                    } else {
                        return new ArrayList<>();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same split as the house lists, but the local filter only knows qlbh and qlmc.
     */
    public Observable<List<BridgeListBean>> getBridgeHouseList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            return Observable.fromCallable(new Callable<List<BridgeListBean>>() {
                @Override
                public List<BridgeListBean> call() throws Exception {
                    List<BridgeListBean> list = new ArrayList<>() ;
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    filterMap.put("userId",userId) ;
                    // Type "3" selects bridge records locally, and qlmc is matched under the key
                    // titleName.
                    filterMap.put("type","3") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    if (!TextUtils.isEmpty(filterParams.get("qlbh"))) {
                        filterCountryMap.put("qlbh",filterParams.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("qlmc"))) {
                        filterCountryMap.put("titleName",filterParams.get("qlmc"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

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
                        BridgeListBean object = GsonUtils.getObject(submitBean.getJson(), BridgeListBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setDcsj(submitBean.getSaveTime()) ;
                        list.add(object) ;
                    }

                    // The bridge and road local branches record no unuploaded count.
                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        GetRequest request = EasyHttp.get("building/bridge/myAddOrCheckTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // status用来表示待调查、已调查、已上传的
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Same error handling as the house lists: an HTTP error body is parsed as
                        // a reply, and any other failure ends as a JSONException from parsing "".
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<BridgeListBean>>() {
                    @Override
                    public List<BridgeListBean> apply(String s) throws Exception {
                        Log.i("lys","qiaoliang->"+s) ;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            int total = contentJson.getInt("total");

                            // Bridges store a single total through setTaskObjectTotal whatever
                            // examineStatus is, not a per-status key like the house and road
                            // lists. Each bridge load overwrites it.
                            MyTaskManager.getInstance().setTaskObjectTotal(total);

                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }

                            return new Gson().fromJson(list, new TypeToken<List<BridgeListBean>>() {
                            }.getType());
                        } else {
                            return new ArrayList<>() ;
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same split as the house lists, but the local filter only knows dlbh and dlmc.
     */
    public Observable<List<RoadListBean>> getRoadUploadList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> filterParams){
        if(examineStatus == 3){//未上传或者上传失败
            return Observable.fromCallable(new Callable<List<RoadListBean>>() {
                @Override
                public List<RoadListBean> call() throws Exception {
                    List<RoadListBean> list = new ArrayList<>() ;
                    HashMap<String,String> filterMap = new HashMap<>() ;
                    HashMap<String,String> filterCountryMap = new HashMap<>() ;
                    HashMap<String,long[]> filterBridgeRoadMap = new HashMap<>() ;

                    String taskId = MyTaskManager.getInstance().getMyTaskId() ;

                    filterMap.put("userId",userId) ;
                    // Type "2" selects road records locally, and dlmc is matched under the key
                    // titleName.
                    filterMap.put("type","2") ;
                    filterMap.put("taskId",taskId) ;
                    filterMap.put("modifyStatus","1") ;

                    if (!TextUtils.isEmpty(filterParams.get("dlbh"))) {
                        filterCountryMap.put("dlbh",filterParams.get("dlbh"));
                    }
                    if (!TextUtils.isEmpty(filterParams.get("dlmc"))) {
                        filterCountryMap.put("titleName",filterParams.get("dlmc"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(filterMap,
                            filterCountryMap, filterBridgeRoadMap);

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
                        // A record whose stored JSON gives null still gets a row, built only from
                        // the record's own fields.
                        if(object == null){
                            object = new RoadListBean() ;
                        }
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        object.setDcsj(submitBean.getSaveTime()) ;
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        list.add(object) ;
                    }

                    return list;
                }
            }).subscribeOn(Schedulers.io()) ;
        }

        GetRequest request = EasyHttp.get("road/myRoadTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));

        // status用来表示待调查、已调查、已上传的
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if(!TextUtils.isEmpty(taskId)){
            request.params("taskId",taskId) ;
        }

        // 过滤查询条件
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if(entry.getValue() != null){
                request.params(entry.getKey(),entry.getValue()) ;
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Same error handling as the other lists: an HTTP error body is parsed as
                        // a reply, and any other failure ends as a JSONException from parsing "".
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<RoadListBean>>() {
                    @Override
                    public List<RoadListBean> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        jsonObject.getString("message");
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String list=contentJson.getString("list");

                            int total = contentJson.getInt("total");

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

                            if(TextUtils.isEmpty(list)){
                                return new ArrayList<>() ;
                            }
                            return new Gson().fromJson(list, new TypeToken<List<RoadListBean>>() {
                            }.getType());
                        } else {
                            return new ArrayList<>();
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

}
