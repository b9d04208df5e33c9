/*
 * Shows survey progress for a single water-facility task. initData requests the task's progress
 * from mRepository, sending the task id, the task type and a fixed ispipe flag, while a progress
 * dialog is visible. On success the result replaces progressData and showData is called; on
 * failure or error a toast is shown. The pie and count bar charts both sum the facility doing/done
 * counters, and initView hides the length and per-task progress sections.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.util.DataTransformUtil;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class WaterFacStatisticFragment extends SurveyBaseStatisticFragment {
    /**
     * Task passed in via newInstance; its id and type build the request parameters.
     */
    private MyTaskBean taskBean;
    /**
     * Sent as the ispipe request parameter; initArguments always sets it to "0".
     */
    private String isPipe;
    private LinearLayout ll_length_progress;
    private LinearLayout ll_task_progress;

    public static WaterFacStatisticFragment newInstance(MyTaskBean task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_TASK_BEAN",task);
        WaterFacStatisticFragment fragment = new WaterFacStatisticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        taskBean = (MyTaskBean) getArguments().getSerializable("EXTRA_TASK_BEAN");
        // The argument key must match the one used in newInstance.
        isPipe = "0";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ll_length_progress = (LinearLayout) view.findViewById(R.id.ll_length_progress);
        ll_task_progress = (LinearLayout) view.findViewById(R.id.ll_task_progress);
        // Hides the length and task-progress sections, leaving only the main and count charts
        // visible.
        ll_length_progress.setVisibility(View.GONE);
        ll_task_progress.setVisibility(View.GONE);
        tv_count_label.setText("分类进度-数量（单位：座）");
        tv_main_label.setText("调查进度");
    }


    @Override
    protected void initData() {
        getWaterStatisticData();
    }

    private void getWaterStatisticData(){
        HashMap<String, String> map = new HashMap<>();
        // The list-style key carries just this one task's id.
        map.put("taskIdList[]",taskBean.getId());
        // Concatenation with "" turns the task type into the String the map requires.
        map.put("taskType",taskBean.getTaskType()+"");
        map.put("ispipe",isPipe);
        // The dialog is not cancelable; both the success and the error callbacks dismiss it.
        ProgressDialogUtil.showProgressDialog(getContext(),"正在统计",false);
        // Callbacks run on the main thread because they update views and charts.
        Disposable disposable =  mRepository.getTaskProgressData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    // Only a successful result replaces progressData; on failure the previous data
                    // stays and only a toast appears.
                    if (result.isSuccess()){
                        progressData = result.getData();
                        showData();
                    }else {
                        ToastUtils.show("获取统计信息失败");
                    }
                },throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });
        // Tracked in compositeDisposable together with the fragment's other subscriptions so it
        // can be disposed with them.
        compositeDisposable.add(disposable);
    }

    @Override
    protected void showMainProgress() {
        // Sums facility counters over all returned rows; the ratio in the centre text is done over
        // doing+done, e.g. 5 in progress and 15 done give sum 20.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getFacilitydoing();
            done = done + progressBean.getFacilitydone();
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(doing,"调查中"));
        entries.add(new PieEntry(done,"已调查"));
        PieDataSet pieDataSet = new PieDataSet(entries,"");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(),R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(),R.color.color_surveyed,null)};
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        int sum = doing + done;
        MyPieMarkView pieMarkerView = new MyPieMarkView(getContext(), R.layout.custom_marker_view,sum);
        pieMarkerView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(pieMarkerView);
        pc_all_pro.setCenterText(DataTransformUtil.transformPercent(done,sum,"0.00%")+"\n完成率");
        pc_all_pro.setCenterTextSize(26f);
        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }


    @Override
    protected void showCountProgress() {
        // Uses the same facility totals as the pie chart, shown as two bars at x=1 and x=2.
        int doing = 0;
        int done = 0;
        for (SurveyProgressBean progressBean : progressData){
            doing = doing + progressBean.getFacilitydoing();
            done = done + progressBean.getFacilitydone();
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1f, doing,"调查中"));
        entries.add(new BarEntry(2f, done,"已调查"));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        int[] colors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.color_is_surveying,null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed,null)};
        barDataSet.setColors(colors);
        BarData barData = new BarData(barDataSet);
        // Bar values are rounded to whole numbers, as they represent counts of facilities.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        barData.setBarWidth(0.5f);
        bc_pro_counts.setData(barData);
        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        // Starting the axis at 0 keeps the bar at x=1 off the chart's left edge; only ticks 1 and
        // 2 are labelled.
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1f){
                    return "调查中";
                }else if (value == 2f){
                    return "已调查";
                }
                return "";
            }
        });
        bc_pro_counts.animateY(1200);
        bc_pro_counts.invalidate();
    }


}
