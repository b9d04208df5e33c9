/*
 * Base fragment for the danger-house survey statistics screens: it inflates one shared layout,
 * binds its charts, cards and lists, and loads data once the page is both visible and has a view.
 * onViewCreated calls initArguments, then initView, then initData if the page is already visible;
 * otherwise setUserVisibleHint starts initData later, and isDataInit keeps it to one load per
 * view. getYhpcStatisticAnalysisData fetches the parent region list and the statistics together,
 * stores each section of the result in the protected fields, fills in area names on progressData,
 * and then calls showData. showData runs four overridable drawing hooks and puts an empty chart
 * where one of the last three fails. Subclasses supply the arguments, the data trigger and the
 * drawing; the two adapters render table and list rows.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.statistics.view.EChart;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.ListItem;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.model.TableItem;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.view.CustomCheckView;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类是统计分析界面的Fragment基类
 */

public abstract class DangerSurveyEchartBaseStatisticFragment extends Fragment {

    protected String taskType;

    /**
     * Copied from the response's getZfws value on each successful load and stays 0 until then.
     */
    protected int fwzs;

    //片区片区统计数据
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;
    /**
     * Set only from a successful statistics response; a failed load leaves the previous values in
     * place.
     */
    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;
    protected DangerStatisticAnalysisDataBean.ClassifyData classifyData;

    //组织机构地域等级和区域编码
    protected OrgRankBean orgRankBean;


    /**
     * Each of these section objects is copied from the last successful statistics response and is
     * read by subclass drawing code after showData is called.
     */
    protected DangerStatisticAnalysisDataBean.Pcjd pcjd;
    protected DangerStatisticAnalysisDataBean.Wtsjhsqk wtsjhsqk;
    protected DangerStatisticAnalysisDataBean.Ydc ydc;
    protected DangerStatisticAnalysisDataBean.Pczfwzt pczfwzt;

    protected DangerStatisticAnalysisDataBean.Fjjxzjccc fjjxzjccc;
    protected DangerStatisticAnalysisDataBean.Jjxzjccc jjxzjccc;
    protected DangerStatisticAnalysisDataBean.Zlfc zlfc;
    protected DangerStatisticAnalysisDataBean.Yhfwjd yhfwjd;

    protected DangerStatisticAnalysisDataBean.Sjchqk sjchqk;
    protected DangerStatisticAnalysisDataBean.Xjfcqk xjfcqk;
    protected DangerStatisticAnalysisDataBean.Cpcqk cpcqk ;

    protected DangerStatisticAnalysisDataBean.Xzpcqk xzpcqk ;
    protected DangerStatisticAnalysisDataBean.Kpqk kpqk;
    protected DangerStatisticAnalysisDataBean.Cqrzc cqrzc ;

    protected DangerStatisticAnalysisDataBean.Ztjd ztjd;
    protected DangerStatisticAnalysisDataBean.Gzcg gzcg;

    /**
     * The view references from here on are assigned in initView from the layout inflated in
     * onCreateView, so they are null until onViewCreated has run.
     */
    protected TextView iv_count1;
    protected TextView iv_count2;
    protected TextView iv_count3;
    protected TextView iv_count4;

    protected TextView tv_completed1;
    protected TextView tv_completed2;
    protected TextView tv_pass1;
    protected TextView tv_pass2;
    protected LinearLayout ll_pass_label1;
    protected LinearLayout ll_pass_label2;


    protected TextView tv_main_label;
    protected TextView tv_main_label1;
    protected TextView tv_main_label2;
    protected TextView tv_main_label3;

    protected TextView tv_count_label;
    protected TextView tv_length_label;
    protected TextView tv_total_count_label;
    protected TextView tv_total_count;

    protected TextView tv_card1_topcount;
    protected TextView tv_card1_bottomcount;
    protected TextView tv_card2_topcount;
    protected TextView tv_card2_bottomcount;
    protected TextView tv_card3_topcount;
    protected TextView tv_card3_bottomcount;
    protected TextView tv_card4_topcount;
    protected TextView tv_card4_bottomcount;
    protected TextView tv_card5_topcount;
    protected TextView tv_card5_bottomcount;
    protected TextView tv_card6_topcount;
    protected TextView tv_card6_bottomcount;
    protected TextView tv_card7_topcount;
    protected TextView tv_card7_bottomcount;
    protected TextView tv_card8_topcount;
    protected TextView tv_card8_bottomcount;
    protected LinearLayout ll_card_total1;
    protected LinearLayout ll_card_total2;
    protected LinearLayout ll_card_total3;

