/*
 * Shows survey progress statistics for one task in three MPAndroidChart charts: a ring of overall
 * not-surveyed, surveying and surveyed totals with the completion rate in its centre, plus two bar
 * charts that break progress down by count and by area or length. onCreate reads a MyTaskBean from
 * the launching intent, configures the charts and labels, then asks SurveyStatisticRepository for
 * per-row progress beans. When they arrive on the main thread, every chart is rebuilt from the
 * shared taskProgressBeans list. House tasks (type 1) get a selector above each bar chart to
 * switch between all, town and country rows, with town and country drawn as grouped residential
 * and non-residential bars. A button fetches the task detail, stores it in MyTaskManager and opens
 * either the pipeline change screen or the web map; all subscriptions sit in one
 * CompositeDisposable that onDestroy clears.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 任务统计页面 （图表部分使用MPAndroidChart）
 */
public class TaskStatisticActivity extends AppCompatActivity {
    /**
     * Progress rows for the task. The list starts empty and getStatisticData replaces it wholesale
     * with the repository result. Every show method sums over all rows, so with an empty list the
     * ring slices and all bars come out as zero.
     */
    private List<SurveyProgressBean> taskProgressBeans = new ArrayList<>();
    /**
     * Source of the statistics request; created in initArgument before initData uses it.
     */
    private SurveyStatisticRepository mRepository;
    /**
     * Source of the task detail request fired by the progress detail button.
     */
    private ITaskRepository taskRepository;
    /**
     * Task passed in under EXTRA_TASK_BEAN. Its task type (1 house, 2 road, 3 bridge, 4 pipeline
     * in this code's labels) picks the title, the unit labels, which fields are summed and which
     * charts are drawn.
     */
    private MyTaskBean taskBean;
    /**
     * Selector options for house tasks, filled only when the type is 1. Their add order fixes the
     * index the selector reports (0 all, 1 town, 2 country), which the switch statements in
     * showCountProgress and showMjOrLenProgress rely on.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Holds the statistics subscription and every detail-button subscription so onDestroy can
     * dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Button btn_progress_detail;
    private TitleBar titleBar;
    /**
     * Chart fields are bound inside initPieChart, initCountBarChart and initLengthBarChart, which
     * initView calls before it looks up the other views.
     */
    private PieChart pc_all_pro;
    private BarChart bc_pro_counts;
    private BarChart bc_pro_length;
    /**
     * Selectors above the count and length charts; only house tasks make them visible.
     */
    private CustomCheckView re_count_select,re_length_select;
    private TextView tv_count_label,tv_length_label;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_statistic);
        // Order matters here. initArgument sets taskBean and both repositories, which initView and
        // initData read. initView must also bind the chart fields before initData starts the
        // request whose callback draws into them.
        initArgument();
        initView();
        initData();
    }

    /**
     * Binds the charts and labels, sets the unit labels and title from the task type, and wires
     * the detail button. A task type outside 1 to 3 leaves the layout's own label texts and title
     * in place.
     */
    private void initView() {
        initPieChart();
        initCountBarChart();
        initLengthBarChart();
        re_count_select = findViewById(R.id.re_count_select);
        re_length_select = findViewById(R.id.re_length_select);
        tv_count_label = findViewById(R.id.tv_count_label);
        tv_length_label = findViewById(R.id.tv_length_label);
        titleBar = findViewById(R.id.title_bar);
        //查看进度详情
        btn_progress_detail = findViewById(R.id.btn_progress_detail);

        // Units differ per type: buildings and ten-thousand square metres for houses, counts and
        // kilometres for roads, counts and metres for bridges. The title appends the type name to
        // the task name, e.g. a road task named A gets A（道路统计）.
        if(taskBean.getTaskType() == 1){
            tv_count_label.setText("分类进度-数量（单位：栋）");
            tv_length_label.setText("分类进度-面积（单位：万平方米）");
            titleBar.setTitleText(taskBean.getTaskName()+"（房屋统计）");
        }else if(taskBean.getTaskType() == 2){
            tv_count_label.setText("分类进度-数量（单位：条）");
            tv_length_label.setText("分类进度-长度（单位：千米）");
            titleBar.setTitleText(taskBean.getTaskName()+"（道路统计）");
        }else if(taskBean.getTaskType() == 3){
            tv_count_label.setText("分类进度-数量（单位：座）");
            tv_length_label.setText("分类进度-长度（单位：米）");
            titleBar.setTitleText(taskBean.getTaskName()+"（桥梁统计）");
        }

        // Each click starts a new detail request while a progress dialog is shown. Both the
        // success and the error callback dismiss that dialog first.
        btn_progress_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtil.showProgressDialog(TaskStatisticActivity.this,false);
                // The result is observed on the main thread because the callback shows toasts and
                // starts activities. The subscription is added to compositeDisposable below, so
                // leaving the screen disposes a request that is still pending.
                Disposable disposable = taskRepository.getTaskDitale(taskBean.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResult<TaskDetail>>() {
                            @Override
                            public void accept(ApiResult<TaskDetail> taskDetailApiResult) throws Exception {
                                ProgressDialogUtil.dismissAll();
                                // A null result and a result that reports failure both end in the
                                // same toast that a network error gives.
                                if (taskDetailApiResult != null && taskDetailApiResult.isSuccess()) {
                                    TaskDetail taskDetail = taskDetailApiResult.getData();
                                    // The coordinate string from the detail is used three ways: as
                                    // the select parameter built just below, as MyTaskManager's
                                    // task coordinates, and as TaskUtil.taskCoor on both branches.
                                    String coor = taskDetail.getCoor();
                                    AGSelectParam selectParam = SelectParamUtil.createAGSelectParam("", coor);
                                    //房屋任务会进入此类型
                                    Intent intent = new Intent(TaskStatisticActivity.this, MainMapWebMapActivity.class);
                                    IntentLike intentLike = IntentLike.getClearIntentLike();
                                    // MyTaskManager is filled before the type branch. The pipeline
                                    // screen and the map screen therefore both find the select
                                    // parameter, id, status, actual date, type, detail and
                                    // coordinates there, whatever the type.
                                    MyTaskManager.getInstance().setMyTaskSelectParam(selectParam);
                                    MyTaskManager.getInstance().setMyTaskId(taskBean.getId());
                                    MyTaskManager.getInstance().setStatus(taskBean.getStatus());
                                    MyTaskManager.getInstance().setActualDate(taskBean.getActualDate());
                                    MyTaskManager.getInstance().setMyTaskType(taskBean.getTaskType());
                                    MyTaskManager.getInstance().setTaskDetail(taskDetail);
                                    MyTaskManager.getInstance().setTaskCoor(coor);
                                    // Default title prefix for the map path; the switch below
                                    // overrides it only for roads and bridges.
                                    String prefixTitle = "房屋";
                                    // Type 4 leaves the map path. Its extras go straight onto
                                    // waterIntent, with add type 7 and a title prefixed 管线.
                                    if (taskBean.getTaskType() == 4) {
                                        //如果是管线任务  进入管线任务变更页面
                                        Intent waterIntent = new Intent(TaskStatisticActivity.this, WaterTaskObjectChangeActivity.class);
                                        //添加参数
                                        waterIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                                        TaskUtil.taskCoor = coor;
                                        waterIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                                        waterIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                                        // getAddTypes turns {7} into the list [7], which putExtra
                                        // stores as a Serializable extra.
                                        waterIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{7}));
                                        waterIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());

                                        waterIntent.putExtra("EXTRA_TITLE", "管线"+"任务:" + taskBean.getTaskName());
                                        startActivity(waterIntent);
                                    } else if (taskBean.getTaskType() != 4) {
                                        // Add types per task type: 2 gives [2] with prefix 道路, 3
                                        // gives [3] with prefix 桥梁. Any other type, house
                                        // included, gives [0, 1] and keeps the 房屋 prefix set
                                        // above.
                                        switch (taskBean.getTaskType()) {
                                            case 2:
                                                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                                                prefixTitle = "道路";
                                                break;
                                            case 3:
                                                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                                                prefixTitle = "桥梁";
                                                break;
                                            default:
                                                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                                        }
                                        // On this path every extra goes into intentLike, which
                                        // came from getClearIntentLike, not into intent. intent
                                        // itself carries only the MainMapWebMapActivity target.
                                        intentLike.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                                        TaskUtil.taskCoor = coor;
                                        intentLike.putExtra("EXTRA_TASKID", taskBean.getId());
                                        intentLike.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                                        intentLike.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());

                                        // Title is prefix plus 任务: plus the task name, e.g. 桥梁任务:X
                                        // for a bridge task named X.
                                        intentLike.putExtra("EXTRA_TITLE", prefixTitle + "任务:" + taskBean.getTaskName());
                                        startActivity(intent);
                                    }
                                } else {
                                    ToastUtils.show("获取任务详情失败，请调整网络返回重试");
                                }
                            }
                        }, throwable -> {
                            // Any error from the detail request closes the dialog and shows the
                            // same toast as a failed result, so the user can retry from the same
                            // button.
                            ProgressDialogUtil.dismissAll();
                            ToastUtils.show("获取任务详情失败，请调整网络返回重试");
                        });
                // Kept so onDestroy can dispose this subscription; repeated clicks each add
                // another one.
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * 设置需要添加的对象
     *
     * @param addTypes 传入0,1设置新增房屋
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypes) {
        // Copies the array into an ArrayList in the same order, e.g. {0, 1} becomes [0, 1]. The
        // ArrayList form is what the extras above store.
        ArrayList<Integer> addTypesList = new ArrayList<>();
        Collections.addAll(addTypesList, addTypes);
        return addTypesList;
    }

    /**
     * Configures the overall progress ring once. Its data, centre text and marker are supplied
     * later by showMainProgress.
     */
    private void initPieChart() {
        pc_all_pro = findViewById(R.id.pc_all_pro);

        //不能旋转
        pc_all_pro.setRotationEnabled(false);
        // 显示成百分比
        pc_all_pro.setUsePercentValues(true);
        // No description text, so only the centre text and legend describe the ring.
        pc_all_pro.getDescription().setEnabled(false);

        //不显示饼块的文字
        pc_all_pro.setDrawEntryLabels(false);

        //设置中间圆洞的大小
        pc_all_pro.setHoleRadius(66f);
        //设置中间圆洞的边框大小，也相当于圆环的宽度
        pc_all_pro.setTransparentCircleRadius(69f);

        // Extra offsets of 10, 20, 10 and 10 leave space around the ring, with the most room above
        // it.
        pc_all_pro.setExtraOffsets(10f, 20f, 10f, 10f);

        // Legend sits below the chart, left-aligned, with square keys. It lists the three entry
        // labels set in showMainProgress, because the data set itself is labelled with an empty
        // string.
        Legend legend = pc_all_pro.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }


    /**
     * Configures the count bar chart once. Each count show method later replaces its data and its
     * x-axis range and labels. Zoom and scaling are off, the right axis and description are
     * hidden, and a marker is attached for tapped bars.
     */
    private void initCountBarChart() {//数量-带分类柱状图

        bc_pro_counts = findViewById(R.id.bc_pro_counts);
        bc_pro_counts.getAxisRight().setEnabled(false);
        bc_pro_counts.getDescription().setEnabled(false);

        bc_pro_counts.setDrawBarShadow(false);
        bc_pro_counts.setDrawGridBackground(false);

        //触摸配置
        bc_pro_counts.setPinchZoom(false);
        bc_pro_counts.setDoubleTapToZoomEnabled(false);
        // Highlighting picks a single bar rather than a whole stack.
        bc_pro_counts.setHighlightFullBarEnabled(false);

        // Values are drawn above each bar, and an extra bottom offset of 10 leaves room for the
        // x-axis labels.
        bc_pro_counts.setDrawValueAboveBar(true);
        bc_pro_counts.setExtraBottomOffset(10f);

        // Fit bars pads the x range by half a bar width on each side, so the outer bars are not
        // clipped at the axis edges.
        bc_pro_counts.setFitBars(true);
        bc_pro_counts.setScaleEnabled(false);

        // Each bar chart gets its own MyMarkerView built from the shared custom_marker_view
        // layout. setChartView gives the marker the chart it belongs to.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(bc_pro_counts); // For bounds control
        bc_pro_counts.setMarker(mv); // Set the marker to the chart

        // 设置X轴的显示
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setGranularity(1f); // 方格线的显示依靠granularity 这里设置为1是为了不显示两根相同的X轴的线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);

        //设置Y轴的显示
        YAxis yAxisLeft = bc_pro_counts.getAxisLeft();
        // Granularity 1 keeps count ticks on whole numbers. The minimum of 0 makes every bar start
        // from zero even when all counts are close together.
        yAxisLeft.setGranularity(1f); // 方格线的显示依靠granularity 这里设置为1是为了不显示两根相同的Y轴的线
        yAxisLeft.setGranularityEnabled(true);
        yAxisLeft.setAxisMinimum(0f);


        Legend legend = bc_pro_counts.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // A fixed three-entry legend replaces the automatic one, because the data sets have empty
        // labels and colour each bar separately. Colours and labels here must stay in the same
        // order as the colors arrays in the show methods: not surveyed, surveying, surveyed.
        List<LegendEntry> legendEntries = new ArrayList<>();

        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry1.label = "未调查";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry2.label = "调查中";
        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry3.label = "已调查";

        legendEntries.add(legendEntry1);
        legendEntries.add(legendEntry2);
        legendEntries.add(legendEntry3);

        legend.setCustom(legendEntries);
    }

    /**
     * Same setup as initCountBarChart but for the area or length chart. Here the left axis has no
     * granularity, so fractional ticks can appear for decimal areas and lengths.
     */
    private void initLengthBarChart() {//长度-带分类柱状图


        bc_pro_length = findViewById(R.id.bc_pro_length);
        bc_pro_length.getAxisRight().setEnabled(false);
        bc_pro_length.getDescription().setEnabled(false);

        bc_pro_length.setDrawBarShadow(false);
        bc_pro_length.setDrawGridBackground(false);

        //触摸配置
        bc_pro_length.setPinchZoom(false);
        bc_pro_length.setDoubleTapToZoomEnabled(false);
        bc_pro_length.setHighlightFullBarEnabled(false);

        bc_pro_length.setDrawValueAboveBar(true);
        bc_pro_length.setExtraBottomOffset(10f);

        bc_pro_length.setFitBars(true);
        bc_pro_length.setScaleEnabled(false);


        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(bc_pro_length); // For bounds control
        bc_pro_length.setMarker(mv); // Set the marker to the chart

        // 设置X轴的显示
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setGranularity(1f); // 方格线的显示依靠granularity 这里设置为1是为了不显示两根相同的X轴的线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);

        // 设置Y轴的显示
        YAxis yAxisLeft = bc_pro_length.getAxisLeft();
        // Bars start from zero, as on the count chart.
        yAxisLeft.setAxisMinimum(0f);


        Legend legend = bc_pro_length.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // Same fixed legend as the count chart, in the same colour order as the data sets.
        List<LegendEntry> legendEntries = new ArrayList<>();

        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry1.label = "未调查";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry2.label = "调查中";
        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry3.label = "已调查";

        legendEntries.add(legendEntry1);
        legendEntries.add(legendEntry2);
        legendEntries.add(legendEntry3);

        legend.setCustom(legendEntries);

    }

    /**
     * Creates both repositories and reads the task. getSerializableExtra returns null when the
     * intent lacks EXTRA_TASK_BEAN, and the later methods use taskBean without a null check, so
     * the launching intent must always carry it.
     */
    private void initArgument() {
        mRepository = new SurveyStatisticRepository();
        taskRepository = new MyTaskRepository();
        //获取任务对象
        Intent intent = getIntent();
        taskBean = (MyTaskBean) intent.getSerializableExtra("EXTRA_TASK_BEAN");
    }

    /**
     * Builds the statistics request parameters and, for house tasks, the selector options, then
     * starts the request.
     */
    private void initData() {
        int taskType = taskBean.getTaskType();
        HashMap<String, String> map = new HashMap<>();
        // The single task id is sent under the key taskIdList, and the type is sent as its decimal
        // string, e.g. 2 becomes "2".
        map.put("taskIdList", taskBean.getId());
        map.put("taskType", taskType + "");

        if (taskType == 1) {//房屋任务提供全部/城镇/农村筛选项
            // The items carry only labels; the selector reports a position, so the add order below
            // is what the switch statements read.
            DictItem item1 = new DictItem();
            DictItem item2 = new DictItem();
            DictItem item3 = new DictItem();
            item1.setLabel("全部");
            item2.setLabel("城镇");
            item3.setLabel("农村");
            dictSelect1.add(item1);
            dictSelect1.add(item2);
            dictSelect1.add(item3);
        }

        getStatisticData(map);

    }

    /**
     * Fetches the progress rows while a 正在统计 dialog is shown and draws every chart when they
     * arrive. On a failed result or an error, a toast is shown and the charts are not filled.
     */
    private void getStatisticData(HashMap<String, String> map) {
        ProgressDialogUtil.showProgressDialog(this, "正在统计", false);
        Disposable disposable = mRepository.getTaskProgressData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    if (result.isSuccess()) {
                        // The list is replaced, not merged, so each call draws only the rows it
                        // received.
                        taskProgressBeans = result.getData();
                        //展示汇总进度和分类进度数据
                        showData();
                    } else {
                        ToastUtils.show("获取统计信息失败");
                    }

                }, e -> {
                    // The dialog is dismissed before the toast on the error path too, so it never
                    // stays open after a failure.
                    ProgressDialogUtil.dismissAll();
                    e.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });

        compositeDisposable.add(disposable);

    }

    /**
     * 信息展示
     */
    private void showData() {

        //1 汇总数据,根据总数和已调查数计算完成率
        showMainProgress();
        //2 分类进度,数量显示
        showCountProgress();
        //3 分类进度,面积或长度显示
        showMjOrLenProgress();
    }


    /***
     * 进度
     */
    private void showMainProgress() {
        // For house tasks the totals come from the town and country fields: not surveyed adds town
        // residential, town non-residential and country, and the other two states add town and
        // country. Other types use the plain undo, doing and done fields, e.g. two road rows with
        // undo 3 and 5 give undo 8.
        int undo = 0;
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            if (taskBean.getTaskType() == 1) {
                undo += taskProgressBean.getUndocityzzcount() + taskProgressBean.getUndocityfzzcount() + taskProgressBean.getUndocountrycount();
                doing += taskProgressBean.getCountrydoing() + taskProgressBean.getCitydoing();
                done += taskProgressBean.getCountrydone() + taskProgressBean.getCitydone();
            } else {
                undo += taskProgressBean.getUndo();
                doing += taskProgressBean.getDoing();
                done += taskProgressBean.getDone();
            }
        }
        // Entry order fixes the colour, because the colors array below is applied by index, so the
        // first entry takes color_no_survey.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(undo, "未调查"));
        entries.add(new PieEntry(doing, "调查中"));
        entries.add(new PieEntry(done, "已调查"));

        int[] colors = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};

        //实例化饼图数据
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(colors);//颜色数组
        PieData pieData = new PieData(pieDataSet);
        //不显示数值
        pieData.setDrawValues(false);
        // total is the sum of all three states, e.g. undo 50, doing 20 and done 30 give 100. It is
        // handed to the marker and is the denominator of the completion rate.
        int total = undo + doing + done;
        MyPieMarkView mv = new MyPieMarkView(this, R.layout.custom_marker_view, total);
        mv.setChartView(pc_all_pro); // For bounds control
        pc_all_pro.setMarker(mv); // Set the marker to the chart

        // Centre text is done over total, formatted with the pattern 0.00%, followed by 完成率 on a
        // second line; with done 30 and total 100 the ratio is 0.3. What a total of 0 produces is
        // up to DataTransformUtil.transformPercent.
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(done, total, "0.00%") + "\n完成率");
        pc_all_pro.setCenterTextSize(26);
        //传入饼图数据
        pc_all_pro.setData(pieData);

        //开启动画
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);


        pc_all_pro.invalidate();

    }

    /**
     * 数量，条数
     */
    private void showCountProgress() {
        // Only house tasks get the selector, and choosing an option redraws the count chart from
        // all, town or country fields. Roads and bridges draw their single chart directly. Any
        // other type leaves the count chart without data.
        if (taskBean.getTaskType() == 1) {//房屋类
            re_count_select.setVisibility(View.VISIBLE);
            // Index 1 is town and 2 is country; 0 and any other index fall through to the all
            // view.
            re_count_select.initSelectData(dictSelect1, index -> {
                switch (index) {
                    case 1:
                        //城镇
                        showCityCountProgress();
                        break;
                    case 2:
                        //农村
                        showCountryCountProgress();
                        break;
                    default:
                        //全部
                        showAllCountProgress();
                        break;
                }
            });
        } else if (taskBean.getTaskType() == 2) {
            //道路类型
            showRoadCountProgress();
        } else if (taskBean.getTaskType() == 3) {
            //桥梁类型
            showBridgeCountProgress();
        }
    }

    /**
     * 显示道路数量
     */
    private void showRoadCountProgress() {
        // Sums the plain undo, doing and done counts of every row into three bars at x 1, 2 and 3.
        int undo = 0;
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            undo += taskProgressBean.getUndo();
            doing += taskProgressBean.getDoing();
            done += taskProgressBean.getDone();
        }
        // Each entry's label is the state name; the x positions 1 to 3 are what the axis formatter
        // below turns into names.
        List<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(1, undo, "未调查"));
        yVals.add(new BarEntry(2, doing, "调查中"));
        yVals.add(new BarEntry(3, done, "已调查"));

        //设置柱子颜色
        int[] colors = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals, "");

        set1.setColors(colors);


        BarData barData = new BarData(set1);

        bc_pro_counts.setData(barData);


        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);

        //设置X轴的值
        XAxis xAxis = bc_pro_counts.getXAxis();
        // Puts the axis back in single-bar mode: labels sit on the ticks and the axis starts at 0,
        // which leaves a full unit of space left of the bar at x 1.
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        // Maps the tick values 1, 2 and 3 to the three state names. Every other tick, including 0,
        // gets an empty label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_counts.animateY(1200);

        bc_pro_counts.invalidate();
    }

    /**
     * 显示桥梁数量
     */
    private void showBridgeCountProgress() {
        // Same sums and layout as showRoadCountProgress, on the same count chart, except that
        // value labels are rounded.
        int undo = 0;
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            undo += taskProgressBean.getUndo();
            doing += taskProgressBean.getDoing();
            done += taskProgressBean.getDone();
        }
        List<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(1, undo, "未调查"));
        yVals.add(new BarEntry(2, doing, "调查中"));
        yVals.add(new BarEntry(3, done, "已调查"));

        //设置柱子颜色
        int[] colors = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals, "");

        set1.setColors(colors);


        BarData barData = new BarData(set1);

        // Bridge counts print as whole numbers because each value is rounded, e.g. 12.0 prints as
        // 12.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });

        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);
        bc_pro_counts.setData(barData);


        //设置X轴的值
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_counts.animateY(1200);

        bc_pro_counts.invalidate();
    }


    /**
     * 显示数量-城镇
     */
    private void showCityCountProgress() {
        // Draws town counts as two grouped data sets, residential and non-residential, each
        // holding one bar per state.
        int cityzzUndo = 0;
        int citycellUndo = 0;

        int cityzzDoing = 0;
        int cityzzDone = 0;

        int cityfzzDoing = 0;
        int cityfzzDone = 0;


        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            cityzzUndo += taskProgressBean.getUndocityzzcount();
            citycellUndo += taskProgressBean.getUndocityfzzcount();

            cityzzDoing += taskProgressBean.getDoingcityzzcount();
            cityfzzDoing += taskProgressBean.getDoingcityfzzcount();

            cityzzDone += taskProgressBean.getDonecityzzcount();
            cityfzzDone += taskProgressBean.getDonecityfzzcount();
        }
        // Set one is residential and set two is non-residential. Within each set the colors array
        // colours the three bars by state, so both bars in a group share a colour and the legend
        // still matches.
        List<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(1, cityzzUndo, "城镇住宅未调查"));
        yVals1.add(new BarEntry(2, cityzzDoing, "城镇住宅调查中"));
        yVals1.add(new BarEntry(3, cityzzDone, "城镇住宅已调查"));


        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);

        List<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1, citycellUndo, "城镇非住宅未调查"));
        yVals2.add(new BarEntry(2, cityfzzDoing, "城镇非住宅调查中"));
        yVals2.add(new BarEntry(3, cityfzzDone, "城镇非住宅已调查"));


        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals2, "");

        set2.setColors(colors2);


        BarData barData = new BarData(set1, set2);

        // Value labels are rounded whole numbers, e.g. 7.0 prints as 7.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });

        // clear() drops whatever the previous selector choice drew before the two-set data goes
        // in.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);


        //分组
        float groupSpace = 0.08f;//两个分组的间距,大于0小于1.0
        float barSpace = 0.06f;//每个柱子的间距
        float barWidth = 0.4f;// 柱子要不然看不出来
        // (0.4 + 0.06) * 2 + 0.08 = 1.00 -> interval per "group"
        barData.setBarWidth(barWidth);
        // With two sets the group width is (0.4 + 0.06) * 2 + 0.08 = 1.0. The three groups
        // therefore start at 1, 2 and 3, and the axis maximum set below is 1.0 * 3 + 1 = 4.
        XAxis xAxis = bc_pro_counts.getXAxis();
        //这个点位比较特殊  会影响groupBars的实现
        xAxis.setCenterAxisLabels(true);
        //x轴最小值,当前状态以1为最小值
        float minStartX = 1;
        // The axis minimum equals the groupBars start, so the first group begins at the left edge.
        xAxis.setAxisMinimum(minStartX);
        // With centred labels, the label for tick 1 is drawn at 1.5, the middle of the first
        // group, and the formatter still receives 1. So 未调查 sits under the first group, 调查中 under
        // the second and 已调查 under the third.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //设置X轴最大值
        xAxis.setAxisMaximum(bc_pro_counts.getBarData().getGroupWidth(groupSpace, barSpace) * 3 + minStartX);

        // groupBars rewrites each entry's x. Starting at 1, the first residential bar is centred
        // at 1 + 0.04 + 0.03 + 0.2 = 1.27 and the non-residential bar at 1.73, and the group ends
        // at 2.0. The x values 1, 2 and 3 given to the entries only set their order.
        bc_pro_counts.groupBars(minStartX, groupSpace, barSpace);

        //执行动画
        bc_pro_counts.animateY(1200);

        bc_pro_counts.invalidate();

    }


    /**
     * 显示数量-农村
     */
    private void showCountryCountProgress() {

        // Country not-surveyed counts are taken as one combined figure, while the residential and
        // non-residential doing and done counts are summed separately.
        int countryzzDoing = 0;
        int countryzzDone = 0;

        int countryUndo = 0;


        int countryfzzDoing = 0;
        int countryfzzDone = 0;


        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            taskProgressBean.getUndocountryzzcount();
            taskProgressBean.getUndocountryfzzcount();

            countryzzDoing += taskProgressBean.getDoingcountryzzcount();
            countryfzzDoing += taskProgressBean.getDoingcountryfzzcount();

            countryzzDone += taskProgressBean.getDonecountryzzcount();
            countryfzzDone += taskProgressBean.getDonecountryfzzcount();

            countryUndo += taskProgressBean.getUndocountrycount();
        }


        // Set one's first bar carries the combined country not-surveyed count, although the rest
        // of the set is residential.
        List<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(1, countryUndo, "农村房屋未调查"));
        yVals1.add(new BarEntry(2, countryzzDoing, "农村住宅调查中"));
        yVals1.add(new BarEntry(3, countryzzDone, "农村住宅已调查"));

        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);


        List<BarEntry> yVals2 = new ArrayList<>();
        // Set two has no not-surveyed figure, so a zero bar labelled 未知 fills its first slot. This
        // keeps both sets at three entries, so groupBars places one bar from each set in every
        // group.
        yVals2.add(new BarEntry(1, 0, "未知"));
        yVals2.add(new BarEntry(2, countryfzzDoing, "农村非住宅调查中"));
        yVals2.add(new BarEntry(3, countryfzzDone, "农村非住宅已调查"));


        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals2, "");

        set2.setColors(colors2);


        BarData barData = new BarData(set1, set2);
        //数据文字显示
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });

        // clear() drops the previous selector choice's data before the grouped data is set.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);


        //分组
        float groupSpace = 0.08f;//两个分组的间距,大于0小于1.0
        float barSpace = 0.06f;//每个柱子的间距
        float barWidth = 0.4f;// 柱子要不然看不出来
        // (0.4 + 0.06) * 2 + 0.08 = 1.00 -> interval per "group"
        barData.setBarWidth(barWidth);
        XAxis xAxis = bc_pro_counts.getXAxis();
        //这个点位比较特殊  会影响groupBars的实现
        xAxis.setCenterAxisLabels(true);
        //x轴最小值,当前状态以1为最小值
        float minStartX = 1;
        // Grouping uses the same numbers as the town view: group width 1.0, groups at 1, 2 and 3,
        // axis from 1 to 4.
        xAxis.setAxisMinimum(minStartX);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //设置X轴最大值
        xAxis.setAxisMaximum(bc_pro_counts.getBarData().getGroupWidth(groupSpace, barSpace) * 3 + minStartX);

        bc_pro_counts.groupBars(minStartX, groupSpace, barSpace);

        //执行动画
        bc_pro_counts.animateY(1200);

        bc_pro_counts.invalidate();
    }


    /**
     * 显示数量-全部
     */
    private void showAllCountProgress() {

        // House totals across town and country in one set, using the same sums as
        // showMainProgress, so these three bars match the ring's three slices.
        int undo = 0;
        int doing = 0;
        int done = 0;

        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            undo += (taskProgressBean.getUndocityzzcount()
                    + taskProgressBean.getUndocityfzzcount()
                    + taskProgressBean.getUndocountrycount());
            doing += (taskProgressBean.getCountrydoing() + taskProgressBean.getCitydoing());
            done += (taskProgressBean.getCountrydone() + taskProgressBean.getCitydone());

        }


        List<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(1, undo, "未调查"));
        yVals.add(new BarEntry(2, doing, "调查中"));
        yVals.add(new BarEntry(3, done, "已调查"));


        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals, "");
        set2.setColors(colors2);
        BarData barData = new BarData(set2);
        // clear() removes the two-set data a grouped view may have left before the single set goes
        // in.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);


        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);


        XAxis xAxis = bc_pro_counts.getXAxis();
        // Returns to single-bar mode after a grouped view: labels on ticks again and the axis from
        // 0. No maximum is set here, so a maximum of 4 left by a grouped view stays in force, and
        // the bars at 1 to 3 still fit inside it.
        xAxis.setCenterAxisLabels(false);
        //x轴最小值
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_counts.animateY(1200);

        bc_pro_counts.invalidate();
    }


    /**
     * 显示面积或长度
     */
    private void showMjOrLenProgress() {

        // Mirrors showCountProgress for the area or length chart, with the same dictSelect1
        // options and the same index mapping.
        if (taskBean.getTaskType() == 1) {
            re_length_select.setVisibility(View.VISIBLE);
            re_length_select.initSelectData(dictSelect1, index -> {
                switch (index) {
                    case 1:
                        //城镇
                        showCityMjOrLenProgress();
                        break;
                    case 2:
                        //农村
                        showCountryMjOrLenProgress();
                        break;
                    default:
                        //全部
                        showAllMjOrLenProgress();
                        break;
                }
            });
        } else if (taskBean.getTaskType() == 2) {
            //道路类型
            showRoadMjOrLenProgress();
        } else if (taskBean.getTaskType() == 3) {
            //桥梁类型
            showBridgeMjOrLenProgress();
        }
    }


    /**
     * 显示道路长度
     */
    private void showRoadMjOrLenProgress() {

        // Road lengths are summed from the undodczc, doingdczc and donedczc fields through
        // DataTransformUtil.plusFloatValue. Each total then passes through getFloatScale with 2
        // before it becomes a bar.
        float undo = 0;
        float doing = 0;
        float done = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            undo = DataTransformUtil.plusFloatValue(undo, taskProgressBean.getUndodczc());
            doing = DataTransformUtil.plusFloatValue(doing, taskProgressBean.getDoingdczc());
            done = DataTransformUtil.plusFloatValue(done, taskProgressBean.getDonedczc());
        }


        List<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(1, DataTransformUtil.getFloatScale(undo, 2), "未调查"));
        yVals1.add(new BarEntry(2, DataTransformUtil.getFloatScale(doing, 2), "调查中"));
        yVals1.add(new BarEntry(3, DataTransformUtil.getFloatScale(done, 2), "已调查"));


        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);


        BarData barData = new BarData(set1);

        // This formatter only defers to the default ValueFormatter, so the labels keep its
        // standard formatting.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);
        bc_pro_length.setData(barData);


        // Single-bar axis setup, the same as on the count chart: labels on ticks and the axis
        // starting at 0.
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_length.animateY(1200);


        bc_pro_length.invalidate();
    }


    /**
     * 显示桥梁长度
     */
    private void showBridgeMjOrLenProgress() {

        // Same fields, helpers and layout as showRoadMjOrLenProgress. Road and bridge length
        // totals are computed identically; only the unit labels set in initView differ.
        float undo = 0;
        float doing = 0;
        float done = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            undo = DataTransformUtil.plusFloatValue(undo, taskProgressBean.getUndodczc());
            doing = DataTransformUtil.plusFloatValue(doing, taskProgressBean.getDoingdczc());
            done = DataTransformUtil.plusFloatValue(done, taskProgressBean.getDonedczc());
        }


        List<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(1, DataTransformUtil.getFloatScale(undo, 2), "未调查"));
        yVals1.add(new BarEntry(2, DataTransformUtil.getFloatScale(doing, 2), "调查中"));
        yVals1.add(new BarEntry(3, DataTransformUtil.getFloatScale(done, 2), "已调查"));


        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);


        BarData barData = new BarData(set1);

        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);
        bc_pro_length.setData(barData);


        //设置X轴的值
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_length.animateY(1200);


        bc_pro_length.invalidate();
    }


    /**
     * 显示面积-城镇
     */
    private void showCityMjOrLenProgress() {

        // Town areas are drawn as two grouped sets, like showCityCountProgress, summing the
        // residential and non-residential area fields of every row.
        float cityzzUndo = 0;
        float cityfzzUndo = 0;
        float cityzzDoing = 0;
        float cityfzzDoing = 0;
        float cityzzDone = 0;
        float cityfzzDone = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {

            cityzzUndo = DataTransformUtil.plusFloatValue(cityzzUndo, taskProgressBean.getUndocityzzdcmj());
            cityfzzUndo = DataTransformUtil.plusFloatValue(cityfzzUndo, taskProgressBean.getUndocityfzzdcmj());

            cityzzDoing = DataTransformUtil.plusFloatValue(cityzzDoing, taskProgressBean.getDoingcityzzdcmj());
            cityfzzDoing = DataTransformUtil.plusFloatValue(cityfzzDoing, taskProgressBean.getDoingcityfzzdcmj());

            cityzzDone = DataTransformUtil.plusFloatValue(cityzzDone, taskProgressBean.getDonecityzzdcmj());
            cityfzzDone = DataTransformUtil.plusFloatValue(cityfzzDone, taskProgressBean.getDonecityfzzdcmj());
        }


        List<BarEntry> yVals1 = new ArrayList<>();
        // Each house area total goes through getFloatScaleDiv with 2, the helper every house area
        // chart uses. Road and bridge lengths use getFloatScale instead.
        yVals1.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(cityzzUndo, 2), "城镇住宅未调查"));
        yVals1.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(cityzzDoing, 2), "城镇住宅调查中"));
        yVals1.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(cityzzDone, 2), "城镇住宅已调查"));


        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);

        List<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(cityfzzUndo, 2), "城镇非住宅未调查"));
        yVals2.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(cityfzzDoing, 2), "城镇非住宅调查中"));
        yVals2.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(cityfzzDone, 2), "城镇非住宅已调查"));

        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals2, "");

        set2.setColors(colors2);


        BarData barData = new BarData(set1, set2);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // clear() drops the previous selector choice's data before the grouped sets are set.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);


        //分组
        float groupSpace = 0.08f;//两个分组的间距,大于0小于1.0
        float barSpace = 0.06f;//每个柱子的间距
        float barWidth = 0.4f;// 柱子要不然看不出来
        // (0.4 + 0.06) * 2 + 0.08 = 1.00 -> interval per "group"
        barData.setBarWidth(barWidth);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(true);//这个点位比较特殊  会影响groupBars的实现
        //x轴最小值,当前状态以1为最小值
        float minStartX = 1;
        // The axis minimum matches the groupBars start of 1, as on the count chart.
        xAxis.setAxisMinimum(minStartX);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //设置X轴最大值
        xAxis.setAxisMaximum(bc_pro_length.getBarData().getGroupWidth(groupSpace, barSpace) * 3 + minStartX);

        // Same grouping arithmetic as the count chart: group width (0.4 + 0.06) * 2 + 0.08 = 1.0,
        // groups at 1, 2 and 3, axis maximum 4.
        bc_pro_length.groupBars(minStartX, groupSpace, barSpace);

        //执行动画
        bc_pro_length.animateY(1200);

        bc_pro_length.invalidate();
    }

    /**
     * 显示面积-农村
     */
    private void showCountryMjOrLenProgress() {

        // Country areas are accumulated per state and per residential split. Only the combined
        // country not-surveyed area is drawn, in set one's first slot.
        float countryUndo = 0;
        float countryzzDoing = 0;
        float countryzzDone = 0;
        float countryfzzDoing = 0;

        float countryfzzDone = 0;
        float countryzzUndo = 0;
        float countryfzzUndo = 0;
        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {

            countryzzUndo = DataTransformUtil.plusFloatValue(countryzzUndo, taskProgressBean.getUndocountryzzdcmj());
            countryfzzUndo = DataTransformUtil.plusFloatValue(countryfzzUndo, taskProgressBean.getUndocountryfzzdcmj());

            countryzzDoing = DataTransformUtil.plusFloatValue(countryzzDoing, taskProgressBean.getDoingcountryzzdcmj());
            countryfzzDoing = DataTransformUtil.plusFloatValue(countryfzzDoing, taskProgressBean.getDoingcountryfzzdcmj());

            countryzzDone = DataTransformUtil.plusFloatValue(countryzzDone, taskProgressBean.getDonecountryzzdcmj());
            countryfzzDone = DataTransformUtil.plusFloatValue(countryfzzDone, taskProgressBean.getDonecountryfzzdcmj());

            countryUndo = DataTransformUtil.plusFloatValue(countryUndo, taskProgressBean.getUndocountrydcmj());
        }


        List<BarEntry> yVals1 = new ArrayList<>();

        yVals1.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(countryUndo, 2), "农村房屋未调查"));
        yVals1.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(countryzzDoing, 2), "农村住宅调查中"));
        yVals1.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(countryzzDone, 2), "农村住宅已调查"));

        int[] colors1 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setColors(colors1);


        List<BarEntry> yVals2 = new ArrayList<>();
        // A zero 未知 entry keeps set two at three entries, so each group holds one bar from each
        // set.
        yVals2.add(new BarEntry(1, 0, "未知"));
        yVals2.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(countryfzzDoing, 2), "农村非住宅调查中"));
        yVals2.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(countryfzzDone, 2), "农村非住宅已调查"));


        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals2, "");

        set2.setColors(colors2);


        BarData barData = new BarData(set1, set2);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // clear() removes the previous selector choice's data from the length chart.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);


        //分组
        float groupSpace = 0.08f;//两个分组的间距,大于0小于1.0
        float barSpace = 0.06f;//每个柱子的间距
        float barWidth = 0.4f;// 柱子要不然看不出来
        // (0.4 + 0.06) * 2 + 0.08 = 1.00 -> interval per "group"
        barData.setBarWidth(barWidth);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(true);//这个点位比较特殊  会影响groupBars的实现
        //x轴最小值,当前状态以1为最小值
        float minStartX = 1;
        xAxis.setAxisMinimum(minStartX);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //设置X轴最大值
        xAxis.setAxisMaximum(bc_pro_length.getBarData().getGroupWidth(groupSpace, barSpace) * 3 + minStartX);

        // Groups start at 1 with width 1.0, so the axis runs from 1 to 4 and labels centre at 1.5,
        // 2.5 and 3.5.
        bc_pro_length.groupBars(minStartX, groupSpace, barSpace);

        //执行动画
        bc_pro_length.animateY(1200);

        bc_pro_length.invalidate();
    }


    /**
     * 显示面积-全部
     */
    private void showAllMjOrLenProgress() {

        float undo = 0;
        float doing = 0;
        float done = 0;

        for (SurveyProgressBean taskProgressBean : taskProgressBeans) {
            // Not surveyed adds town residential, town non-residential and country areas in one
            // plusFloatValue call. Doing and done each add a town and a country area.
            undo = DataTransformUtil.plusFloatValue(undo, taskProgressBean.getUndocityzzdcmj(), taskProgressBean.getUndocityfzzdcmj(), taskProgressBean.getUndocountrydcmj());

            doing = DataTransformUtil.plusFloatValue(doing, taskProgressBean.getCitydoingdcmj(), taskProgressBean.getCountrydoingdcmj());

            done = DataTransformUtil.plusFloatValue(done, taskProgressBean.getCitydonedcmj(), taskProgressBean.getCountrydonedcmj());

        }


        List<BarEntry> yVals = new ArrayList<>();
        // getFloatScaleDiv with 2 is applied to each total, as in the other house area views.
        yVals.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(undo, 2), "未调查"));
        yVals.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doing, 2), "调查中"));
        yVals.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(done, 2), "已调查"));


        int[] colors2 = new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null), ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)};
        BarDataSet set2;
        set2 = new BarDataSet(yVals, "");
        set2.setColors(colors2);
        BarData barData = new BarData(set2);

        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // clear() removes two-set data a grouped view may have left.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);


        // 设置 barData 的宽度 小于1的值
        barData.setBarWidth(0.5f);


        XAxis xAxis = bc_pro_length.getXAxis();
        // Back to single-bar mode from 0. Any maximum of 4 left by a grouped view still applies
        // and covers the bars at 1 to 3.
        xAxis.setCenterAxisLabels(false);
        //x轴最小值
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                }
                return "";
            }
        });

        //执行动画
        bc_pro_length.animateY(1200);

        bc_pro_length.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the statistics and detail subscriptions, so a late result no longer
        // reaches this destroyed activity's views; dismissAll closes any progress dialog that is
        // still open.
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }
}
