/*
 * Draws survey progress charts for lighting facilities from the progressData list, the chart
 * widgets and the labels that it inherits from SurveyBaseStatisticFragment. newInstance stores an
 * OrgRankBean in the arguments, initArguments reads it back, and initData builds the two one-item
 * selector lists before it calls getStatisticData. The overridden show methods total the per-area
 * beans to fill three kinds of chart. A pie shows overall in-progress versus surveyed counts. Two
 * selectors each redraw a two-bar count chart when picked. A horizontal bar chart ranks areas by
 * completion ratio. The count charts put the in-progress value first and the surveyed value
 * second, and they share the same two colour resources.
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

public class LightStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Option lists for the count and length selectors. Each holds the one DictItem that initData
     * adds, so the selector callbacks never need the picked position.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    private List<IDictItem> dictSelect2 = new ArrayList<>();


    /**
     * Factory that puts the bean into the argument bundle under the key that initArguments reads.
     * putSerializable takes a Serializable, so OrgRankBean has to implement it for this call to
     * compile.
     */
    public static LightStatisticFragment newInstance(OrgRankBean orgRankBean) {
        LightStatisticFragment taskProgressFragment = new LightStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        taskProgressFragment.setArguments(bundle);
        return taskProgressFragment;
    }

    @Override
    protected void initArguments() {
        // Reads back the bean stored by newInstance. A fragment built without newInstance has no
        // argument bundle, so getArguments() would return null here.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        taskType = "9";
    }

    @Override
    protected void initView(View ContentView) {
        super.initView(ContentView);
        tv_count_label.setText("分类进度-数量（单位：座）");
        tv_length_label.setText("分类进度-数量（单位：座）");
    }

    @Override
    protected void initData() {
        // Builds the option lists before the statistics request starts, so the lists are already
        // filled when the selectors are initialised with them.
        DictItem dictItem1 = new DictItem();
        DictItem dictItem2 = new DictItem();
        dictItem1.setLabel("功能照明");
        dictItem2.setLabel("景观照明");
        dictSelect1.add(dictItem1);
        dictSelect2.add(dictItem2);

        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        // Sums both counts over every area bean. For example, areas with 3 in progress and 5 done,
        // and 2 in progress and 10 done, give doing = 5 and done = 15.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData) {
            doing = doing + progressBean.getDoing();
            done = done + progressBean.getDone();
        }

        // Entry order matches the colour order: the first entry takes the in-progress colour and
        // the second takes the surveyed colour.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(doing, "调查中"));
        entries.add(new PieEntry(done, "已调查"));

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        PieData pieData = new PieData(pieDataSet);
        // Slice values are not drawn on the pie. The marker shows a slice's share when that slice
        // is highlighted.
        pieData.setDrawValues(false);

        // The total goes into the marker so each slice's tooltip uses the same denominator as the
        // centre text. A new marker is built on every call because the total is fixed when the
        // marker is constructed.
        int all = doing + done;
        MyPieMarkView myPieMarkView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, all);
        myPieMarkView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myPieMarkView);

        // The centre text is done divided by all, formatted with the 0.00% pattern, then a line
        // break and the completion-rate label. With the numbers above, that is 15 out of 20.
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(done, all, "0.00%") + "\n完成率");
        pc_all_pro.setCenterTextSize(26f);

        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        // Shows the selector and registers its callback. The position is ignored because the list
        // has a single option, so any pick redraws the function count bars.
        re_count_select.setVisibility(View.VISIBLE);
        re_count_select.initSelectData(dictSelect1, position -> showFunctionLightCountProgress());
    }

    @Override
    protected void showMjOrLenProgress() {
        // Same as the count selector, but a pick redraws the landscape count bars in the length
        // chart.
        re_length_select.setVisibility(View.VISIBLE);
        re_length_select.initSelectData(dictSelect2, position -> showSceneryLightCountProgress());
    }

    /**
     * 显示功能照明进度统计
     */
    private void showFunctionLightCountProgress() {
        tv_count_label.setText("分类进度-数量（单位：座）");
        // Totals the per-area function counts. The bars are placed at x = 1 and x = 2 so that the
        // x-axis formatter below can map them back to the two status labels.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData) {
            doing = doing + progressBean.getFuncationdoing();
            done = done + progressBean.getFuncationdone();
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, doing, "调查中"));
        barEntries.add(new BarEntry(2, done, "已调查"));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");

        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        // With bars one unit apart, a width of 0.5 leaves a gap between them. The bar at x = 1
        // spans 0.75 to 1.25.
        barData.setBarWidth(0.5f);
        // The values are counts, so they are printed as whole numbers. Math.round(7.0f) gives 7,
        // which prints as "7" rather than "7.0".
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // Clearing first means that repeated picks from the selector replace the earlier chart
        // data before the new data is set.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();

        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 leaves room to the left of the first bar, which begins at 0.75.
        xAxis.setAxisMinimum(0f);

        //格式化x轴
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only the exact positions 1 and 2 get a label. Any other position the axis asks
                // for, such as 0 or 1.5, gets empty text.
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
                    return "已调查";
                }

                return "";
            }
        });

        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    /**
     * 显示景观照明进度统计
     */
    private void showSceneryLightCountProgress() {
        // Follows the same steps as showFunctionLightCountProgress, but sums the landscape fields
        // and draws into bc_pro_length. Unlike that method, it leaves tv_count_label as it is.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData) {
            doing = doing + progressBean.getLandscapedoing();
            done = done + progressBean.getLandscapedone();
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, doing, "调查中"));
        barEntries.add(new BarEntry(2, done, "已调查"));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");

        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // Clears the old data so that each pick from the length selector replaces the previous
        // bars.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();

        xAxis.setCenterAxisLabels(false);
        // Starts at 0 for the same reason as the count chart: the bar at x = 1 spans 0.75 to 1.25.
        xAxis.setAxisMinimum(0f);

        //格式化x轴
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
                    return "已调查";
                }

                return "";
            }
        });

        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    private void showWaterFacMjOrLenProgress() {
        float doing = 0;
        float done = 0;
        for (SurveyProgressBean progressBean : progressData) {
            doing = DataTransformUtil.plusFloatValue(doing, progressBean.getDoingdcgxcd());
            done = DataTransformUtil.plusFloatValue(done, progressBean.getDonedcgxcd());
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, DataTransformUtil.getFloatScale(doing, 2), "调查中"));
        barEntries.add(new BarEntry(2, DataTransformUtil.getFloatScale(done, 2), "已调查"));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");

        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        bc_pro_length.clear();
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();

        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);

        //格式化x轴
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "调查中";
                } else if (value == 2) {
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
        // Stores each area's completion ratio on its bean before sorting, because both the
        // comparator and the bar heights read getDonepercent. For example, doing 6 and done 2 give
        // getDividedFloat(2, 8).
        for (SurveyProgressBean progressBean : progressData) {
            int doing = progressBean.getDoing();
            int done = progressBean.getDone();
            progressBean.setDonepercent(DataTransformUtil.getDividedFloat(done, (doing + done)));
        }

        //重新设置排序
        Collections.sort(progressData, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            // null 排在最后
            if (o1 == null) {
                return 1;
            }

            if (o2 == null) {
                return -1;
            }

            float compare = Float.compare(o1.getDonepercent(), o2.getDonepercent());
            return compare > 0 ? 1 : (compare < 0 ? -1 : 0);
        });

        // Skips beans without an area name. tempList keeps the drawn beans in the same order as
        // their x values, so x = i pairs with tempList.get(i - 1). Sorted beans A, an unnamed
        // bean, then B give A at x = 1 and B at x = 2.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int i = 0;
        final ArrayList<SurveyProgressBean> tempList = new ArrayList<>();
        for (SurveyProgressBean progressBean : progressData) {
            if (progressBean.getAreaName() != null) {
                i++;
                yVals1.add(new BarEntry(i, progressBean.getDonepercent()));
                tempList.add(progressBean);
            }
        }

        BarDataSet barDataSet = new BarDataSet(yVals1, "");
        BarData barData = new BarData(barDataSet);

        //不显示标签
        barData.setDrawValues(false);
        YAxis axisLeft = hb_task_progress.getAxisLeft();
        YAxis axisRight = hb_task_progress.getAxisRight();

        // Both value axes run from 0 to 1 because completion ratios are fractions. The 0% pattern
        // labels these values as percentages.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(1f);
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        axisRight.setAxisMinimum(0f);
        axisRight.setAxisMaximum(1f);
        axisRight.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();

        // A granularity of 1 keeps the category axis on whole positions, so each area name appears
        // once instead of repeating at fractional steps.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label per drawn area.
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds the axis position and checks that it lies in 1..size before indexing.
                // Positions outside the bars, and an empty list, give empty text.
                if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                    return tempList.get(Math.round(value) - 1).getAreaName();
                }
                return "";
            }
        });

        // The marker gets the same tempList, so its x - 1 lookup names the same area as the axis
        // label under that bar.
        MyHorizontalMarkerView myMarkerView = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, tempList);
        myMarkerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(myMarkerView);
        hb_task_progress.setData(barData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }

}
