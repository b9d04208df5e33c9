package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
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
 * Supplies the "my task" lists for four facility kinds. Status 3 (not uploaded) is read from local
 * submit records; other statuses are paged from the server. Every list is built off the calling
 * thread, on the io scheduler.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built. Local queries keep using the user logged in at that
     * moment, even if the login changes later.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取筛选的我的维护任务列表（垃圾焚烧厂）
     *
     * @param examineStatus   0:待核查；1：核查中；2：已核查；3：未上传
     * @param requestOptional 附加的查询条件
     */
    public Observable<List<WtsIncinerationPlantDetailInfoBean>> getWtsIncinerationPlantTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> requestOptional) {
        // 未上传：读取本地保存的提交记录；其余状态：向服务器分页查询
        if (examineStatus == 3) {
            // fromCallable defers the database read until subscription, so each subscriber gets a
            // fresh query. A thrown exception reaches the subscriber as onError.
            return Observable.fromCallable(new Callable<List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> call() throws Exception {
                    List<WtsIncinerationPlantDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    // The required keys must all match. Filter keys are applied only when present.
                    // The extra map is always empty here.
                    HashMap<String, String> requestRequired = new HashMap<>();
                    HashMap<String, String> requestFilter = new HashMap<>();
                    HashMap<String, String> requestExtra = new HashMap<>();
                    // The task id goes into the local query even when null or empty, unlike the
                    // server branch, which leaves taskId out in that case.
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    // These fixed values are identical in all four local queries. Only the filter
                    // keys differ per facility kind.
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // Blank filter values are skipped, so an empty search field does not narrow
                    // the result. requestOptional must be non-null, or get() throws.
                    if (!TextUtils.isEmpty(requestOptional.get("wtsincinerationplantbh"))) {
                        requestFilter.put("wtsincinerationplantbh", requestOptional.get("wtsincinerationplantbh"));
                    }
                    // The name filter is stored under "titleName" in the local store, whatever key
                    // the caller used.
                    if (!TextUtils.isEmpty(requestOptional.get("wtsincinerationplantmc"))) {
                        requestFilter.put("titleName", requestOptional.get("wtsincinerationplantmc"));
                    }
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest first, with null records last. Saves at 200 and 100 come out as 200,
                    // 100. Swapping o1 and o2 in the compare would give oldest first.
                    Collections.sort(list, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null)
                                return 0;
                            if (o1 == null)
                                return 1;
                            if (o2 == null)
                                return -1;
                            // Long.compare is used instead of subtracting, so large time gaps
                            // cannot overflow the int result.
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : list) {
                        // The record's JSON gives the body. The fields set after it come from the
                        // SubmitBean columns and override any same-named values in that JSON.
                        WtsIncinerationPlantDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), WtsIncinerationPlantDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Here sfsc is passed as it is stored. Three of the lists parse it with
                        // Integer.parseInt instead.
                        bean.setUsfl(submitBean.getSfsc());
                        dangerDetailInfoBeans.add(bean);
                    }
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // The path is relative to the configured base URL. Paging is one-based or zero-based
            // only as the server defines it, since the values are forwarded unchanged.
            GetRequest get = EasyHttp.get("guards/myWtsIncinerationPlantTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status leaves the status parameter out of the request.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            // An empty or null task id leaves taskId out of the request.
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            // Caller filters are forwarded with their own keys. Null values are dropped, but empty
            // strings are still sent. The map must be non-null.
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error status is turned into a normal emission of the error body, so the map
            // step can read its "success" flag. Any other failure becomes "", which makes the
            // JSONObject constructor throw, so the stream ends with an error.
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
                    List<WtsIncinerationPlantDetailInfoBean> dangerDetailInfoList = null;
                    JSONObject jsonObject = new JSONObject(response);
                    // "success" and "message" are both required. A missing key makes getBoolean or
                    // getString throw a JSONException.
                    boolean result = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    // A response with success false yields an empty list, not an error.
                    if (result) {
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        // The server total is stored in MyTaskManager under a key per facility
                        // kind and status, for count display elsewhere. For example, status 0 with
                        // total 12 stores "12" under WTSINCINERATIONPLANT_UNINVEST.
                        int totalCount = contentObject.getInt("total");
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
                        // An empty "list" string gives an empty list.
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            dangerDetailInfoList = new ArrayList<>();
                        } else {
                            // In this list a Gson failure is not caught, so it surfaces as
                            // onError.
                            dangerDetailInfoList = new Gson().fromJson(dangerDetailInfoListString, new TypeToken<List<WtsIncinerationPlantDetailInfoBean>>() {
                            }.getType());

                        }

                    } else {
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
            // Same local read as the incineration list, filtered by qlbh and qlmc.
            return Observable.fromCallable(new Callable<List<LifeRefuseDetailInfoBean>>() {
                @Override
                public List<LifeRefuseDetailInfoBean> call() throws Exception {
                    List<LifeRefuseDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    HashMap<String, String> requestRequired = new HashMap<>();
                    HashMap<String, String> requestFilter = new HashMap<>();
                    HashMap<String, String> requestExtra = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    // Blank values are skipped. The name value is stored under "titleName".
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, null records last.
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
                    // JSON body first, then the SubmitBean columns override bh, isAdd, status,
                    // usfl and dcsj.
                    for (SubmitBean submitBean : list) {
                        LifeRefuseDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), LifeRefuseDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // sfsc, which fails the whole Observable.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj receives the save time as a decimal string of the long value.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));//保存时间
                        dangerDetailInfoBeans.add(bean);
                    }
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // This server path and the bean type come from the method's own wiring. The totals are
            // keyed under SANIBUILDED_*.
            GetRequest get = EasyHttp.get("guards/myWtsBuiltTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // Negative status and empty task id are left out, as in the incineration list.
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error body is parsed as a response. Other errors become "" and fail the JSON
            // parse.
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
                    List<LifeRefuseDetailInfoBean> detailBeanList = null;
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        int totalCount = contentObject.getInt("total");
                        // The total is cached per status under a SANIBUILDED_* key.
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
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            detailBeanList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged here rather than thrown, unlike the
                            // incineration list.
                            try {
                                detailBeanList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<LifeRefuseDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                            }
                        }

                    } else {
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
            // Same local read, filtered by qlbh and qlmc into qlbh and titleName.
            return Observable.fromCallable(new Callable<List<SaniFillDetailInfoBean>>() {
                @Override
                public List<SaniFillDetailInfoBean> call() throws Exception {
                    List<SaniFillDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    HashMap<String, String> requestRequired = new HashMap<>();
                    HashMap<String, String> requestFilter = new HashMap<>();
                    HashMap<String, String> requestExtra = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, null records last.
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
                        SaniFillDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), SaniFillDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // Integer.parseInt throws for a null or non-numeric sfsc, which fails the
                        // whole Observable.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj receives the save time as a decimal string.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));//保存时间
                        dangerDetailInfoBeans.add(bean);
                    }
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Landfill tasks are paged from the server. The totals are keyed under SANIFILL_*.
            GetRequest get = EasyHttp.get("guards/myRubbishLandFillTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error body is parsed as a response. Other errors become "" and fail the JSON
            // parse.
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
                    List<SaniFillDetailInfoBean> detailBeanList = null;
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        int totalCount = contentObject.getInt("total");
                        // The total is cached per status under a SANIFILL_* key.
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
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            detailBeanList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged rather than thrown.
                            try {
                                detailBeanList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<SaniFillDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                            }
                        }

                    } else {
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
            // Same local read, filtered by qlbh and qlmc into qlbh and titleName.
            return Observable.fromCallable(new Callable<List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> call() throws Exception {
                    List<ManDetailInfoBean> dangerDetailInfoBeans = new ArrayList<>();
                    HashMap<String, String> requestRequired = new HashMap<>();
                    HashMap<String, String> requestFilter = new HashMap<>();
                    HashMap<String, String> requestExtra = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    requestRequired.put("userId", userId);
                    requestRequired.put("type", "5");
                    requestRequired.put("taskId", taskid);
                    requestRequired.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(requestOptional.get("qlbh"))) {
                        requestFilter.put("qlbh", requestOptional.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(requestOptional.get("qlmc"))) {
                        requestFilter.put("titleName", requestOptional.get("qlmc"));
                    }
                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(requestRequired, requestFilter, requestExtra);
                    // Newest save time first, null records last.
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
                        ManDetailInfoBean bean = GsonUtils.getObject(submitBean.getJson(), ManDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc is passed as stored, without parseInt, so a non-numeric value does
                        // not throw at this point.
                        bean.setUsfl(submitBean.getSfsc());
                        // dcsj receives the save time as a decimal string.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        dangerDetailInfoBeans.add(bean);
                    }
                    return dangerDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // This path differs from the other three lists. The totals are keyed under MAN_*.
            GetRequest get = EasyHttp.get("man/myManTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                get.params("status", String.valueOf(examineStatus));
            }
            String taskid = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskid)) {
                get.params("taskId", taskid);
            }
            for (Map.Entry<String, String> entry : requestOptional.entrySet()) {
                if (entry.getValue() != null) {
                    get.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error body is parsed as a response. Other errors become "" and fail the JSON
            // parse.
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
                    List<ManDetailInfoBean> dangerDetailInfoList = null;
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (result) {
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        String dangerDetailInfoListString = contentObject.getString("list");
                        int totalCount = contentObject.getInt("total");
                        // The total is cached per status under a MAN_* key.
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
                        if (TextUtils.isEmpty(dangerDetailInfoListString)) {
                            dangerDetailInfoList = new ArrayList<>();
                        } else {
                            // A Gson failure is logged rather than thrown.
                            try {
                                dangerDetailInfoList = new Gson().fromJson(dangerDetailInfoListString,
                                        new TypeToken<List<ManDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                            }
                        }

                    } else {
                        dangerDetailInfoList = new ArrayList<>();
                    }
                    return dangerDetailInfoList;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

}
