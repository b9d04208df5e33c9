package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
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
 * Loads the task lists for pumps, stores, gas stations and gas holder distribution points.
 * Status 3 (not uploaded) is read from local offline data, other statuses are queried from the server.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built, so a logged-in user must exist at that point. A
     * later change of user is not seen by this instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * Loads one page of pump tasks for the current task. Status 3 reads unuploaded local records,
     * and any other status queries the server, where a negative status means no status filter.
     */
    public Observable<List<PumpInfoDetailBean>> getPumpTaskList(final int pageNum,
                                                                final int pageSize,
                                                                final int status,
                                                                final Map<String, String> map) {
        // Status 3 is served from local records. This list is not paged: pageNum and pageSize are
        // ignored and every matching record is returned at once.
        if(status == 3){
            return Observable.fromCallable(new Callable<List<PumpInfoDetailBean>>() {
                @Override
                public List<PumpInfoDetailBean> call() throws Exception {
                    final List<PumpInfoDetailBean> result = new ArrayList<>();
                    HashMap<String, String> terble = new HashMap<>();
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    terble.put("type", "5");
                    // taskId is put even when it is empty, while the server query leaves out an
                    // empty taskId.
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // The local search uses only bzbh and bzmc. bzmc is matched against the stored
                    // titleName, and every other key in map is ignored here.
                    if(!TextUtils.isEmpty(map.get("bzbh"))){
                        params.put("bzbh", map.get("bzbh"));
                    }
                    if(!TextUtils.isEmpty(map.get("bzmc"))){
                        params.put("titleName", map.get("bzmc"));
                    }

                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // The list returned by the data source is sorted in place, so it must be
                    // modifiable. The newest save time comes first and null entries go last. For
                    // example, save times 100, 300, 200 become 300, 200, 100.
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
                    // Each record's saved JSON is turned back into a bean, and then the number,
                    // add flag, status and usfl are taken from the SubmitBean, overriding whatever
                    // the JSON held.
                    for(SubmitBean submitBean : temp){
                        String json = submitBean.getJson();
                        PumpInfoDetailBean bean = GsonUtils.getObject(json, PumpInfoDetailBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // parseInt throws on a null or non-numeric sfsc, and that fails the whole
                        // list, not only this record.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        result.add(bean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("pump/myPumpTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status sends no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // The caller's search fields are sent as given, after the fixed parameters. Null
            // values are skipped, so map itself must not be null, though it may hold null values.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                // HTTP error responses are not passed on as errors. Their error
                                // body is parsed like a normal reply, so a body such as
                                // {"success":false,...} gives an empty list. Any other failure
                                // becomes "", and new JSONObject("") throws, so the stream then
                                // ends with an error.
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<PumpInfoDetailBean>>() {
                        @Override
                        public List<PumpInfoDetailBean> apply(String baseResult) throws Exception {
                            List<PumpInfoDetailBean> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(baseResult);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            // When success is false, the empty list is returned and no stored
                            // total is changed.
                            if (success) {
                                // content is read with getString, so it is accepted both as a
                                // nested object and as a JSON string, and is parsed again either
                                // way. The same goes for "list": an array comes back as its JSON
                                // text, which Gson parses below. For example,
                                // {"success":true,"content":{"total":12,"list":[...]}} stores a
                                // total of 12 even when this page holds only 10 items.
                                String content = jsonObject.getString("content");
                                jsonObject = new JSONObject(content);
                                content = jsonObject.getString("list");
                                int total = jsonObject.getInt("total");
                                // total counts every page for this status, not just the current
                                // page, and is kept as text for the status counters. A negative
                                // status matches no case, so no total is recorded.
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
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // A malformed list throws here and ends the stream with an
                                    // error, because this query does not catch parse errors.
                                    list = new Gson().fromJson(content, new TypeToken<List<PumpInfoDetailBean>>() {
                                    }.getType());
                                }
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());

        }

    }

    /**
     * Loads store tasks. It follows the same rules as getPumpTaskList, but searches locally by
     * qlbh and qlmc and also fills dcsj from the save time.
     */
    public Observable<List<StoreFacilityDetailInfoBean>> getStoreList(final int pageNum,
                                                                      final int pageSize,
                                                                      final int status,
                                                                      final Map<String, String> map) {
        if(status == 3){
            return Observable.fromCallable(new Callable<List<StoreFacilityDetailInfoBean>>() {
                @Override
                public List<StoreFacilityDetailInfoBean> call() throws Exception {
                    final List<StoreFacilityDetailInfoBean> result = new ArrayList<>();
                    HashMap<String, String> terble = new HashMap<>();
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // Only qlbh and qlmc are used for the local search, and qlmc is matched
                    // against titleName.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, with null entries last.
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
                        StoreFacilityDetailInfoBean bean = GsonUtils.getObject(json, StoreFacilityDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // As with pumps, a null or non-numeric sfsc makes the whole list fail.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // The save time is also exposed as dcsj, as its decimal text. The pump
                        // list does not set it.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("store/myStoreTaskList")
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
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                // Same error handling as the pump query: an HTTP error body is
                                // parsed as a reply, and any other failure turns into a parse
                                // error.
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<StoreFacilityDetailInfoBean>>() {
                        @Override
                        public List<StoreFacilityDetailInfoBean> apply(String baseResult) throws Exception {
                            List<StoreFacilityDetailInfoBean> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(baseResult);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                // content and list are read as text, so both nested and
                                // string-encoded JSON are accepted.
                                String content = jsonObject.getString("content");
                                jsonObject = new JSONObject(content);
                                content = jsonObject.getString("list");
                                int total = jsonObject.getInt("total");
                                // The stored total is the server count across all pages. A
                                // negative status records nothing.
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
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    // Parse errors in the list are logged rather than thrown.
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<StoreFacilityDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                    }
                                }
                            }
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Loads gas station tasks. Status 3 reads local records without paging, and other statuses
     * query the server with the same parameters and parsing as the store list.
     */
    public Observable<List<GasStationDetailInfoBean>> getGasStationList(final int pageNum,
                                                                        final int pageSize,
                                                                        final int status,
                                                                        final Map<String, String> map) {
        if(status == 3){
            return Observable.fromCallable(new Callable<List<GasStationDetailInfoBean>>() {
                @Override
                public List<GasStationDetailInfoBean> call() throws Exception {
                    final List<GasStationDetailInfoBean> result = new ArrayList<>();
                    HashMap<String, String> terble = new HashMap<>();
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // Only qlbh and qlmc are used for the local search, and qlmc is matched
                    // against titleName.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, with null entries last, sorted in place.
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
                        GasStationDetailInfoBean bean = GsonUtils.getObject(json, GasStationDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc makes the whole list fail.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("station/myStationTaskList")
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
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                // An HTTP error body is parsed as a normal reply, while any other
                                // failure becomes "" and then fails to parse.
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasStationDetailInfoBean>>() {
                        @Override
                        public List<GasStationDetailInfoBean> apply(String baseResult) throws Exception {
                            List<GasStationDetailInfoBean> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(baseResult);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                jsonObject = new JSONObject(content);
                                content = jsonObject.getString("list");
                                int total = jsonObject.getInt("total");
                                // The total is the server count across all pages. A negative
                                // status records nothing.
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
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<GasStationDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                    }
                                }
                            }
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Loads gas holder distribution point tasks. Status 3 reads local records without paging, and
     * other statuses query the server the same way as the store list.
     */
    public Observable<List<GasHolderDetailInfoBean>> getDistributionList(final int pageNum,
                                                                         final int pageSize,
                                                                         final int status,
                                                                         final Map<String, String> map) {
        if(status == 3){
            return Observable.fromCallable(new Callable<List<GasHolderDetailInfoBean>>() {
                @Override
                public List<GasHolderDetailInfoBean> call() throws Exception {
                    final List<GasHolderDetailInfoBean> result = new ArrayList<>();
                    HashMap<String, String> terble = new HashMap<>();
                    HashMap params = new HashMap<>();
                    HashMap extra = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();

                    terble.put("userId", userId);
                    terble.put("type", "5");
                    terble.put("taskId", taskId);
                    terble.put("modifyStatus", "1");

                    // Only qlbh and qlmc are used for the local search, and qlmc is matched
                    // against titleName.
                    if(!TextUtils.isEmpty(map.get("qlbh"))){
                        params.put("qlbh", map.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(map.get("qlmc"))){
                        params.put("titleName", map.get("qlmc"));
                    }

                    List<SubmitBean> temp = mAttributesLocalDataSource.getTaskBeansByUserId(terble, params, extra);
                    // Newest save time first, with null entries last, sorted in place.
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
                        GasHolderDetailInfoBean bean = GsonUtils.getObject(json, GasHolderDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc makes the whole list fail.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        result.add(bean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest getRequest = EasyHttp.get("distribution/myDistributionTaskList")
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
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {{
                    getRequest.params(entry.getKey(), entry.getValue());
                }}
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable e) throws Exception {
                            if (e.getCause() instanceof HttpException) {
                                // An HTTP error body is parsed as a normal reply, while any other
                                // failure becomes "" and then fails to parse.
                                return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasHolderDetailInfoBean>>() {
                        @Override
                        public List<GasHolderDetailInfoBean> apply(String baseResult) throws Exception {
                            List<GasHolderDetailInfoBean> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(baseResult);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                jsonObject = new JSONObject(content);
                                content = jsonObject.getString("list");
                                int total = jsonObject.getInt("total");
                                // The total is the server count across all pages. A negative
                                // status records nothing.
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
                                if (TextUtils.isEmpty(content)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(content, new TypeToken<List<GasHolderDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception exception) {
                                        LogUtil.d(exception);
                                        list = null;
                                    }
                                }
                            }
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

}
