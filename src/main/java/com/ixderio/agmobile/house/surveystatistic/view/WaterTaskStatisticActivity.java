/*
 * Shows water-supply statistics for one task in two tabs, one for plants and stations and one for
 * pipelines, each a fragment built from the task read out of the launching intent. A button
 * fetches the task's detail through the repository and stores the task's id, status, actual date,
 * type, detail and coordinates in the MyTaskManager singleton and in TaskUtil.taskCoor. It then
 * opens either the pipeline object screen (type 4) or the web map screen. onCreate must read the
 * intent before building views and tabs, because both use the task, and onDestroy clears any
 * pending request.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.ITaskRepository;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 供水任务汇总统计界面
 */

public class WaterTaskStatisticActivity extends AppCompatActivity {

    private TitleBar titleBar;
    private TabLayout tabLayout;
    private CustomScrollViewPager viewPager;
    private Button btn_task_detail;

    /**
     * Parallel lists where index i holds a tab's title and its fragment; the adapter keeps these
     * same list objects rather than copies.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Null until initArguments runs; initView, the click handler and initData all dereference it.
     */
    MyTaskBean taskBean;

    private ITaskRepository taskRepository;

    // RxJava管理器
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_task_statistic);
        // Must run first, since initView and initData both read taskRepository and taskBean.
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        taskRepository = new MyTaskRepository();
        taskBean = (MyTaskBean) getIntent().getSerializableExtra("EXTRA_TASK_BEAN");
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btn_task_detail = findViewById(R.id.btn_task_detail);
        final WaterTaskStatisticActivity activity = this;
        btn_task_detail.setOnClickListener(view -> {
            // 根据任务id获取任务详情
            ProgressDialogUtil.showProgressDialog(activity, false);
            // Results are observed on the main thread because the callbacks dismiss the dialog,
            // show toasts and start activities.
            Disposable disposable = taskRepository.getTaskDitale(taskBean.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Dismissed before the result is checked, so the dialog closes on success
                        // and on a failed result alike.
                        ProgressDialogUtil.dismissAll();
                        // A null result or a result that is not successful falls through to the
                        // toast in the else branch.
                        if (result != null && result.isSuccess()) {
                            TaskDetail taskDetail = result.getData();
                            String taskCoor = taskDetail.getCoor();
                            AGSelectParam currentSelectParam = SelectParamUtil.createAGSelectParam("", taskCoor);
                            // 创建加载地图的intent
                            Intent intent;
                            intent = new Intent(activity, MainMapWebMapActivity.class);
                            IntentLike intentLike = IntentLike.getClearIntentLike();
                            // All task state is written to the shared singleton before either
                            // screen is started.
                            MyTaskManager.getInstance().setMyTaskSelectParam(currentSelectParam);
                            // 保存当前的任务id
                            MyTaskManager.getInstance().setMyTaskId(taskBean.getId());
                            // 保存当前的任务状态
                            MyTaskManager.getInstance().setStatus(taskBean.getStatus());
                            // 保存当前的任务实际时间
                            MyTaskManager.getInstance().setActualDate(taskBean.getActualDate());
                            // 保存当前的任务类型
                            MyTaskManager.getInstance().setMyTaskType(taskBean.getTaskType());
                            MyTaskManager.getInstance().setTaskDetail(taskDetail);
                            MyTaskManager.getInstance().setTaskCoor(taskCoor);
                            // The default label covers every type other than 2, 3 and 4; for
                            // example type 3 gives the title "桥梁任务:" followed by the task name.
                            String centreName = "房屋";
                            // Maps task type to add types: 2 gives [2], 3 gives [3], 4 gives [7]
                            // on a separate screen, and any other type gives [0, 1].
                            switch (taskBean.getTaskType()) {
                                case 2:
                                    centreName = "道路";
                                    intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(
                                            2)
                                    );
                                    break;
                                case 3:
                                    centreName = "桥梁";
                                    intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(
                                            3)
                                    );
                                    break;
                                // Pipeline tasks build their own intent with the same extras and
                                // return early, so the map intent below is never started for type
                                // 4.
                                case 4:
                                    // 管线任务
                                    Intent pipeElementTypeActivityIntent = new Intent(activity, WaterTaskObjectChangeActivity.class);
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                                    // Set in both branches so the coordinates are available
                                    // whichever screen opens.
                                    TaskUtil.taskCoor = taskCoor;
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                                    // 选择对象添加类型
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(
                                            7)
                                    );
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());
                                    // Activity页面标题
                                    pipeElementTypeActivityIntent.putExtra("EXTRA_TITLE", "管线任务:" + taskBean.getTaskName());
                                    activity.startActivity(pipeElementTypeActivityIntent);
                                    return;
                                default:
                                    intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(
                                            0, 1)
                                    );
                                    break;
                            }
                            // These extras are put on the IntentLike from getClearIntentLike, not
                            // on the intent created above.
                            intentLike.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = taskCoor;
                            intentLike.putExtra("EXTRA_TASKID", taskBean.getId());
                            intentLike.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            intentLike.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());
                            // Activity页面标题
                            intentLike.putExtra("EXTRA_TITLE", centreName + "任务:" + taskBean.getTaskName());
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.show("获取任务详情失败，请调整网络返回重试");
                        }
                    }, e -> {
                        // A request error gets the same cleanup and message as a failed result.
                        ProgressDialogUtil.dismissAll();
                        ToastUtils.show("获取任务详情失败，请调整网络返回重试");
                    });
            // Kept so that onDestroy can drop the subscription if the activity closes mid-request.
            compositeDisposable.add(disposable);
        });
        // Appends the statistics label to the task name for the title bar.
        titleBar.setTitleText(taskBean.getTaskName() + "（供水统计）");
    }

    /**
     * Collects the varargs into a new mutable list in argument order; for example getAddTypes(0,
     * 1) returns [0, 1].
     */
    static ArrayList<Integer> getAddTypes(Integer... addTypes) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, addTypes);
        return list;
    }

    /**
     * Tab order follows insertion, so position 0 is the plant and station fragment and position 1
     * is the pipeline fragment.
     */
    private void initData() {
        mTitles.add("供水厂站");
        mFragments.add(WaterFacStatisticFragment.newInstance(taskBean));
        mTitles.add("供水管线");
        mFragments.add(WaterPipeStatisticFragment.newInstance(taskBean));
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(myPageAdapter);
        // 提前加载所有的fragment
        viewPager.setOffscreenPageLimit(mTitles.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every tracked subscription, so no callback touches the destroyed
        // activity.
        compositeDisposable.clear();
    }

    /**
     * Serves the activity's fragment and title lists by position; both lists must stay the same
     * length.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> _fragments;
        private List<String> _titles;

        private MyPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this._fragments = fragments;
            this._titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance, so each position always maps to the same fragment
            // object.
            return _fragments.get(position);
        }

        @Override
        public int getCount() {
            return _fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles.get(position);
        }
    }
}
