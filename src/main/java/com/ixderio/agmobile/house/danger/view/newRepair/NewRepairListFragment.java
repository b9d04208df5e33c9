/*
 * Shows one status tab of the repair list as a paged list and rebuilds the request every time the
 * base class asks for data. Each load reads the yhlbCode and tzType filters from params, switches
 * the adapter's row style to match, and may tell the hosting activity to reload its other pages.
 * It then adds the area filter and either returns an empty successful result for some filter and
 * status combinations, or queries the repository and sets the tab badge from the task count for
 * this status. The fragment registers with EventBus in onCreate and unregisters in onDestroy; a
 * RefreshListEven or the REFRESH_LIST result code triggers a reload.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRepairListFragment extends BaseViewListFragment<DangerListBean> {
    /**
     * Result code that onActivityResult treats as a request to reload the list.
     */
    public static final int REFRESH_LIST = 220;

    /**
     * Set from the "status" argument. It selects the task type for the badge and the shortcut
     * conditions in loadDatas, and is forwarded to the repository and the form screen.
     */
    private int mStatus = 0;
    private String mAreaCode;
    private int mPage = 0;
    private Context mContext;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Overwritten from params on every load and forwarded when an item is opened; these starting
     * values only apply before the first load.
     */
    private String curYhlbCode = "9";
    private String curTzType = "all";
    private IDangerRepository mRepository;
    /**
     * Together with isInit, decides whether a load also asks the activity to reload its other
     * pages. Both flags are cleared after every load, so each one suppresses at most one of those
     * requests.
     */
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;

    public static NewRepairListFragment newInstance(int type) {
        return newInstance(type, "");
    }

    /**
     * Passes the tab status and area code as arguments; initArguments reads them back under the
     * same keys.
     */
    public static NewRepairListFragment newInstance(int type, String areaCode) {
        NewRepairListFragment fragment = new NewRepairListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", type);
        bundle.putString("areaCode", areaCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            // Falls back to 1 when arguments exist but have no "status" key; without any arguments
            // mStatus stays 0.
            mStatus = getArguments().getInt("status", 1);
            mAreaCode = getArguments().getString("areaCode");
        }
    }

    @Override
    public void onItemClick(View view, int position, DangerListBean itemData) {
        if (itemData == null) return;
        // Passes the filters captured by the most recent load, not the ones visible when the item
        // was tapped.
        startActivity(NewRepairFormActivity.getIntent(getContext(), itemData.getBh(), itemData.getFwbh(), itemData.getId(), itemData.getYhfwbh(), curYhlbCode, curTzType, mStatus, itemData.getProvince(), itemData.getCity(), itemData.getXzqdm(),""));

    }

    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        return new NewRepairListAdapter1(getContext());
    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean itemData) {
        return false;
    }

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(int column, int pageSize, Map<String, String> params) {
        // params must carry yhlbCode, since it is compared with equals below; a missing tzType is
        // turned into an empty string instead.
        curYhlbCode = params.get("yhlbCode");
        curTzType = params.get("tzType");
        if (curTzType == null) curTzType = "";
        // The row style follows the category code: "2" shows SHOW_JDJG, "3" shows SHOW_CSRS_FFZT,
        // and any other code keeps SHOW_FWYT.
        int itemStyle = NewRepairListAdapter1.SHOW_FWYT;
        if (curYhlbCode.equals("2")) {
            itemStyle = NewRepairListAdapter1.SHOW_JDJG;
        } else if (curYhlbCode.equals("3")) {
            itemStyle = NewRepairListAdapter1.SHOW_CSRS_FFZT;
        }
        ((NewRepairListAdapter1) mAdapter).setItemStyle(itemStyle);

        // The first load and a load that follows setOtherFilterChange(true) skip this step; every
        // other load asks the activity to reload its other pages with the same params.
        if (!isInit && !isOtherFilterChange) {
            if (getActivity() != null) {
                ((NewRepairListActivity) getActivity()).loadDataOtherPage(mPage, params);
            }
        }
        isOtherFilterChange = false;
        isInit = false;

        // Adds the area filter as "xzqdm-" followed by the area code given to newInstance.
        if (StringUtil.isNotNull(mAreaCode)) {
            params.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }
        String hcode = "";
        // Status 0 to 3 maps to REPAIR_PAGE1 to REPAIR_PAGE4; any other status leaves hcode empty.
        switch (mStatus) {
            case 0:
                hcode = "REPAIR_PAGE1";
                break;
            case 1:
                hcode = "REPAIR_PAGE2";
                break;
            case 2:
                hcode = "REPAIR_PAGE3";
                break;
            case 3:
                hcode = "REPAIR_PAGE4";
                break;
        }
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }

        // These combinations skip the network and return an empty successful page with a zero
        // badge; for example yhlbCode "2" on status 1, or yhlbCode "3" with tzType "self" on
        // status 0.
        if ((curYhlbCode.equals("3") && curTzType.equals("self") && mStatus == 0) ||
                (!curYhlbCode.equals("9") && !curYhlbCode.equals("3") && mStatus == 1)) {
            setTaskCompleteStatusListTabBadge(mStatus, 0);
            ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
            apiResult.setData(new ArrayList<>());
            apiResult.setSuccess(true);
            return Observable.just(apiResult);
        }

        // Copied into a local because hcode is reassigned in the switch and cannot be captured by
        // the lambda.
        String taskType = hcode;
        return mRepository.getNewRepairList(column, pageSize, mStatus, params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(apiResult -> {
                    if (apiResult.isSuccess()) {
                        // The task manager's total for this task type must be numeric text;
                        // anything else makes parseInt throw and the stream fails instead of
                        // emitting the page.
                        int count = Integer.parseInt(MyTaskManager.getInstance().getTaskObjectTotalByType(taskType));
                        setTaskCompleteStatusListTabBadge(mStatus, count);
                    } else {
                        setTaskCompleteStatusListTabBadge(mStatus, 0);
                    }
                    return apiResult;
                });
    }

    private void setTaskCompleteStatusListTabBadge(int type, int count) {
        // The badge shows the count as decimal text, so an empty or failed load shows "0".
        setTabBadge(String.valueOf(count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the context only while the fragment is attached; onDetach clears it again.
        if (context != null)
            mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Setting true makes the next loadDatas skip the request to reload the activity's other pages.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    /**
     * 重新加载一下列表刷新数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        // Reloads the list so the badge count is refreshed; events arrive on the main thread.
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes whatever is held in the disposable set, then unregisters so no more events
        // reach this destroyed fragment.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Counts the rows the adapter currently holds, giving 0 when its list is null or empty.
     */
    public int getDataCount() {
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        } else {
            return mAdapter.getDatas().size();
        }
    }
}
