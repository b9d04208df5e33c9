package com.ixderio.agmobile.house.surveystatistic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 调查统计's progress detail lists the district's tasks in statistic mode; a tap on an assigned
 * task opens its statistics, counted by the server from the task's stored survey records, and an
 * unassigned one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStatisticActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** From the district user's menu to the house tasks of 调查统计's progress detail. */
    private static MyTaskListActivity statisticTaskList(LoginDriver driver) throws Exception {
        Intent open = driver.tap(driver.logInToMenu("district", "District@2024"), "调查统计");
        SurveyStatisticActivity statistic = Robolectric.buildActivity(SurveyStatisticActivity.class, open).setup().get();
        statistic.findViewById(R.id.btn_progress_detail).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MyTaskListActivity.class.getName(), listIntent.getComponent().getClassName());
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, listIntent).setup().get();
        Await.until(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView rows(MyTaskListActivity list) {
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
    }

    /** Taps the row of the named task, as laid out on the screen. */
    private static void tapTask(MyTaskListActivity list, String name) {
        RecyclerView rows = rows(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_line1_left)).getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no task " + name);
    }

    /** Opens the task's statistics from the list; returns the undone, doing and done counts of its pie. */
    private static float[] statisticsOf(String taskName) throws Exception {
        LoginDriver driver = new LoginDriver();
        MyTaskListActivity list = statisticTaskList(driver);
        tapTask(list, taskName);
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(TaskStatisticActivity.class.getName(), intent.getComponent().getClassName());
        TaskStatisticActivity activity = Robolectric.buildActivity(TaskStatisticActivity.class, intent).setup().get();
        PieChart pie = activity.findViewById(R.id.pc_all_pro);
        Await.until(() -> pie.getData() != null);
        PieDataSet set = pie.getData().getDataSet();
        return new float[]{set.getEntryForIndex(0).getY(), set.getEntryForIndex(1).getY(), set.getEntryForIndex(2).getY()};
    }

    @Test
    public void aHouseTasksStatisticsCountItsRecordsAndMoveWhenOneIsSaved() throws Exception {
        float[] before = statisticsOf("芙蓉区房屋调查任务");

        // a country house of the task submitted (status 2), as the house form submits it
        JsonObject house = new JsonObject();
        house.addProperty("bh", "FW4301020009");
        house.addProperty("taskId", "task-1");
        house.addProperty("fwlb", "0130");
        house.addProperty("status", "2");
        SERVER.server().store().insert("house", "id", house);

        float[] after = statisticsOf("芙蓉区房屋调查任务");
        assertEquals(before[0], after[0], 0f);
        assertEquals(before[1], after[1], 0f);
        assertEquals(before[2] + 1, after[2], 0f);
    }

    @Test
    public void anUnassignedTasksStatisticsAreRefused() throws Exception {
        LoginDriver driver = new LoginDriver();
        MyTaskListActivity list = statisticTaskList(driver);
        ShadowToast.reset();
        // the seed's 天心区 task has no one assigned yet (status 0)
        tapTask(list, "天心区房屋调查任务");

        assertEquals("任务未分配，不可统计", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
