/*
 * Shows gas-facility survey statistics for one organization as four charts: a pie of overall
 * in-progress versus surveyed totals, a two-bar count chart for a chosen facility type, a two-bar
 * length chart, and a horizontal bar chart of completion rate per area. Each chart is built by
 * summing or deriving fields of the inherited progressData list and handing the result to chart
 * views inherited from the superclass. newInstance packs the organization into the arguments, and
 * initArguments unpacks it. initData fills the two selector lists before calling getStatisticData,
 * and the selector callbacks later redraw the count and length charts from the same data.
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

/**
 * 燃气统计面板
 */
public class GasStatisticFragment extends SurveyBaseStatisticFragment {
    /**
     * Options for the count selector; the index switch in showCountProgress depends on the order
     * of the items in this list.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Options for the length selector; it holds the same DictItem instance as the last entry of
     * dictSelect1, so changing that item's label affects both selectors.
     */
    private List<IDictItem> dictSelect2 = new ArrayList<>();

    /**
     * Stores the organization under the key "EXTRA_ORG_RANK"; initArguments reads the same key
     * back, so the two strings must stay identical.
     */
    public static GasStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        GasStatisticFragment fragment = new GasStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the organization written by newInstance and sets taskType to "6" for this panel;
     * getArguments() is null for a fragment created without setArguments, and this cast-and-read
     * would then throw.
     */
    @Override
    protected void initArguments() {
        orgRankBean       = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        taskType          = "6";
    }

    /**
     * Runs the superclass setup before overwriting the two captions; the count caption is replaced
     * again, this time with a unit, whenever a facility type is drawn.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_count_label.setText("分类进度-数量");
        tv_length_label.setText("分类进度-长度（单位：千米）");
    }

    /**
     * Adds the five labels in the same order as the branches in showCountProgress: gate station,
     * storage-distribution station, LPG station, filling station, pipeline.
     */
    @Override
    protected void initData() {
        DictItem item1 = new DictItem();
        DictItem item2 = new DictItem();
        DictItem item3 = new DictItem();
        DictItem item4 = new DictItem();
        DictItem item5 = new DictItem();
        item1.setLabel("天然气门站");
        item2.setLabel("天然气储配站");
        item3.setLabel("液化石油气站");
        item4.setLabel("天然气加气站");
        item5.setLabel("燃气管道");
        dictSelect1.add(item1);
        dictSelect1.add(item2);
        dictSelect1.add(item3);
        dictSelect1.add(item4);
        dictSelect1.add(item5);

        // The pipeline entry is the only one given a length statistic, so the length selector gets
        // just this shared item.
        dictSelect2.add(item5);

        // The selector lists are filled before the statistics are requested.
        getStatisticData();
    }

    /**
     * Sums doing and done over every bean into a two-slice pie, colored in entry order so the
     * first color marks in-progress and the second marks surveyed; for example, doing 30 and done
     * 10 pass 10 out of 40 to transformPercent with the pattern "0.00%" for the center text.
     */
    @Override
    protected void showMainProgress() {
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getDoing();
            allDone  += bean.getDone();
        }

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        yValues.add(new PieEntry(allDoing, "调查中"));
        yValues.add(new PieEntry(allDone, "已调查"));

        PieDataSet dataSet = new PieDataSet(yValues, "");

        dataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data = new PieData(dataSet);
        // Slice values are not drawn on the pie; the marker set below supplies per-slice detail
        // instead.
        data.setDrawValues(false);