    protected LinearLayout ll_card_sj_total;
    protected TextView tv_card1_sj_top_count;
    protected TextView tv_card1_sj_bottom_count;
    protected TextView tv_card2_sj_top_count;
    protected TextView tv_card2_sj_bottom_count;
    protected ImageView ic_arrow1;
    protected ImageView ic_arrow2;
    protected ImageView ic_arrow3;
    protected ImageView ic_arrow4;
    protected ImageView ic_arrow5;


    protected LinearLayout mPic;
    protected RecyclerView mRecyclerView;
    protected RecyclerView mRecyclerView1;
    protected RecyclerView mRecyclerView2;

    /**
     * Selection controls for the optional statistics shown in the count and volume sections.
     */
    protected CustomCheckView re_count_select;
    protected CustomCheckView re_length_select;

    /**
     * EChart instances for the main pie, count bar, task progress and length bar sections.
     */
    protected EChart pc_pro_pie1 ;
    protected EChart bc_pro_counts ;
    protected EChart hb_task_progress ;
    protected EChart bc_pro_length ;
    protected EChart pieChart1 ;

    /**
     * These five charts are only bound through their helper methods at organisation level "1", but
     * initView also looks them up directly for every level.
     */
    protected EChart pc_pro_pie2;
    protected EChart bc_pro_bar3;
    protected EChart bc_pro_bar4;
    protected EChart pc_pro_pie5;

    /**
     * Table list; rows of this kind are drawn by TableAdapter.
     */
    protected RecyclerView mTable;

    protected LinearLayout mTaskProgress;
    /**
     * Included scrolling section that belongs with the task progress area.
     */
    protected ScrollView mInclude;
    protected EChart pc_all_pro;

    protected ImageView iv_image1;
    protected ImageView iv_image2;
    protected ImageView iv_image3;
    protected ImageView iv_image4;
    protected ImageView iv_status;
    protected ImageView iv_status1;
    protected ImageView iv_status2;
    protected ImageView iv_status3;
    protected ImageView iv_status4;
    protected ImageView iv_status5;

    protected TextView tv_process_title;
    protected TextView tv_process_title1;
    protected TextView tv_process_title2;
    protected TextView tv_process_title3;
    protected TextView tv_process_title4;
    protected TextView tv_process_title5;


    protected EChart pc_all_pro1;
    protected EChart pc_all_pro2;
    /**
     * The only MPAndroidChart PieChart here; the others are EChart views. initPieChart fully
     * configures it.
     */
    protected PieChart pc_all_pro3;
    protected SurveyStatisticRepository mRepository;
    /**
     * Starts empty. A load names only the entries already present when the region list arrives,
     * matching them by area code.
     */
    protected List<SurveyProgressBean> progressData = new ArrayList<>();
    protected boolean isDataInit = false;  // 标识数据是否已经初始化
    /**
     * Mirrors the latest visibility hint so onViewCreated can start the load if the hint came
     * before the view existed.
     */
    protected boolean isVisibleToUser = false;

