/*
 * Draws the survey-progress charts for gardens from the survey rows in progressData. A pie chart
 * shows the overall not-surveyed, surveying and surveyed totals, with the completion rate in its
 * centre. Two bar charts show the garden totals in those three states, one by count and one by
 * area. A horizontal bar chart ranks each area by its completion ratio. The overridden hooks read
 * the arguments, label the views and request the data; each show method rebuilds its chart from
 * progressData and redraws it.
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

public class GardenStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Puts orgRankBean in the arguments under "EXTRA_ORG_RANK", the key that initArguments reads
     * back, so the two must stay in step.
     */
    public static GardenStatisticFragment newInstance(OrgRankBean orgRankBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        GardenStatisticFragment gardenStatisticFragment = new GardenStatisticFragment();
        gardenStatisticFragment.setArguments(bundle);
        return gardenStatisticFragment;
    }

    @Override
    protected void initArguments() {
        // getArguments() is only non-null when the fragment was built through newInstance;
        // constructing it directly makes this line throw.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        taskType = "8";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_count_label.setText("分类进度-数量（单位：座）");
        tv_length_label.setText("分类进度-面积（单位：平方米）");
    }

    @Override
    protected void initData() {
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {

        // 算出总的未调查，调查中，已调查数来
        int totalUndoCount = 0, totalDoingCount = 0, totalDoneCount = 0;
        // Sums the overall undo, doing and done counts across every row; an empty list gives three
        // zeros and a zero total.
        for (SurveyProgressBean bean : progressData) {
            totalUndoCount += bean.getUndo();
            totalDoingCount += bean.getDoing();
            totalDoneCount += bean.getDone();
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entry order must match the colour order set below, so that each slice gets its own state
        // colour.
        entries.add(new PieEntry(totalUndoCount, "未调查"));
        entries.add(new PieEntry(totalDoingCount, "调查中"));
        entries.add(new PieEntry(totalDoneCount, "已调查"));

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false); // 饼图内不显示每个区的数值

        int totalCount = totalUndoCount + totalDoingCount + totalDoneCount;

        // The marker gets the grand total, so it can relate the touched slice to the whole.
        MyPieMarkView mv = new MyPieMarkView(getContext(), R.layout.custom_marker_view, totalCount);
        mv.setChartView(pc_all_pro);
        pc_all_pro.setMarker(mv); // Set the marker to the chart

        // 计算出饼图中心显示的完成率
        String finishPercent = DataTransformUtil.transformPercent(totalDoneCount, totalCount, "0.00%");

        // The rate is done over the total of all three states: for undo 2, doing 3 and done 5,
        // transformPercent receives 5 and 10.
        pc_all_pro.setCenterText(finishPercent + "\n" + "完成率");
        pc_all_pro.setCenterTextSize(26f);

        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        // 算出总的未调查，调查中，已调查数来
        int totalUndoCount = 0, totalDoingCount = 0, totalDoneCount = 0;
        for (SurveyProgressBean bean : progressData) {
            // Unlike the pie chart, these totals come from the garden-specific fields of each row.
            totalUndoCount += bean.getGardensundo();
            totalDoingCount += bean.getGardensdoing();
            totalDoneCount += bean.getGardensdone();
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        // The x positions 1, 2 and 3 are the same values that the axis formatter below turns back
        // into labels.
        entries.add(new BarEntry(1f, totalUndoCount, "未调查"));
        entries.add(new BarEntry(2f, totalDoingCount, "调查中"));
        entries.add(new BarEntry(3f, totalDoneCount, "已调查"));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        // 柱上数值显示为整数
        barData.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds to the nearest whole number, so a value of 4.6 is shown as "5".
                return String.valueOf(Math.round(value));
            }

        });
        // 修改条形宽度
        barData.setBarWidth(0.5f);
        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false); // 标签不居中
        // Starting the axis at 0 leaves an empty slot before the first bar; the formatter returns
        // "" for it.
        xAxis.setAxisMinimum(0); // x轴从0开始

        // xAxis显示自定义的文字
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Exact float comparison is enough here because the bars sit on whole-number
                // positions.
                if (value == 1) return "未调查";
                else if (value == 2) return "调查中";
                else if (value == 3) return "已调查";
                else return "";
            }
        });

        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    @Override
    protected void showMjOrLenProgress() {

        float totalUndoCount = 0f, totalDoingCount = 0f, totalDoneCount = 0f;
        for (SurveyProgressBean bean : progressData) {
            // Area values are accumulated through plusFloatValue rather than plain float addition.
            totalUndoCount = DataTransformUtil.plusFloatValue(totalUndoCount, bean.getUndodcmj());
            totalDoingCount = DataTransformUtil.plusFloatValue(totalDoingCount, bean.getDoingdcmj());
            totalDoneCount = DataTransformUtil.plusFloatValue(totalDoneCount, bean.getDonedcmj());
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        // Each total is scaled to two decimal places before it becomes a bar height.
        entries.add(new BarEntry(1f, DataTransformUtil.getFloatScale(totalUndoCount, 2), "未调查"));
        entries.add(new BarEntry(2f, DataTransformUtil.getFloatScale(totalDoingCount, 2), "调查中"));
        entries.add(new BarEntry(3f, DataTransformUtil.getFloatScale(totalDoneCount, 2), "已调查"));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        // 柱上数值的显示格式
        barData.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        // 修改条形宽度
        barData.setBarWidth(0.5f);
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false); // 标签不居中
        xAxis.setAxisMinimum(0); // x轴从0开始

        // xAxis显示自定义的文字
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Matches the fixed positions 1 to 3 used for the entries above, just as the count
                // chart does.
                if (value == 1) return "未调查";
                else if (value == 2) return "调查中";
                else if (value == 3) return "已调查";
                else return "";
            }
        });

        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    @Override
    protected void showTaskProgress() {

        for (SurveyProgressBean bean : progressData) {
            int undo = bean.getUndo();
            int doing = bean.getDoing();
            int done = bean.getDone();
            // Stores done over the row's undo+doing+done as a fraction on the bean itself, so the
            // sort and the marker can read it later. For example, 5 done of 10 gives 0.5.
            float pecent = DataTransformUtil.getDividedFloat(done, undo + doing + done);
            bean.setDonepercent(pecent);
        }

        // Sorts progressData in place by ascending completion fraction; null rows compare as
        // larger, so they go last.
        Collections.sort(progressData, (o1, o2) -> {
            if (o1 == null && o2 == null){
                return 0;
            }
            else if(o1 == null){
                return 1;
            }
            else if(o2 == null){
                return -1;
            }
            else {
                return Float.compare(o1.getDonepercent(), o2.getDonepercent());
            }
        });

        ArrayList<BarEntry> entries = new ArrayList<>();
        int i = 0;
        final ArrayList<SurveyProgressBean> tempList = new ArrayList<>();
        // Rows without an area name are dropped. Kept rows get consecutive x positions from 1, and
        // tempList keeps them in the same order, so position n maps to tempList index n-1.
        for (SurveyProgressBean bean : progressData) {
            if(bean.getAreaName() != null){
                i++;
                entries.add(new BarEntry(i, bean.getDonepercent()));
                tempList.add(bean);
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        BarData barData = new BarData(barDataSet);
        // 不画bar图上的数据
        barData.setDrawValues(false);

        //设置最低和最高百分比
        YAxis axisLeft = hb_task_progress.getAxisLeft();
        YAxis axisRight = hb_task_progress.getAxisRight();

        axisLeft.setAxisMinimum(0f);
        // Both y axes span 0 to 1 because the bar values are fractions, not percentages.
        axisLeft.setAxisMaximum(1f);

        axisLeft.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Axis values are formatted with the "0%" pattern, so the 0 to 1 range is labelled
                // as whole percentages.
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        axisRight.setAxisMinimum(0f);
        axisRight.setAxisMaximum(1f);

        axisRight.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        // Granularity 1 keeps the labels on whole positions, one for each kept area.
        XAxis xAxis = hb_task_progress.getXAxis();
        // 间距是1
        xAxis.setGranularity(1f);
        // 设置间距生效
        xAxis.setGranularityEnabled(true);
        // 不画x轴的线
        xAxis.setDrawAxisLine(false);
        // 不画网格线
        xAxis.setDrawGridLines(false);
        // 第一个和最后一个距屏幕有些间距
        xAxis.setAvoidFirstLastClipping(true);
        // X轴标签显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置X轴标签个数
        xAxis.setLabelCount(tempList.size());
        // 设置x轴显示文字
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // The value is rounded before use. For example, 2.0 gives tempList.get(1), the
                // second kept row. Values outside 1 to size, such as the empty slot at 0, get no
                // label.
                if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                    return tempList.get(Math.round(value) - 1).getAreaName();
                } else {
                    return "";
                }
            }
        });

        // The marker gets the same ordered tempList, so it can find the row behind a touched bar
        // by its position.
        MyHorizontalMarkerView mv = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, tempList);
        mv.setChartView(hb_task_progress);
        hb_task_progress.setMarker(mv);

        // The data is set after the axes and the marker are set up, then animated and redrawn.
        hb_task_progress.setData(barData);

        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }

}
