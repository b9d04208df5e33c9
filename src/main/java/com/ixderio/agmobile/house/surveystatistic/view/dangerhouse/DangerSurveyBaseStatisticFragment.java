/*
 * Drives a statistics screen for surveyed houses: it inflates one layout, binds its widgets,
 * styles the MPAndroidChart pie and bar charts, and fetches the numbers to show, leaving
 * subclasses to read arguments, start loading and draw. Control runs from onViewCreated through
 * initArguments, which must set orgRankBean because initView reads it at once, to initView and
 * then initData, which runs once the page is both visible and created.
 * getYhpcStatisticAnalysisData fetches a region list and the statistics together, copies each
 * statistics section into the protected fields, relabels progressData with region names and calls
 * showData, whose four hooks subclasses override. Two nested adapters render table rows and
 * icon-and-count lists, and onDestroy disposes pending requests.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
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
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.ListItem;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.model.TableItem;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.view.CustomCheckView;
import com.ixderio.agmobile.house.surveystatistic.view.MyMarkerView;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.mine.model.OrgRankBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base whose subclasses supply initArguments, initData and the show hooks, and read the
 * protected fields it fills.
 */
public abstract class DangerSurveyBaseStatisticFragment extends Fragment {

    /**
     * Statistics sections filled only by a successful getYhpcStatisticAnalysisData; they stay null
     * until then, so subclasses should read them from the show hooks that run after the
     * assignment.
     */
    protected DangerStatisticAnalysisDataBean.CurCountBean curCountBean;
    protected List<DangerStatisticAnalysisDataBean.GroupStatisticDataBean> groupStatisticDataList;
    protected DangerStatisticAnalysisDataBean.ClassifyData classifyData;
    protected DangerStatisticAnalysisDataBean.Pcjd pcjd;
    protected DangerStatisticAnalysisDataBean.Ydc ydc;
    protected DangerStatisticAnalysisDataBean.Wtsjhsqk wtsjhsqk;
    protected DangerStatisticAnalysisDataBean.Pczfwzt pczfwzt;
    protected DangerStatisticAnalysisDataBean.Fjjxzjccc fjjxzjccc;
    protected DangerStatisticAnalysisDataBean.Jjxzjccc jjxzjccc;
    protected DangerStatisticAnalysisDataBean.Zlfc zlfc;
    protected DangerStatisticAnalysisDataBean.Yhfwjd yhfwjd;
    protected DangerStatisticAnalysisDataBean.Sjchqk sjchqk;
    protected DangerStatisticAnalysisDataBean.Xjfcqk xjfcqk;
    protected DangerStatisticAnalysisDataBean.Xzpcqk xzpcqk;
    protected DangerStatisticAnalysisDataBean.Cpcqk cpcqk;
    protected DangerStatisticAnalysisDataBean.Kpqk kpqk;
    protected DangerStatisticAnalysisDataBean.Cqrzc cqrzc;
    protected DangerStatisticAnalysisDataBean.Ztjd ztjd;
    protected DangerStatisticAnalysisDataBean.Gzcg gzcg;
    /**
     * Organisation rank of the current user, expected from initArguments. initView branches on
     * getOrgRankLevel and the request copies its area fields into the query, so a null here fails
     * in initView.
     */
    protected OrgRankBean orgRankBean;
    /**
     * Assigned from the response's getZfws value in the same success path as the other sections.
     */
    protected int fwzs;
    /**
     * Not read in this class; it is left for subclasses to set and use.
     */
    protected String taskType;
    /**
     * Guards against loading twice. It is reset in onViewCreated and set to true right after each
     * initData call.
     */
    protected boolean isDataInit = false;
    /**
     * Last value passed to setUserVisibleHint, kept so onViewCreated can start loading when the
     * page was already shown before its view existed.
     */
    protected boolean isVisibleToUser = false;

    /**
     * Data source for both requests, created anew in each onViewCreated.
     */
    protected SurveyStatisticRepository mRepository;

    /**
     * Overall charts. initView styles all of these for every rank level, although the count bar
     * chart gets its settings only at levels "3" and "4".
     */
    protected PieChart pc_all_pro;
    protected PieChart pc_all_pro1;
    protected PieChart pc_all_pro2;
    protected PieChart pc_all_pro3;
    protected BarChart bc_pro_counts;
    protected BarChart bc_pro_length;
    protected HorizontalBarChart hb_task_progress;


    /**
     * Extra charts that are found by id for every level but styled only when the org rank level is
     * "1".
     */
    protected PieChart pc_pro_pie;
    protected PieChart pc_pro_pie1;
    protected PieChart pc_pro_pie2;
    protected BarChart bc_pro_bar3;
    protected BarChart bc_pro_bar4;
    protected PieChart pc_pro_pie5;

