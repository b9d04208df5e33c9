/*
 * Shows survey result statistics for one administrative area as a set of sections, each made of
 * count and percentage texts plus an EChart, all fed from one map of named Long counts fetched
 * through SurveyStatisticRepository. The area comes from the OrgRankBean in the fragment
 * arguments, or from the public initData overload that takes area codes. On a successful response
 * the map is cached in mStatisticData and setData fills every section. A single click listener
 * then switches a section's scope or view by updating a mode field and redrawing only that section
 * from the cached map, with no new request. getField turns a missing key, or a missing map, into
 * zero, and the request subscriptions live in a CompositeDisposable that onDestroy clears.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.statistics.view.EChart;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.hjq.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * All section state lives in plain instance fields, so when the framework recreates the fragment
 * every mode returns to its initial value and onViewCreated fetches the data again.
 */
public class ResultStatisticFragment extends Fragment{

    /**
     * Holds every request subscription so onDestroy can dispose them together; it is created in
     * the constructor, so it exists before either initData runs.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Set in onCreateView before initView, which finds every view through it; setP3 and setP3_1
     * also use it to reach a view that has no field of its own.
     */
    private View rootView;

    /**
     * p1 views: the total, two counts with their share of the total, two more counts, three
     * containers that switch the zoning chart between its fwn, combined and fww series, and that
     * chart.
     */
    private TextView tv_p1_count1;
    private TextView tv_p1_count2;
    private TextView tv_p1_percent2;
    private TextView tv_p1_count3;
    private TextView tv_p1_percent3;
    private TextView tv_p1_count4;
    private TextView tv_p1_count5;
    private View btn_p1_container1;
    private View btn_p1_container2;
    private View btn_p1_container3;
    private EChart echart_p1;

    /**
     * p2 views: three scope buttons, two containers that flip isFwaqyh, count and percent texts,
     * the hazard-type chart echart_p2_1, and echart_p2_2, whose content the gccs, glcs and wfjscc
     * buttons choose.
     */
    private View btn_p2_tips1;
    private View btn_p2_jyx;
    private View btn_p2_qbfw;
    private View btn_p2_fjyx;
    private TextView tv_p2_count1;
    private TextView tv_p2_percent1;
    private TextView tv_p2_count2;
    private TextView tv_p2_count3;
    private TextView tv_p2_percent2;
    private EChart echart_p2_1;
    private EChart echart_p2_2;
    private TextView tv_p2_text3;
    private View btn_p2_gccs;
    private View btn_p2_glcs;
    private View btn_p2_wfjscc;
    private View btn_p2_tips2;
    private View btn_p2_container1;
    private View btn_p2_container2;

    /**
     * p3 views: two buttons that flip isJGAQCP, three scope containers, the count and percent
     * texts and the chart drawn by setChart4.
     */
    private View btn_p3_tips;
    private View btn_p3_yhcp;
    private View btn_p3_jdzz;
    private TextView tv_p3_count1;
    private TextView tv_p3_title;
    private TextView tv_p3_count2;
    private TextView tv_p3_percent1;
    private TextView tv_p3_percent2;
    private TextView tv_p3_count3;
    private TextView tv_p3_percent3;
    private View btn_p3_container1;
    private View btn_p3_container2;
    private View btn_p3_container3;
    private EChart echart_p3;

    /**
     * p4 has no mode controls, so it is drawn once per data load by setP4 and setChart5.
     */
    private View btn_p4_tips;
    private TextView tv_p4_count1;
    private TextView tv_p4_count2;
    private TextView tv_p4_percent2;
    private TextView tv_p4_count3;
    private TextView tv_p4_percent3;
    private TextView tv_p4_count4;
    private EChart echart_p4;

    /**
     * p5 views: three scope buttons feeding mJSHFHG, three containers feeding mJSHFHGQK, the texts
     * and the chart drawn through setChart6.
     */
    private View btn_p5_tips;
    private View btn_p5_jyx;
    private View btn_p5_qbfw;
    private View btn_p5_fjyx;
    private TextView tv_p5_count1;
    private TextView tv_p5_count2;
    private TextView tv_p5_percent2;
    private TextView tv_p5_count3;
    private TextView tv_p5_percent3;
    private TextView tv_p5_percent4;
    private TextView tv_p5_count4;
    private View btn_p5_container1;
    private View btn_p5_container2;
    private View btn_p5_container3;
    private EChart echart_p5;

    /**
     * p6 has no chart; its scope buttons only rewrite these texts, and each of the ten list items
     * shows one xfaq category count.
     */
    private View btn_p6_tips;
    private View btn_p6_jyx;
    private View btn_p6_qbfw;
    private View btn_p6_fjyx;
    private TextView tv_p6_count1;
    private TextView tv_p6_count2;
    private TextView tv_p6_percent2;
    private TextView tv_p6_count3;
    private TextView tv_p6_percent3;
    private TextView tv_p6_count4;
    private TextView tv_p6_listItem1;
    private TextView tv_p6_listItem2;
    private TextView tv_p6_listItem3;
    private TextView tv_p6_listItem4;
    private TextView tv_p6_listItem5;
    private TextView tv_p6_listItem6;
    private TextView tv_p6_listItem7;
    private TextView tv_p6_listItem8;
    private TextView tv_p6_listItem9;
    private TextView tv_p6_listItem10;

    /**
     * p7 views: two containers that set mDZZH, the texts, a title that setP7 and setP7_1 rewrite,
     * and the two-series chart drawn by setChart7.
     */
    private TextView tv_p7_count1;
    private TextView tv_p7_percent1;
    private TextView tv_p7_count2;
    private TextView tv_p7_percent2;
    private TextView tv_p7_count3;
    private TextView tv_p7_percent3;
    private TextView tv_p7_count4;
    private TextView tv_p7_count5;
    private TextView tv_p7_percent5;
    private View btn_p7_container1;
    private View btn_p7_container2;
    private TextView tv_p7_title5;
    private EChart echart_p7;

    /**
     * Read from the arguments by initArguments; initData() takes its level and area codes from it,
     * so it has to be set before that call.
     */
    private OrgRankBean orgRankBean;

    /**
     * Created in initArguments rather than in the constructor, so both initData overloads depend
     * on onViewCreated having run first.
     */
    private SurveyStatisticRepository mRepository;

    /**
     * Counts keyed by field name, null until the first successful response and replaced as a whole
     * by each later one; all reads go through getField.
     */
    private Map<String, Long> mStatisticData; // 数据缓存

    /**
     * Each mode field holds one of the string constants declared at the end of the class and picks
     * the slice of data its section draws. The listener changes a mode only when the value differs
     * and then redraws that section. These initial values decide what the change methods draw on
     * the first setData.
     */
    private String mFwaqYHZL = FWAQYH_ALL; // 房屋安全隐患
    private String mZZCS = ZZCS_GLCS; // 整治措施
    private String mJGAQ = FWAQYH_ALL; // 结构安全
    private String mJSHFHG = FWAQYH_ALL; // 建设合法
    private String mJSHFHGQK = JSFHFG_WFJS; // 建设不合规情况
    /**
     * Starts at FWAQYH_JYX; the p7 containers only ever set jyx or fjyx, and the default case of
     * changeDZZHSeries also falls into the jyx branch.
     */
    private String mDZZH = FWAQYH_JYX; // 地质灾害
    private String mXFAQYH = FWAQYH_ALL; // 消防安全

    /**
     * true draws the p2 hazard chart from the yhk-based fields, false from the zzk-based ones;
     * only the two p2 containers flip it, and the current scope in mFwaqYHZL is kept.
     */
    private boolean isFwaqyh = true;
    private boolean isJGAQCP = true; // 结构安全 true-隐患初判 false-隐患鉴定


