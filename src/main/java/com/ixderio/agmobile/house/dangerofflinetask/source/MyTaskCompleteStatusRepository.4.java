package com.ixderio.agmobile.house.dangerofflinetask.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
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
 * @Describe 燃气任务已完成状态调查数据获取Repository
 */
public class MyTaskCompleteStatusRepository {

    /**
     * The user id is read once, when the repository is created. The local status 3 queries keep
     * using that value even if a different user logs in later.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    /**
     * Holds forms saved on the device. Only the status 3 branches read from it.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    ///-------------------------------燃气场站任务联网部分------------------------------------------------------------------------

    ///-------------------------------燃气主要场站任务获取联网部分------------------------------------------------------------------------

    public Observable<List<GasLpgDetailInfoBean>> getFillingList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // status 3: data saved locally but not uploaded yet
        if (status == 3) {
            // Status 3 never calls the server. It lists station records the user saved on the
            // device but has not uploaded yet, read from local storage on an io thread. pageNum
            // and pageSize are ignored here, so every matching record comes back at once.
            return Observable.fromCallable(new Callable<List<GasLpgDetailInfoBean>>() {
                @Override
                public List<GasLpgDetailInfoBean> call() throws Exception {

                    List<GasLpgDetailInfoBean> result = new ArrayList<>();

                    // params1 holds exact-match conditions and and_querys holds the optional
                    // search filters. or_querys is always passed empty.
                    HashMap<String, String> params1 = new HashMap<>();
                    HashMap<String, String> and_querys = new HashMap<>();
                    HashMap<String, String> or_querys = new HashMap<>();

                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    // Together with the current user and task, type "5" and modifyStatus "1"
                    // select which saved records are listed. All four lists send the same two
                    // values.
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // A null or empty search field adds no condition, so an empty search box lists
                    // every saved record. The name typed as qlmc is matched against the stored
                    // titleName key.
                    String mQlbh = params.get("qlbh");
                    if (!TextUtils.isEmpty(mQlbh))
                        and_querys.put("qlbh", params.get("qlbh"));

                    String mQlmc = params.get("qlmc");
                    if (!TextUtils.isEmpty(mQlmc))
                        and_querys.put("titleName", params.get("qlmc"));

                    // params must be non-null, both here and in the network branch, because both
                    // read or iterate it.
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save comes first and null entries sort after every real one.
                    // Long.compare orders large values correctly where subtracting them could
                    // overflow an int. For example, saveTime 1700 sorts before 1200.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        // Each saved record stores the whole bean as JSON. The fields set after
                        // parsing come from the SubmitBean and replace what the JSON held, so the
                        // row shows the local record's state.
                        String jsonString = bean.getJson();
                        GasLpgDetailInfoBean gasLpgDetailInfoBean = GsonUtils.getObject(jsonString, GasLpgDetailInfoBean.class);
                        gasLpgDetailInfoBean.setBh(bean.getBh());
                        gasLpgDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        gasLpgDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // sfsc must hold a decimal integer string. Null or any other text makes
                        // parseInt throw, and the whole list then emits an error instead of items.
                        gasLpgDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // dcsj receives the raw save time number as text, so 1700 becomes "1700".
                        // The pipeline and pressure station lists leave dcsj as parsed.
                        gasLpgDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(gasLpgDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            // Statuses other than 3 are fetched from the server one page at a time.
            GetRequest getRequest = EasyHttp.get("filling/myFillingTaskList");

            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status leaves out the parameter, so the server gets no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            // Without a current task id the request is not limited to one task.
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }
            // Caller filters are added after the fixed parameters. Entries with a null value are
            // dropped, but empty strings are still sent.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // An HTTP error's body is handed to the parser below as if it were a normal response,
            // so a server reply with success false becomes an empty list. Any other error becomes
            // "", which the JSONObject constructor rejects, so the subscriber still receives an
            // error.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GasLpgDetailInfoBean>>() {
                        @Override
                        public List<GasLpgDetailInfoBean> apply(String s) throws Exception {
                            List<GasLpgDetailInfoBean> result = null;
                            JSONObject obj = new JSONObject(s);
                            // The response must contain both success and message. getBoolean and
                            // getString throw when the key is missing, even though message is
                            // never used.
                            boolean success = obj.getBoolean("success");
                            String message = obj.getString("message");
                            if (success) {
                                // content is itself a JSON string holding list and total. total
                                // counts every matching object across pages, not just this page.
                                String content = obj.getString("content");
                                JSONObject obj2 = new JSONObject(content);
                                String list = obj2.getString("list");
                                int total = obj2.getInt("total");

                                // The total is cached under a key made of type and status. For
                                // example, status 1 with total 42 stores "42" under
                                // FILLING_INVESTING. Any status outside the cases stores nothing.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                // An empty list string gives an empty list without calling Gson.
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<GasLpgDetailInfoBean>();
                                } else {
                                    // A malformed list is only logged here and is not raised to
                                    // the subscriber.
                                    try {
                                        Gson gson = new Gson();
                                        result = gson.fromJson(list, new TypeToken<List<GasLpgDetailInfoBean>>() {
                                        }.getType());

                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                // success false produces an empty page, not an error, so callers
                                // cannot tell a rejected request from a task with no objects.
                                result = new ArrayList<GasLpgDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }
    }


    ///-------------------------------燃气瓶装任务获取联网部分------------------------------------------------------------------------


    public Observable<List<LpGasDetailInfoBean>> getLpgGasList(int pageNum, int pageSize, final int status, final Map<String, String> params) {

        // This follows the same two paths as the filling list, but uses the LPG endpoint and LPG_
        // total keys.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<LpGasDetailInfoBean>>() {
                @Override
                public List<LpGasDetailInfoBean> call() throws Exception {

                    List<LpGasDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> params1 = new HashMap<>();
                    HashMap<String, String> and_querys = new HashMap<>();
                    HashMap<String, String> or_querys = new HashMap<>();

                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    // Bottled gas searches use the same qlbh and qlmc keys as the filling
                    // stations, and qlmc is again matched against titleName.
                    String mQlbh = params.get("qlbh");
                    if (!TextUtils.isEmpty(mQlbh))
                        and_querys.put("qlbh", params.get("qlbh"));

                    String mQlmc = params.get("qlmc");
                    if (!TextUtils.isEmpty(mQlmc))
                        and_querys.put("titleName", params.get("qlmc"));

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save first with nulls last, the same order as the filling list.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        LpGasDetailInfoBean gasLpgDetailInfoBean = GsonUtils.getObject(jsonString, LpGasDetailInfoBean.class);
                        gasLpgDetailInfoBean.setBh(bean.getBh());
                        gasLpgDetailInfoBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        gasLpgDetailInfoBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // sfsc must parse as an integer here too, or the whole local list fails.
                        gasLpgDetailInfoBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        gasLpgDetailInfoBean.setDcsj(String.valueOf(bean.getSaveTime()));
                        result.add(gasLpgDetailInfoBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {

            GetRequest getRequest = EasyHttp.get("lpg/myLPGTaskList");

            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }

            // Null-valued caller filters are skipped and empty strings are sent.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // An HTTP error body is parsed like a normal reply. Other errors turn into "" and fail
            // in the JSONObject constructor.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LpGasDetailInfoBean>>() {
                        @Override
                        public List<LpGasDetailInfoBean> apply(String s) throws Exception {
                            List<LpGasDetailInfoBean> result = null;
                            JSONObject obj = new JSONObject(s);
                            boolean success = obj.getBoolean("success");
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                JSONObject obj2 = new JSONObject(content);
                                String list = obj2.getString("list");
                                int total = obj2.getInt("total");

                                // Totals go under LPG_ keys, for example status 2 stores under
                                // LPG_INVESTED.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<LpGasDetailInfoBean>();
                                } else {
                                    // A malformed list is logged here, not raised.
                                    try {
                                        Gson gson = new Gson();
                                        result = gson.fromJson(list, new TypeToken<List<LpGasDetailInfoBean>>() {
                                        }.getType());

                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                result = new ArrayList<LpGasDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }

    ///-------------------------------燃气管线任务获取联网部分------------------------------------------------------------------------


    public Observable<List<LineInfoDetailBean>> getLineTaskList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // This uses the same local and network flow as the station lists. Pipeline searches use
        // bzbh and bzmc, and bzmc is matched against titleName.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<LineInfoDetailBean>>() {
                @Override
                public List<LineInfoDetailBean> call() throws Exception {

                    List<LineInfoDetailBean> result = new ArrayList<>();

                    HashMap<String, String> params1 = new HashMap<>();
                    HashMap<String, String> and_querys = new HashMap<>();
                    HashMap<String, String> or_querys = new HashMap<>();

                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    String mLpgQlbh = params.get("bzbh");
                    if (!TextUtils.isEmpty(mLpgQlbh))
                        and_querys.put("bzbh", params.get("bzbh"));

                    String mLpgQlmc = params.get("bzmc");
                    if (!TextUtils.isEmpty(mLpgQlmc))
                        and_querys.put("titleName", params.get("bzmc"));

                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save first, with null entries last.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    // Unlike the station lists, this copy never sets dcsj, so it keeps whatever
                    // value the saved JSON held.
                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        LineInfoDetailBean lineInfoDetailBean = GsonUtils.getObject(jsonString, LineInfoDetailBean.class);
                        lineInfoDetailBean.setBh(bean.getBh());
                        lineInfoDetailBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        lineInfoDetailBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // A non-numeric or null sfsc makes parseInt throw and fails the whole
                        // local list.
                        lineInfoDetailBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        result.add(lineInfoDetailBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {

            GetRequest getRequest = EasyHttp.get("line/myLineTaskList");

            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));

            // A negative status sends no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }

            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }

            // Null-valued caller filters are skipped.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // An HTTP error body is parsed like a normal reply. Other errors become "" and fail in
            // the JSONObject constructor.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<LineInfoDetailBean>>() {
                        @Override
                        public List<LineInfoDetailBean> apply(String s) throws Exception {
                            List<LineInfoDetailBean> result = null;
                            JSONObject obj = new JSONObject(s);
                            boolean success = obj.getBoolean("success");
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                JSONObject obj2 = new JSONObject(content);
                                String list = obj2.getString("list");
                                int total = obj2.getInt("total");

                                // Totals are stored under LINE_ keys.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNUPLOAD", String.valueOf(total));
                                        break;
                                }

                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<LineInfoDetailBean>();
                                } else {
                                    // Unlike the two station lists, a malformed list here is not
                                    // caught, so the Gson exception ends the stream with an error.
                                    Gson gson = new Gson();
                                    result = gson.fromJson(list, new TypeToken<List<LineInfoDetailBean>>() {
                                    }.getType());
                                }
                            } else {
                                result = new ArrayList<LineInfoDetailBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }

    ///-------------------------------燃调压气站任务获取联网部分------------------------------------------------------------------------


    public Observable<List<GassPipeDetailInfoBean>> getHighTaskList(int pageNum, int pageSize, final int status, Map<String, String> params) {

        // This uses the same flow as the other lists, with the high endpoint and HIGH_ total keys.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<GassPipeDetailInfoBean>>() {
                @Override
                public List<GassPipeDetailInfoBean> call() throws Exception {

                    List<GassPipeDetailInfoBean> result = new ArrayList<>();

                    HashMap<String, String> params1 = new HashMap<>();
                    HashMap<String, String> and_querys = new HashMap<>();
                    HashMap<String, String> or_querys = new HashMap<>();

                    final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
                    params1.put("userId", userId);
                    params1.put("type", "5");
                    params1.put("taskId", mMyTaskId);
                    params1.put("modifyStatus", "1");

                    String mGassBh = params.get("bh");
                    if (!TextUtils.isEmpty(mGassBh))
                        and_querys.put("bzbh", params.get("highbh"));

                    // highmc is matched against the stored titleName key.
                    String mGassBHmc = params.get("highmc");
                    if (!TextUtils.isEmpty(mGassBHmc))
                        and_querys.put("titleName", params.get("highmc"));


                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(params1, and_querys, or_querys);

                    // Newest save first, with null entries last.
                    Collections.sort(submitBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean lhs, SubmitBean rhs) {
                            if (lhs == null && rhs == null) {
                                return 0;
                            }
                            if (lhs == null) {
                                return 1;
                            }
                            if (rhs == null) {
                                return -1;
                            }
                            return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
                        }
                    });

                    // dcsj is not set here, same as in the pipeline list.
                    for (SubmitBean bean : submitBeans) {
                        String jsonString = bean.getJson();
                        GassPipeDetailInfoBean gassBean = GsonUtils.getObject(jsonString, GassPipeDetailInfoBean.class);
                        gassBean.setBh(bean.getBh());
                        gassBean.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        gassBean.setStatus(StringStatusToInt(bean.getStatus()));
                        // sfsc must parse as an integer, or the whole local list fails.
                        gassBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        result.add(gassBean);
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());

        } else {
            GetRequest getRequest = EasyHttp.get("high/myHighList");
            getRequest.baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status sends no status filter.
            if (status >= 0) {
                getRequest.params("status", String.valueOf(status));
            }
            final String mMyTaskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(mMyTaskId)) {
                getRequest.params("taskId", mMyTaskId);
            }
            // Null-valued caller filters are skipped and empty strings are sent.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(), entry.getValue());
            }

            // An HTTP error body is parsed like a normal reply. Other errors become "" and fail in
            // the JSONObject constructor.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                String result = ((HttpException) throwable.getCause()).response().errorBody().string();
                                return Observable.just(result);
                            }
                            return Observable.just("");
                        }
                    })
                    .map(new Function<String, List<GassPipeDetailInfoBean>>() {
                        @Override
                        public List<GassPipeDetailInfoBean> apply(String s) throws Exception {
                            List<GassPipeDetailInfoBean> result = null;
                            JSONObject obj = new JSONObject(s);
                            boolean success = obj.getBoolean("success");
                            String message = obj.getString("message");
                            if (success) {
                                String content = obj.getString("content");
                                JSONObject obj2 = new JSONObject(content);
                                String list = obj2.getString("list");
                                int total = obj2.getInt("total");
                                // Totals are stored under HIGH_ keys, for example status 0 stores
                                // under HIGH_UNINVEST.
                                switch (status) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNINVEST", String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTING", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTED", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNUPLOAD", String.valueOf(total));
                                        break;
                                }
                                if (TextUtils.isEmpty(list)) {
                                    result = new ArrayList<GassPipeDetailInfoBean>();
                                } else {
                                    // A malformed list is not caught here, so the Gson exception
                                    // reaches the subscriber as an error.
                                    Gson gson = new Gson();
                                    result = gson.fromJson(list, new TypeToken<List<GassPipeDetailInfoBean>>() {
                                    }.getType());
                                }
                            } else {
                                result = new ArrayList<GassPipeDetailInfoBean>();
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io());

        }
    }


}
