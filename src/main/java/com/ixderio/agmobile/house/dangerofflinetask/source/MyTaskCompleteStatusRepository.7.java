package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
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
 * description:我的任务--已完成任务列表的本地数据和服务器数据数据统一管理
 */
public class MyTaskCompleteStatusRepository{

    /**
     * Captured once, when the repository is built. A null current user throws here, and the id
     * stays that of the user logged in at construction even if the login changes later.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取uroad任务列表：examineStatus为3时读取本地未上传数据，否则请求服务器
     */
    public Observable<List<UroadDetailInfoBean>> getUroadTaskList(int pageNum, int size, int examineStatus, Map<String, String> params) {
        //本地未上传数据
        if (examineStatus == 3) {
            // Nothing reads the local store until subscription, and that work runs on the io
            // scheduler.
            return Observable.fromCallable(new Callable<List<UroadDetailInfoBean>>() {
                @Override
                public List<UroadDetailInfoBean> call() throws Exception {
                    List<UroadDetailInfoBean> dataList = new ArrayList<>();
                    HashMap<String, String> query = new HashMap<>();
                    HashMap attribute = new HashMap<>();
                    HashMap data = new HashMap<>();
                    // Read when the callable runs on subscription, not when this method is called.
                    // Unlike the server request, a null or empty taskId still goes into the local
                    // query.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    // params is also read at subscription, so changes made to the map before
                    // subscribing are seen. The qlmc filter is stored under the local key
                    // titleName, while qlbh keeps its own name.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(query, attribute, data);

                    //按照保存时间从新到旧进行排序
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            // Null entries sort to the end. The rest sort by saveTime, largest
                            // first. Long.compare avoids the overflow that casting a difference of
                            // two longs to int could give. Example: save times 100, 300, 200 come
                            // out as 300, 200, 100.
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

                    UroadDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        // Fields set below from the stored record override the same fields in its
                        // JSON: bh, isAdd, status, usfl and dcsj.
                        bean = GsonUtils.getObject(task.getJson(), UroadDetailInfoBean.class);
                        bean.setBh(task.getBh());
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // Here sfsc is passed as it is stored. The track, defence and building
                        // lists parse it to an int first.
                        bean.setUsfl(task.getSfsc());
                        // The save time is kept as its decimal string, e.g. 1234 becomes "1234".
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // pageNum and size are sent as given, with no range check.
            GetRequest request = EasyHttp.get("uroad/myUroadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            // A negative examineStatus sends no status parameter at all.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // Unlike the local branch, taskId is sent only when non-empty, and it is read when
            // this method is called, not on subscription.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Caller params go to the server under their own keys, so qlbh and qlmc keep their
            // names here. Null values are skipped, empty strings are sent.
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // Only HTTP failures keep their body. The server's error JSON is fed to the parser
            // below as if it were a normal reply, so an error body with success false ends as an
            // empty list, not an error. Any other failure becomes "", which the JSONObject
            // constructor rejects, so it still reaches the subscriber, now as a JSONException.
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    // string() reads the whole error body and closes it, so it can be read only
                    // once.
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<UroadDetailInfoBean>>) s -> {
                JSONObject backResult = new JSONObject(s);
                List<UroadDetailInfoBean> result;
                // getBoolean throws when "success" is missing or is neither a boolean nor the
                // string "true" or "false".
                boolean success = backResult.getBoolean("success");
                // The value is dropped, but getString throws when "message" is absent, so a reply
                // without it fails even when success is true.
                backResult.getString("message");
                if (success) {
                    // getString returns nested objects and arrays as their JSON text, so content
                    // and list parse whether the server sends them as quoted strings or as inline
                    // JSON.
                    String content = backResult.getString("content");
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
                    // getInt throws if total is missing or not numeric, failing the page even when
                    // list is valid. A numeric string such as "12" is accepted.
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

                    // An empty list string gives an empty result without calling Gson.
                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<UroadDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // A map function in RxJava 2 must not return null, so a list that Gson
                            // cannot parse ends the stream with a NullPointerException rather than
                            // delivering null.
                            result = null;
                        }
                    }
                } else {
                    // A reply with success false reaches the subscriber as an empty list, not as
                    // an error, and leaves the stored counts as they were.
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
            // Same local flow as the uroad list, except that sfsc is parsed to an int.
            return Observable.fromCallable(new Callable<List<TrackDetailInfoBean>>() {
                @Override
                public List<TrackDetailInfoBean> call() throws Exception {
                    List<TrackDetailInfoBean> dataList = new ArrayList<>();
                    HashMap<String, String> query = new HashMap<>();
                    HashMap attribute = new HashMap<>();
                    HashMap data = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

                    // Same query as the uroad list, so it returns the same stored records with
                    // type 5 for this user and task.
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
                            // Same ordering as the uroad list: newest saveTime first, nulls last.
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    TrackDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        bean = GsonUtils.getObject(task.getJson(), TrackDetailInfoBean.class);
                        bean.setBh(task.getBh());
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // Integer.parseInt throws NumberFormatException on a null or non-numeric
                        // sfsc, which fails the whole local list, not only this row.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Same request rules as the uroad list. Only the path and the count keys differ.
            GetRequest request = EasyHttp.get("track/myTrackTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // Same error handling as the uroad list. HTTP error bodies are parsed, and any other
            // failure surfaces as a JSONException.
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<TrackDetailInfoBean>>) s -> {
                JSONObject backResult = new JSONObject(s);
                List<TrackDetailInfoBean> result;
                // getBoolean throws when "success" is missing or not boolean-like, so such a reply
                // fails the page.
                boolean success = backResult.getBoolean("success");
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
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

                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<TrackDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As in the uroad list, this null ends the stream with a
                            // NullPointerException.
                            result = null;
                        }
                    }
                } else {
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
            // Same local flow as the track list, including the int parsing of sfsc.
            return Observable.fromCallable(new Callable<List<DefenceDetailInfoBean>>() {
                @Override
                public List<DefenceDetailInfoBean> call() throws Exception {
                    List<DefenceDetailInfoBean> dataList = new ArrayList<>();
                    HashMap<String, String> query = new HashMap<>();
                    HashMap attribute = new HashMap<>();
                    HashMap data = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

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

                    DefenceDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        bean = GsonUtils.getObject(task.getJson(), DefenceDetailInfoBean.class);
                        bean.setBh(task.getBh());
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // NumberFormatException on a null or non-numeric sfsc fails the whole
                        // local list.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    return dataList;

                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Same request rules as the uroad list. Only the path and the count keys differ.
            GetRequest request = EasyHttp.get("defence/myDefenceList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // Same error handling as the uroad list.
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<DefenceDetailInfoBean>>) s -> {
                JSONObject backResult = new JSONObject(s);
                List<DefenceDetailInfoBean> result;
                // getBoolean throws when "success" is missing or not boolean-like.
                boolean success = backResult.getBoolean("success");
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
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

                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<DefenceDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As above, returning null from map ends the stream with an error.
                            result = null;
                        }
                    }
                } else {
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
            // Same local flow as the track list, including the int parsing of sfsc.
            return Observable.fromCallable(new Callable<List<LifeRefuseBuildingDetailInfoBean>>() {
                @Override
                public List<LifeRefuseBuildingDetailInfoBean> call() throws Exception {
                    List<LifeRefuseBuildingDetailInfoBean> dataList = new ArrayList<>();
                    HashMap<String, String> query = new HashMap<>();
                    HashMap attribute = new HashMap<>();
                    HashMap data = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    query.put("userId", userId);
                    query.put("type", "5");
                    query.put("taskId", taskId);
                    query.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        attribute.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        attribute.put("titleName", params.get("qlmc"));
                    }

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

                    LifeRefuseBuildingDetailInfoBean bean;
                    for (SubmitBean task : submitBeans) {
                        bean = GsonUtils.getObject(task.getJson(), LifeRefuseBuildingDetailInfoBean.class);
                        bean.setBh(task.getBh());
                        bean.setIsAdd(BooleanAddToInt(task.isAdd()));
                        bean.setStatus(StringStatusToInt(task.getStatus()));
                        // NumberFormatException on a null or non-numeric sfsc fails the whole
                        // local list.
                        bean.setUsfl(Integer.parseInt(task.getSfsc()));
                        bean.setDcsj(String.valueOf(task.getSaveTime()));
                        dataList.add(bean);
                    }
                    return dataList;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Same request rules as the uroad list. Only the path and the count keys differ.
            GetRequest request = EasyHttp.get("guards/myWtsProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(size));

            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // taskId
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                if (stringStringEntry.getValue() != null) {
                    request.params(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            // Same error handling as the uroad list.
            return request.execute(String.class).onErrorResumeNext((Function<Throwable, ObservableSource<? extends String>>) throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }).map((Function<String, List<LifeRefuseBuildingDetailInfoBean>>) s -> {
                JSONObject backResult = new JSONObject(s);
                List<LifeRefuseBuildingDetailInfoBean> result;
                // getBoolean throws when "success" is missing or not boolean-like.
                boolean success = backResult.getBoolean("success");
                backResult.getString("message");
                if (success) {
                    String content = backResult.getString("content");
                    JSONObject jsonObject = new JSONObject(content);
                    String list = jsonObject.getString("list");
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

                    if (TextUtils.isEmpty(list)) {
                        result = new ArrayList<>();
                    } else {
                        try {
                            Gson gson = new Gson();
                            result = gson.fromJson(list, new TypeToken<List<LifeRefuseBuildingDetailInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            LogUtil.d(e);
                            // As above, returning null from map ends the stream with an error.
                            result = null;
                        }
                    }
                } else {
                    result = new ArrayList<>();
                }
                return result;
            }).subscribeOn(Schedulers.io());
        }
    }
}
