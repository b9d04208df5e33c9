/*
 * Shows organisation-wide water survey statistics for the rank bean passed through newInstance: an
 * overall pie, switchable category count bars, a length bar chart and a per-area completion-rate
 * chart. initArguments fills the inherited orgRankBean and taskType, and initData builds the
 * selector items before calling the inherited getStatisticData. The show overrides read the
 * inherited progressData. The two category charts are drawn inside callbacks handed to the
 * selectors re_count_select and re_length_select, so what they show depends on the chosen item.
 * showTaskProgress writes a rate into each bean and reorders progressData in place; the other
 * charts only sum the list, so order does not change their results.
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
 * description: 供水模块统计
 */
public class WaterStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Count selector items, filled in initData: the pipe item first, the facility item second.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Length selector items: only the pipe item.
     */
    private List<IDictItem> dictSelect2 = new ArrayList<>();

    /**
     * Stores the rank bean under "EXTRA_ORG_RANK", the key initArguments reads.
     */
    public static WaterStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        WaterStatisticFragment fragment = new WaterStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        // Fixed task type kept in the inherited field.
        taskType = "4";
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Placeholder without a unit; each count method replaces it with the unit of its category.
        tv_count_label.setText("分类进度-数量");
        tv_length_label.setText("分类进度-长度（单位：千米）");
    }

    @Override
    protected void initData() {
        // The same pipe DictItem instance ends up in both selector lists.
        DictItem dictItem_pipe = new DictItem();
        DictItem dictItem_factory = new DictItem();
        dictItem_pipe.setLabel("供水管线");
        dictItem_factory.setLabel("供水厂站");
        dictSelect1.add(dictItem_pipe);
        dictSelect1.add(dictItem_factory);
        dictSelect2.add(dictItem_pipe);
        // Called last, after both selector lists have been filled.
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        int all_doing = 0;
        int all_done = 0;
        // Sums getDoing and getDone, not the pipe-only fields that WaterPipeStatisticFragment uses
        // for its pie.
        for (SurveyProgressBean surveyProgressBean : progressData) {
            all_doing += surveyProgressBean.getDoing();
            all_done += surveyProgressBean.getDone();
        }
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        PieEntry doing = new PieEntry(all_doing, "调查中");
        PieEntry done = new PieEntry(all_done, "已调查");

        pieEntries.add(doing);
        pieEntries.add(done);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null)
                , ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);

        // Example: all_doing 6 and all_done 14 give total 20. The marker gets 20, and the center
        // text shows 14 of 20 formatted with "0.00%".
        int total = all_doing + all_done;

        MyPieMarkView myPieMarkView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, total);
        myPieMarkView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myPieMarkView);


        String percent = DataTransformUtil.transformPercent(all_done, total, "0.00%");
        String center_text = percent + "\n完成率";
        pc_all_pro.setCenterText(center_text);
        pc_all_pro.setCenterTextSize(26f);

        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();

    }

    @Override
    protected void showCountProgress() {
        // Makes the count selector visible, because the count chart depends on which item is
        // chosen.
        re_count_select.setVisibility(View.VISIBLE);
        re_count_select.initSelectData(dictSelect1, type -> {
            // Type 1 goes to facility counts and any other value to pipe counts.
            if (type == 1) {
                //供水厂站
                showWaterFacCountProgress();
            } else {
                //供水管线
                showWaterPipeCountProgress();
            }
        });


    }



    @Override
    protected void showMjOrLenProgress() {
        re_length_select.setVisibility(View.VISIBLE);
        // The callback ignores type, since dictSelect2 holds a single item.
        re_length_select.initSelectData(dictSelect2, type -> {
            //供水管线（默认）
            showWaterFacMjOrLenProgress();
        });
    }

    /**
     * Sets the unit to 座 and sums facilitydoing and facilitydone across all beans.
     */
    private void showWaterFacCountProgress() {
        tv_count_label.setText("分类进度-数量（单位：座）");
        int all_doing = 0;
        int all_done = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            all_doing += surveyProgressBean.getFacilitydoing();
            all_done += surveyProgressBean.getFacilitydone();
        }
        //供水厂站显示facilitydone,facilitydoing
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        BarEntry doing = new BarEntry(1, all_doing, "调查中");
        BarEntry done = new BarEntry(2, all_done, "已调查");
        entryList.add(doing);
        entryList.add(done);
        BarDataSet barDataSet = new BarDataSet(entryList, "");
        barDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Counts are whole numbers, so rounding drops the fraction, e.g. 4.0 shows as "4".
                return "" + Math.round(value);
            }
        });
        // Clearing before setData means that switching between facility and pipe counts starts
        // from an empty chart.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
                    return "已调查";
                } else {
                    return "";
                }
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    private void showWaterPipeCountProgress() {
        // Same layout as the facility chart, but with the unit 条 and the pipedoing and pipedone
        // sums.
        tv_count_label.setText("分类进度-数量（单位：条）");
        int all_doing = 0;
        int all_done = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            all_doing += surveyProgressBean.getPipedoing();
            all_done += surveyProgressBean.getPipedone();
        }
        //供水管线直接显示pipdone,pipedoing
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        BarEntry doing = new BarEntry(1, all_doing, "调查中");
        BarEntry done = new BarEntry(2, all_done, "已调查");
        entryList.add(doing);
        entryList.add(done);
        BarDataSet barDataSet = new BarDataSet(entryList, "");
        barDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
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
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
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
     * Sums the doingdcgxcd and donedcgxcd lengths the same way the pipe-only fragment does,
     * through plusFloatValue and then getFloatScale with 2.
     */
    private void showWaterFacMjOrLenProgress() {
        float all_done = 0f;
        float all_doing = 0f;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            all_doing = DataTransformUtil.plusFloatValue(all_doing, surveyProgressBean.getDoingdcgxcd());
            all_done = DataTransformUtil.plusFloatValue(all_done, surveyProgressBean.getDonedcgxcd());
        }
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        BarEntry doing = new BarEntry(1, DataTransformUtil.getFloatScale(all_doing, 2), "调查中");
        BarEntry done = new BarEntry(2, DataTransformUtil.getFloatScale(all_done, 2), "已调查");
        entryList.add(doing);
        entryList.add(done);
        BarDataSet barDataSet = new BarDataSet(entryList, "");
        barDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        // Cleared before new data, as for the count chart.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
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
     * Plots one bar per named area, each showing that area's share of done work, in ascending
     * order of that share.
     */
    @Override
    protected void showTaskProgress() {
        //计算完成率并排序
        for (SurveyProgressBean surveyProgressBean : progressData) {
            int doing = surveyProgressBean.getDoing();
            int done = surveyProgressBean.getDone();
            // The rate is done over done plus doing, computed by getDividedFloat; what a bean with
            // both counts at 0 gets depends on that helper.
            float donepercent = DataTransformUtil.getDividedFloat(done, done + doing);
            // Written back into the shared beans, so the rate stays on them after this method
            // returns.
            surveyProgressBean.setDonepercent(donepercent);
        }

        // Sorts ascending by rate with null beans last, e.g. rates 0.8, 0.25 and 0.5 become 0.25,
        // 0.5, 0.8.
        Collections.sort(progressData, (o1, o2) -> {
            if (o1 == null && o2 == null)
                return 0;
            if (o1 == null)// null排在后面
                return 1;
            if (o2 == null)// null排在后面
                return -1;
            return Float.compare(o1.getDonepercent(), o2.getDonepercent());
        });
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();

        int countx = 0;
        final List<SurveyProgressBean> tempList = new ArrayList<>();
        for (SurveyProgressBean surveyProgressBean : progressData) {
            // Beans without an area name are skipped, so x positions stay consecutive from 1 and
            // tempList index equals x minus 1. With names A, null, C, A gets x 1 and C gets x 2.
            if (surveyProgressBean.getAreaName() != null) {
                countx += 1;
                BarEntry barEntry = new BarEntry(countx, surveyProgressBean.getDonepercent());
                entryList.add(barEntry);
                tempList.add(surveyProgressBean);
            }
        }

        BarDataSet barDataSet = new BarDataSet(entryList, "");
        BarData barData = new BarData(barDataSet);
        // Bars draw no value text; the marker supplies details.
        barData.setDrawValues(false);
        YAxis yAxisLeft = hb_task_progress.getAxisLeft();
        YAxis yAxisRight = hb_task_progress.getAxisRight();
        // Y轴设定
        yAxisLeft.setAxisMinimum(0f);// 设置Y轴最小值
        // Rates are fractions, so both Y axes are fixed to 0–1 and labelled with the "0%" pattern.
        yAxisLeft.setAxisMaximum(1);
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });
        yAxisRight.setAxisMinimum(0f);// 设置Y轴最小值
        yAxisRight.setAxisMaximum(1);
        yAxisRight.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);// 最小间隔
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label per plotted area.
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Example with three areas: value 2.0 rounds to 2 and returns tempList.get(1)'s
                // name, while 0 or 4 fall outside 1–3 and return "".
                if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                    return tempList.get(Math.round(value) - 1).getAreaName();
                } else {
                    return "";
                }
            }
        });

        // The marker receives the same tempList, so its entries line up with the bar positions.
        MyHorizontalMarkerView myHorizontalMarkerView = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, tempList);
        myHorizontalMarkerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(myHorizontalMarkerView);
        hb_task_progress.setData(barData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();

    }

}
