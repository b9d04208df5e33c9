package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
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
 * Loads the current task's facility lists for pumps, stores, gas stations and distribution
 * stations. Each method reads status 3 from the local database and every other status from the
 * paged server endpoint. The result is one List per emission on the IO scheduler.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is built. A user must already be logged in at that point, and
     * this instance keeps that id afterwards.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 查询泵站table列表
     */
    public Observable<List<PumpInfoDetailBean>> getPumpTaskList(final int pageIndex, final int pageRows,
                                                                final int examineStatus,
                                                                final Map<String, String> paramsMap) {
        // Status 3 is served only from records saved in the local database. Every other value,
        // including negatives, goes to the server.
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<PumpInfoDetailBean>>() {
                @Override
                public List<PumpInfoDetailBean> call() throws Exception {
                    List<PumpInfoDetailBean> pumpInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, List<String>> queryListMap = new HashMap<>();
                    // Despite its name, this local holds the current task id from MyTaskManager.
                    // The logged-in user's id is the field, which this local shadows.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    // The outer-class qualifier is required here. A plain userId would pick up the
                    // task id declared just above.
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    // Unlike the server request, the task id is put into the local query even when
                    // it is empty or null.
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    // Only non-empty filters reach the local query. bzmc is matched against the
                    // stored titleName.
                    if (!TextUtils.isEmpty(paramsMap.get("bzbh"))) {
                        queryStrMap.put("bzbh", paramsMap.get("bzbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("bzmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("bzmc"));
                    }

                    // queryListMap is passed empty, so no list-valued filter applies.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // The arguments are swapped so the newest saveTime comes first,
                                // e.g. 100, 300, 200 sorts to 300, 200, 100. Null entries sink to
                                // the end.
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    // Each stored JSON body becomes a bean, then fields kept on SubmitBean itself
                    // are copied over it. So those fields take precedence over the same values
                    // inside the JSON.
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        PumpInfoDetailBean bean = GsonUtils.getObject(json, PumpInfoDetailBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // sfsc must hold an integer as text. Null or non-numeric text throws
                        // NumberFormatException and the whole local list fails.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        pumpInfoBeens.add(bean);
                    }
                    return pumpInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            // pageNum and pageSize are sent as given, with no range check here.
            GetRequest rxHttpRequest = EasyHttp.get("pump/myPumpTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // A negative status sends no status filter, so the server is asked for every status.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            String userId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            // Every caller filter with a non-null value is forwarded as is, empty strings
            // included. paramsMap itself must not be null.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            // The error handler turns HTTP failures into an ordinary body, so a server-side
            // failure usually reaches callers as an empty list.
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only failures whose cause is an HttpException carry a server
                            // response. Its error body is passed on so the parse step can still
                            // read success and message from it. Any other failure continues as an
                            // empty body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<PumpInfoDetailBean>>() {
                        @Override
                        public List<PumpInfoDetailBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is discarded, but the call still requires a "message" key.
                            // Without it JSONObject throws and the stream ends in an error.
                            jsonObject.getString("message");
                            List<PumpInfoDetailBean> pumpInfoBeens = null;

                            if (success) {
                                // content is read as text and parsed again. It must contain both
                                // list and total, or JSONException ends the stream.
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                int total = contentObj.getInt("total");
                                // The server's total is cached per status in MyTaskManager for use
                                // outside this list. A status with no case stores nothing.
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_INVESTINT", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "PUMP_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                // Empty list text gives an empty result. Otherwise Gson parses it,
                                // and here a parse failure propagates as a stream error.
                                if (TextUtils.isEmpty(list)) {
                                    pumpInfoBeens = new ArrayList<>();
                                } else {
                                    pumpInfoBeens = new Gson().fromJson(list, new TypeToken<List<PumpInfoDetailBean>>() {
                                    }.getType());
                                }

                            } else {
                                // A response with success false yields an empty list, not an
                                // error.
                                pumpInfoBeens = new ArrayList<>();
                            }

                            return pumpInfoBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Store facility list. It follows the same rules as the pump list, with qlbh and qlmc as the
     * local filter keys.
     */
    public Observable<List<StoreFacilityDetailInfoBean>> getStoreList(final int pageNum, final int pageSize,
                                                                      final int examineStatus,
                                                                      final Map<String, String> paramsMap) {
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<StoreFacilityDetailInfoBean>>() {
                @Override
                public List<StoreFacilityDetailInfoBean> call() throws Exception {
                    List<StoreFacilityDetailInfoBean> storeFacilityDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, List<String>> queryListMap = new HashMap<>();
                    // Despite its name, this local holds the task id. The user id comes from the
                    // outer field.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        // qlmc is matched against the stored titleName. Empty filters are left
                        // out.
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // The newest saveTime comes first and null entries go last.
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        StoreFacilityDetailInfoBean bean = GsonUtils.getObject(json, StoreFacilityDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws here and fails the whole local list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // saveTime is stored in dcsj as plain decimal text, e.g. 1234 becomes
                        // "1234".
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));
                        storeFacilityDetailInfoBeens.add(bean);
                    }
                    return storeFacilityDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest rxHttpRequest = EasyHttp.get("store/myStoreTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // Negative values leave the status filter off.
            if (examineStatus >= 0) {
                // -1：全部
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            String userId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            // Null values are skipped, and every other caller filter is sent unchanged.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The HTTP error body is kept for parsing, and any other failure
                            // becomes an empty body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<StoreFacilityDetailInfoBean>>() {
                        @Override
                        public List<StoreFacilityDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is unused, but a missing "message" key still throws.
                            jsonObject.getString("message");
                            List<StoreFacilityDetailInfoBean> storeFacilityBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                int total = contentObj.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STORE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(list)) {
                                    storeFacilityBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is only logged. The list stays null, and null
                                    // is what this function returns.
                                    try {
                                        storeFacilityBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<StoreFacilityDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }

                            } else {
                                // success false yields an empty list.
                                storeFacilityBeens = new ArrayList<>();
                            }

                            return storeFacilityBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * 液化气站table列表
     */
    public Observable<List<GasStationDetailInfoBean>> getGasStationList(final int pageIndex, final int pageRows,
                                                                        final int examineStatus,
                                                                        final Map<String, String> paramsMap) {
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<GasStationDetailInfoBean>>() {
                @Override
                public List<GasStationDetailInfoBean> call() throws Exception {
                    List<GasStationDetailInfoBean> gasStationDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, List<String>> queryListMap = new HashMap<>();
                    // Despite its name, this local holds the task id. The user id comes from the
                    // outer field.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    // qlmc is matched against the stored titleName. Empty filters are left out.
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // The newest saveTime comes first and null entries go last.
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        GasStationDetailInfoBean bean = GsonUtils.getObject(json, GasStationDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws here and fails the whole local list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // saveTime is kept as decimal text in dcsj.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));

                        gasStationDetailInfoBeens.add(bean);
                    }
                    return gasStationDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest rxHttpRequest = EasyHttp.get("station/myStationTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // Negative values leave the status filter off.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }
            String userId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }
            // Null values are skipped, and every other caller filter is sent unchanged.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }
            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The HTTP error body is kept for parsing, and any other failure
                            // becomes an empty body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<GasStationDetailInfoBean>>() {
                        @Override
                        public List<GasStationDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is unused, but a missing "message" key still throws.
                            jsonObject.getString("message");
                            List<GasStationDetailInfoBean> gasStationBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                int total = contentObj.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "STATION_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(list)) {
                                    gasStationBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is only logged, and the list stays null.
                                    try {
                                        gasStationBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<GasStationDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                // success false yields an empty list.
                                gasStationBeens = new ArrayList<>();
                            }

                            return gasStationBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 液化气配送站table列表
     */
    public Observable<List<GasHolderDetailInfoBean>> getDistributionList(final int pageIndex, final int pageRows, final int examineStatus, final Map<String, String> paramsMap) {
        if (examineStatus == 3) {
            //从本地数据库读取
            return Observable.fromCallable(new Callable<List<GasHolderDetailInfoBean>>() {
                @Override
                public List<GasHolderDetailInfoBean> call() throws Exception {
                    List<GasHolderDetailInfoBean> gasHolderDetailInfoBeens = new ArrayList<>();
                    HashMap<String, String> queryMap = new HashMap<>();
                    HashMap<String, String> queryStrMap = new HashMap<>();
                    HashMap<String, List<String>> queryListMap = new HashMap<>();
                    // Despite its name, this local holds the task id. The user id comes from the
                    // outer field.
                    String userId = MyTaskManager.getInstance().getMyTaskId();
                    queryMap.put("userId", MyTaskCompleteStatusRepository.this.userId);
                    queryMap.put("type", "5");
                    queryMap.put("taskId", userId);
                    queryMap.put("modifyStatus", "1");

                    if (!TextUtils.isEmpty(paramsMap.get("qlbh"))) {
                        queryStrMap.put("qlbh", paramsMap.get("qlbh"));
                    }
                    // qlmc is matched against the stored titleName. Empty filters are left out.
                    if (!TextUtils.isEmpty(paramsMap.get("qlmc"))) {
                        queryStrMap.put("titleName", paramsMap.get("qlmc"));
                    }

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(queryMap, queryStrMap, queryListMap);
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean o1, SubmitBean o2) {
                            if (o1 == null && o2 == null) {
                                return 0;
                            } else if (o1 == null) {
                                return 1;
                            } else if (o2 == null) {
                                return -1;
                            } else {
                                // The newest saveTime comes first and null entries go last.
                                return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                            }
                        }
                    });
                    for (SubmitBean submitBean : submitBeans) {
                        String json = submitBean.getJson();
                        GasHolderDetailInfoBean bean = GsonUtils.getObject(json, GasHolderDetailInfoBean.class);
                        bean.setBh(submitBean.getBh());
                        bean.setIsAdd(BooleanAddToInt(submitBean.isAdd()));
                        bean.setStatus(StringStatusToInt(submitBean.getStatus()));
                        // A null or non-numeric sfsc throws here and fails the whole local list.
                        bean.setUsfl(Integer.parseInt(submitBean.getSfsc()));
                        // saveTime is kept as decimal text in dcsj.
                        bean.setDcsj(String.valueOf(submitBean.getSaveTime()));

                        gasHolderDetailInfoBeens.add(bean);
                    }
                    return gasHolderDetailInfoBeens;
                }
            }).subscribeOn(Schedulers.io());
        } else {
            GetRequest rxHttpRequest = EasyHttp.get("distribution/myDistributionTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageIndex))
                    .params("pageSize", String.valueOf(pageRows));

            // Negative values leave the status filter off.
            if (examineStatus >= 0) {
                rxHttpRequest.params("status", String.valueOf(examineStatus));
            }

            String userId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(userId)) {
                rxHttpRequest.params("taskId", userId);
            }

            // Null values are skipped, and every other caller filter is sent unchanged.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    rxHttpRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return rxHttpRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // The HTTP error body is kept for parsing, and any other failure
                            // becomes an empty body.
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<GasHolderDetailInfoBean>>() {
                        @Override
                        public List<GasHolderDetailInfoBean> apply(String json) throws Exception {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is unused, but a missing "message" key still throws.
                            jsonObject.getString("message");
                            List<GasHolderDetailInfoBean> gasHolderBeens = null;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject contentObj = new JSONObject(content);
                                String list = contentObj.getString("list");
                                int total = contentObj.getInt("total");
                                switch (examineStatus) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap(
                                                "HOLDER_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(list)) {
                                    gasHolderBeens = new ArrayList<>();
                                } else {
                                    // A Gson failure is only logged, and the list stays null.
                                    try {
                                        gasHolderBeens = new Gson()
                                                .fromJson(list, new TypeToken<List<GasHolderDetailInfoBean>>() {
                                                }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }

                            } else {
                                // success false yields an empty list.
                                gasHolderBeens = new ArrayList<>();
                            }

                            return gasHolderBeens;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

}
