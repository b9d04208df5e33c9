/*
 * Loads and displays the statistics for one survey category. initView finds and styles four
 * charts: an overall pie, a count bar chart, an area-or-length bar chart and a horizontal
 * task-progress chart. It also finds the labels and selectors. Two loaders each zip a region-name
 * request with a statistics request, store the result in protected fields, attach area names and
 * then call showData, which runs four empty hooks in a fixed order for subclasses to fill.
 * onViewCreated and setUserVisibleHint share one load guard, and every loader subscription goes
 * into one CompositeDisposable that onDestroy clears.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for the statistic tabs. Subclasses supply initArguments and initData and override the
 * empty show hooks. Data loads at most once per created view, the first time the fragment both has
 * that view and is visible to the user.
 */
public abstract class SurveyBaseStatisticFragment extends Fragment {

    /**
     * Overall-progress pie, styled in initPieChart. Like the other chart, label and selector
     * fields, it stays null until initView runs in onViewCreated.
     */
    protected PieChart pc_all_pro;

    protected BarChart bc_pro_counts;

    protected TextView tv_count_label;

    protected CustomCheckView re_count_select;

    protected BarChart bc_pro_length;

    protected TextView tv_length_label;

    protected TextView tv_main_label;

    protected CustomCheckView re_length_select;

    /**
     * Task-progress chart; initTaskHorizontalBarChart styles it through a plain BarChart
     * reference.
     */
    protected HorizontalBarChart hb_task_progress;

    /**
     * Load guard shared by onViewCreated and setUserVisibleHint. Whichever of them first sees the
     * needed state runs initData and sets this flag, so a second trigger for the same view does
     * nothing.
     */
    protected boolean isDataInit = false;

    /**
     * Last value given to setUserVisibleHint. onViewCreated reads it because the hint can arrive
     * before any view exists.
     */
    protected boolean isVisibleToUser = false;

    /**
     * Progress rows from getStatisticData, replaced as a whole on each successful load. It starts
     * empty, so loops over it before any load run zero times.
     */
    protected List<SurveyProgressBean> progressData = new ArrayList<>();

    /**
     * Holds every loader subscription so onDestroy can cancel requests still running. clear,
     * unlike dispose, leaves the container usable.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Recreated on every onViewCreated, before initArguments and the guarded initData, so both
     * loaders have a repository when called from there.
     */
    protected SurveyStatisticRepository mRepository;

    /**
     * Must be non-null before either loader runs, since both read its getters without a check.
     */
    protected OrgRankBean orgRankBean;

    /**
     * Sent as the taskType request parameter, and only by getStatisticData.
     */
    protected String taskType;

    /**
     * Group rows from getYhpcStatisticAnalysisData. It stays null until that loader succeeds, and
     * only that loader sets it and curCountBean.
     */
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;

    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_base_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initArguments and initView both run before the guarded load, so initData
        // already sees the argument fields and the bound charts.
        mRepository = new SurveyStatisticRepository();
        initArguments();
        initView(view);
        // Covers the case where the hint came first: the page is visible but had no view yet, so
        // the load happens now.
        if (!isDataInit && isVisibleToUser){
            initData();
            isDataInit = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view has empty charts, so the next view must load its data again.
        isDataInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed stops a hint that arrives before the view exists from loading too early.
        // Example: the pager sets the hint to true on an uncreated page, isResumed is false, the
        // flag is stored and onViewCreated loads later.
        if (!isDataInit && isVisibleToUser && isResumed()){
            initData();
            isDataInit = true;
        }
    }

    protected abstract void initArguments();

    protected abstract void initData();

    /**
     * The four chart setups run before the selectors and labels are looked up, and none of them
     * reads those later fields.
     */
    protected void initView(View view){
        initPieChart(view);
        initCountBarChart(view);
        initLengthBarChart(view);
        initTaskHorizontalBarChart(view);
        re_count_select = view.findViewById(R.id.re_count_select);
        re_length_select = view.findViewById(R.id.re_length_select);
        tv_count_label = view.findViewById(R.id.tv_count_label);
        tv_length_label = view.findViewById(R.id.tv_length_label);
        tv_main_label = view.findViewById(R.id.tv_main_label);
    }

