/*
 * Builds a statistics page of charts and lists, sets up how each chart looks once the view exists,
 * and loads data only when the page is both created and visible to the user. onCreateView inflates
 * the layout. onViewCreated then creates the repository, calls the subclass's initArguments, finds
 * every view and styles the charts, and runs initData if the page is already visible;
 * setUserVisibleHint covers the opposite order. getStatisticData sends two repository requests in
 * parallel, stores the combined result in fields and calls showData, which runs eight section
 * hooks that have empty bodies in this class. Pending subscriptions are kept in
 * compositeDisposable and disposed in onDestroy.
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
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.ResultStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.view.CustomCheckView;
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

public abstract class ResultBaseStatisticFragment extends Fragment {

    /**
     * 机构信息
     */
    protected OrgRankBean orgRankBean;
    /**
     * Whole response of the last successful getStatisticData call; null until one succeeds, and a
     * failed call leaves the previous value in place.
     */
    protected ResultStatisticAnalysisDataBean resultStatisticAnalysisDataBean;
    /**
     * Created anew in each onViewCreated before initArguments and initData run, so it is null
     * before the first view exists.
     */
    protected SurveyStatisticRepository mRepository;
    /**
     * Starts as an empty list and is replaced by the response's own list on each successful load.
     */
    protected List<ResultStatisticAnalysisDataBean.ProgressData> progressData = new ArrayList<>();


    /**
     * This and every view field below are assigned in initView from the inflated layout and are
     * null before onViewCreated.
     */
    protected NestedScrollView mVillageInclude;

    protected TextView tv_result_value1;

    protected TextView tv_result_value2;

    protected TextView tv_result_value3;


    protected CustomCheckView re_task_select;
    protected HorizontalBarChart hb_task_progress;


    protected TextView tv_jgaqjd;

    protected CustomCheckView re_jgaqjd_select;

    protected BarChart bc_jgaqjd_counts;

    protected RecyclerView rl_jgaqjd_yzz_count;

    protected TextView tv_jjaq;

    protected BarChart bc_jjaq_pro;

    protected RecyclerView rl_jjstatus;

    protected TextView tv_dzzhzz;

    protected CustomCheckView re_dzzh_select;

    protected PieChart pc_dzzh_pro;

    protected RecyclerView rl_dzzh_yzz_count;

    protected BarChart bc_jzlc_pro;

    protected RecyclerView rl_jzlc_count;

    protected RecyclerView rl_gkjqk_count;

    protected TextView tv_xfaq;

    protected CustomCheckView re_xfaq_select;

    protected PieChart pc_xfaq_pro;

    protected RecyclerView rl_xfaq_count;

    protected CustomCheckView re_jshfhg_select;

    protected BarChart bc_jshfhg_counts;


    //数据
    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;

    //参数
    protected String taskType;
    /**
     * Guards initData so it runs at most once per view; set true by whichever of onViewCreated or
     * setUserVisibleHint triggers the load, and reset in onDestroyView.
     */
    protected boolean isDataInit = false;
    /**
     * Last value passed to setUserVisibleHint; stays false until that method is called with true.
     */
    protected boolean isVisibleToUser = false;

    /**
     * Collects request subscriptions so that onDestroy can dispose all of them with one clear()
     * call.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_result_base_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRepository = new SurveyStatisticRepository();
        // Arguments are read first and views are found and styled next, so initData, which runs
        // last, can rely on both.
        initArguments();
        initView(view);
        // Covers the case where the page was already visible when its view was created; if the
        // hint arrives later, setUserVisibleHint performs the load instead.
        if (!isDataInit && isVisibleToUser) {
            initData();
            isDataInit = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before onViewCreated, so isResumed() keeps initData from touching
        // views that are not yet found. isDataInit is reset only in onDestroyView, so initData runs
        // at most once per view, and later visibility changes do not reload.
        if (!isDataInit && isVisibleToUser && isResumed()) {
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

    protected void initView(View view) {
        mVillageInclude = view.findViewById(R.id.ll_village_include);

        tv_result_value1 = view.findViewById(R.id.tv_result_value1);
        tv_result_value2 = view.findViewById(R.id.tv_result_value2);
        tv_result_value3 = view.findViewById(R.id.tv_result_value3);

        re_task_select = view.findViewById(R.id.re_task_select);

        hb_task_progress = view.findViewById(R.id.hb_task_progress);


        tv_jgaqjd = view.findViewById(R.id.tv_jgaqjd);

        re_jgaqjd_select = view.findViewById(R.id.re_jgaqjd_select);

        bc_jgaqjd_counts = view.findViewById(R.id.bc_jgaqjd_counts);

        rl_jgaqjd_yzz_count = view.findViewById(R.id.rl_jgaqjd_yzz_count);


        tv_jjaq = view.findViewById(R.id.tv_jjaq);

        bc_jjaq_pro = view.findViewById(R.id.bc_jjaq_pro);

        rl_jjstatus = view.findViewById(R.id.rl_jjstatus);

        tv_dzzhzz = view.findViewById(R.id.tv_dzzhzz);

        re_dzzh_select = view.findViewById(R.id.re_dzzh_select);

        pc_dzzh_pro = view.findViewById(R.id.pc_dzzh_pro);

        rl_dzzh_yzz_count = view.findViewById(R.id.rl_dzzh_yzz_count);

        bc_jzlc_pro = view.findViewById(R.id.bc_jzlc_pro);

        rl_jzlc_count = view.findViewById(R.id.rl_jzlc_count);

        rl_gkjqk_count = view.findViewById(R.id.rl_gkjqk_count);

        tv_xfaq = view.findViewById(R.id.tv_xfaq);

        re_xfaq_select = view.findViewById(R.id.re_xfaq_select);

        pc_xfaq_pro = view.findViewById(R.id.pc_xfaq_pro);

        rl_xfaq_count = view.findViewById(R.id.rl_xfaq_count);

        re_jshfhg_select = view.findViewById(R.id.re_jshfhg_select);

        bc_jshfhg_counts = view.findViewById(R.id.bc_jshfhg_counts);

        // Chart setup must follow every findViewById above, because each setter reads its chart
        // field directly and would dereference null otherwise.
        initPieChart(view);
        initCountBarChart(view);
        initHorizontalBarChart(view);
    }

    /**
     * Calls the section hooks in a fixed order after a successful load; because every hook is
     * empty in this class, the base class alone draws no data.
     */
    protected void showData() {

        showPcCount();

        showJgaqjdCount();

        showJjaqCount();

        showDzzhCount();

        shwoJzlcCount();

        shwoGkjCount();

        showXfaqCount();

        showJshfhgCount();
    }

    /**
     * Each section hook below has an empty body here, so a section stays blank unless its hook is
     * overridden.
     */
    protected void showJshfhgCount() {

    }

    protected void showXfaqCount() {

    }

    protected void shwoGkjCount() {


    }

    protected void shwoJzlcCount() {


    }

    protected void showDzzhCount() {


    }

    protected void showJjaqCount() {


    }

    protected void showJgaqjdCount() {


    }

    protected void showPcCount() {


    }


    /**
     * 获取统计数据
     */
    protected void getStatisticData() {
        //机构参数
        Map<String, String> orgParam = new HashMap<>();
        // orgRankBean must be non-null here because each getter is called on it directly; HashMap
        // accepts null values, so a missing org field is passed on as null.
        orgParam.put("groupLevel", orgRankBean.getGroupLevel1());
        orgParam.put("province", orgRankBean.getProvince());
        orgParam.put("city", orgRankBean.getCity());
        orgParam.put("xzqdm", orgRankBean.getXzqdm());
        orgParam.put("town", orgRankBean.getTown());
        orgParam.put("village", orgRankBean.getVillage());

        //查询映射关系参数
        Map<String, String> regionParam = new HashMap<>();
        // The parent-region lookup is keyed only by the org's area code, separately from the
        // statistics query above.
        regionParam.put("regionId", orgRankBean.getOrgRankAreacode());

        // The dialog is shown before either request starts and is dismissed in both the success
        // and the error callback, so it never stays open after a result.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);
        ResultBaseStatisticFragment _this = ResultBaseStatisticFragment.this;
        // zip waits for one item from each source and pairs them into an Object[]; if either
        // source errors, the error callback runs and neither result is used. No scheduler is set
        // here, so the callbacks run on whatever thread the repository observables emit on.
        Disposable disposable = Observable.zip(mRepository.getParentRegionList(regionParam),
                mRepository.getYhpcResultAnalysisData(orgParam), (i, j) -> new Object[]{i, j})
                .subscribe((objects) -> {
                    ProgressDialogUtil.dismissAll();
                    // The slot order follows the zip arguments: index 0 holds the region list and
                    // index 1 the analysis data. Both casts are unchecked.
                    ApiResult<List<RegionBean>> parentRegionBeanApiResult = objects[0] == null ? new ApiResult<>() : (ApiResult<List<RegionBean>>) objects[0];
                    ApiResult<ResultStatisticAnalysisDataBean> dataBeanApiResult = objects[1] == null ? new ApiResult<>() : (ApiResult<ResultStatisticAnalysisDataBean>) objects[1];
                    // Starting with an empty list means a failed region call leaves the loop below
                    // with nothing to visit, while the statistics are still shown.
                    List<RegionBean> regionBeanList = new ArrayList<>();
                    if (parentRegionBeanApiResult.isSuccess()) {
                        regionBeanList = parentRegionBeanApiResult.getData();
                    }
                    // When the statistics call fails, only a toast appears; the fields and charts
                    // keep whatever the previous load set.
                    if (dataBeanApiResult.isSuccess()) {
                        // progressData is replaced before the loop so that the loop walks the
                        // freshly loaded entries.
                        _this.progressData = dataBeanApiResult.getData().getProgressData();
                        resultStatisticAnalysisDataBean = dataBeanApiResult.getData();
                        for (RegionBean regionBean : regionBeanList) {
                            for (ResultStatisticAnalysisDataBean.ProgressData prog : _this.progressData) {
                                if (regionBean.getRegionName().equals(prog.getRegionName())) {
                                    prog.setRegionName(regionBean.getRegionName());
                                }
                            }
                        }
                        // showData runs only after both fields have been updated, so the hooks
                        // read this response rather than a partial mix with the old one.
                        showData();
                    } else {
                        ToastUtils.show("获取统计信息失败");
                    }
                }, (throwable -> {
                    // The dialog is closed on error as well, so a network failure does not leave
                    // it covering the page.
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                }));
        // Registering the subscription lets onDestroy dispose it, so a response that arrives late
        // cannot call showData on a destroyed fragment.
        compositeDisposable.add(disposable);
    }

    /**
     * Only sets appearance; no chart receives data anywhere in this class.
     */
    private void initPieChart(View view) {
        setPcDzzhPro();

        setPcXfaqPro();
    }

    private void initCountBarChart(View view) {
        setBcJgaqjdCounts();

        setPcJjaqPro();

        setPcJzlcPro();

        setBcJjshfhgCounts();
    }

    private void initHorizontalBarChart(View view) {
        setHbTaskProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every pending request and closes any progress dialog still open, so no callback
        // touches the fragment after this point.
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }

    /**
     * Vertical count chart with zoom, scaling and the right axis turned off. Tapping a bar shows
     * its value in a MyMarkerView, and this is the only bar chart here whose legend is disabled.
     */
    protected void setBcJgaqjdCounts() {
        BarChart barChart = bc_jgaqjd_counts;
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setExtraBottomOffset(10);
        barChart.setFitBars(true);
        barChart.setScaleEnabled(false);

        //在图标上显示数据
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        // Giving the marker its chart lets it keep its popup inside the chart's bounds.
        markerView.setChartView(barChart); // For bounds control
        barChart.setMarker(markerView); // Set the marker to the chart

        //横向X轴
        XAxis xAxis = barChart.getXAxis();
        // Granularity 1 keeps the x labels at one per whole index, so labels are never repeated
        // between two bars.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);

        //竖向Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        // Counts are whole numbers, so the y axis starts at zero and ticks step by at least 1; for
        // a maximum of 3 the ticks are 0, 1, 2, 3 and never 0.5 or 1.5.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Same bar styling as setBcJgaqjdCounts, but with a three-entry legend below the chart in
     * place of a disabled one.
     */
    protected void setPcJjaqPro() {
        BarChart barChart = bc_jjaq_pro;
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setExtraBottomOffset(10);
        barChart.setFitBars(true);
        barChart.setScaleEnabled(false);

        //在图标上显示数据
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(barChart); // For bounds control
        barChart.setMarker(markerView); // Set the marker to the chart

        //横向X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);

        //竖向Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // setCustom replaces the entries the library would derive from the datasets, so these
        // three fixed labels and colours appear whatever data is later set.
        List<LegendEntry> list = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry1.label = "正常经营";

        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry2.label = "无证经营";

        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry3.label = "超范围经营";
        list.add(legendEntry1);
        list.add(legendEntry2);
        list.add(legendEntry3);
        legend.setCustom(list);
    }

    /**
     * Donut-style pie chart with rotation off and no slice labels, so slices are identified only
     * through the legend.
     */
    protected void setPcDzzhPro() {
        PieChart pieChart = pc_dzzh_pro;
        pieChart.setRotationEnabled(false);
        // Values are drawn as shares of the total; for slices of 30 and 10 the chart shows 75% and
        // 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        // The hole covers 66% of the radius and the translucent ring ends at 69%, which leaves a
        // thin 3% band around the hole.
        pieChart.setHoleRadius(66f);
        pieChart.setTransparentCircleRadius(69f);
        // The extra offsets are given in left, top, right, bottom order; the larger top offset
        // leaves room above the donut.
        pieChart.setExtraOffsets(10f, 20f, 10f, 10f);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Same bar styling as setPcJjaqPro, with a two-entry custom legend in place of three entries.
     */
    protected void setPcJzlcPro() {
        BarChart barChart = bc_jzlc_pro;
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setExtraBottomOffset(10);
        barChart.setFitBars(true);
        barChart.setScaleEnabled(false);

        //在图标上显示数据
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(barChart); // For bounds control
        barChart.setMarker(markerView); // Set the marker to the chart

        //横向X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);

        //竖向Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // The two entries reuse the surveying and surveyed colours in the reverse order from
        // setPcJjaqPro.
        List<LegendEntry> list = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry1.label = "3层以上房屋";

        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry2.label = "3层及以下房屋";

        list.add(legendEntry1);
        list.add(legendEntry2);
        legend.setCustom(list);
    }

    /**
     * Configured exactly like setPcDzzhPro, so a change to one pie's look has to be repeated here
     * to keep the two the same.
     */
    protected void setPcXfaqPro() {
        PieChart pieChart = pc_xfaq_pro;
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHoleRadius(66f);
        pieChart.setTransparentCircleRadius(69f);
        pieChart.setExtraOffsets(10f, 20f, 10f, 10f);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Same bar styling as setPcJjaqPro, with its own three-entry custom legend; the first entry is
     * labelled as the total.
     */
    protected void setBcJjshfhgCounts() {
        BarChart barChart = bc_jshfhg_counts;
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setExtraBottomOffset(10);
        barChart.setFitBars(true);
        barChart.setScaleEnabled(false);

        //在图标上显示数据
        MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        markerView.setChartView(barChart); // For bounds control
        barChart.setMarker(markerView); // Set the marker to the chart

        //横向X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);

        //竖向Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // As in setPcJjaqPro, these fixed entries replace any legend the library would build from
        // the datasets.
        List<LegendEntry> list = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
        legendEntry1.label = "总数";

        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry2.label = "用作经营";

        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry3.label = "未用作经营";
        list.add(legendEntry1);
        list.add(legendEntry2);
        list.add(legendEntry3);
        legend.setCustom(list);

    }

    /**
     * Horizontal bars with their legend off. Unlike the vertical charts, this one keeps its right
     * axis and sets no granularity or axis minimum.
     */
    protected void setHbTaskProgress() {
        HorizontalBarChart barChart = hb_task_progress;
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setExtraBottomOffset(10);
        barChart.setFitBars(true);
        barChart.setScaleEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

    /**
     * Called on each onViewCreated before initView, so any field it sets is available to initView
     * and to initData.
     */
    protected abstract void initArguments();

    /**
     * Called at most once per view, after the view exists and the page is visible.
     */
    protected abstract void initData();

}
