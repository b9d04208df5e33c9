package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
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
 * Supplies the task lists for four kinds of surveyed objects. Each list comes either from the
 * server or, for status 3, from locally saved records, and all work is subscribed on the io
 * scheduler.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built, so this instance never sees a later change of login.
     * A current user must exist at that point, or getUserId is called on null.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取绿化任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<GardenGreenDetailInfoBean>> getGardenGreenTaskList(final int pageNum, int temPageSize,
                                                                              final int examineStatus, final Map<String, String> params) {
        // Status 3 never reaches the server; it is served from locally saved records. pageNum and
        // temPageSize are ignored here, so every matching record comes back in one list.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<GardenGreenDetailInfoBean>>() {
                @Override
                public List<GardenGreenDetailInfoBean> call() throws Exception {
                    List<GardenGreenDetailInfoBean> beans = new ArrayList<>();

                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, String> orWhere = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    // These fixed filters are the same in all four list methods; only the like
                    // conditions differ between them.
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    // Put in without the emptiness check the remote request uses, so the local
                    // query always carries the task id as read.
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // Only the two search keys are applied locally, and qlmc is matched against
                    // the stored titleName. Any other entry in params is ignored in this branch.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        likeWhere.put("qlbh", params.get("qlbh"));

                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        likeWhere.put("titleName", params.get("qlmc"));

                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    // Newest save first, e.g. save times 200 and 100 come out as 200, 100, and
                    // null entries go last. Long.compare avoids the overflow that subtracting two
                    // longs could give.
                    Collections.sort(list, new Comparator<SubmitBean>() {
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
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Each stored record's JSON becomes a bean, and then bh, the add flag, status,
                    // sfsc and save time from the record overwrite the matching bean fields.
                    for (SubmitBean temp : list) {
                        GardenGreenDetailInfoBean tem = GsonUtils.getObject(temp.getJson(), GardenGreenDetailInfoBean.class);

                        tem.setBh(temp.getBh());
                        tem.setIsAdd(BooleanAddToInt(temp.isAdd()));
                        tem.setStatus(StringStatusToInt(temp.getStatus()));
                        // sfsc must hold a decimal integer. A null or non-numeric value makes
                        // parseInt throw, fromCallable hands that to the subscriber as an error,
                        // and one bad record fails the whole list.
                        tem.setUsfl(Integer.parseInt(temp.getSfsc()));
                        // The save time is passed as its plain number text, e.g. 12345 becomes
                        // "12345".
                        tem.setDcsj(String.valueOf(temp.getSaveTime()));
                        beans.add(tem);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        // The server pages the list; pageNum and pageSize are sent as decimal strings.
        GetRequest request = EasyHttp.get("gardens/myGardensTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status sends no status parameter, so the server list is not filtered by
        // status.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // An empty task id is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        // Every non-null entry is sent as given, empty strings included. params must not be null
        // in either branch.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            // An HTTP error status is not passed on as an error. Its body is read
                            // as the reply text, so an error reply in the usual success/message
                            // envelope ends as an empty list below.
                            return Observable.just(exception.response().errorBody().string());
                        }
                        // Any other failure becomes an empty string, which new JSONObject cannot
                        // parse, so the subscriber still gets an error, now a JSONException
                        // instead of the original throwable.
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<GardenGreenDetailInfoBean>>() {
                    @Override
                    public List<GardenGreenDetailInfoBean> apply(String s) throws Exception {
                        List<GardenGreenDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing success, message, content, list or total key makes these reads
                        // throw, and the stream ends with an error.
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            // content and list are read with getString, which turns a nested
                            // object or array into its JSON text. The server may therefore send
                            // them either nested or as encoded strings, and both are parsed again
                            // below.
                            String content = jsonObject.getString("content");
                            JSONObject jsonObject1 = new JSONObject(content);
                            String list = jsonObject1.getString("list");
                            int total = jsonObject1.getInt("total");
                            // Stores the server's total under a key made of the list kind and the
                            // status. A negative status matches no case and stores nothing.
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
                            // An empty list text gives an empty list without calling Gson.
                            if (TextUtils.isEmpty(list)) {
                                return datas = new ArrayList<>();
                            }
                            // A Gson failure is caught and logged here instead of ending the
                            // stream.
                            try {
                                datas = new Gson().fromJson(list, new TypeToken<List<GardenGreenDetailInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                            }
                        } else {
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取古树任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<OldTreeDetailInfoBean>> getOldTreeTaskList(final int pageNum, int temPageSize, final int examineStatus, final Map<String, String> params) {
        // As in the garden list, status 3 is read from local records and the paging arguments are
        // ignored.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<OldTreeDetailInfoBean>>() {
                @Override
                public List<OldTreeDetailInfoBean> call() throws Exception {
                    List<OldTreeDetailInfoBean> beans = new ArrayList<>();

                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, String> orWhere = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // Only qlbh and qlmc are searched locally, with qlmc matched against
                    // titleName.
                    if (!TextUtils.isEmpty(params.get("qlbh")))
                        likeWhere.put("qlbh", params.get("qlbh"));

                    if (!TextUtils.isEmpty(params.get("qlmc")))
                        likeWhere.put("titleName", params.get("qlmc"));

                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    // Newest save first, with null entries last, as in the garden list.
                    Collections.sort(list, new Comparator<SubmitBean>() {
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
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    for (SubmitBean temp : list) {
                        OldTreeDetailInfoBean tem = GsonUtils.getObject(temp.getJson(), OldTreeDetailInfoBean.class);

                        tem.setBh(temp.getBh());
                        tem.setIsAdd(BooleanAddToInt(temp.isAdd()));
                        tem.setStatus(StringStatusToInt(temp.getStatus()));
                        // A non-numeric sfsc throws here and fails the whole local list.
                        tem.setUsfl(Integer.parseInt(temp.getSfsc()));
                        tem.setDcsj(String.valueOf(temp.getSaveTime()));
                        beans.add(tem);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }
        GetRequest request = EasyHttp.get("oldTrees/myOldTreesTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        // A negative status leaves the server list unfiltered by status.
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error body is parsed like a normal reply; any other failure
                        // becomes an empty string that the JSON parser rejects.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<OldTreeDetailInfoBean>>() {
                    @Override
                    public List<OldTreeDetailInfoBean> apply(String s) throws Exception {
                        List<OldTreeDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject jsonObject1 = new JSONObject(content);
                            String list = jsonObject1.getString("list");
                            int total = jsonObject1.getInt("total");
                            // Stores the server total under an OLDTREE key for the requested
                            // status; a negative status stores nothing.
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
                            if (TextUtils.isEmpty(list))
                                return datas = new ArrayList<>();
                            // A Gson failure is only logged, as in the garden list.
                            try {
                                datas = new Gson()
                                        .fromJson(list, new TypeToken<List<OldTreeDetailInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                                LogUtil.d(e);
                            }
                        } else {
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取已建厨余垃圾设施任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<KitchenScrapsDetailInfoBean>> getKwtpBuiltTaskList(final int pageNum, int temPageSize, final int examineStatus,
                                                                              final Map<String, String> params) {
        // Status 3 is read from local records; paging is ignored and all matches are returned.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<KitchenScrapsDetailInfoBean>>() {
                @Override
                public List<KitchenScrapsDetailInfoBean> call() throws Exception {
                    List<KitchenScrapsDetailInfoBean> beans = new ArrayList<>();

                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, String> orWhere = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // The built-facility number and name keys are searched locally, with the name
                    // matched against titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpbuiltbh")))
                        likeWhere.put("kwtpbuiltbh", params.get("kwtpbuiltbh"));

                    if (!TextUtils.isEmpty(params.get("kwtpbuiltmc")))
                        likeWhere.put("titleName", params.get("kwtpbuiltmc"));

                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    // Newest save first, with null entries last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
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
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Same mapping as the garden list, except that dcsj is not set from the save
                    // time.
                    for (SubmitBean temp : list) {
                        KitchenScrapsDetailInfoBean tem = GsonUtils.getObject(temp.getJson(), KitchenScrapsDetailInfoBean.class);

                        tem.setBh(temp.getBh());
                        tem.setIsAdd(BooleanAddToInt(temp.isAdd()));
                        tem.setStatus(StringStatusToInt(temp.getStatus()));
                        // A non-numeric sfsc throws here and fails the whole local list.
                        tem.setUsfl(Integer.parseInt(temp.getSfsc()));
                        beans.add(tem);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        GetRequest request = EasyHttp.get("guards/mykwtpbuiltTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error body is parsed like a normal reply; any other failure
                        // becomes an empty string that the JSON parser rejects.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<KitchenScrapsDetailInfoBean>>() {
                    @Override
                    public List<KitchenScrapsDetailInfoBean> apply(String s) throws Exception {
                        List<KitchenScrapsDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject jsonObject1 = new JSONObject(content);
                            String list = jsonObject1.getString("list");
                            int total = jsonObject1.getInt("total");
                            // Stores the server total under a KWTPBUILT key for the requested
                            // status; a negative status stores nothing.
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
                                return datas = new ArrayList<>();
                            }
                            // Unlike the garden and old tree lists, a Gson failure here is not
                            // caught, and the stream ends with an error.
                            datas = new Gson()
                                    .fromJson(list, new TypeToken<List<KitchenScrapsDetailInfoBean>>() {
                                    }.getType());
                        } else {
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取拟建厨余垃圾设施任务列表
     *
     * @param pageNum       页码
     * @param temPageSize   每页记录数
     * @param examineStatus 调查状态，负数为所有，3为未上传（从本地读取）
     * @param params        搜索条件map
     */
    public Observable<List<KitchenwasteproposedDetailInfoBean>> getKwtpProposedTaskList(final int pageNum, int temPageSize, final int examineStatus,
                                                                                        final Map<String, String> params) {
        // Status 3 is read from local records; paging is ignored and all matches are returned.
        if (examineStatus == 3) {
            // 未上传的数据从本地读取
            return Observable.fromCallable(new Callable<List<KitchenwasteproposedDetailInfoBean>>() {
                @Override
                public List<KitchenwasteproposedDetailInfoBean> call() throws Exception {
                    List<KitchenwasteproposedDetailInfoBean> beans = new ArrayList<>();

                    Map<String, String> queryWhere = new HashMap<>();
                    Map<String, String> likeWhere = new HashMap<>();
                    Map<String, String> orWhere = new HashMap<>();

                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    queryWhere.put("userId", userId);
                    queryWhere.put("type", "5");
                    queryWhere.put("taskId", taskId);
                    queryWhere.put("modifyStatus", "1");

                    // The proposed-facility number and name keys are searched locally, with the
                    // name matched against titleName.
                    if (!TextUtils.isEmpty(params.get("kwtpproposedbh")))
                        likeWhere.put("kwtpproposedbh", params.get("kwtpproposedbh"));

                    if (!TextUtils.isEmpty(params.get("kwtpproposedmc")))
                        likeWhere.put("titleName", params.get("kwtpproposedmc"));

                    List<SubmitBean> list = mAttributesLocalDataSource.getTaskBeansByUserId(queryWhere, likeWhere, orWhere);

                    // Newest save first, with null entries last.
                    Collections.sort(list, new Comparator<SubmitBean>() {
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
                            // 保存时间降序
                            return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                        }
                    });

                    // Same mapping as the garden list, except that dcsj is not set from the save
                    // time.
                    for (SubmitBean temp : list) {
                        KitchenwasteproposedDetailInfoBean tem = GsonUtils.getObject(temp.getJson(), KitchenwasteproposedDetailInfoBean.class);

                        tem.setBh(temp.getBh());
                        tem.setIsAdd(BooleanAddToInt(temp.isAdd()));
                        tem.setStatus(StringStatusToInt(temp.getStatus()));
                        // A non-numeric sfsc throws here and fails the whole local list.
                        tem.setUsfl(Integer.parseInt(temp.getSfsc()));
                        beans.add(tem);
                    }

                    return beans;
                }
            })
                    .subscribeOn(Schedulers.io());
        }

        GetRequest request = EasyHttp.get("guards/myKwtpProposedTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(temPageSize));
        if (examineStatus >= 0) {
            request.params("status", String.valueOf(examineStatus));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error body is parsed like a normal reply; any other failure
                        // becomes an empty string that the JSON parser rejects.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException exception = (HttpException) throwable.getCause();
                            return Observable.just(exception.response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<KitchenwasteproposedDetailInfoBean>>() {
                    @Override
                    public List<KitchenwasteproposedDetailInfoBean> apply(String s) throws Exception {
                        List<KitchenwasteproposedDetailInfoBean> datas = null;
                        JSONObject jsonObject = new JSONObject(s);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (isSuccess) {
                            String content = jsonObject.getString("content");
                            JSONObject jsonObject1 = new JSONObject(content);
                            String list = jsonObject1.getString("list");
                            int total = jsonObject1.getInt("total");
                            // Stores the server total under a KWTPPROPOSED key for the requested
                            // status; a negative status stores nothing.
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
                                return datas = new ArrayList<>();
                            }
                            // A Gson failure here is not caught, and the stream ends with an
                            // error.
                            datas = new Gson()
                                    .fromJson(list, new TypeToken<List<KitchenwasteproposedDetailInfoBean>>() {
                                    }.getType());
                        } else {
                            datas = new ArrayList<>();
                        }
                        return datas;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
