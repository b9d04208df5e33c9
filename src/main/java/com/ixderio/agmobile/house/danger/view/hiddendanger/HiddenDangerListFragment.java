/*
 * Shows one tab of paged hidden-danger records and opens form screens for them. The base list
 * fragment calls loadDatas with a page and a filter map, and the map is rewritten here before the
 * repository query. Each result updates the tab badge, and on the status-9 tab the total text too,
 * from a task-manager count chosen by status. Reloads come from the REFRESH_LIST activity result
 * and from RefreshListEven events on EventBus, which is registered in onCreate and unregistered in
 * onDestroy. After the first load, each load also calls back into the host
 * HiddenDangerListActivity unless setOtherFilterChange(true) was called just before.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

import android.annotation.SuppressLint;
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
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.DangerListAdapter;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患查询 Tab
 */

public class HiddenDangerListFragment extends BaseViewListFragment<DangerListBean> {
    /**
     * Status code from the arguments; it picks the adapter rendering, the repository query and the
     * task-count key, and only value 9 updates the total-count text.
     */
    private int mStatus = 0; // 隐患状态
    /**
     * When set, it is sent as filter "lastAreaCode" with the "xzqdm-" prefix, so "4401" becomes
     * "xzqdm-4401".
     */
    private String mAreaCode; // 行政区域代码
    /**
     * Passed to the host activity's loadDatasOtherPage; nothing in this class assigns it, so it
     * stays 0.
     */
    private int mPage = 0;
    private int maxCount = 20;
    /**
     * Result code that onActivityResult checks to reload the list.
     */
    public static final int REFRESH_LIST = 220;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean isSelectedMode;
    private View mFooter;
    private Button btnSubmit;
    private Button btnCancel;
    /**
     * Selection state for the footer's select mode; reSet empties it and zeroes selectedCount.
     */
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    private int selectedCount;
    private DangerListBean submitBean;
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    protected int totalCount = 0;
    private Disposable mDisposable;
    private boolean isSample = false;
    private String mYhlbCode;
    /**
     * One-shot flag set through setOtherFilterChange; the next loadDatas reads it, then resets it
     * to false.
     */
    private boolean isOtherFilterChange = false;
    /**
     * Record used by jumpDangerForm; while it is null that method only shows a toast.
     */
    private DangerListBean mCurretInfo;

    /**
     * 创建一个隐患列表
     *
     * @param status 隐患状态，0-待整改，1-整改中，2-已整改
     */
    public static HiddenDangerListFragment newInstance(int status) {
        // Delegates with an empty area code.
        return newInstance(status, "");
    }

    /**
     * 创建一个隐患列表
     *
     * @param status   隐患状态，0-待整改，1-整改中，2-已整改
     * @param areaCode 行政区域代码
     */
    public static HiddenDangerListFragment newInstance(int status, String areaCode) {
        // The argument keys must match those read in initArguments; "isSample" is not put here, so
        // fragments built this way read false for it.
        HiddenDangerListFragment fragment = new HiddenDangerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("areaCode", areaCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected IDangerRepository mRepository;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    /**
     * True until the first loadDatas, so the initial load does not call back into the host
     * activity.
     */
    private boolean isInit = true;
    /**
     * Set by either onAttach overload and cleared in onDetach; intent building reads it, so clicks
     * must arrive while attached.
     */
    private Context mContext;

    @Override
    public void onResume() {
        super.onResume();

        // Recreates the repository if it is missing; loadDatas has the same guard because it can
        // run before this.
        if (mRepository == null) {

            mRepository = new DangerRepository();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, then the repository and local data sources are created
        // fresh for each view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus rejects registering the same subscriber twice, so it checks first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // APP 0-待整改，1-整改中，2-已整改
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        isSample = getArguments().getBoolean("isSample", false);
    }

    @Override
    protected void initView() {
        super.initView();

        // These views must exist in the base layout; reSet hides the footer and the cancel button
        // calls reSet.
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSet();
            }
        });
    }

