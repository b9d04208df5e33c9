/*
 * Builds the result-statistics screen for dangerous houses on top of ResultBaseStatisticFragment,
 * which supplies the inherited views, charts, the resultStatisticAnalysisDataBean and the show
 * hooks overridden here. initData fills the option lists for the five selectors and then asks for
 * the statistics. Each show hook writes headline counts, wires a two-option selector whose
 * callback redraws one shared chart, and fills small RecyclerView tables. The charts read three
 * sections of the data bean: getZs, getYzjy and getWyzjy. Selector index 0 ("经营性") is always
 * paired with getYzjy and index 1 ("非经营性") with getWyzjy.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.ListItem;
import com.ixderio.agmobile.house.surveystatistic.model.TableItem1;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.ixderio.agmobile.house.surveystatistic.view.MyHorizontalMarkerView3;
import com.ixderio.agmobile.house.surveystatistic.view.MyPieMarkView;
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
 * 危房数据统计分析视图
 */

public class ResultStatisticAnalysisFragment extends ResultBaseStatisticFragment {

    /**
     * Options for the planning-range selector in showPcCount. Its callback reads index 0 as the
     * in-range chart and index 1 as the out-of-range chart, so the order in which initData adds
     * the two items matters.
     */
    private List<IDictItem> taskSelects = new ArrayList<>();
    /**
     * Options for the structural-safety selector. initData adds the same two DictItem instances to
     * this list and to dzzhSelects and xfaqSelects, so a change to one of those items shows up in
     * all three selectors.
     */
    private List<IDictItem> jgaqSelects = new ArrayList<>();
    private List<IDictItem> dzzhSelects = new ArrayList<>();
    private List<IDictItem> xfaqSelects = new ArrayList<>();
    private List<IDictItem> hfhgSelects = new ArrayList<>();

    /**
     * The only place that stores the OrgRankBean in the arguments. The bundle key must stay
     * identical to the one read in initArguments. A fragment created any other way has no
     * arguments, and getArguments then returns null.
     */
    public static ResultStatisticAnalysisFragment newInstance(OrgRankBean orgRankBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK",orgRankBean);
        ResultStatisticAnalysisFragment dangerSurveyStatisticFagment = new ResultStatisticAnalysisFragment();
        dangerSurveyStatisticFagment.setArguments(bundle);
        return dangerSurveyStatisticFagment;
    }

    /**
     * Reads back the OrgRankBean that newInstance stored, into the inherited orgRankBean field.
     * The cast holds only while the bundle entry under that key is an OrgRankBean.
     */
    @Override
    protected void initArguments(){
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
    }

    /**
     * super.initView must run first because mVillageInclude is an inherited view that the base
     * class binds. Making it visible shows the village section for this variant of the screen.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mVillageInclude.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the options for all five selectors and then starts loading. The lists are appended to
     * and never cleared, so this is expected to run once per fragment instance. Running it again
     * would put duplicate options in each selector.
     */
    @Override
    protected void initData(){
        DictItem y1 = new DictItem();
        DictItem y2 = new DictItem();
        y1.setLabel("规划范围内");
        y2.setLabel("规划范围外");
        taskSelects.add(y1);
        taskSelects.add(y2);

        DictItem j1 = new DictItem();
        DictItem j2 = new DictItem();
        j1.setLabel("经营性");
        j2.setLabel("非经营性");
        jgaqSelects.add(j1);
        jgaqSelects.add(j2);

        // dzzhSelects and xfaqSelects reuse j1 and j2 and do not get their own items, so all three
        // business and non-business selectors show the same two labels.
        dzzhSelects.add(j1);
        dzzhSelects.add(j2);

        xfaqSelects.add(j1);
        xfaqSelects.add(j2);

        DictItem h1 = new DictItem();
        DictItem h2 = new DictItem();
        h1.setLabel("违法占地");
        h2.setLabel("违法建设");
        hfhgSelects.add(h1);
        hfhgSelects.add(h2);

        // Called last, once all five option lists hold their entries.
        getStatisticData();
    }

    /**
     * Shows three house totals, each from getFwzs on a different section: getZs, getYzjy and
     * getWyzjy. It then makes the planning-range selector visible and wires it to the horizontal
     * bar chart hb_task_progress.
     */
    @Override
    protected void showPcCount() {
        int y1 = resultStatisticAnalysisDataBean.getZs().getFwzs();
        int y2 = resultStatisticAnalysisDataBean.getYzjy().getFwzs();
        int y3 = resultStatisticAnalysisDataBean.getWyzjy().getFwzs();
        tv_result_value1.setText(String.valueOf(y1));
        tv_result_value2.setText(String.valueOf(y2));
        tv_result_value3.setText(String.valueOf(y3));
        re_task_select.setVisibility(View.VISIBLE);

        // Both options redraw the same chart. Index 0 draws the nine in-range categories and index
        // 1 the five out-of-range ones. Any other index leaves the chart as it is.
        re_task_select.initSelectData(taskSelects,(index ->{
            switch (index){
                case 0:
                    showGhfwnProgress();
                    break;
                case 1:
                    showGhfwwProgress();
                    break;
            }
        }));
    }

