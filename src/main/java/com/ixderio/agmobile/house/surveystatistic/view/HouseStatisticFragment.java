/*
 * Draws the house survey progress charts for one organization from the shared progressData list,
 * as a pie of overall completion, grouped bars of counts and dcmj totals, and a horizontal bar per
 * area. newInstance packs the OrgRankBean into the arguments, and initArguments reads it back and
 * sets taskType before data is requested. initData builds the three-item selector list and calls
 * getStatisticData. Each show* override then reads progressData, and the count and dcmj selectors
 * redraw their bar chart when the user picks a filter. The Zz/FZz methods share one chart per
 * metric, so every redraw resets that chart's data and x axis.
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
 * Describe: 调查情况统计
 */

public class HouseStatisticFragment extends SurveyBaseStatisticFragment {
    /**
     * Selector items in a fixed order: index 0 is all, 1 is city, 2 is country. The switch
     * statements in showCountProgress and showMjOrLenProgress depend on this order, so reordering
     * the items changes which method each position calls.
     */
    private List<IDictItem> dictSelects = new ArrayList<>();

    /**
     * Builds the fragment with the organization stored under "EXTRA_ORG_RANK". initArguments reads
     * it back under the same key, so the two strings must stay identical or orgRankBean will be
     * null.
     */
    public static HouseStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_ORG_RANK", orgRankBean);

