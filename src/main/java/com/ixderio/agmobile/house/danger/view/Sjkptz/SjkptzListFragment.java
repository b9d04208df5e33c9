/*
 * Shows one tab of a paged, filterable list of SjkptzListBean records, where the tab is chosen by
 * a status of 0, 1 or 2 passed in arguments. The base list fragment calls loadDatas, which fetches
 * a page from DangerRepository and, on the main thread, sets the tab badge from a per-type total
 * held by MyTaskManager. When this tab's filter changes after the first load, the host
 * SjkptzListActivity is asked to reload its other tabs. The list reloads when a child activity
 * returns REFRESH_LIST or when a RefreshListEven is posted on EventBus, and a tapped row opens
 * SjkptzFormActivity.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.common.login.LoginManager;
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
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SjkptzListFragment extends BaseViewListFragment<SjkptzListBean> {

    /**
     * Result code a started activity returns to make onActivityResult reload the list.
     */
    public static final int REFRESH_LIST = 220;
    private IDangerRepository mRepository;
    /**
     * Tab status: 0, 1 and 2 each map to their own badge type in loadDatas, and it is also passed
     * to the adapter and the form activity.
     */
    private int mStatus = 0;
    OfflineUseDateRepository offlineUseDateRepository;

    private String mAreaCode;
    private int mPage = 0;
    private int maxCount = 20;
    private String mTaskId;
    private TaskDetail taskDetail;
    private String loginName;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context mContext;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private View mFooter;
    private Button btnSubmit;
    private Button btnCancel;
    private Disposable mDisposable;
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    private DangerListBean submitBean;
    private boolean isSelectedMode;
    private SubmitBean dataBeanByBh;
    private int selectedCount;
    /**
     * True until the first loadDatas call, so the initial load does not make the host reload the
     * other tabs.
     */
    private boolean isInit = true;

    public SjkptzListFragment() {
        offlineUseDateRepository = new OfflineUseDateRepository();
    }

    /**
     * Same as the two-argument factory with an empty area code, which loadDatas then leaves out of
     * the query.
     */
    public static SjkptzListFragment newInstance(int state) {
        return newInstance(state, "");
    }

    public static SjkptzListFragment newInstance(int state, String areaCode) {
        SjkptzListFragment fragment = new SjkptzListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", state);
        bundle.putString("areaCode", areaCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        // Task id, login name and task detail come from app-wide singletons, so a user must be
        // logged in before the view is created.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second register call from failing if onCreate runs on an instance that
        // is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Falls back to status 1 only when arguments lack the key; both factories always set it.
        mStatus = getArguments().getInt("status", 1);
        mAreaCode = getArguments().getString("areaCode");
    }

    @Override
    protected void initView() {
        super.initView();
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
    }


    @Override
    public boolean onItemLongClick(View v, int position, SjkptzListBean bean) {
        return false;
    }

    @Override
    public void onItemClick(View v, int position, SjkptzListBean bean) {
        if (bean == null) return;
        // The status is sent as a string so the form knows which tab the record came from.
        startActivity(SjkptzFormActivity.getIntent(mContext.getApplicationContext(), bean.getBh(), bean.getYhpcId(), bean.getId(), String.valueOf(mStatus), bean.getZgzt()));
    }

    @Override
    protected BaseViewListAdapter<SjkptzListBean> initAdapter() {
        return new SjkptzListAdapter(getContext(), mStatus);
    }

    @Override
    protected Observable<ApiResult<List<SjkptzListBean>>> loadDatas(int page, int rows, Map<String, String> filter) {
        // Let the host activity reload the other tabs with the same filter
        if (!isInit && !isOtherFilterChange&&getActivity()!=null) {
            ((SjkptzListActivity) getActivity()).loadDataOtherPage(mPage, filter);
        }
        // Both flags are cleared on every call, so only the first load and loads started by
        // another tab skip the reload of the sibling tabs.
        isOtherFilterChange = false;
        isInit = false;

        Map<String, String> params = parseFilterParams(filter);
        // For example, area code 4401 is sent as lastAreaCode=xzqdm-4401, and it is added to the
        // same map the filter came in.
        if (StringUtil.isNotNull(mAreaCode)) {
            params.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }
        // A status outside 0 to 2 leaves the type empty.
        String type = "";
        switch (mStatus) {
            case 0:
                type = "SJKPTZ_PAGE1";
                break;
            case 1:
                type = "SJKPTZ_PAGE2";
                break;
            case 2:
                type = "SJKPTZ_PAGE3";
                break;
        }

        // Recreated here because the base class may request data before onCreateView has created
        // the repository.
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }

        final String finalType = type;
        return mRepository.getSjkptzList(page, rows, mStatus, params).observeOn(AndroidSchedulers.mainThread())
                .map(indicatorsResponseCommonPage -> {
                    if (indicatorsResponseCommonPage.isSuccess()) {
                        // The badge shows the task-wide total for this tab's type from
                        // MyTaskManager, not the size of the page just received.
                        int taskObjectTotalByType = Integer.parseInt(MyTaskManager.getInstance().getTaskObjectTotalByType(finalType));
                        setTaskCompleteStatusListTabBadge(this.mStatus, taskObjectTotalByType);
                    } else {
                        // A failed response sets the badge to 0, and the result is still passed on
                        // unchanged.
                        setTaskCompleteStatusListTabBadge(this.mStatus,0);
                    }
                    return indicatorsResponseCommonPage;
                });


    }

    /**
     * The status argument is not used; only the count reaches the badge.
     */
    private void setTaskCompleteStatusListTabBadge(int mStatus, int unStartNum) {
        setTabBadge(String.valueOf(unStartNum));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns REFRESH_LIST reloads the
        // list.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }
    }

    /**
     * Returns the same map instance, so the area code put into params also lands in the caller's
     * filter.
     */
    private Map<String, String> parseFilterParams(Map<String, String> filter) {
        return filter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for onItemClick and cleared in onDetach.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private boolean isOtherFilterChange = false;
    /**
     * The host calls this with true before reloading this tab for a sibling's filter change, so
     * the next loadDatas does not call back to the host.
     */
    public void setOtherFilterChange(boolean isChange) {
        isOtherFilterChange = isChange;
    }
    /**
     * Delivered on the main thread, so the reload runs where the adapter can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposables are cleared and the EventBus registration made in onCreate is dropped, so no
        // event reaches a destroyed fragment.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private int submitCount = 0;
    private int successNum = 0;

    /**
     * Counts the rows loaded into the adapter so far, with 0 for an empty list.
     */
    public int getDataCount() {
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        } else {
            return mAdapter.getDatas().size();
        }
    }

}