    /**
     * Draws the nine in-range categories from getZs as horizontal bars at x = 1 through 9. The
     * axis labels come from tempList and the popup text from the two count lists. The labels, the
     * bars and the popup lists must share one order, or a bar will show another category's name.
     */
    private void showGhfwnProgress(){
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        final List tempList = new ArrayList();
        tempList.add(0,"其他");
        tempList.add(1,"城乡结合部");
        tempList.add(2,"集镇");
        tempList.add(3,"城中村");
        tempList.add(4,"医院周边");
        tempList.add(5,"商贸市场周边");
        tempList.add(6,"建制镇");
        tempList.add(7,"学校周边");
        tempList.add(8,"拆迁安置区");

        int s1 = resultStatisticAnalysisDataBean.getZs().getAzqqynzs();
        int s2 = resultStatisticAnalysisDataBean.getZs().getXxzbqynzs();
        int s3 = resultStatisticAnalysisDataBean.getZs().getJzzqynzs();
        int s4 = resultStatisticAnalysisDataBean.getZs().getSmsczbqynzs();
        int s5 = resultStatisticAnalysisDataBean.getZs().getYyzbqynzs();
        int s6 = resultStatisticAnalysisDataBean.getZs().getCzcqynzs();
        int s7 = resultStatisticAnalysisDataBean.getZs().getJzqynzs();
        int s8 = resultStatisticAnalysisDataBean.getZs().getCxjhbqynzs();
        int s9 = resultStatisticAnalysisDataBean.getZs().getQtqynzs();
        // The bars are assigned in reverse of s1..s9, so that x lines up with tempList at index
        // x-1. For example, x=1 holds s9 (getQtqynzs) under "其他", and x=9 holds s1 (getAzqqynzs)
        // under "拆迁安置区".
        BarEntry block9 = new BarEntry(1, s9);
        BarEntry block8 = new BarEntry(2,s8);
        BarEntry block7 = new BarEntry(3,s7);
        BarEntry block6 = new BarEntry(4,s6);
        BarEntry block5 = new BarEntry(5,s5);
        BarEntry block4 = new BarEntry(6,s4);
        BarEntry block3 = new BarEntry(7,s3);
        BarEntry block2 = new BarEntry(8,s2);
        BarEntry block1 = new BarEntry(9,s1);
        yVals2.add(block9);
        yVals2.add(block8);
        yVals2.add(block7);
        yVals2.add(block6);
        yVals2.add(block5);
        yVals2.add(block4);
        yVals2.add(block3);
        yVals2.add(block2);
        yVals2.add(block1);

        // Both lists put getQtqynzs first and getAzqqynzs last, which is the same order as the
        // bars at x = 1 to 9. This way each bar's popup can show that category's split from
        // getYzjy and getWyzjy.
        ArrayList<String> countList1 = setYzjyCount();
        ArrayList<String> countList2 = setWyzjyCount();
        BarDataSet set3 = new BarDataSet(yVals2, "");

        BarData data = new BarData(set3);
        // Turns off the numbers drawn beside the bars, so values appear only in the marker popup.
        data.setDrawValues(false);

        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();
        // Granularity 1 keeps both value axes on whole numbers, which suits counts of houses. The
        // minimum of 0 anchors every bar at zero, even when all counts are small.
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setGranularity(1f);
        rightAxis.setGranularityEnabled(true);

        XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);//X轴线不显示
        xAxis.setDrawGridLines(false);//不设置网格
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label per category (nine here). With x granularity 1, the formatter
        // receives whole positions.
        xAxis.setLabelCount(tempList.size());
        // Maps an axis position back to a label. Math.round(value)-1 turns position 1.0 into index
        // 0 ("其他") and 9.0 into index 8 ("拆迁安置区"). Unlike the five-bar version, it has no upper
        // bound check on value.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(!ListUtil.isEmpty(tempList)){
                    return (String) tempList.get(Math.round(value)-1);
                }else {
                    return "";
                }
            }
        });

        // The marker gets the two count lists built above, and setChartView gives it the chart it
        // is drawn on. It is replaced on every call, so it always matches the data set below.
        MyHorizontalMarkerView3 markerView = new MyHorizontalMarkerView3(getContext(),R.layout.custom_marker_view1,countList1,countList2);
        markerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markerView);
        // setData replaces whatever the other planning-range option drew earlier. invalidate then
        // forces the redraw.
        hb_task_progress.setData(data);
        hb_task_progress.invalidate();
    }

    /**
     * Same layout as showGhfwnProgress, but for the five out-of-range categories from getZs. It
     * uses its own labels and popup lists, and it does not set granularity on the value axes.
     */
    private void showGhfwwProgress(){
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        final List tempList = new ArrayList();
        tempList.add(0,"其他");
        tempList.add(1,"医院周边");
        tempList.add(2,"学校周边");
        tempList.add(3,"安置区");
        tempList.add(4,"农村居民点");

        int s1 = resultStatisticAnalysisDataBean.getZs().getNcjmdqywzs();
        int s2 = resultStatisticAnalysisDataBean.getZs().getAzqqywzs();
        int s3 = resultStatisticAnalysisDataBean.getZs().getXxzbqywzs();
        int s4 = resultStatisticAnalysisDataBean.getZs().getYyzbqywzs();
        int s5 = resultStatisticAnalysisDataBean.getZs().getQtqywzs();
        // Reversed like the in-range chart, so x = 1 to 5 carry getQtqywzs, getYyzbqywzs,
        // getXxzbqywzs, getAzqqywzs and getNcjmdqywzs. These match tempList entries 0 to 4 and the
        // order in setYzjywCount and setWyzjywCount.
        BarEntry block5 = new BarEntry(1, s5);
        BarEntry block4 = new BarEntry(2,s4);
        BarEntry block3 = new BarEntry(3,s3);
        BarEntry block2 = new BarEntry(4,s2);
        BarEntry block1 = new BarEntry(5,s1);
        yVals2.add(block5);
        yVals2.add(block4);
        yVals2.add(block3);
        yVals2.add(block2);
        yVals2.add(block1);

        ArrayList<String> countList1 = setYzjywCount();
        ArrayList<String> countList2 = setWyzjywCount();
        BarDataSet set3 = new BarDataSet(yVals2, "");

        BarData data = new BarData(set3);
        data.setDrawValues(false);

        YAxis leftAxis = hb_task_progress.getAxisLeft();
        YAxis rightAxis = hb_task_progress.getAxisRight();
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        XAxis xAxis = hb_task_progress.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);//X轴线不显示
        xAxis.setDrawGridLines(false);//不设置网格
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(tempList.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // The value <= 5 guard returns an empty label for positions past the last bar.
                // Within range, 3.0 rounds to index 2 ("学校周边").
                if(!ListUtil.isEmpty(tempList) && value <= 5){
                    return (String) tempList.get(Math.round(value)-1);
                }else {
                    return "";
                }
            }
        });

        MyHorizontalMarkerView3 markerView = new MyHorizontalMarkerView3(getContext(),R.layout.custom_marker_view1,countList1,countList2);
        markerView.setChartView(hb_task_progress);
        hb_task_progress.setMarker(markerView);
        hb_task_progress.setData(data);
        hb_task_progress.invalidate();
    }

    /**
     * Shows the structural-safety headline and the completed-work table. The headline starts with
     * the getYzjy count, which matches option 0. Picking an option rewrites the headline from the
     * matching section and redraws bc_jgaqjd_counts.
     */
    @Override
    protected void showJgaqjdCount(){
        int w1 = resultStatisticAnalysisDataBean.getYzjy().getCpaqyhzs();
        tv_jgaqjd.setText("结构安全鉴定、整治 初步判断:"+w1+"栋");
        re_jgaqjd_select.setVisibility(View.VISIBLE);

        // Each case updates the headline before drawing, so the text and the chart always come
        // from the same section: getYzjy for 0 and getWyzjy for 1.
        re_jgaqjd_select.initSelectData(jgaqSelects,(index ->{
            switch (index){
                case 0:
                    int y1 = resultStatisticAnalysisDataBean.getYzjy().getCpaqyhzs();
                    tv_jgaqjd.setText("结构安全鉴定、整治 初步判断:"+y1+"栋");
                    showJyxjgaqjd();
                    break;
                case 1:
                    int  y2 = resultStatisticAnalysisDataBean.getWyzjy().getCpaqyhzs();
                    tv_jgaqjd.setText("结构安全鉴定、整治 初步判断:"+y2+"栋");
                    showFjyxjgaqjd();
                    break;
            }
        }));

        // Four rows for the table. Only the first row ("已整治") reads data, from
        // getZs().getJgaqyzz(). The other three rows always show "0个".
        List datas = new ArrayList<>();
        TableItem1 tableItem1 = null;
        tableItem1 = new TableItem1("已整治",resultStatisticAnalysisDataBean.getZs().getJgaqyzz()+"个");
        TableItem1 tableItem2 = null;
        tableItem2 = new TableItem1("整改小计",String.valueOf(0)+"个");
        TableItem1 tableItem3 = null;
        tableItem3 = new TableItem1("工程措施",String.valueOf(0)+"个");
        TableItem1 tableItem4 = null;
        tableItem4 = new TableItem1("管理措施",String.valueOf(0)+"个");

        datas.add(tableItem1);
        datas.add(tableItem2);
        datas.add(tableItem3);
        datas.add(tableItem4);

        TableAdapter tableAdapter = new TableAdapter(datas,getContext());
        // Rows are inflated with no parent and so arrive without layout params. Overriding
        // generateDefaultLayoutParams makes each row fill the list's width instead of wrapping its
        // content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_jgaqjd_yzz_count.setLayoutManager(layoutManager);
        rl_jgaqjd_yzz_count.setAdapter(tableAdapter);

    }

    /**
     * Draws the four safety grades from getYzjy as bars at x = 1 to 4, in grade order A to D, with
     * one colour per bar from the four colour resources.
     */
    private void showJyxjgaqjd(){
        int aCount = resultStatisticAnalysisDataBean.getYzjy().getAqjda();
        int bCount = resultStatisticAnalysisDataBean.getYzjy().getAqjdb();
        int cCount = resultStatisticAnalysisDataBean.getYzjy().getAqjdc();
        int dCount = resultStatisticAnalysisDataBean.getYzjy().getAqjdd();

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // The strings given to each BarEntry are entry data only. The axis text comes from the
        // formatter below, so changing them does not rename the axis.
        yVals1.add(new BarEntry(1f, aCount,"A级(安全)"));
        yVals1.add(new BarEntry(2f, bCount,"B级(基本安全)"));
        yVals1.add(new BarEntry(3f, cCount,"C级"));
        yVals1.add(new BarEntry(4f, dCount,"D级"));

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawValues(false);
        set1.setColors(
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_danger, null));

        BarData data = new BarData(set1);
        data.setValueFormatter(new ValueFormatter(){

            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        // With bars one unit apart, a width of 0.5 leaves a gap of half a unit between
        // neighbouring grades.
        data.setBarWidth(0.5f);

        bc_jgaqjd_counts.setData(data);

        XAxis xAxis = bc_jgaqjd_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 leaves room to the left of the bar at x=1, so the first bar is
        // not cut off at the edge.
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // The axis is labelled by exact comparison with 1 to 4. Any other position,
                // including 0 and fractional positions, gets an empty label.
                if(value == 1){
                    return "A级(安全)";
                }else if(value == 2){
                    return "B级(基本安全)";
                }else if(value == 3){
                    return "C级";
                }else if (value == 4){
                    return "D级";
                }
                return "";
            }
        });
        bc_jgaqjd_counts.animateY(1200);
        bc_jgaqjd_counts.invalidate();
    }

    /**
     * Mirrors showJyxjgaqjd, but reads getWyzjy. It draws into the same chart, so whichever grade
     * chart was drawn last replaces the other.
     */
    private void showFjyxjgaqjd(){
        int aCount = resultStatisticAnalysisDataBean.getWyzjy().getAqjda();
        int bCount = resultStatisticAnalysisDataBean.getWyzjy().getAqjdb();
        int cCount = resultStatisticAnalysisDataBean.getWyzjy().getAqjdc();
        int dCount = resultStatisticAnalysisDataBean.getWyzjy().getAqjdd();

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // The entry text for grade A differs from the axis text. Only the formatter's "A级(安全)"
        // appears on the axis.
        yVals1.add(new BarEntry(1f, aCount,"A级(安全房屋)"));
        yVals1.add(new BarEntry(2f, bCount,"B级(基本安全)"));
        yVals1.add(new BarEntry(3f, cCount,"C级"));
        yVals1.add(new BarEntry(4f, dCount,"D级"));

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawValues(false);
        set1.setColors(
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_danger, null));

        BarData data = new BarData(set1);
        data.setValueFormatter(new ValueFormatter(){

            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        });
        data.setBarWidth(0.5f);

        bc_jgaqjd_counts.setData(data);

        XAxis xAxis = bc_jgaqjd_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(value == 1){
                    return "A级(安全)";
                }else if(value == 2){
                    return "B级(基本安全)";
                }else if(value == 3){
                    return "C级";
                }else if(value == 4){
                    return "D级";
                }
                return "";
            }
        });
        bc_jgaqjd_counts.animateY(1200);
        bc_jgaqjd_counts.invalidate();
    }

    /**
     * Draws a grouped bar chart of three business states. Each state has one bar for the one-state
     * counts and one for the two-or-more-state counts. It then lists the two house totals below
     * the chart. All values come from getYzjy.
     */
    @Override
    protected void showJjaqCount() {
        tv_jjaq.setText("经营安全");

        int qt = resultStatisticAnalysisDataBean.getYzjy().getZcjyyzyt();
        int qtfjj = resultStatisticAnalysisDataBean.getYzjy().getWzjyyzyt();
        int yqtfjj = resultStatisticAnalysisDataBean.getYzjy().getCfyjyyzytds();

        int lc = resultStatisticAnalysisDataBean.getYzjy().getZcjylzyt();
        int lcfjj = resultStatisticAnalysisDataBean.getYzjy().getWzjylzyt();
        int ylcfjj = resultStatisticAnalysisDataBean.getYzjy().getCfyjylzytds();

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // First data set: the one-state counts for the three groups at x = 1, 2 and 3.
        yVals1.add(new BarEntry(1f, qt,"正常经营1种状态"));
        yVals1.add(new BarEntry(2f, qtfjj,"无证经营1种状态"));
        yVals1.add(new BarEntry(3f, yqtfjj,"超范围经营1种状态"));

        BarDataSet set1 = new BarDataSet(yVals1, "");

        set1.setColors(
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));

        // Second data set: the two-or-more-state counts at the same x values. Grouping places each
        // one beside its partner from the first set.
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1f,lc,"正常经营2种以上状态"));
        yVals2.add(new BarEntry(2f,lcfjj,"无证经营2种以上状态"));
        yVals2.add(new BarEntry(3f,ylcfjj,"超范围经营2种以上状态"));
        BarDataSet set2 = new BarDataSet(yVals2, "");

        set2.setColors(
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));

        BarData data = new BarData(set1,set2);
        // clear drops the data from any earlier draw, so the new data is set and grouped fresh.
        bc_jjaq_pro.clear();
        bc_jjaq_pro.setData(data);

        // Bar width is set on the chart's data after setData and before the width-dependent group
        // maths below. getGroupWidth and groupBars both depend on this value.
        bc_jjaq_pro.getBarData().setBarWidth(0.40f);

        XAxis xAxis = bc_jjaq_pro.getXAxis();
        // Centred labels place each group's name in the middle of the group's span instead of at
        // its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(value == 1){
                    return "正常经营";
                }else if(value == 2){
                    return "无证经营";
                }else if(value == 3){
                    return "超范围经营";
                }
                return "";
            }
        });

        // The group width is (0.40 + 0.06) * 2 sets + 0.08 = 1.0. So the maximum is 1 + 1.0 * 3 =
        // 4, which fits exactly three groups spanning 1 to 2, 2 to 3 and 3 to 4.
        xAxis.setAxisMaximum(1 + bc_jjaq_pro.getBarData().getGroupWidth(0.08f, 0.06f) * 3);

        // groupBars needs data already on the chart, and its space values must match those passed
        // to getGroupWidth above, or the axis range and the bars drift apart.
        bc_jjaq_pro.groupBars(1, 0.08f, 0.06f);
        bc_jjaq_pro.animateY(1200);
        bc_jjaq_pro.invalidate();

        // Two summary rows with house totals from getYzjy. The third ListItem argument is passed
        // as a fixed string.
        ListItem item1 = new ListItem("1种经营状态",String.valueOf(resultStatisticAnalysisDataBean.getYzjy().getYzjyyt())+"栋","40%");
        ListItem item2 = new ListItem("2种以上经营状态",String.valueOf(resultStatisticAnalysisDataBean.getYzjy().getLzjyyt())+"栋","56%");

        List<ListItem> datas = new ArrayList<>();
        datas.add(item1);
        datas.add(item2);

        // Same full-width row layout override as the tables, for the list adapter's rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_jjstatus.setLayoutManager(layoutManager);
        DangerSurveyBaseStatisticFragment.ListAdapter listAdapter = new DangerSurveyBaseStatisticFragment.ListAdapter(datas,getContext());
        rl_jjstatus.setAdapter(listAdapter);

    }

    /**
     * Shows the geological-hazard headline and its completed-work table. The selector redraws the
     * pie chart pc_dzzh_pro from getYzjy for option 0 and from getWyzjy for option 1, and resets
     * the headline each time.
     */
    @Override
    protected void showDzzhCount() {
        tv_dzzhzz.setText("地质灾害核实、整治     初步判断:"+String.valueOf(resultStatisticAnalysisDataBean.getYzjy().getCpdzzhyhzs())+"栋");
        re_dzzh_select.setVisibility(View.VISIBLE);

        re_dzzh_select.initSelectData(dzzhSelects,(index ->{
            switch (index){
                case 0:
                    tv_dzzhzz.setText("地质灾害核实、整治     初步判断:"+String.valueOf(resultStatisticAnalysisDataBean.getYzjy().getCpdzzhyhzs())+"栋");
                    showJyxdzzhCount();
                    break;
                case 1:
                    tv_dzzhzz.setText("地质灾害核实、整治     初步判断:"+String.valueOf(resultStatisticAnalysisDataBean.getWyzjy().getCpdzzhyhzs())+"栋");
                    showFjyxdzzhCount();
                    break;
            }
        }));

        // Here the "已整治" row and the "整改小计" row both read getZs().getCpdzzhyzz(), so they always
        // show the same number. The last two rows are always "0个".
        List datas = new ArrayList<>();
        TableItem1 tableItem1 = null;
        tableItem1 = new TableItem1("已整治",resultStatisticAnalysisDataBean.getZs().getCpdzzhyzz()+"个");
        TableItem1 tableItem2 = null;
        tableItem2 = new TableItem1("整改小计",String.valueOf(resultStatisticAnalysisDataBean.getZs().getCpdzzhyzz())+"个");
        TableItem1 tableItem3 = null;
        tableItem3 = new TableItem1("工程措施",String.valueOf(0)+"个");
        TableItem1 tableItem4 = null;
        tableItem4 = new TableItem1("管理措施",String.valueOf(0)+"个");

        datas.add(tableItem1);
        datas.add(tableItem2);
        datas.add(tableItem3);
        datas.add(tableItem4);

        TableAdapter tableAdapter = new TableAdapter(datas,getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_dzzh_yzz_count.setLayoutManager(layoutManager);
        rl_dzzh_yzz_count.setAdapter(tableAdapter);
    }

    /**
     * Two-slice pie for getYzjy. As the code names them, yh holds getCpdzzhmyyhzs and takes the
     * "无隐患" slice, and my holds getCpdzzhyyhzs and takes the "有隐患" slice.
     */
    private void showJyxdzzhCount(){
        int yh = resultStatisticAnalysisDataBean.getYzjy().getCpdzzhmyyhzs();
        int my = resultStatisticAnalysisDataBean.getYzjy().getCpdzzhyyhzs();

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(yh,"无隐患"));
        entries.add(new PieEntry(my,"有隐患"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null)});

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);

        // The marker gets the getCpdzzhmyyhzs count, the same value as the "无隐患" slice.
        DzzhPieMarkView marker = new DzzhPieMarkView(getContext(),R.layout.custom_marker_view,resultStatisticAnalysisDataBean.getYzjy().getCpdzzhmyyhzs());
        marker.setChartView(pc_dzzh_pro);
        pc_dzzh_pro.setMarker(marker);
        // The centre shows my, the "有隐患" slice's count, above the label. For example, my = 12
        // gives "12" then "有隐患" on a new line.
        pc_dzzh_pro.setCenterText(my+"\n有隐患");
        pc_dzzh_pro.setCenterTextSize(20f);
        pc_dzzh_pro.setData(pieData);
        pc_dzzh_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_dzzh_pro.invalidate();
    }

    /**
     * Same pie for getWyzjy. The variables are read in the opposite order, but each one is still
     * mapped to the same getter and slice label as in showJyxdzzhCount.
     */
    private void showFjyxdzzhCount(){
        int my = resultStatisticAnalysisDataBean.getWyzjy().getCpdzzhyyhzs();
        int yh = resultStatisticAnalysisDataBean.getWyzjy().getCpdzzhmyyhzs();

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(yh,"无隐患"));
        entries.add(new PieEntry(my,"有隐患"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null)});

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);

        DzzhPieMarkView marker = new DzzhPieMarkView(getContext(),R.layout.custom_marker_view,resultStatisticAnalysisDataBean.getWyzjy().getCpdzzhmyyhzs());
        marker.setChartView(pc_dzzh_pro);
        pc_dzzh_pro.setMarker(marker);
        pc_dzzh_pro.setCenterText(my+"\n有隐患");
        pc_dzzh_pro.setCenterTextSize(20f);
        pc_dzzh_pro.setData(pieData);
        pc_dzzh_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_dzzh_pro.invalidate();
    }

    /**
     * Grouped bars for floor count. Group x=1 covers houses above three floors and x=2 covers
     * three floors and below. In each group one bar comes from getYzjy and one from getWyzjy. Each
     * of the four bars has its own colour.
     */
    @Override
    protected void shwoJzlcCount() {

        int sl = resultStatisticAnalysisDataBean.getYzjy().getScyszs();
        int fl = resultStatisticAnalysisDataBean.getYzjy().getScyxzs();

        int swl = resultStatisticAnalysisDataBean.getWyzjy().getScyszs();
        int sfl = resultStatisticAnalysisDataBean.getWyzjy().getScyxzs();

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Each set holds one section's two floor-count values. This way, groupBars puts the
        // getYzjy and getWyzjy bars side by side at each floor category.
        yVals1.add(new BarEntry(1f,sl,"3层以上经营性"));
        yVals1.add(new BarEntry(2f,fl,"3层及以下经营性"));

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),ResourcesCompat.getColor(getResources(), R.color.color_lc, null) });

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1f,swl,"3层以上非经营性"));
        yVals2.add(new BarEntry(2f,sfl,"3层及以下非经营性"));
        BarDataSet set2 = new BarDataSet(yVals2, "");
        set2.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_fjj, null),ResourcesCompat.getColor(getResources(), R.color.color_lcfjj, null) });

        // The data is cleared and set before the bar width and grouping are applied, for the same
        // reasons as in showJjaqCount.
        BarData data = new BarData(set1,set2);
        bc_jzlc_pro.clear();
        bc_jzlc_pro.setData(data);

        bc_jzlc_pro.getBarData().setBarWidth(0.4F);

        XAxis xAxis = bc_jzlc_pro.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(value == 1){
                    return "3层以上房屋";
                }else if(value == 2){
                    return "3层及以下房屋";
                }else if(value == 3){
                    return "超范围经营";
                }
                return "";
            }
        });
        // The group width is (0.4 + 0.06) * 2 + 0.08 = 1.0, so the axis runs from 1 to 3 and holds
        // the two floor-count groups.
        xAxis.setAxisMaximum(1 + bc_jzlc_pro.getBarData().getGroupWidth(0.08f, 0.06f) * 2);

        bc_jzlc_pro.groupBars(1, 0.08f, 0.06f);
        bc_jzlc_pro.animateY(1200);
        bc_jzlc_pro.invalidate();

        // Each summary row adds up both sections for one floor category. For example, sl = 4 and
        // swl = 6 give "10栋".
        ListItem item1 = new ListItem("3层以上房屋",String.valueOf(sl+swl)+"栋","40%");
        ListItem item2 = new ListItem("3层及以下房屋",String.valueOf(fl+sfl)+"栋","56%");

        List<ListItem> datas = new ArrayList<>();
        datas.add(item1);
        datas.add(item2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_jzlc_count.setLayoutManager(layoutManager);
        DangerSurveyBaseStatisticFragment.ListAdapter listAdapter = new DangerSurveyBaseStatisticFragment.ListAdapter(datas,getContext());
        rl_jzlc_count.setAdapter(listAdapter);
    }

    /**
     * Fills the rebuild list with three rows taken straight from getZs. There is no chart and no
     * selector here.
     */
    @Override
    protected void shwoGkjCount() {
        int yzg = resultStatisticAnalysisDataBean.getZs().getWggkjyzg();
        int gkj = resultStatisticAnalysisDataBean.getZs().getGkjzs();
        int wg = resultStatisticAnalysisDataBean.getZs().getWggkjds();

        ListItem item1 = new ListItem("已整改",String.valueOf(yzg)+"栋","40%");
        ListItem item2 = new ListItem("改扩建",String.valueOf(gkj)+"栋","45%");
        ListItem item3 = new ListItem("违规",String.valueOf(wg)+"栋","56%");

        List<ListItem> datas = new ArrayList<>();
        datas.add(item1);
        datas.add(item2);
        datas.add(item3);
        DangerSurveyBaseStatisticFragment.ListAdapter listAdapter = new DangerSurveyBaseStatisticFragment.ListAdapter(datas,getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_gkjqk_count.setLayoutManager(layoutManager);
        rl_gkjqk_count.setAdapter(listAdapter);
    }

    /**
     * Shows the fire-safety headline and table. The selector switches the headline and the pie
     * chart pc_xfaq_pro between getYzjy (option 0) and getWyzjy (option 1).
     */
    @Override
    protected void showXfaqCount() {
        tv_xfaq.setText("消防安全    初判隐患:"+resultStatisticAnalysisDataBean.getYzjy().getXfaqyh()+"栋");
        re_xfaq_select.setVisibility(View.VISIBLE);

        re_xfaq_select.initSelectData(xfaqSelects,(index ->{
            switch (index){
                case 0:
                    tv_xfaq.setText("消防安全    初判隐患:"+resultStatisticAnalysisDataBean.getYzjy().getXfaqyh()+"栋");
                    showJyxxfaqCount();
                    break;
                case 1:
                    tv_xfaq.setText("消防安全    初判隐患:"+resultStatisticAnalysisDataBean.getWyzjy().getXfaqyh()+"栋");
                    showFjyxxfaqCount();
                    break;
            }
        }));

        // Only "已整治" reads data, from getZs().getXfyqyzz(). The other three rows always show "0个".
        List datas = new ArrayList<>();
        TableItem1 tableItem1 = null;
        tableItem1 = new TableItem1("已整治",resultStatisticAnalysisDataBean.getZs().getXfyqyzz()+"个");
        TableItem1 tableItem2 = null;
        tableItem2 = new TableItem1("整改小计",String.valueOf(0)+"个");
        TableItem1 tableItem3 = null;
        tableItem3 = new TableItem1("工程措施",String.valueOf(0)+"个");
        TableItem1 tableItem4 = null;
        tableItem4 = new TableItem1("管理措施",String.valueOf(0)+"个");

        datas.add(tableItem1);
        datas.add(tableItem2);
        datas.add(tableItem3);
        datas.add(tableItem4);

        TableAdapter tableAdapter = new TableAdapter(datas,getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        rl_xfaq_count.setLayoutManager(layoutManager);
        rl_xfaq_count.setAdapter(tableAdapter);
    }

    /**
     * Pie of houses with and without a fire-safety hazard, from getYzjy. The two slices together
     * make the total used by the marker and the centre text.
     */
    private void showJyxxfaqCount(){
        int yh = resultStatisticAnalysisDataBean.getYzjy().getXfaqyhzs();
        int wyh = resultStatisticAnalysisDataBean.getYzjy().getMyxfaqyhzs();

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(yh,"有隐患"));
        entries.add(new PieEntry(wyh,"无隐患"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null)});

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);

        // The marker receives the sum of both slices, not either slice alone. For example, yh = 3
        // and wyh = 1 pass 4.
        MyPieMarkView markView = new MyPieMarkView(getContext(),R.layout.custom_marker_view,yh + wyh);
        markView.setChartView(pc_xfaq_pro);
        pc_xfaq_pro.setMarker(markView);
        // The centre text comes from transformPercent with the no-hazard count as the first
        // argument, the total as the second, and the pattern "0.00%". With yh = 3 and wyh = 1, it
        // is called with 1 and 4.
        pc_xfaq_pro.setCenterText(DataTransformUtil.transformPercent(wyh,yh + wyh,"0.00%")+"\n已完成");
        pc_xfaq_pro.setCenterTextSize(20f);
        pc_xfaq_pro.setData(pieData);
        pc_xfaq_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_xfaq_pro.invalidate();
    }

    /**
     * Same as showJyxxfaqCount but reads getWyzjy. Both draw into pc_xfaq_pro, so the last one
     * chosen is the one shown.
     */
    private void showFjyxxfaqCount(){
        int yh = resultStatisticAnalysisDataBean.getWyzjy().getXfaqyhzs();
        int wyh = resultStatisticAnalysisDataBean.getWyzjy().getMyxfaqyhzs();

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(yh,"有隐患"));
        entries.add(new PieEntry(wyh,"无隐患"));

        PieDataSet dataSet = new PieDataSet(entries,"");
        dataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null)});

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);

        MyPieMarkView markView = new MyPieMarkView(getContext(),R.layout.custom_marker_view,yh + wyh);
        markView.setChartView(pc_xfaq_pro);
        pc_xfaq_pro.setMarker(markView);
        pc_xfaq_pro.setCenterText(DataTransformUtil.transformPercent(wyh,yh + wyh,"0.00%")+"\n已完成");
        pc_xfaq_pro.setCenterTextSize(20f);
        pc_xfaq_pro.setData(pieData);
        pc_xfaq_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_xfaq_pro.invalidate();
    }

    /**
     * Only makes the illegal-land and illegal-building selector visible and wires it. Nothing here
     * draws bc_jshfhg_counts; the chart is drawn only from the callback.
     */
    @Override
    protected void showJshfhgCount() {
        re_jshfhg_select.setVisibility(View.VISIBLE);

        re_jshfhg_select.initSelectData(hfhgSelects,(index ->{
            switch (index){
                case 0:
                    showWfzdhfhgCount();
                    break;
                case 1:
                    showWfjshfhgCount();
                    break;
            }
        }));
    }

    /**
     * Grouped bars for illegal land use. Group x=1 holds the totals and group x=2 the rectified
     * counts. Each group has three bars: one from getZs, one from getYzjy and one from getWyzjy.
     */
    private void showWfzdhfhgCount() {
        int y1 = resultStatisticAnalysisDataBean.getZs().getWfzdzs();
        int y2 = resultStatisticAnalysisDataBean.getZs().getWfzdyzgzs();

        int  j1 = resultStatisticAnalysisDataBean.getYzjy().getWfzdzs();
        int j2 = resultStatisticAnalysisDataBean.getYzjy().getWfzdyzgzs();

        int f1 = resultStatisticAnalysisDataBean.getWyzjy().getWfzdzs();
        int f2 = resultStatisticAnalysisDataBean.getWyzjy().getWfzdyzgzs();

        // Both entries in a set get the same colour, so each colour marks one section across both
        // groups.
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        yVals1.add(new BarEntry(1f,y1,"违法占地总数"));
        yVals1.add(new BarEntry(2f,y2,"已整改总数"));
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors(new int[] { ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null) });

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1f,j1,"违法占地用作经营"));
        yVals2.add(new BarEntry(2f,j2,"已整改用作经营"));
        BarDataSet set2 = new BarDataSet(yVals2, "");
        set2.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null) });

        ArrayList<BarEntry> yVals3 = new ArrayList<>();
        yVals3.add(new BarEntry(1f,f1,"违法占地未用作经营"));
        yVals3.add(new BarEntry(2f,f2,"已整改未用作经营"));
        BarDataSet set3 = new BarDataSet(yVals3, "");
        set3.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null) });

        BarData data = new BarData(set1,set2,set3);
        bc_jshfhg_counts.clear();
        bc_jshfhg_counts.setData(data);

        // Three sets need narrower bars than the two-set charts to keep the group width at one
        // unit.
        bc_jshfhg_counts.getBarData().setBarWidth(0.27F);

        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(value == 1){
                    return "违法占地";
                }else if(value == 2){
                    return "已整改";
                }
                return "";
            }
        });
        // The group width is (0.27 + 0.04) * 3 + 0.07 = 1.0, so the axis runs from 1 to 3 for the
        // two groups.
        xAxis.setAxisMaximum(1 + bc_jshfhg_counts.getBarData().getGroupWidth(0.07f, 0.04f) * 2);

        bc_jshfhg_counts.groupBars(1, 0.07f, 0.04f);
        bc_jshfhg_counts.animateY(1200);
        bc_jshfhg_counts.invalidate();
    }

    /**
     * Same grouped layout as showWfzdhfhgCount, but for illegal-building counts. It shares
     * bc_jshfhg_counts, so it replaces the illegal-land chart.
     */
    private void showWfjshfhgCount(){
        int y1 = resultStatisticAnalysisDataBean.getZs().getWfjszs();
        int y2 = resultStatisticAnalysisDataBean.getZs().getWfjsyzgzs();

        int j1 = resultStatisticAnalysisDataBean.getYzjy().getWfjszs();
        int j2 = resultStatisticAnalysisDataBean.getYzjy().getWfjsyzgzs();

        int f1 = resultStatisticAnalysisDataBean.getWyzjy().getWfjszs();
        int f2 = resultStatisticAnalysisDataBean.getWyzjy().getWfjsyzgzs();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        yVals1.add(new BarEntry(1f,y1,"违法建设总数"));
        yVals1.add(new BarEntry(2f,y2,"已整改总数"));
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors(new int[] { ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null) });

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1f,j1,"违法建设用作经营"));
        yVals2.add(new BarEntry(2f,j2,"已整改用作经营"));
        BarDataSet set2 = new BarDataSet(yVals2, "");
        set2.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null) });

        ArrayList<BarEntry> yVals3 = new ArrayList<>();
        yVals3.add(new BarEntry(1f,f1,"违法建设未用作经营"));
        yVals3.add(new BarEntry(2f,f2,"已整改未用作经营"));
        BarDataSet set3 = new BarDataSet(yVals3, "");
        set3.setColors( new int[] { ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null) });

        BarData data = new BarData(set1,set2,set3);
        bc_jshfhg_counts.clear();
        bc_jshfhg_counts.setData(data);

        bc_jshfhg_counts.getBarData().setBarWidth(0.27F);

        XAxis xAxis = bc_jshfhg_counts.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                if(value == 1){
                    return "违法建设";
                }else if(value == 2){
                    return "已整改";
                }
                return "";
            }
        });
        xAxis.setAxisMaximum(1 + bc_jshfhg_counts.getBarData().getGroupWidth(0.07f, 0.04f) * 2);

        bc_jshfhg_counts.groupBars(1, 0.07f, 0.04f);
        bc_jshfhg_counts.animateY(1200);
        bc_jshfhg_counts.invalidate();
    }

    /**
     * Popup lines for the nine in-range bars, each giving the getYzjy count prefixed "经营性:". Entry
     * i belongs to the bar at x = i+1. Only the data.add calls feed the result.
     */
    private ArrayList<String> setYzjyCount(){
        ArrayList<String> data = new ArrayList<>();
        int s1 = resultStatisticAnalysisDataBean.getZs().getAzqqynzs();
        int s2 = resultStatisticAnalysisDataBean.getZs().getXxzbqynzs();
        int s3 = resultStatisticAnalysisDataBean.getZs().getJzzqynzs();
        int s4 = resultStatisticAnalysisDataBean.getZs().getSmsczbqynzs();
        int s5 = resultStatisticAnalysisDataBean.getZs().getYyzbqynzs();
        int s6 = resultStatisticAnalysisDataBean.getZs().getCzcqynzs();
        int s7 = resultStatisticAnalysisDataBean.getZs().getJzqynzs();
        int s8 = resultStatisticAnalysisDataBean.getZs().getCxjhbqynzs();
        int s9 = resultStatisticAnalysisDataBean.getZs().getQtqynzs();

        // Index 0 is getQtqynzs ("其他") and index 8 is getAzqqynzs ("拆迁安置区"), matching tempList in
        // showGhfwnProgress.
        data.add(0,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getQtqynzs());
        data.add(1,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getCxjhbqynzs());
        data.add(2,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getJzqynzs());
        data.add(3,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getCzcqynzs());
        data.add(4,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getYyzbqynzs());
        data.add(5,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getSmsczbqynzs());
        data.add(6,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getJzzqynzs());
        data.add(7,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getXxzbqynzs());
        data.add(8,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getAzqqynzs());

        return data;
    }

    /**
     * Non-business counterpart of setYzjyCount. It reads getWyzjy in the same nine-category order,
     * so both popup lists line up with the bars.
     */
    private ArrayList<String> setWyzjyCount(){
        ArrayList<String> data = new ArrayList<>();
        data.add(0,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getQtqynzs());
        data.add(1,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getCxjhbqynzs());
        data.add(2,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getJzqynzs());
        data.add(3,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getCzcqynzs());
        data.add(4,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getYyzbqynzs());
        data.add(5,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getSmsczbqynzs());
        data.add(6,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getJzzqynzs());
        data.add(7,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getXxzbqynzs());
        data.add(8,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getAzqqynzs());
        return data;
    }

    /**
     * Popup lines for the five out-of-range bars from getYzjy. The order (其他, 医院周边, 学校周边, 安置区,
     * 农村居民点) matches x = 1 to 5 in showGhfwwProgress.
     */
    private ArrayList<String> setYzjywCount(){
        ArrayList<String> data = new ArrayList<>();
        data.add(0,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getQtqywzs());
        data.add(1,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getYyzbqywzs());
        data.add(2,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getXxzbqywzs());
        data.add(3,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getAzqqywzs());
        data.add(4,"经营性:"+resultStatisticAnalysisDataBean.getYzjy().getNcjmdqywzs());

        return data;
    }

    /**
     * Non-business counterpart of setYzjywCount, reading getWyzjy in the same five-category order.
     */
    private ArrayList<String> setWyzjywCount(){
        ArrayList<String> data = new ArrayList<>();
        data.add(0,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getQtqywzs());
        data.add(1,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getYyzbqywzs());
        data.add(2,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getXxzbqywzs());
        data.add(3,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getAzqqywzs());
        data.add(4,"非经营性:"+resultStatisticAnalysisDataBean.getWyzjy().getNcjmdqywzs());
        return data;
    }

    /**
     * Binds TableItem1 rows to a two-column row layout. It keeps the list it is given and displays
     * it without copying. It is an inner class, so each instance holds a reference to the
     * fragment.
     */
    class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder>{

        List<TableItem1> datas;
        Context context;

        public TableAdapter(List<TableItem1> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public TableAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root gives the row no layout params. The overridden
            // generateDefaultLayoutParams in each layout manager supplies full width.
            View view = View.inflate(context, R.layout.result_statistic_item_table,null);
            return new TableAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The type column is written only when non-empty. An empty type leaves the text view
            // with whatever it already shows. The count column is always written.
            if(!TextUtils.isEmpty(datas.get(position).getType())){
                holder.type.setText(datas.get(position).getType());
            }
            holder.yzz.setText(datas.get(position).getYzz());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds the two text views looked up once per row view, so binding does not repeat the
         * findViewById lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView type;
            TextView yzz;

            public MyViewHolder(View itemView) {
                super(itemView);
                type = (TextView) itemView.findViewById(R.id.tv_type);
                yzz = (TextView) itemView.findViewById(R.id.tv_yzz);
            }
        }
    }
}
