/*
 * Shows one status tab of the danger-investigation list, paging records from the danger repository
 * and opening the form for a tapped record. The status passed to newInstance picks the repository
 * query, the task-total tag used for the tab badge, and the mode passed to the form. Each
 * loadDatas call after the first forwards its filters to the hosting activity unless
 * setOtherFilterChange(true) was called just before. The list reloads when a child returns
 * REFRESH_LIST or when a RefreshListEven arrives over EventBus. Registration happens in onCreate
 * and is undone in onDestroy. On the status-2 tab a long press enters selection mode, and the
 * cancel button leaves it through reSet.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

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

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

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

public class InvestigateListFragment extends BaseViewListFragment<DangerListBean> {

    /**
     * Result code a started activity must return for onActivityResult to reload the list.
     */
    public static final int REFRESH_LIST = 220;
    /**
     * Tab status read from arguments. Values 1 to 3 pick a specific total tag, and any other value
     * uses the uninvestigated tag.
     */
    private int mStatus = 0;
    private TaskDetail taskDetail;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SubmitBean dataBeanByBh;
    private String loginName;
    private String mAreaCode;
    private String mTaskId;
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();

    protected IDangerRepository mRepository;
    private Disposable mDisposable;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private View mFooter;
    private int mPage = 0;
    private int successNum = 0;

    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    /**
     * Shown as the denominator in the submit button label.
     */
    private int maxCount = 20;
    private Button btnSubmit;
    private Button btnCancel;
    private boolean isSelectedMode;
    private DangerListBean submitBean;
    private int selectedCount;
    private int submitCount = 0;
    /**
     * One-shot flag that is cleared by every loadDatas call, so it suppresses forwarding for one
     * load only.
     */
    private boolean isOtherFilterChange = false;

    private Context mContext;
    /**
     * True until the first loadDatas, so the initial load never pushes filters to the activity.
     */
    private boolean isInit = true;

    public static InvestigateListFragment newInstance(int type) {
        return InvestigateListFragment.newInstance(type, "");
    }

    /**
     * The area code becomes a lastAreaCode filter with an "xzqdm-" prefix on every load.
     */
    public static InvestigateListFragment newInstance(int type, String areaCode) {
        Bundle args = new Bundle();
        InvestigateListFragment fragment = new InvestigateListFragment();
        args.putInt("status", type);
        args.putString("areaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Repositories are created here. loadDatas still creates mRepository itself if it runs
        // while the field is null.
        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        // Task id, login name and task detail are captured once. deleteFac builds its photo
        // directory from them, so it needs taskDetail to be non-null.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object registers twice, so registration only happens when the
        // fragment is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The status falls back to 1 when the argument is missing.
        mStatus = getArguments().getInt("status", 1);
        mAreaCode = getArguments().getString("areaCode");
    }

    @Override
    protected void initView() {
        super.initView();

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

    /**
     * 重新上传离线包
     *
     * @param loginName
     */
    private void uploadOfflineDate(String loginName) {
        // The returned disposable is kept so it can be disposed with the fragment's other work. A
        // null return is skipped.
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(loginName);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 删除本地的设施数据及照片目录
     *
     * @param bh
     */
    private void deleteFac(String bh) {
        // The same bh query removes matching rows from both the photo store and the attribute
        // store before the photo folder on disk is deleted.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(queryMap);
        mAttributesDataSource.deleteDataBean(queryMap);
        // The folder path is formatted from the login name, a "taskName-handledType-taskId"
        // segment and the bh.
        String path = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() +
                "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh);
        AMFileOpUtil.deleteFile(path);
    }

    /**
     * 将本地表单状态更新为已提交
     *
     * @param bh
     */
    private void synFormData(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(map);
        // Only an existing local record is changed. It is marked as not modified ("0") and
        // submitted ("1"), then saved back.
        if (dataBeanByBh != null) {
            dataBeanByBh.setModifyStatus("0");
            dataBeanByBh.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBeanByBh);

        }
    }

    private void reSet() {
        // Leaves selection mode and clears the selection and every counter, so a later long press
        // starts counting from 1 again.
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean bo : mDatas) {

        }
        ((InvestigateListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        return new InvestigateListAdapter(getContext(), mStatus);
    }

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(int page, int rows, Map<String, String> filters) {
        // Filters go to the activity only when the fragment is attached, this is not the first
        // load, no one-shot suppression is set, and filters exist.
        if (getActivity() != null && !isInit && !isOtherFilterChange && filters != null) {
            ((InvestigateListActivity) getActivity()).loadDatasOtherPage(mPage, filters);
        }
        isOtherFilterChange = false;
        isInit = false;
        // parseFilterParams calls get on the map, so filters must be non-null here. It changes the
        // caller's map in place.
        Map<String, String> queryMap = parseFilterParams(filters);
        if (StringUtil.isNotNull(mAreaCode)) {
            queryMap.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }
        String tag;
        // Maps the tab status to the MyTaskManager total key used for the badge.
        switch (mStatus){
            case 1:
                tag = "DANGER_INVESTING";
                break;
            case 2:
                tag = "DANGER_INVESTED";
                break;
            case 3:
                tag = "DANGER_UNUPLOAD";
                break;
            default:
                tag = "DANGER_UNINVEST";
        }
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
        final String finalTag = tag;
        // Results are observed on the main thread, so the badge update inside map runs on the UI
        // thread.
        return mRepository.getPcFacList(page, rows, mStatus, queryMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> result) throws Exception {
                        List<DangerListBean> rows = result.getData();
                        if (result.isSuccess() && rows != null) {
                            // The badge shows the task-level total for the tag, not the number of
                            // rows in this page. Integer.valueOf fails on a non-numeric total, and
                            // the error travels down the stream.
                            int count = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType(finalTag));
                            setTaskCompleteStatusListTabBadge(mStatus, count);
                        } else if (page == 1) {
                            setTaskCompleteStatusListTabBadge(mStatus, 0);
                        }
                        return result;
                    }
                });
    }

    /**
     * 更新标签上的标记
     *
     * @param status
     * @param count
     */
    private void setTaskCompleteStatusListTabBadge(int status, int count) {
        // Only statuses 0, 1 and 2 update the badge. Status 3 and any other value leave it
        // unchanged.
        String badge = String.valueOf(count);
        switch (status) {
            case 0:
                setTabBadge(badge);
                break;
            case 1:
                setTabBadge(badge);
                break;
            case 2:
                setTabBadge(badge);
                break;
        }
    }

    protected Map<String, String> parseFilterParams(Map<String, String> filters) {
        // "time" is always removed and, when present, split as "start,end". Each part is kept
        // unless it is empty or "0". For example, "100,0" gives startTime=100 and no endTime, and
        // a value with no comma adds nothing.
        String time = filters.get("time");
        filters.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(",");
            if (split.length >= 2) {
                if (!StringUtil.isEmpty(split[0]) && !StringUtil.isTwoStringEqual("0", split[0])) {
                    filters.put("startTime", split[0]);
                }
                if (!StringUtil.isEmpty(split[1]) && !StringUtil.isTwoStringEqual("0", split[1])) {
                    filters.put("endTime", split[1]);
                }
            }
        }

        // Same rule for checkTime, which yields checkstartTime and checkendTime.
        String checkTime = filters.get("checkTime");
        filters.remove("checkTime");
        if (!TextUtils.isEmpty(checkTime)) {
            String[] split = checkTime.split(",");
            if (split.length >= 2) {
                if (!StringUtil.isEmpty(split[0]) && !StringUtil.isTwoStringEqual("0", split[0])) {
                    filters.put("checkstartTime", split[0]);
                }
                if (!StringUtil.isEmpty(split[1]) && !StringUtil.isTwoStringEqual("0", split[1])) {
                    filters.put("checkendTime", split[1]);
                }
            }
        }

        return filters;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, DangerListBean bean) {
        if (bean == null) return;
        // Uses mContext, which is set only between onAttach and onDetach. The fixed empty argument
        // and mStatus go to the form along with the record's identifiers.
        startActivity(InvestigateFormActivity.getIntent(mContext.getApplicationContext(),
                bean.getBh(),
                bean.getFwbh(),
                bean.getId(),
                bean.getYhfwbh(),
                bean.getFwlb(),
                bean.getProvince(),
                bean.getCity(),
                bean.getXzqdm(),
                "",
                mStatus));

    }

    private static ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> integers = new ArrayList<>();
        Collections.addAll(integers, types);
        return integers;
    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean bean) {
        //仅状态 2 的列表可长按进入多选
        if (mStatus != 2 ) {
            return true;
        }
        // A second long press while already selecting changes nothing.
        if (isSelectedMode) {
            return true;
        }
        isSelectedMode = true;
        ((InvestigateListAdapter) mAdapter).setSelectMode(true);
        // The first long press counts as one selection, so the label reads "提交(1/20)" with the
        // default maxCount.
        selectedCount++;
        btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
        mAdapter.newNotifyDataSetChanged();
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns REFRESH_LIST
        // triggers a reload, whatever the request code.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true); //刷新列表
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the context, which covers framework versions that call
        // either one.
        if (null != context) {
            this.mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (null != activity) {
            this.mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so mContext is null whenever the fragment is not attached.
        this.mContext = null;
    }

    //为 true 时下次加载不同步其他页的筛选
    public void setOtherFilterChange(boolean state) {
        isOtherFilterChange = state;
    }

    //EventBus 接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the reload may touch views
        // directly.
        loadDatas(true);//刷新列表
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's own composite is cleared here, and EventBus is unregistered so the
        // bus no longer holds the destroyed fragment.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getDataCount() {
        // Returns 0 when the adapter has no data list or an empty one, instead of calling size on
        // it.
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        }
        return mAdapter.getDatas().size();
    }
}
