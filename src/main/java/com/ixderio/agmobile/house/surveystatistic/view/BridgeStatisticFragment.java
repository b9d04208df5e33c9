/*
 * Renders bridge survey progress (task type "3") into four charts inherited from
 * SurveyBaseStatisticFragment, all built from the shared progressData list. The charts are a pie
 * and a bar chart of summed not-surveyed, surveying and surveyed counts, a bar chart of the summed
 * float measures from getUndodczc, getDoingdczc and getDonedczc, and a horizontal bar chart of
 * each area's completion ratio. newInstance packs an OrgRankBean into the arguments, initArguments
 * reads it back, and initData starts getStatisticData. showTaskProgress writes a done ratio into
 * each bean and sorts progressData in place, so later readers of that list see the new order and
 * ratios.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.ixderio.agmobile.common.lib.validate.ListUtil;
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

public class BridgeStatisticFragment extends SurveyBaseStatisticFragment{

    /**
     * Stores the bean under "EXTRA_ORG_RANK", the same key initArguments reads. Changing the key
     * in only one place leaves orgRankBean null after recreation.
     */
    public static BridgeStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        BridgeStatisticFragment statisticFragment = new BridgeStatisticFragment();
        statisticFragment.setArguments(bundle);
        return statisticFragment;
    }

    @Override
    protected void initArguments() {
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        taskType = "3";
    }

    @Override
    protected void initView(View view) {
        // The base initView runs before the two label texts are set here, so these texts replace
        // whatever the base setup put in the labels.
        super.initView(view);
        tv_count_label.setText("分类进度-数量（单位：座）");
        tv_length_label.setText("分类进度-长度（单位：米）");
    }

    @Override
    protected void initData() {
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        // Sums every bean's counts into one total per state. An empty progressData leaves all
        // three at zero.
        int totalundo = 0;
        int totaldoing = 0;
        int totaldone = 0;
        for (SurveyProgressBean progressBean : progressData){
            totalundo += progressBean.getUndo();
            totaldoing += progressBean.getDoing();
            totaldone += progressBean.getDone();
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entry order (not surveyed, surveying, surveyed) must match the color order passed to
        // setColors below, because colors are applied by position.
        entries.add(new PieEntry(totalundo,"未调查"));
        entries.add(new PieEntry(totaldoing,"调查中"));
        entries.add(new PieEntry(totaldone,"已调查"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(ResourcesCompat.getColor(getResources(),R.color.color_no_survey,null),
                ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null));
        PieData pieData = new PieData(dataSet);
        // Slice values are hidden. The numbers reach the user through the marker and the centre
        // completion text instead.
        pieData.setDrawValues(false);

        // For example, counts of 2, 3 and 5 give a total of 10, which goes both to the marker and
        // to the centre completion text. An empty list gives a total of 0, which transformPercent
        // receives as the divisor.
        int total = totalundo + totaldoing + totaldone;

        MyPieMarkView markView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, total);
        markView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(markView);
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(totaldone,total,"0.00%")+"\n完成率");
        pc_all_pro.setCenterTextSize(26);

        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();

    }

    @Override
    protected void showCountProgress() {

        // Repeats the same summation as showMainProgress, so both charts show the same three
        // totals.
        int totalundo = 0;
        int totaldoing = 0;
        int totaldone = 0;
        for (SurveyProgressBean progressBean : progressData){
            totalundo += progressBean.getUndo();
            totaldoing += progressBean.getDoing();
            totaldone += progressBean.getDone();
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // The bars sit at x = 1, 2 and 3, which the x-axis formatter below maps back to state
        // names. Moving a bar means changing that formatter too.
        barEntries.add(new BarEntry(1,totalundo,"未调查"));
        barEntries.add(new BarEntry(2,totaldoing,"调查中"));
        barEntries.add(new BarEntry(3,totaldone,"已调查"));
        BarDataSet dataSet = new BarDataSet(barEntries,"");
        dataSet.setColors(ResourcesCompat.getColor(getResources(),R.color.color_no_survey,null),
                ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null));

        BarData barData = new BarData(dataSet);
        // Counts are stored as floats, so the value is rounded to show, for example, 12.0 as "12"
        // above the bar.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        // Bars are half an x unit wide and one unit apart, which leaves a gap between neighbours.
        // An axis minimum of 0 keeps space left of the first bar.
        barData.setBarWidth(0.5f);
        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // Exact float comparison works because the bars sit on whole numbers. Any other
                // axis value the chart asks about, such as 0 or 1.5, gets an empty label.
                if (value == 1){
                    return "未调查";
                }else if (value == 2){
                    return "调查中";
                }else if (value == 3){
                    return "已调查";
                }else {
                    return "";
                }
            }
        });

        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    @Override
    protected void showMjOrLenProgress() {

        float totalundo = 0f;
        float totaldoing = 0f;
        float totaldone = 0f;
        for (SurveyProgressBean progressBean : progressData){
            // Accumulates the float measures through plusFloatValue instead of plain +=. Each
            // total is then passed through getFloatScale with 2 before charting.
            totalundo = DataTransformUtil.plusFloatValue(totalundo,progressBean.getUndodczc());
            totaldoing = DataTransformUtil.plusFloatValue(totaldoing,progressBean.getDoingdczc());
            totaldone = DataTransformUtil.plusFloatValue(totaldone,progressBean.getDonedczc());
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1,DataTransformUtil.getFloatScale(totalundo,2),"未调查"));
        barEntries.add(new BarEntry(2,DataTransformUtil.getFloatScale(totaldoing,2),"调查中"));
        barEntries.add(new BarEntry(3,DataTransformUtil.getFloatScale(totaldone,2),"已调查"));
        BarDataSet dataSet = new BarDataSet(barEntries,"");
        dataSet.setColors(ResourcesCompat.getColor(getResources(),R.color.color_no_survey,null),
                ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null));

        BarData barData = new BarData(dataSet);
        // Returns the default ValueFormatter text, unlike the whole-number rounding used on the
        // count chart.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        barData.setBarWidth(0.5f);
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if (value == 1){
                    return "未调查";
                }else if (value == 2){
                    return "调查中";
                }else if (value == 3){
                    return "已调查";
                }else {
                    return "";
                }
            }
        });

        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();

    }

    @Override
    protected void showTaskProgress() {
        // 统计每个任务的总数据以及调查比例
        for (SurveyProgressBean progressBean : progressData) {
            int undo = progressBean.getUndo();
            int doing = progressBean.getDoing();
            int done = progressBean.getDone();

            int total = undo + doing + done;
            // Stores done divided by total on each bean as a ratio, which matches the 0–1 y-axis
            // below. A bean whose three counts are all zero passes a total of 0 to
            // getDividedFloat.
            float donepercent = DataTransformUtil.getDividedFloat(done,total);
            progressBean.setDonepercent(donepercent);
        }
        // 按照donepercent排序
        Collections.sort(progressData, (surveyProgressBean, t1) ->
        {
            // Null beans sort after all others. Non-null beans compare by donepercent in ascending
            // order, so the lowest completion ratio gets x = 1.
            if (surveyProgressBean == null && t1 == null) return 0;
            if (surveyProgressBean == null) return 1;
            if (t1 == null) return -1;
            float d1 = surveyProgressBean.getDonepercent();
            float d2 = t1.getDonepercent();
            return Float.compare(d1, d2);
        });

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        final ArrayList<SurveyProgressBean> tempData = new ArrayList<>();
        // index is incremented before use, so the first kept bean sits at x = 1. Beans with a null
        // area name get no bar and no slot in tempData. This keeps tempData.get(x - 1) the bean
        // drawn at x.
        float index = 0;
        for (SurveyProgressBean progressBean : progressData) {

            if (progressBean.getAreaName() != null){
                index++;
                barEntries.add(new BarEntry(index,progressBean.getDonepercent()));
                tempData.add(progressBean);
            }
        }

        BarDataSet dataSet = new BarDataSet(barEntries, "");

        BarData barData = new BarData(dataSet);
        // Bar values are hidden; details come from the marker instead.
        barData.setDrawValues(false);

        YAxis left = hb_task_progress.getAxisLeft();
        YAxis right = hb_task_progress.getAxisRight();
        // Both y-axes are fixed to 0–1 because donepercent is a ratio, and their labels use the
        // "0%" pattern.
        left.setAxisMinimum(0f);
        left.setAxisMaximum(1f);
        left.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value,"0%");
            }
        });

        right.setAxisMinimum(0f);
        right.setAxisMaximum(1f);
        right.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value,"0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();
        // Granularity 1 allows at most one label per whole-number x position. Together with a
        // label count equal to the bar count, each bar gets its own area name.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(tempData.size());

        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // Reverses the 1-based x position. For example, x = 2.0 gives index 1, the second
                // kept bean. Positions outside tempData, or an empty tempData, give an empty
                // label.
                int position = Math.round(value) - 1;
                if (!ListUtil.isEmpty(tempData) && position >= 0 && position < tempData.size()) {
                    SurveyProgressBean progressBean = tempData.get(position);
                    return progressBean.getAreaName();
                } else {
                    return "";
                }
            }
        });

        // The marker receives the same tempData list the axis formatter indexes, so bar positions
        // and beans stay aligned.
        MyHorizontalMarkerView markView = new MyHorizontalMarkerView(getContext(),R.layout.custom_marker_view, tempData);
        markView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markView);

        hb_task_progress.setData(barData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }


}
