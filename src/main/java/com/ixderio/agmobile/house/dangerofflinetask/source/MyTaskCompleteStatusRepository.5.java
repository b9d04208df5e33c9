package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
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

/**
 * Loads the current user's task lists for four object kinds. Status 3 reads records saved on this
 * device; any other status pages through the server. Every method follows the same flow and
 * differs only in endpoint, search keys and total-cache prefix.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once, when the repository is built. Later local queries keep filtering by this user
     * even if another user logs in afterwards.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<GardenGreenDetailInfoBean>> getGardenGreenTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {

        // Status 3 returns every local record matching the current user and task; pageNo and
        // pageSize are ignored there. Both branches subscribe on the IO scheduler and leave the
        // observing thread to the caller.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<GardenGreenDetailInfoBean>>() {
                @Override
                public List<GardenGreenDetailInfoBean> call() throws Exception {
                    List<GardenGreenDetailInfoBean> listPosts = new ArrayList<>();

                    Map<String, String> requiredCondition = new HashMap<>();
                    Map<String, String> formatParams = new HashMap<>();
                    Map<String, String> mapBefore = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    requiredCondition.put("type", "5");
                    // The task id goes into the local filter even when null or empty. The remote
                    // branch leaves it out in that case.
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // The caller's qlmc is matched locally under the key titleName, while qlbh
                    // keeps its own name. Empty or absent values add no filter.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        formatParams.put("qlbh", params.get("qlbh"));
                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        formatParams.put("titleName", params.get("qlmc"));

                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    // Newest first by save time, with null entries last. For save times 100 and
                    // 200, the record saved at 200 comes first.
                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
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

                    for (SubmitBean submitBean : beans) {
                        GardenGreenDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), GardenGreenDetailInfoBean.class);
                        // Values held by the SubmitBean wrapper rather than its JSON are copied
                        // onto the parsed object. They overwrite whatever the JSON held for the
                        // same fields.
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws NumberFormatException. fromCallable
                        // turns that into onError, so one bad record fails the whole local list.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // The save time is passed on as a decimal string.
                        object.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        listPosts.add(object);
                    }

                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("gardens/myGardensTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // The task filter is sent only when a task id is set.
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            // Caller parameters are sent under their own names, and null values are skipped.
            // Unlike the local branch, qlmc is not renamed here.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // An HTTP error status has its error body emitted as an ordinary
                            // response, so the map below parses it. A body with "success": false
                            // then yields an empty list rather than an error.
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            // Any other failure becomes an empty string. new JSONObject("") throws
                            // JSONException, so network and timeout errors still reach the
                            // subscriber as onError, raised from map.
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GardenGreenDetailInfoBean>>() {
                        @Override
                        public List<GardenGreenDetailInfoBean> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is discarded, but getString throws JSONException when
                            // "message" is absent. A response without that key fails the stream
                            // even when success is true.
                            jsonObject.getString("message");

                            List<GardenGreenDetailInfoBean> listPosts;
                            if (success) {
                                // getString on a nested object returns its JSON text, which is
                                // parsed again here. "content" may arrive either as an object or
                                // as a string holding JSON.
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                // "list" and "total" are both required once success is true;
                                // either one missing throws and fails the stream.
                                int total = jsonObject_Content.getInt("total");

                                // The server total is cached per status under GARDEN_ keys. A
                                // status outside 0 to 3, such as a negative one, caches nothing.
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

                                // Only an empty string counts as no data. A "list" of [] is parsed
                                // by Gson into an empty list.
                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    try {
                                        listPosts = new Gson().fromJson(list, new TypeToken<List<GardenGreenDetailInfoBean>>() {
                                        }.getType());
                                    }catch (Exception e){
                                        LogUtil.d(e);
                                        // RxJava 2 does not let map emit null. After logging, a
                                        // malformed list still reaches the subscriber as a
                                        // NullPointerException error.
                                        listPosts=null;
                                    }
                                }
                            } else {
                                // success false yields an empty list and leaves the cached totals
                                // untouched.
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<OldTreeDetailInfoBean>> getOldTreeTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Same flow as getGardenGreenTaskList, against oldTrees/myOldTreesTaskList, with qlbh and
        // qlmc as search keys.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<OldTreeDetailInfoBean>>() {
                @Override
                public List<OldTreeDetailInfoBean> call() throws Exception {
                    List<OldTreeDetailInfoBean> listPosts = new ArrayList<>();

                    Map<String, String> requiredCondition = new HashMap<>();
                    Map<String, String> formatParams = new HashMap<>();
                    Map<String, String> mapBefore = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // qlmc is matched locally as titleName; empty values add no filter.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        formatParams.put("qlbh", params.get("qlbh"));
                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        formatParams.put("titleName", params.get("qlmc"));

                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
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

                    for (SubmitBean submitBean : beans) {
                        OldTreeDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), OldTreeDetailInfoBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc fails the whole local list with
                        // NumberFormatException.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        object.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        listPosts.add(object);
                    }

                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("oldTrees/myOldTreesTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // An HTTP error body is parsed like a normal response; any other
                            // failure becomes "" and fails in map.
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<OldTreeDetailInfoBean>>() {
                        @Override
                        public List<OldTreeDetailInfoBean> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Requires a "message" key even though the value is unused.
                            jsonObject.getString("message");

                            List<OldTreeDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                int total = jsonObject_Content.getInt("total");

                                // Totals are cached under OLDTREE_ keys; a negative status caches
                                // nothing.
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

                                if (TextUtils.isEmpty(list)) {
                                    listPosts = new ArrayList<>();
                                } else {
                                    try {
                                        listPosts = new Gson().fromJson(list, new TypeToken<List<OldTreeDetailInfoBean>>() {
                                        }.getType());
                                    }catch (Exception e){
                                        LogUtil.d(e);
                                        // A null list cannot be emitted from map, so a parse
                                        // failure still ends as an error.
                                        listPosts=null;
                                    }
                                }
                            } else {
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<KitchenScrapsDetailInfoBean>> getKwtpBuiltTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Same flow as getGardenGreenTaskList, against guards/mykwtpbuiltTaskList, with
        // kwtpbuiltbh and kwtpbuiltmc as search keys.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<KitchenScrapsDetailInfoBean>>() {
                @Override
                public List<KitchenScrapsDetailInfoBean> call() throws Exception {
                    List<KitchenScrapsDetailInfoBean> listPosts = new ArrayList<>();

                    Map<String, String> requiredCondition = new HashMap<>();
                    Map<String, String> formatParams = new HashMap<>();
                    Map<String, String> mapBefore = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // kwtpbuiltmc is matched locally as titleName; empty values add no filter.
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltbh")))
                        formatParams.put("kwtpbuiltbh", params.get("kwtpbuiltbh"));
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltmc")))
                        formatParams.put("titleName", params.get("kwtpbuiltmc"));

                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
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

                    for (SubmitBean submitBean : beans) {
                        KitchenScrapsDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), KitchenScrapsDetailInfoBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc fails the whole local list with
                        // NumberFormatException.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        listPosts.add(object);
                    }

                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("guards/mykwtpbuiltTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // An HTTP error body is parsed like a normal response; any other
                            // failure becomes "" and fails in map.
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<KitchenScrapsDetailInfoBean>>() {
                        @Override
                        public List<KitchenScrapsDetailInfoBean> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Requires a "message" key even though the value is unused.
                            jsonObject.getString("message");

                            List<KitchenScrapsDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                int total = jsonObject_Content.getInt("total");

                                // Totals are cached under KWTPBUILT_ keys; a negative status
                                // caches nothing.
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
                                    listPosts = new ArrayList<>();
                                } else {
                                    // A Gson parse failure here is not caught and reaches the
                                    // subscriber as onError.
                                    listPosts = new Gson().fromJson(list, new TypeToken<List<KitchenScrapsDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }

    //examineStatus如果=3的话查询本地数据，不为3查询服务器数据
    public Observable<List<KitchenwasteproposedDetailInfoBean>> getKwtpProposedTaskList(int pageNo, int pageSize, int examineStatus, Map<String, String> params) {
        // Same flow as getGardenGreenTaskList, against guards/myKwtpProposedTaskList, with
        // kwtpproposedbh and kwtpproposedmc as search keys.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<KitchenwasteproposedDetailInfoBean>>() {
                @Override
                public List<KitchenwasteproposedDetailInfoBean> call() throws Exception {
                    List<KitchenwasteproposedDetailInfoBean> listPosts = new ArrayList<>();

                    Map<String, String> requiredCondition = new HashMap<>();
                    Map<String, String> formatParams = new HashMap<>();
                    Map<String, String> mapBefore = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    requiredCondition.put("userId", userId);
                    requiredCondition.put("type", "5");
                    requiredCondition.put("taskId", taskId);
                    requiredCondition.put("modifyStatus", "1");

                    // kwtpproposedmc is matched locally as titleName; empty values add no filter.
                    if (!TextUtils.isEmpty(params.get("kwtpproposedbh")))
                        formatParams.put("kwtpproposedbh", params.get("kwtpproposedbh"));
                    if (!TextUtils.isEmpty(params.get("kwtpproposedmc")))
                        formatParams.put("titleName", params.get("kwtpproposedmc"));

                    List<SubmitBean> beans = mAttributesLocalDataSource.getTaskBeansByUserId(requiredCondition, formatParams, mapBefore);

                    Collections.sort(beans, new Comparator<SubmitBean>() {//按保存时间降序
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

                    for (SubmitBean submitBean : beans) {
                        KitchenwasteproposedDetailInfoBean object = GsonUtils.getObject(submitBean.getJson(), KitchenwasteproposedDetailInfoBean.class);
                        object.setBh(submitBean.getBh());
                        object.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        object.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc fails the whole local list with
                        // NumberFormatException.
                        object.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        listPosts.add(object);
                    }

                    return listPosts;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("guards/myKwtpProposedTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNo))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    request.params(entry.getKey(), entry.getValue());
            }

            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // An HTTP error body is parsed like a normal response; any other
                            // failure becomes "" and fails in map.
                            if (throwable.getCause() instanceof retrofit2.HttpException){
                                //HTTP错误时取出服务端返回的错误内容
                                String errorMessage=((retrofit2.HttpException)throwable.getCause()).response().errorBody().string();
                                return Observable.just(errorMessage);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<KitchenwasteproposedDetailInfoBean>>() {
                        @Override
                        public List<KitchenwasteproposedDetailInfoBean> apply(String s) throws Exception {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            // Requires a "message" key even though the value is unused.
                            jsonObject.getString("message");

                            List<KitchenwasteproposedDetailInfoBean> listPosts;
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObject_Content = new JSONObject(content);
                                String list = jsonObject_Content.getString("list");
                                int total = jsonObject_Content.getInt("total");

                                // Totals are cached under KWTPPROPOSED_ keys; a negative status
                                // caches nothing.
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
                                    listPosts = new ArrayList<>();
                                } else {
                                    // A Gson parse failure here is not caught and reaches the
                                    // subscriber as onError.
                                    listPosts = new Gson().fromJson(list, new TypeToken<List<KitchenwasteproposedDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                listPosts = new ArrayList<>();
                            }
                            return listPosts;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }
}