    protected TextView tv_main_label;
    protected TextView tv_main_label1;
    protected TextView tv_main_label2;
    protected TextView tv_main_label3;


    /**
     * Count and length selectors and their labels. This class only binds them, and subclasses give
     * them text and behaviour.
     */
    protected CustomCheckView re_count_select;
    protected CustomCheckView re_length_select;
    protected TextView tv_count_label;
    protected TextView tv_length_label;
    protected TextView tv_total_count_label;
    protected TextView tv_total_count;
    /**
     * Per-area progress rows. The list starts empty and the request never adds to it; it only
     * renames entries already present whose areacode matches a region number.
     */
    protected List<SurveyProgressBean> progressData = new ArrayList<>();

    /**
     * Containers and lists that are bound here and left for subclasses to fill or show.
     */
    protected LinearLayout mPic;
    protected RecyclerView mRecyclerView;
    protected RecyclerView mRecyclerView1;
    protected RecyclerView mRecyclerView2;
    protected RecyclerView mTable;
    protected LinearLayout mTaskProgress;
    protected ScrollView mInclude;

    /**
     * Pass and completion labels, count texts, images and status icons, bound by id for subclasses
     * to set.
     */
    protected LinearLayout ll_pass_label1;
    protected LinearLayout ll_pass_label2;
    protected TextView tv_completed1;
    protected TextView tv_completed2;
    protected TextView tv_pass1;
    protected TextView tv_pass2;

    protected TextView iv_count1;
    protected TextView iv_count2;
    protected TextView iv_count3;
    protected TextView iv_count4;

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

    /**
     * Holds every request subscription so onDestroy can cancel any still in flight.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.danger_fragment_survey_base_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A fresh repository for each view, created before initData can issue requests through it.
        mRepository = new SurveyStatisticRepository();
        // Must come before initView, which dereferences orgRankBean to pick the charts to style.
        initArguments();
        initView(view);
        // Reset on every view creation, so a recreated view loads its data again instead of
        // keeping the old view's state.
        isDataInit = false;
        // Covers the case where the visibility hint arrived before the view existed:
        // setUserVisibleHint skipped loading then because the fragment was not resumed, so loading
        // starts here.
        if (!isDataInit && isVisibleToUser) {
            initData();
            isDataInit = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records the hint first so onViewCreated can act on it later if the view is not ready
        // yet.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed means onViewCreated has already run and the widgets are bound, so initData can
        // draw into them. A hint that comes before that is left for onViewCreated to handle.
        if (!isDataInit && isVisibleToUser && isResumed()) {
            initData();
            isDataInit = true;
        }
    }


    /**
     * Styles the charts and binds the widgets. The chart init methods assign their own fields,
     * while the remaining fields are looked up here by id.
     */
    protected void initView(View view) {

        initPieChart(view);
        initCountBarChart(view);
        initLengthBarChart(view);
        initTaskHorizontalBarChart(view);

        // Rank level "1" gets the six extra charts styled. At other levels those widgets are still
        // looked up by id below but keep the library's default look.
        if (orgRankBean.getOrgRankLevel().equals("1")) {
            initCqrPieChart(view);
            initCPieChart(view);
            initXzPieChart(view);
            initXjBarChart(view);
            initSjBarChart(view);
            initSjPieChart(view);
        }

        // Plain lookups for subclasses. This method attaches no listeners and sets no text.
        re_count_select = view.findViewById(R.id.re_count_select);
        re_length_select = view.findViewById(R.id.re_length_select);
        tv_count_label = view.findViewById(R.id.tv_count_label);
        tv_length_label = view.findViewById(R.id.tv_length_label);
        tv_main_label = view.findViewById(R.id.tv_main_label);

        tv_main_label1 = view.findViewById(R.id.tv_main_label1);

        tv_main_label2 = view.findViewById(R.id.tv_main_label2);

        tv_main_label3 = view.findViewById(R.id.tv_main_label3);

        tv_total_count_label = view.findViewById(R.id.tv_total_count_label);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        mPic = view.findViewById(R.id.ll_pic);
        mRecyclerView = view.findViewById(R.id.rl_list);
        mRecyclerView1 = view.findViewById(R.id.rl_list1);
        mRecyclerView2 = view.findViewById(R.id.rl_list2);
        mTable = view.findViewById(R.id.rl_table);
        mTaskProgress = view.findViewById(R.id.ll_task_progress);
        mInclude = view.findViewById(R.id.ll_include);

        ll_pass_label1 = view.findViewById(R.id.ll_pass_label1);
        ll_pass_label2 = view.findViewById(R.id.ll_pass_label2);

        tv_completed1 = view.findViewById(R.id.tv_completed1);
        tv_completed2 = view.findViewById(R.id.tv_completed2);
        tv_pass1 = view.findViewById(R.id.tv_pass1);
        tv_pass2 = view.findViewById(R.id.tv_pass2);

        iv_count1 = view.findViewById(R.id.iv_count1);
        iv_count2 = view.findViewById(R.id.iv_count2);
        iv_count3 = view.findViewById(R.id.iv_count3);
        iv_count4 = view.findViewById(R.id.iv_count4);

        // These six repeat the lookups done by the level "1" init methods, so the fields point to
        // the layout's widgets at every level.
        pc_pro_pie = view.findViewById(R.id.pc_pro_pie);
        pc_pro_pie1 = view.findViewById(R.id.pc_pro_pie1);
        pc_pro_pie2 = view.findViewById(R.id.pc_pro_pie2);
        bc_pro_bar3 = view.findViewById(R.id.bc_pro_bar3);
        bc_pro_bar4 = view.findViewById(R.id.bc_pro_bar4);
        pc_pro_pie5 = view.findViewById(R.id.pc_pro_pie5);
        iv_image1 = view.findViewById(R.id.iv_image1);
        iv_image2 = view.findViewById(R.id.iv_image2);
        iv_image3 = view.findViewById(R.id.iv_image3);
        iv_image4 = view.findViewById(R.id.iv_image4);

        iv_status = view.findViewById(R.id.icon_status);
        iv_status1 = view.findViewById(R.id.icon_status1);
        iv_status2 = view.findViewById(R.id.icon_status2);
        iv_status3 = view.findViewById(R.id.icon_status3);
        iv_status4 = view.findViewById(R.id.icon_status4);
        iv_status5 = view.findViewById(R.id.icon_status5);

        tv_process_title = view.findViewById(R.id.tv_process_title);
        tv_process_title1 = view.findViewById(R.id.tv_process_title1);
        tv_process_title2 = view.findViewById(R.id.tv_process_title2);
        tv_process_title3 = view.findViewById(R.id.tv_process_title3);
        tv_process_title4 = view.findViewById(R.id.tv_process_title4);
        tv_process_title5 = view.findViewById(R.id.tv_process_title5);
   }

