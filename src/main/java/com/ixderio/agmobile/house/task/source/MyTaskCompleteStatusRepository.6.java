package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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
 * Loads "my task" lists for four facility types. Status 3 reads rows that were saved on the device
 * but not yet uploaded, and every other status pages through the server.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built. An instance keeps querying local rows for the user
     * who was logged in at that moment.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * Incineration plant tasks. examineStatus 3 reads the local store and ignores pageNum and
     * pageSize. Other values query the server one page at a time.
     */
    public Observable<List<WtsIncinerationPlantDetailInfoBean>> getWtsIncinerationPlantTaskList(
            int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        // 3: completed locally but not uploaded yet, read from the local store
        if (examineStatus == 3) {
            // fromCallable defers the local query until subscription, and subscribeOn moves it off
            // the caller's thread. An exception thrown inside call() ends the stream with an
            // error.
            return Observable.fromCallable(new Callable<List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> call() throws Exception {
                    List<WtsIncinerationPlantDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> updateMap = new HashMap<>();
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    // Put even when the current task id is null or empty. The remote branch below
                    // leaves taskId out in that case, so the two branches filter differently when
                    // no task is selected.
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    // A search field is added only when it is non-empty, so an empty or absent
                    // field does not filter anything.
                    if (!TextUtils.isEmpty(params.get("wtsincinerationplantbh"))) {
                        whereMap.put("wtsincinerationplantbh", params.get("wtsincinerationplantbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("wtsincinerationplantmc"))) {
                        // The name search is matched against the local titleName column, not a
                        // column named after the parameter.
                        whereMap.put("titleName", params.get("wtsincinerationplantmc"));
                    }
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    // Sorts the unuploaded rows newest first by saveTime, with null entries at the
                    // end. For example, saveTimes 100, 300, 200 come out as 300, 200, 100.
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    // The result keeps the sorted order, so the newest saved row is first.
                    for (SubmitBean submitBean : mSubmitBeans) {
                        // 设施详细信息
                        WtsIncinerationPlantDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), WtsIncinerationPlantDetailInfoBean.class);
                        // These assignments must follow deserialization. They overwrite whatever
                        // the stored JSON held with the values tracked on the SubmitBean.
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc is passed through unchanged here, while the refuse and landfill
                        // lists parse it to an int.
                        mDetailBean.setUsfl(submitBean.getSfsc());
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // pageNum and pageSize are sent as decimal strings, so page 1 of size 20 sends "1" and
            // "20".
            GetRequest getRequest = EasyHttp.get("guards/myWtsIncinerationPlantTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative examineStatus sends no status parameter, so the server applies no status
            // filter.
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            // The task filter is sent only when a task is selected.
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            // Caller parameters are forwarded verbatim after the fixed ones, and entries with null
            // values are dropped. Their keys go to the server as they are, unlike the local
            // branch, which maps them to its own columns.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // Turns an HTTP error into its response body, so a server reply like
            // {"success":false,...} still reaches the map below and becomes an empty list. Any
            // other failure is turned into "", which new JSONObject("") rejects, so the stream
            // still ends in an error.
            return getRequest.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
                        // The error body can be read only once, and it is consumed here.
                        String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(errorString);
                    }
                    return Observable.just("");
                }
            }).map(new Function<String, List<WtsIncinerationPlantDetailInfoBean>>() {
                @Override
                public List<WtsIncinerationPlantDetailInfoBean> apply(String data) throws Exception {
                    List<WtsIncinerationPlantDetailInfoBean> mListDetailBean;
                    // getBoolean, getString and getInt throw JSONException when a key is missing
                    // or of the wrong type. A reply without "success", "message", "content",
                    // "list" or "total" therefore fails the stream instead of producing a list.
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    // The value is discarded. The call only makes a missing "message" key fail the
                    // parse.
                    jsonObject.getString("message");

                    if (success) {
                        // "content" is read as a string and parsed again, so the nested object has
                        // to serialize back to valid JSON.
                        String content = jsonObject.getString("content");
                        JSONObject jsonObject2 = new JSONObject(content);
                        String list = jsonObject2.getString("list");
                        int total = jsonObject2.getInt("total");

                        // The total is stored under a per-type, per-status key before the list is
                        // parsed, so the counter updates even if the list turns out empty. A
                        // status with no case here, such as -1, records no total.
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

                        // An empty "list" string yields an empty list, not null.
                        if (!TextUtils.isEmpty(list)) {
                            Gson gson = new Gson();
                            mListDetailBean = gson.fromJson(list, new TypeToken<List<WtsIncinerationPlantDetailInfoBean>>() {
                            }.getType());
                        } else {
                            mListDetailBean = new ArrayList<>();
                        }
                    } else {
                        mListDetailBean = new ArrayList<>();
                    }
                    return mListDetailBean;

                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Refuse-built tasks. It uses the same local/remote split as the incineration list, but
     * searches by qlbh and qlmc and fills dcsj from the local save time.
     */
    public Observable<List<LifeRefuseDetailInfoBean>> getSaniBuildedTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<LifeRefuseDetailInfoBean>>() {

                @Override
                public List<LifeRefuseDetailInfoBean> call() throws Exception {
                    List<LifeRefuseDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> updateMap = new HashMap<>();
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    // Matches on headMap fields and whereMap filters. updateMap is passed empty.
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        LifeRefuseDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), LifeRefuseDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws NumberFormatException. That stops the
                        // whole local list, not just this row.
                        mDetailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // dcsj is the save time written as a decimal string, so a saveTime of 42
                        // becomes "42".
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // The endpoint differs per facility type. The status, taskId and parameter handling
            // are identical to the incineration list.
            GetRequest getRequest = EasyHttp.get("guards/myWtsBuiltTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorString);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LifeRefuseDetailInfoBean>>() {
                        @Override
                        public List<LifeRefuseDetailInfoBean> apply(String data) throws Exception {
                            List<LifeRefuseDetailInfoBean> mListDetailBean = null;
                            JSONObject jsonObject = new JSONObject(data);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject2 = new JSONObject(content);
                                String list = jsonObject2.getString("list");
                                int total = jsonObject2.getInt("total");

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
                                    // A malformed list is only logged, so mListDetailBean keeps
                                    // its initial null.
                                    try {
                                        Gson gson = new Gson();
                                        mListDetailBean = gson.fromJson(list, new TypeToken<List<LifeRefuseDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                } else {
                                    mListDetailBean = new ArrayList<>();
                                }
                            } else {
                                mListDetailBean = new ArrayList<>();
                            }
                            return mListDetailBean;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Landfill tasks. It has the same shape as the refuse-built list, with its own endpoint and
     * total keys.
     */
    public Observable<List<SaniFillDetailInfoBean>> getSaniFillTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<SaniFillDetailInfoBean>>() {
                @Override
                public List<SaniFillDetailInfoBean> call() throws Exception {
                    List<SaniFillDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> updateMap = new HashMap<>();
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        SaniFillDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), SaniFillDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // As in the refuse list, a null or non-numeric sfsc throws
                        // NumberFormatException and fails the whole local query.
                        mDetailBean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Same request shape as the other remote branches, against the landfill endpoint.
            GetRequest getRequest = EasyHttp.get("guards/myRubbishLandFillTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String errorString = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorString);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<SaniFillDetailInfoBean>>() {
                        @Override
                        public List<SaniFillDetailInfoBean> apply(String data) throws Exception {
                            List<SaniFillDetailInfoBean> mListDetailBean = null;
                            JSONObject jsonObject = new JSONObject(data);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject2 = new JSONObject(content);
                                String list = jsonObject2.getString("list");
                                int total = jsonObject2.getInt("total");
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
                                    // A parse failure is only logged, leaving mListDetailBean
                                    // null.
                                    try {
                                        Gson gson = new Gson();
                                        mListDetailBean = gson.fromJson(list, new TypeToken<List<SaniFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                } else {
                                    mListDetailBean = new ArrayList<>();
                                }
                            } else {
                                mListDetailBean = new ArrayList<>();
                            }
                            return mListDetailBean;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Man tasks. It uses the same local/remote split, keeps sfsc unparsed like the incineration
     * list, and fills dcsj from the save time.
     */
    public Observable<List<ManDetailInfoBean>> getManTaskList(int pageNum, int pageSize, int examineStatus, Map<String, String> params) {
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<ManDetailInfoBean>>() {
                @Override
                public List<ManDetailInfoBean> call() throws Exception {
                    List<ManDetailInfoBean> mListDetailBean = new ArrayList<>();
                    HashMap<String, String> headMap = new HashMap<>();
                    HashMap<String, String> whereMap = new HashMap<>();
                    HashMap<String, String> updateMap = new HashMap<>();
                    String mTaskId = MyTaskManager.getInstance().getMyTaskId();
                    //查询条件
                    headMap.put("userId", userId);
                    headMap.put("type", "5");
                    headMap.put("taskId", mTaskId);
                    headMap.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        whereMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        whereMap.put("titleName", params.get("qlmc"));
                    }
                    List<SubmitBean> mSubmitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(headMap, whereMap, updateMap);
                    Collections.sort(mSubmitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // 根据saveTime排序
                            if (o1 == null && o2 == null) return 0;
                            if (o1 == null) return 1;
                            if (o2 == null) return -1;
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });
                    for (SubmitBean submitBean : mSubmitBeans) {
                        ManDetailInfoBean mDetailBean = GsonUtils.getObject(submitBean.getJson(), ManDetailInfoBean.class);
                        mDetailBean.setBh(submitBean.getBh());
                        mDetailBean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        mDetailBean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc is not parsed here, so a non-numeric value does not throw in this
                        // list.
                        mDetailBean.setUsfl(submitBean.getSfsc());
                        mDetailBean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        mListDetailBean.add(mDetailBean);
                    }
                    return mListDetailBean;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Same request shape as the other remote branches, against the man endpoint.
            GetRequest getRequest = EasyHttp.get("man/myManTaskList").baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0) {
                getRequest.params("status", String.valueOf(examineStatus));
            }
            String mTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mTaskId)) {
                getRequest.params("taskId", mTaskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return getRequest.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                    if (throwable.getCause() instanceof HttpException) {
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
                    jsonObject.getString("message");

                    if (success) {
                        String content = jsonObject.getString("content");
                        JSONObject jsonObject2 = new JSONObject(content);
                        String list = jsonObject2.getString("list");
                        int total = jsonObject2.getInt("total");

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
                            // On a parse failure the exception is logged and the result is set to
                            // null explicitly.
                            try {
                                Gson gson = new Gson();
                                mListDetailBean = gson.fromJson(list, new TypeToken<List<ManDetailInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                                mListDetailBean = null;
                            }
                        } else {
                            mListDetailBean = new ArrayList<>();
                        }
                    } else {
                        mListDetailBean = new ArrayList<>();
                    }
                    return mListDetailBean;

                }
            }).subscribeOn(Schedulers.io());
        }
    }


}
