/*
 * Base screen for hidden-danger statistics that inflates one fixed layout, binds its titles and
 * charts, styles every chart once per view, and leaves loading and drawing to subclasses.
 * Subclasses implement initArguments to set fields such as orgRankBean and taskType, and initData
 * to start loading, usually through getYhStatisticData. That method runs two repository requests
 * together, stores the statistics bean in yhkStatisticDataBean, then calls showData, which calls
 * six display hooks that are empty here. Loading starts at most once per view, gated by visibility
 * and view state, and subscriptions live in compositeDisposable until onDestroy.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.YhkStatisticDataBean;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.view.MyMarkerView;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐患事件相关统计 Fragment base class
 */
public abstract class DangerBaseStatisticFragment extends Fragment {

    /**
     * Base class for the hidden-danger statistics pages. Data loads once per view, the first time
     * the page is both visible and has a view. isDataInit records that the load has started, and
     * isVisibleToUser keeps the latest visibility hint.
     */
    protected  boolean isDataInit = false;
    protected  boolean isVisibleToUser = false;
    /**
     * Region and organisation scope of the current user; getYhStatisticData reads it without a
     * null check, so initArguments must set it before that method runs.
     */
    protected OrgRankBean orgRankBean;
    /**
     * Filled only when the statistics request reports success; the show hooks read it after that.
     */
    protected YhkStatisticDataBean yhkStatisticDataBean;
    /**
     * 任务类别
     */
    protected String taskType;

    protected NestedScrollView mVillageInclude;
    protected TextView tv_yhfqtj;

    //任务进度统计图
    protected HorizontalBarChart hb_task_progress;

    protected TextView tv_jgaqyh;
    protected BarChart bc_jgaqyh_counts;

    protected TextView tv_jshfhg;
    protected BarChart bc_jshfhg_counts;

    protected TextView tv_xfaqyh;
    protected RecyclerView rl_xfaqyh_list;

    protected TextView tv_jyaqyh;
    protected BarChart bc_jyaqyh_counts;

    protected TextView tv_zdaqyhtj;
    protected PieChart pc_zdaqyhtj_pro;

    /**
     * Collects every request subscription so onDestroy can cancel those still pending in one call.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created in onViewCreated before initArguments and initData run, so subclasses may use it in
     * either.
     */
    protected SurveyStatisticRepository mRepository;

    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_danger_base_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The repository and arguments are set up before initView so chart setup and any early
        // load see them.
        mRepository = new SurveyStatisticRepository();
        initArguments();
        initView(view);
        // Covers the case where the visibility hint came before the view existed:
        // setUserVisibleHint stored true but skipped loading because the fragment was not resumed,
        // so the load happens here instead.
        if (!isDataInit && isVisibleToUser){
            initData();
            isDataInit = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed keeps this path from loading before onViewCreated has bound the views; the
        // flag then stops a second load when the page is shown again.
        if (!isDataInit && isVisibleToUser && isResumed()) {
            initData();
            isDataInit = true;
        }
    }

    /**
     * 从activity或fragement初始化一些参数，如taskType，orgRankBean
     */
    protected abstract void initArguments();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * Views are found first because each chart setup method called at the end reads the fields
     * bound here.
     */
    protected void initView(View view) {
        tv_yhfqtj = view.findViewById(R.id.tv_yhfqtj);
        hb_task_progress = view.findViewById(R.id.hb_task_progress);
        tv_jgaqyh = view.findViewById(R.id.tv_jgaqyh);
        bc_jgaqyh_counts = view.findViewById(R.id.bc_jgaqyh_counts);
        tv_jshfhg = view.findViewById(R.id.tv_jshfhg);
        bc_jshfhg_counts = view.findViewById(R.id.bc_jshfhg_counts);
        tv_xfaqyh = view.findViewById(R.id.tv_xfaqyh);
        rl_xfaqyh_list = view.findViewById(R.id.rl_xfaqyh_list);
        tv_jyaqyh = view.findViewById(R.id.tv_jyaqyh);
        bc_jyaqyh_counts = view.findViewById(R.id.bc_jyaqyh_counts);
        tv_zdaqyhtj = view.findViewById(R.id.tv_zdaqyhtj);
        pc_zdaqyhtj_pro = view.findViewById(R.id.pc_zdaqyhtj_pro);

        // Order of the three setup calls does not matter; each styles separate charts and none of
        // them loads data.
        initPieChart(view);
        initCountBarChart(view);
        initHorizontalBarChart(view);
    }