    /**
     * Runs after each successful load. The base hooks are empty, so a subclass draws only the
     * parts it overrides.
     */
    protected void showData(){
        //主进度
        showMainProgress();
        //已调查完成数量和待调查数量
        showCountProgress();
        //已调查完成面积（长度）和待调查面积（长度）
        showMjOrLenProgress();
        //调查任务进度
        showTaskProgress();
    }

    protected void showMainProgress(){
    }

    protected void showCountProgress(){
    }

    protected void showMjOrLenProgress(){
    }

    protected void showTaskProgress(){
    }

    /**
     * Loads per-area survey progress for the current org rank and task type and names each area
     * from the parent-region list. Each call adds a new subscription, so a repeated call runs
     * alongside earlier ones instead of replacing them.
     */
    protected void getStatisticData(){

        // The six location values come straight from orgRankBean, so a getter that returns null
        // puts a null value in the map.
        Map<String,String> params = new HashMap<>();
        params.put("groupLevel", orgRankBean.getGroupLevel());
        params.put("province", orgRankBean.getProvince());
        params.put("city", orgRankBean.getCity());
        params.put("xzqdm", orgRankBean.getXzqdm());
        params.put("town", orgRankBean.getTown());
        params.put("village", orgRankBean.getVillage());
        params.put("taskType", taskType);

        Map<String,String> areaParams = new HashMap<>();
        areaParams.put("regionId", orgRankBean.getOrgRankAreacode());


        // Non-cancelable dialog. The success and error callbacks both dismiss every dialog before
        // doing anything else.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);

        // zip waits for one result from each request and passes the pair on as an Object array. If
        // either request fails, only the error callback runs and no charts are drawn.
        Disposable disposable = Observable.zip(
                mRepository.getParentRegionList(areaParams),
                mRepository.getSurveyProgressData(params),
                ((result, result2) -> new Object[]{result,result2})
        )
                .subscribe(o -> {
                    ProgressDialogUtil.dismissAll();
                    // A null slot becomes a new ApiResult instead of being cast, so the isSuccess
                    // checks below never call a method on null.
                    ApiResult<List<RegionBean>> areaResult = o[0]==null?new ApiResult<>():(ApiResult<List<RegionBean>>)o[0];
                    ApiResult<List<SurveyProgressBean>> result2 = o[1]==null?new ApiResult<>():(ApiResult<List<SurveyProgressBean>>)o[1];
                    List<RegionBean> areaList = new ArrayList<>();
                    // A failed region request is not fatal: areaList stays empty, the progress
                    // data is still shown and the rows just get no area names.
                    if (areaResult.isSuccess()){
                        areaList = areaResult.getData();
                    }
                    if (result2.isSuccess()){
                        progressData = result2.getData();
                        // Compares every region with every row by regionNum and areacode, at a
                        // cost of regions times rows. A row with no match keeps its current name,
                        // and when two regions share a code the later one wins.
                        for (RegionBean regionBean : areaList){
                            for (SurveyProgressBean surveyProgressBean : progressData){
                                if (regionBean.getRegionNum().equals(surveyProgressBean.getAreacode())){
                                    surveyProgressBean.setAreaName(regionBean.getRegionName());
                                }
                            }
                        }
                        showData();
                        return;
                    }
                    // Reached only when the statistics request itself reports failure; a failed
                    // region request alone does not lead here.
                    ToastUtils.show("获取统计信息失败");
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Follows the same flow as getStatisticData, but asks the yhpc analysis request for data. It
     * sends isapp as true where the other loader sends taskType, and it stores its result in
     * groupStatisticDataList and curCountBean rather than progressData.
     */
    protected void getYhpcStatisticAnalysisData(){
        Map<String,String> params = new HashMap<>();
        params.put("groupLevel", orgRankBean.getGroupLevel());
        params.put("province", orgRankBean.getProvince());
        params.put("city", orgRankBean.getCity());
        params.put("xzqdm", orgRankBean.getXzqdm());
        params.put("town", orgRankBean.getTown());
        params.put("village", orgRankBean.getVillage());
        params.put("isapp", "true");

        Map<String,String> areaParams = new HashMap<>();
        areaParams.put("regionId", orgRankBean.getOrgRankAreacode());


        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);

        Disposable disposable = Observable.zip(
                mRepository.getParentRegionList(areaParams),
                mRepository.getYhpcStatisticAnalysisData(params),
                ((result, result2) -> new Object[]{result,result2})
        )
                .subscribe(o -> {
                    ProgressDialogUtil.dismissAll();
                    ApiResult<List<RegionBean>> areaResult = o[0]==null?new ApiResult<>():(ApiResult<List<RegionBean>>)o[0];
                    ApiResult<DangerStatisticAnalysisDataBean> result2 = o[1]==null?new ApiResult<>():(ApiResult<DangerStatisticAnalysisDataBean>)o[1];
                    List<RegionBean> areaList = new ArrayList<>();
                    if (areaResult.isSuccess()){
                        areaList = areaResult.getData();
                    }
                    if (result2.isSuccess()){
                        //把yhpc返回的数据，转换为统一使用的数据格式
                        groupStatisticDataList = result2.getData().getGroupStatisticData();
                        curCountBean = result2.getData().getCurCount();
                        for (RegionBean regionBean : areaList){
                            for (SurveyProgressBean surveyProgressBean : progressData){
                                if (regionBean.getRegionNum().equals(surveyProgressBean.getAreacode())){
                                    surveyProgressBean.setAreaName(regionBean.getRegionName());
                                }
                            }
                        }
                        showData();
                        return;
                    }
                    ToastUtils.show("获取统计信息失败");
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Rotation, description and slice labels are all off, so the legend below is the only key.
     * Because percent values are on, each slice is shown as its share of the total.
     */
    private void initPieChart(View view){
        pc_all_pro = view.findViewById(R.id.pc_all_pro);
        //不可旋转
        pc_all_pro.setRotationEnabled(false);
        //使用百分比
        pc_all_pro.setUsePercentValues(true);
        //关闭描述
        pc_all_pro.getDescription().setEnabled(false);
        //关闭内置标签
        pc_all_pro.setDrawEntryLabels(false);

        // A hole at 66 percent of the radius and a translucent circle at 69 leave a 3 percent
        // lighter band around the hole.
        pc_all_pro.setHoleRadius(66f);
        pc_all_pro.setTransparentCircleRadius(69f);

        // Extra padding in left, top, right and bottom order; the top gets twice the padding of
        // the other sides.
        pc_all_pro.setExtraOffsets(10, 20, 10, 10);

        Legend pcmL = pc_all_pro.getLegend();
        pcmL.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        pcmL.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        pcmL.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        pcmL.setDrawInside(false);
        pcmL.setForm(Legend.LegendForm.SQUARE);
        pcmL.setFormSize(12);
        pcmL.setTextSize(12);
    }

    /**
     * Styled for whole counts. The x axis steps by 1, and the left axis starts at 0 with
     * granularity 1, so a maximum of 3 gives ticks 0, 1, 2 and 3 and never 0.5.
     */
    private void initCountBarChart(View view){
        bc_pro_counts = view.findViewById(R.id.bc_pro_counts);
        BarChart chart = bc_pro_counts;
        //将右侧Y轴禁用
        chart.getAxisRight().setEnabled(false);
        //禁用描述
        chart.getDescription().setEnabled(false);
        //阴影禁用
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        //全柱禁用
        chart.setHighlightFullBarEnabled(false);
        //在柱状图上头显示数值
        chart.setDrawValueAboveBar(true);

        // Extra bottom space keeps the x labels clear of the legend drawn below the chart.
        chart.setExtraBottomOffset(10);

        //所有柱形并排展开
        chart.setFitBars(true);

        //scale禁用
        chart.setScaleEnabled(false);

        // setChartView lets the marker check the chart's bounds when it is placed after a tap
        // highlights a bar.
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(chart); // For bounds control
        chart.setMarker(markerView);

        XAxis xAxisH = chart.getXAxis();
        xAxisH.setGranularity(1);
        xAxisH.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisH.setDrawLabels(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        //图例
        Legend chartbL = chart.getLegend();
        chartbL.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        chartbL.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        chartbL.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        chartbL.setDrawInside(false);
        chartbL.setForm(Legend.LegendForm.SQUARE);
        chartbL.setFormSize(12);
        chartbL.setTextSize(12);
        // This custom legend replaces the one built from the data sets, so it always shows these
        // three colors and labels in this order, whatever the data holds.
        List<LegendEntry> entries = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry();
        legendEntry.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry.label = "未调查";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry2.label = "调查中";
        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry3.label = "已调查";
        entries.add(legendEntry);
        entries.add(legendEntry2);
        entries.add(legendEntry3);
        chartbL.setCustom(entries);
    }

    /**
     * Styled like the count chart, except that the left axis has no granularity, so fractional
     * area or length values get fractional ticks. The x labels are centred and come from the
     * formatter below.
     */
    private void initLengthBarChart(View view){
        bc_pro_length = view.findViewById(R.id.bc_pro_length);
        BarChart chart = bc_pro_length;
        //将右侧Y轴禁用
        chart.getAxisRight().setEnabled(false);
        //禁用描述
        chart.getDescription().setEnabled(false);
        //阴影禁用
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        //全柱禁用
        chart.setHighlightFullBarEnabled(false);
        //在柱状图上头显示数值
        chart.setDrawValueAboveBar(true);

        chart.setExtraBottomOffset(10);
        //所有柱形并排展开
        chart.setFitBars(true);

        //scale禁用
        chart.setScaleEnabled(false);

        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(chart); // For bounds control
        chart.setMarker(markerView);

        XAxis xAxisH = chart.getXAxis();
        xAxisH.setGranularity(1f);
        xAxisH.setCenterAxisLabels(true);
        xAxisH.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisH.setDrawAxisLine(true);
        xAxisH.setAvoidFirstLastClipping(true);
        xAxisH.setDrawLabels(true);
        // Maps x values to status labels: 1 gives 未调查, 2 gives 调查中, and every other value, such as
        // 0, 3 or 1.5, gives 已调查, because the comparisons are exact.
        xAxisH.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if (value==1){
                    return "未调查";
                }else if (value == 2){
                    return "调查中";
                }
                return "已调查";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);

        //图例
        Legend chartbL = chart.getLegend();
        chartbL.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        chartbL.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        chartbL.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        chartbL.setDrawInside(false);
        chartbL.setForm(Legend.LegendForm.SQUARE);
        chartbL.setFormSize(12);
        chartbL.setTextSize(12);
        List<LegendEntry> entries = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry();
        legendEntry.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry.label = "未调查";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry2.label = "调查中";
        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry3.label = "已调查";
        entries.add(legendEntry);
        entries.add(legendEntry2);
        entries.add(legendEntry3);
        chartbL.setCustom(entries);
    }

    /**
     * HorizontalBarChart extends BarChart, so the shared settings apply through this reference.
     * Unlike the two vertical charts, its right axis stays on, no marker is set and its legend is
     * hidden.
     */
    private void initTaskHorizontalBarChart(View view){
        hb_task_progress = view.findViewById(R.id.hb_task_progress);
        BarChart chart = hb_task_progress;
        //禁用描述
        chart.getDescription().setEnabled(false);
        //阴影禁用
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        //全柱禁用
        chart.setHighlightFullBarEnabled(false);
        //在柱状图上头显示数值
        chart.setDrawValueAboveBar(true);

        chart.setExtraBottomOffset(10);
        //所有柱形并排展开
        chart.setFitBars(true);

        //scale禁用
        chart.setScaleEnabled(false);

        //图例
        Legend chartbL = chart.getLegend();
        chartbL.setEnabled(false);
    }

    /**
     * Subscriptions are cleared only when the fragment itself is destroyed, not when its view is.
     * dismissAll closes any dialog left open by a request cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }
}
