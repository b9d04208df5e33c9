/*
 * Shows survey statistics for drainage facilities as MPAndroidChart charts, all built from the
 * inherited progressData list of per-area SurveyProgressBean records. A pie chart gives overall
 * doing/done totals, a horizontal bar chart ranks areas by completion share, and two bar charts
 * show doing/done totals for one facility category (count) or for line length. initData builds the
 * two selector lists and then calls getStatisticData. The show* overrides read progressData and
 * draw into the inherited chart views and labels, so progressData must be filled before they run.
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
 * 排水户统计
 */
public class WaterOutStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Selector entries for the count chart; their order (0 to 3) is the index the
     * showCountProgress callback switches on.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Selector entries for the length chart; it holds the same dictItem4 object that is also the
     * fourth entry of dictSelect1.
     */
    private List<IDictItem> dictSelect2 = new ArrayList<>();

    /**
     * The org rank goes into the arguments Bundle as a Serializable, so it is kept with the
     * fragment's arguments instead of being passed through a constructor.
     */
    public static WaterOutStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        // This key must match the one read in initArguments, or orgRankBean comes back null.
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        WaterOutStatisticFragment fragment = new WaterOutStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        // taskType is fixed here instead of being read from the arguments.
        taskType = "5";
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Initial texts; the count label is overwritten with a unit suffix once a category is
        // chosen in the count selector.
        tv_count_label.setText("分类进度-数量");
        tv_length_label.setText("分类进度-长度（单位：千米）");
    }

    @Override
    protected void initData() {
        // The four items carry only labels; selection is decided by position, not by any item
        // value.
        DictItem dictItem1 = new DictItem();
        DictItem dictItem2= new DictItem();
        DictItem dictItem3 = new DictItem();
        DictItem dictItem4 = new DictItem();

        dictItem1.setLabel("污水处理厂");
        dictItem2.setLabel("排水泵站");
        dictItem3.setLabel("调蓄设备");
        dictItem4.setLabel("排水管线");

        dictSelect1.add(dictItem1);
        dictSelect1.add(dictItem2);
        dictSelect1.add(dictItem3);
        dictSelect1.add(dictItem4);

        // Only the line category has a length chart, so the length selector offers a single entry.
        dictSelect2.add(dictItem4);

        // Called last, after both selector lists are filled, because the count and length
        // selectors are initialised from them.
        getStatisticData();
    }

    /**
     * 显示总体进度
     */
    @Override
    protected void showMainProgress() {
        //已调查
        int done = 0;
        //调查中
        int doing = 0;

        //累加各地区的进度值
        for (SurveyProgressBean progressBean : progressData) {
            // Sums over all areas; with an empty progressData both totals stay 0 and the pie has
            // two zero-valued slices.
            doing = doing + progressBean.getDoing();
            done = done + progressBean.getDone();
        }

        List<PieEntry> entries = new ArrayList<>();
        // Entry order matches the colour order set below: the first slice takes
        // color_is_surveying, the second color_surveyed.
        entries.add(new PieEntry(doing, "调查中"));
        entries.add(new PieEntry(done, "已调查"));

        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data = new PieData(set);
        // Slice values are hidden; the marker view receives the total so it can relate a tapped
        // slice to the whole.
        data.setDrawValues(false);

        int total = doing + done;
        MyPieMarkView mv = new MyPieMarkView(getContext(), R.layout.custom_marker_view, total);
        mv.setChartView(pc_all_pro);
        pc_all_pro.setMarker(mv);

        //显示中间文字区域
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(done, total, "0.00%") + "\n完成率");
        pc_all_pro.setCenterTextSize(26f);
        //绑定数据和动画
        pc_all_pro.setData(data);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    /**
     * 显示分类进度-数量
     */
    @Override
    protected void showCountProgress() {
        re_count_select.setVisibility(View.VISIBLE);
        // The callback index is the position in dictSelect1: 0 sewage plants, 1 pump stations, 2
        // storage equipment, 3 pipelines; any other index draws nothing.
        re_count_select.initSelectData(dictSelect1, which -> {
            if (which == 0)//污水处理厂
            {
                showSewageCountProgress();
            } else if (which == 1)//排水泵站
            {
                showPumpCountProgress();
            } else if (which == 2)//调蓄设备
            {
                showStoreCountProgress();
            } else if (which == 3)//排水管线
            {
                showPipeCountProgress();
            }
        });

    }

    @Override
    protected void showMjOrLenProgress() {
        re_length_select.setVisibility(View.VISIBLE);
        // The chosen index is ignored because dictSelect2 has a single entry, so any selection
        // draws the line length chart.
        re_length_select.initSelectData(dictSelect2, which -> showWaterFacMjOrLenProgress());
    }

    /**
     * 显示调查进度
     */
    @Override
    protected void showTaskProgress() {
        for (SurveyProgressBean progressBean : progressData) {
            //完成率
            int doing = progressBean.getDoing();
            int done = progressBean.getDone();
            // Stores each area's completion share, done over doing+done, on the bean itself so the
            // sort and the bars below can read it; e.g. doing 3 and done 1 give the share 1 of 4.
            progressBean.setDonepercent(DataTransformUtil.getDividedFloat(done, doing + done));
        }
        //排序
        Collections.sort(progressData, (o1, o2) -> {
            if (o1 == null && o2 == null)
                return 0;
            if (o1 == null)
                return 1;
            if (o2 == null)
                return -1;
            // Float.compare gives a total order even for NaN shares, so the sort contract holds.
            return Float.compare(o1.getDonepercent(), o2.getDonepercent());
        });

        List<BarEntry> entries = new ArrayList<>();
        List<SurveyProgressBean> tempList = new ArrayList<>();

        int index = 0;
        // Beans without an area name are skipped without consuming an x position, so x values stay
        // contiguous from 1 and bar n always matches tempList.get(n - 1).
        for (SurveyProgressBean progressBean : progressData) {
            //跳过没有地区名的数据
            if (progressBean.getAreaName() != null) {
                index++;
                entries.add(new BarEntry(index, progressBean.getDonepercent()));
                tempList.add(progressBean);
            }
        }

        BarDataSet set = new BarDataSet(entries, "");
        BarData data = new BarData(set);
        data.setDrawValues(false);

        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();
        // Both y axes are fixed to 0..1 because shares are fractions, and are labelled with the
        // "0%" pattern, so a value of 0.25 is formatted as a whole percent.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(1);
        leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return DataTransformUtil.transformPercent(value, "0%");
                    }
                }

        );
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(1);
        rightAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        return DataTransformUtil.transformPercent(value, "0%");
                    }
                }

        );
        XAxis xAxis = hb_task_progress.getXAxis();
        // Granularity 1 with one label per named area keeps the axis from drawing labels at
        // fractional positions between bars.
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
                        // Rounds the axis value and maps x = n to tempList.get(n - 1); values
                        // outside 1..size, such as an axis tick at 0, get an empty label instead
                        // of an index error.
                        if (!ListUtil.isEmpty(tempList) && Math.round(value) >= 1 && Math.round(value) <= tempList.size()) {
                            return tempList.get(Math.round(value) - 1).getAreaName();
                        } else {
                            return "";
                        }
                    }
                }

        );
        //点击事件
        MyHorizontalMarkerView mv = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, tempList);
        mv.setChartView(hb_task_progress);
        hb_task_progress.setMarker(mv);
        hb_task_progress.setData(data);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }

    /**
     * 污水处理厂数量进度
     */
    private void showSewageCountProgress() {
        // Sets the unit for the count chart; pipelines use a different unit below.
        tv_count_label.setText("分类进度-数量（单位：座）");

        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            // Sums this category's doing/done counts over every area; the four count methods
            // differ only in these getters and the label text.
            doing = doing + bean.getSewagedoing();
            done = done + bean.getSewagedone();
        }

        List<BarEntry> entries = new ArrayList<>();

        // Two bars at x = 1 and x = 2, coloured in the same doing/done order as the pie chart.
        entries.add(new BarEntry(1, doing, "调查中"));
        entries.add(new BarEntry(2, done, "已调查"));

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        BarData data = new BarData(set);
        // Width 0.5 leaves gaps around each bar, and setAxisMinimum(0) below leaves space to the
        // left of the bar at x = 1.
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Counts are stored as floats in BarEntry, so values are rounded for display, e.g.
                // 12.0 shows as "12".
                return "" + Math.round(value);
            }
        });

        // Clearing first drops the previous category's data so the new selection replaces it
        // rather than mixing with it.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);
        XAxis xAxis = bc_pro_counts.getXAxis();
        // Labels stay on exact x positions so the exact checks value == 1 and value == 2 below can
        // match the bar centres.
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only the two bar positions get text; any other tick, such as 0, is blank.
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
     * 排水泵站数量进度
     */
    private void showPumpCountProgress() {
        // Same unit as sewage plants; the chart setup below mirrors showSewageCountProgress with
        // the pump getters.
        tv_count_label.setText("分类进度-数量（单位：座）");

        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            // Totals pump stations in progress and surveyed across all areas.
            doing = doing + bean.getPumpdoing();
            done = done + bean.getPumpdone();
        }

        List<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1, doing, "调查中"));
        entries.add(new BarEntry(2, done, "已调查"));

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        BarData data = new BarData(set);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // Clearing first drops the previous category's data so the new selection replaces it.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);
        XAxis xAxis = bc_pro_counts.getXAxis();

        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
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
     * 调蓄设备数量进度
     */
    private void showStoreCountProgress() {
        // Storage equipment also uses the same unit and chart setup as the sewage count.
        tv_count_label.setText("分类进度-数量（单位：座）");

        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            // Totals storage equipment in progress and surveyed across all areas.
            doing = doing + bean.getStoredoing();
            done = done + bean.getStoredone();
        }

        List<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1, doing, "调查中"));
        entries.add(new BarEntry(2, done, "已调查"));

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        BarData data = new BarData(set);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // Clearing first drops the previous category's data so the new selection replaces it.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);
        XAxis xAxis = bc_pro_counts.getXAxis();

        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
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
     * 排水管线数量进度
     */
    private void showPipeCountProgress() {
        // Pipelines are counted in a different unit from the other three categories, so this label
        // differs.
        tv_count_label.setText("分类进度-数量（单位：条）");

        int doing = 0;
        int done = 0;
        for (SurveyProgressBean bean : progressData) {
            // Totals pipelines in progress and surveyed across all areas.
            doing = doing + bean.getLinedoing();
            done = done + bean.getLinedone();
        }

        List<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(1, doing, "调查中"));
        entries.add(new BarEntry(2, done, "已调查"));

        BarDataSet set = new BarDataSet(entries, "");

        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData data = new BarData(set);

        data.setBarWidth(0.5f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // Clearing first drops the previous category's data so the new selection replaces it.
        bc_pro_counts.clear();
        bc_pro_counts.setData(data);
        XAxis xAxis = bc_pro_counts.getXAxis();

        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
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
     * 排水管线长度进度
     */
    private void showWaterFacMjOrLenProgress() {
        // Lengths are floats, so they are accumulated through DataTransformUtil.plusFloatValue
        // instead of a plain float sum.
        float doing = 0;
        float done = 0;

        for (SurveyProgressBean bean : progressData) {
            // Adds each area's doing length and done length to the two running totals.
            doing = DataTransformUtil.plusFloatValue(doing, bean.getDoingdczc());

            done = DataTransformUtil.plusFloatValue(done, bean.getDonedczc());
        }
        List<BarEntry> entries = new ArrayList<>();

        // Each total is passed through getFloatScale with scale 2 before plotting, so the bar
        // value carries two decimal places.
        entries.add(new BarEntry(1, DataTransformUtil.getFloatScale(doing, 2), "调查中"));
        entries.add(new BarEntry(2, DataTransformUtil.getFloatScale(done, 2), "已调查"));

        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        BarData data = new BarData(set);
        data.setBarWidth(0.5f);
        // Unlike the count charts, this formatter defers to the library default instead of
        // rounding, so fractional kilometres stay visible on the bars.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        // Same clear-then-set order as the count charts, here on the separate length chart, so
        // redrawing does not mix in earlier data.
        bc_pro_length.clear();
        bc_pro_length.setData(data);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
        // Same x-axis labelling as the count charts: only x = 1 and x = 2 are named, all other
        // ticks are blank.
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

}
