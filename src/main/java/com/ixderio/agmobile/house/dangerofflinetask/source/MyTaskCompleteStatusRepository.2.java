package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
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
 * Loads the "my task" lists for water facilities, water pipes and sewage. For the list methods
 * that check valueStatus == 3 (待提交), records come from the local SubmitBean cache. Every other
 * status goes to the server and records that status's total in MyTaskManager.
 */
public class MyTaskCompleteStatusRepository {
    /**
     * Read once when the repository is created. The local queries below filter by this id, so only
     * a new instance picks up a different logged-in user.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * @param page        第几页
     * @param pageSize    每页显示的数据条数
     * @param valueStatus 状态，小于0时不按状态查询
     * @param params      查询参数
     * @return
     */
    public Observable<List<WatFacListBean>> getWatFacListBean(int page, int pageSize, final int valueStatus, Map<String, String> params) {
        // Unlike the other list methods, this one always asks the server, even when valueStatus is
        // 3. It also never updates the per-status totals, and it does not read "total" from the
        // content.
        GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListFacilityTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));
        // A negative valueStatus leaves "status" out of the request entirely.
        if (valueStatus >= 0) {
            getRequest.params("status", String.valueOf(valueStatus));
        }
        //任务ID
        String myTaskId = MyTaskManager.getInstance().getMyTaskId();
        // taskId is only sent when a task is selected. The local branches put it into the filter
        // even when it is null or empty.
        if (!TextUtils.isEmpty(myTaskId)) {
            getRequest.params("taskId", myTaskId);
        }
        // params must not be null. Entries with a null value are skipped, and the rest are added
        // after the fixed paging, status and taskId parameters.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                getRequest.params(param.getKey(), param.getValue());
            }
        }
        return getRequest.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // EasyHttp wraps the failure, so the retrofit HttpException is its cause.
                        // The error body is passed on as if it were a normal response, so map
                        // reads its success flag. Any other failure becomes "", which new
                        // JSONObject rejects with a JSONException that ends the stream.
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
                        // getBoolean and getString throw JSONException when "success" or "message"
                        // is missing, which fails the stream rather than giving an empty list.
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        List<WatFacListBean> list = null;
                        // A response with success false, including an HTTP error body, yields an
                        // empty list rather than an error.
                        if (success) {
                            String content = jsonObject.getString("content");
                            JSONObject contentObj = new JSONObject(content);
                            String beanList = contentObj.getString("list");
                            // getString returns the array's JSON text. An empty value gives an
                            // empty list instead of passing "" to Gson.
                            if (TextUtils.isEmpty(beanList)) {
                                list = new ArrayList<>();
                            } else {
                                list = new Gson().fromJson(beanList, new TypeToken<List<WatFacListBean>>() {
                                }.getType());
                            }
                            return list;
                        } else {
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

        // Pending uploads exist only on the device, so they are read from the local cache. pageNum
        // and pageSize are not used here; the whole matching set is returned at once.
        if (valueStatus == 3) {//从本地缓存获取待提交上传的功能
            return Observable.fromCallable(new Callable<List<WatPipeListBean>>() {
                @Override
                public List<WatPipeListBean> call() throws Exception {
                    List<WatPipeListBean> list = new ArrayList<WatPipeListBean>();
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    HashMap<String, String> likeParams = new HashMap<>();
                    HashMap<String, List<String>> inParams = new HashMap<>();
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    // These four filters are always applied, so only this user's type "5" records
                    // for the current task with modifyStatus "1" are returned.
                    dynamicParams.put("userId", userId);
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // The pipe list filters gxlx as an exact value, and only when the caller
                    // passes a non-empty one.
                    if(!TextUtils.isEmpty(params.get("gxlx"))){
                        dynamicParams.put("gxlx",params.get("gxlx"));
                    }
                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest saveTime first. Null entries sort to the end, so the comparator never
                    // dereferences them.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    for (SubmitBean ts : taskBeansByUserId) {
                        // The stored JSON gives the row's other fields. The values below then
                        // overwrite it from the cache record, so the list shows the cached bh,
                        // status and save time.
                        WatPipeListBean watPipeListBean = GsonUtils.getObject(ts.getJson(), WatPipeListBean.class);
                        watPipeListBean.setBh(ts.getBh());
                        watPipeListBean.setIsAdd(BooleanAddToInt(ts.isAdd()));
                        watPipeListBean.setStatus(StringStatusToInt(ts.getStatus()));
                        // sfsc must be a numeric string. Otherwise parseInt throws and the whole
                        // list fails.
                        watPipeListBean.setUsfl(Integer.parseInt(ts.getSfsc()));
                        // The raw saveTime number becomes the display string, e.g. 1234 becomes
                        // "1234".
                        watPipeListBean.setDcsj(ts.getSaveTime() + "");
                        list.add(watPipeListBean);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            //服务器
            GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListPipeTask")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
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
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            List<WatPipeListBean> list = null;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String beanList = contentObj.getString("list");
                                // On success the content must contain "total". getInt throws when
                                // it is missing, which fails the stream.
                                int total = contentObj.getInt("total");
                                // Each status stores its total under its own key. Values outside 0
                                // to 3 leave the totals unchanged.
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

                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    list = new Gson().fromJson(beanList, new TypeToken<List<WatPipeListBean>>() {
                                    }.getType());
                                }
                                return list;
                            } else {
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
        // Same local-cache path as the pipe list. Here the qlbh and qlmc filters are matched
        // through likeParams instead of an exact gxlx filter.
        if (valueStatus == 3) {//离线本地缓存
            return Observable.fromCallable(new Callable<List<WatFacListBean>>() {
                @Override
                public List<WatFacListBean> call() throws Exception {
                    List<WatFacListBean> list = new ArrayList<WatFacListBean>();
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    HashMap<String, String> likeParams = new HashMap<>();
                    HashMap<String, List<String>> inParams = new HashMap<>();
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    dynamicParams.put("userId", userId);
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // qlbh and qlmc become partial-match filters. qlmc is matched against the
                    // cached titleName, not a qlmc field.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        likeParams.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {//模糊设施名称查询
                        likeParams.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest saveTime first. Null entries go to the end.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    for (SubmitBean ts : taskBeansByUserId) {
                        // Unlike the pipe and sewage lists, facility rows do not get isAdd from
                        // the cache record.
                        WatFacListBean watFacListBean = GsonUtils.getObject(ts.getJson(), WatFacListBean.class);
                        watFacListBean.setBh(ts.getBh());
                        watFacListBean.setStatus(StringStatusToInt(ts.getStatus()));
                        // sfsc must be a numeric string, or parseInt fails the whole list.
                        watFacListBean.setUsfl(Integer.parseInt(ts.getSfsc()));
                        watFacListBean.setDcsj(String.valueOf(ts.getSaveTime()));
                        list.add(watFacListBean);
                    }
                    return list;
                }

            }).subscribeOn(Schedulers.io());
        } else {//服务器
            // This is a different endpoint from the one used by getWatFacListBean.
            GetRequest getRequest = EasyHttp.get("building/facility/myAddOrCheckListFacility")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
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
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            List<WatFacListBean> list = null;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String beanList = contentObj.getString("list");
                                // getInt throws when "total" is missing, failing the stream even
                                // if "list" is present.
                                int total = contentObj.getInt("total");
                                // Totals are stored under the WATFAC keys. Statuses outside 0 to 3
                                // update nothing.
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

                                // An empty "list" value gives an empty list.
                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(beanList, new TypeToken<List<WatFacListBean>>() {

                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                                return list;
                            } else {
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
        // Pending sewage uploads are read from the local cache. Paging is not used and every match
        // is returned.
        if (valueStatus == 3) {//离线本地缓存
            return Observable.fromCallable(new Callable<List<SewageListBean>>() {
                @Override
                public List<SewageListBean> call() throws Exception {
                    List<SewageListBean> list = new ArrayList<>();
                    HashMap<String, String> dynamicParams = new HashMap<>();
                    HashMap<String, String> likeParams = new HashMap<>();
                    HashMap<String, List<String>> inParams = new HashMap<>();
                    String myTaskId = MyTaskManager.getInstance().getMyTaskId();
                    dynamicParams.put("userId", userId);
                    dynamicParams.put("type", "5");
                    dynamicParams.put("taskId", myTaskId);
                    dynamicParams.put("modifyStatus", "1");
                    // qlbh and qlmc become partial-match filters. qlmc is matched against the
                    // cached titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        likeParams.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {//模糊设施名称查询
                        likeParams.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> taskBeansByUserId = mAttributesLocalDataSource.getTaskBeansByUserId(dynamicParams, likeParams, inParams);
                    // Newest saveTime first, with null entries at the end.
                    Collections.sort(taskBeansByUserId, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime()); // 逆序（新到旧）
                        }
                    });
                    // The stored JSON is parsed first. Cache values then replace bh, isAdd,
                    // status, usfl and dcsj.
                    for (SubmitBean ts : taskBeansByUserId) {
                        SewageListBean watFacListBean = GsonUtils.getObject(ts.getJson(), SewageListBean.class);
                        watFacListBean.setBh(ts.getBh());
                        watFacListBean.setIsAdd(BooleanAddToInt(ts.isAdd()));
                        watFacListBean.setStatus(StringStatusToInt(ts.getStatus()));
                        // sfsc must be numeric, or parseInt fails the whole list.
                        watFacListBean.setUsfl(Integer.parseInt(ts.getSfsc()));
                        watFacListBean.setDcsj(String.valueOf(ts.getSaveTime()));
                        list.add(watFacListBean);
                    }
                    return list;
                }

            }).subscribeOn(Schedulers.io());
        } else {//服务器
            GetRequest getRequest = EasyHttp.get("sewage/mySewageList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (valueStatus >= 0) {
                getRequest.params("status", String.valueOf(valueStatus));
            }
            //任务ID
            String myTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(myTaskId)) {
                getRequest.params("taskId", myTaskId);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    getRequest.params(param.getKey(), param.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // An HTTP error body is read as a normal response. Any other failure
                            // becomes "", which JSONObject rejects.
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
                            // A missing "success" or "message" key throws and fails the stream.
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            List<SewageListBean> list = null;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String beanList = contentObj.getString("list");
                                // A successful response must include "total", or getInt throws.
                                int total = contentObj.getInt("total");
                                // Totals are stored under the SEWAGE keys. Statuses outside 0 to 3
                                // update nothing.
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

                                // An empty "list" value gives an empty list.
                                if (TextUtils.isEmpty(beanList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(beanList, new TypeToken<List<SewageListBean>>() {

                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                                return list;
                            } else {
                                // A response with success false yields an empty list rather than
                                // an error.
                                list = new ArrayList<>();
                                return list;
                            }

                        }
                    })

                    .subscribeOn(Schedulers.io());
        }

    }
}
