package com.ixderio.agmobile.house.task.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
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

// Loads the user's task lists (water facilities, water pipes, sewage) either from local storage or from the server.
public class MyTaskCompleteStatusRepository {

    /**
     * The user id is read once, when the repository is built. The local queries below therefore
     * filter by whoever was logged in at that moment, even if the login changes later.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * 获取我的供水设施任务(已完成界面)
     */
    public Observable<List<WatFacListBean>> getWatFacListBean(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // This method has no local branch and does not record totals. Status 3 is sent to the
        // server like any other value.
        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListFacilityTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status, such as -1, leaves the status parameter out, so the server does not
        // filter by status.
        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // The current task id is only sent when it is non-empty. Otherwise the request is not
        // limited to one task.
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            // Entries with a null value are skipped. Empty strings are still sent as parameters.
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }

        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error's body is handed on as if it were a normal reply. A server
                        // error body with "success" false therefore ends as an empty list rather
                        // than an error. Any other failure becomes an empty string, which the JSON
                        // parse below rejects, so the subscriber still receives an error, but not
                        // the original one.
                        if(throwable.getCause() instanceof HttpException)
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<WatFacListBean>>() {
                    @Override
                    public List<WatFacListBean> apply(String s) throws Exception {

                        List<WatFacListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        // getBoolean and getString throw when the key is missing. A reply without
                        // "success" or "message" fails the stream instead of giving an empty list.
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {

                            // "content" is itself parsed as JSON text, and its "list" member is
                            // read as text and handed to Gson. For example, "[]" gives an empty
                            // list.
                            String content = jsonObject.getString("content");

                            String list = new JSONObject(content).getString("list");
                            if (!TextUtils.isEmpty(list)) {

                                Gson gson = new Gson();
                                bean = gson.fromJson(list,
                                        new TypeToken<List<WatFacListBean>>() {
                                        }.getType());
                            } else {
                                bean = new ArrayList<>();
                            }

                        } else {
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的供水管线任务(已完成界面)
     */
    public Observable<List<WatPipeListBean>> getWatPipeListBean(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // Status 3 is answered from local storage only, with no request sent. pageNumber and
        // pageSize are ignored here, so every matching record comes back in one list. Because of
        // this early return, the status 3 branch of the switch below is only reached for other
        // status values.
        if (status==3){
            return Observable.fromCallable(new Callable<List<WatPipeListBean>>() {
                @Override
                public List<WatPipeListBean> call() throws Exception {
                    ArrayList<WatPipeListBean> list=new ArrayList<>();
                    //本地查询
                    HashMap<String,String> keyword=new HashMap<>();
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, List<String>> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    // These fixed values narrow the query together with the user and task id. The
                    // local lookup needs all four to match the records this screen shows.
                    keyword.put("type", "5");
                    // The task id is put in even when it is null or empty, unlike the server path,
                    // which leaves it out in that case.
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    if(!TextUtils.isEmpty(params.get("gxlx")))
                    {
                        // The pipe filter goes into the keyword map. The qlbh and qlmc filters of
                        // the other lists go into the condition map instead.
                        keyword.put("gxlx",params.get("gxlx"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            // The arguments are swapped so that later save times come first. For
                            // example, save times 100 and 200 are ordered 200, 100. Null entries
                            // sort to the end.
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    // The output keeps the sorted order, so the screen shows the most recently
                    // saved record first.
                    for(SubmitBean bean:taskBeans)
                    {
                        // Record fields stored beside the JSON override the values parsed from it.
                        // They carry the number, the add flag, the status, the sfsc flag and the
                        // save time.
                        WatPipeListBean object = GsonUtils.getObject(bean.getJson(), WatPipeListBean.class);
                        object.setBh(bean.getBh());
                        object.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        // Integer.parseInt throws on a null or non-numeric "sfsc". One such record
                        // fails the whole local list, not just that record.
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        // The save time is passed on as decimal text, so 12345 becomes "12345".
                        object.setDcsj(bean.getSaveTime()+"");
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }

        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListPipeTask")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // A negative status means no status filter, as in the facility list.
        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }

        // The same error handling as the facility list applies. An error body is parsed, and any
        // other failure becomes an empty string.
        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException)
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<WatPipeListBean>>() {
                    @Override
                    public List<WatPipeListBean> apply(String s) throws Exception {

                        List<WatPipeListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {

                            String content = jsonObject.getString("content");
                            JSONObject object = new JSONObject(content);
                            String list = object.getString("list");
                            // getInt throws if "total" is absent. A successful reply must
                            // therefore carry it, even when the list is empty.
                            int total = object.getInt("total");

                            //记录各状态的总数
                            switch (status) {
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNINVEST", String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTINT", String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_INVESTED", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("WATLINE_UNUPLOAD", String.valueOf(total));
                                    break;
                            }
                            if (!TextUtils.isEmpty(list)) {

                                Gson gson = new Gson();
                                bean = gson.fromJson(list,
                                        new TypeToken<List<WatPipeListBean>>() {
                                        }.getType());
                            } else {
                                bean = new ArrayList<>();
                            }

                        } else {
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的供水设施任务(已完成界面)
     */
    public Observable<List<WatFacListBean>> getWatFacilityTaskList(int pageNumber, int pageSize, int status, Map<String, String> params) {
        // Status 3 reads local records, as in the pipe list. It ignores paging and returns all
        // matches, newest first.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<WatFacListBean>>() {
                @Override
                public List<WatFacListBean> call() throws Exception {

                    ArrayList<WatFacListBean> list=new ArrayList<>();
                    HashMap<String,String> keyword=new HashMap<>();
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, List<String>> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    keyword.put("type", "5");
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    //增加取值，筛除非空内容
                    if(!TextUtils.isEmpty(params.get("qlbh")))
                    {
                        // Only non-empty filter values are added. An empty value would otherwise
                        // narrow the local query to records with an empty field.
                        condition.put("qlbh",params.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(params.get("qlmc")))
                    {
                        // The qlmc filter is matched against the local field named titleName, not
                        // against a field named qlmc.
                        condition.put("titleName",params.get("qlmc"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    for(SubmitBean bean:taskBeans)
                    {
                        WatFacListBean object = GsonUtils.getObject(bean.getJson(), WatFacListBean.class);
                        object.setBh(bean.getBh());
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        object.setDcsj(String.valueOf(bean.getSaveTime()));
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }

        // This path is different from the task variant above. It also records the total for the
        // requested status.
        GetRequest request = EasyHttp.get("building/facility/myAddOrCheckListFacility")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));
        // The status parameter is added only for zero or positive values.
        if (status >= 0) {
            request.params("status", String.valueOf(status));

        }
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }
        return request.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                if(throwable.getCause() instanceof HttpException)
                return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                return Observable.just("");
            }
        }).map(new Function<String, List<WatFacListBean>>() {
            @Override
            public List<WatFacListBean> apply(String s) throws Exception {

                List<WatFacListBean> bean = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(s);

                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {

                    String content = jsonObject.getString("content");
                    JSONObject object = new JSONObject(content);
                    String list = object.getString("list");
                    int total = object.getInt("total");
                    //记录各状态的总数
                    switch (status) {

                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNINVEST", String.valueOf(total));

                            break;
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTINT", String.valueOf(total));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_INVESTED", String.valueOf(total));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("WATFAC_UNUPLOAD", String.valueOf(total));
                            break;
                    }

                    // An empty list text gives an empty list without calling Gson.
                    if (TextUtils.isEmpty(list)) {
                        bean = new ArrayList<>();
                    } else
                        try {

                            Gson gson = new Gson();
                            bean = gson.fromJson(list,
                                    new TypeToken<List<WatFacListBean>>() {
                                    }.getType());
                        } catch (Exception e) {
                            bean = null;
                            LogUtil.d(e);
                        }

                } else {
                    bean = new ArrayList<>();
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 获取污水设施列表
     *
     * @param pageNumber // 页码(从 1 开始)
     * @param pageSize   // 每页记录数
     * @param status     // 查看状态 -1:不过滤， 0：未调查，1：调查中，2：已调查，3：本地数据
     * @param params     //下拉过滤条件
     */
    public Observable<List<SewageListBean>> getSewageList(int pageNumber, int pageSize, int status, Map<String, String> params) {

        // Status 3 reads saved local records instead of the server. Paging is not applied, and the
        // results are sorted newest first.
        if (status == 3) {
            return Observable.fromCallable(new Callable<List<SewageListBean>>() {
                @Override
                public List<SewageListBean> call() throws Exception {

                    ArrayList<SewageListBean> list=new ArrayList<>();
                    HashMap<String,String>  keyword=new HashMap<>();
                    HashMap<String, String> condition = new HashMap<>();
                    HashMap<String, List<String>> isIn = new HashMap<>();
                    String taskid = MyTaskManager.getInstance().getMyTaskId();
                    keyword.put("userId", userId);
                    keyword.put("type", "5");
                    keyword.put("taskId", taskid);
                    keyword.put("modifyStatus", "1");
                    //其他条件的筛选
                    //增加取值，筛除非空内容
                    if(!TextUtils.isEmpty(params.get("qlbh")))
                    {
                        // The filters are the same as for the facility list. qlbh is matched as
                        // is, and qlmc against titleName.
                        condition.put("qlbh",params.get("qlbh"));
                    }
                    if(!TextUtils.isEmpty(params.get("qlmc")))
                    {
                        condition.put("titleName",params.get("qlmc"));
                    }
                    List<SubmitBean> taskBeans = mAttributesLocalDataSource.getTaskBeansByUserId(keyword, condition, isIn);
                    //按保存时间倒序排序
                    Collections.sort(taskBeans, new Comparator<SubmitBean>() {
                        @Override
                        public int compare(SubmitBean submitBean, SubmitBean t1) {
                            if(submitBean==null&&t1==null)
                                return 0;
                            if(submitBean==null)
                                return 1;
                            if(t1==null)
                                return -1;
                            return Long.compare(t1.getSaveTime(),submitBean.getSaveTime());
                        }
                    });

                    for(SubmitBean bean:taskBeans)
                    {
                        SewageListBean object = GsonUtils.getObject(bean.getJson(), SewageListBean.class);
                        object.setBh(bean.getBh());
                        // The add flag is copied for sewage and pipe records. The facility list
                        // above does not set it.
                        object.setIsAdd(BooleanAddToInt(bean.isAdd()));
                        object.setStatus(StringStatusToInt(bean.getStatus()));
                        object.setUsfl(Integer.parseInt(bean.getSfsc()));
                        object.setDcsj(String.valueOf(bean.getSaveTime()));
                        list.add(object);
                    }
                    return list;
                }
            }).subscribeOn(Schedulers.io());
        }


        // The remote status meanings follow the javadoc: 0 not surveyed, 1 in survey, 2 surveyed.
        GetRequest request = EasyHttp.get("sewage/mySewageList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNumber))
                .params("pageSize", String.valueOf(pageSize));

        if (status >= 0) {
            request.params("status", String.valueOf(status));
        }

        String taskId = MyTaskManager.getInstance().getMyTaskId();
        if (!TextUtils.isEmpty(taskId)) {
            request.params("taskId", taskId);
        }
        //添加筛选参数
        for (Map.Entry<String, String> next : params.entrySet()) {
            if (next.getValue() != null) {
                request.params(next.getKey(), next.getValue());
            }
        }

        // The error handling matches the other lists. Only an HttpException cause has its error
        // body used as the reply.
        return request.execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if(throwable.getCause() instanceof HttpException)
                        return Observable.just( ((HttpException)throwable.getCause()).response().errorBody().string());
                        return Observable.just("");
                    }
                })
                .map(new Function<String, List<SewageListBean>>() {
                    @Override
                    public List<SewageListBean> apply(String s) throws Exception {

                        List<SewageListBean> bean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);

                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {

                            String content = jsonObject.getString("content");
                            JSONObject object = new JSONObject(content);
                            String list = object.getString("list");
                            int total = object.getInt("total");
                            //记录各状态的总数
                            switch (status) {

                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNINVEST", String.valueOf(total));
                                    break;
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTINT", String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_INVESTED", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("SEWAGE_UNUPLOAD", String.valueOf(total));
                                    break;
                            }

                            // Blank list text returns an empty list, and Gson is not called for
                            // it.
                            if (TextUtils.isEmpty(list)) {
                                bean = new ArrayList<>();
                            } else
                                try {
                                    Gson gson = new Gson();
                                    bean = gson.fromJson(list,
                                            new TypeToken<List<SewageListBean>>() {
                                            }.getType());
                                } catch (Exception e) {
                                    bean = null;
                                    LogUtil.d(e);
                                }
                        } else {
                            bean = new ArrayList<>();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
