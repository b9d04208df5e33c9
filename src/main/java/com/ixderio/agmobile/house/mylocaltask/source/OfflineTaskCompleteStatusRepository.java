/*
 * Serves paged lists of survey records from the on-device store, wrapped as RxJava Observables.
 * The house, road, bridge and water-pipe list methods follow one path. Each fills attriMap with
 * the fixed filters (user, status, type code, current task) and any optional attribute filters,
 * and puts text filters in geoMap. It counts the matching rows and records that total in
 * MyTaskManager under the status. It then fetches one page ordered by saveTime and turns each
 * SubmitBean's JSON into a list bean, overlaying columns from the SubmitBean. The query runs on
 * the io scheduler only when the Observable is subscribed.
 */
package com.ixderio.agmobile.house.mylocaltask.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Answers each list request through AttributesLocalDataSource; the methods share only the data
 * source and the user id fixed at construction.
 */
public class OfflineTaskCompleteStatusRepository implements ITaskCompleteStatusRepository {

    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();
    /**
     * One data source per repository instance; every count and page query below goes through it.
     */
    private IAttributesLocalDataSource attributesLocalDataSource = new AttributesLocalDataSource();
    /**
     * Resolved once, when the repository is constructed, so a user must already be logged in (the
     * result of getCurrentUser is dereferenced at once). A later change of user is not seen by an
     * existing instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    //获得城中村的数据
    @Override
    public Observable<List<HouseListBean>> getCityHouseList(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // fromCallable defers the whole query until subscription, and subscribeOn(io) moves the
        // database work and JSON parsing off the caller's thread. Any exception thrown inside call
        // reaches the subscriber as onError instead of a list.
        return Observable.fromCallable(new Callable<List<HouseListBean>>() {
            @Override
            public List<HouseListBean> call() throws Exception {

                List<HouseListBean> houseListBeans = new ArrayList<>();
                // params must be non-null because entrySet is called on it. The loop only logs the
                // entries; the filters below read named keys from params.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }
                // Read when the callable runs, not when the method is called, so a subscriber gets
                // the task current at subscription time.
                String taskId = MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> attriMap = new HashMap<>();
                Map<String, String> geoMap = new HashMap<>();
                // dateMap is never filled in any method here, so no date range narrows the count
                // or the page.
                Map<String, long[]> dateMap = new HashMap<>();

                //用户ID
                attriMap.put("userId", userId);
                //普查状态
                attriMap.put("status", examineStatus + "");
                //地点类型 城中村
                attriMap.put("type", "0");
                //任务ID
                attriMap.put("taskId", taskId);

                // TextUtils.isEmpty skips both missing and blank values, so an empty form field
                // means no filter at all rather than a match on the empty string.
                if (!TextUtils.isEmpty(params.get("fwbh"))) {
                    geoMap.put("fwbh", params.get("fwbh"));
                }
                // The request key "mc" is stored under "titleName", the same geo key that the road
                // and bridge methods fill from their own name fields.
                if (!TextUtils.isEmpty(params.get("mc"))) {
                    geoMap.put("titleName", params.get("mc"));
                }
                if (!TextUtils.isEmpty(params.get("address"))) {
                    geoMap.put("address", params.get("address"));
                }
                // fwlb and xcdcqk go into attriMap beside the fixed filters, not into geoMap with
                // the text filters.
                if (!TextUtils.isEmpty(params.get("fwlb"))) {
                    attriMap.put("fwlb", params.get("fwlb"));
                }
                if (!TextUtils.isEmpty(params.get("xcdcqk"))) {
                    attriMap.put("xcdcqk", params.get("xcdcqk"));
                }

                // The count uses exactly the maps that the page query uses, so the stored total
                // describes the same filtered set that is being paged.
                long totalResults = attributesLocalDataSource.queryCount(attriMap, geoMap, dateMap);
                // Keyed only by status, never by type, so a house query and a road query with the
                // same status write the same key. For example, status 2 with 37 matches stores "2"
                // -> "37".
                MyTaskManager.getInstance().setTaskObjectTotalMap("" + examineStatus, "" + totalResults);

                // Ordering is by saveTime, and pageNo and pageSize are passed through unchanged to
                // the data source.
                List<SubmitBean> submitBeans = attributesLocalDataSource.getTaskBeansByUserId(attriMap, geoMap, dateMap, "saveTime", pageNo, pageSize);
                for (SubmitBean submitBean : submitBeans) {
                    // The stored JSON supplies the bean's base fields. The setters below then
                    // overwrite bh, isAdd, usfl, isSubmit, status and dcsj with the SubmitBean's
                    // own columns, so those columns win over any same-named values in the JSON.
                    HouseListBean houseListBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                    houseListBean.setBh(submitBean.getBh());
                    houseListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                    // sfsc must hold a decimal integer string. If it is null, blank or not
                    // numeric, parseInt throws and the stream ends with onError, so no partial
                    // list is emitted.
                    houseListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                    houseListBean.setIsSubmit(submitBean.getIsSubmit());
                    // A null or blank status becomes 0 through StringStatusToInt.
                    houseListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                    houseListBean.setDcsj(submitBean.getSaveTime());
                    houseListBeans.add(houseListBean);
                }
                return houseListBeans;
            }
        }).subscribeOn(Schedulers.io());
    }

    //获得农村村的数据
    @Override
    public Observable<List<HouseListBean>> getCountryHouseList(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // Same flow as the city list, with type "1". The filters differ: there is no "mc" name
        // filter, and houseType takes the place of fwlb.
        return Observable.fromCallable(new Callable<List<HouseListBean>>() {
            @Override
            public List<HouseListBean> call() throws Exception {

                List<HouseListBean> houseListBeans = new ArrayList<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }

                //任务ID
                String taskId = MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> attriMap = new HashMap<>();
                Map<String, String> geoMap = new HashMap<>();
                Map<String, long[]> dateMap = new HashMap<>();

                //用户ID
                attriMap.put("userId", userId);
                //普查状态
                attriMap.put("status", examineStatus + "");
                //地点类型  农村
                attriMap.put("type", "1");
                //任务ID
                attriMap.put("taskId", taskId);

                if (!TextUtils.isEmpty(params.get("fwbh"))) {
                    geoMap.put("fwbh", params.get("fwbh"));
                }
                if (!TextUtils.isEmpty(params.get("address"))) {
                    geoMap.put("address", params.get("address"));
                }

                // houseType is an attribute filter, so it is matched together with the fixed user,
                // status, type and task entries.
                if (!TextUtils.isEmpty(params.get("houseType"))) {
                    attriMap.put("houseType", params.get("houseType"));
                }
                if (!TextUtils.isEmpty(params.get("xcdcqk"))) {
                    attriMap.put("xcdcqk", params.get("xcdcqk"));
                }
                // Counted before the page is fetched, so the total in MyTaskManager is set even
                // when the requested page comes back empty.
                long totalResults = attributesLocalDataSource.queryCount(attriMap, geoMap, dateMap);
                MyTaskManager.getInstance().setTaskObjectTotalMap("" + examineStatus, "" + totalResults);

                List<SubmitBean> submitBeans = attributesLocalDataSource.getTaskBeansByUserId(attriMap, geoMap, dateMap, "saveTime", pageNo, pageSize);
                for (SubmitBean submitBean : submitBeans) {
                    HouseListBean houseListBean = GsonUtils.getObject(submitBean.getJson(), HouseListBean.class);
                    houseListBean.setBh(submitBean.getBh());
                    houseListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                    // As in the city list, a non-numeric sfsc ends the stream with an error.
                    houseListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                    houseListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                    houseListBean.setIsSubmit(submitBean.getIsSubmit());
                    houseListBean.setDcsj(submitBean.getSaveTime());
                    houseListBeans.add(houseListBean);
                }
                return houseListBeans;
            }
        }).subscribeOn(Schedulers.io());
    }

    //获得道路的数据
    @Override
    public Observable<List<RoadListBean>> getRoadUploadList(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // Road records use type "2". Only the two geo filters below are optional; attriMap holds
        // just the four fixed entries.
        return Observable.fromCallable(new Callable<List<RoadListBean>>() {
            @Override
            public List<RoadListBean> call() throws Exception {

                List<RoadListBean> roadListBeans = new ArrayList<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }
                //任务ID
                String taskId = MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> attriMap = new HashMap<>();
                Map<String, String> geoMap = new HashMap<>();
                Map<String, long[]> dateMap = new HashMap<>();

                //用户ID
                attriMap.put("userId", userId);
                //普查状态
                attriMap.put("status", examineStatus + "");
                //地点类型  道路
                attriMap.put("type", "2");
                //任务ID
                attriMap.put("taskId", taskId);

                // dlbh keeps its own key in geoMap, while dlmc is renamed to titleName below.
                if (!TextUtils.isEmpty(params.get("dlbh"))) {
                    geoMap.put("dlbh", params.get("dlbh"));
                }
                if (!TextUtils.isEmpty(params.get("dlmc"))) {
                    geoMap.put("titleName", params.get("dlmc"));
                }

                long totalResults = attributesLocalDataSource.queryCount(attriMap, geoMap, dateMap);
                MyTaskManager.getInstance().setTaskObjectTotalMap("" + examineStatus, "" + totalResults);

                // Paging and ordering are the same as in the house lists; only the type code and
                // the filters differ.
                List<SubmitBean> submitBeans = attributesLocalDataSource.getTaskBeansByUserId(attriMap, geoMap, dateMap, "saveTime", pageNo, pageSize);
                for (SubmitBean submitBean : submitBeans) {
                    RoadListBean roadListBean = GsonUtils.getObject(submitBean.getJson(), RoadListBean.class);
                    roadListBean.setBh(submitBean.getBh());
                    roadListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                    roadListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                    roadListBean.setDcsj(submitBean.getSaveTime());
                    // The road bean receives the same overlay as the house beans, including the
                    // sfsc parse that fails on a non-numeric value.
                    roadListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                    roadListBean.setIsSubmit(submitBean.getIsSubmit());
                    roadListBeans.add(roadListBean);
                }
                return roadListBeans;
            }
        }).subscribeOn(Schedulers.io());
    }

    //获得桥梁的数据
    @Override
    public Observable<List<BridgeListBean>> getBridgeHouseList(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // Bridge records use type "3". qlbh is an optional geo filter under its own key, and qlmc
        // maps to titleName.
        return Observable.fromCallable(new Callable<List<BridgeListBean>>() {
            @Override
            public List<BridgeListBean> call() throws Exception {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }
                List<BridgeListBean> bridgeListBeans = new ArrayList<>();

                //任务ID
                String taskId = MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> attriMap = new HashMap<>();
                Map<String, String> geoMap = new HashMap<>();
                Map<String, long[]> dateMap = new HashMap<>();

                //用户ID
                attriMap.put("userId", userId);
                //普查状态
                attriMap.put("status", examineStatus + "");
                //地点类型 桥梁
                attriMap.put("type", "3");
                //任务ID
                attriMap.put("taskId", taskId);

                if (!TextUtils.isEmpty(params.get("qlbh"))) {
                    geoMap.put("qlbh", params.get("qlbh"));
                }
                if (!TextUtils.isEmpty(params.get("qlmc"))) {
                    geoMap.put("titleName", params.get("qlmc"));
                }
                // Keyed by status like the other lists, so this total shares its key with any
                // other type queried with the same status.
                long totalResults = attributesLocalDataSource.queryCount(attriMap, geoMap, dateMap);
                MyTaskManager.getInstance().setTaskObjectTotalMap("" + examineStatus, "" + totalResults);

                List<SubmitBean> submitBeans = attributesLocalDataSource.getTaskBeansByUserId(attriMap, geoMap, dateMap, "saveTime", pageNo, pageSize);
                for (SubmitBean submitBean : submitBeans) {
                    // Bridge beans are built from the stored JSON and get the same column overlay
                    // as the road beans.
                    BridgeListBean bridgeListBean = GsonUtils.getObject(submitBean.getJson(), BridgeListBean.class);
                    bridgeListBean.setBh(submitBean.getBh());
                    bridgeListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                    bridgeListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                    bridgeListBean.setDcsj(submitBean.getSaveTime());
                    bridgeListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                    bridgeListBean.setIsSubmit(submitBean.getIsSubmit());
                    bridgeListBeans.add(bridgeListBean);
                }
                return bridgeListBeans;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<WatPipeListBean>> getWatPipeListBean(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // Water-pipe records use type "5". The only optional filter is the attribute gxlx, so
        // geoMap stays empty and no text filter applies.
        return Observable.fromCallable(new Callable<List<WatPipeListBean>>() {
            @Override
            public List<WatPipeListBean> call() throws Exception {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }
                List<WatPipeListBean> watPipeListBeans = new ArrayList<>();

                //任务ID
                String taskId = MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> attriMap = new HashMap<>();
                Map<String, String> geoMap = new HashMap<>();
                Map<String, long[]> dateMap = new HashMap<>();

                //用户ID
                attriMap.put("userId", userId);
                //普查状态
                attriMap.put("status", examineStatus + "");
                //地点类型 供水管线
                attriMap.put("type", "5");
                //任务ID
                attriMap.put("taskId", taskId);

                // gxlx goes into attriMap, so it is matched along with the fixed user, status,
                // type and task entries.
                if (!TextUtils.isEmpty(params.get("gxlx"))) {
                    attriMap.put("gxlx", params.get("gxlx"));
                }

                long totalResults = attributesLocalDataSource.queryCount(attriMap, geoMap, dateMap);
                MyTaskManager.getInstance().setTaskObjectTotalMap("" + examineStatus, "" + totalResults);

                // The page query passes the empty geoMap together with the attribute filters.
                List<SubmitBean> submitBeans = attributesLocalDataSource.getTaskBeansByUserId(attriMap, geoMap, dateMap, "saveTime", pageNo, pageSize);
                for (SubmitBean submitBean : submitBeans) {
                    WatPipeListBean watPipeListBean = GsonUtils.getObject(submitBean.getJson(), WatPipeListBean.class);
                    watPipeListBean.setBh(submitBean.getBh());
                    watPipeListBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                    watPipeListBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                    watPipeListBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                    // saveTime is concatenated with "" because this bean's dcsj is set from the
                    // string form of saveTime, unlike the other beans.
                    watPipeListBean.setDcsj(submitBean.getSaveTime() + "");
                    watPipeListBean.setIsSubmit(submitBean.getIsSubmit());
                    watPipeListBeans.add(watPipeListBean);
                }
                return watPipeListBeans;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<WatFacListBean>> getWatFacListBean(final int pageNo, final int pageSize, final int examineStatus, final Map<String, String> params) {
        return null;
    }


    /**
     * A null or empty string maps to 0 and "3" maps to 3. Non-numeric text such as "a" still
     * reaches parseInt and throws.
     */
    private int StringStatusToInt(String s) {
        int status = 0;
        if (!TextUtils.isEmpty(s)) {
            status = Integer.parseInt(s);
        }
        return status;
    }

    /**
     * Turns the SubmitBean's boolean isAdd into the 1/0 integer that the list beans store: true
     * gives 1, false gives 0.
     */
    private int BooleanAddToInt(boolean isAdd) {
        if (isAdd) {
            return 1;
        } else {
            return 0;
        }
    }

    private List<SubmitBean> getLimitQueryList(int pageNo, int pageSize, List<SubmitBean> inList) {
        if (ListUtil.isEmpty(inList)) {
            return new ArrayList<>();
        } else if (inList.size() <= pageSize * (pageNo - 1)) {
            return new ArrayList<>();
        } else {
            int inListSize = inList.size();
            if (inList.size() < pageSize * pageNo) {
                return inList.subList(pageSize * (pageNo - 1), inListSize);
            } else {
                return inList.subList(pageSize * (pageNo - 1), pageSize * pageNo);
            }
        }
    }
}