    /**
     * Subclasses start loading here, usually through getYhpcStatisticAnalysisData. It runs once
     * per view, after views are bound and when the page is visible.
     */
    protected abstract void initData();

    /**
     * Runs before initView and must set orgRankBean. Any other argument fields are the subclass's
     * to fill.
     */
    protected abstract void initArguments();

    /**
     * Adapter for the table rows. Each item fills four text cells: type, history, pcz and wpc.
     */
    class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder> {
        /**
         * Starts as an empty list so getItemCount is 0 before any data arrives.
         */
        public List<TableItem> datas = new ArrayList<>();
        Context context;

        public TableAdapter(Context context) {
            this.context = context;
        }

        public TableAdapter(List<TableItem> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        /**
         * Swaps the list reference only. The caller has to notify the adapter before the new rows
         * are drawn.
         */
        public void setData(List<TableItem> datas){
            this.datas = datas;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row is not attached here; the RecyclerView
            // attaches it when laying out.
            View view = View.inflate(context, R.layout.danger_statistic_item_table, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TableAdapter.MyViewHolder holder, int position) {
            // An empty type clears the cell. Only a non-empty type is shown.
            if(!TextUtils.isEmpty(datas.get(position).getType())){
                holder.type.setText(datas.get(position).getType());
            } else {
                holder.type.setText("");
            }
            // These three cells are set without an empty check, unlike the type cell above.
            holder.history.setText(datas.get(position).getHistory());
            holder.pcz.setText(datas.get(position).getPcz());
            holder.wpc.setText(datas.get(position).getWpc());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView type;
            TextView history;
            TextView pcz;
            TextView wpc;

            public MyViewHolder(View view) {
                super(view);
                type = view.findViewById(R.id.tv_type);
                history = view.findViewById(R.id.tv_history);
                pcz = view.findViewById(R.id.tv_pcz);
                wpc = view.findViewById(R.id.tv_wpc);
            }
        }
    }

    /**
     * Static adapter for icon lists. Each row shows a name, a count, and an icon chosen from
     * substrings of the name.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        List<ListItem> datas;
        Context context;

        public ListAdapter(List<ListItem> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.danger_statistic_item_list, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListAdapter.MyViewHolder holder, int position) {
            // Every bind resets the icon to the default first, because holders are recycled and
            // would otherwise keep the previous row's icon.
            holder.image.setImageResource(R.drawable.filepicker_ic_document_box);
            // An empty or null count is shown as "0".
            if(!TextUtils.isEmpty(datas.get(position).getNum())){
                holder.num.setText(datas.get(position).getNum());
            }else {
                holder.num.setText("0");
            }
            
            holder.name.setText(datas.get(position).getName());
            // The three checks run in sequence and a later match overrides an earlier one, so the
            // last check that matches picks the icon. For example, a name containing both "未" and
            // "以上" gets the pcz icon, because the third check runs last.
            if (datas.get(position).getName().contains("未") || datas.get(position).getName().contains("违规")) {
                holder.image.setImageResource(R.drawable.wpc);
            }
            // A name matching none of the substrings keeps the default document icon. getName must
            // be non-null here, since contains is called on it.
            if (datas.get(position).getName().contains("已") || datas.get(position).getName().contains("1种") || datas.get(position).getName().contains("以下")) {
                holder.image.setImageResource(R.drawable.ypc);
            }
            if (datas.get(position).getName().contains("中") || datas.get(position).getName().contains("2种") || datas.get(position).getName().contains("改扩建") || datas.get(position).getName().contains("以上")) {
                holder.image.setImageResource(R.drawable.pcz);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView num;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_name);
                num = view.findViewById(R.id.tv_num);
                image = view.findViewById(R.id.iv_image);
            }
        }
    }
    /**
     * 显示进度的统计图形
     */
    protected void showData() {
        // Calls the hooks in fixed order: overall, counts, area or length, then task progress.
        // Each does nothing unless a subclass overrides it.
        showMainProgress();
        showCountProgress();
        showMjOrLenProgress();
        showTaskProgress();
    }

    /**
     * 显示总体进度的统计信息，由子类实现
     */
    protected void showMainProgress() {
    }

    /**
     * 显示数量的统计图形，由子类实现
     */
    protected void showCountProgress() {
    }

    /**
     * 显示面积或长度的统计图形，由子类实现
     */
    protected void showMjOrLenProgress() {
    }

    /**
     * 显示任务进度的统计图形，由子类实现
     */
    protected void showTaskProgress() {
    }


    /**
     * Loads the statistics for the user's organisation area, together with its region list, behind
     * a blocking progress dialog. The results go into the protected fields, and the charts are
     * drawn through showData.
     */
    protected void getYhpcStatisticAnalysisData() {
        Map<String, String> params = new HashMap<>();
        // The query is built only from orgRankBean's area fields, so the scope of the results
        // follows the logged-in organisation.
        params.put("level", orgRankBean.getGroupLevel());
        params.put("province", orgRankBean.getProvince());
        params.put("city", orgRankBean.getCity());
        params.put("xzqdm", orgRankBean.getXzqdm());
        params.put("town", orgRankBean.getTown());
        params.put("village", orgRankBean.getVillage());

        Map<String, String> params1 = new HashMap<>();
        // The region request is keyed only by the org's area code.
        params1.put("regionId", orgRankBean.getOrgRankAreacode());
        // The dialog cannot be cancelled. Both the success and error callbacks dismiss it, so one
        // of them has to run.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);
        // zip waits until both requests have emitted and pairs the two results into an Object
        // array. If either request fails, the error callback runs instead and nothing is stored.
        Disposable disposable = Observable.zip(mRepository.getParentRegionList(params1), mRepository.getYhpcStatisticAnalysisData(params),
                new BiFunction<ApiResult<List<RegionBean>>, ApiResult<DangerStatisticAnalysisDataBean>, Object[]>() {
                    @Override
                    public Object[] apply(ApiResult<List<RegionBean>> listApiResult, ApiResult<DangerStatisticAnalysisDataBean> dangerStatisticAnalysisDataBeanApiResult) throws Exception {
                        return new Object[]{listApiResult, dangerStatisticAnalysisDataBeanApiResult};
                    }
                }).subscribe(o -> {
            // The dialog is dismissed before any parsing, so it closes even if parsing throws
            // later.
            ProgressDialogUtil.dismissAll();
            ApiResult<List<RegionBean>> listApiResult;
            // A null slot is replaced by an empty ApiResult, so the code below can call isSuccess
            // without a null check.
            if (o[0] == null) {
                listApiResult = new ApiResult<>();
            } else {
                listApiResult = (ApiResult<List<RegionBean>>) o[0];
            }
            ApiResult<DangerStatisticAnalysisDataBean> dataBeanApiResult;
            if (o[1] == null) {
                dataBeanApiResult = new ApiResult<>();
            } else {
                dataBeanApiResult = (ApiResult<DangerStatisticAnalysisDataBean>) o[1];
            }
            // If the region call fails, this list stays empty and progressData keeps its own
            // names, but the statistics are still shown.
            List<RegionBean> data = new ArrayList<>();
            // Only a successful region result replaces the empty list.
            if (listApiResult.isSuccess()) {
                data = listApiResult.getData();
            }
            if (dataBeanApiResult.isSuccess()) {
                // Each section is copied from the same getData result. A subclass reading one
                // field should expect any of them to be null if the response left it out.
                groupStatisticDataList = dataBeanApiResult.getData().getGroupStatisticData();
                curCountBean = dataBeanApiResult.getData().getCurCount();
                classifyData = dataBeanApiResult.getData().getClassifyData();
                // fwzs takes the value returned by getZfws.
                fwzs = dataBeanApiResult.getData().getZfws();
                pcjd = dataBeanApiResult.getData().getPcjd();
                ydc = dataBeanApiResult.getData().getYdc();
                wtsjhsqk = dataBeanApiResult.getData().getWtsjhsqk();
                pczfwzt = dataBeanApiResult.getData().getPczfwzt();
                fjjxzjccc = dataBeanApiResult.getData().getFjjxzjccc();
                jjxzjccc = dataBeanApiResult.getData().getJjxzjccc();
                zlfc = dataBeanApiResult.getData().getZlfc();
                yhfwjd = dataBeanApiResult.getData().getYhfwjd();
                sjchqk = dataBeanApiResult.getData().getSjchqk();
                xjfcqk = dataBeanApiResult.getData().getXjfcqk();
                cpcqk = dataBeanApiResult.getData().getCpcqk();
                xzpcqk = dataBeanApiResult.getData().getXzpcqk();
                kpqk = dataBeanApiResult.getData().getKpqk();
                cqrzc = dataBeanApiResult.getData().getCqrzc();
                ztjd = dataBeanApiResult.getData().getZtjd();
                gzcg = dataBeanApiResult.getData().getGzcg();

                // Renames progress rows by matching region number to area code. Every row is
                // compared against every region, so with duplicate region numbers the last
                // matching region's name wins. A region with a null number would throw here.
                for (RegionBean bean : data) {
                    for (SurveyProgressBean s : progressData) {
                        if (bean.getRegionNum().equals(s.getAreacode())) {
                            s.setAreaName(bean.getRegionName());
                        }
                    }
                }
                // Drawing starts only after all the fields are assigned and the rows renamed, so
                // the hooks see a complete snapshot.
                showData();
            } else {
                // When the statistics call is not a success, the fields keep their previous values
                // and nothing is redrawn.
                ToastUtils.show("获取统计信息失败");
            }
        }, throwable -> {
            // Dismisses the dialog on network or parsing errors too, so it cannot stay open.
            ProgressDialogUtil.dismissAll();
            throwable.printStackTrace();
            ToastUtils.show("获取统计信息失败");
        });
        // Registered so that onDestroy can dispose it and a late response does not update a
        // destroyed fragment.
        compositeDisposable.add(disposable);
    }


    /**
     * Styles the four overall pie charts the same way, except the first one, which draws slice
     * labels and puts its legend inside the chart.
     */
    private void initPieChart(final View view) {
        pc_all_pro = view.findViewById(R.id.pc_all_pro);
        pc_all_pro.setRotationEnabled(false);
        // Percent mode shows each slice as its share of the total. For example, slice values 30
        // and 10 display as 75% and 25%.
        pc_all_pro.setUsePercentValues(true);
        pc_all_pro.getDescription().setEnabled(false);

        // Only this first pie shows labels on its slices. The other three rely on their legends.
        pc_all_pro.setDrawEntryLabels(true);

        // The hole covers 66% of the radius and the translucent ring reaches 69%, which leaves a
        // 3% band around the hole.
        pc_all_pro.setHoleRadius(66f);
        pc_all_pro.setTransparentCircleRadius(69f);
        pc_all_pro.setExtraOffsets(10, 20, 10, 10);

        Legend allProLegend = pc_all_pro.getLegend();
        allProLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        allProLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        allProLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is drawn inside the chart area, and the top offset of 20 set above keeps room
        // for it.
        allProLegend.setDrawInside(true);
        allProLegend.setForm(Legend.LegendForm.SQUARE);
        allProLegend.setFormSize(12f);
        allProLegend.setTextSize(12f);

        // The remaining pies draw their legends outside the plot, below it and aligned left.
        pc_all_pro1 = view.findViewById(R.id.pc_all_pro1);
        pc_all_pro1.setRotationEnabled(false);
        pc_all_pro1.setUsePercentValues(true);
        pc_all_pro1.getDescription().setEnabled(false);

        pc_all_pro1.setDrawEntryLabels(false);

        pc_all_pro1.setHoleRadius(66f);
        pc_all_pro1.setTransparentCircleRadius(69f);
        pc_all_pro1.setExtraOffsets(10, 20, 10, 10);

        Legend legend = pc_all_pro1.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        pc_all_pro2 = view.findViewById(R.id.pc_all_pro2);
        pc_all_pro2.setRotationEnabled(false);
        pc_all_pro2.setUsePercentValues(true);
        pc_all_pro2.getDescription().setEnabled(false);

        pc_all_pro2.setDrawEntryLabels(false);

        pc_all_pro2.setHoleRadius(66f);
        pc_all_pro2.setTransparentCircleRadius(69f);
        pc_all_pro2.setExtraOffsets(10, 20, 10, 10);

        Legend legend1 = pc_all_pro2.getLegend();
        legend1.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend1.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend1.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend1.setDrawInside(false);
        legend1.setForm(Legend.LegendForm.SQUARE);
        legend1.setFormSize(12f);
        legend1.setTextSize(12f);

        pc_all_pro3 = view.findViewById(R.id.pc_all_pro3);
        pc_all_pro3.setRotationEnabled(false);
        pc_all_pro3.setUsePercentValues(true);
        pc_all_pro3.getDescription().setEnabled(false);

        pc_all_pro3.setDrawEntryLabels(false);

        pc_all_pro3.setHoleRadius(66f);
        pc_all_pro3.setTransparentCircleRadius(69f);
        pc_all_pro3.setExtraOffsets(10, 20, 10, 10);

        Legend legend2 = pc_all_pro3.getLegend();
        legend2.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend2.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend2.setDrawInside(false);
        legend2.setForm(Legend.LegendForm.SQUARE);
        legend2.setFormSize(12f);
        legend2.setTextSize(12f);
    }

    /**
     * Styles the count bar chart only for rank levels "4" and "3". Other levels, including "1",
     * keep the library defaults.
     */
    private void initCountBarChart(View view) {
        bc_pro_counts = view.findViewById(R.id.bc_pro_counts);
        // At level "4" the chart has no legend, while level "3" adds a custom three-entry legend.
        if (orgRankBean.getOrgRankLevel().equals("4")) {
            bc_pro_counts.getAxisRight().setEnabled(false);
            bc_pro_counts.getDescription().setEnabled(false);
            bc_pro_counts.setDrawBarShadow(false);
            bc_pro_counts.setDrawGridBackground(false);
            bc_pro_counts.setPinchZoom(false);
            bc_pro_counts.setDoubleTapToZoomEnabled(false);
            bc_pro_counts.setHighlightFullBarEnabled(false);
            // Bars can't be zoomed, and a marker view shows a bar's value when it is tapped.
            bc_pro_counts.setDrawValueAboveBar(true);

            bc_pro_counts.setExtraBottomOffset(10f);
            bc_pro_counts.setFitBars(true);
            bc_pro_counts.setScaleEnabled(false);

            MyMarkerView marker = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            marker.setChartView(bc_pro_counts); // For bounds control
            bc_pro_counts.setMarker(marker); // Set the marker to the chart

            XAxis xAxis = bc_pro_counts.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawLabels(true);

            YAxis leftAxis = bc_pro_counts.getAxisLeft();
            // The y axis starts at 0 with a step of 1, so counts are labelled as whole numbers.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setGranularity(1f);
            leftAxis.setGranularityEnabled(true);

            bc_pro_counts.getLegend().setEnabled(false);

        } else if (orgRankBean.getOrgRankLevel().equals("3")) {
            // The level "3" branch has the same axis and marker setup as level "4", and differs
            // only in the legend set up below.
            bc_pro_counts.getAxisRight().setEnabled(false);
            bc_pro_counts.getDescription().setEnabled(false);
            bc_pro_counts.setDrawBarShadow(false);
            bc_pro_counts.setDrawGridBackground(false);
            bc_pro_counts.setPinchZoom(false);
            bc_pro_counts.setDoubleTapToZoomEnabled(false);
            bc_pro_counts.setHighlightFullBarEnabled(false);
            bc_pro_counts.setDrawValueAboveBar(true);

            bc_pro_counts.setExtraBottomOffset(10f);
            bc_pro_counts.setFitBars(true);
            bc_pro_counts.setScaleEnabled(false);

            MyMarkerView marker = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            marker.setChartView(bc_pro_counts); // For bounds control
            bc_pro_counts.setMarker(marker); // Set the marker to the chart

            XAxis xAxis = bc_pro_counts.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawLabels(true);

            YAxis leftAxis = bc_pro_counts.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setGranularity(1f);
            leftAxis.setGranularityEnabled(true);

            // The legend sits below the plot, left aligned, with square colour keys.
            Legend legend = bc_pro_counts.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setFormSize(12f);
            legend.setTextSize(12f);

            // setCustom replaces the legend entries the library would build from datasets. The
            // keys come from colour resources in a fixed order, so bars should use the same three
            // colours to match.
            List<LegendEntry> index = new ArrayList<>();
            LegendEntry legendEntry1 = new LegendEntry();
            legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
            legendEntry1.label = "未鉴定";
            LegendEntry legendEntry2 = new LegendEntry();
            legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
            legendEntry2.label = "已鉴定";
            LegendEntry legendEntry3 = new LegendEntry();
            legendEntry3.formColor = ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null);
            legendEntry3.label = "鉴定中";
            index.add(legendEntry1);
            index.add(legendEntry2);
            index.add(legendEntry3);
            legend.setCustom(index);
        }
    }

