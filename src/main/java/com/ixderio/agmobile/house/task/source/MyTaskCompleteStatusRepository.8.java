package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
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
 * Loads the current user's task lists for three survey object types (stock landfill, function
 * lighting, scenery lighting). Status 3 is read from the local offline store; any other status is
 * paged from the server.
 */
public class MyTaskCompleteStatusRepository {

    /**
     * Read once when the repository is created, so every later query runs as the user who was
     * logged in at that moment.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private AttributesLocalDataSource mAttributesLocalDataSource= new AttributesLocalDataSource();

    /**
     * Returns one page of stock landfill tasks for the given status. A negative status sends no
     * status filter, so the server is asked for all statuses. filterMap must not be null, because
     * both branches read from it.
     */
    public Observable<List<StockFillDetailInfoBean>> getStockFillTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            // Local branch. Paging arguments are ignored here, and every matching unuploaded
            // record comes back in one list, read on the io scheduler.
            return Observable.fromCallable(new Callable<List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> call() throws Exception {
                            List<StockFillDetailInfoBean> result=new ArrayList<>();
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            // Left empty, so the store applies no ordering. The list is sorted in
                            // memory below instead.
                            Map<String,String> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            query.put("type",5+"");
                            // Unlike the network branch, the task id goes into the query even when
                            // it is empty or null.
                            query.put("taskId",taskId);
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                // Only qlbh and qlmc filter the local records. Any other filterMap
                                // key has effect only on the server query.
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                // The display name is matched against the stored titleName column,
                                // not a column called qlmc.
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            // Newest first by saveTime, with null entries last. For example, saves
                            // at 2000 and 1000 come out in the order 2000, 1000.
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                // The stored JSON holds the form data. The fields set below come
                                // from the SubmitBean row and replace whatever the JSON held for
                                // them.
                                StockFillDetailInfoBean mStockFillDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), StockFillDetailInfoBean.class);
                                mStockFillDetailInfoBean.setBh(mSubmitBean.getBh());
                                // Converts the boolean to 1 or 0 for the bean.
                                mStockFillDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                // An empty or null status becomes 0. A non-numeric status throws,
                                // which ends the stream with an error.
                                mStockFillDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // sfsc must be a numeric string. A null or non-numeric value
                                // throws NumberFormatException and fails the whole list, not just
                                // this row.
                                mStockFillDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                // The save time is stored as its decimal text, e.g. 1700000000000
                                // becomes "1700000000000".
                                mStockFillDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(mStockFillDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Network branch. current and size are passed straight through as pageNum and
            // pageSize.
            GetRequest getRequest = EasyHttp.get("guards/myStockLandFillTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            // An empty task id is left out, so the server is not filtered by task.
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                // Null values are skipped. Every other key is sent as a request parameter under
                // its own name.
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<StockFillDetailInfoBean>>() {
                        @Override
                        public List<StockFillDetailInfoBean> apply(String s) throws Exception {
                            List<StockFillDetailInfoBean> list = null;
                            // success and message must both be present, or getBoolean/getString
                            // throw and the stream errors.
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // getString also accepts a nested object and returns its text,
                                // which is then parsed again.
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                // total counts all matching records on the server, not the size of
                                // this page.
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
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
                                // A missing list is treated as empty. A list that fails to parse
                                // is only logged, and no exception reaches the subscriber from
                                // here.
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<StockFillDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                // success=false always gives an empty list, whatever message says.
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same flow as getStockFillTaskList, for function lighting tasks: status 3 reads local
     * records, other statuses page from the funcation endpoint.
     */
    public Observable<List<FunctionDetailInfoBean>> getFunctionTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            return Observable.fromCallable(new Callable<List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> call() throws Exception {
                            List<FunctionDetailInfoBean> result=new ArrayList<>();
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            Map<String,String> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            query.put("type",5+"");
                            // The local query uses the same userId, type, taskId and modifyStatus
                            // values as the stock landfill list.
                            query.put("taskId",taskId);
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            // Newest first by saveTime, with nulls last.
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                FunctionDetailInfoBean mStockFillDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), FunctionDetailInfoBean.class);
                                mStockFillDetailInfoBean.setBh(mSubmitBean.getBh());
                                mStockFillDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                mStockFillDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // sfsc must be numeric, or the whole list fails.
                                mStockFillDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                mStockFillDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(mStockFillDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Negative status omits the status filter. Null filter values are not sent.
            GetRequest getRequest = EasyHttp.get("funcation/myFuncationTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<FunctionDetailInfoBean>>() {
                        @Override
                        public List<FunctionDetailInfoBean> apply(String s) throws Exception {
                            List<FunctionDetailInfoBean> list = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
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
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<FunctionDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same flow as getStockFillTaskList, for scenery lighting tasks against the landscape
     * endpoint.
     */
    public Observable<List<SceneryDetailInfoBean>> getSceneryTaskList(int current, int size, int mExamineStatus, final Map<String, String> filterMap) {
        // 状态3：从本地读取未上传的任务
        if (mExamineStatus == 3) {
            return Observable.fromCallable(new Callable<List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> call() throws Exception {
                            List<SceneryDetailInfoBean> result=new ArrayList<>();
                            Map<String,String> query = new HashMap<>();
                            Map<String,String> mTitleFieldName = new HashMap<>();
                            Map<String,String> mOrderByFieldName=new HashMap<>();
                            //获取TaskId进行离线任务的关联
                            String taskId= MyTaskManager.getInstance().getMyTaskId();
                            //traskBean的父表的查询条件
                            query.put("userId",userId);
                            query.put("type",5+"");
                            query.put("taskId",taskId);
                            // modifyStatus 1 selects the locally modified records that are listed
                            // as unuploaded.
                            query.put("modifyStatus",1+"");
                            //traskBean的子表的查询条件
                            if (!TextUtils.isEmpty(filterMap.get("qlbh"))){
                                mTitleFieldName.put("qlbh",filterMap.get("qlbh"));
                            }
                            if (!TextUtils.isEmpty(filterMap.get("qlmc"))){
                                mTitleFieldName.put("titleName",filterMap.get("qlmc"));
                            }
                            List<SubmitBean> mStockTaskBean = mAttributesLocalDataSource.getTaskBeansByUserId(query, mTitleFieldName, mOrderByFieldName);
                            // Newest first by saveTime, with nulls last.
                            Collections.sort(mStockTaskBean, new Comparator<SubmitBean>() {
                                @Override
                                public int compare(SubmitBean o1, SubmitBean o2) {
                                    if (o1 == null && o2 == null){
                                        return 0;
                                    }
                                    if (o1 == null){
                                        return 1;
                                    }
                                    if(o2 == null){
                                        return -1;
                                    }
                                    return Long.compare(o2.getSaveTime(),o1.getSaveTime());
                                }
                            });
                            for (SubmitBean mSubmitBean: mStockTaskBean){
                                SceneryDetailInfoBean mStockFillDetailInfoBean = GsonUtils.getObject(mSubmitBean.getJson(), SceneryDetailInfoBean.class);
                                mStockFillDetailInfoBean.setBh(mSubmitBean.getBh());
                                mStockFillDetailInfoBean.setIsAdd(BooleanAddToInt(mSubmitBean.isAdd()));
                                mStockFillDetailInfoBean.setStatus(StringStatusToInt(mSubmitBean.getStatus()));
                                // sfsc must be numeric, or the whole list fails.
                                mStockFillDetailInfoBean.setUsfl(Integer.parseInt(mSubmitBean.getSfsc()));
                                mStockFillDetailInfoBean.setDcsj(String.valueOf(mSubmitBean.getSaveTime()));
                                result.add(mStockFillDetailInfoBean);
                            }
                            return result;}
                    }
            ).subscribeOn(Schedulers.io());
        }
        else {
            // Negative status omits the status filter. Null filter values are not sent.
            GetRequest getRequest = EasyHttp.get("landscape/myLandscapeTaskList").
                    baseUrl(HouseUrlManager.getBaseUrl()).//设置局部baseUrl
                    params("pageNum", String.valueOf(current)).
                    params("pageSize", String.valueOf(size));

            if (mExamineStatus >= 0) {
                getRequest.params("status", String.valueOf(mExamineStatus));
            }
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getRequest.params("taskId", taskId);
            }
            for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                if (entry.getValue() != null) {
                    getRequest.params(entry.getKey(), entry.getValue());
                }
            }

            return getRequest
                    .execute(String.class)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            if (throwable.getCause() instanceof HttpException) {
                                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .map(new Function<String, List<SceneryDetailInfoBean>>() {
                        @Override
                        public List<SceneryDetailInfoBean> apply(String s) throws Exception {
                            List<SceneryDetailInfoBean> list = null;
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                String content = jsonObject.getString("content");
                                JSONObject jsonObjectContent = new JSONObject(content);
                                String contentList = jsonObjectContent.getString("list");
                                int total = jsonObjectContent.getInt("total");
                                /** 设置对应的未调查/未上传的值*/
                                switch (mExamineStatus) {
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
                                if (TextUtils.isEmpty(contentList)) {
                                    list = new ArrayList<>();
                                } else {
                                    try {
                                        list = new Gson().fromJson(contentList, new TypeToken<List<SceneryDetailInfoBean>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        LogUtil.d(e);
                                    }
                                }
                            } else {
                                list = new ArrayList<>();
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Null or empty becomes 0. Otherwise the text must be an int, e.g. "2" becomes 2, or
     * NumberFormatException is thrown.
     */
    private int StringStatusToInt(String status){
        return TextUtils.isEmpty(status)?0:Integer.parseInt(status);
    }

    /**
     * true becomes 1 and false becomes 0.
     */
    private int BooleanAddToInt(boolean isadd){
        return isadd?1:0;
    }


}
