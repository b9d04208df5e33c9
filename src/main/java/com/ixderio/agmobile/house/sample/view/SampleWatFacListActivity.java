/*
 * Shows a single-tab list of water supply facilities sampled under one task, with a status filter
 * form above it. initArguments reads the task id and status from the launching intent, and
 * getFragments passes them to the one SampleWatFacListFragment. getViewInfos attaches the filter
 * form to that tab. Fragments call loadDatasOtherPage to copy their filter values to the other
 * tabs and reload them. Results from detail screens opened by a fragment are forwarded to every
 * fragment so the lists can refresh.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 供水设施抽检清单列表
 */
public class SampleWatFacListActivity extends BaseViewListActivity {
    private ArrayList<String> mTitles;
    private ArrayList<SampleWatFacListFragment> mFragments;
    private int mTaskStatus;
    private String mTaskId;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Missing extras give status 0 and a null task id; both are copied into the fragment's
        // arguments in getFragments.
        mTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
        mTaskId = getIntent().getStringExtra("EXTRA_TASKID");
        mTitleText = "供水设施抽检";

    }

    /**
     * 设置为该任务的类型状态
     */
    @Override
    protected ArrayList<SampleWatFacListFragment> getFragments() {
        Bundle otherBundle = new Bundle();
        otherBundle.putInt("EXTRA_TASK_STATUS", mTaskStatus);
        otherBundle.putString("EXTRA_TASKID", mTaskId);
        mFragments = new ArrayList<>();
        // Page index 0 becomes the fragment's "status" argument, which it reads back as its own
        // page number when it asks this activity to reload the other tabs.
        SampleWatFacListFragment newInstance = SampleWatFacListFragment.newInstance(0, otherBundle);
        mFragments.add(newInstance);
        return mFragments;
    }

    /**
     * 根据Tab标题判断使用哪个过滤表单
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();
        // The form is keyed by the first page title so it is bound to the only tab; the list view
        // looks up filter widgets by these same titles.
        viewInfoMap.put(getPageTitles().get(0),getWatFacViewInfo());

        return viewInfoMap;
    }
    /**
     * 供水设施过滤表单
     */
    private ViewInfo getWatFacViewInfo() {
        // Builds a single-choice spinner named "status": maxLimit(1) allows one selection, and the
        // options come from the local dictionary.
        return new FormBuilder()
                .addElement(new ElementBuilder("status")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "状态")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getWatTypeStatus())
                        .build()).build()).buildAsViewInfo();
    }
    @Override
    protected void initContract(ViewGroup rootView) {
        mView = new ViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }
    /**
     * 加载其他Fragment对象进行数据加载
     */
    public void loadDatasOtherPage(int page, Map<String, String> filterParams) {
        // Every tab other than the caller receives the caller's filter values and reloads. With
        // the one fragment created here at index 0 and its page also 0, the loop body never runs.
        for (int i = 0; i < mFragments.size(); i++) {
            if (page != i) {
                try {
                    for (Map.Entry<String, String> entry : filterParams.entrySet()) {
                        BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                        if (widget != null) {
                            widget.setValue(entry.getValue());
                        }
                    }

                    //标识Fragment不需要维护已有筛选表单值
                    mFragments.get(i).setOtherFilterChange(true);

                    // notifyLoadData is not public on ViewListView, so it is reached by
                    // reflection. The fragment flag set just above makes that load skip
                    // propagating again, which stops tabs from reloading each other in a loop. Any
                    // exception is printed and the loop goes on to the next tab.
                    Method getTabLayout = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    getTabLayout.setAccessible(true);
                    getTabLayout.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 供刷新列表用
     * 当从图表列表界面返回来的时候刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded because the fragment starts the detail screen with
        // startActivityForResult, and the result arrives at this activity first.
        for (SampleWatFacListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
