/*
 * Hosts a tabbed task list whose layout depends on the type and statistic extras: a non-statistic
 * type above zero gets separate unfinished and finished tabs, and anything else gets one list tab.
 * getPageTitles, getFragments and getViewInfos all branch on the same type and isStatistic test,
 * which is set in initArguments, and they build parallel lists whose indices line up. A filter
 * change on one tab is copied to the others through loadDatasOtherPage. The shared MyTaskManager
 * singleton receives the type at start, and its selection and id are cleared on destroy.
 */
package com.ixderio.agmobile.house.task.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.util.TaskDownloadManager;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.OfflineViewListPresenter;
import com.ixderio.common.common.view.OfflineViewListView;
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
 * 带有tab的viewlist提供viewinfo，其他和viewlist一样
 */
public class MyTaskListActivity extends BaseViewListActivity {

    // 任务类型
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    // 标题
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Boolean extra read into isfresh; it is false when the intent does not carry it.
     */
    public static final String EXTRA_FRESH = "EXTRA_FRESH";
    // 是否是统计任务
    public static final String EXTRA_STATISTIC = "EXTRA_STATISTIC";

    /**
     * 任务类型
     */
    private int type;

    private boolean isfresh;

    /**
     * 是否统计
     * 统计的任务类型不用区分已完成，未完成
     */
    private boolean isStatistic;

    /**
     * Filled by getFragments; loadDatasOtherPage and onActivityResult iterate it, so they depend
     * on getFragments having run first.
     */
    private ArrayList<MyTaskListFragment> mFragments;

