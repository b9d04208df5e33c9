/*
 * Shows survey progress for the one task passed in through newInstance: a pie of summed
 * in-progress versus done pipe counts, and two bar charts of the same counts and of lengths.
 * initArguments reads the task back from the arguments bundle, initView hides the task-progress
 * block and relabels the inherited headers, and initData starts a single repository request. On a
 * successful response the list is stored in the inherited progressData and showData is called.
 * Each show override sums that list on its own and fills one inherited chart. The request's
 * Disposable goes into the inherited compositeDisposable.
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
import java.util.Map;

/**
 * description: 供水管线模块统计
 */
public class WaterPipeStatisticFragment extends SurveyBaseStatisticFragment {

    /**
     * Read back in initArguments; its id and task type become request parameters, so initArguments
     * has to run before initData.
     */
    private MyTaskBean taskBean;
    /**
     * Fixed to "1" in initArguments and sent as the "ispipe" request parameter.
     */
    private String isPipe;
    //任务进度布局，本页隐藏
    private LinearLayout ll_task_progress;

    /**
     * Stores the task under "EXTRA_TASK_BEAN", the same key initArguments reads it from.
     */
    public static WaterPipeStatisticFragment newInstance(MyTaskBean taskBean) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_TASK_BEAN", taskBean);
        WaterPipeStatisticFragment fragment = new WaterPipeStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Relies on the arguments set by newInstance; a fragment built any other way has no bundle
        // to read here.
        taskBean = (MyTaskBean) getArguments().getSerializable("EXTRA_TASK_BEAN");
        isPipe = "1";
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ll_task_progress = rootView.findViewById(R.id.ll_task_progress);
        // GONE rather than INVISIBLE, so the hidden block takes no layout space.
        ll_task_progress.setVisibility(View.GONE);
        //这三个控件属于SurveyBaseStatisticFragment，由于控件内部名称的取定，而和控件意义不符，实际按控件意义标记