    private void uploadOfflineDate(final String useDate) {

        // Only a non-null disposable is tracked, since the repository may return none.
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(useDate);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Looks up the locally saved form by "bh" and marks it submitted ("1") and unmodified ("0");
     * if no record matches, nothing changes.
     */
    private void synFormData(final String bh) {
        Map<String, String> filter = new HashMap<>();
        filter.put("bh", bh);
        SubmitBean bean = mAttributesDataSource.getDataBeanByBh(filter);
        if (bean != null) {
            bean.setModifyStatus("0");
            bean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(bean);
        }
    }


    /**
     * Leaves selection mode: hides the footer, turns off the adapter's select mode, redraws and
     * forgets all selections.
     */
    private void reSet() {
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean bean : mDatas) {
        }
        // 不允许选择
        ((DangerListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
    }


    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        // The adapter gets the status so rows can render per status.
        return new HiddenDangerListAdapter(getContext(), mStatus);
    }

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(final int page, int pageSize, Map<String, String> filterParams) {
        // Skipped on the first load; later loads pass the page and the still-raw filters to the
        // host activity unless another filter change was flagged. The cast requires the host to be
        // HiddenDangerListActivity.
        if (!isInit){
            if (!isOtherFilterChange) {
                if (getActivity() != null) {
                    ((HiddenDangerListActivity) getActivity()).loadDatasOtherPage(mPage, filterParams);
                }
            }
        }
        // Both flags are reset on every call, whichever branch ran above.
        isOtherFilterChange = false;
        isInit = false;

        // Time ranges are split into start and end keys before the other keys are read.
        filterParams = parseFilterParams(filterParams); // 参数处理 转换时间


        mYhlbCode = filterParams.get("yhlbCode");
        //传入的参数
        if (StringUtil.isNotNull(mAreaCode)){
            filterParams.put("lastAreaCode", "xzqdm-"+mAreaCode);
        }
        String tdxz = filterParams.get("tdxz");
        String tdxzxflx = filterParams.get("tdxzxflx");
        if (tdxzxflx!=null) {
            filterParams.remove("tdxzxflx");
            // Pairs tdxz with each sub-type and joins them. For tdxz "1" and tdxzxflx "a,b" the
            // builder holds "1,a,1,b,", and dropping the last comma sends "1,a,1,b". For tdxzxflx
            // "" the split yields one empty part, giving "1,", which is sent as "".
            StringBuilder  sb = new StringBuilder();
            for (String s : tdxzxflx.split(",")) {
                sb.append(tdxz).append(",").append(s).append(",");
            }
            String str = sb.substring(0, sb.length() - 1);
            tdxz = str.equals(",") || str.equals("1,") || str.equals("2,") ?"":str;
            filterParams.put("tdxz",tdxz);
        }
        //获取隐患点总数
        String taskKey = "HIDDENDANGER_ALL";
        if (isSample){
            switch (mStatus) {
                case 6:
                    taskKey = "HIDDENDANGER_CC";
                    break;
                case 9:
                    taskKey = "HIDDENDANGER_ALL";
                    break;
                case 0:
                    taskKey =  "HIDDENDANGER_UNDONE";
                    break;
                case 1:
                    taskKey = "HIDDENDANGER_DONGING";
                    break;
                case 2:
                    taskKey =  "HIDDENDANGER_DONE";
                    break;
                case 11:
                    taskKey =  "HIDDENDANGER_WXPG";
                    break;
                case 12:
                    taskKey =  "HIDDENDANGER_TZJY";
                    break;
            }
        }else {
            switch (mStatus) {
                case 6:
                    taskKey = "HIDDENDANGER_CC";
                    break;
                case 9:
                    taskKey = "HIDDENDANGER_ALL";
                    break;
                case 0:
                    taskKey =  "HIDDENDANGER_UNDONE";
                    break;
                case 1:
                    taskKey = "HIDDENDANGER_DONGING";
                    break;
                case 2:
                    taskKey =  "HIDDENDANGER_DONE";
                    break;
                case 11:
                    taskKey =  "HIDDENDANGER_WXPG";
                    break;
                case 12:
                    taskKey =  "HIDDENDANGER_TZJY";
                    break;
            }
        }


        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
        // Final copy so the anonymous mapper can read the key.
        final String finalTaskKey = taskKey;
        return mRepository.getHiddenDangerList(
                page, // 页索引从0开始
                pageSize,
                mStatus,
                filterParams)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> listApiResult) throws Exception {
                        List<DangerListBean> data = listApiResult.getData();
                        // On success the task manager's count is parsed with Integer.valueOf; a
                        // non-numeric value throws inside map, and the stream then ends in an
                        // error.
                        if (listApiResult.isSuccess()) {
                            int count = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType(finalTaskKey));
                            setTaskCompleteStatusListTabBadge(mStatus, count);
                            // Only the status-9 tab shows the building total.
                            if (mStatus == 9){
                                setTotalCount(count);
                            }
                        } else {
                            // On failure the total is zeroed only for the first page, so a failed
                            // later page keeps the shown total; the badge is zeroed every time.
                            if (page == 0) {
                                setTotalCount(0);
                            }
                            setTaskCompleteStatusListTabBadge(mStatus, 0);
                        }
                        return listApiResult;
                    }
                });
    }

    // 设置总数显示
    private void setTotalCount(int totalPoints) {
        // Category label plus count plus the building unit: code "2" with 35 gives the
        // structural-safety label, then "35", then the unit suffix.
        setViewTotalCount(yhlbToChina(mYhlbCode)+totalPoints+"栋");
    }


    /**
     * The status argument is not used; the badge shows only the count.
     */
    private void setTaskCompleteStatusListTabBadge(int status, int count) {
        setTabBadge(String.valueOf(count));
    }

    /**
     * 参数处理，如转换时间
     *
     * @param filterParams
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        // "time" is always removed. "a,b" becomes startTime a and endTime b, and a part that is
        // empty or "0" is skipped, so "x,0" sets only startTime x. A value with fewer than two
        // parts adds nothing.
        String time = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0])) { // 如果不为空且不为0
                    filterParams.put("startTime", times[0]);
                }
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1])) { // 如果不为空且不为0
                    filterParams.put("endTime", times[1]);
                }
            }
        }
        // Same rule for "checkTime", which produces checkstartTime and checkendTime.
        String checkTime = filterParams.get("checkTime");
        filterParams.remove("checkTime");
        if (!TextUtils.isEmpty(checkTime)) {
            String[] checkTimes = checkTime.split(",");
            if (checkTimes.length >= 2) {
                if (!StringUtil.isEmpty(checkTimes[0]) && !StringUtil.isTwoStringEqual("0", checkTimes[0])) { // 如果不为空且不为0
                    filterParams.put("checkstartTime", checkTimes[0]);
                }
                if (!StringUtil.isEmpty(checkTimes[1]) && !StringUtil.isTwoStringEqual("0", checkTimes[1])) { // 如果不为空且不为0
                    filterParams.put("checkendTime", checkTimes[1]);
                }
            }
        }
        return filterParams;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View view, int position, final DangerListBean t) {
        // Null rows are ignored.
        if (null == t){
            return;
        }
        String yhjdTotalStatus = t.getYhjdTotalStatus();
        // Needs mContext, so it only works while attached; the last argument is always an empty
        // string.
        startActivity(HiddenDangerFormActivity.getIntent(mContext.getApplicationContext(), t.getBh(),t.getFwbh(),t.getId(),t.getYhfwbh(),mYhlbCode,yhjdTotalStatus,t.getProvince(),
                t.getCity(),t.getXzqdm(),""));
    }


    /**
     * Copies the array into a mutable list.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, types);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request returning REFRESH_LIST reloads.
        if (resultCode == REFRESH_LIST){
            // Reloads through the base class's loadDatas(boolean), which ends in loadDatas above.
            loadDatas(true);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean t) {
        // Returning true consumes long presses without any action.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the context, so mContext is set whichever one the
        // framework calls.
        if (context != null)
            mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null)
            mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the context is gone, so onItemClick and jumpDangerForm must not run.
        mContext = null;
    }

    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        // Any posted RefreshListEven reloads the list on the main thread.
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this class's own disposables, then unregisters from EventBus if registered.
        compositeDisposable.clear();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public int getDataCount(){
        // Returns 0 when ListUtil reports the adapter data empty, otherwise its size.
        if(ListUtil.isEmpty(mAdapter.getDatas())){
            return 0;
        }else{
            return mAdapter.getDatas().size();
        }
    }

    public void jumpDangerForm(){
        // Without a current record it shows a "no task selected" toast and stops.
        if(null == mCurretInfo){
            ToastUtils.show("未选择任务");
            return;
        }
        startActivity(DangerProblemFormActivity.getIntent(mContext.getApplicationContext(),
                mCurretInfo.getBh(),
                mCurretInfo.getFwbh(),
                mCurretInfo.getId(),
                mCurretInfo.getYhfwbh(),
                mCurretInfo.getFwlb(),
                mCurretInfo.getProvince(),
                mCurretInfo.getCity(),
                mCurretInfo.getXzqdm(),
                "",
                mCurretInfo.getId(),
                mCurretInfo.getWtqdzt(),
                mCurretInfo.getWtqd(),
                ""));
    }

    private String yhlbToChina(String yhlbCode) {
        String yhlb = "";
        // 未选择隐患类别时按全部隐患显示
        switch (yhlbCode == null ? "" : yhlbCode){
            case "1":
                yhlb = "建设合法合规隐患";
                break;
            case "2":
                yhlb = "结构安全隐患";
                break;
            case "3":
                yhlb = "消防安全隐患";
                break;
            case "4":
                yhlb = "经营安全隐患";
                break;
            case "5":
                yhlb = "地质灾害隐患";
                break;
            default:
                yhlb = "全部隐患";
                break;
        }
        return yhlb;
    }
}
