/*
 * Builds a house survey statistics screen for one organisation level, using an OrgRankBean passed
 * in the fragment arguments. The level string, "1" to "5", first decides in initView which
 * inherited charts, lists, labels and table are visible. It then decides which of the overridden
 * show* hooks draw anything: levels 4 and 5 share one pie-and-list builder, levels 3 and 2 each
 * fill three pies with lists, and level 1 fills stage status icons, several pies and two grouped
 * bar charts. Every figure is read from inherited statistics fields without null checks on the
 * top-level objects, so those fields must be loaded before any hook runs. Totals and pass rates
 * are also pushed to the hosting DangerStatisticAnalysisActivity.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.ListItem;
import com.ixderio.agmobile.house.surveystatistic.model.TableItem;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.ixderio.agmobile.house.surveystatistic.view.MyPieMarkView;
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
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass that supplies only level-specific layout and chart data. The view fields and statistics
 * fields it reads are declared elsewhere in its class hierarchy, not here.
 */
public class DangerStatisticAnalysisFragment extends DangerSurveyBaseStatisticFragment {

    /**
     * Adapter for the level-1 stage table. It stays null until setAllProgressData creates it. The
     * three image click handlers return early while it is null, so taps made before the level-1
     * data is drawn do nothing.
     */
    protected TableAdapter mTableAdapter;
    protected String userType = "1";

    /**
     * Wraps the bean in an arguments Bundle under the key EXTRA_ORG_RANK, which initArguments
     * reads back. Because the bean is stored in the arguments and not passed to a constructor, the
     * framework can restore it when it recreates the fragment. putSerializable only accepts the
     * bean because OrgRankBean is Serializable.
     */
    public static DangerStatisticAnalysisFragment newInstance(OrgRankBean orgRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORG_RANK", orgRankBean);
        DangerStatisticAnalysisFragment dangerStatisticAnalysisFragment = new DangerStatisticAnalysisFragment();
        dangerStatisticAnalysisFragment.setArguments(bundle);
        return dangerStatisticAnalysisFragment;
    }

    @Override
    protected void initArguments() {
        // The key must match the one used in newInstance exactly. getArguments() returns null for
        // a fragment that was never given arguments, so the fragment has to be created through
        // newInstance.
        orgRankBean = (OrgRankBean) getArguments().getSerializable("EXTRA_ORG_RANK");
    }