    /**
     * Styles the length bar chart the same way for every rank level.
     */
    private void initLengthBarChart(View view) {
        bc_pro_length = view.findViewById(R.id.bc_pro_length);

        bc_pro_length.getAxisRight().setEnabled(false);
        bc_pro_length.getDescription().setEnabled(false);
        bc_pro_length.setDrawBarShadow(false);
        bc_pro_length.setDrawGridBackground(false);
        bc_pro_length.setPinchZoom(false);
        bc_pro_length.setDoubleTapToZoomEnabled(false);
        bc_pro_length.setHighlightFullBarEnabled(false);
        bc_pro_length.setDrawValueAboveBar(true);

        // A bottom offset of 50, compared with 10 on the other bar charts, leaves extra space
        // under the x labels.
        bc_pro_length.setExtraBottomOffset(50f);
        bc_pro_length.setFitBars(true);
        bc_pro_length.setScaleEnabled(false);

        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(bc_pro_length); // For bounds control
        bc_pro_length.setMarker(mv); // Set the marker to the chart

        final XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // This setting keeps the first and last x labels from being cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        YAxis leftAxis = bc_pro_length.getAxisLeft();
        // The y axis starts at 0 with a step of 1, as on the count chart.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        bc_pro_length.getLegend().setEnabled(false);
    }

