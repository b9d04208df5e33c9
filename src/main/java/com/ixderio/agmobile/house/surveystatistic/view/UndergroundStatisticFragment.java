/*
 * Shows survey progress statistics for underground facilities. It feeds the shared progressData
 * list into a pie chart of overall completion, bar charts per facility category and a per-area
 * completion chart. The base fragment's lifecycle hooks drive it: initArguments reads the org,
 * initView relabels headers, and initData fills the two category selectors and then calls
 * getStatisticData. The show* overrides all read progressData, so they only produce meaningful
 * charts after it has been filled. Choosing an entry in a selector re-aggregates progressData for
 * that category and redraws the matching bar chart.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UndergroundStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Labels for the count selector; the order (pedestrian passage, urban road, rail transit) must
     * match positions 0, 1 and 2 in showCountProgress's listener.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Labels for the second selector, which has only the civil-defence entry at position 0,
     * handled in showMjOrLenProgress.
     */
    private List<IDictItem> dictSelect2 = new ArrayList<>();

    /**
     * Builds the fragment with the org packed as a Serializable argument, so it can be restored
     * from the Bundle when the fragment is recreated.
     */
    public static UndergroundStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK",orgRankBean);
        UndergroundStatisticFragment fragment = new UndergroundStatisticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // The key must match the one written in newInstance; getArguments() is null if the
        // fragment was created without it.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        // Fixes the task type code for this statistic screen before data is requested.
        taskType = "10";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_count_label.setText("分类进度-数量(单位：条)");
        tv_length_label.setText("分类进度-数量(单位：条)");
    }


    @Override
    protected void initData() {
        // Only the labels are set on these items; the selectors use list position, not any item
        // id, to choose the chart.
        DictItem person = new DictItem();
        DictItem city = new DictItem();
        DictItem truck = new DictItem();
        DictItem rfp = new DictItem();
        person.setLabel("人行地下通道");
        city.setLabel("城市地下道路");
        truck.setLabel("城市轨道交通");
        rfp.setLabel("人防工程");
        dictSelect1.add(person);
        dictSelect1.add(city);
        dictSelect1.add(truck);
        dictSelect2.add(rfp);
        // Called last so the selector lists are populated before any statistics arrive and the
        // charts are drawn.
        getStatisticData();
    }


    @Override
    protected void showMainProgress() {
        // Totals are summed over every area in progressData; an empty list gives 0 and 0, so the
        // pie has two zero slices.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getDoing();
            done = done + progressBean.getDone();
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(doing,"调查中"));
        entries.add(new PieEntry(done,"已调查"));
        PieDataSet pieDataSet = new PieDataSet(entries,"");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)};
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        // The sum becomes the denominator for the marker and the centre text, e.g. doing=30 and
        // done=70 give sum=100 with done=70 as numerator.
        int sum = doing + done;
        // The marker receives the total so it can relate a tapped slice to the whole.
        MyPieMarkView pieMarkerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view,sum);
        pieMarkerView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(pieMarkerView);
        // The centre text is the done/sum ratio formatted with the "0.00%" pattern, followed by
        // the completion-rate caption on a new line.
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(done,sum,"0.00%")+"\n完成率");
        pc_all_pro.setCenterTextSize(26f);
        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        re_count_select.setVisibility(View.VISIBLE);
        // Shows the selector and registers a listener; each position re-aggregates progressData
        // for one category and redraws bc_pro_counts.
        re_count_select.initSelectData(dictSelect1, position -> {
            // Positions outside 0..2 fall through and leave the current chart unchanged.
            if (position == 0){
                showManCountProgress();
            }else if (position == 1){
                 showRoadCountProgress();
            }else if (position == 2){
                showTrackCountProgress();
            }
        });

    }


    @Override
    protected void showMjOrLenProgress() {
        re_length_select.setVisibility(View.VISIBLE);
        // Only position 0 exists in dictSelect2, so every valid selection draws the civil-defence
        // chart on bc_pro_length.
        re_length_select.initSelectData(dictSelect2, position -> {
            if (position == 0){
                showDefenceCountProgress();
            }
        });
    }

    /**
     * 全部分类数量进度
     */
    private void showAllCountProgress() {
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getDoing();
            done = done + progressBean.getDone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1f, doing,"调查中"));
        entries.add(new BarEntry(2f, done,"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 人行通道数量进度
     */
    private void showManCountProgress() {
        // Sums the pedestrian-passage in-progress and done counters over all areas.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getMandoing();
            done = done + progressBean.getMandone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        // Bars sit at x=1 and x=2; together with the axis minimum of 0 this leaves a gap left of
        // the first bar, and the axis formatter labels exactly those two positions.
        entries.add(new BarEntry(1f, doing,"调查中"));
        entries.add(new BarEntry(2f, done,"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        // Counts are whole numbers, so bar values are rounded and printed without decimals, e.g.
        // 12.0 shows as "12".
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        // Clearing first drops the chart's previous dataset when the user switches category, so
        // the new data is not drawn over old data.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        // Only ticks at exactly 1 and 2 get a label; every other tick, including 0, is blank.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }
    /**
     * 城市地下道路数量进度
     */
    private void showRoadCountProgress() {
        // Same construction as the pedestrian chart, but summing the urban-road counters.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getUroaddoing();
            done = done + progressBean.getUroaddone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1f, doing,"调查中"));
        entries.add(new BarEntry(2f, done,"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 城市轨道交通数量进度
     */
    private void showTrackCountProgress() {
        // Same construction, summing the rail-transit counters.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getTrackdoing();
            done = done + progressBean.getTrackdone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1f, doing,"调查中"));
        entries.add(new BarEntry(2f, done,"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }
    /**
     * 人防工程数量进度
     */
    private void showDefenceCountProgress() {
        // Uses float accumulators because the civil-defence counters are summed as floats, unlike
        // the int counts of the other categories.
        float doing = 0f;
        float done = 0f;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getDefencedoing();
            done = done + progressBean.getDefencedone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        // Each total is passed through getFloatScale with scale 2 before it becomes a bar value.
        entries.add(new BarEntry(1f, DataTransformUtil.getFloatScale(doing,2),"调查中"));
        entries.add(new BarEntry(2f, DataTransformUtil.getFloatScale(done,2),"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        // Defers to the library's default formatting instead of rounding to an integer, so
        // fractional civil-defence values are not truncated as in the count charts.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        // Draws on the second chart, bc_pro_length, not bc_pro_counts, so the two selectors drive
        // separate charts.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    @Override
    protected void showTaskProgress() {

        // First stores each area's completion ratio on the bean itself (done over doing+done), so
        // the sort, the bars and the marker all read the same value.
        for (SurveyProgressBean progressBean : progressData){
            int doing = progressBean.getDoing();
            int done = progressBean.getDone();
            float donePercent = DataTransformUtil.getDividedFloat(done,doing+done);
            progressBean.setDonepercent(donePercent);
        }
        // Sorts ascending by completion ratio; null elements are ordered after all non-null beans.
        Collections.sort(progressData, (o1, o2) -> {
            //为防止NullPointerException，检查o1和o2是否为null
            if (o1==null && o2==null){
                return 0;
            }
            if (o1==null){
                return 1;
            }
            if (o2==null){
                return -1;
            }
            return Float.compare(o1.getDonepercent(), o2.getDonepercent());
        });

        ArrayList<BarEntry> entries = new ArrayList<>();
        final List<SurveyProgressBean> tempList = new ArrayList<>();
        // Bar x positions start at 1 and advance only for beans with an area name, so positions
        // stay contiguous even when nameless beans are skipped.
        int i = 0;
        for (SurveyProgressBean progressBean : progressData) {
            String areaName = progressBean.getAreaName();
            if (areaName != null){
                i = i + 1;
                // The entry list and tempList grow together, so the bar at x=i always corresponds
                // to tempList.get(i-1).
                entries.add(new BarEntry(i, progressBean.getDonepercent()));
                tempList.add(progressBean);
            }
        }
        BarDataSet barDataSet = new BarDataSet(entries, "");
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);
        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();
        // Both value axes are fixed to 0..1 and labelled with the "0%" pattern, so completion
        // ratios are expected in that range.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(1f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }

        });
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(1f);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });
        XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // One label per named area, which combined with granularity 1 places a tick at each bar
        // position.
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds the tick to the nearest bar index and maps it back to its bean, e.g.
                // value 2.0 gives tempList.get(1); ticks below 1 or above the list size get an
                // empty label.
                if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                    SurveyProgressBean localBean = tempList.get(Math.round(value) - 1);
                    return localBean.getAreaName();
                }
                return "";
            }
        });
        // The marker is given the same tempList, so it can resolve a highlighted bar to its area
        // by the same index.
        MyHorizontalMarkerView markerView = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view,tempList);
        markerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markerView);
        hb_task_progress.setData(barData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }



}
