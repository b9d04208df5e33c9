/*
 * A fragment that shows house-hazard statistics as charts and a list. It overrides hooks of
 * DangerEchartBaseStatisticFragment. initArguments restores the OrgRankBean that newInstance
 * packed into the arguments. initData fills the mEchart widgets with fixed sample arrays. Each
 * show...Count method reads counts from the inherited yhkStatisticDataBean, sets a summary
 * TextView, then builds and draws one chart or list. Those methods need yhkStatisticDataBean to be
 * populated before they run, because every count comes from it.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DangerEchartStatisticFragment extends DangerEchartBaseStatisticFragment {


    /**
     * Factory that stores the bean under "EXTRA_ORG_RANK". The bean must be Serializable for
     * putSerializable, and the key must stay identical to the one initArguments reads back.
     */
    public static DangerEchartStatisticFragment newInstance(OrgRankBean orgRankBean) {

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK",orgRankBean);
        DangerEchartStatisticFragment fragment = new DangerEchartStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Reads the key written by newInstance, so this relies on the fragment having been built
        // through that factory; the cast assumes the stored object is an OrgRankBean.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
    }

    @Override
    protected void initView(View view) {
        // Adds nothing to the base implementation; the chart and TextView fields used below come
        // from the base class.
        super.initView(view);
    }


    @Override
    protected void initData() {
        // The labels and value arrays are parallel: each chart call pairs the i-th label with the
        // i-th value of each value array, so their lengths must agree.
        String[] xs6 = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        double[] ys6 = new double[]{820, 932, 901, 934, 1290, 1330, 1320};
        double[] ys0 = new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        double[] ys3 = new double[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
        String[] xs1 = new String[]{"其他", "农村居民点", "商贸市场周边", "集镇", "建制镇", "工业园区", "医院周边", "学校周边", "安置区", "城中村", "城乡结合部"};

        // Two value series over the same 11 labels: ys0 rises 1..11 while ys3 falls 11..1, so at
        // label 0 the pair is (1, 11) and at label 10 it is (11, 1).
        mEchart1.setYinhuan2ValueData(xs1, ys0, ys3, "隐患分区统计", null, "250", "createYinhuanChart1", null);


        double[] ys9 = new double[]{10, 20, 30};
        String[] xs5 = new String[]{"改扩建", "装修改变主体结构", "变形损伤"};
        // Three categories with values 10, 20 and 30.
        mEchart2.setYinhuanDataWithLegend(xs5, ys9, null, "全部隐患房屋", "250", "createYinhuanChart2", null);

        // Six equal values against the six labels of xs6p.
        double[] ys10 = new double[]{4668, 4668, 4668, 4668, 4668, 4668};
        String[] xs6p = new String[]{
                "未出具消防验收或备案抽查手续",
                "超范围经营",
                "未出具房屋安全鉴定报告",
                "违法经营许可",
                "未取得经营许可登记",
                "未取得市场主体登记",
        };
        mEchart4.setYinhuanData(xs6p, ys10, "经营安全隐患排查初判 ", "20,000", "createYinhuanChart4", null);

        double[] ys11 = new double[]{1500, 1200, 1300, 1400, 1100};
        String[] xs7 = new String[]{
                "结构安全隐患",
                "消防安全隐患",
                "经营安全隐患",
                "地质灾害隐患",
                "建设合法合规",

        };
        mEchart5.setYinhuanData(xs7, ys11, "安全隐患初判", "1,500", "createYinhuanChart5", null);

        double[] ys2 = new double[]{1500, 1400, 1100};
        String[] xs3 = new String[]{"违规改扩建", "违规改变用途", "违法占地"};
        // params1 passes option flags through a String-to-Object map; here both "hasLine" and
        // "hasLabel" are true, while passing null leaves the options unset.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("hasLine", true);
        params1.put("hasLabel", true);
        mEchart6.setYinhuanData(xs3, ys2, "违法建设", "1,500", "createYinhuanChart6", params1);

        double[] ys13 = new double[]{1000, 1000, 1000, 1000};
        String[] xs8 = new String[]{
                "a", "b", "c", "d"

        };
        mEchart7.setYinhuanData(xs8, ys13, "违法建设", "1,500", "createYinhuanChart7", null);

        double[] ys4 = new double[]{1000, 3000};
        double[] ys5 = new double[]{2000, 2000};
        String[] xs4 = new String[]{"无隐患", "有隐患"};
        // Same option keys as params1, this time both false, for the two-series chart on mEchart8.
        Map<String, Object> params2 = new HashMap<>();
        params2.put("hasLine", false);
        params2.put("hasLabel", false);
        // Two series of two values each: "无隐患" gets 1000 and 2000, "有隐患" gets 3000 and 2000.
        mEchart8.setYinhuan2ValueData(xs4, ys4, ys5, "无隐患", null, "4,000", "createDoubleYinhuanChart6", params2);

        LinkedHashMap<String, double[]> data5 = new LinkedHashMap<>();
        data5.put("邮件营销", new double[]{120, 132, 101, 134, 90, 230, 210});
        data5.put("联盟广告", new double[]{220, 182, 191, 234, 290, 330, 310});
        data5.put("视频广告", new double[]{150, 232, 201, 154, 190, 330, 410});
        data5.put("直接访问", new double[]{320, 332, 301, 334, 390, 330, 320});
        data5.put("搜索引擎", ys6);
    }

    @Override
    protected void showFqjdCount() {
        // The total only feeds the header text; the bars below come from the separate per-area
        // counts.
        int pcqyyhTotal = yhkStatisticDataBean.getPcqyyhTotal();
        tv_yhfqtj.setText("隐患分区统计"+" 初步判断:" + pcqyyhTotal + "栋");

        List<BarEntry> barEntries = new ArrayList<BarEntry>();
        // Axis labels indexed 0..10; the order must match the bar entries below, because the
        // formatter maps bar position x to tempList index x - 1.
        final ArrayList<String> tempList = new ArrayList<>();
        // Adding at explicit indexes 0, 1, 2, ... in sequence gives the same result as plain
        // appends.
        tempList.add(0, "其他");
        tempList.add(1, "城乡结合部");
        tempList.add(2, "集镇");
        tempList.add(3, "城中村");
        tempList.add(4, "医院周边");
        tempList.add(5, "商贸市场周边");
        tempList.add(6, "建制镇");
        tempList.add(7, "学校周边");
        tempList.add(8, "拆迁安置区");
        tempList.add(9, "工业园区");
        tempList.add(10, "农村居民点");

        final int pcqyyhNcjmd = yhkStatisticDataBean.getPcqyyhNcjmd();
        final int pcqyyhGyyq = yhkStatisticDataBean.getPcqyyhGyyq();
        final int pcqyyhAzq = yhkStatisticDataBean.getPcqyyhAzq();
        final int pcqyyhXxzb = yhkStatisticDataBean.getPcqyyhXxzb();
        final int pcqyyhJzz = yhkStatisticDataBean.getPcqyyhJzz();
        final int pcqyyhSmsczb = yhkStatisticDataBean.getPcqyyhSmsczb();
        final int pcqyyhYyzb = yhkStatisticDataBean.getPcqyyhYyzb();
        final int pcqyyhCzc = yhkStatisticDataBean.getPcqyyhCzc();
        final int pcqyyhJz = yhkStatisticDataBean.getPcqyyhJz();
        final int pcqyyhCxjhb = yhkStatisticDataBean.getPcqyyhCxjhb();
        final int pcqyyhQt = yhkStatisticDataBean.getPcqyyhQt();
        // Bars sit at x = 1..11, not 0..10, so every position here is one more than its label's
        // index in tempList and in setHorizonMarkCount.
        BarEntry barEntry1 = new BarEntry(1, pcqyyhQt);
        BarEntry barEntry2 = new BarEntry(2, pcqyyhCxjhb);
        BarEntry barEntry3 = new BarEntry(3, pcqyyhJz);
        BarEntry barEntry4 = new BarEntry(4, pcqyyhCzc);
        BarEntry barEntry5 = new BarEntry(5, pcqyyhYyzb);
        BarEntry barEntry6 = new BarEntry(6, pcqyyhSmsczb);
        BarEntry barEntry7 = new BarEntry(7, pcqyyhJzz);
        BarEntry barEntry8 = new BarEntry(8, pcqyyhXxzb);
        BarEntry barEntry9 = new BarEntry(9, pcqyyhAzq);
        BarEntry barEntry10 = new BarEntry(10, pcqyyhGyyq);
        BarEntry barEntry11 = new BarEntry(11, pcqyyhNcjmd);
        barEntries.add(barEntry1);
        barEntries.add(barEntry2);
        barEntries.add(barEntry3);
        barEntries.add(barEntry4);
        barEntries.add(barEntry5);
        barEntries.add(barEntry6);
        barEntries.add(barEntry7);
        barEntries.add(barEntry8);
        barEntries.add(barEntry9);
        barEntries.add(barEntry10);
        barEntries.add(barEntry11);

        // The empty label keeps the data set nameless.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        BarData barData = new BarData(barDataSet);
        // Bar values are not drawn on the chart.
        barData.setDrawValues(false);
        YAxis yAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();

        // Counts are whole buildings, so granularity 1 keeps the axis from showing fractional
        // ticks such as 0.5.
        yAxis.setGranularity(1f);//设置Y间隔为1
        yAxis.setGranularityEnabled(true);//设置能够重复最小间隔避免数字重复
        //保证Y轴从0开始，不然会上移一点
        yAxis.setAxisMinimum(0f);
        // The right axis gets the same zero floor and granularity as the left one so both scales
        // line up.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setGranularity(1f);//设置Y间隔为1
        rightAxis.setGranularityEnabled(true);//设置能够重复最小间隔避免数字重复

        final XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);//设置X间隔为1
        xAxis.setGranularityEnabled(true);//设置能够重复最小间隔避免数字重复
        xAxis.setDrawAxisLine(false);//不画轴线
        xAxis.setDrawGridLines(false);//不把格子画进去
        xAxis.setAvoidFirstLastClipping(true);//避免第一个和最后一个label超过，产生遮挡
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//横轴标签在下面
        // One label per category, 11 in total.
        xAxis.setLabelCount(tempList.size());

        // Converts a bar position back to its label. For value 3.0, Math.round gives 3 and index 2
        // returns "集镇", the label for pcqyyhJz at x = 3. The mapping covers positions 1 to 11,
        // which become indexes 0 to 10.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (!ListUtil.isEmpty(tempList)) {
                    return tempList.get(Math.round(value) - 1);
                } else {
                    return "";
                }
            }
        });
        // The marker gets the counts as strings in the same order as tempList, so the entry at
        // index x - 1 belongs to the bar at x.
        ArrayList<String> countList = setHorizonMarkCount();
        MyHorizontalMarkerView4 markerView = new MyHorizontalMarkerView4(getContext(), R.layout.custom_marker_view, countList);
        // The marker needs the chart reference to position itself inside the chart bounds.
        markerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markerView);
        hb_task_progress.setData(barData);
        // invalidate comes last so the chart redraws with the data, axis formatters and marker
        // already in place.
        hb_task_progress.invalidate();
    }

    @Override
    protected void showJgaqjdCount() {
        int jgaqxyhTotal = yhkStatisticDataBean.getJgaqxyhTotal();
        tv_jgaqyh.setText("结构安全鉴定、整治"+" 初步判断:" + jgaqxyhTotal + "栋");
        // Four sub-counts; the bar order below is Jgyh, Gkj, Dzzh, then FwaqTotal, which is not
        // the order they are read in here.
        final int jgaqxyhJgyhTotal = yhkStatisticDataBean.getJgaqxyhJgyhTotal();
        final int jgaqxyhGkjTotal = yhkStatisticDataBean.getJgaqxyhGkjTotal();
        final int jgaqyhFwaqTotal = yhkStatisticDataBean.getJgaqyhFwaqTotal();
        final int dzzhTotal = yhkStatisticDataBean.getDzzhTotal();

        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        // Each entry carries its label as the entry's data object, in addition to its x position
        // 1..4.
        barEntries.add(new BarEntry(1, jgaqxyhJgyhTotal, "结构隐患"));
        barEntries.add(new BarEntry(2, jgaqxyhGkjTotal, "改扩建"));
        barEntries.add(new BarEntry(3, dzzhTotal, "地质灾害"));
        barEntries.add(new BarEntry(4, jgaqyhFwaqTotal, "房屋安全隐患"));


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        // Colors are assigned per entry in order, so bar 1 gets color_surveyed and bar 4 gets
        // color_danger; adding a bar without adding a color would make the colors cycle.
        barDataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_danger, null));
        BarData barData = new BarData(barDataSet);
        // Shows a value as a whole number, e.g. 7.0f becomes "7".
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        // A width of 0.5 fills half of each one-unit slot, leaving gaps between the bars at x =
        // 1..4.
        barData.setBarWidth(0.5f);
        bc_jgaqyh_counts.setData(barData);


        XAxis xAxis = bc_jgaqyh_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 keeps room to the left of the first bar at x = 1, so it is not
        // cut in half.
        xAxis.setAxisMinimum(0f);

        // Exact float comparison works because the label positions are whole numbers that floats
        // store exactly; any other position, including 0, gets an empty label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1.0f) {
                    return "结构隐患";
                } else if (value == 2.0f) {
                    return "改扩建";
                } else if (value == 3.0f) {
                    return "地质灾害";
                } else if (value == 4.0f) {
                    return "房屋安全隐患";
                } else {
                    return "";
                }

            }
        });

        // The bars grow upward over 1200 ms.
        bc_jgaqyh_counts.animateY(1200);
        bc_jgaqyh_counts.invalidate();
    }

    @Override
    protected void showJshfhgCount() {
        int jshfhgyhTotal = yhkStatisticDataBean.getJshfhgyhTotal();
        tv_jshfhg.setText("建设合法合规鉴定、整治"+" 初步判断:" + jshfhgyhTotal + "栋");

        // Three sub-counts plotted at x = 1, 2, 3 in the order Xzxk, Wfjs, Wfsp.
        final int jshfhgyhXzxkTotal = yhkStatisticDataBean.getJshfhgyhXzxkTotal();
        final int jshfhgyhWfjsTotal = yhkStatisticDataBean.getJshfhgyhWfjsTotal();
        final int jshfhgyhWfspTotal = yhkStatisticDataBean.getJshfhgyhWfspTotal();

        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        barEntries.add(new BarEntry(1, jshfhgyhXzxkTotal, "行政许可"));
        barEntries.add(new BarEntry(2, jshfhgyhWfjsTotal, "违法建设"));
        barEntries.add(new BarEntry(3, jshfhgyhWfspTotal, "违法审批"));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        // Three colors for three bars, applied in entry order.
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
        // Same half-unit bar width as the other bar charts.
        barData.setBarWidth(0.5f);
        bc_jshfhg_counts.setData(barData);

        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // As in showJgaqjdCount, the zero minimum leaves space before the first bar at x = 1.
        xAxis.setAxisMinimum(0f);

        // Labels match the entry order above: 1 maps to "行政许可", 2 to "违法建设", 3 to "违法审批", and
        // anything else to "".
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1.0f) {
                    return "行政许可";
                } else if (value == 2.0f) {
                    return "违法建设";
                } else if (value == 3.0f) {
                    return "违法审批";
                } else {
                    return "";
                }

            }
        });

        bc_jshfhg_counts.animateY(1200);
        bc_jshfhg_counts.invalidate();
    }

    @Override
    protected void showXfaqCount() {
        // This header uses a different text layout ("初判隐患") from the other sections.
        tv_xfaqyh.setText("消防安全    初判隐患:" + yhkStatisticDataBean.getXfaqTotal() + "栋");
        final int xfaqCyyrkrcljs = yhkStatisticDataBean.getXfaqCyyrkrcljs();
        final int xfaqCsfhfgbdw = yhkStatisticDataBean.getXfaqCsfhfgbdw();
        final int xfaqZasstd = yhkStatisticDataBean.getXfaqZasstd();
        final int xfaqWsyrybwxp = yhkStatisticDataBean.getXfaqWsyrybwxp();
        final int xfaqDdcwgtf = yhkStatisticDataBean.getXfaqDdcwgtf();
        final int xfaqQtbaqyhdq = yhkStatisticDataBean.getXfaqQtbaqyhdq();
        final int xfaqXfssbdb = yhkStatisticDataBean.getXfaqXfssbdb();
        final int xfaqWswxfjsss = yhkStatisticDataBean.getXfaqWswxfjsss();
        final int xfaqLpqyxfctdbdb = yhkStatisticDataBean.getXfaqLpqyxfctdbdb();
        final int xfaqQt = yhkStatisticDataBean.getXfaqQt();

        // Each row holds a label, the count with the "栋" suffix, and a percentage string written
        // directly in the code rather than computed from the counts.
        ListItem item1 = new ListItem("采用易燃可燃材料", String.valueOf(xfaqCyyrkrcljs) + "栋", "40%");
        ListItem item2 = new ListItem("场所防火分隔不到位", String.valueOf(xfaqCsfhfgbdw) + "栋", "45%");
        ListItem item3 = new ListItem("阻碍疏散通道、安全出门", String.valueOf(xfaqZasstd) + "栋", "56%");
        ListItem item4 = new ListItem("违设易燃易爆危险品或场所", String.valueOf(xfaqWsyrybwxp) + "栋", "40%");
        ListItem item5 = new ListItem("电动车违反规定停放、充电", String.valueOf(xfaqDdcwgtf) + "栋", "45%");
        ListItem item6 = new ListItem("其他不安全用火、用电、用气", String.valueOf(xfaqQtbaqyhdq) + "栋", "56%");
        ListItem item7 = new ListItem("消防设施器材、安全标志不达标", String.valueOf(xfaqXfssbdb) + "栋", "40%");
        ListItem item8 = new ListItem("无室外消防给水设施", String.valueOf(xfaqWswxfjsss) + "栋", "45%");
        ListItem item9 = new ListItem("连片区域消防通道不达标", String.valueOf(xfaqLpqyxfctdbdb) + "栋", "56%");
        ListItem item10 = new ListItem("其他", String.valueOf(xfaqQt) + "栋", "56%");

        List<ListItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        // The adapter is the nested ListAdapter of DangerSurveyBaseStatisticFragment, built over
        // the ten rows in the order listed above.
        DangerSurveyBaseStatisticFragment.ListAdapter adapter = new DangerSurveyBaseStatisticFragment.ListAdapter(items, getContext());
        // The override makes every row view default to full parent width and content height when
        // the item view sets no layout params of its own.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_xfaqyh_list.setLayoutManager(layoutManager2);
        rl_xfaqyh_list.setAdapter(adapter);

    }

    @Override
    protected void showJjaqCount() {
        int jyaqyhTotal = yhkStatisticDataBean.getJyaqyhTotal();
        tv_jyaqyh.setText("经营安全隐患"+" 初步判断:" + jyaqyhTotal + "栋");
        // Six sub-counts for bar positions 1..6; the read order here matches the entry order
        // below.
        final int jyaqyhWqdscztdj = yhkStatisticDataBean.getJyaqyhWqdscztdj();
        final int jyaqyhWqdjyxkzdj = yhkStatisticDataBean.getJyaqyhWqdjyxkzdj();
        final int jyaqyhWfjyxk = yhkStatisticDataBean.getJyaqyhWfjyxk();
        final int jyaqyhWqjfwaqjdbg = yhkStatisticDataBean.getJyaqyhWqjfwaqjdbg();
        final int jyaqyhCfwjy = yhkStatisticDataBean.getJyaqyhCfwjy();
        final int jyaqyhWcqxfys = yhkStatisticDataBean.getJyaqyhWcqxfys();

        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        barEntries.add(new BarEntry(1, jyaqyhWqdscztdj, "未取得市场主体登记"));
        barEntries.add(new BarEntry(2, jyaqyhWqdjyxkzdj, "未取得经营许可登记"));
        barEntries.add(new BarEntry(3, jyaqyhWfjyxk, "违法经营许可"));
        barEntries.add(new BarEntry(4, jyaqyhWqjfwaqjdbg, "未出具房屋安全鉴定报告"));
        barEntries.add(new BarEntry(5, jyaqyhCfwjy, "超范围经营"));
        barEntries.add(new BarEntry(6, jyaqyhWcqxfys, "未出具消防验收或备案抽查手续"));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        // Six colors for six bars, matched one to one in entry order, so bar 6 gets color_danger.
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
        barData.setBarWidth(0.5f);
        bc_jyaqyh_counts.setData(barData);
        XAxis xAxis = bc_jyaqyh_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // The zero minimum keeps the first bar at x = 1 fully inside the chart.
        xAxis.setAxisMinimum(0f);

        // The labels here repeat the BarEntry data strings; if a category is renamed, both places
        // must change together.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1.0f) {
                    return "未取得市场主体登记";
                } else if (value == 2.0f) {
                    return "未取得经营许可登记";
                } else if (value == 3.0f) {
                    return "违法经营许可";
                } else if (value == 4.0f) {
                    return "未出具房屋安全鉴定报告";
                } else if (value == 5.0f) {
                    return "超范围经营";
                } else if (value == 6.0f) {
                    return "未出具消防验收或备案抽查手续";
                } else {
                    return "";
                }

            }
        });

        bc_jyaqyh_counts.animateY(1200);
        bc_jyaqyh_counts.invalidate();
    }

    @Override
    protected void showZdaqyhCount() {
        int zdaqyhTotal = yhkStatisticDataBean.getZdaqyhTotal();
        tv_zdaqyhtj.setText("重大安全隐患"+" 初步判断:" + zdaqyhTotal + "栋");
        // Three slices; the total from getZdaqyhTotal is only used in the header text.
        final int zdaqyhDzaqyh = yhkStatisticDataBean.getZdaqyhDzaqyh();
        final int zdaqyhJgaqxyh = yhkStatisticDataBean.getZdaqyhJgaqxyh();
        final int zdaqyhXfaqxyh = yhkStatisticDataBean.getZdaqyhXfaqxyh();

        // Configure PieChart
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(zdaqyhDzaqyh, "地质灾害隐患"));
        entries1.add(new PieEntry(zdaqyhJgaqxyh, "结构安全隐患"));
        entries1.add(new PieEntry(zdaqyhXfaqxyh, "消防安全隐患"));

        PieDataSet dataSet = new PieDataSet(entries1, "");
        // Slice colors follow the entry order: first slice color_surveyed, second color_no_survey,
        // third color_is_surveying.
        dataSet.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null));
        final PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        // The marker receives the sum of the three slice counts, e.g. 2 + 5 + 3 = 10.
        MyPieMarkView1 markerView = new MyPieMarkView1(getContext(), R.layout.custom_marker_view1, zdaqyhDzaqyh + zdaqyhXfaqxyh + zdaqyhJgaqxyh);
        markerView.setChartView(pc_zdaqyhtj_pro);
        pc_zdaqyhtj_pro.setMarker(markerView);
        pc_zdaqyhtj_pro.setData(pieData);
        // The slices animate in over 1200 ms with ease-in-out easing.
        pc_zdaqyhtj_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_zdaqyhtj_pro.invalidate();
    }

    /**
     * Builds the per-area counts as strings, using "" + int, in the same order as tempList in
     * showFqjdCount. The list is handed to MyHorizontalMarkerView4, so a change to either order
     * has to be mirrored in the other.
     */
    private ArrayList<String> setHorizonMarkCount() {
        ArrayList<String> list = new ArrayList<>();
        list.add(0, "" + yhkStatisticDataBean.getPcqyyhQt());
        list.add(1, "" + yhkStatisticDataBean.getPcqyyhCxjhb());
        list.add(2, "" + yhkStatisticDataBean.getPcqyyhJz());
        list.add(3, "" + yhkStatisticDataBean.getPcqyyhCzc());
        list.add(4, "" + yhkStatisticDataBean.getPcqyyhYyzb());
        list.add(5, "" + yhkStatisticDataBean.getPcqyyhSmsczb());
        list.add(6, "" + yhkStatisticDataBean.getPcqyyhJzz());
        list.add(7, "" + yhkStatisticDataBean.getPcqyyhXxzb());
        list.add(8, "" + yhkStatisticDataBean.getPcqyyhAzq());
        list.add(9, "" + yhkStatisticDataBean.getPcqyyhGyyq());
        list.add(10, "" + yhkStatisticDataBean.getPcqyyhNcjmd());
        return list;
    }


}