        // The marker is constructed with the grand total, which is 40 in the example above.
        MyPieMarkView mv = new MyPieMarkView(getContext(), R.layout.custom_marker_view,allDoing + allDone);
        mv.setChartView(pc_all_pro); // For bounds control
        pc_all_pro.setMarker(mv); // Set the marker to the chart
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(allDone, allDoing + allDone,"0.00%")+"\n完成率");
        pc_all_pro.setCenterTextSize(26);
        pc_all_pro.setData(data);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    /**
     * Shows the count selector and maps the chosen position to a drawing method; positions 0 to 4
     * follow the add order in initData, and any other index leaves the chart unchanged.
     */
    @Override
    protected void showCountProgress() {
        re_count_select.setVisibility(View.VISIBLE);
        re_count_select.initSelectData(dictSelect1, i -> {
            if(i == 0){
                showStationCountProgress();
            }else if(i == 1){
                showDistributionCountProgress();
            }else if(i == 2){
                showLpgCountProgress();
            }else if(i == 3){
                showFillingCountProgress();
            }else if(i == 4){
                showGasPipeCountProgress();
            }
        });
    }

    /**
     * Shows the length selector; it has a single option, so the callback ignores the index and
     * always draws the length chart.
     */
    @Override
    protected void showMjOrLenProgress() {
        re_length_select.setVisibility(View.VISIBLE);
        re_length_select.initSelectData(dictSelect2, i -> {
            showWaterFacMjOrLenProgress();
        });
    }

    /**
     * 天然气门站分类进度数量统计
     */
    private void showStationCountProgress() {
        // Sums the station fields over all beans into two bars, one at x = 1 for in-progress and
        // one at x = 2 for surveyed; the other four count methods repeat these steps with
        // different getters and unit text.
        tv_count_label.setText("分类进度-数量（单位：座）");
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getStationdoing();
            allDone  += bean.getStationdone();
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, allDoing, "调查中"));
        yValues.add(new BarEntry(2, allDone, "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        // With width 0.5, the bars span 0.75 to 1.25 and 1.75 to 2.25; the x-axis minimum of 0
        // keeps the first bar away from the left edge.
        data.setBarWidth(0.5f);
        // Counts are whole numbers, so each bar label is Math.round of the float value; for
        // example, 7.0 is shown as "7".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return  ""+Math.round(value);
            }
        });
        // Every count method draws into the same bc_pro_counts chart, so the previous facility's
        // data is dropped before the new set is attached.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        // Only the exact x values 1 and 2 get a caption; any other tick, such as 0 or 1.5, is left
        // blank.
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 天然气储配站分类进度数量统计
     */
    private void showDistributionCountProgress() {
        // Same layout as showStationCountProgress, summing the distribution fields instead.
        tv_count_label.setText("分类进度-数量（单位：座）");
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getDistributiondoing();
            allDone  += bean.getDistributiondone();
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, allDoing, "调查中"));
        yValues.add(new BarEntry(2, allDone, "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return  ""+Math.round(value);
            }
        });
        // The chart is shared with the other facility types, which is why it is cleared first.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 液化石油气站分类进度数量统计
     */
    private void showLpgCountProgress() {
        // Same layout as showStationCountProgress, summing the Lpg fields instead.
        tv_count_label.setText("分类进度-数量（单位：座）");
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getLpgdoing();
            allDone  += bean.getLpgdone();
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, allDoing,"调查中"));
        yValues.add(new BarEntry(2, allDone, "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return  ""+Math.round(value);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 天然气加气站分类进度数量统计
     */
    private void showFillingCountProgress() {
        // Same layout as showStationCountProgress, summing the Filling fields instead.
        tv_count_label.setText("分类进度-数量（单位：座）");
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getFillingdoing();
            allDone  += bean.getFillingdone();
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, allDoing,"调查中"));
        yValues.add(new BarEntry(2, allDone, "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return  ""+Math.round(value);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 燃气管道分类进度数量统计
     */
    private void showGasPipeCountProgress() {
        // Same layout as showStationCountProgress, but it sums getHighdoing and getHighdone and
        // uses the unit 条 instead of 座.
        tv_count_label.setText("分类进度-数量（单位：条）");
        int allDoing = 0;
        int allDone  = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing += bean.getHighdoing();
            allDone  += bean.getHighdone();
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, allDoing,"调查中"));
        yValues.add(new BarEntry(2, allDone, "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return  ""+Math.round(value);
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * Sums the float fields getDoingdczc and getDonedczc through plusFloatValue, passes each sum
     * to getFloatScale with 2, and draws them in the same two-bar layout on bc_pro_length; the
     * caption set in initView gives the unit as kilometres.
     */
    private void showWaterFacMjOrLenProgress() {
        float allDoing = 0;
        float allDone = 0;
        for(SurveyProgressBean bean : progressData){
            allDoing = DataTransformUtil.plusFloatValue(allDoing,bean.getDoingdczc());
            allDone = DataTransformUtil.plusFloatValue(allDone,bean.getDonedczc());
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        yValues.add(new BarEntry(1, DataTransformUtil.getFloatScale(allDoing, 2),"调查中"));
        yValues.add(new BarEntry(2, DataTransformUtil.getFloatScale(allDone, 2), "已调查"));

        BarDataSet dataSets = new BarDataSet(yValues, "");

        dataSets.setColors(new int[]{ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null), ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)});

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        // Unlike the count charts, these values keep the library's default float text instead of
        // being rounded, because lengths carry decimals.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        // The length chart is cleared before the new data is set, so each selection redraws it
        // from scratch.
        bc_pro_length.clear();
        bc_pro_length.setData(data);

        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0L);
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 1) {
                    return "调查中";
                } else if(value == 2){
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    /**
     * Derives each bean's completion fraction, sorts the beans by it, and draws one bar per named
     * area.
     */
    @Override
    protected void showTaskProgress() {
        for(SurveyProgressBean bean : progressData){
            int doing = bean.getDoing();
            int done  = bean.getDone();
            // Stores done / (done + doing) on the bean itself through getDividedFloat, so
            // progressData is changed in place; for example, done 3 and doing 1 give 3 / 4.
            bean.setDonepercent(DataTransformUtil.getDividedFloat(done,(done + doing)));
        }
        // Sorts ascending by donepercent and places null beans after all non-null ones; this
        // reorders the shared progressData list itself.
        Collections.sort(progressData, (o1, o2) -> {
            if(o1 == null && o2 == null){
                return 0;
            }
            if(o1 == null){
                return 1;
            }
            if(o2 == null){
                return -1;
            }
            return Float.compare(o1.getDonepercent(),o2.getDonepercent());
        });
        // x values start at 1 and count only beans that have an area name, so a skipped bean
        // leaves no gap; tempList keeps those beans in the same order, which makes tempList[x - 1]
        // the bean behind bar x.
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        int i = 0;
        ArrayList<SurveyProgressBean> tempList = new ArrayList<>();
        for(SurveyProgressBean bean : progressData){
            // For example, sorted beans A (0.2), one without a name (0.5) and B (0.9) produce
            // entries (1, 0.2) for A and (2, 0.9) for B.
            if (bean.getAreaName() == null) {
                continue;
            }
            i++;
            yValues.add(new BarEntry(i, bean.getDonepercent()));
            tempList.add(bean);
        }
        BarDataSet dataSets = new BarDataSet(yValues, "");

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // Both value axes are fixed to the range 0 to 1 and labeled with the "0%" pattern, which
        // matches donepercent being done over total.
        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(1f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(1f);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();
        // Granularity 1, together with a label count equal to tempList.size(), asks for one label
        // per bar.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter( new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(ListUtil.isEmpty(tempList)){
                    return "";
                }
                // Rounds the tick value and maps x to tempList[x - 1]; values outside 1 to
                // tempList.size() get a blank label, so for the example above x = 2 shows B's area
                // name.
                int index = Math.round(value);
                if(index < 1 || index > tempList.size()){
                    return "";
                }
                return tempList.get(index-1).getAreaName();
            }

        });

        // The marker gets the same tempList, so its order must stay aligned with the entry x
        // values built above.
        MyHorizontalMarkerView mv = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, tempList);
        mv.setChartView(hb_task_progress); // For bounds control
        hb_task_progress.setMarker(mv); // Set the marker to the chart
        hb_task_progress.setData(data);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }
}
