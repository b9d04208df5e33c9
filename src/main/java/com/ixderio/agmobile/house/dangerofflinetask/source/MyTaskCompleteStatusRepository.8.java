package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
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
 * Loads the stock-fill, function-lighting and scenery-lighting task lists. Status 3 reads saved
 * records from the local database; any other status queries the server. The user id is read once,
 * when the repository is created, so a current user must exist by then. Create a new instance
 * after the user changes.
 */
public class MyTaskCompleteStatusRepository {

    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * Status 3 returns every matching local record, and pageNum and pageSize are ignored. Other
     * statuses send a paged request; a negative status sends no status filter. whereMaps must not
     * be null in either branch.
     */
    public Observable<List<StockFillDetailInfoBean>> getStockFillTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        //本地上传列表刷新
        if (examineStatus == 3) {
            // The work runs in the callable, so an exception there, such as a failed parseInt,
            // reaches subscribers as onError.
            return Observable.fromCallable(new Callable<List<StockFillDetailInfoBean>>() {
                @Override
                public List<StockFillDetailInfoBean> call() throws Exception {
                    List<StockFillDetailInfoBean> stockFillDetailInfoBeans = new ArrayList<>();

                    Map<String, String> whereMap = new HashMap<>();
                    Map<String, String> whereLikeMap = new HashMap<>();
                    Map<String, String[]> whereInMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    // The type and modifyStatus values are fixed filters that all three lists
                    // share. Only userId and taskId vary between calls.
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    // Only qlbh and qlmc are used locally, as like-matches. qlmc is matched
                    // against the titleName column. Other whereMaps keys are ignored here.
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Sorts newest saveTime first and puts null entries last. For example, save
                    // times 5, 9, null, 7 sort to 9, 7, 5, null.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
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

                    // Each record's stored JSON is rebuilt into a bean. Fields that the JSON does
                    // not carry are then copied from the record itself.
                    for (final SubmitBean taskBean : taskBeans) {
                        StockFillDetailInfoBean stockFillDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), StockFillDetailInfoBean.class);
                        stockFillDetailInfoBean.setBh(taskBean.getBh());
                        stockFillDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        stockFillDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // sfsc must be a numeric string. null or any other text makes parseInt
                        // throw, and that fails the whole list.
                        stockFillDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        // dcsj holds the raw saveTime number as text, for example 12345 becomes
                        // "12345".
                        stockFillDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        stockFillDetailInfoBeans.add(stockFillDetailInfoBean);
                    }
                    return stockFillDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {

            GetRequest request = EasyHttp.get("guards/myStockLandFillTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // Any negative status, such as -1, leaves the status filter off the request.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            // An empty task id is not sent, so the server is not narrowed by task.
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            // Every whereMaps entry with a non-null value is sent as a query parameter, including
            // qlbh and qlmc. Entries with null values are dropped.
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // On an HTTP error, the error body is parsed as if it were a normal response. A body
            // with "success": false therefore becomes an empty list.
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }
                        }
                    }).map(new Function<String, List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> apply(String s) throws Exception {
                            List<StockFillDetailInfoBean> stockFillDetailInfoBeans = null;
                            JSONObject object = new JSONObject(s);
                            // The response must contain "success" and "message". A missing key
                            // makes org.json throw, and that ends the stream with an error.
                            boolean success = object.getBoolean("success");
                            object.getString("message");
                            if (success) {
                                // getString also accepts a nested object, because org.json returns
                                // its JSON text. That is why content is parsed again, and why
                                // "list" is read as text for Gson.
                                String content = object.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // The server's total is stored under a per-status key, so other
                                // screens can show the count.
                                int total = contentObject.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("STOCKFILL_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // An empty list string gives an empty list.
                                if (TextUtils.isEmpty(data)) {
                                    stockFillDetailInfoBeans = new ArrayList<>();
                                } else {
                                    try {
                                        Gson gson1 = new Gson();
                                        stockFillDetailInfoBeans = gson1.fromJson(data, new TypeToken<List<StockFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is only logged here, and
                                        // the stream does not fail.
                                        LogUtil.d(e);

                                    }
                                }
                            } else {
                                // When success is false, the result is an empty list, not an
                                // error.
                                stockFillDetailInfoBeans = new ArrayList<>();
                            }
                            return stockFillDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same flow as getStockFillTaskList, using function-lighting beans. The remote path and the
     * total keys differ.
     */
    public Observable<List<FunctionDetailInfoBean>> getFunctionTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        // Status 3 reads local records and ignores paging.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<FunctionDetailInfoBean>>() {
                @Override
                public List<FunctionDetailInfoBean> call() throws Exception {
                    List<FunctionDetailInfoBean> functionDetailInfoBeans = new ArrayList<>();

                    Map<String, String> whereMap = new HashMap<>();
                    Map<String, String> whereLikeMap = new HashMap<>();
                    Map<String, String[]> whereInMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Newest saveTime first, null entries last.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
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

                    for (final SubmitBean taskBean : taskBeans) {
                        FunctionDetailInfoBean functionDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), FunctionDetailInfoBean.class);
                        functionDetailInfoBean.setBh(taskBean.getBh());
                        functionDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        functionDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // sfsc must be numeric, or parseInt fails the list.
                        functionDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        functionDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        functionDetailInfoBeans.add(functionDetailInfoBean);
                    }
                    return functionDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("funcation/myFuncationTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error body is parsed as a response, so a body with "success": false gives an
            // empty list.
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }

                        }
                    }).map(new Function<String, List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> apply(String s) throws Exception {
                            List<FunctionDetailInfoBean> functionDetailInfoBeans = null;
                            JSONObject object = new JSONObject(s);
                            boolean success = object.getBoolean("success");
                            object.getString("message");
                            if (success) {
                                String content = object.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // The total is saved under a FUNCTION key for the requested
                                // status.
                                int total = contentObject.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FUNCTION__UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(data)) {
                                    functionDetailInfoBeans = new ArrayList<>();
                                } else {
                                    try {
                                        Gson gson1 = new Gson();
                                        functionDetailInfoBeans = gson1.fromJson(data, new TypeToken<List<FunctionDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is logged and not
                                        // rethrown.
                                        LogUtil.d(e);

                                    }
                                }
                            } else {
                                functionDetailInfoBeans = new ArrayList<>();
                            }
                            return functionDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same flow as getStockFillTaskList, using scenery beans. The remote path and the total keys
     * differ.
     */
    public Observable<List<SceneryDetailInfoBean>> getSceneryTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> whereMaps) {
        // Status 3 reads local records and ignores paging.
        if (examineStatus == 3) {
            return Observable.fromCallable(new Callable<List<SceneryDetailInfoBean>>() {
                @Override
                public List<SceneryDetailInfoBean> call() throws Exception {
                    List<SceneryDetailInfoBean> sceneryDetailInfoBeans = new ArrayList<>();

                    Map<String, String> whereMap = new HashMap<>();
                    Map<String, String> whereLikeMap = new HashMap<>();
                    Map<String, String[]> whereInMap = new HashMap<>();
                    String taskId = MyTaskManager.getInstance().getMyTaskId();
                    whereMap.put("userId", userId);
                    whereMap.put("type", "5");
                    whereMap.put("taskId", taskId);
                    whereMap.put("modifyStatus", "1");
                    if (!TextUtils.isEmpty(whereMaps.get("qlbh"))) {
                        whereLikeMap.put("qlbh", whereMaps.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(whereMaps.get("qlmc"))) {
                        whereLikeMap.put("titleName", whereMaps.get("qlmc"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(whereMap, whereLikeMap, whereInMap);

                    // Newest saveTime first, null entries last.
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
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

                    for (final SubmitBean taskBean : taskBeans) {
                        SceneryDetailInfoBean sceneryDetailInfoBean = GsonUtils.getObject(taskBean.getJson(), SceneryDetailInfoBean.class);
                        sceneryDetailInfoBean.setBh(taskBean.getBh());
                        sceneryDetailInfoBean.setIsAdd(BooleanAddToInt(taskBean.isAdd()));
                        sceneryDetailInfoBean.setStatus(StringStatusToInt(taskBean.getStatus()));
                        // sfsc must be numeric, or parseInt fails the list.
                        sceneryDetailInfoBean.setUsfl(Integer.parseInt(taskBean.getSfsc()));
                        sceneryDetailInfoBean.setDcsj(String.valueOf(taskBean.getSaveTime()));
                        sceneryDetailInfoBeans.add(sceneryDetailInfoBean);
                    }
                    return sceneryDetailInfoBeans;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest request = EasyHttp.get("landscape/myLandscapeTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status sends no status filter.
            if (examineStatus >= 0) {
                request.params("status", String.valueOf(examineStatus));
            }
            final String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                request.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : whereMaps.entrySet()) {
                if (entry.getValue() != null) {
                    request.params(entry.getKey(), entry.getValue());
                }
            }
            // An HTTP error body is parsed as a response, so a body with "success": false gives an
            // empty list.
            return request.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                            if (t.getCause() instanceof HttpException) {
                                String string = ((HttpException) t.getCause()).response().errorBody().string();
                                return Observable.just(string);
                            } else {
                                return Observable.just("");
                            }

                        }
                    }).map(new Function<String, List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> apply(String s) throws Exception {
                            List<SceneryDetailInfoBean> sceneryDetailInfoBeans = null;
                            JSONObject object = new JSONObject(s);
                            boolean success = object.getBoolean("success");
                            object.getString("message");
                            if (success) {
                                String content = object.getString("content");
                                JSONObject contentObject = new JSONObject(content);
                                String data = contentObject.getString("list");
                                // The total is saved under a SCENERY key for the requested status.
                                int total = contentObject.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("SCENERY_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(data)) {
                                    sceneryDetailInfoBeans = new ArrayList<>();
                                } else {
                                    try {
                                        Gson gson1 = new Gson();
                                        sceneryDetailInfoBeans = gson1.fromJson(data, new TypeToken<List<SceneryDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // A list that Gson cannot parse is logged and not
                                        // rethrown.
                                        LogUtil.d(e);

                                    }
                                }
                            } else {
                                sceneryDetailInfoBeans = new ArrayList<>();
                            }
                            return sceneryDetailInfoBeans;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    // 空状态按0处理
    private int StringStatusToInt(String status) {
        // null and "" both give 0, and "2" gives 2. Any other non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    /**
     * @param isAdd true表示新增
     * @return 1表示新增；否则为0
     */
    private int BooleanAddToInt(boolean isAdd) {
        return isAdd ? 1 : 0;
    }

}
