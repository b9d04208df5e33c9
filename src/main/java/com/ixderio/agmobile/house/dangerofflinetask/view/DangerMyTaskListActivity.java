/*
 * Hosts a single-tab list of danger offline tasks and configures it from the launching intent.
 * initArguments reads the title, task type and flags, and copies the type into the shared
 * MyTaskManager singleton. initContract picks an offline or online view/presenter pair from
 * HouseUrlManager.OFFLINE, and getFragments supplies the one DangerTaskListFragment. Leaving the
 * screen asks for confirmation when online and a download is still running. onDestroy clears the
 * manager's selection state.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.dangerofflinetask.util.TaskDownloadManager;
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

public class DangerMyTaskListActivity extends BaseViewListActivity {

    /**
     * Intent extra keys that callers set when starting this activity; initArguments reads them,
     * and each has a default when absent.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_FRESH = "EXTRA_FRESH";
    public static final String EXTRA_STATISTIC = "EXTRA_STATISTIC";

    /**
     * Assigned in getFragments; loadDatasOtherPage iterates it, so it relies on getFragments
     * having run first.
     */
    private ArrayList<DangerTaskListFragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * Task type from EXTRA_TYPE, 0 when absent; a positive type with isStatistic false hides the
     * task-type filter.
     */
    private int type;
    private boolean isfresh;
    private boolean isStatistic;


    @Override
    protected void initArguments() {
        // The base setup runs first, so the intent title assigned next replaces any title the base
        // class set in mTitleText.
        super.initArguments();
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        isfresh = getIntent().getBooleanExtra(EXTRA_FRESH, false);
        isStatistic = getIntent().getBooleanExtra(EXTRA_STATISTIC, false);

        // Storing the type in the singleton lets other code that uses MyTaskManager see it;
        // onDestroy clears the select param and task id but leaves this type in place.
        MyTaskManager.getInstance().setMyTaskType(type);

    }

    @Override
    protected void initView() {
        super.initView();
        // Routing the toolbar back button through onBackPressed gives it the same download
        // confirmation as the hardware back key.
        mView.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected ArrayList<String> getPageTitles() {
        ArrayList<String> pageTitles = new ArrayList<>();
        // One title for the one fragment returned by getFragments; the two lists stay the same
        // length.
        pageTitles.add("aaaa");
        return pageTitles;
    }

    @Override
    protected ArrayList<DangerTaskListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // Page 1 is stored in the fragment's arguments under "page".
        mFragments.add(DangerTaskListFragment.newInstance(2,1));
        return mFragments;
    }




    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Returns an empty map.
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();

        return viewInfoMap;
    }

    /**
     * Builds the filter form in one of two shapes. With a positive type and isStatistic false, it
     * has only a task-name text box and a planned-completion time interval. Otherwise it adds a
     * single-choice task-type spinner between them that cannot be unchecked. In statistic mode its
     * default index is type - 1, so type 3 preselects index 2; otherwise index 0 is preselected.
     */
    private ViewInfo getHouseViewInfo() {
        ViewInfo viewInfo = null;
        if (type > 0 && !isStatistic) {
            viewInfo = new FormBuilder()
                    .addElement(new ElementBuilder("taskName")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "任务名称")
                                            .addProperty("tips", "输入任务名称筛选")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("time")
                            .widget(new WidgetBuilder("UNDEF_TIME_INTERVAL")
                                    .addProperty("title", "计划完成时间")
                                            .addProperty("tips", "输入计划完成时间筛选")
                                    .build())
                            .build())
                    .buildAsViewInfo();
        } else {
            viewInfo = new FormBuilder()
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
                                    .allowCancelCheck(false)
                                            .defaultSelection(isStatistic ? type - 1 : 0)
                                    .initData(LocalDictConfig.getSurveyTaskType())
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("time")
                            .widget(new WidgetBuilder("UNDEF_TIME_INTERVAL")
                                    .addProperty("title", "计划完成时间")
                                            .addProperty("tips", "输入计划完成时间筛选")
                                    .build())
                            .build())
                    .buildAsViewInfo();
        }
        return viewInfo;
    }

    @Override
    protected void initContract(ViewGroup rootView) {
        // Each branch builds its view first and passes that same view to its presenter, so mView
        // and mPresenter always come from the same mode.
        if (HouseUrlManager.OFFLINE)
        {
            mView = new OfflineViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new OfflineViewListPresenter(mView);
        }
        else {
            mView = new ViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new ViewListPresenter(mView);
        }

    }

    /**
     * For every page except currentPageOnIndex, each filter value is written into that page's
     * widget with the same element code, found by page title. The page is then marked as
     * filter-changed and reloaded. An exception on one page is printed and the loop moves on, so
     * the other pages still update. With the single fragment here, index 0 as the current page
     * leaves nothing to do.
     */
    public void loadDatasOtherPage(int currentPageOnIndex, Map<String, String> params) {

        for (int i = 0; i < mFragments.size(); i++) {
            if (currentPageOnIndex != i) {

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    BaseFormWidget tempFilterWidget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (tempFilterWidget != null) {
                        tempFilterWidget.setValue(entry.getValue());
                    }
                }

                try {
                    mFragments.get(i).setOtherFilterChange(true);

                    // notifyLoadData is not accessible from here, so it is invoked reflectively
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    // setAccessible lifts the Java access check that would otherwise make invoke
                    // throw; getDeclaredMethod finds only methods declared on ViewListView itself.
                    method.setAccessible(true);

                    // The arguments are the page index and false.
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    protected Void onFilterWidgetValueChange(String tabTitle, BaseFormWidget filterWidget, Object oldData, @Nullable Object newData, boolean isRestore) {
        // Uses the same condition under which getHouseViewInfo builds no task-type spinner, so the
        // widget stays hidden in that mode whenever its value changes.
        if (TextUtils.equals(filterWidget.getElement().getElementCode(), "taskType")) {
            if (type > 0 && !isStatistic)
                filterWidget.setVisible(false);
        }

        return super.onFilterWidgetValueChange(tabTitle, filterWidget, oldData, newData, isRestore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection and task id so the next screen that reads MyTaskManager does
        // not inherit this screen's choice.
        MyTaskManager.getInstance().setMyTaskSelectParam(null);
        MyTaskManager.getInstance().setMyTaskId(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The confirmation appears only when online with a download in progress. Confirming
        // finishes the activity, and cancelling just dismisses the dialog so the download keeps
        // running.
        if (!HouseUrlManager.OFFLINE && TaskDownloadManager.getInstance().isDownloading()) {
            DangerMyTaskListActivity activity = this;
            DialogUtil.MessageBox(this, "确认退出？", "未下载完的数据将会丢失，是否确认退出？",
                    (dialog, which) -> activity.finish(),
                    (dialog, which) -> dialog.dismiss()
            );
        } else {
            super.onBackPressed();
            // finish follows super.onBackPressed so the activity closes.
            finish();
        }
    }

}