    /**
     * Holds the statistics request subscription so onDestroy can dispose it.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Only inflates the shared layout; all view lookups happen in initView, called from
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.danger_fragment_survey_echart_base_statistic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A fresh repository is made each time the view is created, before initData can use it.
        mRepository = new SurveyStatisticRepository();
        // Must run before initView, because initView reads orgRankBean.getOrgRankLevel() and fails
        // if orgRankBean is still null.
        initArguments();
        initView(view);
        // Data can be started from two places: here, when the page was already marked visible
        // before its view existed, or later from setUserVisibleHint. isDataInit makes sure
        // initData runs at most once per view. The flag is reset in onDestroyView, so recreating
        // the view reloads the data.
        if (!isDataInit && isVisibleToUser){
            //初始化数据
            initData();
            isDataInit = true;
        }
    }

    /**
     * Subclass hook for reading arguments and setting state such as orgRankBean and taskType;
     * onViewCreated calls it before any view is bound.
     */
    protected abstract void initArguments();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 必须要检查 isResumed() ，否则无法保证 Fragment 已经被创建好了
        // 也就是说，如果不检查就会出现 NPE
        this.isVisibleToUser = isVisibleToUser;
        // When the page becomes visible before the fragment is resumed, only the flag is stored,
        // and onViewCreated uses it to start the load.
        if (!isDataInit && isVisibleToUser && isResumed()) {
            initData();
            isDataInit = true;
        }
    }

    /**
     * Subclass hook that starts loading. It is called at most once per view, only once the page is
     * visible and has a view.
     */
    protected abstract void initData();

    /**
     * Sends two requests scoped to orgRankBean and combines their results: the parent regions of
     * the organisation's area code and the statistics for its level and region fields. On success
     * it stores every section and calls showData.
     */
    protected void getYhpcStatisticAnalysisData() {
        Map<String, String> yhpcMap = new HashMap<>();
        //组织机构等级
        yhpcMap.put("level", orgRankBean.getGroupLevel());
        yhpcMap.put("province", orgRankBean.getProvince());
        yhpcMap.put("city", orgRankBean.getCity());
        yhpcMap.put("xzqdm", orgRankBean.getXzqdm());
        yhpcMap.put("town", orgRankBean.getTown());
        yhpcMap.put("village", orgRankBean.getVillage());

        Map<String,String> pMap = new HashMap<>();
        // The region request only needs the organisation's area code.
        pMap.put("regionId",orgRankBean.getOrgRankAreacode());

        // The non-cancelable dialog is closed in both the success and the error consumer.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);
        // zip waits until both requests have emitted and pairs their results. If either request
        // fails, only the error consumer runs, so partial data is never shown.
        Disposable getYhpcStatisticAnalysisData = Observable.zip(
                mRepository.getParentRegionList(pMap),mRepository.getYhpcStatisticAnalysisData(yhpcMap),
                new BiFunction<ApiResult, ApiResult, Object[]>() {

                    @Override
                    public Object[] apply(ApiResult apiResult, ApiResult dangerStatisticAnalysisDataBeanApiResult) throws Exception {
                        // The two results are passed on as a two-element array: index 0 is the
                        // region list and index 1 is the statistics.
                        return new Object[]{apiResult, dangerStatisticAnalysisDataBeanApiResult};
                    }
                })
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] objects) throws Exception {
                        ProgressDialogUtil.dismissAll();
                        //null 处理方式
                        ApiResult<List<RegionBean>> rs0 = objects[0] == null ? new ApiResult<List<RegionBean>>() : (ApiResult<List<RegionBean>>) objects[0];
                        ApiResult<DangerStatisticAnalysisDataBean> rs1 = objects[1] == null ? new ApiResult<DangerStatisticAnalysisDataBean>() : (ApiResult<DangerStatisticAnalysisDataBean>) objects[1];
                        // Defaults to an empty list, so a failed region request means no names are
                        // matched but the statistics are still shown.
                        List<RegionBean> regionBeanList = new ArrayList<>();
                        if(rs0.isSuccess()){
                            regionBeanList = rs0.getData();
                        }
                        // Only the statistics result decides whether anything is shown; a failed
                        // region request alone never blocks the display.
                        if (rs1.isSuccess()) {
                            groupStatisticDataList = rs1.getData().getGroupStatisticData();
                            curCountBean = rs1.getData().getCurCount();
                            classifyData = rs1.getData().getClassifyData();

                            fwzs = rs1.getData().getZfws();
                            pcjd = rs1.getData().getPcjd();
                            ydc = rs1.getData().getYdc();
                            wtsjhsqk = rs1.getData().getWtsjhsqk();
                            pczfwzt = rs1.getData().getPczfwzt();
                            fjjxzjccc = rs1.getData().getFjjxzjccc();
                            jjxzjccc = rs1.getData().getJjxzjccc();
                            zlfc = rs1.getData().getZlfc();
                            yhfwjd = rs1.getData().getYhfwjd();
                            sjchqk = rs1.getData().getSjchqk();
                            xjfcqk = rs1.getData().getXjfcqk();
                            cpcqk = rs1.getData().getCpcqk();

                            xzpcqk = rs1.getData().getXzpcqk();
                            kpqk = rs1.getData().getKpqk();
                            cqrzc = rs1.getData().getCqrzc();

                            ztjd = rs1.getData().getZtjd();
                            gzcg = rs1.getData().getGzcg();

                            // Each region is compared against each progress entry. For example, a
                            // region whose number is X renames every progress entry with area code
                            // X; if two regions share X, the later one in the list wins.
                            for (RegionBean rb:regionBeanList){
                                for (SurveyProgressBean pb:progressData){
                                    if (rb.getRegionNum().equals(pb.getAreacode())){
                                        pb.setAreaName(rb.getRegionName());
                                    }
                                }
                            }
                            // Called only after every section field has been assigned, because the
                            // drawing hooks read those fields.
                            showData();
                        } else {
                            ToastUtils.show("获取统计数据为空");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Closes the dialog first so it does not stay on screen after a network or
                        // parsing failure.
                        ProgressDialogUtil.dismissAll();
                        error.printStackTrace();
                        ToastUtils.show("获取统计信息失败");
                    }
                });

        // Adding the subscription lets onDestroy dispose it if the fragment goes away while the
        // requests are still running.
        compositeDisposable.add(getYhpcStatisticAnalysisData);
    }

    /**
     * Binds every chart, card, label and list from the inflated view. Charts get only minimal
     * setup here; showData and the subclass hooks fill them.
     */
    protected void initView(View v) {
        initPieChart(v);//饼状图
        initCountBarChart(v);//数量柱状图
        initLengthBarChart(v);//体积柱状图
        initTaskHorizontalBarChart(v);//任务列表横坐标柱状图
        // The extra chart lookups depend on the organisation level string being exactly "1"; the
        // same five fields are still assigned further below for every level.
        if(orgRankBean.getOrgRankLevel().equals("1")){
            initCPieChart(v);
            initXzPieChart(v);
            initXjBarChart(v);
            initSjBarChart(v);
            initSjPieChart(v);
        }

        //可选统计信息选择
        re_count_select = v.findViewById(R.id.re_count_select);
        re_length_select = v.findViewById(R.id.re_length_select);

        // 核实数量/体积 选择框
        tv_count_label = v.findViewById(R.id.tv_count_label);
        tv_length_label = v.findViewById(R.id.tv_length_label);

        tv_main_label = v.findViewById(R.id.tv_main_label);
        tv_main_label1 = v.findViewById(R.id.tv_main_label1);
        tv_main_label2 = v.findViewById(R.id.tv_main_label2);
        tv_main_label3 = v.findViewById(R.id.tv_main_label3);

        tv_total_count_label = v.findViewById(R.id.tv_total_count_label);
        tv_total_count = v.findViewById(R.id.tv_total_count);
        //图片
        mPic = v.findViewById(R.id.ll_pic);

        //列表
        mRecyclerView = v.findViewById(R.id.rl_list);
        mRecyclerView1 = v.findViewById(R.id.rl_list1);
        mRecyclerView2 = v.findViewById(R.id.rl_list2);

        //表格
        mTable = v.findViewById(R.id.rl_table);

        //任务进度
        mTaskProgress = v.findViewById(R.id.ll_task_progress);
        mInclude = v.findViewById(R.id.ll_include);

        ll_pass_label1 = v.findViewById(R.id.ll_pass_label1);
        ll_pass_label2 = v.findViewById(R.id.ll_pass_label2);
        tv_completed1 = v.findViewById(R.id.tv_completed1);
        tv_completed2 = v.findViewById(R.id.tv_completed2);

        tv_pass1 = v.findViewById(R.id.tv_pass1);
        tv_pass2 = v.findViewById(R.id.tv_pass2);

        // Despite the iv_ prefix, these four are TextViews.
        iv_count1 = v.findViewById(R.id.iv_count1);
        iv_count2 = v.findViewById(R.id.iv_count2);
        iv_count3 = v.findViewById(R.id.iv_count3);
        iv_count4 = v.findViewById(R.id.iv_count4);


        pc_pro_pie1 = v.findViewById(R.id.pc_pro_pie1);
        pc_pro_pie2 = v.findViewById(R.id.pc_pro_pie2);
        bc_pro_bar3 = v.findViewById(R.id.bc_pro_bar3);
        bc_pro_bar4 = v.findViewById(R.id.bc_pro_bar4);
        pc_pro_pie5 = v.findViewById(R.id.pc_pro_pie5);


        iv_image1 =  v.findViewById(R.id.iv_image1);
        iv_image2 =  v.findViewById(R.id.iv_image2);
        iv_image3 =  v.findViewById(R.id.iv_image3);
        iv_image4 =  v.findViewById(R.id.iv_image4);
        // The status icons have ids of the form icon_status, which differ from their field names.
        iv_status = v.findViewById(R.id.icon_status);
        iv_status1 = v.findViewById(R.id.icon_status1);
        iv_status2 = v.findViewById(R.id.icon_status2);
        iv_status3 = v.findViewById(R.id.icon_status3);
        iv_status4 = v.findViewById(R.id.icon_status4);
        iv_status5 = v.findViewById(R.id.icon_status5);


        tv_process_title = v.findViewById(R.id.tv_process_title);
        tv_process_title1 = v.findViewById(R.id.tv_process_title1);
        tv_process_title2 = v.findViewById(R.id.tv_process_title2);
        tv_process_title3 = v.findViewById(R.id.tv_process_title3);
        tv_process_title4 = v.findViewById(R.id.tv_process_title4);
        tv_process_title5 = v.findViewById(R.id.tv_process_title5);

        // The three total-card containers, followed by the top and bottom counts of eight cards,
        // each looked up by its card id.
        ll_card_total1 = v.findViewById(R.id.card_total1);
        ll_card_total2 = v.findViewById(R.id.card_total2);
        ll_card_total3 = v.findViewById(R.id.card_total3);

        tv_card1_topcount = v.findViewById(R.id.card1_top_count);
        tv_card1_bottomcount = v.findViewById(R.id.card1_bottom_count);

        tv_card2_topcount = v.findViewById(R.id.card2_top_count);
        tv_card2_bottomcount = v.findViewById(R.id.card2_bottom_count);

        tv_card3_topcount = v.findViewById(R.id.card3_top_count);
        tv_card3_bottomcount = v.findViewById(R.id.card3_bottom_count);

        tv_card4_topcount = v.findViewById(R.id.card4_top_count);
        tv_card4_bottomcount = v.findViewById(R.id.card4_bottom_count);

        tv_card5_topcount = v.findViewById(R.id.card5_top_count);
        tv_card5_bottomcount = v.findViewById(R.id.card5_bottom_count);

        tv_card6_topcount = v.findViewById(R.id.card6_top_count);
        tv_card6_bottomcount = v.findViewById(R.id.card6_bottom_count);

        tv_card7_topcount = v.findViewById(R.id.card7_top_count);
        tv_card7_bottomcount = v.findViewById(R.id.card7_bottom_count);

        tv_card8_topcount = v.findViewById(R.id.card8_top_count);
        tv_card8_bottomcount = v.findViewById(R.id.card8_bottom_count);

        ic_arrow1 = v.findViewById(R.id.ic_arrow1);
        ic_arrow2 = v.findViewById(R.id.ic_arrow2);
        ic_arrow3 = v.findViewById(R.id.ic_arrow3);
        ic_arrow4 = v.findViewById(R.id.ic_arrow4);
        ic_arrow5 = v.findViewById(R.id.ic_arrow5);

        // The separate card group with its own two cards, each with a top and a bottom count.
        ll_card_sj_total = v.findViewById(R.id.card_sj_total);
        tv_card1_sj_top_count = v.findViewById(R.id.card1_sj_top_count);
        tv_card1_sj_bottom_count = v.findViewById(R.id.card1_sj_bottom_count);
        tv_card2_sj_top_count = v.findViewById(R.id.card2_sj_top_count);
        tv_card2_sj_bottom_count = v.findViewById(R.id.card2_sj_bottom_count);

    }

    /**
     * Binds the four overall pie views and configures only pc_all_pro3, the MPAndroidChart
     * PieChart, as a static ring chart.
     */
    private void initPieChart(View v) {
        pc_all_pro = v.findViewById(R.id.pc_all_pro);
        pc_all_pro1 = v.findViewById(R.id.pc_all_pro1);
        pc_all_pro2 = v.findViewById(R.id.pc_all_pro2);
        pc_all_pro3 = v.findViewById(R.id.pc_all_pro3);

        // Rotation is off, and the values are drawn as percentages of the total instead of raw
        // counts.
        pc_all_pro3.setRotationEnabled(false);
        pc_all_pro3.setUsePercentValues(true);
        // The description text and the slice labels are hidden, so slices are identified only
        // through the legend.
        pc_all_pro3.getDescription().setEnabled(false);
        pc_all_pro3.setDrawEntryLabels(false);
        // Both radii are percentages of the pie radius. A 69 ring around a 66 hole leaves a thin
        // translucent band at the hole's edge.
        pc_all_pro3.setHoleRadius(66f);//半径
        pc_all_pro3.setTransparentCircleRadius(69f);//半径

        // Extra padding in left, top, right, bottom order, with more room at the top.
        pc_all_pro3.setExtraOffsets(10f, 20f, 10f, 10f);

        // The legend sits below the chart at the left, laid out horizontally outside the drawing
        // area, with 12-unit square markers and text.
        Legend legend = pc_all_pro3.getLegend();
        //设置显示的位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12);
        legend.setTextSize(12);
    }

    /**
     * This helper and the ones below only look up a chart view; no chart options are set.
     */
    private void initCountBarChart(View v) {
        bc_pro_counts = v.findViewById(R.id.bc_pro_counts);
    }

    private void initLengthBarChart(View v) {
        bc_pro_length = v.findViewById(R.id.bc_pro_length);
    }

    private void initTaskHorizontalBarChart(View v) {
        hb_task_progress = v.findViewById(R.id.hb_task_progress);
    }
    private void initCPieChart(View v) {
        pc_pro_pie1 = v.findViewById(R.id.pc_pro_pie1);
    }
    private void initXzPieChart(View v) {
        pc_pro_pie2 = v.findViewById(R.id.pc_pro_pie2);
    }

    private void initSjPieChart(View v) {
        pc_pro_pie5 = v.findViewById(R.id.pc_pro_pie5);
    }

    private void initSjBarChart(View v) {
        bc_pro_bar4 = v.findViewById(R.id.bc_pro_bar4);
    }

    private void initXjBarChart(View v) {
        bc_pro_bar3 = v.findViewById(R.id.bc_pro_bar3);
    }


    /**
     * Runs the drawing hooks in order. Only showMainProgress is unguarded, so an exception there
     * stops the remaining sections. Each later section fails on its own, without stopping the
     * next.
     */
    protected void showData() {
        showMainProgress();
        try {
            showCountProgress();
        } catch (Exception e) {
            e.printStackTrace();
            // If the count section throws, the total is shown as zero and the count chart is
            // emptied with the createYinhuanChart15 option.
            tv_total_count.setText("核实总数量:0栋");
            setEmptyChart(bc_pro_counts,"createYinhuanChart15");
        }

        try {
            showMjOrLenProgress();
        } catch (Exception e) {
            e.printStackTrace();
            // The length chart uses the same empty option name as the count chart.
            setEmptyChart(bc_pro_length,"createYinhuanChart15");
        }

        try {
            showTaskProgress();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for the task section: the total text is set to "0" only if no section has
            // written it, and the task chart is emptied.
            if (TextUtils.isEmpty(tv_total_count.getText())) {
                tv_total_count.setText("0");
            }
            // The task chart is emptied with its own option name, createYinhuanChart13.
            setEmptyChart(hb_task_progress,"createYinhuanChart13");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next onViewCreated with a visible page load the data again,
        // because the new views start empty.
        isDataInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the pending request but keeps the container usable; the dialog is also
        // closed in case a request was still running.
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }

    /**
     * 设置主体任务进度
     */
    protected void showMainProgress() {

    }

    /**
     * 设置核实数量/体积统计
     */
    protected void showCountProgress() {

    }

    /**
     * 设置面积或长度统计
     */

    protected void showMjOrLenProgress() {

    }

    /**
     * 任务进度
     */
    protected void showTaskProgress() {

    }

    /*表格*/
    class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder> {
        /**
         * Starts as an empty list, so getItemCount returns 0 until data is supplied.
         */
        public List<TableItem> datas = new ArrayList<>();
        Context context;

        /**
         * Use setData afterwards to supply rows.
         */
        public TableAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps a reference to the caller's list; later changes to it show up on the next bind.
         */
        public TableAdapter(List<TableItem> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        /**
         * Only swaps the list reference and does not notify the RecyclerView of any change.
         */
        public void setData(List<TableItem> datas) {
            this.datas = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates without a parent view; the holder binds the four text cells.
            View view = View.inflate(context, R.layout.danger_statistic_item_table, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // The type text is written only when non-empty; otherwise the view is cleared.
            if (!TextUtils.isEmpty(datas.get(i).getType())) {
                myViewHolder.type.setText(datas.get(i).getType());
            } else {
                myViewHolder.type.setText("");
            }
            // The other three cells are set directly from the item.
            myViewHolder.history.setText(datas.get(i).getHistory());
            myViewHolder.pcz.setText(datas.get(i).getPcz());
            myViewHolder.wpc.setText(datas.get(i).getWpc());
        }

        @Override
        public int getItemCount() {
            // Row count follows the current list; datas must not be null.
            return datas.size();
        }

        /**
         * Caches the four cell views so binding avoids repeated lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView type;
            TextView history;
            TextView pcz;
            TextView wpc;

            public MyViewHolder(View v) {
                super(v);
                type = (TextView) v.findViewById(R.id.tv_type);
                history = (TextView) v.findViewById(R.id.tv_history);
                pcz = (TextView) v.findViewById(R.id.tv_pcz);
                wpc = (TextView) v.findViewById(R.id.tv_wpc);
            }
        }
    }

    /*列表*/
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        /**
         * Being a static nested class, ListAdapter keeps no reference to the fragment, only to the
         * supplied list and context.
         */
        List<ListItem> datas;
        Context context;

        public ListAdapter(List<ListItem> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(context, R.layout.danger_statistic_item_list, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // The default icon is set first on every bind, because recycled holders would
            // otherwise keep the previous row's icon when no keyword matches.
            myViewHolder.image.setImageResource(R.drawable.filepicker_ic_document_box);
            // An empty count is shown as "0" instead of a blank cell.
            if (!TextUtils.isEmpty(datas.get(i).getNum())) {
                myViewHolder.num.setText(datas.get(i).getNum());
            } else {
                myViewHolder.num.setText("0");
            }
            myViewHolder.name.setText(datas.get(i).getName());

            // The keyword checks run in sequence, so a later match replaces an earlier icon. For
            // example, a name containing both "未" and "中" ends up with the pcz icon.
            if (datas.get(i).getName().contains("未") || datas.get(i).getName().contains("违规")) { //未
                myViewHolder.image.setImageResource(R.drawable.wpc);
            }
            if (datas.get(i).getName().contains("已") || datas.get(i).getName().contains("1种")|| datas.get(i).getName().contains("以下")) { //已
                myViewHolder.image.setImageResource(R.drawable.ypc);
            }
            if (datas.get(i).getName().contains("中") || datas.get(i).getName().contains("2种") || datas.get(i).getName().contains("改扩建")|| datas.get(i).getName().contains("以上")) { //中
                myViewHolder.image.setImageResource(R.drawable.pcz);
            }
        }

        @Override
        public int getItemCount() {
            // Reads datas directly, so the list passed to the constructor must not be null.
            return datas.size();
        }

        /**
         * Holds the name, count and icon views of one list row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView num;
            ImageView image;

            public MyViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.tv_name);
                num = (TextView) v.findViewById(R.id.tv_num);
                image = (ImageView) v.findViewById(R.id.iv_image);
            }
        }
    }

    /**
     * Resets a chart by passing null for every data argument and only the option name string; the
     * callers pass createYinhuanChart15 or createYinhuanChart13.
     */
    protected void setEmptyChart(EChart eChart,String optionJson){
        eChart.setYinhuanData(null,null,null,null,optionJson,null);
    }

}
