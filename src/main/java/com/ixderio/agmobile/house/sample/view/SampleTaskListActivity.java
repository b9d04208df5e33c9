/*
 * Lists sample-check tasks on one page with a filter form of task name, task type, pass state and
 * planned completion time. getFragments creates the only fragment, getViewInfos ties the filter
 * form to the first page title, and initContract creates the list view and presenter only when
 * HouseUrlManager.OFFLINE is false. loadDatasOtherPage copies filter values from one page to the
 * others and starts their reload, and activity results are forwarded to every fragment.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description:Sample TaskList
 */

public class SampleTaskListActivity extends BaseViewListActivity {

    public final static String EXTRA_TITLE = "EXTRA_TITLE";
    private ArrayList<String> mTitles;
    private ArrayList<SampleTaskListFragment> mFragments;

    @Override
    protected void initArguments() {
        super.initArguments();

        // Sets the fixed title text during initArguments, before the base class builds the view.
        mTitleText="抽样核查";
    }

    @Override
    protected void initView() {
        super.initView();

        // Uses the normal back handling for the toolbar back button.
        mView.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected ArrayList<SampleTaskListFragment> getFragments() {
        // mFragments is filled here, and loadDatasOtherPage and onActivityResult loop over it
        // later, so they depend on this having run.
        mFragments = new ArrayList<>();
        mFragments.add(SampleTaskListFragment.newInstance(0,0));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Only the first page title gets a filter form, matching the single fragment.
        Map<String, ViewInfo> viewInfos = new HashMap<>();
        viewInfos.put(getPageTitles().get(0),getHouseViewInfo());
        return viewInfos;
    }

    private ViewInfo getHouseViewInfo() {
            // The task type spinner defaults to its first item and cannot be unchecked; pass state
            // allows one choice with no default.
            FormBuilder builder = new FormBuilder()
            .addElement(new ElementBuilder("taskName")
            .widget(new WidgetBuilder("textbox")
            .addProperty("title", "任务名称")
            .addProperty("tips", "输入任务名称筛选")
            .build())
            .build())
            .addElement(new ElementBuilder("taskType")
            .widget(new WidgetBuilder("spinner")
            .addProperty("title", "任务类型")
            .addProperty("tips", "选择任务类型筛选")
            .maxLimit(1)
            .initData(LocalDictConfig.getTaskType())
            .defaultSelection(0)
            .allowCancelCheck(false)
            .build())
            .build())
            .addElement(new ElementBuilder("sampPass")
            .widget(new WidgetBuilder("spinner")
            .addProperty("title", "是否通过")
            .maxLimit(1)
            .initData(LocalDictConfig.getSampleTaskTypeStatus2())
            .build())
            .build())
            .addElement(new ElementBuilder("time")
            .widget(new WidgetBuilder("UNDEF_TIME_INTERVAL")
            .addProperty("title","计划完成时间")
            .addProperty("tips", "输入计划完成时间筛选")
            .build())
            .build());
        return builder.buildAsViewInfo();
    }


    @Override
    protected void initContract(final ViewGroup viewContainer) {
        // In offline mode neither mView nor mPresenter is created here.
        if (!HouseUrlManager.OFFLINE){
            mView = new ViewListView(viewContainer, getSupportFragmentManager(),new AwWidgetFactory());
            mPresenter = new ViewListPresenter(mView);
        }
    }

    /**
     * For every page other than position, looks up each filter widget by page title and key and
     * sets it to the given value, then reloads that page.
     */
    public void loadDatasOtherPage(int position, Map<String, String> values) {
        for (int i=0;i<mFragments.size();i++){
            if (position != i){
                String title = mTitles.get(i);
                Iterator<Map.Entry<String, String>> iterator = values.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Keys with no matching widget on a page are skipped.
                    BaseFormWidget filterWidget = mView.getFilterWidget(title, key);
                    if (filterWidget!=null){
                        filterWidget.setValue(value);
                    }
                }
                try {
                    // Flags the page as changed by another page's filter before its reload is
                    // triggered.
                    mFragments.get(i).setOtherFilterChange(true);
                    // notifyLoadData is not public on ViewListView, so it is invoked reflectively
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData" , int.class , boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, so each one must check the request code itself.
        for (SampleTaskListFragment fragment : mFragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