    /**
     * The framework recreates fragments through this public no-argument constructor, so the area
     * has to travel in the arguments that newInstance sets, not in constructor parameters.
     */
    public ResultStatisticFragment() {
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Stores the bean under EXTRA_ORG_RANK, the same key initArguments reads back; as a
     * Serializable it stays in the arguments bundle when the fragment is recreated.
     */
    public static ResultStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        ResultStatisticFragment fragment = new ResultStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates without attaching, since the framework adds the returned view, and assigns rootView
     * before initView, which needs it for every lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result_statistics, container, false);
        initView();
        return rootView;
    }

    /**
     * Runs after onCreateView has bound the views, so setData can write to them. initArguments
     * must come first because initData reads both mRepository and orgRankBean. Each new view
     * starts a fresh request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initArguments();
        initData();
    }

    /**
     * clear disposes pending requests so their callbacks stop touching views of a destroyed
     * fragment; dismissAll closes any progress dialog that a disposed request can no longer
     * dismiss.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        ProgressDialogUtil.dismissAll();
    }

    /**
     * Binds each field to its layout id, then registers the one shared listener on every clickable
     * view. The listener tells views apart by reference, so each registered view has to be a field
     * that the listener compares against. It must run after rootView is assigned.
     */
    public void initView() {
        tv_p1_count1 = (TextView) rootView.findViewById(R.id.textView16);
        tv_p1_count2 = (TextView) rootView.findViewById(R.id.textView22);
        tv_p1_percent2 = (TextView) rootView.findViewById(R.id.tv_sjk_percent1);
        tv_p1_count3 = (TextView) rootView.findViewById(R.id.textView30);
        tv_p1_percent3 = (TextView) rootView.findViewById(R.id.tv_sjk_percent2);
        tv_p1_count4 = (TextView) rootView.findViewById(R.id.textView46);
        tv_p1_count5 = (TextView) rootView.findViewById(R.id.textView49);
        btn_p1_container1 = rootView.findViewById(R.id.constraintLayout4);
        btn_p1_container2 = rootView.findViewById(R.id.constraintLayout5);
        btn_p1_container3 = rootView.findViewById(R.id.constraintLayout6);
        echart_p1 = (EChart) rootView.findViewById(R.id.EChart1);
        btn_p2_tips1 = rootView.findViewById(R.id.imageView5);
        btn_p2_jyx = rootView.findViewById(R.id.textView55);
        btn_p2_qbfw = rootView.findViewById(R.id.textView56);
        btn_p2_fjyx = rootView.findViewById(R.id.textView57);
        tv_p2_count1 = (TextView) rootView.findViewById(R.id.textView53);
        tv_p2_percent1 = (TextView) rootView.findViewById(R.id.textView68);
        tv_p2_count2 = (TextView) rootView.findViewById(R.id.textView58);
        tv_p2_percent2 = (TextView) rootView.findViewById(R.id.textView69);
        echart_p2_1 = (EChart) rootView.findViewById(R.id.EChart2);
        tv_p2_count3 = (TextView) rootView.findViewById(R.id.textView59);
        tv_p2_text3 = (TextView) rootView.findViewById(R.id.textView65);
        btn_p2_gccs = rootView.findViewById(R.id.textView70);
        btn_p2_glcs = rootView.findViewById(R.id.textView71);
        btn_p2_wfjscc = rootView.findViewById(R.id.textView72);
        btn_p2_tips2 = rootView.findViewById(R.id.imageView9);
        btn_p2_container1 = rootView.findViewById(R.id.constraintLayout7);
        btn_p2_container2 = rootView.findViewById(R.id.constraintLayout11);

        echart_p2_2 = (EChart) rootView.findViewById(R.id.EChart3);
        btn_p3_tips = rootView.findViewById(R.id.imageView10);
        btn_p3_yhcp = rootView.findViewById(R.id.textView74);
        btn_p3_jdzz = rootView.findViewById(R.id.textView76);
        tv_p3_count1 = (TextView) rootView.findViewById(R.id.textView77);
        tv_p3_title = (TextView) rootView.findViewById(R.id.textView79);
        tv_p3_percent1 = (TextView) rootView.findViewById(R.id.textView79_2);
        tv_p3_count2 = (TextView) rootView.findViewById(R.id.textView81);
        tv_p3_percent2 = (TextView) rootView.findViewById(R.id.textView80);
        tv_p3_count3 = (TextView) rootView.findViewById(R.id.textView86);
        tv_p3_percent3 = (TextView) rootView.findViewById(R.id.textView85);
        btn_p3_container1 = rootView.findViewById(R.id.constraintLayout10);
        btn_p3_container2 = rootView.findViewById(R.id.constraintLayout13);
        btn_p3_container3 = rootView.findViewById(R.id.constraintLayout12);
        echart_p3 = (EChart) rootView.findViewById(R.id.EChart4);

        btn_p4_tips = rootView.findViewById(R.id.imageView12);
        tv_p4_count1 = (TextView) rootView.findViewById(R.id.textView91);
        tv_p4_count2 = (TextView) rootView.findViewById(R.id.textView95);
        tv_p4_percent2 = (TextView) rootView.findViewById(R.id.textView94);
        tv_p4_count3 = (TextView) rootView.findViewById(R.id.textView100);
        tv_p4_percent3 = (TextView) rootView.findViewById(R.id.textView99);
        tv_p4_count4 = (TextView) rootView.findViewById(R.id.textView105);
        echart_p4 = (EChart) rootView.findViewById(R.id.EChart5);

        btn_p5_tips = rootView.findViewById(R.id.imageView14);
        btn_p5_jyx = rootView.findViewById(R.id.textView108);
        btn_p5_qbfw = rootView.findViewById(R.id.textView109);
        btn_p5_fjyx = rootView.findViewById(R.id.textView110);
        tv_p5_count1 = (TextView) rootView.findViewById(R.id.textView111);
        tv_p5_count2 = (TextView) rootView.findViewById(R.id.textView115);
        tv_p5_percent2 = (TextView) rootView.findViewById(R.id.textView114);
        tv_p5_count3 = (TextView) rootView.findViewById(R.id.textView120);
        tv_p5_percent3 = (TextView) rootView.findViewById(R.id.textView119);
        tv_p5_count4 = (TextView) rootView.findViewById(R.id.textView125);
        tv_p5_percent4 = (TextView) rootView.findViewById(R.id.textView124);
        btn_p5_container1 = rootView.findViewById(R.id.constraintLayout18);
        btn_p5_container2 = rootView.findViewById(R.id.constraintLayout19);
        btn_p5_container3 = rootView.findViewById(R.id.constraintLayout20);
        echart_p5 = (EChart) rootView.findViewById(R.id.EChart6);

        btn_p6_tips = rootView.findViewById(R.id.imageView16);
        btn_p6_jyx = rootView.findViewById(R.id.textView130);
        btn_p6_qbfw = rootView.findViewById(R.id.textView131);
        btn_p6_fjyx = rootView.findViewById(R.id.textView132);
        tv_p6_count1 = (TextView) rootView.findViewById(R.id.textView133);
        tv_p6_count2 = (TextView) rootView.findViewById(R.id.textView137);
        tv_p6_percent2 = (TextView) rootView.findViewById(R.id.textView136);
        tv_p6_count3 = (TextView) rootView.findViewById(R.id.textView142);
        tv_p6_percent3 = (TextView) rootView.findViewById(R.id.textView141);
        tv_p6_count4 = (TextView) rootView.findViewById(R.id.textView147);
        tv_p6_listItem1 = (TextView) rootView.findViewById(R.id.textView149);
        tv_p6_listItem2 = (TextView) rootView.findViewById(R.id.textView150);
        tv_p6_listItem3 = (TextView) rootView.findViewById(R.id.textView151);
        tv_p6_listItem4 = (TextView) rootView.findViewById(R.id.textView152);
        tv_p6_listItem5 = (TextView) rootView.findViewById(R.id.textView153);
        tv_p6_listItem6 = (TextView) rootView.findViewById(R.id.textView154);
        tv_p6_listItem7 = (TextView) rootView.findViewById(R.id.textView155);
        tv_p6_listItem8 = (TextView) rootView.findViewById(R.id.textView156);
        tv_p6_listItem9 = (TextView) rootView.findViewById(R.id.textView157);
        tv_p6_listItem10 = (TextView) rootView.findViewById(R.id.textView158);



        tv_p7_count1 = (TextView) rootView.findViewById(R.id.textView160);
        tv_p7_percent1 = (TextView) rootView.findViewById(R.id.textView164);
        tv_p7_count2 = (TextView) rootView.findViewById(R.id.textView165);
        tv_p7_percent2 = (TextView) rootView.findViewById(R.id.textView166);
        tv_p7_count3 = (TextView) rootView.findViewById(R.id.textView170);
        tv_p7_percent3 = (TextView) rootView.findViewById(R.id.textView171);
        tv_p7_count4 = (TextView) rootView.findViewById(R.id.textView176);
        tv_p7_count5 = (TextView) rootView.findViewById(R.id.textView178);
        tv_p7_percent5 = (TextView) rootView.findViewById(R.id.textView182);
        btn_p7_container1 = rootView.findViewById(R.id.constraintLayout23);
        btn_p7_container2 = rootView.findViewById(R.id.constraintLayout22);
        tv_p7_title5 = (TextView) rootView.findViewById(R.id.textView175);
        echart_p7 = (EChart) rootView.findViewById(R.id.EChart7);

        // The tips icons only open a message dialog and change no state.
        btn_p2_tips1.setOnClickListener(mViewOnClickListener);
        btn_p2_tips2.setOnClickListener(mViewOnClickListener);
        btn_p3_tips.setOnClickListener(mViewOnClickListener);
        btn_p4_tips.setOnClickListener(mViewOnClickListener);
        btn_p5_tips.setOnClickListener(mViewOnClickListener);
        btn_p6_tips.setOnClickListener(mViewOnClickListener);

        // Mode controls; their handlers redraw from mStatisticData without fetching, so a click
        // before any data has arrived draws zeros from getField.
        btn_p1_container1.setOnClickListener(mViewOnClickListener);
        btn_p1_container2.setOnClickListener(mViewOnClickListener);
        btn_p1_container3.setOnClickListener(mViewOnClickListener);
        btn_p2_jyx.setOnClickListener(mViewOnClickListener);
        btn_p2_qbfw.setOnClickListener(mViewOnClickListener);
        btn_p2_fjyx.setOnClickListener(mViewOnClickListener);
        btn_p2_gccs.setOnClickListener(mViewOnClickListener);
        btn_p2_glcs.setOnClickListener(mViewOnClickListener);
        btn_p2_wfjscc.setOnClickListener(mViewOnClickListener);
        btn_p2_container1.setOnClickListener(mViewOnClickListener);
        btn_p2_container2.setOnClickListener(mViewOnClickListener);
        btn_p3_yhcp.setOnClickListener(mViewOnClickListener);
        btn_p3_jdzz.setOnClickListener(mViewOnClickListener);
        btn_p3_container1.setOnClickListener(mViewOnClickListener);
        btn_p3_container2.setOnClickListener(mViewOnClickListener);
        btn_p3_container3.setOnClickListener(mViewOnClickListener);
        btn_p5_jyx.setOnClickListener(mViewOnClickListener);
        btn_p5_qbfw.setOnClickListener(mViewOnClickListener);
        btn_p5_fjyx.setOnClickListener(mViewOnClickListener);
        btn_p5_container1.setOnClickListener(mViewOnClickListener);
        btn_p5_container2.setOnClickListener(mViewOnClickListener);
        btn_p5_container3.setOnClickListener(mViewOnClickListener);
        btn_p6_jyx.setOnClickListener(mViewOnClickListener);
        btn_p6_qbfw.setOnClickListener(mViewOnClickListener);
        btn_p6_fjyx.setOnClickListener(mViewOnClickListener);
        btn_p7_container1.setOnClickListener(mViewOnClickListener);
        btn_p7_container2.setOnClickListener(mViewOnClickListener);
    }

    /**
     * Creates the repository and reads the bean back from the key newInstance wrote; with no
     * arguments orgRankBean stays null.
     */
    private void initArguments() {
        mRepository = new SurveyStatisticRepository();
        if (getArguments() != null) {
            orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
        }
    }

    /**
     * Sends the bean's group level together with all of its area fields as request parameters.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("level", orgRankBean.getGroupLevel());
        params.put("province", orgRankBean.getProvince());
        params.put("city", orgRankBean.getCity());
        params.put("xzqdm", orgRankBean.getXzqdm());
        params.put("town", orgRankBean.getTown());
        params.put("village", orgRankBean.getVillage());

        // Shown before subscribing and dismissed in both the success and the error callback, so
        // each outcome closes it.
        ProgressDialogUtil.showProgressDialog(getContext(), false);
        // The callbacks write to views, so the stream has to deliver them on the main thread; the
        // returned disposable is kept so onDestroy can cancel the request.
        Disposable disposable = mRepository.getYhpcCGStatisticAnalysisData(params)
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        // Replaces the whole cache, then setData redraws every section from it; if
                        // the response carries no map, setData shows its no-data toast instead.
                        mStatisticData = data.getData();
                        setData();
                    } else {
                        // A reply with isSuccess false only shows its message in a toast and
                        // leaves the previous cache and views as they were.
                        ToastUtils.show("成果统计获取失败原因：" + data.getMessage());
                    }
                    ProgressDialogUtil.dismissProgressDialog();
                }, throwable -> {
                    ToastUtils.show("成果统计获取失败");
                    ProgressDialogUtil.dismissProgressDialog();
                });
        // Added to the composite so the subscription is disposed in onDestroy.
        compositeDisposable.add(disposable);
    }

    /**
     * Requests the same statistics for an area given by codes, sending only the most specific
     * non-null code and naming it in level. For example, village null and town "T" give {town: T,
     * level: town}, and the coarser codes are dropped. With the four finer codes all null it puts
     * province, even when province is null. It needs mRepository, so it must only be called after
     * onViewCreated.
     */
    public void initData(String province,String city, String xzqdm, String town, String village) {
        Map<String, String> params = new HashMap<>();
        if(village != null){
            params.put("village", village);
            params.put("level", "village");
        }else if(town != null){
            params.put("town", town);
            params.put("level", "town");
        }else if(xzqdm != null){
            params.put("xzqdm", xzqdm);
            params.put("level", "xzqdm");
        }else if(city != null){
            params.put("city", city);
            params.put("level", "city");
        }else{
            params.put("province", province);
            params.put("level", "province");
        }

        // Dialog and result handling match initData(): success replaces the cache and redraws all
        // sections, failure only shows a toast.
        ProgressDialogUtil.showProgressDialog(getContext(), false);
        Disposable disposable = mRepository.getYhpcCGStatisticAnalysisData(params)
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        mStatisticData = data.getData();
                        setData();
                    } else {
                        ToastUtils.show("成果统计获取失败原因：" + data.getMessage());
                    }
                    ProgressDialogUtil.dismissProgressDialog();
                }, throwable -> {
                    ToastUtils.show("成果统计获取失败");
                    ProgressDialogUtil.dismissProgressDialog();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Fills every section from the cached map. The p1, p2, p4 and p6 texts and the p1 and p2
     * charts are drawn through their direct methods; setChart2 still reads isFwaqyh. setP3 always
     * writes the judgement texts, while changeJGAQSeries draws whichever chart isJGAQCP selects.
     * The p5 and p7 sections and the measure chart go through their change methods, which read the
     * current mode fields.
     */
    private void setData() {
        if (mStatisticData != null) {
            // The p1 percentages use total as the denominator; for example jyxTotal 30 out of
            // total 120 shows 25.00%.
            setNumber(tv_p1_count1, getField("total"));

            setNumber(tv_p1_count2, getField("jyxTotal"));
            setPercent(tv_p1_percent2, getField("jyxTotal"), getField("total"));

            setNumber(tv_p1_count3, getField("fjyxTotal"));
            setPercent(tv_p1_percent3, getField("fjyxTotal"), getField("total"));

            setNumber(tv_p1_count4, getField("fwn"));
            setNumber(tv_p1_count5, getField("fww"));

            setP2();
            setP3();
            setP4();
            setP6();
            setChart1();
            setChart2();
            changeZZCSSeries();
            changeJGAQSeries();
            setChart5();
            changeJSHFHGSeries();
            changeDZZHSeries();
        } else {
            // Reached when the reply succeeded but carried no map; the views keep what they showed
            // before.
            ToastUtils.show("暂无统计数据");
        }
    }

    /**
     * Draws the combined zoning chart. For qt, yyzb, xxzb and azq each value adds the fwn and fww
     * counts, while gyyq, czc and cxjhb take the fwn count alone. data1 is the Jyx series and
     * data2 the Fjyx series, and both must stay index-aligned with labels. For example,
     * fwnPcqyyhQtJyx 4 plus fwwPcqyyhQtJyx 2 draws 6 in the first slot.
     */
    private void setChart1() {
        double[] data1 = {
                getField("fwnPcqyyhQtJyx") + getField("fwwPcqyyhQtJyx"),
                getField("fwnPcqyyhGyyqJyx"),
                getField("fwnPcqyyhYyzbJyx") + getField("fwwPcqyyhYyzbJyx"),
                getField("fwnPcqyyhXxzbJyx") + getField("fwwPcqyyhXxzbJyx"),
                getField("fwnPcqyyhAzqJyx") + getField("fwwPcqyyhAzqJyx"),
                getField("fwnPcqyyhCzcJyx"),
                getField("fwnPcqyyhCxjhbJyx")
        };
        double[] data2 = {
                getField("fwnPcqyyhQtFjyx") + getField("fwwPcqyyhQtFjyx"),
                getField("fwnPcqyyhGyyqFjyx"),
                getField("fwnPcqyyhYyzbFjyx") + getField("fwwPcqyyhYyzbFjyx"),
                getField("fwnPcqyyhXxzbFjyx") + getField("fwwPcqyyhXxzbFjyx"),
                getField("fwnPcqyyhAzqFjyx") + getField("fwwPcqyyhAzqFjyx"),
                getField("fwnPcqyyhCzcFjyx"),
                getField("fwnPcqyyhCxjhbFjyx")
        };

        String[] labels = {"其他", "工业园区", "医院周边", "学校周边", "安置区", "城中村", "城乡结合部"};
        echart_p1.setYinhuan2ValueData(labels, data1, data2, "隐患分区统计", null, "250", "createYinhuanChart1", null);
    }

    /**
     * fwn-only version with ten categories, including smsczb, jz and jzz, which the combined chart
     * leaves out; it uses the same chart call, title and size string as setChart1.
     */
    private void setChart1_fwn() {
        double[] data1 = {
                getField("fwnPcqyyhQtJyx"),
                getField("fwnPcqyyhSmsczbJyx"),
                getField("fwnPcqyyhJzJyx"),
                getField("fwnPcqyyhJzzJyx"),
                getField("fwnPcqyyhGyyqJyx"),
                getField("fwnPcqyyhYyzbJyx"),
                getField("fwnPcqyyhXxzbJyx"),
                getField("fwnPcqyyhAzqJyx"),
                getField("fwnPcqyyhCzcJyx"),
                getField("fwnPcqyyhCxjhbJyx")
        };
        double[] data2 = {
                getField("fwnPcqyyhQtFjyx"),
                getField("fwnPcqyyhSmsczbFjyx"),
                getField("fwnPcqyyhJzFjyx"),
                getField("fwnPcqyyhJzzFjyx"),
                getField("fwnPcqyyhGyyqFjyx"),
                getField("fwnPcqyyhYyzbFjyx"),
                getField("fwnPcqyyhXxzbFjyx"),
                getField("fwnPcqyyhAzqFjyx"),
                getField("fwnPcqyyhCzcFjyx"),
                getField("fwnPcqyyhCxjhbFjyx")
        };

        String[] labels = {"其他", "商贸市场周边", "集镇", "建制镇", "工业园区", "医院周边", "学校周边", "拆迁安置区", "城中村", "城乡结合部"};
        echart_p1.setYinhuan2ValueData(labels, data1, data2, "隐患分区统计", null, "250", "createYinhuanChart1", null);
    }

    /**
     * fww-only version with five categories, including ncjmd; the arrays and labels again share
     * one index order.
     */
    private void setChart1_fww() {
        double[] data1 = {
                getField("fwwPcqyyhQtJyx"),
                getField("fwwPcqyyhYyzbJyx"),
                getField("fwwPcqyyhXxzbJyx"),
                getField("fwwPcqyyhAzqJyx"),
                getField("fwwPcqyyhNcjmdJyx")
        };
        double[] data2 = {
                getField("fwwPcqyyhQtFjyx"),
                getField("fwwPcqyyhYyzbFjyx"),
                getField("fwwPcqyyhXxzbFjyx"),
                getField("fwwPcqyyhAzqFjyx"),
                getField("fwwPcqyyhNcjmdFjyx")
        };

        String[] labels = {"其他", "医院周边", "学校周边", "安置区", "农村居民点"};
        echart_p1.setYinhuan2ValueData(labels, data1, data2, "隐患分区统计", null, "250", "createYinhuanChart1", null);
    }

    /**
     * Draws the hazard-type chart for all houses. With isFwaqyh true the five slices come from the
     * base fields and the centre total from yhk. Otherwise they come from the Zzk-suffixed fields
     * and zzk, with the second title. The total is read from its own field, not summed from the
     * slices, and is passed as a string.
     */
    private void setChart2() {
        double[] data1 = {
                getField("jgaqyh"),
                getField("xfaqyh"),
                getField("jyaqyh"),
                getField("dzaqyh"),
                getField("jshfhgyh")
        };
        String[] labels = {"结构安全隐患", "消防安全隐患", "经营安全隐患", "地质灾害隐患", "建设合法合规"};

        long total = getField("yhk");
        String title = "安全隐患初判";

        if (!isFwaqyh) {
            data1 = new double[]{
                    getField("jgaqyhZzk"),
                    getField("xfaqyhZzk"),
                    getField("jyaqyhZzk"),
                    getField("dzaqyhZzk"),
                    getField("jshfhgyhZzk")
            };

            total = getField("zzk");
            title = "核实鉴定为隐患";
        }
        echart_p2_1.setYinhuanData(labels, data1, title, "" + total, "createYinhuanChart5", null);
    }

    /**
     * percent1 is yhkYjd over yhk and percent2 is yzz over zzk; for example yzz 45 out of zzk 60
     * shows 75.00%.
     */
    private void setP2() {
        setNumber(tv_p2_count1, getField("yhk"));
        setPercent(tv_p2_percent1, getField("yhkYjd"), getField("yhk"));
        setNumber(tv_p2_count2, getField("zzk"));
        setPercent(tv_p2_percent2, getField("yzz"), getField("zzk"));
        setNumber(tv_p2_count3, getField("yzz"));
    }

    /**
     * Same layout as setChart2 with every key suffixed Jyx, drawn into the same echart_p2_1.
     */
    private void setChart2_1() {
        double[] data1 = {
                getField("jgaqyhJyx"),
                getField("xfaqyhJyx"),
                getField("jyaqyhJyx"),
                getField("dzaqyhJyx"),
                getField("jshfhgyhJyx")
        };
        String[] labels = {"结构安全隐患", "消防安全隐患", "经营安全隐患", "地质灾害隐患", "建设合法合规"};

        long total = getField("yhkJyx");
        String title = "安全隐患初判";

        if (!isFwaqyh) {
            data1 = new double[]{
                    getField("jgaqyhZzkJyx"),
                    getField("xfaqyhZzkJyx"),
                    getField("jyaqyhZzkJyx"),
                    getField("dzaqyhZzkJyx"),
                    getField("jshfhgyhZzkJyx")
            };

            total = getField("zzkJyx");
            title = "核实鉴定为隐患";
        }
        echart_p2_1.setYinhuanData(labels, data1, title, "" + total, "createYinhuanChart5", null);
    }

    /**
     * Jyx counterpart of setP2, with the same numerators and denominators pattern.
     */
    private void setP2_1() {
        setNumber(tv_p2_count1, getField("yhkJyx"));
        setPercent(tv_p2_percent1, getField("yhkYjdJyx"), getField("yhkJyx"));
        setNumber(tv_p2_count2, getField("zzkJyx"));
        setPercent(tv_p2_percent2, getField("yzzJyx"), getField("zzkJyx"));
        setNumber(tv_p2_count3, getField("yzzJyx"));
    }

    /**
     * Fjyx counterpart of setChart2; it also draws into echart_p2_1, so only one scope shows at a
     * time.
     */
    private void setChart2_2() {
        double[] data1 = {
                getField("jgaqyhFjyx"),
                getField("xfaqyhFjyx"),
                getField("jyaqyhFjyx"),
                getField("dzaqyhFjyx"),
                getField("jshfhgyhFjyx")
        };
        String[] labels = {"结构安全隐患", "消防安全隐患", "经营安全隐患", "地质灾害隐患", "建设合法合规"};

        long total = getField("yhkFjyx");
        String title = "安全隐患初判";
        if (!isFwaqyh) {
            data1 = new double[]{
                    getField("jgaqyhZzkFjyx"),
                    getField("xfaqyhZzkFjyx"),
                    getField("jyaqyhZzkFjyx"),
                    getField("dzaqyhZzkFjyx"),
                    getField("jshfhgyhZzkFjyx")
            };

            total = getField("zzkFjyx");
            title = "核实鉴定为隐患";
        }
        echart_p2_1.setYinhuanData(labels, data1, title, "" + total, "createYinhuanChart5", null);
    }

    /**
     * Fjyx counterpart of setP2.
     */
    private void setP2_2() {
        setNumber(tv_p2_count1, getField("yhkFjyx"));
        setPercent(tv_p2_percent1, getField("yhkYjdFjyx"), getField("yhkFjyx"));
        setNumber(tv_p2_count2, getField("zzkFjyx"));
        setPercent(tv_p2_percent2, getField("yzzFjyx"), getField("zzkFjyx"));
        setNumber(tv_p2_count3, getField("yzzFjyx"));
    }

    /**
     * Draws the measure chart for the group held in mZZCS. The centre total is the sum of the
     * drawn slices; for example gccsCccj 5, gccsWxjg 3 and gccsQt 2 give 10. ZZCS_GLCS shares its
     * branch with default, so any other value draws the glcs group, and every path assigns data1,
     * labels, total and title before use.
     */
    private void setChart3() {
        double[] data1;
        String[] labels;
        long total;
        String title;
        switch (mZZCS) {
            case ZZCS_GCCS:
                data1 = new double[]{getField("gccsCccj"), getField("gccsWxjg"), getField("gccsQt")};
                labels = new String[]{"拆除重建", "维修加固", "其他"};
                total = getField("gccsCccj") + getField("gccsWxjg") + getField("gccsQt");
                title = "工程措施";
                break;
            case ZZCS_WFJSCC:
                data1 = new double[]{getField("wfjsccQbcc"), getField("wfjsccBfcc"), getField("wfjsccBbsx"), getField("wfjsccFk"), getField("wfjsccMs"), getField("wfjsccQt")};
                labels = new String[]{"全部拆除", "部分拆除", "补办手续", "罚款", "没收", "其他"};
                total = getField("wfjsccQbcc") + getField("wfjsccBfcc") + getField("wfjsccBbsx") + getField("wfjsccFk") + getField("wfjsccMs") + getField("wfjsccQt");
                title = "违法建设查处";
                break;
            case ZZCS_GLCS:
            default:
                data1 = new double[]{getField("glcsTzsy"), getField("glcsTzjy"), getField("glcsFkjs"), getField("glcsRycl"), getField("qlcsQt")};
                labels = new String[]{"停止使用", "停止经营", "封控警示", "人员撤离", "其他"};
                total = getField("glcsTzsy") + getField("glcsTzjy") + getField("glcsFkjs") + getField("glcsRycl") + getField("qlcsQt");
                title = "管理措施";
                break;
        }

        Map<String, Object> configMap = new HashMap<>();
        configMap.put("hasLine", true);// 显示图形到标签的线
        configMap.put("hasLabel", true);// 显示文字
        echart_p2_2.setYinhuanData(labels, data1, title, "" + total, "createYinhuanChart6", configMap);
    }

    /**
     * Draws the p3 chart. mJGAQ picks both arrays: three judgement values and four grade values.
     * isJGAQCP decides which array is drawn. Only the judgement chart uses the scope title; the
     * grade chart has a fixed title and jgaqyhYjd as its total. FWAQYH_ALL shares its branch with
     * default, so any other value draws all houses.
     */
    private void setChart4() {
        double[] data1;
        double[] data2;
        String title;
        switch (mJGAQ) {
            case FWAQYH_FJYX:
                data1 = new double[]{
                        getField("jgaqyhGkjFjyx"),
                        getField("jgaqyhZxgbztFjyx"),
                        getField("jgaqyhBxssFjyx")
                };
                data2 = new double[]{
                        getField("jgaqyhJdajFjyx"),
                        getField("jgaqyhJdbjFjyx"),
                        getField("jgaqyhJdcjFjyx"),
                        getField("jgaqyhJddjFjyx")
                };
                title = "非经营性隐患房屋";
                break;
            case FWAQYH_JYX:
                data1 = new double[]{
                        getField("jgaqyhGkjJyx"),
                        getField("jgaqyhZxgbztJyx"),
                        getField("jgaqyhBxssJyx")
                };
                data2 = new double[]{
                        getField("jgaqyhJdajJyx"),
                        getField("jgaqyhJdbjJyx"),
                        getField("jgaqyhJdcjJyx"),
                        getField("jgaqyhJddjJyx")
                };
                title = "经营性隐患房屋";
                break;
            case FWAQYH_ALL:
            default:
                data1 = new double[]{
                        getField("jgaqyhGkj"),
                        getField("jgaqyhZxgbzt"),
                        getField("jgaqyhBxss")
                };
                data2 = new double[]{
                        getField("jgaqyhJdaj"),
                        getField("jgaqyhJdbj"),
                        getField("jgaqyhJdcj"),
                        getField("jgaqyhJddj")
                };
                title = "全部隐患房屋";
                break;
        }

        // Each labels2 array must match the length of the array it is drawn with: three labels for
        // data1, four for data2.
        String[] labels2;
        if (isJGAQCP) {
            labels2 = new String[]{"改扩建", "装修改变主体结构", "变形损伤"};
            echart_p3.setYinhuanDataWithLegend(labels2, data1, null, title, null, "createYinhuanChart2", null);
        } else {
            labels2 = new String[]{"A级（安全房屋）", "B级（基本安全）", "C级", "D级"};
            echart_p3.setYinhuanData(labels2, data2, "房屋已鉴定", "" + getField("jgaqyhYjd"), "createYinhuanChart7", null);
        }
    }

    /**
     * Judgement texts: jgaqyh split into its Jyx and Fjyx counts, each shown with its share of
     * jgaqyh. The appraisal share and its companion view are hidden; setP3_1 shows them again.
     */
    private void setP3() {
        setNumber(tv_p3_count1, getField("jgaqyh"));
        setNumber(tv_p3_count2, getField("jgaqyhJyx"));
        setPercent(tv_p3_percent2, getField("jgaqyhJyx"), getField("jgaqyh"));
        setNumber(tv_p3_count3, getField("jgaqyhFjyx"));
        setPercent(tv_p3_percent3, getField("jgaqyhFjyx"), getField("jgaqyh"));
        // textView79_1 has no field, so it is looked up through rootView on every call.
        rootView.findViewById(R.id.textView79_1).setVisibility(View.GONE);
        tv_p3_percent1.setVisibility(View.GONE);
    }

    /**
     * Appraisal texts. percent1 is how much of the judged total has been appraised; for example
     * jgaqyhYjd 20 out of jgaqyh 80 gives 25.00%. The Jyx and Fjyx shares here use jgaqyhYjd as
     * the denominator.
     */
    private void setP3_1() {
        setNumber(tv_p3_count1, getField("jgaqyhYjd"));
        setNumber(tv_p3_count2, getField("jgaqyhYjdJyx"));
        setPercent(tv_p3_percent2, getField("jgaqyhYjdJyx"), getField("jgaqyhYjd"));
        setNumber(tv_p3_count3, getField("jgaqyhYjdFjyx"));
        setPercent(tv_p3_percent3, getField("jgaqyhYjdFjyx"), getField("jgaqyhYjd"));
        setPercent(tv_p3_percent1, getField("jgaqyhYjd"), getField("jgaqyh"));
        rootView.findViewById(R.id.textView79_1).setVisibility(View.VISIBLE);
        tv_p3_percent1.setVisibility(View.VISIBLE);
    }

    /**
     * The two percentages form a chain: Zzk over jyaqyh, then Yzz over Zzk. For example jyaqyh 50,
     * Zzk 40 and Yzz 10 show 80.00% and 25.00%.
     */
    private void setP4() {
        setNumber(tv_p4_count1, getField("jyaqyh"));
        setNumber(tv_p4_count2, getField("jyaqyhZzk"));
        setPercent(tv_p4_percent2, getField("jyaqyhZzk"), getField("jyaqyh"));
        setNumber(tv_p4_count3, getField("jyaqyhYzz"));
        setPercent(tv_p4_percent3, getField("jyaqyhYzz"), getField("jyaqyhZzk"));
    }

    /**
     * Each of the three sub-counts is shown with its own share of jshfhgyh; the shares are
     * separate ratios, so nothing makes them add up to 100%.
     */
    private void setP5() {
        setNumber(tv_p5_count1, getField("jshfhgyh"));
        setNumber(tv_p5_count2, getField("jshfhgyhWfjszs"));
        setPercent(tv_p5_percent2, getField("jshfhgyhWfjszs"), getField("jshfhgyh"));
        setNumber(tv_p5_count3, getField("jshfhgyhWfjsWfsp"));
        setPercent(tv_p5_percent3, getField("jshfhgyhWfjsWfsp"), getField("jshfhgyh"));
        setNumber(tv_p5_count4, getField("jshfhgyhQsxzzf"));
        setPercent(tv_p5_percent4, getField("jshfhgyhQsxzzf"), getField("jshfhgyh"));
    }

    /**
     * Jyx counterpart of setP5; every numerator and denominator carries the Jyx suffix.
     */
    private void setP5_1() {
        setNumber(tv_p5_count1, getField("jshfhgyhJyx"));
        setNumber(tv_p5_count2, getField("jshfhgyhWfjszsJyx"));
        setPercent(tv_p5_percent2, getField("jshfhgyhWfjszsJyx"), getField("jshfhgyhJyx"));
        setNumber(tv_p5_count3, getField("jshfhgyhWfjsWfspJyx"));
        setPercent(tv_p5_percent3, getField("jshfhgyhWfjsWfspJyx"), getField("jshfhgyhJyx"));
        setNumber(tv_p5_count4, getField("jshfhgyhQsxzzfJyx"));
        setPercent(tv_p5_percent4, getField("jshfhgyhQsxzzfJyx"), getField("jshfhgyhJyx"));
    }

    /**
     * Fjyx counterpart of setP5.
     */
    private void setP5_2() {
        setNumber(tv_p5_count1, getField("jshfhgyhFjyx"));
        setNumber(tv_p5_count2, getField("jshfhgyhWfjszsFjyx"));
        setPercent(tv_p5_percent2, getField("jshfhgyhWfjszsFjyx"), getField("jshfhgyhFjyx"));
        setNumber(tv_p5_count3, getField("jshfhgyhWfjsWfspFjyx"));
        setPercent(tv_p5_percent3, getField("jshfhgyhWfjsWfspFjyx"), getField("jshfhgyhFjyx"));
        setNumber(tv_p5_count4, getField("jshfhgyhQsxzzfFjyx"));
        setPercent(tv_p5_percent4, getField("jshfhgyhQsxzzfFjyx"), getField("jshfhgyhFjyx"));
    }

    /**
     * count1 and count4 both show xfaqyh, and percent3 is Yzz over Zzk rather than over xfaqyh.
     */
    private void setP6() {
        setNumber(tv_p6_count1, getField("xfaqyh"));
        setNumber(tv_p6_count2, getField("xfaqZzk"));
        setPercent(tv_p6_percent2, getField("xfaqZzk"), getField("xfaqyh"));
        setNumber(tv_p6_count3, getField("xfaqYzz"));
        setPercent(tv_p6_percent3, getField("xfaqYzz"), getField("xfaqZzk"));
        setNumber(tv_p6_count4, getField("xfaqyh"));
        setNumber(tv_p6_listItem1, getField("xfaqCyyrkrcljs"));
        setNumber(tv_p6_listItem2, getField("xfaqCsfhfgbdw"));
        setNumber(tv_p6_listItem3, getField("xfaqZasstd"));
        setNumber(tv_p6_listItem4, getField("xfaqWsyrybwxp"));
        setNumber(tv_p6_listItem5, getField("xfaqDdcwgtf"));
        setNumber(tv_p6_listItem6, getField("xfaqQtbaqyhdq"));
        setNumber(tv_p6_listItem7, getField("xfaqXfssbdb"));
        setNumber(tv_p6_listItem8, getField("xfaqLpqyxfctdbdb"));
        setNumber(tv_p6_listItem9, getField("xfaqWswxfjsss"));
        setNumber(tv_p6_listItem10, getField("xfaqQt"));
    }

    /**
     * The progress keys here end in Jjy and the list keys in Jyx; getField turns any key absent
     * from the map into 0 rather than failing.
     */
    private void setP6_1() {
        setNumber(tv_p6_count1, getField("xfaqyhJyx"));
        setNumber(tv_p6_count2, getField("xfaqZzkJjy"));
        setPercent(tv_p6_percent2, getField("xfaqZzkJjy"), getField("xfaqyhJyx"));
        setNumber(tv_p6_count3, getField("xfaqYzzJjy"));
        setPercent(tv_p6_percent3, getField("xfaqYzzJjy"), getField("xfaqZzkJjy"));
        setNumber(tv_p6_count4, getField("xfaqyhJyx"));
        setNumber(tv_p6_listItem1, getField("xfaqCyyrkrcljsJyx"));
        setNumber(tv_p6_listItem2, getField("xfaqCsfhfgbdwJyx"));
        setNumber(tv_p6_listItem3, getField("xfaqZasstdJyx"));
        setNumber(tv_p6_listItem4, getField("xfaqWsyrybwxpJyx"));
        setNumber(tv_p6_listItem5, getField("xfaqDdcwgtfJyx"));
        setNumber(tv_p6_listItem6, getField("xfaqQtbaqyhdqJyx"));
        setNumber(tv_p6_listItem7, getField("xfaqXfssbdbJyx"));
        setNumber(tv_p6_listItem8, getField("xfaqLpqyxfctdbdbJyx"));
        setNumber(tv_p6_listItem9, getField("xfaqWswxfjsssJyx"));
        setNumber(tv_p6_listItem10, getField("xfaqQtJyx"));
    }

    /**
     * Fjyx counterpart; the progress keys end in Fjjy and the list keys in Fjyx.
     */
    private void setP6_2() {
        setNumber(tv_p6_count1, getField("xfaqyhFjyx"));
        setNumber(tv_p6_count2, getField("xfaqZzkFjjy"));
        setPercent(tv_p6_percent2, getField("xfaqZzkFjjy"), getField("xfaqyhFjyx"));
        setNumber(tv_p6_count3, getField("xfaqYzzFjjy"));
        setPercent(tv_p6_percent3, getField("xfaqYzzFjjy"), getField("xfaqZzkFjjy"));
        setNumber(tv_p6_count4, getField("xfaqyhFjyx"));
        setNumber(tv_p6_listItem1, getField("xfaqCyyrkrcljsFjyx"));
        setNumber(tv_p6_listItem2, getField("xfaqCsfhfgbdwFjyx"));
        setNumber(tv_p6_listItem3, getField("xfaqZasstdFjyx"));
        setNumber(tv_p6_listItem4, getField("xfaqWsyrybwxpFjyx"));
        setNumber(tv_p6_listItem5, getField("xfaqDdcwgtfFjyx"));
        setNumber(tv_p6_listItem6, getField("xfaqQtbaqyhdqFjyx"));
        setNumber(tv_p6_listItem7, getField("xfaqXfssbdbFjyx"));
        setNumber(tv_p6_listItem8, getField("xfaqLpqyxfctdbdbFjyx"));
        setNumber(tv_p6_listItem9, getField("xfaqWswxfjsssFjyx"));
        setNumber(tv_p6_listItem10, getField("xfaqQtFjyx"));
    }

    /**
     * Jyx view of p7. percent1 is dzaqyh over yhk, the scope shares use dzaqyh as the denominator,
     * and percent5 is dzaqyhYzzJyx over dzaqyhZzkJyx. The title text is set here because setP7_1
     * rewrites it.
     */
    private void setP7() {
        setNumber(tv_p7_count1, getField("dzaqyh"));
        setPercent(tv_p7_percent1, getField("dzaqyh"), getField("yhk"));
        setNumber(tv_p7_count2, getField("dzaqyhJyx"));
        setPercent(tv_p7_percent2, getField("dzaqyhJyx"), getField("dzaqyh"));
        setNumber(tv_p7_count3, getField("dzaqyhFjyx"));
        setPercent(tv_p7_percent3, getField("dzaqyhFjyx"), getField("dzaqyh"));
        setNumber(tv_p7_count4, getField("dzaqyhYhsJyx"));
        setNumber(tv_p7_count5, getField("dzaqyhYzzJyx"));
        setPercent(tv_p7_percent5, getField("dzaqyhYzzJyx"), getField("dzaqyhZzkJyx"));
        tv_p7_title5.setText("经营性房屋已核实");
    }

    /**
     * Fjyx view of p7. It does not touch tv_p7_percent1, which keeps the value last written by
     * setP7.
     */
    private void setP7_1() {
        setNumber(tv_p7_count1, getField("dzaqyh"));
        setNumber(tv_p7_count2, getField("dzaqyhJyx"));
        setPercent(tv_p7_percent2, getField("dzaqyhJyx"), getField("dzaqyh"));
        setNumber(tv_p7_count3, getField("dzaqyhFjyx"));
        setPercent(tv_p7_percent3, getField("dzaqyhFjyx"), getField("dzaqyh"));
        setNumber(tv_p7_count4, getField("dzaqyhYhsFjyx"));
        setNumber(tv_p7_count5, getField("dzaqyhYzzFjyx"));
        setPercent(tv_p7_percent5, getField("dzaqyhYzzFjyx"), getField("dzaqyhZzkFjyx"));
        tv_p7_title5.setText("非经营性房屋已核实");
    }

    /**
     * Six judgement categories for p4 with jyaqyh as the centre total; isFromCg is passed in the
     * config map for createYinhuanChart4.
     */
    private void setChart5() {
        double[] data1 = {getField("jyaqyhWcjxfsx"), getField("jyaqyhCfwjy"),
                getField("jyaqyhWcjfwaqjdbg"), getField("jyaqyhWfjyxk"),
                getField("jyaqyhWqdjyxkdj"), getField("jyaqyhWqdscztdj")};
        String[] labels = {"未出具消防验收或备案抽查手续", "超范围经营", "未出具房屋安全鉴定报告", "违法经营许可", "未取得经营许可登记", "未取得市场主体登记"};

        Map<String, Object> configMap = new HashMap<>();
        configMap.put("isFromCg", true);
        echart_p4.setYinhuanData(labels, data1, "经营安全隐患排查初判 ", "" + getField("jyaqyh"), "createYinhuanChart4", configMap);
    }

    /**
     * Draws the p5 chart with the title, labels, values and total chosen by changeJSHFHGSeries,
     * using the same line and label options that setChart3 passes.
     */
    private void setChart6(String title, String[] labels, double[] data1, long total) {
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("hasLine", true);// 显示图形到标签的线
        configMap.put("hasLabel", true);// 显示文字
        echart_p5.setYinhuanData(labels, data1, title, "" + total, "createYinhuanChart6", configMap);
    }

    /**
     * Two-series chart over the two labels. data1 and data2 each need two values aligned with
     * them, or are empty as in the FWAQYH_ALL case. No title is passed, and lines and labels are
     * turned off.
     */
    private void setChart7(double[] data1, double[] data2, long total) {
        String[] labels = {"无隐患", "有隐患"};
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("hasLine", false);// 显示图形到标签的线
        configMap.put("hasLabel", false);// 显示文字
        echart_p7.setYinhuan2ValueData(labels, data1, data2, null, null, "" + total, "createDoubleYinhuanChart6", configMap);
    }

    /**
     * Redraws both the chart and the texts of p2 for mFwaqYHZL; a value matching no case redraws
     * nothing. Each chart variant also reads isFwaqyh, so the container clicks reuse this method.
     */
    private void changeFWAQYHSeries() {
        switch (mFwaqYHZL) {
            case FWAQYH_JYX:
                setChart2_1();
                setP2_1();
                break;
            case FWAQYH_FJYX:
                setChart2_2();
                setP2_2();
                break;
            case FWAQYH_ALL:
                setChart2();
                setP2();
                break;
        }
    }

    /**
     * setChart3 reads mZZCS itself, so redrawing the chart is all this needs to do.
     */
    private void changeZZCSSeries() {
        setChart3();
    }

    /**
     * setChart4 reads both mJGAQ and isJGAQCP; the texts are left to setP3 or setP3_1.
     */
    private void changeJGAQSeries() {
        setChart4();
    }

    /**
     * Two nested switches pick the p5 view. mJSHFHGQK chooses the category group, labels and
     * title. mJSHFHG chooses the scope, refreshes the texts with the matching setP5 variant, and
     * supplies the slice values and total. Every outer and inner switch has a default, so all four
     * locals are definitely assigned before setChart6.
     */
    private void changeJSHFHGSeries() {
        String[] labels;
        double[] data;
        long total;
        String title;
        switch (mJSHFHGQK) {
            case JSFHFG_WFSP:
                labels = new String[]{"违法用地审批", "违法规划审批", "违法建设审批", "违法经营许可"};
                switch (mJSHFHG) {
                    case FWAQYH_JYX:
                        setP5_1();
                        data = new double[]{getField("jshfhgyhWfspWfydspJyx"), getField("jshfhgyhWfspWfghspJyx"),
                                getField("jshfhgyhWfspWfjsspJyx"), getField("jshfhgyhWfspWfjyxkJyx")};
                        total = getField("jshfhgyhWfjsWfspJyx");
                        break;
                    case FWAQYH_FJYX:
                        setP5_2();
                        data = new double[]{getField("jshfhgyhWfspWfydspFjyx"), getField("jshfhgyhWfspWfghspFjyx"),
                                getField("jshfhgyhWfspWfjsspFjyx"), getField("jshfhgyhWfspWfjyxkFjyx")};
                        total = getField("jshfhgyhWfjsWfspFjyx");
                        break;
                    case FWAQYH_ALL:
                    default:
                        setP5();
                        data = new double[]{getField("jshfhgyhWfspWfydsp"), getField("jshfhgyhWfspWfghsp"),
                                getField("jshfhgyhWfspWfjssp"), getField("jshfhgyhWfspWfjyxk")};
                        total = getField("jshfhgyhWfjsWfsp");
                        break;
                }
                title = "违法审批";
                break;
            // This group has a single slice equal to its total; for example jshfhgyhQsxzzfJyx 7
            // draws one slice of 7 with 7 in the centre.
            case JSFHFG_XZXK:
                labels = new String[]{"无或缺少行政许可证"};
                switch (mJSHFHG) {
                    case FWAQYH_JYX:
                        setP5_1();
                        data = new double[]{ getField("jshfhgyhQsxzzfJyx")};
                        total = getField("jshfhgyhQsxzzfJyx");
                        break;
                    case FWAQYH_FJYX:
                        setP5_2();
                        data = new double[]{ getField("jshfhgyhQsxzzfFjyx")};
                        total = getField("jshfhgyhQsxzzfFjyx");
                        break;
                    case FWAQYH_ALL:
                    default:
                        setP5();
                        data = new double[]{ getField("jshfhgyhQsxzzf")};
                        total = getField("jshfhgyhQsxzzf");
                        break;
                }
                title = "无或缺少行政许可手续";
                break;
            case JSFHFG_WFJS:
            default:
                labels = new String[]{"违规改扩建", "违规改变用途", "违法占地", "违法建设"};
                switch (mJSHFHG) {
                    case FWAQYH_JYX:
                        setP5_1();
                        data = new double[]{getField("jshfhgyhWfjsWgggjJyx"), getField("jshfhgyhWfjsWggbytJyx"),
                                getField("jshfhgyhWfjsWfzdJyx"), getField("jshfhgyhWfjsWfjsJyx")};
                        total = getField("jshfhgyhWfjszsJyx");
                        break;
                    case FWAQYH_FJYX:
                        setP5_2();
                        data = new double[]{getField("jshfhgyhWfjsWgggjFjyx"), getField("jshfhgyhWfjsWggbytFjyx"),
                                getField("jshfhgyhWfjsWfzdFjyx"), getField("jshfhgyhWfjsWfjsFjyx")};
                        total = getField("jshfhgyhWfjszsFjyx");
                        break;
                    case FWAQYH_ALL:
                    default:
                        setP5();
                        data = new double[]{getField("jshfhgyhWfjsWgggj"), getField("jshfhgyhWfjsWggbyt"),
                                getField("jshfhgyhWfjsWfzd"), getField("jshfhgyhWfjsWfjs")};
                        total = getField("jshfhgyhWfjszs");
                        break;
                }
                title = "违法建设";
                break;
        }
        setChart6(title, labels, data, total);
    }

    /**
     * Each series is a pair: the matching count, then the rest of the checked count. With
     * dzaqyhYhsJyx 10, dzaqyhWyhJyx 6 and dzaqyhYyhJyx 3 it draws data1 {6, 4} and data2 {3, 7}.
     * FWAQYH_ALL sets no total and draws empty series, which is why total starts at 0.
     */
    private void changeDZZHSeries() {
        double[] data1;
        double[] data2;
        long total = 0;
        switch (mDZZH) {
            case FWAQYH_JYX:
            default:
                data1 = new double[]{getField("dzaqyhWyhJyx"), getField("dzaqyhYhsJyx") - getField("dzaqyhWyhJyx")};
                data2 = new double[]{getField("dzaqyhYyhJyx"), getField("dzaqyhYhsJyx") - getField("dzaqyhYyhJyx")};
                total = getField("dzaqyhYhsJyx");
                setP7();
                break;
            case FWAQYH_FJYX:
                data1 = new double[]{getField("dzaqyhWyhFjyx"), getField("dzaqyhYhsFjyx") - getField("dzaqyhWyhFjyx")};
                data2 = new double[]{getField("dzaqyhYyhFjyx"), getField("dzaqyhYhsFjyx") - getField("dzaqyhYyhFjyx")};
                total = getField("dzaqyhYhsFjyx");
                setP7_1();
                break;
            case FWAQYH_ALL:
                data1 = new double[]{};
                data2 = new double[]{};
                break;
        }
        setChart7(data1, data2, total);
    }

    /**
     * Marks a toggle by opacity only: 1.0 when selected, 0.25 otherwise; the view stays clickable
     * either way.
     */
    private void setButtonSelected(View v, boolean selected) {
        v.setAlpha(selected ? 1.0f : 0.25f);
    }

    /**
     * Null or empty text is shown as a dash.
     */
    private void setText(TextView tv, String text) {
        tv.setText(TextUtils.isEmpty(text) ? "—" : text);
    }

    /**
     * Groups thousands with the default locale's separator; for example 1234567 shows as 1,234,567
     * and 0 as 0. Callers pass getField results, which are never null.
     */
    private void setNumber(TextView tv, Long number) {
        tv.setText(new DecimalFormat("#,###").format(number));
    }

    /**
     * Divides in float and shows two decimals; for example 3 over 8 gives 0.375, times 100 is
     * 37.5, shown as 37.50%. A zero or negative denominator shows 0.0% instead of dividing. The
     * ratio has no cap, so a numerator larger than the denominator shows more than 100%.
     */
    private void setPercent(TextView tv, Long fenzi, Long fenmu) {
        if (fenmu <= 0) {
            tv.setText("0.0%");
            return;
        }
        float rate = fenzi.floatValue() / fenmu.floatValue();
        float number = rate * 100;
        tv.setText(new DecimalFormat("0.00").format(number) + "%");
    }

    /**
     * One listener serves every clickable view. As a field initializer it already exists when
     * initView registers it. It compares the clicked view by reference against the fields, and the
     * first matching branch wins. Mode branches compare before assigning, so repeating a click
     * re-applies opacity but does not redraw.
     */
    private View.OnClickListener mViewOnClickListener = (v) -> {
        // These three tips icons share one message.
        if (v == btn_p2_tips1 || v == btn_p3_tips || v == btn_p4_tips) {
            DialogUtil.MessageBox(getContext(), "提示", "一栋房屋可能存在多种隐患");
        } else if(v == btn_p2_tips2) {
            DialogUtil.MessageBox(getContext(), "提示", "一栋房屋可能采取多种整治措施");
        } else if(v == btn_p5_tips) {
            DialogUtil.MessageBox(getContext(), "提示", "一栋房屋可能存在多种建设不合规情况");
        } else if(v == btn_p6_tips) {
            DialogUtil.MessageBox(getContext(), "提示", "一栋房屋可能存在多个消防安全隐患点");
        } else if (v == btn_p1_container1) {
            btn_p1_container1.setBackgroundResource(R.drawable.bg_gradient_rectangle_tl_bl_rounded);
            btn_p1_container2.setBackgroundResource(R.drawable.bg_hollow_rectangle);
            btn_p1_container3.setBackgroundResource(R.drawable.bg_hollow_rectangle_tr_br_rounded);
            setChart1_fwn();
        } else if (v == btn_p1_container2) {
            btn_p1_container1.setBackgroundResource(R.drawable.bg_hollow_rectangle_tl_bl_rounded);
            btn_p1_container2.setBackgroundResource(R.drawable.bg_gradient_rectangle);
            btn_p1_container3.setBackgroundResource(R.drawable.bg_hollow_rectangle_tr_br_rounded);
            setChart1();
        } else if (v == btn_p1_container3) {
            btn_p1_container1.setBackgroundResource(R.drawable.bg_hollow_rectangle_tl_bl_rounded);
            btn_p1_container2.setBackgroundResource(R.drawable.bg_hollow_rectangle);
            btn_p1_container3.setBackgroundResource(R.drawable.bg_gradient_rectangle_tr_br_rounded);
            setChart1_fww();
        } else if (v == btn_p2_jyx || v == btn_p2_qbfw || v == btn_p2_fjyx) {
            if (v == btn_p2_jyx) {
                setButtonSelected(btn_p2_jyx, true);
                setButtonSelected(btn_p2_qbfw, false);
                setButtonSelected(btn_p2_fjyx, false);
                tv_p2_text3.setText("经营性隐患房屋已整治数量");
                if (!FWAQYH_JYX.equals(mFwaqYHZL)) {
                    mFwaqYHZL = FWAQYH_JYX;
                    changeFWAQYHSeries();
                }
            } else if (v == btn_p2_qbfw) {
                setButtonSelected(btn_p2_jyx, false);
                setButtonSelected(btn_p2_qbfw, true);
                setButtonSelected(btn_p2_fjyx, false);
                tv_p2_text3.setText("全部隐患房屋已整治数量");
                if (!FWAQYH_ALL.equals(mFwaqYHZL)) {
                    mFwaqYHZL = FWAQYH_ALL;
                    changeFWAQYHSeries();
                }
            } else {
                setButtonSelected(btn_p2_jyx, false);
                setButtonSelected(btn_p2_qbfw, false);
                setButtonSelected(btn_p2_fjyx, true);
                tv_p2_text3.setText("非经营性隐患房屋已整治数量");
                if (!FWAQYH_FJYX.equals(mFwaqYHZL)) {
                    mFwaqYHZL = FWAQYH_FJYX;
                    changeFWAQYHSeries();
                }
            }
            // Re-applies the measure buttons' opacity from mZZCS so they match the stored mode
            // after a scope click.
            setButtonSelected(btn_p2_gccs, ZZCS_GCCS.equals(mZZCS));
            setButtonSelected(btn_p2_glcs, ZZCS_GLCS.equals(mZZCS));
            setButtonSelected(btn_p2_wfjscc, ZZCS_WFJSCC.equals(mZZCS));
        } else if (v == btn_p2_gccs) {
            setButtonSelected(btn_p2_gccs, true);
            setButtonSelected(btn_p2_glcs, false);
            setButtonSelected(btn_p2_wfjscc, false);
            if (!mZZCS.equals(ZZCS_GCCS)) {
                mZZCS = ZZCS_GCCS;
                changeZZCSSeries();
            }
        } else if (v == btn_p2_glcs) {
            setButtonSelected(btn_p2_gccs, false);
            setButtonSelected(btn_p2_glcs, true);
            setButtonSelected(btn_p2_wfjscc, false);
            if (!mZZCS.equals(ZZCS_GLCS)) {
                mZZCS = ZZCS_GLCS;
                changeZZCSSeries();
            }
        } else if (v == btn_p2_wfjscc) {
            setButtonSelected(btn_p2_gccs, false);
            setButtonSelected(btn_p2_glcs, false);
            setButtonSelected(btn_p2_wfjscc, true);
            if (!mZZCS.equals(ZZCS_WFJSCC)) {
                mZZCS = ZZCS_WFJSCC;
                changeZZCSSeries();
            }
        } else if (v == btn_p2_container1) {
            if (!isFwaqyh) {
                isFwaqyh = true;
                changeFWAQYHSeries();
            }
        } else if (v == btn_p2_container2) {
            if (isFwaqyh) {
                isFwaqyh = false;
                changeFWAQYHSeries();
            }
        } else if (v == btn_p3_yhcp) {
            setButtonSelected(btn_p3_yhcp, true);
            setButtonSelected(btn_p3_jdzz, false);
            if (!isJGAQCP) {
                isJGAQCP = true;
                changeJGAQSeries();
                setP3();
                tv_p3_title.setText("结构安全隐患初判");
            }
        } else if (v == btn_p3_jdzz) {
            setButtonSelected(btn_p3_yhcp, false);
            setButtonSelected(btn_p3_jdzz, true);
            if (isJGAQCP) {
                isJGAQCP = false;
                changeJGAQSeries();
                setP3_1();
                tv_p3_title.setText("结构安全性鉴定为有隐患房屋");
            }
        } else if (v == btn_p3_container1) {
            if (!mJGAQ.equals(FWAQYH_ALL)) {
                mJGAQ = FWAQYH_ALL;
                changeJGAQSeries();
            }
        } else if (v == btn_p3_container2) {
            if (!mJGAQ.equals(FWAQYH_JYX)) {
                mJGAQ = FWAQYH_JYX;
                changeJGAQSeries();
            }
        } else if (v == btn_p3_container3) {
            if (!mJGAQ.equals(FWAQYH_FJYX)) {
                mJGAQ = FWAQYH_FJYX;
                changeJGAQSeries();
            }
        } else if (v == btn_p5_jyx) {
            setButtonSelected(btn_p5_jyx, true);
            setButtonSelected(btn_p5_qbfw, false);
            setButtonSelected(btn_p5_fjyx, false);
            if (!FWAQYH_JYX.equals(mJSHFHG)) {
                mJSHFHG = FWAQYH_JYX;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p5_qbfw) {
            setButtonSelected(btn_p5_jyx, false);
            setButtonSelected(btn_p5_qbfw, true);
            setButtonSelected(btn_p5_fjyx, false);
            if (!FWAQYH_ALL.equals(mJSHFHG)) {
                mJSHFHG = FWAQYH_ALL;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p5_fjyx) {
            setButtonSelected(btn_p5_jyx, false);
            setButtonSelected(btn_p5_qbfw, false);
            setButtonSelected(btn_p5_fjyx, true);
            if (!FWAQYH_FJYX.equals(mJSHFHG)) {
                mJSHFHG = FWAQYH_FJYX;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p5_container1) {
            if (!JSFHFG_WFJS.equals(mJSHFHGQK)) {
                mJSHFHGQK = JSFHFG_WFJS;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p5_container2) {
            if (!JSFHFG_WFSP.equals(mJSHFHGQK)) {
                mJSHFHGQK = JSFHFG_WFSP;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p5_container3) {
            if (!JSFHFG_XZXK.equals(mJSHFHGQK)) {
                mJSHFHGQK = JSFHFG_XZXK;
                changeJSHFHGSeries();
            }
        } else if (v == btn_p6_jyx) {
            setButtonSelected(btn_p6_jyx, true);
            setButtonSelected(btn_p6_qbfw, false);
            setButtonSelected(btn_p6_fjyx, false);
            if (!mXFAQYH.equals(FWAQYH_JYX)) {
                mXFAQYH = FWAQYH_JYX;
                setP6_1();
            }
        } else if (v == btn_p6_qbfw) {
            setButtonSelected(btn_p6_jyx, false);
            setButtonSelected(btn_p6_qbfw, true);
            setButtonSelected(btn_p6_fjyx, false);
            if (!mXFAQYH.equals(FWAQYH_ALL)) {
                mXFAQYH = FWAQYH_ALL;
                setP6();
            }
        } else if (v == btn_p6_fjyx) {
            setButtonSelected(btn_p6_jyx, false);
            setButtonSelected(btn_p6_qbfw, false);
            setButtonSelected(btn_p6_fjyx, true);
            if (!mXFAQYH.equals(FWAQYH_FJYX)) {
                mXFAQYH = FWAQYH_FJYX;
                setP6_2();
            }
        } else if (v == btn_p7_container1) {
            if (!mDZZH.equals(FWAQYH_JYX)) {
                mDZZH = FWAQYH_JYX;
                changeDZZHSeries();
            }
        } else if (v == btn_p7_container2) {
            if (!mDZZH.equals(FWAQYH_FJYX)) {
                mDZZH = FWAQYH_FJYX;
                changeDZZHSeries();
            }
        }
    };

    /**
     * Never returns null: a missing map or a missing key gives 0, so callers can add results and
     * pass them on directly. The ternary unboxes a present value and boxes the result back to
     * Long.
     */
    private Long getField(String key) {
        if (mStatisticData == null) return 0L;
        return mStatisticData.get(key) == null ? 0 : mStatisticData.get(key);
    }

    /**
     * Mode values stored in the mode fields and used as case labels. Switch on String needs
     * compile-time constants, and as constants they can also serve in the instance field
     * initializers near the top.
     */
    private static final String FWAQYH_ALL = "FWAQYH_ALL";
    private static final String FWAQYH_JYX = "FWAQYH_JYX";
    private static final String FWAQYH_FJYX = "FWAQYH_FJYX";

    /**
     * Measure groups stored in mZZCS and read by setChart3.
     */
    private static final String ZZCS_GLCS = "ZZCS_GLCS";
    private static final String ZZCS_GCCS = "ZZCS_GCCS";
    private static final String ZZCS_WFJSCC = "ZZCS_WFJSCC";

    /**
     * Category groups stored in mJSHFHGQK and read by changeJSHFHGSeries.
     */
    private static final String JSFHFG_WFJS = "JSFHFG_WFJS";
    private static final String JSFHFG_WFSP = "JSFHFG_WFSP";
    private static final String JSFHFG_XZXK = "JSFHFG_XZXK";
}
