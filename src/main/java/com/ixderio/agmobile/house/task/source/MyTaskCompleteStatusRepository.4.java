package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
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
 * Loads the current user's task lists for four facility kinds. Status 3 reads unreported drafts
 * from the local store; any other status pages through the server.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Resolved once, when the repository is built, so a user must be logged in by then; a later
     * login switch is not seen by this instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * Status 3 queries the local store and ignores pageNum and pageSize. Other statuses call the
     * server, and a negative status sends no status filter. params must be non-null in both
     * branches.
     */
    public Observable<List<GasLpgDetailInfoBean>> getFillingList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            // fromCallable defers the database read until subscription, and subscribeOn(io) keeps
            // it off the caller's thread.
            return Observable
                    .fromCallable(new Callable<List<GasLpgDetailInfoBean>>() {
                        @Override public List<GasLpgDetailInfoBean> call() throws Exception {
                            List<GasLpgDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, String> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            // taskId goes into the exact-match filter as returned, even when
                            // empty, so only drafts saved under this task match.
                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            // Together these keys select this user's drafts of type 5 with
                            // modifyStatus 1 under the current task.
                            mapFullMust.put("modifyStatus", "1");
                            // Search keys count only when non-empty; qlbh is wildcard-matched
                            // under its own name.
                            if (!TextUtils.isEmpty(params.get("qlbh"))){
                                mapWildMust.put("qlbh",params.get("qlbh"));
                            }

                            // The name search in qlmc is wildcard-matched against the stored
                            // titleName column.
                            if (!TextUtils.isEmpty(params.get("qlmc"))){
                                mapWildMust.put("titleName",params.get("qlmc"));
                            }
                            // The OR map stays empty, so only the must-match and wildcard filters
                            // apply.
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            // Newest first by saveTime, with null entries sorted to the end. For
                            // saveTimes 100, 300 and 200 the order is 300, 200, 100.
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    // These checks keep null entries from reaching getSaveTime and
                                    // order them after every non-null entry.
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            // Each draft's stored JSON is rebuilt as a detail bean, then overlaid
                            // with the bookkeeping fields kept on the SubmitBean.
                            for (SubmitBean att : attsSource){
                                GasLpgDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), GasLpgDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // parseInt throws on a null or non-numeric sfsc, and that error
                                // ends the whole Observable rather than skipping the row.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                // saveTime is passed on as its raw long in text form, e.g.
                                // "1700000000000", not as a formatted date.
                                attribute.setDcsj(String.valueOf(att.getSaveTime()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            // Paging values are sent as strings; the server decides whether the first page is 0 or
            // 1.
            GetRequest getRequest = EasyHttp.get("filling/myFillingTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            // A negative status leaves the status parameter out, so the server applies no status
            // filter.
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            // An empty task id sends no taskId, so the list is not narrowed to one task.
            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            // Every caller entry with a non-null value is forwarded as a query parameter. Empty
            // strings are still sent, unlike in the local branch.
            for (Map.Entry<String ,String> entry : params.entrySet()){
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            // An HTTP error is turned into its response body so the server's JSON is still read
            // below. Any other failure becomes "", which makes new JSONObject("") throw in the map
            // step.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            // Only a cause of type HttpException carries a response body to read.
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<GasLpgDetailInfoBean>>() {
                        @Override
                        public List<GasLpgDetailInfoBean> apply(String json) throws Exception {

                            // The body must be a JSON object holding "success" and "message"; if
                            // either key is absent, getBoolean or getString throws and the stream
                            // errors.
                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            // The value is discarded, but the call still requires the key to be
                            // present.
                            jsonObject.getString("message");
                            List<GasLpgDetailInfoBean> infoBeans;

                            // A response with success false yields an empty list, not an error.
                            if (success) {
                                // content is read as text and parsed again, so it may come as a
                                // nested object or as a JSON-encoded string.
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // The server's total for this status is stored in MyTaskManager
                                // under a FILLING_ key, so list counts are refreshed on each page
                                // load. Statuses outside 0 to 3 store nothing.
                                int total = object.getInt("total");
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("FILLING_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // A missing or empty list field gives an empty result instead of a
                                // Gson call on empty input.
                                if (TextUtils.isEmpty(data)) {
                                    infoBeans = new ArrayList<>();
                                } else {
                                    // A list that Gson cannot parse is logged here and not raised
                                    // as a stream error.
                                    try {
                                        Gson gson = new Gson();
                                        // The anonymous TypeToken subclass keeps the element type
                                        // at runtime, so Gson builds beans rather than maps.
                                        infoBeans = gson.fromJson(data,
                                                new TypeToken<List<GasLpgDetailInfoBean>>() {}.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        infoBeans = null;
                                    }
                                }
                            } else {
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }
    /**
     * Same flow as getFillingList, reading LPG drafts locally for status 3 and lpg/myLPGTaskList
     * otherwise; totals are stored under LPG_ keys.
     */
    public Observable<List<LpGasDetailInfoBean>> getLpgGasList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            return Observable
                    .fromCallable(new Callable<List<LpGasDetailInfoBean>>() {
                        @Override public List<LpGasDetailInfoBean> call() throws Exception {
                            List<LpGasDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, String> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // The same qlbh and qlmc search keys as the filling list; qlmc again
                            // matches against titleName.
                            if (!TextUtils.isEmpty(params.get("qlbh"))){
                                mapWildMust.put("qlbh",params.get("qlbh"));
                            }

                            if (!TextUtils.isEmpty(params.get("qlmc"))){
                                mapWildMust.put("titleName",params.get("qlmc"));
                            }
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            for (SubmitBean att : attsSource){
                                LpGasDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), LpGasDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // parseInt throws on a null or non-numeric sfsc and fails the
                                // whole list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                attribute.setDcsj(String.valueOf(att.getSaveTime()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            GetRequest getRequest = EasyHttp.get("lpg/myLPGTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            // An HTTP error body is parsed like a normal response; other failures become "" and
            // fail when parsed as JSON.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<LpGasDetailInfoBean>>() {
                        @Override
                        public List<LpGasDetailInfoBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            // success and message are both required keys.
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            List<LpGasDetailInfoBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // The LPG_ totals are refreshed from each server page.
                                int total = object.getInt("total");
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LPG_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                if (TextUtils.isEmpty(data)) {
                                    infoBeans = new ArrayList<>();
                                } else {
                                    // Parse failures are logged instead of raised, as in the
                                    // filling list.
                                    try {
                                        Gson gson = new Gson();
                                        infoBeans = gson.fromJson(data,
                                                new TypeToken<List<LpGasDetailInfoBean>>() {}.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                        infoBeans = null;
                                    }
                                }
                            } else {
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }

    /**
     * Line-task variant. The local branch searches by bzbh and bzmc and sets no dcsj, and the
     * server branch calls line/myLineTaskList with totals under LINE_ keys.
     */
    public Observable<List<LineInfoDetailBean>> getLineTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            return Observable
                    .fromCallable(new Callable<List<LineInfoDetailBean>>() {
                        @Override public List<LineInfoDetailBean> call() throws Exception {
                            List<LineInfoDetailBean> detailInfoBeanList = new ArrayList<>();
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, String> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            // Pipeline search uses bzbh for the code, wildcard-matched under its
                            // own name.
                            if (!TextUtils.isEmpty(params.get("bzbh"))){
                                mapWildMust.put("bzbh",params.get("bzbh"));
                            }

                            // The bzmc name matches the stored titleName.
                            if (!TextUtils.isEmpty(params.get("bzmc"))){
                                mapWildMust.put("titleName",params.get("bzmc"));
                            }
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            // dcsj is not copied here, unlike in the filling and LPG lists.
                            for (SubmitBean att : attsSource){
                                LineInfoDetailBean attribute = GsonUtils.getObject(att.getJson(), LineInfoDetailBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // parseInt throws on a null or non-numeric sfsc and fails the
                                // whole list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            GetRequest getRequest = EasyHttp.get("line/myLineTaskList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            // An HTTP error body is parsed like a normal response; other failures become "" and
            // fail when parsed as JSON.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<LineInfoDetailBean>>() {
                        @Override
                        public List<LineInfoDetailBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            List<LineInfoDetailBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // The LINE_ totals are refreshed from each server page.
                                int total = object.getInt("total");
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("LINE_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Defaults to empty and is replaced only for a non-empty list. No
                                // try block is used here, so a Gson parse error reaches the
                                // subscriber as onError.
                                infoBeans = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    infoBeans = gson.fromJson(data,
                                            new TypeToken<List<LineInfoDetailBean>>() {}.getType());
                                }
                            } else {
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }

    /**
     * Variant for GassPipeDetailInfoBean. The local branch sets no dcsj, and the server branch
     * calls high/myHighList with totals under HIGH_ keys.
     */
    public Observable<List<GassPipeDetailInfoBean>> getHighTaskList(final int pageNum, final int pageSize, final int examineStatus, final Map<String, String> params) {

        // 未上报
        if (examineStatus == 3){
            return Observable
                    .fromCallable(new Callable<List<GassPipeDetailInfoBean>>() {
                        @Override public List<GassPipeDetailInfoBean> call() throws Exception {
                            List<GassPipeDetailInfoBean> detailInfoBeanList = new ArrayList<>();
                            Map<String, String> mapFullMust = new HashMap<>();
                            Map<String, String> mapFullOr = new HashMap<>();
                            Map<String, String> mapWildMust = new HashMap<>();

                            String taskId = MyTaskManager.getInstance().getMyTaskId();
                            mapFullMust.put("userId", userId);
                            mapFullMust.put("type", "5");
                            mapFullMust.put("taskId",taskId);
                            mapFullMust.put("modifyStatus", "1");
                            if (!TextUtils.isEmpty(params.get("bh"))){
                                mapWildMust.put("bzbh",params.get("highbh"));
                            }

                            // The highmc name matches the stored titleName.
                            if (!TextUtils.isEmpty(params.get("highmc"))){
                                mapWildMust.put("titleName",params.get("highmc"));
                            }
                            List<SubmitBean> attsSource = mAttributesLocalDataSource.getTaskBeansByUserId(mapFullMust,mapWildMust,mapFullOr);
                            Collections.sort(attsSource, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null) return 0;
                                    if (o1 == null) return 1;
                                    if (o2 == null) return -1;
                                    // 2 - 1 表示降序
                                    return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                }
                            });
                            // Drafts are mapped as in the other lists, without dcsj.
                            for (SubmitBean att : attsSource){
                                GassPipeDetailInfoBean attribute = GsonUtils.getObject(att.getJson(), GassPipeDetailInfoBean.class);
                                attribute.setBh(att.getBh());
                                attribute.setIsAdd(BooleanAddToInt(att.isAdd()));
                                attribute.setStatus(StringStatusToInt(att.getStatus()));
                                // parseInt throws on a null or non-numeric sfsc and fails the
                                // whole list.
                                attribute.setUsfl(Integer.parseInt(att.getSfsc()));
                                detailInfoBeanList.add(attribute);
                            }
                            return detailInfoBeanList;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }else {
            GetRequest getRequest = EasyHttp.get("high/myHighList")
                    .baseUrl(HouseUrlManager.getBaseUrl())
                    .params("pageNum", String.valueOf(pageNum))
                    .params("pageSize", String.valueOf(pageSize));
            if (examineStatus >= 0){
                getRequest.params("status", String.valueOf(examineStatus));
            }

            String taskId = MyTaskManager.getInstance().getMyTaskId();

            if (!TextUtils.isEmpty(taskId)){
                getRequest.params("taskId",taskId);
            }

            for (Map.Entry<String ,String> entry : params.entrySet()){
                if (entry.getValue() != null)
                    getRequest.params(entry.getKey(),entry.getValue());
            }

            // An HTTP error body is parsed like a normal response; other failures become "" and
            // fail when parsed as JSON.
            return getRequest.execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable.getCause();
                                return Observable.just(httpException.response().errorBody().string());
                            }
                            return Observable.just("");
                        }
                    }).map(new Function<String, List<GassPipeDetailInfoBean>>() {
                        @Override
                        public List<GassPipeDetailInfoBean> apply(String json) throws Exception {

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            List<GassPipeDetailInfoBean> infoBeans;

                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject object = new JSONObject(content);
                                String data = object.getString("list");

                                // The HIGH_ totals are refreshed from each server page.
                                int total = object.getInt("total");
                                switch (examineStatus){
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNINVEST",String.valueOf(total));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTING",String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_INVESTED",String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("HIGH_UNUPLOAD",String.valueOf(total));
                                        break;
                                }

                                // Defaults to empty; a Gson parse error here is not caught and
                                // reaches the subscriber.
                                infoBeans = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    infoBeans = gson.fromJson(data,
                                            new TypeToken<List<GassPipeDetailInfoBean>>() {}.getType());
                                }
                            } else {
                                infoBeans = new ArrayList<>();
                            }
                            return infoBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }


    }
}
