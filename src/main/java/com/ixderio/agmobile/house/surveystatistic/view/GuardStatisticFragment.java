/*
 * Fills a survey statistics screen with MPAndroidChart charts of facility survey progress, counted
 * in 座 units. The fragment is built through newInstance, which stores an OrgRankBean that
 * initArguments reads back along with a fixed task type. initData then builds two lists of
 * category labels and calls getStatisticData. The inherited progressData list is the shared input:
 * the main pie sums every bean's doing and done counts, two selectors switch their bar charts
 * between per-category doing/done totals, and the task chart ranks areas by completion ratio. Each
 * bar method clears and refills its chart, so the latest selection replaces the earlier one.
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
 * 类的用途 环卫设施评估统计
 */
public class GuardStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Labels for the first selector (re_count_select). A label's position in this list is the
     * index the selector reports, so the order must match the branches in showCountProgress: 0 is
     * 全部 and 1 to 3 are single categories.
     */
    private List<IDictItem> dictSelect1 = new ArrayList<>();
    /**
     * Labels for the second selector (re_length_select). This list has no 全部 entry, so index 0
     * already selects a single category in showMjOrLenProgress.
     */
    private List<IDictItem> dictSelect2 = new ArrayList<>();

    /**
     * Packs the org rank into the arguments bundle under EXTRA_ORG_RANK, the same key
     * initArguments reads, so the bean is kept with the fragment's arguments as a Serializable.
     */
    public static GuardStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        GuardStatisticFragment fragment = new GuardStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Requires the fragment to come from newInstance, because the bundle is read with no null
        // check. taskType is an inherited field and is set here to a fixed string.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        taskType = "7";
    }

    @Override
    protected void initView(View rootView) {
        // super runs first, and this screen's unit text is then written into the inherited label
        // views.
        super.initView(rootView);
        // Both label views get the same 座 unit text, because every method wired to either selector
        // draws integer facility counts.
        tv_count_label.setText("分类进度-数量(单位：座)");
        tv_length_label.setText("分类进度-数量(单位：座)");
    }

    @Override
    protected void initData() {
        // Only labels are set on these DictItem objects. The selector callbacks tell items apart
        // by position, not by any code or value. Both lists are complete before getStatisticData
        // is called.
        DictItem dictall = new DictItem();
        DictItem dict1 = new DictItem();
        DictItem dict2 = new DictItem();
        DictItem dict3 = new DictItem();
        DictItem dict4 = new DictItem();
        DictItem dict5 = new DictItem();
        DictItem dict6 = new DictItem();
        DictItem dict7 = new DictItem();
        dictall.setLabel("全部");
        dict1.setLabel("生活垃圾转运(已建)");
        dict2.setLabel("生活垃圾转运(拟建)");
        dict3.setLabel("生活垃圾填埋");
        dict4.setLabel("存量垃圾填埋");
        dict5.setLabel("厨余垃圾处理厂(已建)");
        dict6.setLabel("厨余垃圾处理厂(拟建)");
        dict7.setLabel("生活垃圾焚烧厂");
        dictSelect1.add(dictall);
        dictSelect1.add(dict1);
        dictSelect1.add(dict2);
        dictSelect1.add(dict3);
        dictSelect2.add(dict4);
        dictSelect2.add(dict5);
        dictSelect2.add(dict6);
        dictSelect2.add(dict7);
        getStatisticData();
    }

    @Override
    protected void showMainProgress() {
        // Sums doing and done over every bean in progressData, and both stay 0 on an empty list.
        // For example, beans with doing 2 and 3 and done 4 and 1 give slices of 5 and 5.
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getDoing();
            doneSum += surveyProgressBean.getDone();
        }
        // Entry order fixes color order: the first color below paints the 调查中 slice and the second
        // paints the 已调查 slice.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(doingSum, "调查中"));
        entries.add(new PieEntry(doneSum, "已调查"));
        PieDataSet mainDataSet = new PieDataSet(entries, "");
        mainDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData mainData = new PieData(mainDataSet);
        // Slice values are not drawn on the pie itself. The marker built next receives the total
        // sum as its third argument and is attached to pc_all_pro.
        mainData.setDrawValues(false);
        int sum = doingSum + doneSum;
        MyPieMarkView markView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, sum);
        markView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(markView);
        // The center text is the done count over the sum, formatted by DataTransformUtil with a
        // two-decimal percent pattern and placed above the 完成率 caption.
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(doneSum, sum, "0.00%") + "\n完成率");
        pc_all_pro.setCenterTextSize(26);
        pc_all_pro.setData(mainData);
        // Animates the slices in over 1200 ms with ease-in-out easing, then invalidate() forces a
        // redraw with the new data.
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }


    @Override
    protected void showCountProgress() {
        // Shows the first selector and wires it to dictSelect1. The callback picks one of four
        // count methods by index, and an index outside 0 to 3 leaves the chart as it was. All four
        // methods draw into bc_pro_counts.
        re_count_select.setVisibility(View.VISIBLE);
        re_count_select.initSelectData(dictSelect1, selectIndex -> {
            if (selectIndex == 0) {
                showAllCountProgress();
            } else if (selectIndex == 1) {
                showWtsbuiltCountProgress();
            } else if (selectIndex == 2) {
                showWtsproposedCountProgress();
            } else if (selectIndex == 3) {
                showRubbishfillCountProgress();
            }
        });
    }

    @Override
    protected void showMjOrLenProgress() {
        // Follows the same pattern for the second selector and dictSelect2, but every branch draws
        // into bc_pro_length. Index 0 maps to the stock landfill totals because this list has no
        // 全部 entry.
        re_length_select.setVisibility(View.VISIBLE);
        re_length_select.initSelectData(dictSelect2, selectIndex -> {
            if (selectIndex == 0) {
                showStockfillCountProgress();
            } else if (selectIndex == 1) {
                showKwtpbuiltCountProgress();
            } else if (selectIndex == 2) {
                showKwtpproposedCountProgress();
            } else if (selectIndex == 3) {
                showWtsincinerateCountProgress();
            }
        });
    }


    /**
     * Draws the overall doing and done totals, the same sums the main pie uses, as two bars. The
     * bars sit at x = 1 and x = 2 and carry their label as entry data.
     */
    private void showAllCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getDoing();
            doneSum += surveyProgressBean.getDone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        // Bar width is in x units, so each bar covers half the gap between x = 1 and x = 2; the
        // first bar spans 0.75 to 1.25.
        pieData.setBarWidth(0.5f);
        // The values are integer sums, so they are printed rounded with no decimals: 5.0 becomes
        // "5".
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        // clear() drops the previous data first, so switching selector entries replaces the old
        // bars instead of mixing data sets.
        bc_pro_counts.clear();
        bc_pro_counts.setData(pieData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        // Labels stay at the entry positions and the axis starts at 0, which leaves room left of
        // the first bar. The formatter names x = 1 and x = 2 and returns an empty string for any
        // other tick, such as 0 or 3.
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
     * Draws the same chart as showAllCountProgress but sums only each bean's wtsbuilt doing and
     * done fields. This is dictSelect1 index 1.
     */
    private void showWtsbuiltCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getWtsbuiltdoing();
            doneSum += surveyProgressBean.getWtsbuiltdone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(pieData);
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
     * Draws the same two-bar chart from the wtsproposed doing and done fields, for dictSelect1
     * index 2.
     */
    private void showWtsproposedCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getWtsproposeddoing();
            doneSum += surveyProgressBean.getWtsproposeddone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(pieData);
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
     * Draws the same two-bar chart from the rubbish landfill fields, for dictSelect1 index 3, the
     * last branch of the first selector.
     */
    private void showRubbishfillCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getRubbishlandfilldoing();
            doneSum += surveyProgressBean.getRubbishlandfilldone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_counts.clear();
        bc_pro_counts.setData(pieData);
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
     * Draws the stock landfill doing and done totals for dictSelect2 index 0. From here on the
     * bars go into bc_pro_length, because these methods serve the second selector.
     */
    private void showStockfillCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getStocklandfilldoing();
            doneSum += surveyProgressBean.getStocklandfilldone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        // clear() on the second chart removes bars left over from the previously chosen category
        // before the new data is set.
        bc_pro_length.clear();
        bc_pro_length.setData(pieData);
        XAxis xAxis = bc_pro_length.getXAxis();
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
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    /**
     * Draws the two-bar chart from the kwtpbuilt fields, for dictSelect2 index 1, into
     * bc_pro_length.
     */
    private void showKwtpbuiltCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getKwtpbuiltdoing();
            doneSum += surveyProgressBean.getKwtpbuiltdone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_length.clear();
        bc_pro_length.setData(pieData);
        XAxis xAxis = bc_pro_length.getXAxis();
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
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    /**
     * Draws the two-bar chart from the kwtpproposed fields, for dictSelect2 index 2, into
     * bc_pro_length.
     */
    private void showKwtpproposedCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getKwtpproposeddoing();
            doneSum += surveyProgressBean.getKwtpproposeddone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_length.clear();
        bc_pro_length.setData(pieData);
        XAxis xAxis = bc_pro_length.getXAxis();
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
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    /**
     * Draws the two-bar chart from the incineration plant fields, for dictSelect2 index 3, into
     * bc_pro_length.
     */
    private void showWtsincinerateCountProgress() {
        int doingSum = 0;
        int doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum += surveyProgressBean.getWtsincinerationplantdoing();
            doneSum += surveyProgressBean.getWtsincinerationplantdone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, doingSum, "调查中"));
        entries.add(new BarEntry(2, doneSum, "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "";
            }
        });
        bc_pro_length.clear();
        bc_pro_length.setData(pieData);
        XAxis xAxis = bc_pro_length.getXAxis();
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
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    /**
     * Unlike the count methods, this sums a float measure (the dcgxcd fields) with
     * DataTransformUtil.plusFloatValue. It rounds each total to two decimals with getFloatScale
     * before building the bars for bc_pro_length.
     */
    private void showWaterFacMjOrLenProgress() {
        float doingSum = 0;
        float doneSum = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            doingSum = DataTransformUtil.plusFloatValue(doingSum, surveyProgressBean.getDoingdcgxcd());
            doneSum = DataTransformUtil.plusFloatValue(doneSum, surveyProgressBean.getDonedcgxcd());
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, DataTransformUtil.getFloatScale(doingSum, 2), "调查中"));
        entries.add(new BarEntry(2, DataTransformUtil.getFloatScale(doneSum, 2), "已调查"));
        BarDataSet countDataSet = new BarDataSet(entries, "");
        countDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        BarData pieData = new BarData(countDataSet);
        pieData.setBarWidth(0.5f);
        // The value formatter defers to the library default, so these bars keep their decimals
        // instead of being rounded to whole numbers.
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }
        });
        bc_pro_length.clear();
        bc_pro_length.setData(pieData);
        XAxis xAxis = bc_pro_length.getXAxis();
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
        bc_pro_length.animateY(1200);
        bc_pro_length.invalidate();
    }


    @Override
    protected void showTaskProgress() {
        // The first pass stores each bean's completion ratio, done over doing plus done, computed
        // by DataTransformUtil.getDividedFloat; done 3 and doing 1 gives 3 over 4. This writes to
        // the shared beans, so the ratio stays on them after this method returns.
        for (SurveyProgressBean surveyProgressBean : progressData) {
            int doing = surveyProgressBean.getDoing();
            int done = surveyProgressBean.getDone();
            int sum = doing + done;
            float donePercent = DataTransformUtil.getDividedFloat(done, sum);
            surveyProgressBean.setDonepercent(donePercent);
        }
        // Sorts progressData in place by ascending ratio, with null beans placed last, so the
        // lowest completion gets x = 1. This reorders the shared list the other chart methods
        // read, but their sums do not depend on order.
        Collections.sort(progressData, (thi, thin) -> {
            if (thi == null && thin == null) {
                return 0;
            }
            if (thi == null) {
                return 1;
            }
            if (thin == null) {
                return -1;
            }
            return Float.compare(thi.getDonepercent(), thin.getDonepercent());
        });
        // Only beans with an area name become bars. index counts the charted beans from 1, and
        // temp keeps them in the same order, so bar x = n always matches temp.get(n - 1) and
        // skipped beans leave no gap.
        ArrayList<BarEntry> mainDataSetEntry = new ArrayList<>();
        ArrayList<SurveyProgressBean> temp = new ArrayList<>();
        int index = 0;
        for (SurveyProgressBean bean : progressData) {
            if (bean.getAreaName() != null) {
                index++;
                mainDataSetEntry.add(new BarEntry(index, bean.getDonepercent()));
                temp.add(bean);
            }
        }
        BarDataSet countDataSet = new BarDataSet(mainDataSetEntry, "");
        BarData pieData = new BarData(countDataSet);
        // Values are not printed on the bars. Both y axes are fixed to 0..1 and labelled as whole
        // percents by DataTransformUtil, so a ratio of 0.5 sits at the midpoint.
        pieData.setDrawValues(false);
        YAxis axisLeft = hb_task_progress.getAxisLeft();
        YAxis axisRight = hb_task_progress.getAxisRight();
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
        // Granularity 1, together with a label count of temp.size(), gives one tick per bar
        // instead of fractional ticks between areas.
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(temp.size());
        // Maps a tick back to its area name by rounding the x value and subtracting one. Ticks
        // outside 1..temp.size(), or any tick when temp is empty, get an empty label; for example,
        // value 2.0 gives temp.get(1).getAreaName().
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String label = "";
                if (!ListUtil.isEmpty(temp) && Math.round(value) >= 1 && Math.round(value) <= temp.size()) {
                    label = temp.get(Math.round(value) - 1).getAreaName();
                }
                return label;
            }
        });
        // The marker receives the same temp list, whose order matches the bar positions and the
        // axis labels above.
        MyHorizontalMarkerView markView = new MyHorizontalMarkerView(getContext(), R.layout.custom_marker_view, temp);
        markView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markView);
        hb_task_progress.setData(pieData);
        hb_task_progress.animateY(1200);
        hb_task_progress.invalidate();
    }
}