        HouseStatisticFragment fragment = new HouseStatisticFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // getArguments() is non-null only when the fragment was created through newInstance, or
        // otherwise had arguments set.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        // Fixed task type for this fragment.
        taskType = "1";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Relabels the two section headers after the base view is set up. super.initView must run
        // first so that the label views are bound.
        tv_count_label.setText("分类进度-数量（单位：栋）");
        tv_length_label.setText("分类进度-面积（单位：万平方米）");
    }

    @Override
    protected void initData() {
        // Each selector item only needs a label. Its position in dictSelects is what the click
        // handlers switch on.
        DictItem dictItemAll = new DictItem();
        DictItem dictItemCity = new DictItem();
        DictItem dictItemCountry = new DictItem();
        dictItemAll.setLabel("全部");
        dictItemCity.setLabel("城镇");
        dictItemCountry.setLabel("农村");
        dictSelects.add(dictItemAll);
        dictSelects.add(dictItemCity);
        dictSelects.add(dictItemCountry);

        // Requested only after dictSelects is filled, so the selectors always have their three
        // options when the show* callbacks run.
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        // Sums the three status counts over every area to get organization-wide totals for the
        // pie.
        int undo = 0, doing = 0, done = 0;
        List<SurveyProgressBean> progressList = progressData;
        for (SurveyProgressBean progressBean : progressList) {
            undo += progressBean.getUndo();
            doing += progressBean.getDoing();
            done += progressBean.getDone();
        }

        // Entry order (undo, doing, done) must match the color order set below, because setColors
        // applies the colors by index.
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(undo, "未调查"));
        pieEntries.add(new PieEntry(doing, "调查中"));
        pieEntries.add(new PieEntry(done, "已调查"));

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        PieData pieData = new PieData(pieDataSet);
        // Slice values are hidden. The numbers appear through the marker view and the center text.
        pieData.setDrawValues(false);

        // Grand total passed to the marker. For example, undo 50, doing 20 and done 30 give count
        // 100, and the center text shows 30 over 100 formatted with the pattern "0.00%".
        int count = undo + doing + done;
        MyPieMarkView pieMarkView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, count);
        pieMarkView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(pieMarkView);
        String percent = DataTransformUtil.transformPercent(done, count, "0.00%");
        String centerText = percent + "\n" + "完成率";
        pc_all_pro.setCenterText(centerText);
        pc_all_pro.setCenterTextSize(26);
        pc_all_pro.setData(pieData);

        // Animates the slices in over 1200 ms with an ease-in-out curve.
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        // Makes the count selector visible and registers the handler. Each selection rebuilds
        // bc_pro_counts from the current progressData.
        re_count_select.setVisibility(View.VISIBLE);
        re_count_select.initSelectData(dictSelects, position -> {
            switch (position) {
                case 1:
                    showCityCountProgress();
                    break;
                case 2:
                    showCountryCountProgress();
                    break;
                // Position 0, and any unexpected position, falls back to the combined view.
                default:
                    showAllCountProgress();
                    break;
            }
        });
    }

    @Override
    protected void showMjOrLenProgress() {
        // Mirrors showCountProgress for the dcmj chart bc_pro_length, with the same position
        // mapping.
        re_length_select.setVisibility(View.VISIBLE);
        re_length_select.initSelectData(dictSelects, position -> {
            switch (position) {
                case 1:
                    showCityMjOrLenProgress();
                    break;
                case 2:
                    showCountryMjOrLenProgress();
                    break;
                default:
                    showAllMjOrLenProgress();
                    break;
            }
        });
    }

    @Override
    protected void showTaskProgress() {
        // First pass stores each area's done share of its own undo+doing+done total on the bean,
        // so the sort and the bars read one stored value.
        for (SurveyProgressBean surveyProgressBean : progressData) {
            int undo = surveyProgressBean.getUndo();
            int doing = surveyProgressBean.getDoing();
            int done = surveyProgressBean.getDone();
            surveyProgressBean.setDonepercent(DataTransformUtil.getDividedFloat(done, undo + doing + done));
        }
        // Sorts ascending by done share, so the least complete areas come first. Null elements are
        // ordered after every non-null bean.
        Collections.sort(progressData, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            return Float.compare(o1.getDonepercent(), o2.getDonepercent());
        });

        List<BarEntry> barEntries = new ArrayList<>();
        final List<SurveyProgressBean> finalProgressBeans = new ArrayList<>();
        int i = 0;
        // x positions come from the counter i, not the list index, so skipping unnamed beans still
        // gives contiguous positions 1..n. For example, if the second bean has no name, the third
        // bean gets x=2 and is stored at finalProgressBeans index 1.
        for (SurveyProgressBean progressBean : progressData) {
            if(progressBean.getAreaName()==null){//一些没有名字的数据，这里先过滤掉
                continue;
            }
            barEntries.add(new BarEntry(i + 1, progressBean.getDonepercent()));
            finalProgressBeans.add(progressBean);
            i += 1;
        }

        // A single data set with no legend label. Each bar's height is the 0..1 done share.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        BarData barData = new BarData(barDataSet);
        barData.setDrawValues(false);

        YAxis lYaxis = hb_task_progress.getAxisLeft();
        YAxis rYaxis = hb_task_progress.getAxisRight();
        // Both y axes are pinned to the 0..1 range of the shares, with labels formatted by the
        // pattern "0%", so each value is shown as a whole percentage.
        lYaxis.setAxisMinimum(0f);
        lYaxis.setAxisMaximum(1f);
        lYaxis.setValueFormatter(new ValueFormatter() {
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });
        rYaxis.setAxisMinimum(0f);
        rYaxis.setAxisMaximum(1f);
        rYaxis.setValueFormatter(new ValueFormatter() {
            public String getAxisLabel(float value, AxisBase axis) {
                return DataTransformUtil.transformPercent(value, "0%");
            }
        });

        XAxis xAxis = hb_task_progress.getXAxis();
        // A granularity of 1 keeps the labels on whole-number bar positions, and the label count
        // matches the number of bars so that every area gets a label.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(finalProgressBeans.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an axis value back to its bean through round(value) - 1. For example, 3.0
                // maps to index 2. Values below 1 or beyond the list size, and an empty list, give
                // a blank label instead of an index error.
                if (ListUtil.isEmpty(finalProgressBeans) || Math.round(value) < 1 || Math.round(value) > finalProgressBeans.size()) {
                    return "";
                }
                return finalProgressBeans.get(Math.round(value) - 1).getAreaName();
            }
        });

        // The marker receives the same filtered, sorted list, so a highlighted bar's index matches
        // the bean it shows.
        MyHorizontalMarkerView horizontalMarkerView = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, finalProgressBeans);
        horizontalMarkerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(horizontalMarkerView);
        hb_task_progress.setData(barData);

        hb_task_progress.invalidate();
    }

    private void showCityCountProgress() {
        // Totals the six city counters across all areas, for three statuses in each of the Zz and
        // FZz groups.
        int undoZz = 0, doingZz = 0, doneZz = 0;
        int undoFZz = 0, doingFZz = 0, doneFZz = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            undoZz += surveyProgress.getUndocityzzcount();
            undoFZz += surveyProgress.getUndocityfzzcount();
            doingZz += surveyProgress.getDoingcityzzcount();
            doingFZz += surveyProgress.getDoingcityfzzcount();
            doneZz += surveyProgress.getDonecityzzcount();
            doneFZz += surveyProgress.getDonecityfzzcount();
        }

        // Both data sets use x values 1..3, one per status. groupBars later repositions them side
        // by side within each group.
        List<BarEntry> entriesZz = new ArrayList<>();
        entriesZz.add(new BarEntry(1, undoZz, "城镇住宅未调查"));
        entriesZz.add(new BarEntry(2, doingZz, "城镇住宅调查中"));
        entriesZz.add(new BarEntry(3, doneZz, "城镇住宅已调查"));
        BarDataSet barDataSetZz = new BarDataSet(entriesZz, "");
        barDataSetZz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        List<BarEntry> entriesFz = new ArrayList<>();
        entriesFz.add(new BarEntry(1, undoFZz, "城镇非住宅未调查"));
        entriesFz.add(new BarEntry(2, doingFZz, "城镇非住宅调查中"));
        entriesFz.add(new BarEntry(3, doneFZz, "城镇非住宅已调查"));
        BarDataSet barDataSetFz = new BarDataSet(entriesFz, "");
        barDataSetFz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        // Two data sets make up one group per status. Zz comes first, so it takes the left bar in
        // each group.
        BarData barData = new BarData(barDataSetZz, barDataSetFz);

        // With a bar width of 0.4, each group is 2 × (0.4 + 0.06) + 0.08 = 1.0 wide. The three
        // groups starting at x=1 therefore end exactly at 4.
        float groupSpace = 0.08f;
        float barSpace = 0.06f;
        // clear drops the data from the previous selection before the new data is set on the
        // shared chart.
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        // The width must be set after setData, because getBarData returns the data just set, and
        // before getGroupWidth and groupBars are called. With the default width of 0.85, the group
        // width would become 1.9 and the axis range and grouping would not match.
        bc_pro_counts.getBarData().setBarWidth(0.4f);
        XAxis xAxis = bc_pro_counts.getXAxis();
        // Centered labels sit under the middle of each group. The formatter still maps the whole
        // values 1, 2 and 3 to the status names.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);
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
        // Evaluates to 1 + 1.0 × 3 = 4, just wide enough for three groups that start at the
        // minimum of 1.
        xAxis.setAxisMaximum(1 + bc_pro_counts.getBarData().getGroupWidth(groupSpace, barSpace)*3);

        // Groups start from x=1, matching the axis minimum, so the first group is not cut off.
        bc_pro_counts.groupBars(1f, groupSpace, barSpace);
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    private void showCountryCountProgress() {
        // For the country view, the first bar uses one combined undo total for the area instead of
        // separate Zz and FZz undo figures.
        int undo = 0, doingZz = 0, doneZz = 0, doingFZz = 0, doneFZz = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            surveyProgress.getUndocountryzzcount();
            surveyProgress.getUndocountryfzzcount();
            doingZz += surveyProgress.getDoingcountryzzcount();
            doingFZz += surveyProgress.getDoingcountryfzzcount();
            doneZz += surveyProgress.getDonecountryzzcount();
            doneFZz += surveyProgress.getDonecountryfzzcount();
            undo += surveyProgress.getUndocountrycount();
        }

        List<BarEntry> entriesZz = new ArrayList<>();
        // The first bar of the Zz set carries the combined undo total, while the FZz set below
        // puts 0 at x=1. Every group therefore still has two bars, and the grouping width stays
        // the same.
        entriesZz.add(new BarEntry(1, undo, "农村房屋未调查"));
        entriesZz.add(new BarEntry(2, doingZz, "农村住宅调查中"));
        entriesZz.add(new BarEntry(3, doneZz, "农村住宅已调查"));
        BarDataSet barDataSetZz = new BarDataSet(entriesZz, "");
        barDataSetZz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        List<BarEntry> entriesFz = new ArrayList<>();
        entriesFz.add(new BarEntry(1, 0, "未知"));
        entriesFz.add(new BarEntry(2, doingFZz, "农村非住宅调查中"));
        entriesFz.add(new BarEntry(3, doneFZz, "农村非住宅已调查"));
        BarDataSet barDataSetFz = new BarDataSet(entriesFz, "");
        barDataSetFz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSetZz, barDataSetFz);
        // Bar values are shown as whole numbers. For example, 12.0 is drawn as "12".
        barData.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });

        // The same spacing as the city view, giving a group width of 1.0 and an axis range from 1
        // to 4.
        float groupSpace = 0.08f;
        float barSpace = 0.06f;
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        bc_pro_counts.getBarData().setBarWidth(0.4f);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);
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
        xAxis.setAxisMaximum(1 + bc_pro_counts.getBarData().getGroupWidth(groupSpace, barSpace)*3);

        bc_pro_counts.groupBars(1f, groupSpace, barSpace);
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    private void showAllCountProgress() {
        // Combined view: sums each area's overall undo, doing and done counts into one data set.
        int undoAllCount = 0, doingAllCount = 0, doneAllCount = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            undoAllCount += surveyProgress.getUndo();
            doingAllCount += surveyProgress.getDoing();
            doneAllCount += surveyProgress.getDone();
        }

        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, undoAllCount, "未调查"));
        entries.add(new BarEntry(2, doingAllCount, "调查中"));
        entries.add(new BarEntry(3, doneAllCount, "已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        // A single ungrouped data set, so groupBars is not called and the bars stay at x = 1, 2
        // and 3.
        BarData barData = new BarData(barDataSet);
        bc_pro_counts.clear();
        bc_pro_counts.setData(barData);
        // Here the width is set on the local barData, which is the same object that was just
        // passed to setData.
        barData.setBarWidth(0.5f);

        XAxis xAxis = bc_pro_counts.getXAxis();
        // Resets the axis state left by a grouped view on the same chart. Labels go back to the
        // bar positions, and the axis runs from 0 to 4, leaving half a unit of margin around the
        // 0.5-wide bars at x = 1 and 3.
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(4.0f);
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
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }

    private void showCityMjOrLenProgress() {
        // dcmj values are floats and are accumulated through plusFloatValue instead of plain +=.
        float undoLenZz = 0, undoLenFZz = 0;
        float doingLenZz = 0, doingLenFZz = 0;
        float doneLenZz = 0, doneLenFZz = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            undoLenZz = DataTransformUtil.plusFloatValue(undoLenZz, surveyProgress.getUndocityzzdcmj());
            undoLenFZz = DataTransformUtil.plusFloatValue(undoLenFZz, surveyProgress.getUndocityfzzdcmj());
            doingLenZz = DataTransformUtil.plusFloatValue(doingLenZz, surveyProgress.getDoingcityzzdcmj());
            doingLenFZz = DataTransformUtil.plusFloatValue(doingLenFZz, surveyProgress.getDoingcityfzzdcmj());
            doneLenZz = DataTransformUtil.plusFloatValue(doneLenZz, surveyProgress.getDonecityzzdcmj());
            doneLenFZz = DataTransformUtil.plusFloatValue(doneLenFZz, surveyProgress.getDonecityfzzdcmj());
        }

        List<BarEntry> entriesZz = new ArrayList<>();
        // Each total goes through getFloatScaleDiv with argument 2 before it is plotted, and the
        // same call is used in all three dcmj views.
        entriesZz.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(undoLenZz, 2), "城镇住宅未调查"));
        entriesZz.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doingLenZz, 2), "城镇住宅调查中"));
        entriesZz.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(doneLenZz, 2), "城镇住宅已调查"));
        BarDataSet barDataSetZz = new BarDataSet(entriesZz, "");
        barDataSetZz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        List<BarEntry> entriesFz = new ArrayList<>();
        entriesFz.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(undoLenFZz, 2), "城镇非住宅未调查"));
        entriesFz.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doingLenFZz, 2), "城镇非住宅调查中"));
        entriesFz.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(doneLenFZz, 2), "城镇非住宅已调查"));
        BarDataSet barDataSetFz = new BarDataSet(entriesFz, "");
        barDataSetFz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSetZz, barDataSetFz);
        // The override only defers to the library's default formatting, so the dcmj values keep
        // their decimals instead of being rounded.
        barData.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // The same grouping geometry as the count charts, so the axis maximum again works out to 1
        // + 1.0 × 3 = 4.
        float groupSpace = 0.08f;
        float barSpace = 0.06f;
        // Resets bc_pro_length, the chart shared by the three dcmj views, before the new data is
        // set.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);
        bc_pro_length.getBarData().setBarWidth(0.4f);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);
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
        // Calculated after the bar width is set, so the 0.4 width is included in the 1.0 group
        // width.
        xAxis.setAxisMaximum(1 + bc_pro_length.getBarData().getGroupWidth(groupSpace, barSpace)*3);

        bc_pro_length.groupBars(1f, groupSpace, barSpace);
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    private void showCountryMjOrLenProgress() {
        // undo collects the combined undo dcmj for the first bar. The separate undoLenZz and
        // undoLenFZz sums are also accumulated here.
        float undo = 0, undoLenZz = 0, undoLenFZz = 0;
        float doingLenZz = 0, doingLenFZz = 0;
        float doneLenZz = 0, doneLenFZz = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            undoLenZz = DataTransformUtil.plusFloatValue(undoLenZz, surveyProgress.getUndocountryzzdcmj());
            undoLenFZz = DataTransformUtil.plusFloatValue(undoLenFZz, surveyProgress.getUndocountryfzzdcmj());
            doingLenZz = DataTransformUtil.plusFloatValue(doingLenZz, surveyProgress.getDoingcountryzzdcmj());
            doingLenFZz = DataTransformUtil.plusFloatValue(doingLenFZz, surveyProgress.getDoingcountryfzzdcmj());
            doneLenZz = DataTransformUtil.plusFloatValue(doneLenZz, surveyProgress.getDonecountryzzdcmj());
            doneLenFZz = DataTransformUtil.plusFloatValue(doneLenFZz, surveyProgress.getDonecountryfzzdcmj());
            undo = DataTransformUtil.plusFloatValue(undo, surveyProgress.getUndocountrydcmj());
        }

        List<BarEntry> entriesZz = new ArrayList<>();
        // As in the country count view, the first Zz bar shows the combined undo total, and the
        // FZz set gets a 0 placeholder at x=1.
        entriesZz.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(undo, 2), "农村房屋未调查"));
        entriesZz.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doingLenZz, 2), "农村住宅调查中"));
        entriesZz.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(doneLenZz, 2), "农村住宅已调查"));
        BarDataSet barDataSetZz = new BarDataSet(entriesZz, "");
        barDataSetZz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        List<BarEntry> entriesFz = new ArrayList<>();
        entriesFz.add(new BarEntry(1, 0, "未知"));
        entriesFz.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doingLenFZz, 2), "农村非住宅调查中"));
        entriesFz.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(doneLenFZz, 2), "农村非住宅已调查"));
        BarDataSet barDataSetFz = new BarDataSet(entriesFz, "");
        barDataSetFz.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSetZz, barDataSetFz);
        barData.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // Grouping spacing matches the other grouped views, so switching between them keeps the
        // same axis range.
        float groupSpace = 0.08f;
        float barSpace = 0.06f;
        bc_pro_length.clear();
        bc_pro_length.setData(barData);
        bc_pro_length.getBarData().setBarWidth(0.4f);
        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);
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
        xAxis.setAxisMaximum(1 + bc_pro_length.getBarData().getGroupWidth(groupSpace, barSpace)*3);

        bc_pro_length.groupBars(1f, groupSpace, barSpace);
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

    private void showAllMjOrLenProgress() {
        // Combined dcmj view: sums each area's overall undodcmj, doingdcmj and donedcmj values.
        float undoLenAll = 0, doingLenAll = 0, doneLenAll = 0;
        for (SurveyProgressBean surveyProgress : progressData) {
            undoLenAll = DataTransformUtil.plusFloatValue(undoLenAll, surveyProgress.getUndodcmj());
            doingLenAll = DataTransformUtil.plusFloatValue(doingLenAll, surveyProgress.getDoingdcmj());
            doneLenAll = DataTransformUtil.plusFloatValue(doneLenAll, surveyProgress.getDonedcmj());
        }

        List<BarEntry> entries = new ArrayList<>();
        // Passed through getFloatScaleDiv with argument 2, the same as the grouped dcmj views.
        entries.add(new BarEntry(1, DataTransformUtil.getFloatScaleDiv(undoLenAll, 2), "未调查"));
        entries.add(new BarEntry(2, DataTransformUtil.getFloatScaleDiv(doingLenAll, 2), "调查中"));
        entries.add(new BarEntry(3, DataTransformUtil.getFloatScaleDiv(doneLenAll, 2), "已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });

        // clear is followed by setData, and then the 0.5 width is set on that same BarData object.
        bc_pro_length.clear();
        bc_pro_length.setData(barData);
        barData.setBarWidth(0.5f);

        XAxis xAxis = bc_pro_length.getXAxis();
        // Undoes the centered labels and the 1..4 range that a grouped dcmj view may have set on
        // this axis, restoring the plain 0..4 layout with bars at 1, 2 and 3.
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(4.0f);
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
        // Redraws the chart with a 1200 ms vertical animation, as in the other bar views.
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }

}