    /**
     * Called only after a successful statistics response; each hook is empty here, so a subclass
     * draws only the sections it overrides.
     */
    protected void showData() {
        showFqjdCount();
        showJgaqjdCount();
        showJshfhgCount();
        showXfaqCount();
        showJjaqCount();
        showZdaqyhCount();
    }

    // 以下显示方法默认为空，由子类按需重写
    protected void showFqjdCount() {
    }

    protected void showJgaqjdCount() {
    }

    protected void showJshfhgCount() {
    }

    protected void showXfaqCount() {
    }

    protected void showJjaqCount() {
    }

    protected void showZdaqyhCount() {
    }


    /**
     * 同时获取上级区域列表与隐患统计数据，成功后显示统计结果
     */
    protected void getYhStatisticData() {
        // These six region fields form the query for getYhStatisticAnalysisData.
        Map<String, String> parentParams = new HashMap<>();
        parentParams.put("level", orgRankBean.getGroupLevel());
        parentParams.put("province", orgRankBean.getProvince());
        parentParams.put("city", orgRankBean.getCity());
        parentParams.put("xzqdm", orgRankBean.getXzqdm());
        parentParams.put("town", orgRankBean.getTown());
        parentParams.put("village", orgRankBean.getVillage());

        // This single-entry map goes to getParentRegionList, keyed by the area code of
        // orgRankBean.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("regionId", orgRankBean.getOrgRankAreacode());

        // Dismissed in both result paths and again in onDestroy, so the dialog does not outlive a
        // request.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);
        // zip waits for one item from each request and pairs them in an Object array; if either
        // request errors, the error callback runs instead and no data is shown.
        Disposable disposable = Observable.zip(mRepository.getParentRegionList(queryParams),
                mRepository.getYhStatisticAnalysisData(parentParams), (result1, result2) -> new Object[]{result1, result2})
                .subscribe(arr -> {
                            ProgressDialogUtil.dismissAll();
                            // A null slot is replaced with a new empty ApiResult so the isSuccess
                            // checks below never dereference null.
                            ApiResult parentRegionListResult = arr[0] == null ? new ApiResult<>() : (ApiResult) arr[0];
                            ApiResult yhStatisticDataBeanApiResult = arr[1] == null ? new ApiResult<>() : (ApiResult) arr[1];

                            List<?> parentDataBeans = new ArrayList<>();

                            // A failed region list leaves an empty list in place and does not stop
                            // the statistics from being shown.
                            if (parentRegionListResult.isSuccess()){
                                parentDataBeans = (List<?>) parentRegionListResult.getData();
                            }

                            // Only the second result decides whether data is drawn or the failure
                            // toast appears.
                            if(yhStatisticDataBeanApiResult.isSuccess()){
                                yhkStatisticDataBean = (YhkStatisticDataBean) yhStatisticDataBeanApiResult.getData();
                                showData();
                            }else{
                                ToastUtils.show("获取统计信息失败");
                            }

                        }, throwable -> {
                            // Same toast as an unsuccessful response, so the user sees one message
                            // for any failure.
                            ProgressDialogUtil.dismissAll();
                            throwable.printStackTrace();
                            ToastUtils.show("获取统计信息失败");
                        }
                );
        // Registered so that onDestroy can dispose the request if the fragment goes away first.
        compositeDisposable.add(disposable);
    }

