/*
 * Loads statistics for one organisation level and sets up the charts that subclass fragments fill
 * in. Once the view exists, onViewCreated creates the repository and then runs the subclass hooks
 * initArguments, initView and initData, in that order. getYhStatisticData fetches a parent-region
 * list and the statistics together, stores the statistics bean and, when that part succeeds, calls
 * showData. showData calls six overridable show methods. The set* methods style bar, horizontal
 * bar and pie charts held in protected fields, which subclasses must bind first. A
 * CompositeDisposable collects the request subscriptions so that onDestroy can cancel them and
 * close the progress dialog.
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
import com.ixderio.agmobile.house.statistics.view.EChart;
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

public abstract class DangerEchartBaseStatisticFragment extends Fragment {

    /**
     * Bound by initView from the shared layout. mEchart3 is never assigned there, so it stays null
     * while its view is hidden.
     */
    protected EChart mEchart1;
    protected EChart mEchart2;
    protected EChart mEchart3;
    protected EChart mEchart4;
    protected EChart mEchart5;
    protected EChart mEchart6;
    protected EChart mEchart7;
    protected EChart mEchart8;
    protected NestedScrollView mVillageInclude;

    protected SurveyStatisticRepository mRepository;

    /**
     * Nothing in this class changes these two flags after they are initialised. setUserVisibleHint
     * below does not store the hint in isVisibleToUser.
     */
    protected boolean isDataInit = false;
    protected boolean isVisibleToUser = false;
    // 依据组织层级的组织级别
    protected OrgRankBean orgRankBean;
    protected String taskType;

    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;

    /**
     * Holds each subscription started by getYhStatisticData. Clearing it disposes pending
     * requests, so their callbacks no longer run.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Assigned only from a successful statistics response, right before showData, so the show
     * hooks can read it. A failed request leaves the previous value in place.
     */
    protected YhkStatisticDataBean yhkStatisticDataBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_danger_echart_base_statistic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The repository is created before any hook runs, so initData can already issue requests.
        // initArguments runs before initView and initData, so whatever it stores is in place for
        // both.
        mRepository = new SurveyStatisticRepository();
        initArguments();
        initView(view);
        initData();
    }

    /**
     * The override has an empty body and does not call super. The visibility hint therefore never
     * reaches Fragment or the isVisibleToUser field.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Runs first in onViewCreated. getYhStatisticData dereferences orgRankBean without a null
     * check, so orgRankBean must be set before that call, and this hook is the earliest place to
     * do it.
     */
    protected abstract void initArguments();

    /**
     * Runs last in onViewCreated, after the repository exists and the views are bound.
     */
    protected abstract void initData();

    protected void initView(View view) {

        mEchart1 = view.findViewById(R.id.echart1);
        mEchart2 = view.findViewById(R.id.echart2);
        // echart3 is hidden without keeping a reference, which is why mEchart3 remains unassigned.
        view.findViewById(R.id.echart3).setVisibility(View.GONE);
        mEchart4 = view.findViewById(R.id.echart4);
        mEchart5 = view.findViewById(R.id.echart5);
        mEchart6 = view.findViewById(R.id.echart6);
        mEchart7 = view.findViewById(R.id.echart7);
        mEchart8 = view.findViewById(R.id.echart8);

    }

    /**
     * Calls the six hooks in a fixed order on every successful statistics load, so each override
     * may run more than once per fragment.
     */
    protected void showData() {

        showFqjdCount();
        showJgaqjdCount();
        showJshfhgCount();
        showXfaqCount();
        showJjaqCount();
        showZdaqyhCount();
    }

    /**
     * The base implementations are empty. Subclasses override the ones they chart, and any hook
     * left alone draws nothing.
     */
    protected void showJgaqjdCount() {

    }

    protected void showFqjdCount() {
    }

    protected void showJjaqCount() {
    }

    protected void showZdaqyhCount() {
    }

    protected void showJshfhgCount() {
    }

    protected void showXfaqCount() {
    }


    /**
     * Sends two requests at once and handles them as a pair. Results are delivered to the
     * callbacks below, which reset the dialog, store the data and refresh the charts or show a
     * failure toast.
     */
    protected void getYhStatisticData() {

        // All six query values come straight from orgRankBean, so it must already be non-null
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("level", orgRankBean.getGroupLevel());
        params.put("province", orgRankBean.getProvince());
        params.put("city", orgRankBean.getCity());
        params.put("xzqdm", orgRankBean.getXzqdm());
        params.put("town", orgRankBean.getTown());
        params.put("village", orgRankBean.getVillage());


        // The parent-region request is keyed only by the organisation's area code.
        Map<String, String> parentRegionParams = new HashMap<>();
        parentRegionParams.put("regionId", orgRankBean.getOrgRankAreacode());


        // Both the success and the error callbacks call dismissAll, and so does onDestroy, so the
        // dialog is closed on every path that ends the request.
        ProgressDialogUtil.showProgressDialog(getContext(),"正在统计",false);
        // zip waits for one emission from each source and pairs them into a two-element array:
        // index 0 holds the region result and index 1 the statistics result. If either source
        // fails, only the error callback runs.
        Disposable disposable = Observable.zip(mRepository.getParentRegionList(parentRegionParams),
                mRepository.getYhStatisticAnalysisData(params), (result, result1) -> new Object[]{result, result1})
                .subscribe(objects -> {
                    ProgressDialogUtil.dismissAll();
                    ApiResult regionResult;
                    ApiResult<YhkStatisticDataBean> dangerStatisticResultAnalysisDataBeanApiResult;
                    // A null slot is replaced by a fresh ApiResult, so the isSuccess checks below
                    // are never called on null.
                    if (objects[0] == null) {
                        regionResult = new ApiResult();
                    } else {
                        regionResult = (ApiResult) objects[0];
                    }
                    if (objects[1] == null) {
                        dangerStatisticResultAnalysisDataBeanApiResult = new ApiResult();
                    } else {
                        dangerStatisticResultAnalysisDataBeanApiResult = (ApiResult) objects[1];
                    }
                    List parentOrganizationList = new ArrayList<>();
                    // The region data replaces the empty list only when that request reports
                    // success.
                    if (regionResult.isSuccess()) {

                        parentOrganizationList = (List) regionResult.getData();
                    }
                    // Only the statistics result decides between refreshing the charts and showing
                    // the failure toast. A region failure alone does not block showData.
                    if (dangerStatisticResultAnalysisDataBeanApiResult.isSuccess()) {

                        yhkStatisticDataBean = dangerStatisticResultAnalysisDataBeanApiResult.getData();
                        showData();
                    } else {
                        ToastUtils.show("获取统计信息失败");
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });
        // Registering the subscription lets onDestroy dispose it, which stops showData from
        // running against a destroyed view.
        compositeDisposable.add(disposable);

    }

    private void initPieChart(View view) {
        // Delegates to the pie styling, which requires pc_zdaqyhtj_pro to be bound first.
        setPcZdaqyhtjPro();
    }

    /**
     * Styles the three count bar charts in a fixed order. Each call dereferences its own chart
     * field.
     */
    private void initCountBarChart(View view) {

        setBcJgaqjdCounts();
        setBcJjaqCounts();
        setBcJjshfhgCounts();
    }

    private void initHorizontalBarChart(View view) {

        // Delegates to the horizontal bar styling, which requires hb_task_progress to be bound.
        setHbTaskProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request before the dialog is closed, so no late callback
        // can reopen the UI flow.
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }


    /**
     * initView leaves these fields unassigned. A subclass must bind each chart before calling its
     * set* method, because those methods use the chart without null checks.
     */
    protected BarChart bc_jgaqyh_counts;
    protected BarChart bc_jshfhg_counts;
    protected BarChart bc_jyaqyh_counts;
    protected HorizontalBarChart hb_task_progress;
    protected RecyclerView rl_xfaqyh_list;
    protected TextView tv_xfaqyh;
    protected TextView tv_jshfhg;
    protected TextView tv_jyaqyh;
    protected TextView tv_yhfqtj;
    protected TextView tv_zdaqyhtj;
    protected PieChart pc_zdaqyhtj_pro;
    protected TextView tv_jgaqyh;


    /**
     * Styles the count chart whose x labels are rotated, and prepares a six-colour legend.
     */
    protected void setBcJjaqCounts() {

        // Only the left axis shows counts. Disabling the right axis keeps the scale from being
        // drawn twice.
        bc_jyaqyh_counts.getAxisRight().setEnabled(false);
        bc_jyaqyh_counts.getDescription().setEnabled(false);
        bc_jyaqyh_counts.setDrawBarShadow(false);
        bc_jyaqyh_counts.setDrawGridBackground(false);
        bc_jyaqyh_counts.setPinchZoom(false);

//      使双击的时候不缩放
        bc_jyaqyh_counts.setDoubleTapToZoomEnabled(false);

        bc_jyaqyh_counts.setHighlightFullBarEnabled(false);


        bc_jyaqyh_counts.setDrawValueAboveBar(true);
        // The bottom offset of 100, against 10 in the other bar charts, leaves space under the
        // axis for the x labels rotated to 75 degrees.
        bc_jyaqyh_counts.setExtraBottomOffset(100);
        bc_jyaqyh_counts.setFitBars(true);
//        取消缩放
        bc_jyaqyh_counts.setScaleEnabled(false);
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jyaqyh_counts); // For bounds control
        bc_jyaqyh_counts.setMarker(markerView); // Set the marker to the chart
        XAxis xAxis = bc_jyaqyh_counts.getXAxis();
        // A granularity of 1 keeps x labels on whole indices, so there is one label per bar rather
        // than labels at fractional positions.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelRotationAngle(75f);
        YAxis leftAxis = bc_jyaqyh_counts.getAxisLeft();
        // The axis starts at 0 and steps by whole numbers. For example, a maximum count of 3 gives
        // ticks 0, 1, 2, 3 instead of 0.5 steps.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);


        Legend legend = bc_jyaqyh_counts.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);//图评的样式，横向还是竖向
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);//设置图最左侧显示的样式，不能设置字样式
        legend.setFormSize(12f);//设置最左侧图形样式的大小
        legend.setTextSize(12f);//设置字体大小


        // The order of these entries is the order the legend would list them. Each colour comes
        // from a resource, so the entries depend on getResources and require an attached fragment.
        List<LegendEntry> entries = new ArrayList<>();

        LegendEntry one = new LegendEntry();
        one.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        one.label = "未取得市场主体登记";

        LegendEntry two = new LegendEntry();
        two.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        two.label = "未取得经营许可登记";

        LegendEntry three = new LegendEntry();
        three.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        three.label = "违法经营许可";

        LegendEntry four = new LegendEntry();
        four.formColor = ResourcesCompat.getColor(getResources(), R.color.color_fjj, null);
        four.label = "未出具房屋安全鉴定报告";

        LegendEntry five = new LegendEntry();
        five.formColor = ResourcesCompat.getColor(getResources(), R.color.color_lcfjj, null);
        five.label = "超范围经营";

        LegendEntry six = new LegendEntry();
        six.formColor = ResourcesCompat.getColor(getResources(), R.color.color_danger, null);
        six.label = "未出具消防验收或备案抽查手续";

        entries.add(one);
        entries.add(two);
        entries.add(three);
        entries.add(four);
        entries.add(five);
        entries.add(six);
        legend.setCustom(entries);
        // The legend is disabled after setCustom, so the six entries are kept on the legend but
        // not drawn until it is enabled again.
        legend.setEnabled(false);
    }

    /**
     * Styles the percentage ring chart and its bottom-left legend.
     */
    protected void setPcZdaqyhtjPro() {

        pc_zdaqyhtj_pro.setRotationEnabled(false);
        // Values are shown as shares of the total. For example, entries of 3 and 1 appear as 75 %
        // and 25 %.
        pc_zdaqyhtj_pro.setUsePercentValues(true);
        pc_zdaqyhtj_pro.getDescription().setEnabled(false);
        pc_zdaqyhtj_pro.setDrawEntryLabels(false);
        // Both radii are percentages of the pie radius. The transparent circle at 69 draws a thin
        // translucent band just outside the 66 hole.
        pc_zdaqyhtj_pro.setHoleRadius(66f);
        pc_zdaqyhtj_pro.setTransparentCircleRadius(69f);
        // The extra offsets are left, top, right and bottom. The larger top value keeps the ring
        // clear of the top edge.
        pc_zdaqyhtj_pro.setExtraOffsets(10f, 20f, 10f, 10f);


        Legend legend = pc_zdaqyhtj_pro.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//图评的样式，横向还是竖向
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);//设置图最左侧显示的样式，不能设置字样式
        legend.setFormSize(12f);//设置最左侧图形样式的大小
        legend.setTextSize(12f);//设置字体大小

    }

    /**
     * Uses the same bar setup as setBcJjaqCounts, but with a bottom offset of 10, unrotated labels
     * and no custom legend entries.
     */
    protected void setBcJgaqjdCounts() {

        bc_jgaqyh_counts.getAxisRight().setEnabled(false);
        bc_jgaqyh_counts.getDescription().setEnabled(false);
        bc_jgaqyh_counts.setDrawBarShadow(false);
        bc_jgaqyh_counts.setDrawGridBackground(false);
        bc_jgaqyh_counts.setPinchZoom(false);

//      使双击的时候不缩放
        bc_jgaqyh_counts.setDoubleTapToZoomEnabled(false);

        bc_jgaqyh_counts.setHighlightFullBarEnabled(false);


        bc_jgaqyh_counts.setDrawValueAboveBar(true);
        bc_jgaqyh_counts.setExtraBottomOffset(10);
        bc_jgaqyh_counts.setFitBars(true);
//        取消缩放
        bc_jgaqyh_counts.setScaleEnabled(false);
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jgaqyh_counts); // For bounds control
        bc_jgaqyh_counts.setMarker(markerView); // Set the marker to the chart
        XAxis xAxis = bc_jgaqyh_counts.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        YAxis leftAxis = bc_jgaqyh_counts.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);
        Legend legend = bc_jgaqyh_counts.getLegend();
        legend.setEnabled(false);

    }

    /**
     * Uses the same bar setup as setBcJgaqjdCounts, except that it also turns off centring of the
     * x labels.
     */
    protected void setBcJjshfhgCounts() {

        bc_jshfhg_counts.getAxisRight().setEnabled(false);
        bc_jshfhg_counts.getDescription().setEnabled(false);
        bc_jshfhg_counts.setDrawBarShadow(false);
        bc_jshfhg_counts.setDrawGridBackground(false);
        bc_jshfhg_counts.setPinchZoom(false);

//      使双击的时候不缩放
        bc_jshfhg_counts.setDoubleTapToZoomEnabled(false);

        bc_jshfhg_counts.setHighlightFullBarEnabled(false);


        bc_jshfhg_counts.setDrawValueAboveBar(true);
        bc_jshfhg_counts.setExtraBottomOffset(10);
        bc_jshfhg_counts.setFitBars(true);
//        取消缩放
        bc_jshfhg_counts.setScaleEnabled(false);
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(bc_jshfhg_counts); // For bounds control
        bc_jshfhg_counts.setMarker(markerView); // Set the marker to the chart
        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);
        YAxis leftAxis = bc_jshfhg_counts.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);
        Legend legend = bc_jshfhg_counts.getLegend();
        legend.setEnabled(false);

    }


    /**
     * Sets only the chart-level options and leaves both axes at their defaults, so unlike the
     * vertical bar charts its right axis stays enabled.
     */
    protected void setHbTaskProgress() {

        hb_task_progress.getDescription().setEnabled(false);
        hb_task_progress.setDrawBarShadow(false);
        hb_task_progress.setDrawGridBackground(false);
        hb_task_progress.setPinchZoom(false);

//      使双击的时候不缩放
        hb_task_progress.setDoubleTapToZoomEnabled(false);

        hb_task_progress.setHighlightFullBarEnabled(false);


        hb_task_progress.setDrawValueAboveBar(true);
        hb_task_progress.setExtraBottomOffset(10);
        hb_task_progress.setFitBars(true);
//        取消缩放
        hb_task_progress.setScaleEnabled(false);
        Legend legend = hb_task_progress.getLegend();
        legend.setEnabled(false);

    }
}
