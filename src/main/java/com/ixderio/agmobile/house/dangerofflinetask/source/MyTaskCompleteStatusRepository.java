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

// Loads the current user's task lists (city houses, country houses, bridges and roads),
// either from local storage (not yet uploaded) or from the server.
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built, so this instance never sees a later change of
     * logged-in user. getCurrentUser() must be non-null at that moment or construction throws.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取已采集到的危房列表
     *
     * @param status    3为本地未上传的数据，其余按状态从服务器获取
     */
    public Observable<List<HouseListBean>> getCityHouseList(int pageNum, int pageSize,
                                                            int status,
                                                            Map<String, String> request) {
        // Status 3 never reaches the server. It lists records kept on the device for the current
        // user and task; every other status goes to the server.
        if (status == 3) {
            // fromCallable runs nothing until subscription, so the task id and the filter values
            // are read when subscribed, not when this method is called. subscribeOn(io) keeps the
            // local query off the subscribing thread.
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {

                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> cityhouseBeanList = new ArrayList<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, String> betweenMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId",userId);//用户id
                    // "type" picks the category in local storage: 0 for city houses here, 1 for
                    // country houses, 2 for roads and 3 for bridges in the sibling methods. These
                    // four conditions are always applied, whatever the caller passes.
                    whereMap.put("type", "0");
                    // Put even when the task id is null or empty. The server branch drops an empty
                    // task id instead.
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // Only non-empty filter values are applied here. request must be non-null,
                    // since get() is called on it directly.
                    if (!TextUtils.isEmpty(request.get("fwbh"))) {
                        equalMap.put("fwbh", request.get("fwbh"));

                    }
                    // The caller's "mc" key is matched against the local "titleName" field, not a
                    // field named "mc".
                    if (!TextUtils.isEmpty(request.get("mc"))) {
                        equalMap.put("titleName", request.get("mc"));
                    }
                    if (!TextUtils.isEmpty(request.get("address"))) {
                        equalMap.put("address", request.get("address"));
                    }
                    if (!TextUtils.isEmpty(request.get("fwlb"))) {
                        whereMap.put("fwlb", request.get("fwlb"));
                    }
                    if (!TextUtils.isEmpty(request.get("xcdcqk"))) {
                        whereMap.put("xcdcqk", request.get("xcdcqk"));
                    }
                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

                    // Newest saveTime first, with null entries sorted to the end. Example: save
                    // times 100, 300, 200 come out as 300, 200, 100.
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
                        // Starts from the stored JSON. The local-only fields set below overwrite
                        // whatever the JSON held for them.
                        HouseListBean housePartBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                        housePartBean.setBh(submitBean.getBh());
                        housePartBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        // sfsc must be an integer string. parseInt throws on null or any other
                        // text, which ends the whole Observable with an error instead of skipping
                        // that record.
                        housePartBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        housePartBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        housePartBean.setDcsj(submitBean.getSaveTime());
                        cityhouseBeanList.add(housePartBean);
                    }
                    // Counts only the records that passed the filters above, not every unsent
                    // record for the task.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("CITYHOUSE_UNUPLOAD", cityhouseBeanList.size() + "");
                    return cityhouseBeanList;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            GetRequest getRequest = EasyHttp.get("building/myCityHouseList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status sends no status parameter at all.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Read when this method is called, not at subscription. An empty task id is left out
            // of the request.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Every non-null value is sent under its own key, empty strings included. This differs
            // from the local branch, which skips empty values.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(throwable -> {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    })
                    .map(new Function<String, List<HouseListBean>>() {
                        @Override
                        public List<HouseListBean> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is discarded, but getString throws when "message" is
                            // absent, so every response must carry it.
                            jsonObject.getString("message");
                            List<HouseListBean> list;
                            if (success) {
                                // "content" may be a nested object or JSON-encoded text. getString
                                // returns text in both cases, and that text is parsed again here.
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject2 = new JSONObject(content);
                                String str = jsonObject2.getString("list");
                                int count = jsonObject2.getInt("total");

                                // Stores the server's "total" under a key chosen by status. A
                                // status outside these cases, including negative, records nothing.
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

                                // An empty "list" text gives an empty list rather than a Gson
                                // parse.
                                if (TextUtils.isEmpty(str)) {
                                    list = new ArrayList<>();
                                } else {
                                    list = new Gson().fromJson(str, new TypeToken<List<HouseListBean>>() {
                                    }.getType());
                                }
                            } else {
                                // When success is false the result is an empty list and no total
                                // is recorded.
                                list = new ArrayList<>();
                            }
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
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<HouseListBean>>() {
                @Override
                public List<HouseListBean> call() throws Exception {
                    List<HouseListBean> countryhouseBeanList = new ArrayList<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, String> betweenMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "1" selects country-house records in local storage.
                    whereMap.put("type", "1");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // Only non-empty filter values are applied. request must be non-null.
                    if (!TextUtils.isEmpty(request.get("fwbh"))) {
                        equalMap.put("fwbh", request.get("fwbh"));

                    }
                    if (!TextUtils.isEmpty(request.get("address"))) {
                        equalMap.put("address", request.get("address"));
                    }
                    if (!TextUtils.isEmpty(request.get("houseType"))) {
                        whereMap.put("houseType", request.get("houseType"));
                    }
                    if (!TextUtils.isEmpty(request.get("xcdcqk"))) {
                        whereMap.put("xcdcqk", request.get("xcdcqk"));
                    }
                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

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
                        HouseListBean housePartBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);

                        housePartBean.setBh(submitBean.getBh());
                        // sfsc must be an integer string, or parseInt throws and the Observable
                        // errors.
                        housePartBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        housePartBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        housePartBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        housePartBean.setDcsj(submitBean.getSaveTime());
                        housePartBean.setMainBh(submitBean.getFzyfMainHouseBh());
                        // True whenever the stored fzyfList text is non-empty, whatever that text
                        // contains.
                        housePartBean.setHasFzyf(!TextUtils.isEmpty(submitBean.getFzyfList()));
                        countryhouseBeanList.add(housePartBean);
                    }
                    // Counts only the records that passed the filters above.
                    MyTaskManager.getInstance().setTaskObjectTotalMap("COUNTRYHOUSE_UNUPLOAD", String.valueOf(countryhouseBeanList.size()));
                    return countryhouseBeanList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("building/myCountryHouseList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                    // An area code is sent twice: as "xzqdm" and again as "lastAreaCode" with a
                    // prefix. Example: "123" is also sent as "xzqdm-123".
                    if ("xzqdm".equals(entry.getKey())) {
                        getRequest.params("lastAreaCode", "xzqdm-" + entry.getValue());
                    }
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(throwable -> {
                        if (throwable.getCause() instanceof HttpException) {
                            // For an HTTP error the error body is parsed below, so success false
                            // yields an empty list.
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    })
                    .map(s -> {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        // getString throws when "message" is missing, so the response must include
                        // it.
                        jsonObject.getString("message");
                        List<HouseListBean> list;
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject jsonObject2 = new JSONObject(content);
                            String str = jsonObject2.getString("list");
                            int count = jsonObject2.getInt("total");
                            // Records the server total under a per-status key. Other status values
                            // record nothing.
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
                            if (TextUtils.isEmpty(str)) {
                                list = new ArrayList<>();
                            } else {
                                list = GsonUtils.getObject(str, new TypeToken<List<HouseListBean>>() {
                                }.getType());
                            }
                        } else {
                            list = new ArrayList<>();
                        }
                        return list;
                    }).subscribeOn(Schedulers.io());


        }

    }

    /**
     * 获取已采集的桥梁数据. Status 3 reads bridge records saved on the device; every other status queries
     * the server. Unlike the house lists, no per-status count is stored here.
     */
    public Observable<List<BridgeListBean>> getBridgeHouseList(int pageNum, int pageSize, int status, Map<String, String> request) {

        if (status == 3) {
            return Observable.fromCallable(new Callable<List<BridgeListBean>>() {
                @Override
                public List<BridgeListBean> call() throws Exception {
                    List<BridgeListBean> countryhouseBeanList = new ArrayList<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, String> betweenMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "3" selects bridge records in local storage. The four conditions are
                    // always applied.
                    whereMap.put("type", "3");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // Only non-empty filter values are applied. request must be non-null.
                    if (!TextUtils.isEmpty(request.get("qlbh"))) {
                        equalMap.put("qlbh", request.get("qlbh"));

                    }
                    if (!TextUtils.isEmpty(request.get("qlmc"))) {
                        // The caller's "qlmc" key is matched against the local "titleName" field.
                        equalMap.put("titleName", request.get("qlmc"));
                    }

                    List<SubmitBean> uploadHouseBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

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
                        BridgeListBean housePartBean = GsonUtils.getObject(submitBean.getJson(), BridgeListBean.class);
                        housePartBean.setBh(submitBean.getBh());
                        housePartBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        housePartBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc must be an integer string, or parseInt throws and the Observable
                        // errors.
                        housePartBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        housePartBean.setDcsj(submitBean.getSaveTime());
                        countryhouseBeanList.add(housePartBean);
                    }
                    // No unupload count is recorded for bridges, unlike the house lists.
                    return countryhouseBeanList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("building/bridge/myAddOrCheckTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Every non-null value is sent, empty strings included.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The HTTP error body is parsed below, so an error payload with
                            // success false gives an empty list.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<BridgeListBean>>() {
                        @Override
                        public List<BridgeListBean> apply(String s) throws Exception {
                            // Logs the full response body at info level on every call.
                            Log.i("lys", "qiaoliang->" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // getString throws when "message" is absent.
                            jsonObject.getString("message");
                            List<BridgeListBean> list;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject2 = new JSONObject(content);
                                String str = jsonObject2.getString("list");
                                int count = jsonObject2.getInt("total");
                                // Bridges store the total through setTaskObjectTotal, whatever the
                                // status, rather than the per-status map used for houses and
                                // roads.
                                MyTaskManager.getInstance().setTaskObjectTotal(count);

                                if (TextUtils.isEmpty(str)) {
                                    list = new ArrayList<>();
                                } else {
                                    list = new Gson().fromJson(str, new TypeToken<List<BridgeListBean>>() {
                                    }.getType());
                                }
                            } else {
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
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<RoadListBean>>() {
                @Override
                public List<RoadListBean> call() throws Exception {
                    List<RoadListBean> roadListBeanList = new ArrayList<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> equalMap = new HashMap<>();
                    HashMap<String, String> betweenMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // Type "2" selects road records in local storage. The four conditions are
                    // always applied.
                    whereMap.put("type", "2");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // Only non-empty filter values are applied. request must be non-null.
                    if (!TextUtils.isEmpty(request.get("dlbh"))) {
                        equalMap.put("dlbh", request.get("dlbh"));

                    }
                    if (!TextUtils.isEmpty(request.get("dlmc"))) {
                        // The caller's "dlmc" key is matched against the local "titleName" field.
                        equalMap.put("titleName", request.get("dlmc"));
                    }
                    List<SubmitBean> uploadDaoluBeanList = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap,equalMap,betweenMap);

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
                        RoadListBean roadListBean = GsonUtils.getObject(submitBean.getJson(), RoadListBean.class);
                        // A record whose JSON yields null still appears in the list, as an empty
                        // bean carrying only the local fields set below.
                        if (roadListBean == null) {
                            roadListBean = new RoadListBean();
                        }

                        roadListBean.setBh(submitBean.getBh());
                        roadListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));//离线，判断是否是补录
                        roadListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        roadListBean.setDcsj(submitBean.getSaveTime());
                        // sfsc must be an integer string, or parseInt throws and the Observable
                        // errors.
                        roadListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        roadListBeanList.add(roadListBean);
                    }
                    // No unupload count is recorded for roads here.
                    return roadListBeanList;
                }
            }).subscribeOn(Schedulers.io());
        } else {

            GetRequest getRequest = EasyHttp.get("road/myRoadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }

            // Every non-null value is sent, empty strings included.
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The HTTP error body is parsed below, so success false gives an empty
                            // list.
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
                            // getString throws when "message" is absent, so the response must
                            // carry it.
                            jsonObject.getString("message");
                            List<RoadListBean> list;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject2 = new JSONObject(content);
                                String str = jsonObject2.getString("list");
                                int count = jsonObject2.getInt("total");
                                // Records the server total under a per-status road key. Other
                                // status values record nothing.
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
                                if (TextUtils.isEmpty(str)) {
                                    list = new ArrayList<>();
                                } else {
                                    list = new Gson().fromJson(str, new TypeToken<List<RoadListBean>>() {
                                    }.getType());
                                }
                            } else {
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());

        }

    }
}
