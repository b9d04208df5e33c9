/*
 * Builds the danger-house survey statistics screen for one organisation level, read from the
 * OrgRankBean that newInstance stores in the arguments. initArguments restores the bean, and
 * initView reads it, so initArguments must run first. initView uses the level string "1" to "5" to
 * choose which pies, lists, bar charts, table and labels are shown. The show*Progress callbacks
 * take the statistics held in the base class fields (pcjd, zlfc, sjchqk, gzcg and others) and pass
 * arrays, legends, a chart name and an options map to the chart views. Several helpers cast
 * getActivity() to DangerStatisticAnalysisActivity to report totals and rates, so the fragment
 * must be hosted by that activity.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.mine.model.OrgRankBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class DangerSurveyEchartStatisticFragment extends DangerSurveyEchartBaseStatisticFragment{
    protected String userType = "1";
    /**
     * Created only in setAllProgressData, the rank "1" path, and attached to mTable there. It
     * stays null for the other levels.
     */
    protected TableAdapter mTableAdapter;
    /**
     * The bean is stored as a Serializable under "EXTRA_ORG_RANK". initArguments reads the same
     * key, so both places must change together.
     */
    public static DangerSurveyEchartStatisticFragment newInstance(OrgRankBean orgRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK",orgRankBean);
        DangerSurveyEchartStatisticFragment fragment = new DangerSurveyEchartStatisticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // If the fragment was created without newInstance, getArguments() is null and this line
        // throws. Later code dereferences orgRankBean without a null check.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
    }

    @Override
    protected void initView(View selfView) {
        // The base setup runs before any rank branch changes visibility, so each branch here has
        // the final word on the views it touches.
        super.initView(selfView);
        // Each level is compared with equals on getOrgRankLevel(), so a null level throws here. A
        // level outside "1" to "5" leaves every view as inflated. Level "5" shows one pie, one
        // list, the length bar chart and the task bar, with the count chart hidden.
        if(orgRankBean.getOrgRankLevel().equals("5")){
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.GONE);
            pc_all_pro2.setVisibility(View.GONE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.GONE);
            mTable.setVisibility(View.GONE);
            bc_pro_counts.setVisibility(View.GONE);
            bc_pro_length.setVisibility(View.VISIBLE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_main_label1.setVisibility(View.GONE);
            tv_main_label2.setVisibility(View.GONE);
            tv_main_label3.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.VISIBLE);
            tv_length_label.setText("已普查房屋情况（单位：栋）");
        }

        // Level "4" matches level "5" except that the count bar chart and its label are shown in
        // place of the length chart.
        if(orgRankBean.getOrgRankLevel().equals("4")){
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.GONE);
            pc_all_pro2.setVisibility(View.GONE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.GONE);
            mTable.setVisibility(View.GONE);
            bc_pro_counts.setVisibility(View.VISIBLE);
            bc_pro_length.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_main_label1.setVisibility(View.GONE);
            tv_main_label2.setVisibility(View.GONE);
            tv_main_label3.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.VISIBLE);
            tv_count_label.setText("已排查房屋情况（单位：栋）");

        }
        // Level "3" shows three pies and three lists, each with a caption, plus the count chart
        // relabelled for safety appraisal. Both pass-rate rows are made visible, because
        // setQxMainProgress writes tv_pass1 and tv_pass2.
        if(orgRankBean.getOrgRankLevel().equals("3")){
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.VISIBLE);
            pc_all_pro2.setVisibility(View.VISIBLE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.VISIBLE);
            mRecyclerView2.setVisibility(View.VISIBLE);
            mTable.setVisibility(View.GONE);
            bc_pro_counts.setVisibility(View.VISIBLE);
            bc_pro_length.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_count_label.setVisibility(View.VISIBLE);
            tv_count_label.setText("安全鉴定情况");
            tv_length_label.setVisibility(View.GONE);
            tv_main_label.setVisibility(View.VISIBLE);
            tv_main_label.setText("经营性自建房资料复查情况");
            tv_main_label1.setVisibility(View.VISIBLE);
            tv_main_label1.setText("经营性居民自建房入户复查情况");
            tv_main_label2.setVisibility(View.VISIBLE);
            tv_main_label2.setText("非经营性居民自建房入户复查情况");
            tv_main_label3.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            ll_pass_label2.setVisibility(View.VISIBLE);
            ll_pass_label1.setVisibility(View.VISIBLE);
        }

        // Level "2" uses the same three pie and list layout as level "3", but hides both bar
        // charts. setSjMainProress fills these pies.
        if(orgRankBean.getOrgRankLevel().equals("2")){
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.VISIBLE);
            pc_all_pro2.setVisibility(View.VISIBLE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.VISIBLE);
            mRecyclerView2.setVisibility(View.VISIBLE);
            mTable.setVisibility(View.GONE);
            bc_pro_counts.setVisibility(View.GONE);
            bc_pro_length.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_count_label.setVisibility(View.GONE);
            tv_main_label.setVisibility(View.VISIBLE);
            tv_main_label.setText("整治库房屋资料核查情况");
            tv_main_label1.setVisibility(View.VISIBLE);
            tv_main_label1.setText("经营性居民自建房入户核查情况");
            tv_main_label2.setVisibility(View.VISIBLE);
            tv_main_label2.setText("非经营性居民自建房入户核查情况");
            tv_main_label3.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            ll_pass_label2.setVisibility(View.VISIBLE);
            ll_pass_label1.setVisibility(View.VISIBLE);
        }
        // Level "1" swaps the charts for mPic and the table and shows mInclude. The label texts
        // are set even though the labels are hidden. It then wires the tab and collapse listeners
        // used by the cards and charts that setAllProgressData fills.
        if(orgRankBean.getOrgRankLevel().equals("1")){
            mPic.setVisibility(View.VISIBLE);
            pc_all_pro.setVisibility(View.GONE);
            pc_all_pro1.setVisibility(View.GONE);
            pc_all_pro2.setVisibility(View.GONE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView1.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.GONE);
            mTable.setVisibility(View.VISIBLE);
            bc_pro_counts.setVisibility(View.GONE);
            bc_pro_length.setVisibility(View.GONE);
            mTaskProgress.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.GONE);
            tv_main_label.setVisibility(View.GONE);
            tv_main_label.setText("产权人自查");
            tv_main_label1.setVisibility(View.GONE);
            tv_main_label1.setText("村、社区普查");
            tv_main_label2.setVisibility(View.GONE);
            tv_main_label2.setText("乡镇、街道排查");
            tv_main_label3.setVisibility(View.GONE);
            tv_main_label3.setText("升级考评");
            tv_count_label.setVisibility(View.GONE);
            tv_count_label.setText("县级复查");
            tv_length_label.setVisibility(View.GONE);
            tv_length_label.setText("市级抽查");
            mInclude.setVisibility(View.VISIBLE);
            // iv_image2, iv_image3 and iv_image4 work as tabs. Each click shows exactly one of
            // ll_card_total1..3 and hides the other two.
            iv_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_card_total1.setVisibility(View.VISIBLE);
                    ll_card_total2.setVisibility(View.GONE);
                    ll_card_total3.setVisibility(View.GONE);
                }
            });

            iv_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_card_total1.setVisibility(View.GONE);
                    ll_card_total2.setVisibility(View.VISIBLE);
                    ll_card_total3.setVisibility(View.GONE);
                }
            });

            iv_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_card_total1.setVisibility(View.GONE);
                    ll_card_total2.setVisibility(View.GONE);
                    ll_card_total3.setVisibility(View.VISIBLE);
                }
            });

            // Each arrow toggles one section. A visible section becomes GONE and shows the up
            // icon, otherwise it becomes visible and shows the down icon. The icon is only changed
            // on click, so its first state comes from the layout.
            ic_arrow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pc_pro_pie1.getVisibility()==View.VISIBLE){
                        pc_pro_pie1.setVisibility(View.GONE);
                        ic_arrow1.setImageResource(R.drawable.ic_arrow_up);
                    }else{
                        pc_pro_pie1.setVisibility(View.VISIBLE);
                        ic_arrow1.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });
            ic_arrow2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pc_pro_pie2.getVisibility()==View.VISIBLE){
                        pc_pro_pie2.setVisibility(View.GONE);
                        ic_arrow2.setImageResource(R.drawable.ic_arrow_up);
                    }else{
                        pc_pro_pie2.setVisibility(View.VISIBLE);
                        ic_arrow2.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });
            ic_arrow3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arrow 3 folds the third, bar chart, section rather than a pie.
                    if(bc_pro_bar3.getVisibility()==View.VISIBLE){
                        bc_pro_bar3.setVisibility(View.GONE);
                        ic_arrow3.setImageResource(R.drawable.ic_arrow_up);
                    }else{
                        bc_pro_bar3.setVisibility(View.VISIBLE);
                        ic_arrow3.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });
            ic_arrow4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arrow 4 folds the card group that setCardData fills with the city-level
                    // completion counts.
                    if(ll_card_sj_total.getVisibility()==View.VISIBLE){
                        ll_card_sj_total.setVisibility(View.GONE);
                        ic_arrow4.setImageResource(R.drawable.ic_arrow_up);
                    }else{
                        ll_card_sj_total.setVisibility(View.VISIBLE);
                        ic_arrow4.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });
            ic_arrow5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arrow 5 folds the evaluation pass-rate pie filled at the end of
                    // setAllProgressData.
                    if(pc_pro_pie5.getVisibility()==View.VISIBLE){
                        pc_pro_pie5.setVisibility(View.GONE);
                        ic_arrow5.setImageResource(R.drawable.ic_arrow_up);
                    }else{
                        pc_pro_pie5.setVisibility(View.VISIBLE);
                        ic_arrow5.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });

        }
    }

    @Override
    protected void initData() {
        // Loading goes through the inherited fetch method. The show*Progress callbacks below then
        // read the fields it fills.
        getYhpcStatisticAnalysisData();
    }

    @Override
    protected void showMainProgress() {
        // Levels "4" and "5" share one main chart. If anything inside throws, for example when a
        // nested statistics object is null, the pie is redrawn empty with the same chart name so
        // its layout stays the same.
        if(orgRankBean.getOrgRankLevel().equals("4")||orgRankBean.getOrgRankLevel().equals("5")){
            try{
                setXzCMainProgress();
            }catch (Exception e){
                e.printStackTrace();
                //创造无数据状态下的饼状图
                setEmptyChart(pc_all_pro,"createYinhuanChart6");
            }

        }else if(orgRankBean.getOrgRankLevel().equals("3")){
            try{
                setQxMainProgress();
            }catch (Exception e){
                e.printStackTrace();
                //创造无数据状态下的饼状图
                setEmptyChart(pc_all_pro2,"createYinhuanChart6");
                setEmptyChart(pc_all_pro1,"createYinhuanChart6");
                setEmptyChart(pc_all_pro,"createYinhuanChart12");
            }

        }else if(orgRankBean.getOrgRankLevel().equals("2")){
            // Level "2" falls back exactly like level "3", because setSjMainProress draws the same
            // three pies.
            try{
                setSjMainProress();
            }catch (Exception e){
                e.printStackTrace();
                //创造无数据状态下的饼状图
                setEmptyChart(pc_all_pro2,"createYinhuanChart6");
                setEmptyChart(pc_all_pro1,"createYinhuanChart6");
                setEmptyChart(pc_all_pro,"createYinhuanChart12");
            }

        }else if(orgRankBean.getOrgRankLevel().equals("1")){
            // The stage icons are set outside the try, so an exception there is not turned into
            // empty charts. Only the chart filling below has a fallback.
            setSjStatus();
            try{
                setAllProgressData();
            }catch (Exception e){
                e.printStackTrace();
                //创造无数据状态下的所有图表
                bc_pro_bar3.setYinhuan3ValueData(null,null,null,null,"完成率",null,null,"createYinhuanChart9",null);
                setEmptyChart(pc_pro_pie2, "createYinhuanChart8");
                setEmptyChart(pc_pro_pie1, "createYinhuanChart8");
                setEmptyChart(bc_pro_bar4, "createYinhuanChart10");
                setEmptyChart(pc_pro_pie5, "createYinhuanChart12");
            }
        }
    }

    @Override
    protected void showCountProgress() {
        // The level "4" total shown is dhs + yhs from wtsjhsqk, for example 40 + 60 gives
        // "核实总数量:100栋". The three bars read ypc, jyx and fjyx from ydc in legend order. Nothing
        // here is guarded, so null data throws to the caller.
        if(orgRankBean.getOrgRankLevel().equals("4")){
            tv_total_count.setText("核实总数量:"+(wtsjhsqk.getDhs()+wtsjhsqk.getYhs())+"栋");
            double[] xaxis = new double[]{ydc.getYpc(),ydc.getJyx(),ydc.getFjyx()};
            String[] legend = new String[]{"已排查","经营性房屋", "非经营性房屋"};
            Map<String,Object> extra = new HashMap<>();
            extra.put("isTownStatistic",true);
            bc_pro_counts.setYinhuanData(legend,xaxis,"","","createYinhuanChart15",extra);
        }

        if(orgRankBean.getOrgRankLevel().equals("3")){
            // Level "3" builds three series across five categories (hfhg, jgaq, xfaq, jyaq, dzzh).
            // Each series takes wjd, jdz or yjd from every category, in the same order as legend3.
            tv_total_count.setText("核实总数量:"+(wtsjhsqk.getDhs()+wtsjhsqk.getYhs()));
            double[] yhwmAxis = new double[]{yhfwjd.getHfhg().getWjd(), yhfwjd.getJgaq().getWjd(), yhfwjd.getXfaq().getWjd(),
                    yhfwjd.getJyaq().getWjd(), yhfwjd.getDzzh().getWjd()};
            double[] yhmgAxis = new double[]{yhfwjd.getHfhg().getJdz(), yhfwjd.getJgaq().getJdz(), yhfwjd.getXfaq().getJdz(),
                    yhfwjd.getJyaq().getJdz(), yhfwjd.getDzzh().getJdz()};
            double[] yhkgAxis = new double[]{yhfwjd.getHfhg().getYjd(), yhfwjd.getJgaq().getYjd(), yhfwjd.getXfaq().getYjd(),
                    yhfwjd.getJyaq().getYjd(), yhfwjd.getDzzh().getYjd()};
            String[] legend3 = new String[]{"未鉴定", "鉴定中", "已鉴定"};
            bc_pro_counts.setYinhuan3ValueData(legend3,yhwmAxis,yhmgAxis,yhkgAxis,null,null,null,"createYinhuanChart14",null);
        }
    }

    @Override
    protected void showMjOrLenProgress() {
        // Only level "5" fills the length chart: four bars, pc1, pc2, jsry and cgb, matching the
        // legend entries one to one.
        if(orgRankBean.getOrgRankLevel().equals("5")){
            int azjd_loutong = pczfwzt.getJsry();
            double[] xaxis = new double[]{pczfwzt.getPc1(),pczfwzt.getPc2(),azjd_loutong,pczfwzt.getCgb()};
            String[] legend = new String[]{"第一次调查确认", "第二次调查确认", "技术员复核", "村负责人复核"};
            Map<String,Object> extra = new HashMap<>();
            extra.put("isTownStatistic",true);
            bc_pro_length.setYinhuanData(legend,xaxis,"","","createYinhuanChart15",extra);
        }
    }

    @Override
    protected void showTaskProgress() {
        // Every level except "1" shows the task bar with yhs then dhs and their sum as the centre
        // value, for example 30 and 70 give "100". It also writes tv_total_count, which
        // showCountProgress sets too, so whichever runs later decides that text.
        if(!orgRankBean.getOrgRankLevel().equals("1")){
            String[] ss = {"已核实"};
            hb_task_progress.setYinhuanData(ss,new double[]{wtsjhsqk.getYhs(),wtsjhsqk.getDhs()},"数据总量",""+(wtsjhsqk.getDhs() + wtsjhsqk.getYhs()),"createYinhuanChart13",null);
            tv_total_count.setText(""+(wtsjhsqk.getDhs() + wtsjhsqk.getYhs()));

        }
    }


    /**
     * Slices are unstarted, in-progress and done. The total comes from getCount, not from the sum
     * of the three counts, and the rate below divides by that total.
     */
    private void setXzCMainProgress(){
        //未排查
        int wwc = pcjd.getWpc();
        //排查中
        int fcz = pcjd.getPcz();
        //已排查
        int ywc = pcjd.getYpc();
        int total = pcjd.getCount();//总数


        ((DangerStatisticAnalysisActivity)getActivity()).setTotalCount(total);
        // The prefix depends on UserConstant.orgRank, not on orgRankBean. The colour span runs
        // from index 5 to length-1, which covers only the number. For a total of 120 the text
        // "排查总量:120栋" has length 9, so characters 5 to 8 ("120") are coloured and "栋" is not.
        String statisticCount = "5".equals(UserConstant.orgRank) ?"普查总量:" + total + "栋" : "排查总量:" + total + "栋";
        tv_main_label.setVisibility(View.VISIBLE);
        tv_total_count_label.setVisibility(View.VISIBLE);
        setPercentageTextWithColor(tv_total_count_label, statisticCount, 5, statisticCount.length() - 1);
        double[] xaxis = new double[]{wwc,fcz,ywc};
        // Rank "4" users see the 排查 wording. Every other value, including "5", gets the 普查
        // wording.
        String[] legend = UserConstant.orgRank.equals("4")?new String[]{"未排查","排查中", "已排查"}:new String[]{"未普查","普查中", "已普查"};
        // These flags are read by the chart view to choose lines, labels, a bottom legend and
        // percentage display for chart 6.
        Map<String,Object> extra = new HashMap<>();
        extra.put("hasLine",true);
        extra.put("hasLabel",true);
        extra.put("hasLegend",true);
        extra.put("bottomLegend",true);
        extra.put("percentage",true);
        // The completion rate is ywc / total * 100 with two decimals, so 45 of 120 gives "37.50".
        // A zero total gives "0.00".
        String percent = total == 0 ? "0.00" : new DecimalFormat("0.00").format((float)ywc/total*100);
        pc_all_pro.setYinhuanData(legend,xaxis,"已完成(%)",percent,"createYinhuanChart6",extra);
    }

    /**
     * Fills the three level "3" pies in turn: material review from zlfc, then business and
     * non-business self-built houses. For each house type it also writes the completion text and
     * the pass rate, and reports the pass rate to the host activity.
     */
    private void setQxMainProgress(){
        //资料复查情况
        int totalQY = zlfc.getTotal();
        //未复查
        int wfc = zlfc.getWwc();
        //已复查
        int yfc = zlfc.getYwc();

        double[] xaxis = new double[]{wfc,yfc};
        String[] legend = new String[]{"未复查","已复查"};
        Map<String,Object> extra = new HashMap<>();
        extra.put("isOrangeInstrument",true);
        extra.put("total",totalQY);
        extra.put("orgRank",UserConstant.orgRank);
        // The rate divides yfc by the reported totalQY, not by wfc + yfc. For example 30 of 40
        // gives "75.00", and a zero total gives "0.00". extra hands that total and the user rank
        // to the chart.
        String percent = totalQY == 0 ? "0.00" : new DecimalFormat("0.00").format((float)yfc/totalQY*100);
        pc_all_pro.setYinhuanData(legend,xaxis,"复查总量",percent,"createYinhuanChart12",extra);
        //下面是经营性自建房 jjxzjccc
        int wwc_jjx = jjxzjccc.getWwc();
        //复查中
        int fcz_jjx = jjxzjccc.getFcz();
        //已复查
        int ywc_jjx = jjxzjccc.getYwc();

        double[] xaxis_one = new double[]{wwc_jjx,fcz_jjx,ywc_jjx};
        String[] legend_one = new String[]{"未复查","复查中", "已复查"};
        Map<String,Object> extra1 = new HashMap<>();
        extra1.put("hasLine",true);
        extra1.put("hasLabel",true);
        extra1.put("hasLegend",true);
        extra1.put("bottomLegend",true);

        // The centre text is the raw total from jjxzjccc. The side label below reports completion
        // separately.
        pc_all_pro1.setYinhuanData(legend_one,xaxis_one,"复查总量(栋)",jjxzjccc.getTotal()+"","createYinhuanChart6",extra1);
        // The colour starts at index 4, just after "已完成:", so only the percentage is highlighted.
        // The rate is ywc over total, formatted with the pattern "0.00%".
        setPercentageTextWithColor(tv_completed1, "已完成:"+ DataTransformUtil.transformPercent(ywc_jjx, jjxzjccc.getTotal(), "0.00%"), 4);
        // The pass rate is hgs over yfc + wfc + fcz. These getters differ from the wwc, fcz and
        // ywc used for the slices above. The result goes both to tv_pass1 and to the activity
        // through setJyxRate.
        String jyx_percent = DataTransformUtil.transformPercent(jjxzjccc.getHgs(),jjxzjccc.getYfc()+jjxzjccc.getWfc()+jjxzjccc.getFcz(), "0.00%");
        ((DangerStatisticAnalysisActivity) getActivity()).setJyxRate(jyx_percent);
        setPercentageTextWithColor(tv_pass1, "合格率:"+jyx_percent, 4);

        //下面是fjjxzjccc
        int wwc_fjjx = fjjxzjccc.getWwc();
        //复查中
        int fcz_fjjx = fjjxzjccc.getFcz();
        //已复查
        int ywc_fjjx = fjjxzjccc.getYwc();

        double[] xaxis_two = new double[]{wwc_fjjx,fcz_fjjx,ywc_fjjx};
        String[] legend_two = new String[]{"未复查","复查中", "已复查"};
        Map<String,Object> extra2 = new HashMap<>();
        extra2.put("hasLine",true);
        extra2.put("hasLabel",true);
        extra2.put("hasLegend",true);
        extra2.put("bottomLegend",true);
        // Same layout as the business pie, using fjjxzjccc. Its pass rate is reported through
        // setFjyxRate instead.
        pc_all_pro2.setYinhuanData(legend_two,xaxis_two,"复查总量(栋)",fjjxzjccc.getTotal()+"","createYinhuanChart6",extra2);
        setPercentageTextWithColor(tv_completed2, "已完成:"+ DataTransformUtil.transformPercent(ywc_fjjx, fjjxzjccc.getTotal(), "0.00%"), 4);
        String fjyx_percent = DataTransformUtil.transformPercent(fjjxzjccc.getHgs(),fjjxzjccc.getYfc()+fjjxzjccc.getFcz()+fjjxzjccc.getWfc(), "0.00%");
        ((DangerStatisticAnalysisActivity) getActivity()).setFjyxRate(fjyx_percent);
        setPercentageTextWithColor(tv_pass2, "合格率:"+ fjyx_percent, 4);



    }

    /**
     * Level "2" reads the file check from sjchqk.getFwzljc(). The total goes to the host activity
     * and to a plain, uncoloured label.
     */
    private void setSjMainProress(){
        int total = sjchqk.getFwzljc().getTotal();
        ((DangerStatisticAnalysisActivity)getActivity()).setTotalCount(total);
        String text = "核查总量："+ total +"栋";
        tv_total_count_label.setText(text);
        //未核查
        int wwc = sjchqk.getFwzljc().getWwc();
        //已核查
        int ywc = sjchqk.getFwzljc().getYwc();

        double[] xaxis = new double[]{wwc,ywc};
        String[] legend = new String[]{"未核查","已核查"};
        Map<String,Object> extra = new HashMap<>();
        extra.put("isOrangeInstrument",true);
        extra.put("total",total);
        extra.put("orgRank",UserConstant.orgRank);
        // Unlike the level "3" pie, this rate divides by wwc + ywc rather than the reported total.
        // For example 25 unchecked and 75 checked gives "75.00". Both zero gives "0.00".
        String percent = wwc + ywc == 0 ? "0.00" : new DecimalFormat("0.00").format((float)ywc/(wwc+ywc)*100);
        pc_all_pro.setYinhuanData(legend,xaxis,"核查总量",percent,"createYinhuanChart12",extra);

        //jjxzjccc
        int wwc_jjx = sjchqk.getJjxzjccc().getWwc();
        //核查中
        int fcz_jjx = sjchqk.getJjxzjccc().getFcz();
        //已核查
        int ywc_jjx = sjchqk.getJjxzjccc().getYwc();

        double[] xaxis_one = new double[]{wwc_jjx,fcz_jjx,ywc_jjx};
        String[] legend_one = new String[]{"未核查","核查中", "已核查"};
        Map<String,Object> extra1 = new HashMap<>();
        extra1.put("hasLine",true);
        extra1.put("hasLabel",true);
        extra1.put("hasLegend",true);
        extra1.put("bottomLegend",true);

        // The centre shows getTotal() as returned, with no unit conversion, next to a "万栋"
        // caption.
        pc_all_pro1.setYinhuanData(legend_one,xaxis_one,"核查总量(万栋)",sjchqk.getJjxzjccc().getTotal()+"","createYinhuanChart6",extra1);
        setPercentageTextWithColor(tv_completed1, "已完成:"+ DataTransformUtil.transformPercent(ywc_jjx, sjchqk.getJjxzjccc().getTotal(), "0.00%"), 4);

        // The pass rate uses the same hgs / (yfc + fcz + wfc) formula as level "3", and is
        // reported to the activity through setJyxRate.
        String jyx_percent = DataTransformUtil.transformPercent(sjchqk.getJjxzjccc().getHgs(),sjchqk.getJjxzjccc().getYfc()+sjchqk.getJjxzjccc().getFcz()+sjchqk.getJjxzjccc().getWfc(), "0.00%");
        ((DangerStatisticAnalysisActivity) getActivity()).setJyxRate(jyx_percent);
        setPercentageTextWithColor(tv_pass1, "合格率:"+ jyx_percent, 4);

        //下面是fjjxzjccc
        double[] xaxis_two = new double[]{sjchqk.getFjjxzjccc().getWwc(),sjchqk.getFjjxzjccc().getFcz(),sjchqk.getFjjxzjccc().getYwc()};
        String[] legend_two = new String[]{"未核查","核查中", "已核查"};
        Map<String,Object> extra2 = new HashMap<>();
        extra2.put("hasLine",true);
        extra2.put("hasLabel",true);
        extra2.put("hasLegend",true);
        extra2.put("bottomLegend",true);
        pc_all_pro2.setYinhuanData(legend_two,xaxis_two,"核查总量(万栋)",sjchqk.getFjjxzjccc().getTotal()+"","createYinhuanChart6",extra2);
        setPercentageTextWithColor(tv_completed2, "已完成:"+ DataTransformUtil.transformPercent(sjchqk.getFjjxzjccc().getYwc(), sjchqk.getFjjxzjccc().getTotal(), "0.00%"), 4);
        String fjyx_percent = DataTransformUtil.transformPercent(sjchqk.getFjjxzjccc().getHgs(),sjchqk.getFjjxzjccc().getYfc()+sjchqk.getFjjxzjccc().getFcz()+sjchqk.getFjjxzjccc().getWfc(), "0.00%");
        ((DangerStatisticAnalysisActivity) getActivity()).setFjyxRate(fjyx_percent);
        setPercentageTextWithColor(tv_pass2, "合格率:"+ fjyx_percent, 4);
    }

    /**
     * Maps the five stage codes of ztjd (cgbqz, xzpc, xjfc, sjcc, sjkp) to status slots 1 to 5.
     * Code 1 means in progress and 0 means not started. Any other value, such as 2 or -1, is shown
     * as completed.
     */
    private void setSjStatus(){
        if(ztjd.getCgbqz()==1){
            iv_status1.setImageResource(R.drawable.status_jxz);
            tv_process_title1.setText("开展中");
        }else if(ztjd.getCgbqz()==0){
            iv_status1.setImageResource(R.drawable.status_wks);
            tv_process_title1.setText("未开始");
        }else {
            iv_status1.setImageResource(R.drawable.status_ywc);
            tv_process_title1.setText("已完成");
        }

        if(ztjd.getXzpc()==1){
            iv_status2.setImageResource(R.drawable.status_jxz);
            tv_process_title2.setText("开展中");
        }else if(ztjd.getXzpc()==0){
            iv_status2.setImageResource(R.drawable.status_wks);
            tv_process_title2.setText("未开始");
        }else {
            iv_status2.setImageResource(R.drawable.status_ywc);
            tv_process_title2.setText("已完成");
        }

        if(ztjd.getXjfc()==1){
            iv_status3.setImageResource(R.drawable.status_jxz);
            tv_process_title3.setText("开展中");
        }else if(ztjd.getXjfc()==0){
            iv_status3.setImageResource(R.drawable.status_wks);
            tv_process_title3.setText("未开始");
        }else {
            iv_status3.setImageResource(R.drawable.status_ywc);
            tv_process_title3.setText("已完成");
        }

        if(ztjd.getSjcc()==1){
            iv_status4.setImageResource(R.drawable.status_jxz);
            tv_process_title4.setText("开展中");
        }else if(ztjd.getSjcc()==0){
            iv_status4.setImageResource(R.drawable.status_wks);
            tv_process_title4.setText("未开始");
        }else {
            iv_status4.setImageResource(R.drawable.status_ywc);
            tv_process_title4.setText("已完成");
        }

        if(ztjd.getSjkp()==1){
            iv_status5.setImageResource(R.drawable.status_jxz);
            tv_process_title5.setText("开展中");
        }else if(ztjd.getSjkp()==0){
            iv_status5.setImageResource(R.drawable.status_wks);
            tv_process_title5.setText("未开始");
        }else {
            iv_status5.setImageResource(R.drawable.status_ywc);
            tv_process_title5.setText("已完成");
        }
    }
    /**
     * Fills eight summary cards from gzcg. Cards 1-2 cover sjk, cards 3-5 yhk and cards 6-8 zzk,
     * each with a count on top and its share of that group's total below. It then fills the two
     * city-level cards from sjchqk.
     */
    private void setCardData(){

        //经营性数量
        tv_card1_topcount.setText(gzcg.getSjk().getJyx()+"栋");
        //非经营性数量
        tv_card2_topcount.setText(gzcg.getSjk().getFjyx()+"栋");
        //已鉴定
        tv_card3_topcount.setText(gzcg.getYhk().getYjd()+"栋");
        //鉴定中
        tv_card4_topcount.setText(gzcg.getYhk().getJdz()+"栋");
        //未鉴定
        tv_card5_topcount.setText(gzcg.getYhk().getWjd()+"栋");
        // Cards 6 to 8 show zzk's yzz, zzz and wzz counts.
        tv_card6_topcount.setText(gzcg.getZzk().getYzz()+"栋");
        tv_card7_topcount.setText(gzcg.getZzk().getZzz()+"栋");
        tv_card8_topcount.setText(gzcg.getZzk().getWzz()+"栋");

        // Shares are fractions, not percentages, for example 30 business houses out of 120 gives
        // 0.25. A zero total skips the float division, which would otherwise give NaN or Infinity,
        // and the shares stay 0.
        float jyx_percent = 0;
        float fjyx_percent = 0;
        if(gzcg.getSjk().getTotal()!=0){
            jyx_percent = (float) gzcg.getSjk().getJyx()/gzcg.getSjk().getTotal();
            fjyx_percent = (float)gzcg.getSjk().getFjyx()/gzcg.getSjk().getTotal();
        }
        String jyx_percent_t = DataTransformUtil.transformPercent(jyx_percent, "0%");
        String fjyx_percent_t = DataTransformUtil.transformPercent(fjyx_percent, "0%");
        tv_card1_bottomcount.setText(jyx_percent_t);
        tv_card2_bottomcount.setText(fjyx_percent_t);

        float yjd_percent = 0;
        float jdz_percent = 0;
        float wjd_percent = 0;
        // Same guard for yhk: the three appraisal shares stay 0 when its total is zero.
        if(gzcg.getYhk().getTotal()!=0){
            yjd_percent = (float)gzcg.getYhk().getYjd()/gzcg.getYhk().getTotal();
            jdz_percent = (float)gzcg.getYhk().getJdz()/gzcg.getYhk().getTotal();
            wjd_percent = (float)gzcg.getYhk().getWjd()/gzcg.getYhk().getTotal();
        }
        String yjd_percent_t = DataTransformUtil.transformPercent(yjd_percent, "0%");
        String jdz_percent_t = DataTransformUtil.transformPercent(jdz_percent, "0%");
        String wjd_percent_t = DataTransformUtil.transformPercent(wjd_percent, "0%");
        tv_card3_bottomcount.setText(yjd_percent_t);
        tv_card4_bottomcount.setText(jdz_percent_t);
        tv_card5_bottomcount.setText(wjd_percent_t);

        float yzz_percent = 0;
        float zzz_percent = 0;
        float wzz_percent = 0;
        // Same guard for zzk. Each of the three shares is its count divided by the zzk total.
        if(gzcg.getZzk().getTotal()!=0){
            yzz_percent = (float)gzcg.getZzk().getYzz()/gzcg.getZzk().getTotal();
            zzz_percent = (float)gzcg.getZzk().getZzz()/gzcg.getZzk().getTotal();
            wzz_percent = (float)gzcg.getZzk().getWzz()/gzcg.getZzk().getTotal();
        }
        String yzz_percent_t = DataTransformUtil.transformPercent(yzz_percent, "0%");
        String zzz_percent_t = DataTransformUtil.transformPercent(zzz_percent, "0%");
        String wzz_percent_t = DataTransformUtil.transformPercent(wzz_percent, "0%");
        tv_card6_bottomcount.setText(yzz_percent_t);
        tv_card7_bottomcount.setText(zzz_percent_t);
        tv_card8_bottomcount.setText(wzz_percent_t);

        //经营性已完成数量
        tv_card1_sj_top_count.setText(sjchqk.getJjxzjccc().getYwc()+"栋");
        //非经营性已完成数量
        tv_card2_sj_top_count.setText(sjchqk.getFjjxzjccc().getYwc()+"栋");

        //总数为0时按全部完成显示
        float jyx_percent_sj = 1;
        // Unlike the card shares above, which default to 0, these default to 1, and they are
        // formatted with two decimals.
        float fjyx_percent_sj = 1;
        if(sjchqk.getJjxzjccc().getTotal()!=0) {
            jyx_percent_sj= (float)sjchqk.getJjxzjccc().getYwc()/sjchqk.getJjxzjccc().getTotal() ;
        }
        if(sjchqk.getFjjxzjccc().getTotal()!=0){
            fjyx_percent_sj= (float)sjchqk.getFjjxzjccc().getYwc()/sjchqk.getFjjxzjccc().getTotal() ;
        }
        String jyx_percent_t_sj = DataTransformUtil.transformPercent(jyx_percent_sj, "0.00%");
        String fjyx_percent_t_sj = DataTransformUtil.transformPercent(fjyx_percent_sj, "0.00%");
        tv_card1_sj_bottom_count.setText(jyx_percent_t_sj);
        tv_card2_sj_bottom_count.setText(fjyx_percent_t_sj);
    }
    //最高级别账号的进度刷新数据
    private void setAllProgressData(){
        // Each top count is written only when its group exists, so a null group leaves the old
        // text. setCardData dereferences sjk, yhk and zzk without checks, though, so a null there
        // throws and showMainProgress switches to empty charts.
        tv_total_count_label.setVisibility(View.GONE);
        if(gzcg.getCgk()!=null){
            iv_count1.setText(String.valueOf(gzcg.getCgk().getTotal()));
        }
        if(gzcg.getSjk()!=null){
            iv_count2.setText(String.valueOf(gzcg.getSjk().getTotal()));
        }
        if(gzcg.getYhk()!=null){
            iv_count3.setText(String.valueOf(gzcg.getYhk().getTotal()));
        }
        if(gzcg.getZzk()!=null){
            iv_count4.setText(String.valueOf(gzcg.getZzk().getTotal()));
        }
        setCardData();

        // A new adapter, built from the context alone, replaces any earlier one on every refresh.
        mTableAdapter = new TableAdapter(getContext());
        mTable.setLayoutManager(new LinearLayoutManager(getContext()));
        mTable.setAdapter(mTableAdapter);
        // One formatter is shared by every rate in this method, so all of them have two decimals.
        DecimalFormat format = new DecimalFormat("0.00");
        //第一个饼图，未完成包含未排查和排查中
        int wwc1 = cpcqk.getWpc()+cpcqk.getPcz();
        int ywc1 = cpcqk.getYpc();
        String[] legend1 = new String[]{"未完成","已完成"};
        double[] xaxis1 = new double[]{wwc1,ywc1};
        Map<String,Object> extra1 = new HashMap<>();
        extra1.put("hasLine",true);
        extra1.put("hasLabel",true);
        // Slices are unfinished (wpc + pcz) and finished (ypc), but the rate divides by getCount.
        // For example, 60 of 80 gives "75.00%". A zero count keeps "0.00%".
        String completedRate1 = "0.00%";
        if(cpcqk.getCount()!=0)
            completedRate1 = format.format(((float) ywc1 / cpcqk.getCount()) * 100) + "%";
        pc_pro_pie1.setYinhuanData(legend1,xaxis1,"完成率",completedRate1,"createYinhuanChart8",extra1);

        //第二个饼图，未完成包含未排查和排查中
        int wwc2 = xzpcqk.getWpc()+xzpcqk.getPcz();
        int ywc2 = xzpcqk.getYpc();
        String[] legend2 = new String[]{"未完成","已完成"};
        double[] xaxis2 = new double[]{wwc2,ywc2};
        Map<String,Object> extra2 = new HashMap<>();
        extra2.put("hasLine",true);
        extra2.put("hasLabel",true);
        String completedRate2 = "0.00%";
        if(xzpcqk.getCount()!=0)
            completedRate2 = format.format(((float) ywc2 / xzpcqk.getCount()) * 100) + "%";
        pc_pro_pie2.setYinhuanData(legend2,xaxis2,"完成率",completedRate2,"createYinhuanChart8",extra2);

        //第三个柱状图，各项复查的未完成、已完成和总数
        String[] legend3 = new String[]{"未完成", "已完成"};
        // Four categories, indexed 0 zlfc, 1 jjxzjccc, 2 fjjxzjccc, 3 yhfwjd. The unfinished,
        // finished and total arrays must keep the same index order because they are passed as
        // parallel series.
        double[] wwc3 = new double[4];
        double[] ywc3 = new double[4];
        double[] total3 = new double[4];

        wwc3[0] = xjfcqk.getZlfc().getWwc();
        wwc3[1] = xjfcqk.getJjxzjccc().getWwc();
        wwc3[2] = xjfcqk.getFjjxzjccc().getWwc();
        wwc3[3] = xjfcqk.getYhfwjd().getWwc();

        ywc3[0] = xjfcqk.getZlfc().getYwc();
        ywc3[1] = xjfcqk.getJjxzjccc().getYwc();
        ywc3[2] = xjfcqk.getFjjxzjccc().getYwc();
        ywc3[3] = xjfcqk.getYhfwjd().getYwc();

        total3[0] = xjfcqk.getZlfc().getTotal();
        total3[1] = xjfcqk.getJjxzjccc().getTotal();
        total3[2] = xjfcqk.getFjjxzjccc().getTotal();
        total3[3] = xjfcqk.getYhfwjd().getTotal();
        bc_pro_bar3.setYinhuan3ValueData(legend3, wwc3, ywc3,total3, "完成率", null, null, "createYinhuanChart9",null);

        // The fourth chart is drawn between the bar chart and the last pie, from sjchqk.
        setSjBarProgress();

        //第五个饼图，考评未通过与通过
        int wwc5 = kpqk.getKpwtg();
        // Slices are kpwtg and kptg, but the rate divides by getTotal. The test total5 > 0 also
        // turns a negative total into "0.00%". For example 18 of 24 gives "75.00%".
        int ywc5 = kpqk.getKptg();
        int total5 = kpqk.getTotal();
        String[] legend5 = new String[]{"未完成","已完成"};
        double[] xaxis5 = new double[]{wwc5,ywc5};
        String completedRate5 = "0.00%";
        if(total5>0)
            completedRate5 = format.format(((float) ywc5 / total5) * 100) + "%";
        Map<String,Object> extra5 = new HashMap<>();
        // The flag is set false explicitly here, while the level "2" and "3" main pies set it
        // true.
        extra5.put("isOrangeInstrument",false);
        pc_pro_pie5.setYinhuanData(legend5,xaxis5,"通过率",completedRate5,"createYinhuanChart12",extra5);
    }

    /**
     * This legend lists finished before unfinished, the reverse of the other charts. The values
     * follow that same order: ywc, then wwc.
     */
    private void setSjBarProgress(){
        //资料核查
        String[] legend = new String[]{"已完成","未完成"};
        double[] xaxis = new double[]{sjchqk.getFwzljc().getYwc(),sjchqk.getFwzljc().getWwc()};
        bc_pro_bar4.setYinhuanData(legend,xaxis,"资料核查",null,"createYinhuanChart10",null);
    }

    private void setPercentageTextWithColor(TextView view, String text,int beginIndex) {
        // Colours from beginIndex to the end of the text. With index 4 on "已完成:37.50%", only
        // "37.50%" is coloured.
        setPercentageTextWithColor(view, text, beginIndex,text.length());
    }

    private void setPercentageTextWithColor(TextView view, String text,int beginIndex,int endIndex) {
        // A text shorter than beginIndex returns without touching the view, so it keeps its old
        // content. endIndex must not exceed the text length, which both callers meet by passing
        // length or length-1.
        if(text.length()<beginIndex)
            return;
        //完成率的显示
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan hasTaskplaceSpan0 = new ForegroundColorSpan(Color.parseColor("#008A96"));
        builder.setSpan(hasTaskplaceSpan0, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }


}