    /**
     * The view argument is not read; setup works on the fields bound in initView.
     */
    private void initPieChart(View view) {
        setPcZdaqyhtjPro();
    }

    /**
     * Styles the three vertical bar charts; each call needs its chart field already bound.
     */
    private void initCountBarChart(View view) {
        setBcJgaqjdCounts();
        setBcJjaqCounts();
        setBcJjshfhgCounts();
    }

    private void initHorizontalBarChart(View view) {
        setHbTaskProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag lets a recreated view load again, because the old charts and texts
        // are gone with the old view.
        isDataInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes pending subscriptions but keeps the container usable, so no callback
        // reaches views after destroy.
        compositeDisposable.clear();
        // Closes any dialog left open by a request that was cancelled above.
        ProgressDialogUtil.dismissAll();
    }


    protected void setBcJjaqCounts() {
        bc_jyaqyh_counts.getAxisRight().setEnabled(false);//不显示右边y轴
        bc_jyaqyh_counts.getDescription().setEnabled(false);//不显示图表名称
        bc_jyaqyh_counts.setDrawBarShadow(false);//不绘制条形阴影
        bc_jyaqyh_counts.setDrawGridBackground(false);//不绘制网格背景
        bc_jyaqyh_counts.setPinchZoom(false);//关闭双指同时缩放
        bc_jyaqyh_counts.setDoubleTapToZoomEnabled(false);//禁止双击缩放视图。
        bc_jyaqyh_counts.setHighlightFullBarEnabled(false);//当启用时，所有条形的突出显示都可以通过点击来进行，而不仅仅是值。
        bc_jyaqyh_counts.setDrawValueAboveBar(true);//显示主图形之上的值
        // Larger bottom offset than the other bar charts, which use 10, to give room for the
        // steeply rotated labels set below.
        bc_jyaqyh_counts.setExtraBottomOffset(100);
        bc_jyaqyh_counts.setFitBars(true);//'使垂直的第一个和最后一个条可以在坐标轴上充分显示，要求每个条为宽度的一半；默认值为'false';局限：仅适用于x轴，不适用于静态混合分组表，因为它不会增加align by的值
        bc_jyaqyh_counts.setScaleEnabled(false);//禁止图表缩放

        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jyaqyh_counts);
        bc_jyaqyh_counts.setMarker(markerView);

        XAxis xAxis = bc_jyaqyh_counts.getXAxis();
        // A step of 1 keeps one label per category index instead of fractional positions.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴数据显示在底部，默认在顶部
        xAxis.setDrawLabels(true);//绘画X轴线旁边的标签。
        xAxis.setCenterAxisLabels(false);//标签不居中于两个刻度之间
        // Labels are tilted to 75 degrees so long category names do not overlap along the bottom
        // axis.
        xAxis.setLabelRotationAngle(75f);//标签旋转角度

        YAxis axisLeft = bc_jyaqyh_counts.getAxisLeft();
        // Counts start at zero and, with the granularity below, the left axis only shows
        // whole-number ticks.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);//这将启用此轴的粒度控制。

        Legend legend = bc_jyaqyh_counts.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置位于图表的底部
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置在左面显示
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);//如果位于图表内部，是否绘制。如果为真，则将偏移量置于零，否则将不会考虑偏移量
        legend.setForm(Legend.LegendForm.SQUARE);//图例的图形
        legend.setFormSize(12f);//大小形状
        legend.setTextSize(12f);//图例标签的文本大小

