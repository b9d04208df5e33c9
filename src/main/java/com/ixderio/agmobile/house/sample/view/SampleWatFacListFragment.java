/*
 * Loads the objects sampled for one task, converts them to list rows, and opens a detail screen
 * when a row is tapped. loadDatas rewrites the filter map with parseFilterParams and asks the
 * repository for one page. Each SampleTaskObjectBean is mapped to a ListShowBean through
 * listToShow, and the result is delivered on the main thread. The isInit and isOtherFilterChange
 * flags decide whether a load also pushes its filters to sibling tabs through the host
 * SampleWatFacListActivity. EventBus registration lasts from onCreate to onDestroy, so refresh
 * events reload the list.
 */
package com.ixderio.agmobile.house.sample.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.adapter.SampleObjListAdapter;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设施抽检清单列表
 *
 */
public class SampleWatFacListFragment extends BaseViewListFragment<ListShowBean> {


    /**
     * Set in onCreateView, so the field is null until the view is created.
     */
    protected ISampleTaskRepository mRepository;


    private int examineStatus = 0;
    private boolean mIsAdd = true;

    private int mPage = 0;

    private String mTaskType;
    private int mTaskStatus ;
    private String mTaskId ;

    private Context mContext;

    /**
     * A null bundle is replaced with an empty one; page is stored as "status" and read back into
     * mPage by initArguments.
     */
    public static SampleWatFacListFragment newInstance(int page, Bundle bundle) {
        SampleWatFacListFragment sampleObjListFragment = new SampleWatFacListFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("status", page);
        sampleObjListFragment.setArguments(bundle);
        return sampleObjListFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new SampleTaskRepository();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        // Absent keys fall back to 0 or null.
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("status", 0);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        mTaskType = getArguments().getString("EXTRA_TASKTYPE");
        mTaskStatus = getArguments().getInt("EXTRA_TASK_STATUS", 0);
    }



    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new SampleObjListAdapter(getContext());
    }


    /**
     * The host activity sets this true before it triggers this fragment's load, so that load does
     * not push filters back to the other tabs.
     */
    private boolean isOtherFilterChange = false;//是否过滤表单改变
    private boolean isInit = true;//初始化加载标识

    /**
     * The first load, and any load started by another tab, fetch only this tab. Any later load,
     * such as one after a filter change here, first asks the host activity to apply the same
     * filters to the other tabs. The cast requires the host to be SampleWatFacListActivity.
     */
    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int pageNum, Map<String, String> filterParams) {
        //每个页面均需请求第一页数据，之后接口加载只请求维护当前页面的接口
        //每个页面的过滤表单均需刷新，故每次都请求
        if (!isInit && !isOtherFilterChange) {
            ((SampleWatFacListActivity) getActivity()).loadDatasOtherPage(mPage, filterParams);
        }
        // Both flags are cleared before the request, so the next load is judged on its own.
        isOtherFilterChange = false;
        isInit = false;

        // parseFilterParams edits and returns the same map, so the caller's filterParams changes
        // too.
        Map<String, String> extraMap = parseFilterParams(filterParams);
        //调用接口请求调查清单列表
        return mRepository.getSampleTaskObjectList(page, pageNum, mTaskId, extraMap)
                .map(new Function<ApiResult<List<SampleTaskObjectBean>>, ApiResult<List<ListShowBean>>>() {
                    @Override
                    public ApiResult<List<ListShowBean>> apply(ApiResult<List<SampleTaskObjectBean>> listApiResult) throws Exception {
                        List<ListShowBean> objBeanList = new ArrayList<>();
                        ApiResult<List<ListShowBean>> result = new ApiResult<>();
                        // A failed call or null data yields a result marked unsuccessful with no
                        // data set. An empty list still succeeds, with an empty row list.
                        if (listApiResult.isSuccess() && listApiResult.getData() != null) {
                            for (SampleTaskObjectBean obj : listApiResult.getData()) {
                                objBeanList.add(listToShow(obj));
                            }
                            result.setSuccess(true);
                            result.setData(objBeanList);
                        } else {
                            result.setSuccess(false);
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bh becomes the row id and userId is kept; onItemClick passes both to the detail screen.
     */
    private ListShowBean listToShow(SampleTaskObjectBean sampleTaskObjectBean) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(sampleTaskObjectBean.getBh());
        listShowBean.setUserid(sampleTaskObjectBean.getUserId());
        listShowBean.setLeftUpTv(sampleTaskObjectBean.getMc());
        // pPass "1", "2" and "3" map to passed, geometry mismatch and attribute mismatch; any
        // other value leaves the row as not checked.
        String stuatusOfTask = "未核查";
        if (StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "1")) {
            stuatusOfTask = "通过";
        } else if (StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "2")) {
            stuatusOfTask = "图形不一致";
        } else if (StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "3")) {
            stuatusOfTask = "属性不一致";
        }
        listShowBean.setRightUpTv(stuatusOfTask);
        // An empty or null task type gives 0. A non-numeric one makes Integer.parseInt throw
        // NumberFormatException inside the map function.
        listShowBean.setType(TextUtils.isEmpty(sampleTaskObjectBean.getTaskType()) ? 0 : Integer.parseInt(sampleTaskObjectBean.getTaskType()));
        // getNotNullString with an empty default keeps the collector and object number labels even
        // when their values are missing.
        listShowBean.setLeftDownTv("信息采集人：" + StringUtil.getNotNullString(sampleTaskObjectBean.getDcr(),""));
        listShowBean.setMarkTv("对象编号：" + StringUtil.getNotNullString(sampleTaskObjectBean.getObjbh(),""));
        return listShowBean;
    }


    /**
     * 将表单过滤参数转换成非业务接口能识别的参数
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        // Example: time "a,b" becomes startTime a and endTime b. A value with no comma is dropped,
        // and the "time" key itself is always removed.
        String timeParmas = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(timeParmas)) {
            String[] date = timeParmas.split(",");
            if (date.length >= 2) {
                filterParams.put("startTime", date[0]);
                filterParams.put("endTime", date[1]);
            }
        }

        // mIsAdd is true only when isAdd is exactly "0"; the isAdd key stays in the map.
        mIsAdd = StringUtil.isTwoStringEqual("0", filterParams.get("isAdd"));

        // gxlx and sslb are removed when StringUtil.isNull reports them empty, rather than being
        // sent blank.
        if(StringUtil.isNull(filterParams.get("gxlx"))){
            filterParams.remove("gxlx");
        }

        if(StringUtil.isNull(filterParams.get("sslb"))){
            filterParams.remove("sslb");
        }
        // keyword is never passed on, and tasktype is always forced to "5", replacing any value
        // from the form.
        if(filterParams.containsKey("keyword")){
            filterParams.remove("keyword");
        }

        filterParams.put("tasktype","5");
        return filterParams;
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the host as mContext, and onDetach clears it so the
        // fragment keeps no reference to a detached activity.
        if (context != null) {
            this.mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }


    public void setOtherFilterChange(boolean isOtherFilterChange) {
        this.isOtherFilterChange = isOtherFilterChange;
    }

    /**
     * Any RefreshListEven, delivered on the main thread, reloads the list and sets result code 1
     * on the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        loadDatas(true);
        getActivity().setResult(1);
    }

    private Button btnCancel;
    private Button btnSubmit;

    private Disposable mDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends any pending subscription so it cannot call back after destruction.
        // Unregistering matches the registration made in onCreate.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置列表状态数量
     *
     * @param type  列表状态
     * @param count 数量
     */
    private void setTaskCompleteStatusListTabBadge(int type, int count) {
        // Types 0 to 3 show the count as the tab badge text, so a count of 12 shows "12"; other
        // types leave the badge unchanged.
        String tab = String.valueOf(count);
        switch (type) {
            case 0:
                setTabBadge(tab);
                break;
            case 1:
                setTabBadge(tab);
                break;
            case 2:
                setTabBadge(tab);
            case 3:
                setTabBadge(tab);
                break;
            default:
                break;
        }
    }

    private ListShowBean submitBean;

    @Override
    public void onItemClick(View convertView, int position, ListShowBean data) {
        // Opens the table screen for this row's id and user with request code 100. The sample
        // flag, task status and task id travel as extras, and the result returns through the host
        // activity's onActivityResult.
        Intent intent = WatFacTableActivity.getIntent(getActivity(), data.getId(), data.getUserid(), 0, 3, false);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", true); //标志是不是抽样
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus); //标志是抽样任务的类型
        intent.putExtra("EXTRA_TASKID", mTaskId); //标志是抽样任务的Id
        startActivityForResult(intent, 100);
    }


    @Override
    public boolean onItemLongClick(View convertView, int position, ListShowBean data) {
        // Returning false leaves long clicks unhandled.
        return false;
    }

}
