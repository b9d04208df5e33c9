/*
 * Builds the statistics screen for houses flagged as dangerous for one organisation, taken from
 * its arguments. It delegates loading to the base class through getYhStatisticData. Each show
 * method then reads the shared yhkStatisticDataBean and fills a header text and one chart or list.
 * That bean must already be set before any show method runs, because every one of them
 * dereferences it directly. Bar charts place categories at x = 1, 2, 3…, and their axis formatters
 * map those positions back to label text.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.ListItem;
import com.ixderio.agmobile.house.surveystatistic.view.MyHorizontalMarkerView4;
import com.ixderio.agmobile.house.surveystatistic.view.MyPieMarkView1;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.animation.Easing;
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
import java.util.List;

/**
 * 接宅调查后登记危险状态的房屋的统计页面
 */

public class DangerStatisticFragment extends DangerBaseStatisticFragment {

    /**
     * Creates the fragment with the OrgRankBean stored in its argument Bundle under
     * "EXTRA_ORG_RANK". Keeping it in the arguments lets Android restore it when the fragment is
     * re-created. The key must match the one read in initArguments.
     */
    public static DangerStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        DangerStatisticFragment fragment = new DangerStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Reads back the bean stored by newInstance. A fragment built without newInstance has no
        // arguments, so getArguments would return null here.
        this.orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
    }

    @Override
    protected void initView(View mContentView) {
        // Adds nothing to the base view setup; it only delegates.
        super.initView(mContentView);
    }

    @Override
    protected void initData() {
        // All loading is delegated to the base class; no other data is requested from this
        // fragment.
        getYhStatisticData();
    }

    @Override
    protected void showFqjdCount() {
        // The header shows the overall total, which is read separately and not computed from the
        // eleven area counts below.
        int totalPcqyyh = yhkStatisticDataBean.getPcqyyhTotal();
        tv_yhfqtj.setText("隐患分区统计 " + "初步判断:" + totalPcqyyh + "栋");
        ArrayList<BarEntry> values = new ArrayList<>();
        final ArrayList<String> stringArrayList = new ArrayList<>();
        // The label at index k names the bar at x = k + 1, so this order must match the BarEntry
        // list and setHorizonMarkCount. For example, the bar at x = 3 carries jz and the formatter
        // returns index 2, "集镇".
        stringArrayList.add(0, "其他");
        stringArrayList.add(1, "城乡结合部");
        stringArrayList.add(2, "集镇");
        stringArrayList.add(3, "城中村");
        stringArrayList.add(4, "医院周边");
        stringArrayList.add(5, "商贸市场周边");
        stringArrayList.add(6, "建制镇");
        stringArrayList.add(7, "学校周边");
        stringArrayList.add(8, "拆迁安置区");
        stringArrayList.add(9, "工业园区");
        stringArrayList.add(10, "农村居民点");
        int ncjmd = yhkStatisticDataBean.getPcqyyhNcjmd();
        int gyyq = yhkStatisticDataBean.getPcqyyhGyyq();
        int azq = yhkStatisticDataBean.getPcqyyhAzq();
        int xxzb = yhkStatisticDataBean.getPcqyyhXxzb();
        int jzz = yhkStatisticDataBean.getPcqyyhJzz();
        int smsczb = yhkStatisticDataBean.getPcqyyhSmsczb();
        int yyzb = yhkStatisticDataBean.getPcqyyhYyzb();
        int czc = yhkStatisticDataBean.getPcqyyhCzc();
        int jz = yhkStatisticDataBean.getPcqyyhJz();
        int cxjhb = yhkStatisticDataBean.getPcqyyhCxjhb();
        int qt = yhkStatisticDataBean.getPcqyyhQt();
        // X positions start at 1 rather than 0, which is why the axis formatter subtracts 1 before
        // indexing the label list.
        BarEntry barEntry1 = new BarEntry(1, qt);
        BarEntry barEntry2 = new BarEntry(2, cxjhb);
        BarEntry barEntry3 = new BarEntry(3, jz);
        BarEntry barEntry4 = new BarEntry(4, czc);
        BarEntry barEntry5 = new BarEntry(5, yyzb);
        BarEntry barEntry6 = new BarEntry(6, smsczb);
        BarEntry barEntry7 = new BarEntry(7, jzz);
        BarEntry barEntry8 = new BarEntry(8, xxzb);
        BarEntry barEntry9 = new BarEntry(9, azq);
        BarEntry barEntry10 = new BarEntry(10, gyyq);
        BarEntry barEntry11 = new BarEntry(11, ncjmd);
        values.add(barEntry1);
        values.add(barEntry2);
        values.add(barEntry3);
        values.add(barEntry4);
        values.add(barEntry5);
        values.add(barEntry6);
        values.add(barEntry7);
        values.add(barEntry8);
        values.add(barEntry9);
        values.add(barEntry10);
        values.add(barEntry11);
        BarDataSet barDataSet = new BarDataSet(values, "");
        BarData barData = new BarData(barDataSet);
        // Numbers are not drawn on the bars; the per-area counts reach the user through the marker
        // view set below.
        barData.setDrawValues(false);

        YAxis axisLeft = hb_task_progress.getAxisLeft();
        YAxis axisRight = hb_task_progress.getAxisRight();
        // A granularity of 1 keeps the axes on whole steps, since house counts are integers. A
        // minimum of 0 anchors the bars at zero on both sides.
        axisLeft.setGranularity(1f);
        axisLeft.setGranularityEnabled(true);
        axisLeft.setAxisMinimum(0);
        axisRight.setAxisMinimum(0);
        axisRight.setGranularity(1f);
        axisRight.setGranularityEnabled(true);

        XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label per category, 11 here, so every area can be named on the axis.
        xAxis.setLabelCount(stringArrayList.size());

        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                if (!ListUtil.isEmpty(stringArrayList)) {
                    // Math.round absorbs float drift in the axis position, for example 10.9999
                    // becomes 11, which gives index 10, "农村居民点".
                    return stringArrayList.get(Math.round(v) - 1);
                }
                return "";
            }
        });
        // Counts are passed as strings in the same index order as the labels, so the marker can
        // pair a bar with its count.
        ArrayList<String> strings = setHorizonMarkCount();
        MyHorizontalMarkerView4 myHorizontalMarkerView4 = new MyHorizontalMarkerView4(getContext(),
                R.layout.custom_marker_view, strings);
        myHorizontalMarkerView4.setChartView(hb_task_progress);
        hb_task_progress.setMarker(myHorizontalMarkerView4);
        // The data is assigned after the axes and marker are configured. invalidate then forces
        // the chart to redraw with it.
        hb_task_progress.setData(barData);
        hb_task_progress.invalidate();
    }

    @Override
    protected void showJgaqjdCount() {
        //结构隐患安全鉴定、整治
        int totalJgaqxyh = yhkStatisticDataBean.getJgaqxyhTotal();
        // The header reports the overall structural total read from the bean, not the sum of the
        // four bars.
        tv_jgaqyh.setText("结构安全鉴定、整治 " + "初步判断:" + totalJgaqxyh + "栋");
        int jgyh = yhkStatisticDataBean.getJgaqxyhJgyhTotal();
        int gkj = yhkStatisticDataBean.getJgaqxyhGkjTotal();
        int fwaq = yhkStatisticDataBean.getJgaqyhFwaqTotal();
        int dz = yhkStatisticDataBean.getDzzhTotal();

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        // The third BarEntry argument attaches the label as the entry's data object; the visible
        // axis text still comes from the formatter below.
        values.add(new BarEntry(1, jgyh, "结构隐患"));
        values.add(new BarEntry(2, gkj, "改扩建"));
        values.add(new BarEntry(3, dz, "地质灾害"));
        values.add(new BarEntry(4, fwaq, "房屋安全隐患"));

        BarDataSet barDataSet = new BarDataSet(values, "");
        barDataSet.setDrawValues(false);
        // setColors assigns colours to bars in order, so four colours give each of the four bars
        // its own colour.
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_danger, null));
        BarData barData = new BarData(barDataSet);
        // Rounds each value to a whole number, for example 7.0 gives "7". Value drawing is
        // switched off on the data set, so this only shows if drawing is enabled.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        // Each bar takes half of one x unit, leaving gaps between neighbouring categories.
        barData.setBarWidth(0.5f); // set custom bar width
        bc_jgaqyh_counts.setData(barData);
        XAxis xAxis = bc_jgaqyh_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 keeps the first bar, at x = 1, from being clipped at the left
        // edge.
        xAxis.setAxisMinimum(0);

        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Exact float comparison works only for the integer positions 1 to 4. Any other
                // value, such as 0 or 1.5, gets an empty label.
                if (value == 1) {
                    return "结构隐患";
                } else if (value == 2) {
                    return "改扩建";
                } else if (value == 3) {
                    return "地质灾害";
                } else if (value == 4) {
                    return "房屋安全隐患";
                }
                return "";
            }
        });
        // Bars grow vertically over 1200 milliseconds before the final redraw.
        bc_jgaqyh_counts.animateY(1200);
        bc_jgaqyh_counts.invalidate();
    }

    @Override
    protected void showJshfhgCount() {
        //建设合法合规隐患鉴定、整治
        int totalJshfhg = yhkStatisticDataBean.getJshfhgyhTotal();
        // Same pattern as the structural chart, with three categories at x = 1 to 3 and three
        // colours.
        tv_jshfhg.setText("建设合法合规鉴定、整治 " + "初步判断:" + totalJshfhg + "栋");
        int xzxk = yhkStatisticDataBean.getJshfhgyhXzxkTotal();
        int wfjs = yhkStatisticDataBean.getJshfhgyhWfjsTotal();
        int wfsp = yhkStatisticDataBean.getJshfhgyhWfspTotal();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        values.add(new BarEntry(1, xzxk, "行政许可"));
        values.add(new BarEntry(2, wfjs, "违法建设"));
        values.add(new BarEntry(3, wfsp, "违法审批"));
        BarDataSet barDataSet = new BarDataSet(values, "");
        // Values are hidden on the bars, so the rounding formatter below has no visible effect
        // while this stays off.
        barDataSet.setDrawValues(false);
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));
        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });

        barData.setBarWidth(0.5f); // set custom bar width
        bc_jshfhg_counts.setData(barData);
        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);
        // Labels must stay in step with the x positions of the three entries above; a new category
        // needs both an entry and a branch here.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "行政许可";
                } else if (value == 2) {
                    return "违法建设";
                } else if (value == 3) {
                    return "违法审批";
                }
                return "";
            }
        });
        bc_jshfhg_counts.animateY(1200);
        bc_jshfhg_counts.invalidate();
    }

    @Override
    protected void showXfaqCount() {
        //消防安全隐患
        int totalXfaq = yhkStatisticDataBean.getXfaqTotal();
        // Fire safety is shown as a list rather than a chart; this header uses its own spacing and
        // wording.
        tv_xfaqyh.setText("消防安全    初判隐患:" + totalXfaq + "栋");
        int cyyrkr = yhkStatisticDataBean.getXfaqCyyrkrcljs();
        int csfh = yhkStatisticDataBean.getXfaqCsfhfgbdw();
        int zasstd = yhkStatisticDataBean.getXfaqZasstd();
        int wsyryb = yhkStatisticDataBean.getXfaqWsyrybwxp();
        int ddc = yhkStatisticDataBean.getXfaqDdcwgtf();
        int qtbaqyh = yhkStatisticDataBean.getXfaqQtbaqyhdq();
        int xfss = yhkStatisticDataBean.getXfaqXfssbdb();
        int wswssjssjs = yhkStatisticDataBean.getXfaqWswxfjsss();
        int lpqy = yhkStatisticDataBean.getXfaqLpqyxfctdbdb();
        int Qt = yhkStatisticDataBean.getXfaqQt();

        // Each row pairs a label with its count suffixed by "栋". The third argument is a fixed
        // literal and is not derived from the counts.
        ListItem listItem1 = new ListItem("采用易燃可燃材料", cyyrkr + "栋", "40%");
        ListItem listItem2 = new ListItem("场所防火分隔不到位", csfh + "栋", "45%");
        ListItem listItem3 = new ListItem("阻碍疏散通道、安全出门", zasstd + "栋", "56%");
        ListItem listItem4 = new ListItem("违设易燃易爆危险品或场所", wsyryb + "栋", "40%");
        ListItem listItem5 = new ListItem("电动车违反规定停放、充电", ddc + "栋", "45%");
        ListItem listItem6 = new ListItem("其他不安全用火、用电、用气", qtbaqyh + "栋", "56%");
        ListItem listItem7 = new ListItem("消防设施器材、安全标志不达标", xfss + "栋", "40%");
        ListItem listItem8 = new ListItem("无室外消防给水设施", wswssjssjs + "栋", "45%");
        ListItem listItem9 = new ListItem("连片区域消防通道不达标", lpqy + "栋", "56%");
        ListItem listItem10 = new ListItem("其他", Qt + "栋", "56%");
        List<ListItem> list = new ArrayList<>();
        list.add(listItem1);
        list.add(listItem2);
        list.add(listItem3);
        list.add(listItem4);
        list.add(listItem5);
        list.add(listItem6);
        list.add(listItem7);
        list.add(listItem8);
        list.add(listItem9);
        list.add(listItem10);
        // The adapter is the nested ListAdapter from DangerSurveyBaseStatisticFragment and
        // receives the ten rows in display order.
        DangerSurveyBaseStatisticFragment.ListAdapter listAdapter =
                new DangerSurveyBaseStatisticFragment.ListAdapter(list, getContext());
        // Overriding the default layout params makes each row fill the list's width while its
        // height wraps its content.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_xfaqyh_list.setLayoutManager(linearLayoutManager);

        // The layout manager is set before the adapter, so the RecyclerView can lay out rows as
        // soon as data arrives.
        rl_xfaqyh_list.setAdapter(listAdapter);
    }

    /**
     * 经营安全隐患鉴定、整治
     */
    @Override
    protected void showJjaqCount() {
        // The total comes from its own getter; the six bars below are separate counts.
        int totalJyaq = yhkStatisticDataBean.getJyaqyhTotal();
        tv_jyaqyh.setText("经营安全隐患 " + "初步判断:" + totalJyaq + "栋");
        int wqdsct = yhkStatisticDataBean.getJyaqyhWqdscztdj();
        int wqdjyxkz = yhkStatisticDataBean.getJyaqyhWqdjyxkzdj();
        int wfjyxk = yhkStatisticDataBean.getJyaqyhWfjyxk();
        int wqjf = yhkStatisticDataBean.getJyaqyhWqjfwaqjdbg();
        int cfw = yhkStatisticDataBean.getJyaqyhCfwjy();
        int wcqxf = yhkStatisticDataBean.getJyaqyhWcqxfys();

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        values.add(new BarEntry(1, wqdsct, "未取得市场主体登记"));
        values.add(new BarEntry(2, wqdjyxkz, "未取得经营许可登记"));
        values.add(new BarEntry(3, wfjyxk, "违法经营许可"));
        values.add(new BarEntry(4, wqjf, "未出具房屋安全鉴定报告"));
        values.add(new BarEntry(5, cfw, "超范围经营"));
        values.add(new BarEntry(6, wcqxf, "未出具消防验收或备案抽查手续"));
        BarDataSet barDataSet = new BarDataSet(values, "");
        barDataSet.setDrawValues(false);
        // Six colours for six bars, so no colour repeats; a seventh category would reuse the first
        // colour.
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_fjj, null),
                ResourcesCompat.getColor(getResources(), R.color.color_lcfjj, null),
                ResourcesCompat.getColor(getResources(), R.color.color_danger, null));
        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        barData.setBarWidth(0.5f); // set custom bar width
        bc_jyaqyh_counts.setData(barData);
        XAxis xAxis = bc_jyaqyh_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0);

        // Positions 1 to 6 map to the same labels attached to the entries. Keep both in the same
        // order when adding or reordering categories.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "未取得市场主体登记";
                } else if (value == 2) {
                    return "未取得经营许可登记";
                } else if (value == 3) {
                    return "违法经营许可";
                } else if (value == 4) {
                    return "未出具房屋安全鉴定报告";
                } else if (value == 5) {
                    return "超范围经营";
                } else if (value == 6) {
                    return "未出具消防验收或备案抽查手续";
                }
                return "";
            }
        });
        bc_jyaqyh_counts.animateY(1200);
        bc_jyaqyh_counts.invalidate();
    }

    @Override
    protected void showZdaqyhCount() {
        // Major hazards are shown as a pie of three slices instead of bars.
        int totalZdaqyh = yhkStatisticDataBean.getZdaqyhTotal();
        tv_zdaqyhtj.setText("重大安全隐患 " + "初步判断:" + totalZdaqyh + "栋");
        int dzfz = yhkStatisticDataBean.getZdaqyhDzaqyh();
        int jgfz = yhkStatisticDataBean.getZdaqyhJgaqxyh();
        int xffz = yhkStatisticDataBean.getZdaqyhXfaqxyh();

        ArrayList<PieEntry> values = new ArrayList<PieEntry>();
        // PieEntry takes the value first and the label second. Slices appear in this order and
        // take the colours below in the same order.
        values.add(new PieEntry(dzfz, "地质灾害隐患"));
        values.add(new PieEntry(jgfz, "结构安全隐患"));
        values.add(new PieEntry(xffz, "消防安全隐患"));
        PieDataSet pieDataSet = new PieDataSet(values, "");
        pieDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null));
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        // The marker receives the sum of the three slices; for example, 2 + 3 + 5 gives 10.
        MyPieMarkView1 myPieMarkView1 = new MyPieMarkView1(getContext(), R.layout.custom_marker_view1, dzfz + xffz + jgfz);
        myPieMarkView1.setChartView(pc_zdaqyhtj_pro);
        pc_zdaqyhtj_pro.setMarker(myPieMarkView1);
        pc_zdaqyhtj_pro.setData(pieData);
        // The pie animates over 1200 milliseconds with ease-in-out easing, then it is redrawn.
        pc_zdaqyhtj_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_zdaqyhtj_pro.invalidate();

    }


    /**
     * Returns the eleven area counts as strings in the label order used by showFqjdCount. Index k
     * holds the count of the bar at x = k + 1, so the marker view can show the count for the
     * touched bar.
     */
    private ArrayList<String> setHorizonMarkCount() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(0, yhkStatisticDataBean.getPcqyyhQt() + "");
        strings.add(1, yhkStatisticDataBean.getPcqyyhCxjhb() + "");
        strings.add(2, yhkStatisticDataBean.getPcqyyhJz() + "");
        strings.add(3, yhkStatisticDataBean.getPcqyyhCzc() + "");
        strings.add(4, yhkStatisticDataBean.getPcqyyhYyzb() + "");
        strings.add(5, yhkStatisticDataBean.getPcqyyhSmsczb() + "");
        strings.add(6, yhkStatisticDataBean.getPcqyyhJzz() + "");
        strings.add(7, yhkStatisticDataBean.getPcqyyhXxzb() + "");
        strings.add(8, yhkStatisticDataBean.getPcqyyhAzq() + "");
        strings.add(9, yhkStatisticDataBean.getPcqyyhGyyq() + "");
        strings.add(10, yhkStatisticDataBean.getPcqyyhNcjmd() + "");
        return strings;
    }

}