    @Override
    protected void initView(View view) {
        // The parent's initView runs first, and the level-specific visibility below is applied
        // after it. Any visibility the parent sets for the same views is therefore overridden
        // here.
        super.initView(view);
        // Every branch compares the level with equals, so getOrgRankLevel must not return null.
        // Each branch lists its own visibility calls. Views a branch does not mention, such as
        // mInclude outside level 1, keep whatever visibility they already had, and a level outside
        // "1" to "5" changes nothing.
        if (orgRankBean.getOrgRankLevel().equals("5")) {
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
            // Level 5 shows the length chart bc_pro_length instead of the count chart. That
            // matches showMjOrLenProgress, which draws only for level 5. hb_task_progress stays
            // visible because showTaskProgress draws for every level except "1".
            bc_pro_length.setVisibility(View.VISIBLE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_main_label1.setVisibility(View.GONE);
            tv_main_label2.setVisibility(View.GONE);
            tv_main_label3.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.VISIBLE);
            tv_length_label.setText("普查中房屋状态（单位：栋）");
        } else if (orgRankBean.getOrgRankLevel().equals("4")) {
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.GONE);
            pc_all_pro2.setVisibility(View.GONE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.GONE);
            mTable.setVisibility(View.GONE);
            // Level 4 shows bc_pro_counts and hides bc_pro_length. showCountProgress fills
            // bc_pro_counts for this level with three plain bars.
            bc_pro_counts.setVisibility(View.VISIBLE);
            bc_pro_length.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_main_label1.setVisibility(View.GONE);
            tv_main_label2.setVisibility(View.GONE);
            tv_main_label3.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.VISIBLE);
            tv_count_label.setText("已排查房屋情况（单位：栋）");
        } else if (orgRankBean.getOrgRankLevel().equals("3")) {
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            // Level 3 shows the three pies and three lists that setQxMainProgress fills, plus
            // bc_pro_counts. The level-3 branch of showCountProgress draws that chart as a grouped
            // chart.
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
            tv_main_label1.setText("经营性自建房入户抽查情况");
            tv_main_label2.setVisibility(View.VISIBLE);
            tv_main_label2.setText("非经营性自建房入户抽查情况");
            tv_main_label3.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            // The two pass-label containers are made visible only in the level-3 and level-2
            // branches; the other branches leave them as they were. In both these levels the pass
            // rates are written into tv_pass1 and tv_pass2.
            ll_pass_label2.setVisibility(View.VISIBLE);
            ll_pass_label1.setVisibility(View.VISIBLE);
        } else if (orgRankBean.getOrgRankLevel().equals("2")) {
            mPic.setVisibility(View.GONE);
            pc_all_pro.setVisibility(View.VISIBLE);
            pc_all_pro1.setVisibility(View.VISIBLE);
            pc_all_pro2.setVisibility(View.VISIBLE);
            pc_all_pro3.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView1.setVisibility(View.VISIBLE);
            mRecyclerView2.setVisibility(View.VISIBLE);
            mTable.setVisibility(View.GONE);
            // Level 2 uses the same three-pie, three-list layout as level 3 but hides both bar
            // charts. Neither showCountProgress nor showMjOrLenProgress draws anything for level
            // 2.
            bc_pro_counts.setVisibility(View.GONE);
            bc_pro_length.setVisibility(View.GONE);
            hb_task_progress.setVisibility(View.VISIBLE);
            tv_count_label.setVisibility(View.GONE);
            tv_main_label.setVisibility(View.VISIBLE);
            tv_main_label.setText("整治库房屋资料检查情况");
            tv_main_label1.setVisibility(View.VISIBLE);
            tv_main_label1.setText("经营性自建房入户抽查情况");
            tv_main_label2.setVisibility(View.VISIBLE);
            tv_main_label2.setText("非经营性自建房入户抽查情况");
            tv_main_label3.setVisibility(View.GONE);
            tv_count_label.setVisibility(View.GONE);
            tv_length_label.setVisibility(View.GONE);
            ll_pass_label2.setVisibility(View.VISIBLE);
            ll_pass_label1.setVisibility(View.VISIBLE);
        } else if (orgRankBean.getOrgRankLevel().equals("1")) {
            // Level 1 hides every per-level pie, list, bar chart and task-progress view and shows
            // mPic, the mTable list and mInclude instead. This matches showTaskProgress, which
            // skips level "1".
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
            // The label texts are still assigned even though the labels stay hidden here. If
            // anything later makes these labels visible, they already carry the level-1 stage
            // names.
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
            // Rebuilds the table as a header row plus, when possible, one row of pck counts in the
            // order ypc, pcz, wpc. gzcg is read when the tap happens, not when the listener is
            // created, so it reflects the data loaded at that moment. The guard returns while gzcg
            // or the adapter is still null.
            iv_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gzcg == null || mTableAdapter == null) {
                        return;
                    }
                    List<TableItem> items = new ArrayList<>();
                    TableItem tableItem = new TableItem("阶段数据库", "已排查(栋)", "排查中(栋)", "未排查(栋)");
                    items.add(tableItem);
                    // All three of pck, yhk and zzk must be non-null for the data row to appear.
                    // If any one is missing, the table shows only the header row.
                    if (gzcg.getPck() != null && gzcg.getYhk() != null && gzcg.getZzk() != null) {
                        tableItem = new TableItem("排查库", String.valueOf(gzcg.getPck().getYpc()), String.valueOf(gzcg.getPck().getPcz()), String.valueOf(gzcg.getPck().getWpc()));
                        items.add(tableItem);
                    }
                    // setData replaces the adapter's rows, and notifyDataSetChanged then asks the
                    // RecyclerView to rebind every visible row with the new list.
                    mTableAdapter.setData(items);
                    mTableAdapter.notifyDataSetChanged();
                }
            });
            // Same null guard and table refresh as the first handler. The header columns here name
            // the checked, checking and unchecked states.
            iv_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gzcg == null || mTableAdapter == null) {
                        return;
                    }
                    List<TableItem> items = new ArrayList<>();
                    TableItem tableItem = new TableItem("阶段数据库", "已核查(栋)", "核查中(栋)", "未核查(栋)");
                    items.add(tableItem);
                    if (gzcg.getPck() != null && gzcg.getYhk() != null) {
                        gzcg.getZzk();
                    }
                    mTableAdapter.setData(items);
                    mTableAdapter.notifyDataSetChanged();
                }
            });
            // Same pattern again. The header columns here name the remediated, remediating and not
            // remediated states.
            iv_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gzcg == null || mTableAdapter == null) {
                        return;
                    }
                    List<TableItem> items = new ArrayList<>();
                    TableItem tableItem = new TableItem("阶段数据库", "已整治(栋)", "整治中(栋)", "未整治(栋)");
                    items.add(tableItem);
                    if (gzcg.getPck() != null && gzcg.getYhk() != null) {
                        gzcg.getZzk();
                    }
                    mTableAdapter.setData(items);
                    mTableAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Delegates the data request to the inherited getYhpcStatisticAnalysisData. The show*
        // hooks below read the statistics fields without null checks on those top-level objects.
        getYhpcStatisticAnalysisData();
    }

    @Override
    protected void showMainProgress() {
        // Picks one builder by level. "4" and "5" both use setXzCMainProgress, "3" uses
        // setQxMainProgress, "2" uses setSjMainProress, and "1" runs setSjStatus and then
        // setAllProgressData. Any other level draws no main progress.
        if (orgRankBean.getOrgRankLevel().equals("4") || orgRankBean.getOrgRankLevel().equals("5")) {
            setXzCMainProgress();
        } else {
            if (orgRankBean.getOrgRankLevel().equals("3")) {
                setQxMainProgress();
            } else {
                if (orgRankBean.getOrgRankLevel().equals("2")) {
                    setSjMainProress();
                } else {
                    if (orgRankBean.getOrgRankLevel().equals("1")) {
                        setSjStatus();
                        // setAllProgressData is the only place that creates mTableAdapter. The
                        // level-1 image click handlers therefore start filling the table only
                        // after this call has run.
                        setAllProgressData();
                    }
                }
            }
        }
    }

    /**
     * 根据级别显示排查数量 BarChart
     */
    @Override
    protected void showCountProgress() {
        // Level 4 draws one data set of three bars at x = 1, 2 and 3 from ydc's ypc, jyx and fjyx
        // counts. Each bar takes the matching colour from the three colours passed to setColors.
        if (orgRankBean.getOrgRankLevel().equals("4")) {
            // The total is dhs + yhs from wtsjhsqk; for example, 12 and 30 give 42, shown with the
            // 栋 unit. showTaskProgress writes tv_total_count too, for every level except "1", so
            // the text left on screen is whichever hook wrote it last.
            tv_total_count.setText("核实总数量:" + (wtsjhsqk.getDhs() + wtsjhsqk.getYhs()) +"栋");
            int pck_num_1 = this.ydc.getYpc();
            int pck_num_2 = this.ydc.getJyx();
            int pck_num_3 = this.ydc.getFjyx();
            ArrayList<BarEntry> yValues0 = new ArrayList<>();
            yValues0.add(new BarEntry(1, pck_num_1, "已排查"));
            yValues0.add(new BarEntry(2, pck_num_2, "经营性房屋"));
            yValues0.add(new BarEntry(3, pck_num_3, "非经营性房屋"));
            BarDataSet set0 = new BarDataSet(yValues0, "");
            set0.setDrawValues(false);
            set0.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
            BarData data = new BarData(set0);
            data.setValueFormatter(new ValueFormatter() {
                //数值四舍五入为整数显示
                public String getFormattedValue(float value) {
                    // Math.round rounds halves upward: 7.5 shows as "8", 7.4 as "7", and -0.5 as
                    // "0".
                    return String.valueOf(Math.round(value));
                }
            });
            // Bars sit one x unit apart, so a width of 0.5 leaves a half-unit gap between
            // neighbouring bars.
            data.setBarWidth(0.5f);
            bc_pro_counts.setData(data);
            XAxis xAxis = bc_pro_counts.getXAxis();
            xAxis.setCenterAxisLabels(false);
            // Starting the axis at 0 keeps the first bar, centred at x = 1 and spanning 0.75 to
            // 1.25, clear of the left edge.
            xAxis.setAxisMinimum(0);
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Only the exact whole values 1, 2 and 3 get a name. Any other axis value,
                    // such as 0 or 1.5, gets an empty label, so stray grid positions stay blank.
                    if (value == 1) {
                        return "已排查";
                    } else {
                        if (value == 2) {
                            return "经营性房屋";
                        } else {
                            if (value == 3) {
                                return "非经营性房屋";
                            } else {
                                return "";
                            }
                        }
                    }
                }

            });
            //绘制动画
            bc_pro_counts.animateY(1200);
            //重绘制
            bc_pro_counts.invalidate();
        }
        // Level 3 draws a grouped chart of five categories at x = 1 to 5, taken from yhfwjd's
        // hfhg, jgaq, xfaq, jyaq and dzzh parts. Each category is split into three bars for its
        // yjd, jdz and wjd counts, each bar set with its own fixed colour.
        if (orgRankBean.getOrgRankLevel().equals("3")) {
            tv_total_count.setText("核实总数量:" + (wtsjhsqk.getDhs() + wtsjhsqk.getYhs()));
            int wpc_num = this.yhfwjd.getHfhg().getWjd();
            int pcz_num = this.yhfwjd.getJgaq().getWjd();
            int wc_num = this.yhfwjd.getXfaq().getWjd();
            int wc_num1 = this.yhfwjd.getJyaq().getWjd();
            int wc_num2 = this.yhfwjd.getDzzh().getWjd();
            ArrayList<BarEntry> yValues0 = new ArrayList<>();
            yValues0.add(new BarEntry(1, wpc_num, "未鉴定"));
            yValues0.add(new BarEntry(2, pcz_num, "未鉴定"));
            yValues0.add(new BarEntry(3, wc_num, "未鉴定"));
            yValues0.add(new BarEntry(4, wc_num1, "未鉴定"));
            yValues0.add(new BarEntry(5, wc_num2, "未鉴定"));
            BarDataSet set0 = new BarDataSet(yValues0, "");
            set0.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));

            ArrayList<BarEntry> yValues1 = new ArrayList<>();
            yValues1.add(new BarEntry(1, this.yhfwjd.getHfhg().getYjd(), "已鉴定"));
            yValues1.add(new BarEntry(2, this.yhfwjd.getJgaq().getYjd(), "已鉴定"));
            yValues1.add(new BarEntry(3, this.yhfwjd.getXfaq().getYjd(), "已鉴定"));
            yValues1.add(new BarEntry(4, this.yhfwjd.getJyaq().getYjd(), "已鉴定"));
            yValues1.add(new BarEntry(5, this.yhfwjd.getDzzh().getYjd(), "已鉴定"));
            BarDataSet set1 = new BarDataSet(yValues1, "");
            set1.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

            ArrayList<BarEntry> yValues2 = new ArrayList<>();
            yValues2.add(new BarEntry(1, this.yhfwjd.getHfhg().getJdz(), "鉴定中"));
            yValues2.add(new BarEntry(2, this.yhfwjd.getJgaq().getJdz(), "鉴定中"));
            yValues2.add(new BarEntry(3, this.yhfwjd.getXfaq().getJdz(), "鉴定中"));
            yValues2.add(new BarEntry(4, this.yhfwjd.getJyaq().getJdz(), "鉴定中"));
            yValues2.add(new BarEntry(5, this.yhfwjd.getDzzh().getJdz(), "鉴定中"));
            BarDataSet set2 = new BarDataSet(yValues2, "");
            set2.setColors(ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null));
            // The order of the data sets fixes the order inside each group: yjd bar first, then
            // jdz, then wjd. clear() drops the chart's previous data before the new grouped data
            // is set.
            BarData barData = new BarData(set1, set2, set0);
            bc_pro_counts.clear();
            bc_pro_counts.setData(barData);
            //组内柱子间的距离
            float barSpace = 0.02f;
            //组之间的距离
            float groupSpace = 0.04f;
            float barWidth = 0.3f;
            // The bar width must be set before getGroupWidth, which uses it. Here 3 sets × (0.3 +
            // 0.02) + 0.04 = 1.0, so each group fills exactly one x unit.
            bc_pro_counts.getBarData().setBarWidth(barWidth);
            XAxis xAxis = bc_pro_counts.getXAxis();
            //设置X轴居中显示
            xAxis.setCenterAxisLabels(true);
            //设置x轴最小值
            xAxis.setAxisMinimum(1);
            // Only whole values 1 to 5 get a category name; any other value returns an empty
            // string. With centred labels, each name is drawn in the middle of its one-unit group.
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 1) {
                        return "建设合法合规";
                    } else {
                        if (value == 2) {
                            return "结构安全";
                        } else {
                            if (value == 3) {
                                return "消防安全";
                            } else {
                                if (value == 4) {
                                    return "经营安全";
                                } else {
                                    if (value == 5) {
                                        return "地质安全";
                                    } else {
                                        return "";
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // With a group width of 1.0, the axis runs from 1 to 1 + 1.0 × 5 = 6. Changing the
            // number of sets or any spacing changes the group width and shifts the groups away
            // from their labels, unless the width is brought back to 1.0.
            xAxis.setAxisMaximum(1 + bc_pro_counts.getBarData().getGroupWidth(groupSpace, barSpace) * 5);
            // groupBars(1, …) moves the bars off their original x values into side-by-side slots,
            // with group k between k and k + 1. It must run after setData and setBarWidth for the
            // slots to use the current data and width.
            bc_pro_counts.groupBars(1, groupSpace, barSpace);
            //绘制动画
            bc_pro_counts.animateY(1200);
            //重绘制
            bc_pro_counts.invalidate();
        }
    }

    /**
     * 根据级别显示长度 BarChart
     */
    @Override
    protected void showMjOrLenProgress() {
        // Level 5 only: four bars of one colour from pczfwzt. The local names do not follow the
        // bar order. Bar 1 is getPc1, bar 2 is getPc2, bar 3 is getJsry and bar 4 is getCgb.
        if (orgRankBean.getOrgRankLevel().equals("5")) {
            int pc_num = this.pczfwzt.getJsry();
            int wc_num = this.pczfwzt.getPc1();
            int yc_num = this.pczfwzt.getPc2();
            int zc_num = this.pczfwzt.getCgb();
            ArrayList<BarEntry> yValues0 = new ArrayList<>();
            yValues0.add(new BarEntry(1, wc_num, "第一次调查确认"));
            yValues0.add(new BarEntry(2, yc_num, "第二次调查确认"));
            yValues0.add(new BarEntry(3, pc_num, "技术员复核"));
            yValues0.add(new BarEntry(4, zc_num, "村负责人复核"));
            BarDataSet set0 = new BarDataSet(yValues0, "");
            set0.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                    ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));

            BarData data = new BarData(set0);
            data.setValueFormatter(new ValueFormatter() {
                public String getFormattedValue(float value) {
                    return super.getFormattedValue(value);
                }
            });
            bc_pro_length.setData(data);
            XAxis xAxis = bc_pro_length.getXAxis();
            //设置x轴最小值
            xAxis.setAxisMinimum(0);
            //x轴文字显示的角度
            xAxis.setLabelRotationAngle(45f);
            // Labels are rotated by 45 degrees so the four longer stage names can sit side by
            // side. As in the other charts, only the whole values 1 to 4 get text.
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 1) {
                        return "第一次调查确认";
                    } else {
                        if (value == 2) {
                            return "第二次调查确认";
                        } else {
                            if (value == 3) {
                                return "技术员复核";
                            } else {
                                if (value == 4) {
                                    return "村负责人复核";
                                } else {
                                    return "";
                                }
                            }
                        }
                    }
                }
            });
            //绘制动画
            bc_pro_length.animateY(1200);
            //重绘制
            bc_pro_length.invalidate();
        }
    }

    /**
     * 任务进度 累计进度百分比
     */
    @Override
    protected void showTaskProgress() {
        // The test is only for "1", so this branch runs for levels 2 to 5 and also for any
        // unexpected level string.
        if (!orgRankBean.getOrgRankLevel().equals("1")) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            // The total is dhs + yhs of wtsjhsqk; for example, 10 and 30 give "核实总量：40". This
            // overwrites any text showCountProgress put into the same view.
            String total = String.valueOf((wtsjhsqk.getDhs() + wtsjhsqk.getYhs()));
            String total_label = "核实总量：" + total;
            tv_total_count.setText(total_label);
            float f = 0f;
            // The zero check keeps f at 0 when both counts are 0. getDividedFloat is then never
            // called with a zero divisor.
            if ((wtsjhsqk.getYhs() + wtsjhsqk.getDhs()) != 0) {
                f = DataTransformUtil.getDividedFloat(wtsjhsqk.getYhs(), (wtsjhsqk.getYhs() + wtsjhsqk.getDhs()));
            }
            // A single bar at x = 1 holds the value getDividedFloat returns for yhs and yhs + dhs.
            // The default of 0 is used when there is nothing to divide.
            entries.add(new BarEntry(1, f));
            BarDataSet set = new BarDataSet(entries, "");
            BarData data = new BarData(set);
            data.setDrawValues(true);
            YAxis leftAxis = hb_task_progress.getAxisLeft();
            YAxis rightAxis = hb_task_progress.getAxisRight();
            // Both y axes are fixed to the range 0 to 1 and label values through transformPercent
            // with the pattern "0%". The bar is therefore read as a fraction of the full width; a
            // value of 0.75 reaches three quarters of the way.
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(1);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return DataTransformUtil.transformPercent(value, "0%");
                }
            });
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum(1);
            rightAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return DataTransformUtil.transformPercent(value, "0%");
                }
            });
            XAxis xAxis = hb_task_progress.getXAxis();
            // Granularity 1 together with a label count of 1 keeps the x axis from adding
            // fractional ticks. The formatter returns "已核查" for every value, so the one label
            // names the bar wherever it lands.
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setLabelCount(1);
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "已核查";
                }
            });
            // Data is attached only after both axes and the formatters are configured. The chart
            // is then animated and redrawn.
            hb_task_progress.setData(data);
            //绘制动画
            hb_task_progress.animateY(1000);
            //重绘制
            hb_task_progress.invalidate();
        }
    }

    /**
     * Builder for levels 4 and 5. It fills pc_all_pro from pcjd with slices for wpc, pcz and ypc,
     * coloured not-surveyed, surveying and surveyed in that order, and then the matching list.
     */
    private void setXzCMainProgress() {
        int wpc_num = this.pcjd.getWpc();
        int pcz_num = this.pcjd.getPcz();
        int ypc_num = this.pcjd.getYpc();
        // The next line casts getActivity() to DangerStatisticAnalysisActivity. This fragment must
        // be hosted by that activity or the cast throws ClassCastException. The total from
        // getCount is pushed there and shown with the 栋 unit.
        int total = pcjd.getCount();
        ((DangerStatisticAnalysisActivity) (getActivity())).setTotalCount(total);
        String total_count_label = "排查总量：" + total + "栋";
        tv_total_count_label.setText(total_count_label);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(wpc_num, "未排查"));
        entries.add(new PieEntry(pcz_num, "排查中"));
        entries.add(new PieEntry(ypc_num, "已排查"));
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data = new PieData(set);
        data.setDrawValues(true);
        // The marker receives pcjd.getCount() as its total. The centre text passes ypc and that
        // same count to transformPercent with the pattern "0.00%", followed by a completed line.
        MyPieMarkView myMakerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, pcjd.getCount());
        myMakerView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myMakerView);
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(ypc_num, pcjd.getCount(), "0.00%") + "\n已完成");
        pc_all_pro.setCenterTextSize(20f);
        pc_all_pro.setData(data);
        //绘制动画
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        //重绘制
        pc_all_pro.invalidate();
        // The list repeats the three counts in reverse order to the pie: surveyed first, then
        // surveying, then not surveyed.
        ListItem item1 = new ListItem("未排查", String.valueOf(wpc_num), "40%");
        ListItem item2 = new ListItem("排查中", String.valueOf(pcz_num), "45%");
        ListItem item3 = new ListItem("已排查", String.valueOf(ypc_num), "56%");
        List<ListItem> itemList = new ArrayList<>();
        itemList.add(item3);
        itemList.add(item2);
        itemList.add(item1);
        ListAdapter likeAdapter = new ListAdapter(itemList, getContext());
        // The anonymous layout manager returns MATCH_PARENT width and WRAP_CONTENT height for
        // default item params. Rows created without their own params fill the list's width and
        // size to their content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(likeAdapter);
    }

    /**
     * 区县
     */
    private void setQxMainProgress() {
        // Level-3 builder: pc_all_pro is filled from zlfc, pc_all_pro1 from jjxzjccc and
        // pc_all_pro2 from fjjxzjccc, each with its own list. The zlfc total, both sampling totals
        // and both pass rates are pushed to the host activity.
        int total = this.zlfc.getTotal();
        ((DangerStatisticAnalysisActivity) (getActivity())).setTotalCount(total);
        String total_label0 = "复查总量：" + (total) + "栋";
        tv_total_count_label.setText(total_label0);
        //饼状 主进度
        int wwc_num0 = this.zlfc.getWwc();
        // The centre percentage uses wwc + ywc as its base, not the getTotal shown in the label
        // above. For example, wwc 8 and ywc 12 pass 12 over a base of 20.
        int ywc_num0 = this.zlfc.getYwc();
        ArrayList<PieEntry> entries0 = new ArrayList<>();
        entries0.add(new PieEntry(wwc_num0, "未复查"));
        entries0.add(new PieEntry(ywc_num0, "已复查"));
        PieDataSet set0 = new PieDataSet(entries0, "");
        set0.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data0 = new PieData(set0);
        //不显示百分比
        data0.setDrawValues(false);
        // The marker total is the same two-slice sum, so the marker and the centre text agree on
        // the base.
        MyPieMarkView myMakerView0 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num0 + ywc_num0);
        myMakerView0.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myMakerView0);
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(ywc_num0, (wwc_num0 + ywc_num0), "0.00%") + "\n已完成");
        pc_all_pro.setCenterTextSize(20f);
        pc_all_pro.setData(data0);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();

        // Two-row list with done first, then not done. It uses the parent's nested ListAdapter.
        ListItem zlfc1 = new ListItem("已复查", String.valueOf(ywc_num0) + "栋", "40%");
        ListItem zlfc2 = new ListItem("未复查", String.valueOf(wwc_num0) + "栋", "56%");
        List<ListItem> zlfcList = new ArrayList<>();
        zlfcList.add(zlfc1);
        zlfcList.add(zlfc2);
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager0);
        // Each of the three lists gets its own layout manager instance. A RecyclerView layout
        // manager cannot be attached to more than one RecyclerView.
        DangerSurveyBaseStatisticFragment.ListAdapter channelAdapter0 = new DangerSurveyBaseStatisticFragment.ListAdapter(zlfcList, getContext());
        mRecyclerView.setAdapter(channelAdapter0);

        //经营性自建房 =============================================================================================================================================
        int wwc_num = this.jjxzjccc.getWwc();
        // fcz supplies the middle, in-progress slice. The completion text divides ywc by getTotal,
        // and the pass rate divides hgs by getTotal, both with the pattern "0.00%".
        int pcz_num = this.jjxzjccc.getFcz();
        int ywc_num = this.jjxzjccc.getYwc();
        tv_completed1.setText("已完成:" + (DataTransformUtil.transformPercent(ywc_num, jjxzjccc.getTotal(), "0.00%")));
        // The pass-rate string is computed once and used for both the host activity's setJyxRate
        // and tv_pass1, so the two always match.
        String jyx_pass_rate = DataTransformUtil.transformPercent(jjxzjccc.getHgs(), jjxzjccc.getTotal(), "0.00%");
        ((DangerStatisticAnalysisActivity) (getActivity())).setJyxRate(jyx_pass_rate);
        tv_pass1.setText("合格率:" + jyx_pass_rate);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(wwc_num, "未排查"));
        entries.add(new PieEntry(pcz_num, "排查中"));
        entries.add(new PieEntry(ywc_num, "已排查"));
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data = new PieData(set);
        //不显示百分比
        data.setDrawValues(false);
        // The marker total is the sum of the three slices, for example 5 + 3 + 12 = 20. The centre
        // text below shows getTotal instead.
        MyPieMarkView myMakerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num + pcz_num + ywc_num);
        myMakerView.setChartView(pc_all_pro1);
        pc_all_pro1.setMarker(myMakerView);
        // getTotal goes to the host activity through setJyxCount and also into the centre text.
        int samplingTotle = this.jjxzjccc.getTotal();
        ((DangerStatisticAnalysisActivity) (getActivity())).setJyxCount(samplingTotle);
        pc_all_pro1.setCenterText("抽查总量(栋)\n" + samplingTotle);
        pc_all_pro1.setCenterTextSize(20f);
        pc_all_pro1.setData(data);
        pc_all_pro1.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro1.invalidate();
        ListItem item1 = new ListItem("未排查", String.valueOf(wwc_num) + "栋", "40%");
        ListItem item2 = new ListItem("排查中", String.valueOf(pcz_num) + "栋", "45%");
        ListItem item3 = new ListItem("已排查", String.valueOf(ywc_num) + "栋", "56%");
        List<ListItem> itemList = new ArrayList<>();
        // Rows are listed done first, the reverse of the slice order.
        itemList.add(item3);
        itemList.add(item2);
        itemList.add(item1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        DangerSurveyBaseStatisticFragment.ListAdapter channelAdapter = new DangerSurveyBaseStatisticFragment.ListAdapter(itemList, getContext());
        mRecyclerView1.setLayoutManager(layoutManager);
        mRecyclerView1.setAdapter(channelAdapter);

        //非经营性自建房 ===========================================================================================================================================================
        int wwc_num1 = this.fjjxzjccc.getWwc();
        // Same steps for fjjxzjccc. The results go to pc_all_pro2, mRecyclerView2, tv_completed2,
        // tv_pass2 and the activity's setFjyxRate and setFjyxCount.
        int pcz_num1 = this.fjjxzjccc.getFcz();
        int ywc_num1 = this.fjjxzjccc.getYwc();
        tv_completed2.setText("已完成:" + (DataTransformUtil.transformPercent(ywc_num1, fjjxzjccc.getTotal(), "0.00%")));
        String fjyx_pass_rate = DataTransformUtil.transformPercent(fjjxzjccc.getHgs(), fjjxzjccc.getTotal(), "0.00%");
        ((DangerStatisticAnalysisActivity) (getActivity())).setFjyxRate(fjyx_pass_rate);
        tv_pass2.setText("合格率:" + fjyx_pass_rate);
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(wwc_num1, "未排查"));
        entries1.add(new PieEntry(pcz_num1, "排查中"));
        entries1.add(new PieEntry(ywc_num1, "已排查"));
        PieDataSet set1 = new PieDataSet(entries1, "");
        set1.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data1 = new PieData(set1);
        //不显示百分比
        data1.setDrawValues(false);
        MyPieMarkView myMakerView1 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num1 + pcz_num1 + ywc_num1);
        myMakerView1.setChartView(pc_all_pro2);
        pc_all_pro2.setMarker(myMakerView1);
        int samplingTotle1 = this.fjjxzjccc.getTotal();
        ((DangerStatisticAnalysisActivity) (getActivity())).setFjyxCount(samplingTotle1);
        pc_all_pro2.setCenterText("抽查总量(栋)\n" + samplingTotle1);
        pc_all_pro2.setCenterTextSize(20f);
        pc_all_pro2.setData(data1);
        pc_all_pro2.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro2.invalidate();
        ListItem item1a = new ListItem("未排查", String.valueOf(wwc_num1) + "栋", "40%");
        ListItem item2a = new ListItem("排查中", String.valueOf(pcz_num1) + "栋", "45%");
        ListItem item3a = new ListItem("已排查", String.valueOf(ywc_num1) + "栋", "56%");
        List<ListItem> itemList1 = new ArrayList<>();
        itemList1.add(item3a);
        itemList1.add(item2a);
        itemList1.add(item1a);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        DangerSurveyBaseStatisticFragment.ListAdapter channelAdapter1 = new DangerSurveyBaseStatisticFragment.ListAdapter(itemList1, getContext());
        mRecyclerView2.setLayoutManager(layoutManager1);
        mRecyclerView2.setAdapter(channelAdapter1);
    }

    /**
     * 市级指标
     */
    private void setSjMainProress() {
        // Level-2 builder with the same three-pie layout as setQxMainProgress. Every figure comes
        // from the fwzljc, jjxzjccc and fjjxzjccc parts of sjchqk. Only the total is pushed to the
        // host activity; the two pass rates are shown on screen only.
        int total = this.sjchqk.getFwzljc().getTotal();
        ((DangerStatisticAnalysisActivity) (getActivity())).setTotalCount(total);
        String total_label0 = "复查总量：" + (total) + "栋";
        tv_total_count_label.setText(total_label0);
        //饼状 主进度
        int wwc_num0 = this.sjchqk.getFwzljc().getWwc();
        // The centre percentage base is wwc + ywc of fwzljc. For example, 6 and 14 pass 14 over
        // 20.
        int ywc_num0 = this.sjchqk.getFwzljc().getYwc();
        ArrayList<PieEntry> entries0 = new ArrayList<>();
        entries0.add(new PieEntry(wwc_num0, "未复查"));
        entries0.add(new PieEntry(ywc_num0, "已复查"));
        PieDataSet set0 = new PieDataSet(entries0, "");
        set0.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data0 = new PieData(set0);
        //不显示百分比
        data0.setDrawValues(false);
        MyPieMarkView myMakerView0 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num0 + ywc_num0);
        myMakerView0.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myMakerView0);
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(ywc_num0, (wwc_num0 + ywc_num0), "0.00%") + "\n已完成");
        pc_all_pro.setCenterTextSize(20f);
        pc_all_pro.setData(data0);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
        //mRecyclerView
        ListItem clsj1 = new ListItem("已检查", String.valueOf(ywc_num0) + "栋", "40%");
        ListItem clsj2 = new ListItem("未检查", String.valueOf(wwc_num0) + "栋", "56%");
        List<ListItem> clsjList = new ArrayList<>();
        clsjList.add(clsj1);
        clsjList.add(clsj2);
        ListAdapter clsjAdapter = new ListAdapter(clsjList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(clsjAdapter);
        //经营性自建房
        int wwc_num = this.sjchqk.getJjxzjccc().getWwc();
        // fcz supplies the middle slice. Completion and pass rate both divide by getTotal of
        // jjxzjccc, using the pattern "0.00%".
        int pcz_num = this.sjchqk.getJjxzjccc().getFcz();
        int ywc_num = this.sjchqk.getJjxzjccc().getYwc();
        tv_completed1.setText("已完成:" + (DataTransformUtil.transformPercent(ywc_num, sjchqk.getJjxzjccc().getTotal(), "0.00%")));
        tv_pass1.setText("合格率:" + DataTransformUtil.transformPercent(sjchqk.getJjxzjccc().getHgs(), sjchqk.getJjxzjccc().getTotal(), "0.00%"));
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(wwc_num, "未复查"));
        entries.add(new PieEntry(pcz_num, "复查中"));
        entries.add(new PieEntry(ywc_num, "已复查"));
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data = new PieData(set);
        //不显示百分比
        data.setDrawValues(false);
        MyPieMarkView myMakerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num + pcz_num + ywc_num);
        myMakerView.setChartView(pc_all_pro1);
        pc_all_pro1.setMarker(myMakerView);
        // The centre text reads getTotal directly, while the marker above receives the three-slice
        // sum.
        pc_all_pro1.setCenterText("抽查总量(栋)\n" + this.sjchqk.getJjxzjccc().getTotal());
        pc_all_pro1.setCenterTextSize(20f);
        pc_all_pro1.setData(data);
        pc_all_pro1.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro1.invalidate();
        ListItem item1 = new ListItem("未复查", String.valueOf(wwc_num) + "栋", "40%");
        ListItem item2 = new ListItem("复查中", String.valueOf(pcz_num) + "栋", "45%");
        ListItem item3 = new ListItem("已复查", String.valueOf(ywc_num) + "栋", "56%");
        List<ListItem> itemList = new ArrayList<>();
        itemList.add(item3);
        itemList.add(item2);
        itemList.add(item1);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        DangerSurveyBaseStatisticFragment.ListAdapter channelAdapter = new DangerSurveyBaseStatisticFragment.ListAdapter(itemList, getContext());
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView1.setAdapter(channelAdapter);
        //非经营性自建房 ===========================================================================================================================================================
        int wwc_num1 = this.sjchqk.getFjjxzjccc().getWwc();
        // Same steps for fjjxzjccc, drawn into pc_all_pro2, tv_completed2, tv_pass2 and
        // mRecyclerView2.
        int pcz_num1 = this.sjchqk.getFjjxzjccc().getFcz();
        int ywc_num1 = this.sjchqk.getFjjxzjccc().getYwc();
        tv_completed2.setText("已完成:" + (DataTransformUtil.transformPercent(ywc_num1, sjchqk.getFjjxzjccc().getTotal(), "0.00%")));
        tv_pass2.setText("合格率:" + DataTransformUtil.transformPercent(sjchqk.getFjjxzjccc().getHgs(), sjchqk.getFjjxzjccc().getTotal(), "0.00%"));
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(wwc_num1, "未排查"));
        entries1.add(new PieEntry(pcz_num1, "排查中"));
        entries1.add(new PieEntry(ywc_num1, "已排查"));
        PieDataSet set1 = new PieDataSet(entries1, "");
        set1.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        PieData data1 = new PieData(set1);
        //不显示百分比
        data1.setDrawValues(false);
        MyPieMarkView myMakerView1 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num1 + pcz_num1 + ywc_num1);
        myMakerView1.setChartView(pc_all_pro2);
        pc_all_pro2.setMarker(myMakerView1);
        pc_all_pro2.setCenterText("抽查总量(栋)\n" + this.sjchqk.getFjjxzjccc().getTotal());
        pc_all_pro2.setCenterTextSize(20f);
        pc_all_pro2.setData(data1);
        pc_all_pro2.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro2.invalidate();
        ListItem item1a = new ListItem("未复查", String.valueOf(wwc_num1) + "栋", "40%");
        ListItem item2a = new ListItem("复查中", String.valueOf(pcz_num1) + "栋", "45%");
        ListItem item3a = new ListItem("已复查", String.valueOf(ywc_num1) + "栋", "56%");
        List<ListItem> itemList1 = new ArrayList<>();
        itemList1.add(item3a);
        itemList1.add(item2a);
        itemList1.add(item1a);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        DangerSurveyBaseStatisticFragment.ListAdapter channelAdapter1 = new DangerSurveyBaseStatisticFragment.ListAdapter(itemList1, getContext());
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.setAdapter(channelAdapter1);
    }

    /**
     * Sets one icon and title per stage from six ztjd flags: cqrqz, cgbqz, xzpc, xjfc, sjcc and
     * sjkp. They map in that order to iv_status to iv_status5 and tv_process_title to
     * tv_process_title5. Each flag reads 1 as in progress, 0 as not started, and any other value,
     * such as 2 or -1, as finished.
     */
    private void setSjStatus() {
        if (ztjd.getCqrqz() == 1) {
            iv_status.setImageResource(R.drawable.status_jxz);
            tv_process_title.setText("开展中");
        } else {
            if (ztjd.getCqrqz() == 0) {
                iv_status.setImageResource(R.drawable.status_wks);
                tv_process_title.setText("未开始");
            } else {
                iv_status.setImageResource(R.drawable.status_ywc);
                tv_process_title.setText("已完成");
            }
        }
        // Second stage, using the same three-way mapping. Only 1 and 0 are tested, so any other
        // value falls through to the finished icon.
        if (ztjd.getCgbqz() == 1) {
            iv_status1.setImageResource(R.drawable.status_jxz);
            tv_process_title1.setText("开展中");
        } else {
            if (ztjd.getCgbqz() == 0) {
                iv_status1.setImageResource(R.drawable.status_wks);
                tv_process_title1.setText("未开始");
            } else {
                iv_status1.setImageResource(R.drawable.status_ywc);
                tv_process_title1.setText("已完成");
            }
        }
        if (ztjd.getXzpc() == 1) {
            iv_status2.setImageResource(R.drawable.status_jxz);
            tv_process_title2.setText("开展中");
        } else {
            if (ztjd.getXzpc() == 0) {
                iv_status2.setImageResource(R.drawable.status_wks);
                tv_process_title2.setText("未开始");
            } else {
                iv_status2.setImageResource(R.drawable.status_ywc);
                tv_process_title2.setText("已完成");
            }
        }
        if (ztjd.getXjfc() == 1) {
            iv_status3.setImageResource(R.drawable.status_jxz);
            tv_process_title3.setText("开展中");
        } else {
            if (ztjd.getXjfc() == 0) {
                iv_status3.setImageResource(R.drawable.status_wks);
                tv_process_title3.setText("未开始");
            } else {
                iv_status3.setImageResource(R.drawable.status_ywc);
                tv_process_title3.setText("已完成");
            }
        }
        if (ztjd.getSjcc() == 1) {
            iv_status4.setImageResource(R.drawable.status_jxz);
            tv_process_title4.setText("开展中");
        } else {
            if (ztjd.getSjcc() == 0) {
                iv_status4.setImageResource(R.drawable.status_wks);
                tv_process_title4.setText("未开始");
            } else {
                iv_status4.setImageResource(R.drawable.status_ywc);
                tv_process_title4.setText("已完成");
            }
        }
        // Sixth and last stage. Adding a stage needs another block like this with its own icon and
        // title views.
        if (ztjd.getSjkp() == 1) {
            iv_status5.setImageResource(R.drawable.status_jxz);
            tv_process_title5.setText("开展中");
        } else {
            if (ztjd.getSjkp() == 0) {
                iv_status5.setImageResource(R.drawable.status_wks);
                tv_process_title5.setText("未开始");
            } else {
                iv_status5.setImageResource(R.drawable.status_ywc);
                tv_process_title5.setText("已完成");
            }
        }
    }

    /**
     * Level-1 builder. It writes stage counts, creates the table adapter, and draws four pie
     * charts and two grouped bar charts, including setSjBarProgress.
     */
    private void setAllProgressData() {
        // The single total label is hidden for level 1.
        tv_total_count_label.setVisibility(View.GONE);
        // Each count is written only when its gzcg part is present. A missing part leaves that
        // view's earlier text in place.
        if (this.gzcg.getCgk() != null) {
            this.iv_count1.setText(String.valueOf(this.gzcg.getCgk().getTotal()));
        }
        if (this.gzcg.getSjk() != null) {
            this.iv_count2.setText(String.valueOf(this.gzcg.getSjk().getTotal()));
        }
        if (this.gzcg.getYhk() != null) {
            this.iv_count3.setText(String.valueOf(this.gzcg.getYhk().getTotal()));
        }
        if (this.gzcg.getZzk() != null) {
            this.iv_count4.setText(String.valueOf(this.gzcg.getZzk().getTotal()));
        }
        // Creating the adapter here enables the level-1 image click handlers. Each call builds a
        // new adapter and replaces the one that held rows from earlier clicks.
        mTableAdapter = new TableAdapter(getContext());
        mTable.setLayoutManager(new LinearLayoutManager(getContext()));
        mTable.setAdapter(mTableAdapter);
        ArrayList<PieEntry> entries = new ArrayList<>();
        int wwc_num0 = 10;
        entries.add(new PieEntry(wwc_num0, "未完成"));
        int ywc_num0 = 30;
        entries.add(new PieEntry(ywc_num0, "已完成"));
        int wc_num0 = 20;
        entries.add(new PieEntry(wc_num0, "完成中"));
        PieDataSet set = new PieDataSet(entries, "10000");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null));
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        //显示百分比
        data.setDrawValues(true);
        MyPieMarkView myMakerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, wwc_num0 + ywc_num0 + wc_num0);
        myMakerView.setChartView(pc_pro_pie);
        pc_pro_pie.setMarker(myMakerView);
        pc_pro_pie.setCenterText(DataTransformUtil.transformPercent(ywc_num0, (wwc_num0 + ywc_num0 + wc_num0), "0.00%") + "\n已完成");
        pc_pro_pie.setCenterTextSize(16f);
        pc_pro_pie.setData(data);
        pc_pro_pie.animateY(1200, Easing.EaseInOutQuad);
        pc_pro_pie.invalidate();
        // pc_pro_pie1 uses cpcqk, with wpc as the not-done slice and ypc as the done slice. The
        // marker total and centre base are both wpc + ypc; for example, 4 + 16 = 20.
        int pckhs = this.cpcqk.getWpc();
        int yhks = this.cpcqk.getYpc();
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(pckhs, "未完成"));
        entries1.add(new PieEntry(yhks, "已完成"));
        PieDataSet set1 = new PieDataSet(entries1, "");
        set1.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data3 = new PieData(set1);
        //不显示百分比
        data3.setDrawValues(false);
        MyPieMarkView myPieMarkView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, pckhs + yhks);
        myPieMarkView.setChartView(pc_pro_pie1);
        pc_pro_pie1.setMarker(myPieMarkView);
        pc_pro_pie1.setCenterText(DataTransformUtil.transformPercent(yhks, (pckhs + yhks), "0.00%") + "\n已完成");
        pc_pro_pie1.setCenterTextSize(16f);
        pc_pro_pie1.setData(data3);
        pc_pro_pie1.animateY(1200, Easing.EaseInOutQuad);
        pc_pro_pie1.invalidate();
        // pc_pro_pie2 follows the same pattern with xzpcqk's wpc and ypc.
        int pcbz = this.xzpcqk.getWpc();
        int xzcc = this.xzpcqk.getYpc();
        ArrayList<PieEntry> entries2 = new ArrayList<>();
        entries2.add(new PieEntry(pcbz, "未完成"));
        entries2.add(new PieEntry(xzcc, "已完成"));
        PieDataSet set2 = new PieDataSet(entries2, "");
        set2.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data2 = new PieData(set2);
        //不显示百分比
        data2.setDrawValues(false);
        MyPieMarkView myPieMarkView2 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, pcbz + xzcc);
        myPieMarkView2.setChartView(pc_pro_pie2);
        pc_pro_pie2.setMarker(myPieMarkView2);
        pc_pro_pie2.setCenterText(DataTransformUtil.transformPercent(xzcc, (pcbz + xzcc), "0.00%") + "\n已完成");
        pc_pro_pie2.setCenterTextSize(16f);
        pc_pro_pie2.setData(data2);
        pc_pro_pie2.animateY(1200, Easing.EaseInOutQuad);
        pc_pro_pie2.invalidate();
        // bc_pro_bar3 groups four categories at x = 1 to 4 from xjfcqk's zlfc, jjxzjccc, fjjxzjccc
        // and yhfwjd parts. Each category has a wwc bar followed by a ywc bar.
        ArrayList<BarEntry> yValues0 = new ArrayList<>();
        int wwc_num = this.xjfcqk.getZlfc().getWwc();
        yValues0.add(new BarEntry(1, wwc_num, "未完成"));
        int jjxz_num = this.xjfcqk.getJjxzjccc().getWwc();
        yValues0.add(new BarEntry(2, jjxz_num, "未完成"));
        int fjjxz_num = this.xjfcqk.getFjjxzjccc().getWwc();
        yValues0.add(new BarEntry(3, fjjxz_num, "未完成"));
        int yhfwjd_num = this.xjfcqk.getYhfwjd().getWwc();
        yValues0.add(new BarEntry(4, yhfwjd_num, "未完成"));
        BarDataSet set0 = new BarDataSet(yValues0, "");
        set0.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        int ywc_num1 = this.xjfcqk.getZlfc().getYwc();
        yValues1.add(new BarEntry(1, ywc_num1, "已完成"));
        int jjxz_num1 = this.xjfcqk.getJjxzjccc().getYwc();
        yValues1.add(new BarEntry(2, jjxz_num1, "已完成"));
        int fjjxz_num1 = this.xjfcqk.getFjjxzjccc().getYwc();
        yValues1.add(new BarEntry(3, fjjxz_num1, "已完成"));
        int yhfwjd_num1 = this.xjfcqk.getYhfwjd().getYwc();
        yValues1.add(new BarEntry(4, yhfwjd_num1, "已完成"));
        BarDataSet set1b = new BarDataSet(yValues1, "");
        set1b.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        // The set order puts the not-done bar first in each group. clear() drops any earlier data
        // before the grouped data is set.
        BarData data4 = new BarData(set0, set1b);
        bc_pro_bar3.clear();
        bc_pro_bar3.setData(data4);
        //组内柱子间的距离
        float barSpace = 0.06f;
        //组之间的距离
        float groupSpace = 0.08f;
        float barWidth = 0.4f;
        // The width is set before getGroupWidth: 2 sets × (0.4 + 0.06) + 0.08 = 1.0, so each group
        // fills one x unit.
        bc_pro_bar3.getBarData().setBarWidth(barWidth);
        XAxis xAxis0 = bc_pro_bar3.getXAxis();
        //设置X轴居中显示
        xAxis0.setCenterAxisLabels(true);
        //设置x轴最小值
        xAxis0.setAxisMinimum(1);
        xAxis0.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "经营性自建房资料复查";
                } else {
                    if (value == 2) {
                        return "经营性自建房入户抽查";
                    } else {
                        if (value == 3) {
                            return "非经营性自建房入户抽查";
                        } else {
                            if (value == 4) {
                                return "安全性鉴定";
                            } else {
                                return "";
                            }
                        }
                    }
                }
            }
        });
        // The axis runs from 1 to 1 + 1.0 × 4 = 5. groupBars(1, …) places group k between k and k
        // + 1, so each centred label lands on its group.
        xAxis0.setAxisMaximum(1 + bc_pro_bar3.getBarData().getGroupWidth(groupSpace, barSpace) * 4);
        bc_pro_bar3.groupBars(1, groupSpace, barSpace);
        bc_pro_bar3.animateY(1200);
        bc_pro_bar3.invalidate();
        //市级排查
        setSjBarProgress();
        // setSjBarProgress above draws bc_pro_bar4 from sjchqk. pc_pro_pie5 then uses kpqk, with
        // wkp as the not-done slice and kptg as the done slice; wkp + kptg is both the marker
        // total and the centre base.
        int pckhs1 = this.kpqk.getWkp();
        int yhks1 = this.kpqk.getKptg();
        ArrayList<PieEntry> entries4 = new ArrayList<>();
        entries4.add(new PieEntry(pckhs1, "未完成"));
        entries4.add(new PieEntry(yhks1, "已完成"));
        PieDataSet set4 = new PieDataSet(entries4, "");
        set4.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_no_survey,
                null), ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData data5 = new PieData(set4);
        //不显示百分比
        data5.setDrawValues(false);
        MyPieMarkView myPieMarkView5 = new MyPieMarkView(getContext(), R.layout.custom_marker_view, pckhs1 + yhks1);
        myPieMarkView5.setChartView(pc_pro_pie5);
        pc_pro_pie5.setMarker(myPieMarkView5);
        pc_pro_pie5.setCenterText(DataTransformUtil.transformPercent(yhks1, (pckhs1 + yhks1), "0.00%") + "\n已完成");
        pc_pro_pie5.setCenterTextSize(16f);
        pc_pro_pie5.setData(data5);
        pc_pro_pie5.animateY(1200, Easing.EaseInOutQuad);
        pc_pro_pie5.invalidate();
    }

    /**
     * Draws bc_pro_bar4 the same way as bc_pro_bar3, but from sjchqk's fwzljc, jjxzjccc, fjjxzjccc
     * and yhfwjd parts. Each part is dereferenced without a null check, so sjchqk and all four
     * parts must be loaded before level-1 drawing.
     */
    private void setSjBarProgress() {
        ArrayList<BarEntry> yValues0 = new ArrayList<>();
        int wwc_num = this.sjchqk.getFwzljc().getWwc();
        yValues0.add(new BarEntry(1, wwc_num, "未完成"));
        int jjxz_num = this.sjchqk.getJjxzjccc().getWwc();
        yValues0.add(new BarEntry(2, jjxz_num, "未完成"));
        int fjjxz_num = this.sjchqk.getFjjxzjccc().getWwc();
        yValues0.add(new BarEntry(3, fjjxz_num, "未完成"));
        int yhfwjd_num = this.sjchqk.getYhfwjd().getWwc();
        yValues0.add(new BarEntry(4, yhfwjd_num, "未完成"));
        BarDataSet set0 = new BarDataSet(yValues0, "");
        set0.setColors(ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null),
                ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null));
        ArrayList<BarEntry> yValues = new ArrayList<>();
        int ywc_num1 = this.sjchqk.getFwzljc().getYwc();
        yValues.add(new BarEntry(1, ywc_num1, "已完成"));
        int jjxz_num1 = this.sjchqk.getJjxzjccc().getYwc();
        yValues.add(new BarEntry(2, jjxz_num1, "已完成"));
        int fjjxz_num1 = this.sjchqk.getFjjxzjccc().getYwc();
        yValues.add(new BarEntry(3, fjjxz_num1, "已完成"));
        int yhfwjd_num1 = this.sjchqk.getYhfwjd().getYwc();
        yValues.add(new BarEntry(4, yhfwjd_num1, "已完成"));
        BarDataSet set = new BarDataSet(yValues, "");
        set.setColors(ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null));
        // Not-done set first and done set second, so each group shows wwc beside ywc.
        BarData data3 = new BarData(set0, set);
        bc_pro_bar4.clear();
        bc_pro_bar4.setData(data3);
        //组内柱子间的距离
        float barSpace = 0.06f;
        //组之间的距离
        float groupSpace = 0.08f;
        float barWidth = 0.4f;
        // Same spacing as bc_pro_bar3: 2 × (0.4 + 0.06) + 0.08 = 1.0 per group, which keeps the
        // four groups aligned with whole x values.
        bc_pro_bar4.getBarData().setBarWidth(barWidth);
        XAxis xAxis = bc_pro_bar4.getXAxis();
        //设置X轴居中显示
        xAxis.setCenterAxisLabels(true);
        //设置x轴最小值
        xAxis.setAxisMinimum(1);
        // Only whole values 1 to 4 get a category name. With centred labels, each name is drawn
        // once, under the middle of its group.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "经营性自建房屋资料复查";
                } else {
                    if (value == 2) {
                        return "经营性自建房屋入户抽查";
                    } else {
                        if (value == 3) {
                            return "非经营性自建房屋入户抽查";
                        } else {
                            if (value == 4) {
                                return "安全性鉴定";
                            } else {
                                return "";
                            }
                        }
                    }
                }
            }
        });
        bc_pro_bar4.getBarData().getGroupWidth(groupSpace, barSpace);
        // The axis spans 1 to 5 so the four one-unit groups fill it exactly. groupBars then shifts
        // the bars into their slots, after setData and setBarWidth.
        xAxis.setAxisMaximum(1 + bc_pro_bar4.getBarData().getGroupWidth(groupSpace, barSpace) * 4);
        bc_pro_bar4.groupBars(1, groupSpace, barSpace);
        bc_pro_bar4.animateY(1200);
        bc_pro_bar4.invalidate();
    }

}