    /**
     * Rebuilt on every getPageTitles call, including the one inside getViewInfos, and kept
     * index-aligned with mFragments because both use the same branch.
     */
    private ArrayList<String> mTitles;

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing type defaults to 0, which selects the single-tab layout.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        isfresh = getIntent().getBooleanExtra(EXTRA_FRESH, false);
        isStatistic = getIntent().getBooleanExtra(EXTRA_STATISTIC, false);
        // Publishes the type to the MyTaskManager singleton; onDestroy clears the select param and
        // task id there but leaves this type as set.
        MyTaskManager.getInstance().setMyTaskType(type);
    }

    @Override
    protected void initView() {
        super.initView();
        // The toolbar back button goes through onBackPressed, so the download confirmation also
        // applies to it.
        mView.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        // For example, type 2 with isStatistic false gives the unfinished and finished tabs, while
        // type 0 or any statistic task gives a single list tab.
        if (type > 0 && !isStatistic)
        {
            mTitles.add("未完成");
            mTitles.add("已完成");
        }
        else
        {
            mTitles.add("列表");
        }
        return mTitles;
    }

    @Override
    protected ArrayList<MyTaskListFragment> getFragments() {
        mFragments = new ArrayList<>();
        if (type > 0 && !isStatistic)
        {
            // The order here must match mTitles, since loadDatasOtherPage pairs fragment i with
            // title i.
            mFragments.add(MyTaskListFragment.newInstance(1, 0, false));
            mFragments.add(MyTaskListFragment.newInstance(2, 1, false));
        }
        else
        {
            // In the single-tab case the first argument is 0 and the statistic flag is passed
            // through.
            mFragments.add(MyTaskListFragment.newInstance(0, 0, isStatistic));
        }
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Keys are the tab titles, and each tab gets its own ViewInfo because every
        // getHouseViewInfo call builds a new form.
        HashMap<String, ViewInfo> infoHashMap = new HashMap<>();
        ArrayList<String> pageTitles = getPageTitles();
        if (type > 0 && !isStatistic)
        {
            infoHashMap.put(pageTitles.get(0), getHouseViewInfo());
            infoHashMap.put(pageTitles.get(1), getHouseViewInfo());
        }
        else
        {
            infoHashMap.put(pageTitles.get(0), getHouseViewInfo());
        }
        return infoHashMap;
    }

    private ViewInfo getHouseViewInfo() {
        // Two-tab mode gets only the name textbox and the time interval. Otherwise a single-choice
        // taskType spinner, which cannot be unchecked, sits between them; its default is type - 1
        // for statistic tasks (type 3 selects index 2) and 0 for the rest.
        ViewInfo surveyTaskViewInfo = (type > 0 && !isStatistic) ? new FormBuilder()
                // 任务名称搜素条件
                .addElement(new ElementBuilder("taskName")
                        .widget(new WidgetBuilder("textbox")
                                // 标题
                                .addProperty("title", "任务名称")
                                // 提示文字
                                .addProperty("tips", "输入任务名称筛选")
                                .build())
                        .build())
                // 计划完成时间
                .addElement(new ElementBuilder("time")
                        .widget(new WidgetBuilder("UNDEF_TIME_INTERVAL")
                                .addProperty("title", "计划完成时间")
                                .addProperty("tips", "输入计划完成时间筛选")
                                .build())
                        .build())
                .buildAsViewInfo() : new FormBuilder()
                // 任务名称搜素条件
                .addElement(new ElementBuilder("taskName")
                        .widget(new WidgetBuilder("textbox")
                                // 标题
                                .addProperty("title", "任务名称")
                                // 提示文字
                                .addProperty("tips", "输入任务名称筛选")
                                .build())
                        .build())
                // 任务类型
                .addElement(new ElementBuilder("taskType")
                        .widget(new WidgetBuilder("spinner")
                                // 标题
                                .addProperty("title", "任务类型")
                                // 提示文字
                                .addProperty("tips", "选择任务类型筛选")
                                .maxLimit(1)
                                .allowCancelCheck(false)
                                .defaultSelection(isStatistic ? type - 1 : 0)
                                .initData(LocalDictConfig.getSurveyTaskType())
                                .build())
                        .build())
                // 计划完成时间
                .addElement(new ElementBuilder("time")
                        .widget(new WidgetBuilder("UNDEF_TIME_INTERVAL")
                                .addProperty("title", "计划完成时间")
                                .addProperty("tips", "输入计划完成时间筛选")
                                .build())
                        .build())
                .buildAsViewInfo();

        return surveyTaskViewInfo;
    }

    /**
     * 在线与离线下提供不同的view和presenter
     *
     * @param container view的容器
     */
    @Override
    protected void initContract(ViewGroup container) {
        // The static OFFLINE flag is read once here, and both branches assign mView and mPresenter
        // together.
        if (HouseUrlManager.OFFLINE) {
            mView = new OfflineViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new OfflineViewListPresenter(mView);
        } else {
            mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new ViewListPresenter(mView);
        }
    }

    /**
     * For every tab except currentPage, copies each filter entry into that tab's widget with the
     * same key, skipping keys it lacks, then flags the fragment and triggers a reload notice. With
     * two tabs and currentPage 0, only tab 1 is touched; an empty filterParams still flags and
     * notifies.
     */
    public void loadDatasOtherPage(int currentPage, Map<String, String> filterParams) {
        // 设置其他页面filter参数
        for (int i = 0; i < mFragments.size(); i++) {
            if (currentPage != i) {
                for (Map.Entry<String, String> entry : filterParams.entrySet()) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (filterWidget != null) {
                        filterWidget.setValue(entry.getValue());
                    }
                }
                // 通知其他页面在需要时重新刷新列表数据
                // 此处通过反射机制，调用viewList的notifyLoadData方法
                try {
                    // The flag is set before the reflective call, so it stays set even if that
                    // call fails and is only logged.
                    mFragments.get(i).setOtherFilterChange(true);
                    // notifyLoadData is looked up on ViewListView with the signature (int,
                    // boolean) and invoked on mView with the tab index and false.
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Void onFilterWidgetValueChange(String widgetLabel, BaseFormWidget widget, Object s, @Nullable Object extra, boolean onlyFrontConditionChecked) {
        // A taskType change is hidden in two-tab mode; in every case the change is then handed to
        // the base class.
        if (TextUtils.equals(widget.getElement().getElementCode(), "taskType")) {
            if (type > 0 && !isStatistic)
            {
                widget.setVisible(false);
            }
        }
        return super.onFilterWidgetValueChange(widgetLabel, widget, s, extra, onlyFrontConditionChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyTaskManager.getInstance().setMyTaskSelectParam(null);
        MyTaskManager.getInstance().setMyTaskId(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to every tab fragment after the activity's own handling.
        for (MyTaskListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 离线状态下不需要判断是否下载完成
        if (!HouseUrlManager.OFFLINE && TaskDownloadManager.getInstance().isDownloading()) {
            DialogUtil.MessageBox(this, "确认退出？", "未下载完的数据将会丢失，是否确认退出？", (dialog, which) -> {
                        finish();

                    },
                    (dialog, which) -> dialog.dismiss());
        } else {
            super.onBackPressed();
            // finish() is called explicitly after the default back handling.
            finish();
        }
    }
}
