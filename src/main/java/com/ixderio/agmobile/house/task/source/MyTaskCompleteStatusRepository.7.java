package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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
 * Repository behind the completed-task lists for four object kinds. Each method takes one of two
 * paths by status: status 3 reads the local store, and any other value pages through a server GET.
 * Both paths emit a single list on the io scheduler.
 */
public class MyTaskCompleteStatusRepository {
    /**
     * The user id is read once, when the repository is built. A later change of the logged-in user
     * is not seen by an existing instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * The page and rows arguments are used only by the remote path. The local path returns every
     * match in one emission. Entries in params with null values are skipped on the remote path.
     * The local path reads only the qlbh and qlmc entries from params.
     */
    public Observable<List<UroadDetailInfoBean>> getUroadTaskList(int page, int rows, int status,
                                                                  Map<String, String> params) {
        // status 3: records not yet uploaded are read from the local store
        if (status == 3) {
            // The local read runs inside fromCallable. An exception thrown while querying or
            // mapping reaches the subscriber as onError, not as a partial list.
            return Observable.fromCallable(new Callable<List<UroadDetailInfoBean>>() {
                @Override
                public List<UroadDetailInfoBean> call() throws Exception {
                    List<UroadDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, String> numberRequestMap = new HashMap<>();

                    // The task id is put into the local filter as is, even when it is empty. The
                    // remote path adds it only when it is non-empty.
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // These four keys always restrict the local query. The user id is the one
                    // captured when the repository was built.
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    // A search filter is added only when it is non-empty, so null or "" means no
                    // filter. The qlmc parameter is matched against the titleName column, not a
                    // qlmc column.
                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    // numberRequestMap is passed empty, so no numeric filter applies here.
                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    // Newest records come first, ordered by save time in descending order. For
                    // example, save times 100, 300 and 200 come out as 300, 200, 100.
                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            // Null entries sort after all non-null ones, and two nulls compare as
                            // equal.
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    // Each stored record holds the bean as JSON. Fields that live on the
                    // SubmitBean rather than in that JSON are copied back after parsing.
                    for (SubmitBean bean : tempResult) {
                        UroadDetailInfoBean uroadDetailInfoBean = GsonUtils.getObject(bean.getJson(), UroadDetailInfoBean.class);
                        uroadDetailInfoBean.setBh(bean.getBh());
                        uroadDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        uroadDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // sfsc is passed through unconverted here. The other three list methods
                        // parse it with Integer.parseInt.
                        uroadDetailInfoBean.setUsfl(bean.getSfsc());
                        // The survey time shown for a local record is its save time turned into a
                        // decimal string.
                        uroadDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(uroadDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // The base URL comes from HouseUrlManager at call time, so a change there applies to
            // the next request.
            GetRequest getRequest = EasyHttp.get("uroad/myUroadTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            // A negative status leaves out the status parameter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            // Caller parameters are added after the paging, status and task id parameters.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // Error handling first turns a failure into a response string, so that one parser in
            // map handles both success and error bodies.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // For an HTTP error status, the server's error body is parsed as if it
                            // were a normal reply. A JSON body with success=false then becomes an
                            // empty list.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            // Any other failure becomes "". new JSONObject("") throws
                            // JSONException in map, so such errors still reach the subscriber.
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<UroadDetailInfoBean>>() {
                        @Override
                        public List<UroadDetailInfoBean> apply(String s) throws Exception {
                            List<UroadDetailInfoBean> result = null;
                            // The reply must be a JSON object. getBoolean and getString throw
                            // JSONException when "success" or "message" is missing.
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // The message value is not used. The call still requires the key to be
                            // present.
                            jsonObject.getString("message");
                            if (success) {
                                // Android's getString returns the text of a nested object.
                                // Re-parsing it therefore accepts "content" both as an object and
                                // as a JSON-encoded string. The same holds for "list" below, which
                                // Gson then parses from its text.
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                // total is the server-side count for this status, not the size of
                                // this page.
                                int total = tempJson.getInt("total");

                                // The count is stored under a key per kind and status. A negative
                                // status, or a status above 3, stores nothing.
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

                                // An empty list value gives an empty result without calling Gson.
                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    // A Gson parse failure is only logged here, not thrown.
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<UroadDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                // success=false gives an empty list and leaves the stored totals
                                // unchanged.
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same two paths as getUroadTaskList. Here the remote endpoint is track/myTrackTaskList and
     * totals go under the TRACK_ keys.
     */
    public Observable<List<TrackDetailInfoBean>> getTrackTaskList(int page, int rows, int status,
                                                                  Map<String, String> params) {
        // Status 3 reads records not yet uploaded from the local store, with the same filter keys,
        // search mapping and newest-first order as the uroad list.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<TrackDetailInfoBean>>() {
                @Override
                public List<TrackDetailInfoBean> call() throws Exception {
                    List<TrackDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, String> numberRequestMap = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        TrackDetailInfoBean uroadDetailInfoBean = GsonUtils.getObject(bean.getJson(), TrackDetailInfoBean.class);
                        uroadDetailInfoBean.setBh(bean.getBh());
                        uroadDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        uroadDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Integer.parseInt throws NumberFormatException when sfsc is null or not a
                        // decimal integer. That ends the whole emission with onError.
                        uroadDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        uroadDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(uroadDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // Paging, status and task id parameters follow the same rules as the uroad request.
            GetRequest getRequest = EasyHttp.get("track/myTrackTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies are parsed like normal replies. Other failures fall through to a
            // JSON parse error in map.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<TrackDetailInfoBean>>() {
                        @Override
                        public List<TrackDetailInfoBean> apply(String s) throws Exception {
                            List<TrackDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            // As with the uroad list, a false success yields an empty list, and
                            // "content" and "list" may each arrive as an object or as encoded
                            // text.
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                int total = tempJson.getInt("total");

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

                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<TrackDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same structure as the other list methods. The remote endpoint is defence/myDefenceList and
     * totals go under the DEFENCE keys listed below.
     */
    public Observable<List<DefenceDetailInfoBean>> getDefenceTaskList(int page, int rows, int status,
                                                                      Map<String, String> params) {
        // Status 3 reads records not yet uploaded from the local store with the shared local
        // filter.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<DefenceDetailInfoBean>>() {
                @Override
                public List<DefenceDetailInfoBean> call() throws Exception {
                    List<DefenceDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, String> numberRequestMap = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        DefenceDetailInfoBean defenceDetailInfoBean = GsonUtils.getObject(bean.getJson(), DefenceDetailInfoBean.class);
                        defenceDetailInfoBean.setBh(bean.getBh());
                        defenceDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        defenceDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Integer.parseInt throws NumberFormatException when sfsc is null or
                        // non-numeric. That fails the whole local list.
                        defenceDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        defenceDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(defenceDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // The remote request follows the same parameter rules as the other three methods.
            GetRequest getRequest = EasyHttp.get("defence/myDefenceList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies go through the same parser. Other failures reach the subscriber as
            // a JSON parse error.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<DefenceDetailInfoBean>>() {
                        @Override
                        public List<DefenceDetailInfoBean> apply(String s) throws Exception {
                            List<DefenceDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                int total = tempJson.getInt("total");

                                // Totals are stored only for status 0 to 3, each under its own
                                // key.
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

                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<DefenceDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * List for the LifeRefuseBuilding beans. Status 3 reads the local store and other values call
     * guards/myWtsProposedTaskList. Totals are keyed with the SANIBUILDING prefix.
     */
    public Observable<List<LifeRefuseBuildingDetailInfoBean>> getSaniBuildingTaskList(int page, int rows, int status,
                                                                                      Map<String, String> params) {
        // Status 3 reads records not yet uploaded from the local store with the same filter keys
        // and newest-first order.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<LifeRefuseBuildingDetailInfoBean>>() {
                @Override
                public List<LifeRefuseBuildingDetailInfoBean> call() throws Exception {
                    List<LifeRefuseBuildingDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> kRequestMap = new HashMap<>();
                    HashMap<String, String> columnRequestMap = new HashMap<>();
                    HashMap<String, String> numberRequestMap = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    kRequestMap.put("userId", userId);
                    kRequestMap.put("type", "5");
                    kRequestMap.put("taskId", taskId);
                    kRequestMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(params.get("qlbh"))) {
                        columnRequestMap.put("qlbh", params.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(params.get("qlmc"))) {
                        columnRequestMap.put("titleName", params.get("qlmc"));
                    }

                    List<SubmitBean> tempResult = mAttributesLocalDataSource.getTaskBeansByUserId(kRequestMap, columnRequestMap, numberRequestMap);

                    Collections.sort(tempResult, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean bean1, SubmitBean bean2) {
                            if (bean1 == null && bean2 == null) return 0;
                            if (bean1 == null) return 1;
                            if (bean2 == null) return -1;
                            return Long.compare(bean2.getSaveTime(), bean1.getSaveTime());
                        }
                    });
                    for (SubmitBean bean : tempResult) {
                        LifeRefuseBuildingDetailInfoBean saniBuildDetailInfoBean = GsonUtils.getObject(bean.getJson(), LifeRefuseBuildingDetailInfoBean.class);
                        saniBuildDetailInfoBean.setBh(bean.getBh());
                        saniBuildDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        saniBuildDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // sfsc. That ends the local emission with onError.
                        saniBuildDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        saniBuildDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(saniBuildDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // The remote request follows the same paging, status, task id and parameter rules as
            // the other lists.
            GetRequest getRequest = EasyHttp.get("guards/myWtsProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(page))
                    .params("pageSize", String.valueOf(rows));
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // HTTP error bodies are parsed as replies. Any other failure surfaces as a JSON parse
            // error in map.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            }

                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LifeRefuseBuildingDetailInfoBean>>() {
                        @Override
                        public List<LifeRefuseBuildingDetailInfoBean> apply(String s) throws Exception {
                            List<LifeRefuseBuildingDetailInfoBean> result = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject tempJson = new JSONObject(content);
                                String items = tempJson.getString("list");
                                int total = tempJson.getInt("total");

                                // The count is stored only for status 0 to 3. A false success
                                // leaves all stored counts unchanged.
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

                                if (TextUtils.isEmpty(items)) {
                                    result = new ArrayList<>();
                                } else {
                                    try {
                                        result = new Gson().fromJson(items, new TypeToken<List<LifeRefuseBuildingDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                result = new ArrayList<>();
                            }

                            return result;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

}