    /**
     * Only interaction and legend are set on the task progress chart. Its axes keep library
     * defaults and it gets no marker.
     */
    private void initTaskHorizontalBarChart(View view) {
        hb_task_progress = view.findViewById(R.id.hb_task_progress);
        hb_task_progress.getDescription().setEnabled(false);
        hb_task_progress.setDrawBarShadow(false);
        hb_task_progress.setDrawGridBackground(false);
        hb_task_progress.setPinchZoom(false);
        hb_task_progress.setDoubleTapToZoomEnabled(false);
        hb_task_progress.setHighlightFullBarEnabled(false);
        hb_task_progress.setDrawValueAboveBar(true);

        hb_task_progress.setExtraBottomOffset(10f);
        hb_task_progress.setFitBars(true);
        hb_task_progress.setScaleEnabled(false);

        hb_task_progress.getLegend().setEnabled(false);
    }

    /**
     * This pie has a smaller hole (58%, ring to 61%) and tighter offsets than the other pies.
     * Slice labels are off, so the label colour and size set here only matter if a subclass turns
     * labels on.
     */
    private void initCqrPieChart(View view) {
        pc_pro_pie = view.findViewById(R.id.pc_pro_pie);
        pc_pro_pie.setRotationEnabled(false);
        pc_pro_pie.setUsePercentValues(true);
        pc_pro_pie.getDescription().setEnabled(false);

        pc_pro_pie.setDrawEntryLabels(false);

        pc_pro_pie.setHoleRadius(58f);
        pc_pro_pie.setEntryLabelColor(Color.BLACK);
        pc_pro_pie.setEntryLabelTextSize(12f);
        pc_pro_pie.setTransparentCircleRadius(61f);
        pc_pro_pie.setExtraOffsets(5, 10, 5, 5);

        Legend legend = pc_pro_pie.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Same styling as the overall pies with legends outside the plot. It is only called at rank
     * level "1".
     */
    private void initCPieChart(View view) {
        pc_pro_pie1 = view.findViewById(R.id.pc_pro_pie1);
        pc_pro_pie1.setRotationEnabled(false);
        pc_pro_pie1.setUsePercentValues(true);
        pc_pro_pie1.getDescription().setEnabled(false);

        pc_pro_pie1.setDrawEntryLabels(false);

        pc_pro_pie1.setHoleRadius(66f);
        pc_pro_pie1.setTransparentCircleRadius(69f);
        pc_pro_pie1.setExtraOffsets(10, 20, 10, 10);

        Legend legend = pc_pro_pie1.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Same styling as initCPieChart, applied to pc_pro_pie2, and also called only at level "1".
     */
    private void initXzPieChart(View view) {
        pc_pro_pie2 = view.findViewById(R.id.pc_pro_pie2);
        pc_pro_pie2.setRotationEnabled(false);
        pc_pro_pie2.setUsePercentValues(true);
        pc_pro_pie2.getDescription().setEnabled(false);

        pc_pro_pie2.setDrawEntryLabels(false);

        pc_pro_pie2.setHoleRadius(66f);
        pc_pro_pie2.setTransparentCircleRadius(69f);
        pc_pro_pie2.setExtraOffsets(10, 20, 10, 10);

        Legend legend = pc_pro_pie2.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Same styling again for pc_pro_pie5, called only at level "1".
     */
    private void initSjPieChart(View view) {
        pc_pro_pie5 = view.findViewById(R.id.pc_pro_pie5);
        pc_pro_pie5.setRotationEnabled(false);
        pc_pro_pie5.setUsePercentValues(true);
        pc_pro_pie5.getDescription().setEnabled(false);

        pc_pro_pie5.setDrawEntryLabels(false);

        pc_pro_pie5.setHoleRadius(66f);
        pc_pro_pie5.setTransparentCircleRadius(69f);
        pc_pro_pie5.setExtraOffsets(10, 20, 10, 10);

        Legend legend = pc_pro_pie5.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
    }

    /**
     * Level "1" bar chart with a two-entry custom legend. It is set up the same way as
     * initXjBarChart.
     */
    private void initSjBarChart(View view) {
        bc_pro_bar4 = view.findViewById(R.id.bc_pro_bar4);
        bc_pro_bar4.getAxisRight().setEnabled(false);
        bc_pro_bar4.getDescription().setEnabled(false);
        bc_pro_bar4.setDrawBarShadow(false);
        bc_pro_bar4.setDrawGridBackground(false);
        bc_pro_bar4.setPinchZoom(false);
        bc_pro_bar4.setDoubleTapToZoomEnabled(false);
        bc_pro_bar4.setHighlightFullBarEnabled(false);
        bc_pro_bar4.setDrawValueAboveBar(true);

        bc_pro_bar4.setExtraBottomOffset(10f);
        bc_pro_bar4.setFitBars(true);
        bc_pro_bar4.setScaleEnabled(false);

        MyMarkerView marker = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        marker.setChartView(bc_pro_bar4); // For bounds control
        bc_pro_bar4.setMarker(marker); // Set the marker to the chart

        XAxis xAxis = bc_pro_bar4.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);
        // The x labels are rotated 65 degrees so long area names fit under narrow bars.
        xAxis.setLabelRotationAngle(65f);
        YAxis leftAxis = bc_pro_bar4.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        Legend legend = bc_pro_bar4.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // The two keys replace the generated legend, so the datasets should use these two colours
        // in the same order for the legend to match.
        List<LegendEntry> index = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry1.label = "未完成";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry2.label = "已完成";
        index.add(legendEntry1);
        index.add(legendEntry2);
        legend.setCustom(index);
    }

    /**
     * Same configuration as initSjBarChart, applied to bc_pro_bar3.
     */
    private void initXjBarChart(View view) {
        bc_pro_bar3 = view.findViewById(R.id.bc_pro_bar3);
        bc_pro_bar3.getAxisRight().setEnabled(false);
        bc_pro_bar3.getDescription().setEnabled(false);
        bc_pro_bar3.setDrawBarShadow(false);
        bc_pro_bar3.setDrawGridBackground(false);
        bc_pro_bar3.setPinchZoom(false);
        bc_pro_bar3.setDoubleTapToZoomEnabled(false);
        bc_pro_bar3.setHighlightFullBarEnabled(false);
        bc_pro_bar3.setDrawValueAboveBar(true);

        bc_pro_bar3.setExtraBottomOffset(10f);
        bc_pro_bar3.setFitBars(true);
        bc_pro_bar3.setScaleEnabled(false);

        MyMarkerView marker = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        marker.setChartView(bc_pro_bar3); // For bounds control
        bc_pro_bar3.setMarker(marker); // Set the marker to the chart

        XAxis xAxis = bc_pro_bar3.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelRotationAngle(65f);

        YAxis leftAxis = bc_pro_bar3.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        Legend legend = bc_pro_bar3.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setTextSize(12f);

        // Same two colour keys and labels as bc_pro_bar4.
        List<LegendEntry> index = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = ResourcesCompat.getColor(getResources(), R.color.color_no_survey, null);
        legendEntry1.label = "未完成";
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null);
        legendEntry2.label = "已完成";
        index.add(legendEntry1);
        index.add(legendEntry2);
        legend.setCustom(index);
    }

    /**
     * Cleanup happens in onDestroy, not onDestroyView, so a request still running when only the
     * view is destroyed is cancelled later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes all the subscriptions so no callback touches a destroyed fragment. The
        // container stays usable for later adds.
        compositeDisposable.clear();
        // Closes the statistics dialog if the fragment is destroyed while a request is still
        // pending.
        ProgressDialogUtil.dismissAll();
    }
}
