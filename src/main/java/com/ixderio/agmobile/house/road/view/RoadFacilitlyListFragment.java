/*
 * Shows the facilities of one road in a list with pull-to-refresh and load-more switched off,
 * taking its start address and sample flag from a BundleLike or, after recreation, from the
 * fragment arguments. Tapping an item opens AddNewRoadFacilitlyInfoActivity with that item, the
 * start address, the sample flag, and a form state of 3 with editing disabled when the task status
 * is 2, or 2 otherwise. The floating add button is shown only to survey users and forwards taps to
 * a listener the host must set.
 */
package com.ixderio.agmobile.house.road.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RoadFacilitlyListFragment extends BaseViewListFragment<RoadFacilitlyBean> {
    /**
     * Set only by newInstance, so it is null when the system recreates the fragment with the
     * no-argument constructor, and initArguments then falls back to getArguments.
     */
    private BundleLike mBundle;

    public void setBundleLike(BundleLike bundle) {
        mBundle = bundle;
    }

    public static RoadFacilitlyListFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null bundle is replaced by an empty one. Its values are also kept in the fragment arguments,
     * so initArguments can still read them after the fragment is recreated.
     */
    public static RoadFacilitlyListFragment newInstance(@Nullable BundleLike bundle) {
        if (bundle == null)
            bundle = new BundleLike();

        RoadFacilitlyListFragment fragment = new RoadFacilitlyListFragment();
        fragment.setBundleLike(bundle);
        Bundle args = new Bundle();
        // Only these two values are copied into the arguments; any other extra in the BundleLike
        // is lost on recreation.
        args.putSerializable("startDetailAddress", (AGSelectParam) bundle.getSerializableExtra("startDetailAddress"));
        args.putBoolean("EXTRA_TASK_ISSAMPLE", bundle.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must be set by the host before the add button can be tapped, because onClick calls it
     * without a null check.
     */
    private AddBtnOnClickListener addBtnOnClickListener;

    /**
     * Request code for the facility detail screen launched from onItemClick.
     */
    private static final int REQ_NEXT_INFO = 103;
    private boolean isSample;
    private AGSelectParam mParam;

    @Override
    protected void initArguments() {
        super.initArguments();
        // A null mBundle means no BundleLike was supplied, so the two values are restored from the
        // arguments that newInstance wrote.
        if (mBundle == null) {
            Bundle args = getArguments();
            if (args != null) {
                mParam = (AGSelectParam) args.getSerializable("startDetailAddress");
                isSample = args.getBoolean("EXTRA_TASK_ISSAMPLE", false);
            }
            return;
        }
        mParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
        isSample = mBundle.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
    }

    @Override
    protected void initView() {
        super.initView();
        if (UserConstant.isSurvey) {
            btn_add_floating.setVisibility(View.VISIBLE);
        } else {
            btn_add_floating.setVisibility(View.GONE);
        }
        btn_add_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBtnOnClickListener.onItemClick();
            }
        });
        refresh_layout.setEnableRefresh(false);      // 无法下拉刷新
        refresh_layout.setEnableLoadMore(false);
        // The list is still empty when the view is built, so the empty message shows until
        // showDatas gets items.
        if (mDatas.size() == 0) {
            mask_layout.showEmpty("当前道路无附属设施信息", null);
        }
    }

    @Override
    protected BaseViewListAdapter<RoadFacilitlyBean> initAdapter() {
        return new RoadFacilitlyListAdapter(getContext());
    }

    @Override
    public void onItemClick(View view, int position, RoadFacilitlyBean data) {
        Intent intent = new Intent(getContext(), AddNewRoadFacilitlyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        int status = MyTaskManager.getInstance().getStatus();
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", isSample);
        // Example: task status 2 sends isCanEdit false and form state 3; any other status sends no
        // isCanEdit and state 2.
        if (status == 2) {
            bundle.putBoolean("isCanEdit", false);
        }
        if (status == 2) {
            bundle.putInt("EXTRA_FORM_STATE", 3);
        } else {
            bundle.putInt("EXTRA_FORM_STATE", 2);
        }
        bundle.putSerializable("startDetailAddress", mParam);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQ_NEXT_INFO);
    }

    @Override
    public boolean onItemLongClick(View view, int position, RoadFacilitlyBean data) {
        return false;
    }

    @Override
    protected void showDatas(ApiResult<List<RoadFacilitlyBean>> result) {
        // getData must not be null; an empty result only shows the empty message and leaves mDatas
        // as it was.
        if (result.getData().size() == 0) {
            mask_layout.showEmpty("当前道路无附属设施信息", null);
        } else {
            // Old items are cleared first so a later result is not kept alongside items from an
            // earlier one.
            mDatas.clear();
            super.showDatas(result);
        }
    }

    @Override
    protected Observable<ApiResult<List<RoadFacilitlyBean>>> loadDatas(int page, int pageSize, Map<String, String> params) {
        return null;
    }

    /**
     * The host implements this to react to the add button; the fragment holds no add logic itself.
     */
    public interface AddBtnOnClickListener {
        void onItemClick();
    }

    public void setAddBtnOnClickListener(AddBtnOnClickListener addBtnOnClickListener) {
        this.addBtnOnClickListener = addBtnOnClickListener;
    }

    public AddBtnOnClickListener getAddBtnOnClickListener() {
        return addBtnOnClickListener;
    }
}
