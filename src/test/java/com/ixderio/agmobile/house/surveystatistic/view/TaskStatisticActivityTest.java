package com.ixderio.agmobile.house.surveystatistic.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.confirm;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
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

    /** From the district user's menu to the tasks of 调查统计's tab (房屋, 供水, …) in its progress detail. */
    private static MyTaskListActivity statisticTaskList(LoginDriver driver, String tab) throws Exception {
        Intent open = driver.tap(driver.logInToMenu("district", "District@2024"), "调查统计");
        SurveyStatisticActivity statistic = Robolectric.buildActivity(SurveyStatisticActivity.class, open).setup().get();
        tab(statistic, tab);
        statistic.findViewById(R.id.btn_progress_detail).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MyTaskListActivity.class.getName(), listIntent.getComponent().getClassName());
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, listIntent).setup().get();
        Await.until(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    /** Selects the screen's tab with the title, as a tap on it does. */
    private static void tab(Activity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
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

    /** Opens the task's statistics screen from the list of 调查统计's tab. */
    private static <T extends Activity> T statisticsScreen(String tab, String taskName, Class<T> screen) throws Exception {
        LoginDriver driver = new LoginDriver();
        MyTaskListActivity list = statisticTaskList(driver, tab);
        tapTask(list, taskName);
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The counts of the pie in the view, in its order. */
    private static float[] pie(View view) throws Exception {
        PieChart pie = view.findViewById(R.id.pc_all_pro);
        Await.until(() -> pie.getData() != null);
        PieDataSet set = pie.getData().getDataSet();
        float[] counts = new float[set.getEntryCount()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = set.getEntryForIndex(i).getY();
        }
        return counts;
    }

    /** A house task's statistics: the undone, doing and done counts of its pie. */
    private static float[] statisticsOf(String taskName) throws Exception {
        return pie(statisticsScreen("房屋", taskName, TaskStatisticActivity.class).getWindow().getDecorView());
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
    public void aWaterPipeDeletedThroughItsFormLeavesItsTasksFigures() throws Exception {
        // the seeded surveyed pipe opened from the map and deleted by the surveyor
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server());
        MainMapWebMapActivity map = survey.openMap("供水调查", "芙蓉区供水调查任务", WaterTaskObjectChangeActivity.class, R.id.waterpipe);
        map.queryWaterPipe(query("wp-seed-2", "waterpipe"));
        queried(map, "wp-seed-2");
        map.jumpWaterPipeForm("LINESTRING (113.008 28.186, 113.01 28.188)", feature("wp-seed-2"), "task-4");
        press(survey.form(WatPipeTableActivity.class), R.id.btn_delete);
        confirm();
        survey.stored("waterPipe", "wp-seed-2", "sfsc", "0");

        // the 供水管线 tab of the task's statistics: its pipes 调查中 and 已调查
        WaterTaskStatisticActivity water = statisticsScreen("供水", "芙蓉区供水调查任务", WaterTaskStatisticActivity.class);
        tab(water, "供水管线");
        Fragment pipes = water.getSupportFragmentManager().getFragments().get(1);
        assertEquals(WaterPipeStatisticFragment.class, pipes.getClass());
        assertEquals(0f, pie(pipes.getView())[1], 0f);
    }

    @Test
    public void anUnassignedTasksStatisticsAreRefused() throws Exception {
        LoginDriver driver = new LoginDriver();
        MyTaskListActivity list = statisticTaskList(driver, "房屋");
        ShadowToast.reset();
        // the seed's 天心区 task has no one assigned yet (status 0)
        tapTask(list, "天心区房屋调查任务");

        assertEquals("任务未分配，不可统计", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