//        集合图例
        List<LegendEntry> entries = new ArrayList<>();
        // Six fixed entries pair a colour resource with a category name; this list replaces the
        // labels the chart would build from its data sets.
        LegendEntry entry1 = new LegendEntry();
        entry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        entry1.label = "未取得市场主体登记";
        LegendEntry entry2 = new LegendEntry();
        entry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        entry2.label = "未取得经营许可登记";
        LegendEntry entry3 = new LegendEntry();
        entry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        entry3.label = "违法经营许可";
        LegendEntry entry4 = new LegendEntry();
        entry4.formColor = ResourcesCompat.getColor(getResources(), R.color.color_fjj, null);
        entry4.label = "未出具房屋安全鉴定报告";
        LegendEntry entry5 = new LegendEntry();
        entry5.formColor = ResourcesCompat.getColor(getResources(), R.color.color_lcfjj, null);
        entry5.label = "超范围经营";
        LegendEntry entry6 = new LegendEntry();
        entry6.formColor = ResourcesCompat.getColor(getResources(), R.color.color_danger, null);
        entry6.label = "未出具消防验收或备案抽查手续";
        entries.add(entry1);
        entries.add(entry2);
        entries.add(entry3);
        entries.add(entry4);
        entries.add(entry5);
        entries.add(entry6);
        // setCustom keeps these entries in place of the data-set labels, so turning the legend on
        // later shows them.
        legend.setCustom(entries);
        // Hidden after setup, so the custom entries above are kept but not drawn until enabled.
        legend.setEnabled(false); //目前是隐藏

    }

    protected void setPcZdaqyhtjPro() {
        pc_zdaqyhtj_pro.setRotationEnabled(false);//禁止旋转饼图
        // Slice values are shown as percentages of the total rather than raw counts.
        pc_zdaqyhtj_pro.setUsePercentValues(true);//总和为100 %。会对实体进行转换，查看{@link DataSet#setValueFormatter（ValueFormatter）}
        pc_zdaqyhtj_pro.getDescription().setEnabled(false);

        pc_zdaqyhtj_pro.setDrawEntryLabels(false);//不显示标签内容
        // The hole radius of 66 and transparent circle of 69 leave a thin translucent band three
        // percent wide around the hole.
        pc_zdaqyhtj_pro.setHoleRadius(66f); //设置此只影响饼图孔的半径之前{@link setDrawHoles(true)}必须启用
        pc_zdaqyhtj_pro.setTransparentCircleRadius(69f);//设置饼图中间透明圆的半径(以百分比为单位)，该圆比中心圆稍大。默认(直径)为55%。
        // Offsets are left, top, right, bottom; the larger top value leaves room above the ring.
        pc_zdaqyhtj_pro.setExtraOffsets(10f, 20f, 10f, 10f);//设置饼图绘图区域的额外偏移量(大小)，为附加的信息和标记留出空间。

        Legend legend = pc_zdaqyhtj_pro.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置位于图表的底部
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置在左面显示
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);//如果位于图表内部，是否绘制。如果为真，则将偏移量置于零，否则将不会考虑偏移量
        legend.setForm(Legend.LegendForm.SQUARE);//图例的图形
        legend.setFormSize(12f);//大小形状
        legend.setTextSize(12f);//图例标签的文本大小
    }


    protected void setBcJgaqjdCounts() {
        bc_jgaqyh_counts.getAxisRight().setEnabled(false);//不显示右边y轴
        bc_jgaqyh_counts.getDescription().setEnabled(false);//不显示图表名称
        bc_jgaqyh_counts.setDrawBarShadow(false);//不绘制条形阴影
        bc_jgaqyh_counts.setDrawGridBackground(false);//不绘制网格背景
        bc_jgaqyh_counts.setPinchZoom(false);//关闭双指同时缩放
        bc_jgaqyh_counts.setDoubleTapToZoomEnabled(false);//禁止双击缩放视图。
        bc_jgaqyh_counts.setHighlightFullBarEnabled(false);//当启用时，所有条形的突出显示都可以通过点击来进行，而不仅仅是值。
        bc_jgaqyh_counts.setDrawValueAboveBar(true);//显示主图形之上的值
        // Here the labels are not rotated, so a small bottom offset of 10 is enough.
        bc_jgaqyh_counts.setExtraBottomOffset(10f);
        bc_jgaqyh_counts.setFitBars(true);//'使垂直的第一个和最后一个条可以在坐标轴上充分显示，要求每个条为宽度的一半；默认值为'false';局限：仅适用于x轴，不适用于静态混合分组表，因为它不会增加align by的值
        bc_jgaqyh_counts.setScaleEnabled(false);//禁止图表缩放

        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jgaqyh_counts);
        bc_jgaqyh_counts.setMarker(markerView);

        XAxis xAxis = bc_jgaqyh_counts.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴数据显示在底部，默认在顶部
        xAxis.setDrawLabels(true);//绘画X轴线旁边的标签。

        YAxis axisLeft = bc_jgaqyh_counts.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);//这将启用此轴的粒度控制。

        Legend legend = bc_jgaqyh_counts.getLegend();
        legend.setEnabled(false); //目前是隐藏
    }

    protected void setBcJjshfhgCounts() {
        bc_jshfhg_counts.getAxisRight().setEnabled(false);//不显示右边y轴
        bc_jshfhg_counts.getDescription().setEnabled(false);//不显示图表名称
        bc_jshfhg_counts.setDrawBarShadow(false);//不绘制条形阴影
        bc_jshfhg_counts.setDrawGridBackground(false);//不绘制网格背景
        bc_jshfhg_counts.setPinchZoom(false);//关闭双指同时缩放
        bc_jshfhg_counts.setDoubleTapToZoomEnabled(false);//禁止双击缩放视图。
        bc_jshfhg_counts.setHighlightFullBarEnabled(false);//当启用时，所有条形的突出显示都可以通过点击来进行，而不仅仅是值。
        bc_jshfhg_counts.setDrawValueAboveBar(true);//显示主图形之上的值
        bc_jshfhg_counts.setExtraBottomOffset(10f);
        bc_jshfhg_counts.setFitBars(true);//'使垂直的第一个和最后一个条可以在坐标轴上充分显示，要求每个条为宽度的一半；默认值为'false';局限：仅适用于x轴，不适用于静态混合分组表，因为它不会增加align by的值
        bc_jshfhg_counts.setScaleEnabled(false);//禁止图表缩放

        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jshfhg_counts);
        bc_jshfhg_counts.setMarker(markerView);

        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴数据显示在底部，默认在顶部
        xAxis.setDrawLabels(true);//绘画X轴线旁边的标签。
        xAxis.setCenterAxisLabels(false);//标签不居中于两个刻度之间

        YAxis axisLeft = bc_jshfhg_counts.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);//这将启用此轴的粒度控制。

        Legend legend = bc_jshfhg_counts.getLegend();
        legend.setEnabled(false); //目前是隐藏
    }

    /**
     * Unlike the vertical bar charts, this one sets no marker and leaves all axes at library
     * defaults, including the right axis.
     */
    protected void setHbTaskProgress() {
        hb_task_progress.getDescription().setEnabled(false);//不显示图表名称
        hb_task_progress.setDrawBarShadow(false);//不绘制条形阴影
        hb_task_progress.setDrawGridBackground(false);//不绘制网格背景
        hb_task_progress.setPinchZoom(false);//关闭双指同时缩放
        hb_task_progress.setDoubleTapToZoomEnabled(false);//禁止双击缩放视图。
        hb_task_progress.setHighlightFullBarEnabled(false);//当启用时，所有条形的突出显示都可以通过点击来进行，而不仅仅是值。
        hb_task_progress.setDrawValueAboveBar(true);//显示主图形之上的值
        hb_task_progress.setExtraBottomOffset(10f);
        hb_task_progress.setFitBars(true);//'使垂直的第一个和最后一个条可以在坐标轴上充分显示，要求每个条为宽度的一半；默认值为'false';局限：仅适用于x轴，不适用于静态混合分组表，因为它不会增加align by的值
        hb_task_progress.setScaleEnabled(false);//禁止图表缩放

        Legend legend = hb_task_progress.getLegend();
        legend.setEnabled(false); //目前是隐藏
    }
}
