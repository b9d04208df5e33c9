/*
 * Shows one status tab of the repair (整改) list. loadDatas, given a page number, rewrites the
 * filter map and fetches rows from DangerRepository.getRepairList. On the main thread it then
 * updates the tab badge and the header total, using MyTaskManager's count for the matching
 * REPAIR_* type. newInstance arguments choose the status and an optional area code. Tapping a row
 * opens RepairFormActivity and remembers that row for jumpDangerForm; a long press on the status-2
 * tab turns on a selection footer, which reSet clears. The list reloads when a child activity
 * returns REFRESH_LIST or a RefreshListEven arrives on the EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ixderio.agmobile.house.danger.view.repair;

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
import com.ixderio.agmobile.house.danger.view.hiddendanger.HiddenDangerListAdapter;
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

public class RepairListFragment extends BaseViewListFragment<DangerListBean> {

    /**
     * Result code that a child activity returns to make onActivityResult reload the list.
     */
    public static final int REFRESH_LIST = 220;
    /**
     * Set from the "status" argument; loadDatas maps 0, 1, 2 and 3 to REPAIR_UNDONE,
     * REPAIR_DONGING, REPAIR_DONE and REPAIR_ALL.
     */
    private int mStatus = 0;

    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;


    /**
     * Sent as the page number to RepairListActivity.loadDatasOtherPage.
     */
    private int mPage = 0;

    protected IDangerRepository mRepository;

    /**
     * Upper bound shown in the submit button label as selected/max.
     */
    private int maxCount = 20;

    private View mFooter;
    private boolean isSelectedMode;
    private Button btnSubmit, btnCancel;

    /**
     * Count shown on the submit button; the first long press raises it to 1 and reSet puts it back
     * to 0.
     */
    private int selectedCount;

    /**
     * Last tapped row, kept so jumpDangerForm can open the problem form for it; null until a row
     * is tapped.
     */
    private DangerListBean mCurretInfo;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private List<DangerListBean> mSelectedBeans = new ArrayList<>();

    /**
     * Host context, set in onAttach and cleared in onDetach; the click handlers take its
     * application context to build intents.
     */
    private Context mContext;

    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    private String mYhlbCode;
    /**
     * Read from an "isSample" argument, which newInstance never puts, so it stays false unless the
     * arguments are filled in some other way.
     */
    private boolean isSample = false;
    private String mAreaCode;

    public static RepairListFragment newInstance(int status) {
        return newInstance(status, "");
    }

    /**
     * The area code may be empty; loadDatas adds it as the lastAreaCode filter only when
     * StringUtil.isNotNull accepts it.
     */
    public static RepairListFragment newInstance(int status, String areaCode) {

        Bundle args = new Bundle();
        RepairListFragment fragment = new RepairListFragment();
        args.putInt("status", status);
        args.putString("areaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the repository if it is missing, so that loadDatas does not run against a null
        // repository.
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every view creation replaces the repository and both local data sources with fresh
        // instances.
        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second registration, which EventBus would reject;
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Status defaults to 0 when the argument is absent.
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        isSample = getArguments().getBoolean("isSample", false);


    }

    @Override
    protected void initView() {
        super.initView();

        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Cancel leaves selection mode through reSet.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSet();
            }
        });
    }


    /**
     * Any returned disposable is tracked in the inherited mCompositeDisposable.
     */
    private void uploadOfflineDate(String type) {
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(type);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Looks up the stored form by its bh, sets modifyStatus to "0" and isSubmit to "1", and saves
     * it back; if no form is stored, nothing happens.
     */
    private void synFormData(String bh) {
        Map<String, String> key = new HashMap<>();
        key.put("bh", bh);
        SubmitBean latentDnagerData = mAttributesDataSource.getDataBeanByBh(key);
        if (latentDnagerData != null) {
            latentDnagerData.setModifyStatus("0");
            latentDnagerData.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(latentDnagerData);
        }
    }


    /**
     * Leaves selection mode: hides the footer, turns selection off in the adapter, redraws the
     * rows and forgets the selected rows and the count.
     */
    private void reSet() {
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean b : mDatas) {
        }
        ((DangerListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
    }

    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        // Rows are drawn by a HiddenDangerListAdapter built with this tab's status.
        return new HiddenDangerListAdapter(getContext(), mStatus);
    }


    /**
     * Static, so every instance of this fragment shares it; loadDatas resets it to 0 and then
     * stores the page-1 total.
     */
    public static int totalCount = 0;

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(final int page, int rows, Map<String, String> filterParams) {
        // Except on the very first load and on a load flagged by setOtherFilterChange(true), each
        // load also asks the host RepairListActivity to load its other page with the same filters;
        // both flags are reset afterwards so that the next load behaves normally.
        if (!isInit) {
            if (!isOtherFilterChange) {
                RepairListActivity dangerListActivity = (RepairListActivity) getActivity();
                dangerListActivity.loadDatasOtherPage(this.mPage, filterParams);
            }
        }
        isOtherFilterChange = false;
        isInit = false;
        // Time ranges are rewritten in place before the map is sent.
        filterParams = parseFilterParams(filterParams);
        // Kept for the header label that yhlbToChina builds.
        mYhlbCode = filterParams.get("yhlbCode");

        if (StringUtil.isNotNull(mAreaCode)) {
            filterParams.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }


        totalCount = 0;
        // The type chooses which MyTaskManager total feeds the badge and header; a status outside
        // 0 to 3 keeps REPAIR_ALL, and both branches map the same way.
        String type = "REPAIR_ALL";
        if (isSample) {
            switch (mStatus) {
                case 0:
                    type = "REPAIR_UNDONE";
                    break;
                case 1:
                    type = "REPAIR_DONGING";

                    break;
                case 2:
                    type = "REPAIR_DONE";

                    break;
                case 3:
                    type = "REPAIR_ALL";

                    break;
            }
        } else {
            switch (mStatus) {
                case 0:
                    type = "REPAIR_UNDONE";
                    break;
                case 1:
                    type = "REPAIR_DONGING";

                    break;
                case 2:
                    type = "REPAIR_DONE";

                    break;
                case 3:
                    type = "REPAIR_ALL";

                    break;
            }
        }

        if (page == 1) {
            totalCount = 0;
        }
        final String finalType = type;
        // Results are observed on the main thread so that the map step can update the badge and
        // header views.
        return mRepository.getRepairList(page, rows, mStatus, filterParams)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> result) throws Exception {
                        List<DangerListBean> dataList = result.getData();
                        if (result.isSuccess()) {
                            // The total comes from MyTaskManager by type, not from the response;
                            // if that string is not a number, Integer.valueOf throws and the
                            // stream fails.
                            int total = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType(finalType));
                            setTaskCompleteStatusListTabBadge(mStatus, total);

                            // The header total is set only on page 1. On failure it is cleared
                            // only on the first page.
                            if (page == 1) {
                                totalCount = total;
                                setTotalCount(total);
                            }

                        } else {
                            // On failure the badge is set to 0 for any page, but the header is
                            // cleared only for page 1 or lower.
                            if (page <= 1) {
                                setTotalCount(0);
                            }
                            setTaskCompleteStatusListTabBadge(mStatus, 0);

                        }
                        // The result passes through unchanged for the base list to render.
                        return result;
                    }
                });
    }

    /**
     * The header is the category label, then the count, then 栋; for example, yhlbCode "2" with a
     * count of 15 gives 结构安全隐患15栋.
     */
    private void setTotalCount(int totalCount) {
        setViewTotalCount(yhlbToChina(mYhlbCode) + totalCount + "栋");
    }

    /**
     * In either mode a status from 0 to 3 passes the count to setTabBadge as text; any other
     * status leaves the badge unchanged.
     */
    private void setTaskCompleteStatusListTabBadge(int status, int mTotalCount) {
        String totalCount = String.valueOf(mTotalCount);
        if (isSample) {
            switch (status) {
                case 0:
                    setTabBadge(totalCount);
                    break;
                case 1:
                    setTabBadge(totalCount);
                    break;
                case 2:
                    setTabBadge(totalCount);
                    break;
                case 3:
                    setTabBadge(totalCount);
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    setTabBadge(totalCount);
                    break;
                case 1:
                    setTabBadge(totalCount);
                    break;
                case 2:
                    setTabBadge(totalCount);
                    break;
                case 3:
                    setTabBadge(totalCount);
                    break;
            }
        }
    }

    /**
     * Turns "time" and "checkTime" values of the form "start,end" into startTime/endTime and
     * checkstartTime/checkendTime, and removes the original keys. A side that is empty or "0" is
     * dropped, so "a,b" gives both keys while "0,b" gives only the end key. A value without a
     * comma adds nothing. The same map is changed and returned.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        String uploadDate = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(uploadDate)) {
            String[] date = uploadDate.split(",");
            if (date.length >= 2) {
                if (!StringUtil.isEmpty(date[0]) && !StringUtil.isTwoStringEqual("0", date[0])) {
                    filterParams.put("startTime", date[0]);
                }
                if (!StringUtil.isEmpty(date[1]) && !StringUtil.isTwoStringEqual("0", date[1])) {
                    filterParams.put("endTime", date[1]);
                }
            }
        }

        String checkTime = filterParams.get("checkTime");
        filterParams.remove("checkTime");
        if (!TextUtils.isEmpty(checkTime)) {
            String[] date = checkTime.split(",");
            if (date.length >= 2) {
                if (!StringUtil.isEmpty(date[0]) && !StringUtil.isTwoStringEqual("0", date[0])) {
                    filterParams.put("checkstartTime", date[0]);
                }
                if (!StringUtil.isEmpty(date[1]) && !StringUtil.isTwoStringEqual("0", date[1])) {
                    filterParams.put("checkendTime", date[1]);
                }
            }
        }

        return filterParams;
    }

    /**
     * Set by the host through setOtherFilterChange; it stops loadDatas from calling back into the
     * activity for a single load.
     */
    private boolean isOtherFilterChange;
    /**
     * True until the first loadDatas, so the first load does not call back into the activity.
     */
    private boolean isInit = true;

    // 是否是其他筛选改变的
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View view, int position, DangerListBean info) {
        // A null row is ignored and leaves mCurretInfo unchanged.
        if (info == null) {
            return;
        }
        mCurretInfo = info;

        startActivity(RepairFormActivity.getIntent(mContext.getApplicationContext(),
                info.getBh(), info.getFwbh(), info.getId(), info.getYhfwbh(), mYhlbCode, info.getYhjdStatus(), info.getProvince(), info.getCity(), info.getXzqdm(), ""));
    }

    private static ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }

    @Override
    public boolean onItemLongClick(View view, int position, final DangerListBean info) {
        // Only the status-2 tab reacts to a long press; every path returns true.
        if (mStatus != 2)
            return true;
        if (isSelectedMode) {
            return true;
        } else {
            // Selection mode is entered once, and later long presses while it is on do nothing;
            // the pressed row is not added to mSelectedBeans here, only the count rises to 1.
            isSelectedMode = true;
            ((DangerListAdapter) mAdapter).setSelectMode(true);
            selectedCount++;
            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
            mAdapter.newNotifyDataSetChanged();
            mFooter.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the REFRESH_LIST result code triggers a reload; requestCode is not checked.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true); // 列表刷新
        }
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads store the context; a null argument keeps the previous value.
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Any RefreshListEven posted on the bus reloads the list through loadDatas(true) on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven even) {
        loadDatas(true);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this class's own composite disposable and drops the EventBus registration made in
        // onCreate.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns 0 whenever ListUtil.isEmpty reports the adapter's data empty, and the list size
     * otherwise.
     */
    public int getDataCount() {
        if (ListUtil.isEmpty(mAdapter.getDatas()))
            return 0;
        return mAdapter.getDatas().size();
    }

    public void jumpDangerForm() {
        // Shows the toast 未选择任务 if no row has been tapped yet.
        if (mCurretInfo == null) {
            ToastUtils.show("未选择任务");
            return;
        }

        startActivity(DangerProblemFormActivity.getIntent(mContext.getApplicationContext(),
                mCurretInfo.getBh(), mCurretInfo.getFwbh(), mCurretInfo.getId(), mCurretInfo.getYhfwbh(), mCurretInfo.getFwlb(), mCurretInfo.getProvince(), mCurretInfo.getCity(), mCurretInfo.getXzqdm(),
                "", mCurretInfo.getId(), mCurretInfo.getWtqdzt(), mCurretInfo.getWtqd(), ""));
    }

    /**
     * Codes "1" to "5" map to their category labels; any other code gives 全部隐患.
     */
    private String yhlbToChina(String yhlbCode) {
        String yhlb = "";
        switch (yhlbCode) {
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
