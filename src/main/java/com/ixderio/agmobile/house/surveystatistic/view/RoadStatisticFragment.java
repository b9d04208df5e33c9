/*
 * Builds the road survey statistics screen. An organisation rank passed at creation and a task
 * type of "2" are stored in inherited fields, and initData calls getStatisticData. Four show
 * methods read the inherited progressData list, each entry holding an area name, undo/doing/done
 * counts and matching length figures, and draw it into four inherited charts: an overall pie with
 * a completion rate, count and length bars per status, and a horizontal bar of each area's
 * completion rate. showTaskProgress writes each bean's done percentage and sorts progressData in
 * place, so it changes that shared list.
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
import java.util.List;

/**
 * 核实统计-道路统计界面
 *
 */

public class RoadStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Stores the rank bean under "EXTRA_ORG_RANK", the key initArguments reads back. A fragment
     * created without this factory has no arguments bundle, so the getArguments() call in
     * initArguments would fail.
     */
    public static RoadStatisticFragment newInstance(OrgRankBean orgRankBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        RoadStatisticFragment roadStatisticFragment = new RoadStatisticFragment();
        roadStatisticFragment.setArguments(bundle);
        return roadStatisticFragment;
    }

    @Override
    protected void initArguments() {
        // The cast relies on newInstance having stored an OrgRankBean under this same key.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        // Every instance of this fragment uses the fixed task type "2".
        taskType = "2";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // These labels give the units charted by showCountProgress (条) and showMjOrLenProgress
        // (kilometres).
        tv_count_label.setText("分类进度-数量（单位：条）");
        tv_length_label.setText("分类进度-长度（单位：千米）");
    }

    @Override
    protected void initData() {
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        // Totals the three status counts over all areas. With an empty progressData all three stay
        // 0.
        int undo = 0;
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            undo += bean.getUndo();
            doing += bean.getDoing();
            done += bean.getDone();
        }

        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(undo, "未调查"));
        entries.add(new PieEntry(doing, "调查中"));
        entries.add(new PieEntry(done, "已调查"));

        PieDataSet pdAll = new PieDataSet(entries, "");
        // setColors applies colours by entry index, so this order must match the entries above:
        // not surveyed, surveying, surveyed.
        pdAll.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey,null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null));

        PieData pieData = new PieData(pdAll);
        // Slice values are hidden; the marker set below shows figures when a slice is highlighted.
        pieData.setDrawValues(false);

        // countAll is the denominator for both the marker and the centre rate. For example, undo
        // 2, doing 3 and done 5 give countAll 10, and transformPercent receives done 5 over 10
        // with the pattern "0.00%".
        int countAll = undo + doing + done;
        MyPieMarkView mv = new MyPieMarkView(getContext(), R.layout.custom_marker_view, countAll);
        mv.setChartView(pc_all_pro);
        pc_all_pro.setMarker(mv);

        String rate = DataTransformUtil.transformPercent(done, countAll, "0.00%");
        pc_all_pro.setCenterText(rate + "\n完成率");
        pc_all_pro.setCenterTextSize(26f);

        pc_all_pro.setData(pieData);
        // The chart animates over 1200 ms with ease-in-out, then redraws.
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        int undo = 0;
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            undo += bean.getUndo();
            doing += bean.getDoing();
            done += bean.getDone();
        }

        // Bars sit at x = 1, 2 and 3, the only values the axis formatter below labels. The third
        // argument is each entry's data object.
        final List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, undo, "未调查"));
        entries.add(new BarEntry(2, doing, "调查中"));
        entries.add(new BarEntry(3, done, "已调查"));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);

        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 leaves space left of the first bar. With width 0.5, the bar at x
        // = 1 spans 0.75 to 1.25.
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Any other tick value, such as 0 or 1.5, gets an empty label, so only the three
                // bars are named.
                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                } else {
                    return "";
                }
            }
        });

        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();

    }

    @Override
    protected void showMjOrLenProgress() {
        // Lengths are summed as floats through plusFloatValue, using the dczc getters rather than
        // the integer counts.
        float undo = 0;
        float doing = 0;
        float done = 0;
        for (SurveyProgressBean bean : progressData) {
            undo = DataTransformUtil.plusFloatValue(undo, bean.getUndodczc());
            doing = DataTransformUtil.plusFloatValue(doing, bean.getDoingdczc());
            done = DataTransformUtil.plusFloatValue(done, bean.getDonedczc());
        }

        final List<BarEntry> entries = new ArrayList<>();
        // getFloatScale is called with scale 2 on each total before it is charted.
        entries.add(new BarEntry(1, DataTransformUtil.getFloatScale(undo, 2), "未调查"));
        entries.add(new BarEntry(2, DataTransformUtil.getFloatScale(doing, 2), "调查中"));
        entries.add(new BarEntry(3, DataTransformUtil.getFloatScale(done, 2), "已调查"));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey,null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null));

        BarData barData = new BarData(barDataSet);
        // This formatter only delegates to the default ValueFormatter, so bar value labels look
        // the same as with no formatter.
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
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "未调查";
                } else if (value == 2) {
                    return "调查中";
                } else if (value == 3) {
                    return "已调查";
                } else {
                    return "";
                }
            }
        });

        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    @Override
    protected void showTaskProgress() {
        // Sets each bean's donepercent to done over total, computed by getDividedFloat. For
        // example, undo 4, doing 5 and done 3 give total 12, and done 3 is divided by 12.
        for (SurveyProgressBean bean : progressData) {
            int undo = bean.getUndo();
            int doing = bean.getDoing();
            int done = bean.getDone();
            int total = undo + doing + done;

            bean.setDonepercent(DataTransformUtil.getDividedFloat(done, total));
        }
        //升序
        Collections.sort(progressData,
                (b1, b2) -> {
                    // Null beans sort to the end. Other beans sort ascending by done percentage,
                    // so the least complete area ends up at bar index 1.
                    if (b1 == null && b2 == null) {
                        return 0;
                    } else if (b1 == null) {
                        return 1;
                    } else if (b2 == null) {
                        return -1;
                    }

                    return Float.compare(b1.getDonepercent(), b2.getDonepercent());
                });

        final List<BarEntry> entries = new ArrayList<>();
        final List<SurveyProgressBean> tempList = new ArrayList<>();
        int index = 0;
        for (SurveyProgressBean item : progressData) {
            String areaName = item.getAreaName();
            // Beans without an area name are skipped and take no index. Bar index k therefore maps
            // to tempList.get(k - 1), the lookup used by the axis formatter and the marker.
            if (areaName == null) {
                continue;
            }
            index++;
            entries.add(new BarEntry(index, item.getDonepercent()));
            tempList.add(item);
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);

        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();

        // Values are fractions, so the axis is fixed to the range 0 to 1. Its labels come from
        // transformPercent with the pattern "0%".
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(1.0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value,"0%");
            }
        });

        // The right axis mirrors the left, so both sides show the same 0–1 percent scale.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(1.0f);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value,  "0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();
        // Granularity 1 keeps ticks at whole bar indexes. The label count is set to the number of
        // charted areas.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds the tick value to the nearest bar index and returns that area's name. For
                // example, 2.4 rounds to 2 and gives tempList.get(1). Values outside 1 to the list
                // size get an empty label.
                if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                    return tempList.get(Math.round(value) - 1).getAreaName();
                } else {
                    return "";
                }

            }
        });

        // The marker receives the same tempList in the same order as the entries, so a highlighted
        // bar resolves to its own bean.
        MyHorizontalMarkerView mv = new MyHorizontalMarkerView(getContext(),R.layout.custom_marker_view, tempList);
        mv.setChartView(hb_task_progress);
        hb_task_progress.setMarker(mv);

        // Data is set only after the axes, formatters and marker are configured. The chart then
        // animates and redraws.
        hb_task_progress.setData(barData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();

    }

}