        tv_count_label.setText("分类进度-数量（单位：条）");
        tv_length_label.setText("分类进度-长度（单位：千米）");
        tv_main_label.setText("调查进度");
    }

    @Override
    protected void initData() {
        getWaterStatisticData();
    }

    /**
     * The task id is sent under the array-style key "taskIdList[]", and the numeric task type
     * becomes a string through concatenation.
     */
    private void getWaterStatisticData() {
        Map<String, String> params = new HashMap<>();
        params.put("taskIdList[]", taskBean.getId());
        params.put("taskType", taskBean.getTaskType() + "");
        params.put("ispipe", isPipe);
        ProgressDialogUtil.showProgressDialog(getContext(), "正在统计", false);
        Disposable disposable = mRepository
                .getTaskProgressData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waterDataResult -> {
                    // The dialog is dismissed first on every outcome, so neither a non-success
                    // result nor an error leaves it on screen.
                    ProgressDialogUtil.dismissAll();
                    if (waterDataResult.isSuccess()) {
                        // Replaces the inherited list that all three show methods iterate;
                        // showData is reached only after this assignment.
                        progressData = waterDataResult.getData();
                        showData();
                    } else {
                        // On a non-success result progressData keeps its previous contents and
                        // nothing is redrawn.
                        ToastUtils.show("获取统计信息失败");
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtils.show("获取统计信息失败");
                });

        // Kept in the inherited composite so the subscription can be disposed together with the
        // others held there.
        compositeDisposable.add(disposable);
    }

    @Override
    protected void showMainProgress() {
        //饼图，根据pipedoing,pipedone统计

        int all_doing = 0;
        int all_done = 0;
        // Example: two beans with pipedoing 3 and 5 and pipedone 10 and 2 give all_doing 8 and
        // all_done 12.
        for (SurveyProgressBean surveyProgressBean : progressData) {
            all_doing += surveyProgressBean.getPipedoing();
            all_done += surveyProgressBean.getPipedone();
        }
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        // Entry order fixes colour order: the first colour passed to setColors goes to the
        // in-progress slice, the second to the done slice.
        PieEntry doing = new PieEntry(all_doing, "调查中");
        PieEntry done = new PieEntry(all_done, "已调查");

        pieEntries.add(doing);
        pieEntries.add(done);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null)
                , ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});
        PieData pieData = new PieData(pieDataSet);
        // Slices draw no value text; the figures reach the user through the marker and the center
        // text instead.
        pieData.setDrawValues(false);

        int total = all_doing + all_done;

        // The marker receives the summed total, 20 in the example above.
        MyPieMarkView myPieMarkView = new MyPieMarkView(getContext(), R.layout.custom_marker_view, total);
        myPieMarkView.setChartView(pc_all_pro);
        pc_all_pro.setMarker(myPieMarkView);

        // The completion rate is all_done over total, 12 of 20 in the example, formatted with the
        // "0.00%" pattern and shown above "完成率" on a second line.
        String percent = DataTransformUtil.transformPercent(all_done, total, "0.00%");
        String center_text = percent + "\n完成率";
        pc_all_pro.setCenterText(center_text);
        pc_all_pro.setCenterTextSize(26f);

        pc_all_pro.setData(pieData);
        pc_all_pro.animateY(1200, Easing.EaseInOutQuad);
        pc_all_pro.invalidate();
    }

    @Override
    protected void showCountProgress() {
        //供水管线直接显示pipdone,pipedoing
        int countDone = 0;
        int countDoing = 0;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            countDoing += surveyProgressBean.getPipedoing();
            countDone += surveyProgressBean.getPipedone();
        }
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        // Bars sit at x = 1 and x = 2 to match the axis formatter below; the axis minimum of 0
        // leaves room to the left of the first bar.
        BarEntry doing = new BarEntry(1, countDoing, "调查中");
        BarEntry done = new BarEntry(2, countDone, "已调查");
        entryList.add(doing);
        entryList.add(done);
        BarDataSet barDataSet = new BarDataSet(entryList, "");
        barDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});

        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds so whole counts print without a fraction, e.g. 8.0 becomes "8".
                int v = Math.round(value);
                return String.valueOf(v);
            }
        });
        barData.setBarWidth(0.5f);
        bc_pro_counts.setData(barData);

        XAxis xAxis = bc_pro_counts.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Any x other than exactly 1 or 2, such as the axis start at 0, gets an empty
                // label.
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

    @Override
    protected void showMjOrLenProgress() {
        float all_done = 0f;
        float all_doing = 0f;
        for (SurveyProgressBean surveyProgressBean : progressData) {
            // Lengths are float sums built with DataTransformUtil.plusFloatValue rather than plain
            // addition.
            all_doing = DataTransformUtil.plusFloatValue(all_doing, surveyProgressBean.getDoingdcgxcd());
            all_done = DataTransformUtil.plusFloatValue(all_done, surveyProgressBean.getDonedcgxcd());
        }
        final ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        // Each summed length goes through getFloatScale with a scale of 2 before it is plotted.
        BarEntry doing = new BarEntry(1, DataTransformUtil.getFloatScale(all_doing, 2), "调查中");
        BarEntry done = new BarEntry(2, DataTransformUtil.getFloatScale(all_done, 2), "已调查");
        entryList.add(doing);
        entryList.add(done);
        BarDataSet barDataSet = new BarDataSet(entryList, "");
        barDataSet.setColors(new int[]{ResourcesCompat.getColor(getResources(), R.color.color_is_surveying, null),
                ResourcesCompat.getColor(getResources(), R.color.color_surveyed, null)});

        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Delegates to the library's default value formatting.
                return super.getFormattedValue(value);
            }
        });
        barData.setBarWidth(0.5f);
        bc_pro_length.setData(barData);

        XAxis xAxis = bc_pro_length.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(0f);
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

}
