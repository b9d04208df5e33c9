/*
 * Shows road sections in a base view-list backed by RoadSectionListAdapter, with the floating add
 * button always visible and its taps forwarded to a listener the host sets. Item taps do nothing
 * and long taps are not consumed, so the list here serves only for display plus the add action.
 */
package com.ixderio.agmobile.house.road.view;

import android.os.Bundle;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RoadSectionListFragment extends BaseViewListFragment {

    /**
     * Must be set before the add button is tapped, since onClick calls it without a null check.
     */
    private AddBtnOnClickListener addBtnOnClickListener;
    public static RoadSectionListFragment newInstance() {
        Bundle args = new Bundle();
        RoadSectionListFragment fragment = new RoadSectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Unlike the facility list, no user role is checked here, so every user sees the add
        // button.
        btn_add_floating.setVisibility(View.VISIBLE);
        btn_add_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBtnOnClickListener.onItemClick();
            }
        });
    }
    @Override
    protected BaseViewListAdapter initAdapter() {
        return new RoadSectionListAdapter(getContext());
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public boolean onItemLongClick(View view, int position, Object data) {
        // Returning false leaves the long press unconsumed, so it is not treated as handled.
        return false;
    }

    public interface AddBtnOnClickListener {
        void onItemClick();
    }

    public void setAddBtnOnClickListener(AddBtnOnClickListener addBtnOnClickListener) {
        this.addBtnOnClickListener = addBtnOnClickListener;
    }

    @Override
    protected void showDatas(ApiResult result) {
        super.showDatas(result);
    }

    @Override
    protected Observable<ApiResult<List>> loadDatas(int page, int pageSize, Map params) {
        return null;
    }
}
