/*
 * Checks the checker's sampling task list in two ways. First, the names shown must equal, in
 * order, the names of the store's tasks led by u-check with taskType 1. Second, with the static
 * offline flag set, a tap on the first row must start the map with task type 1.
 */
package com.ixderio.agmobile.house.sample.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽样核查 from the checker's main menu lists the sampling tasks the server holds for the checker,
 * of the task type the filter starts at (房屋核查).
 */
@RunWith(RobolectricTestRunner.class)
public class SampleTaskListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * OFFLINE is a static field, so it is reset after every test; otherwise the offline state set
     * by the second test would carry over into later tests in the same process.
     */
    @After
    public void onlineAgain() {
        HouseUrlManager.OFFLINE = false;
    }

    @Test
    public void checkerSeesTheirSamplingTasks() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("checker", "Check@2024");
        Intent intent = driver.tap(main, "抽样核查");
        assertEquals(SampleTaskListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SampleTaskListActivity.class, intent).setup().get();

        List<String> expected = new ArrayList<>();
        // Expected names come from the store in its iteration order, so the comparison checks
        // order as well as content; only tasks with leader u-check and taskType 1 are taken,
        // matching the filter's starting type.
        for (JsonObject task : SERVER.server().store().find("sampleTasks", t -> "u-check".equals(t.get("leaderId").getAsString())
                && t.get("taskType").getAsInt() == 1)) {
            expected.add(task.get("taskName").getAsString());
        }
        RecyclerView list = activity.findViewById(R.id.rv_datas);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        // Screen.rows gives the holders of the list's rows, and each holder's first text line
        // holds the task name.
        for (RecyclerView.ViewHolder holder : Screen.rows(list)) {
            shown.add(((TextView) holder.itemView.findViewById(R.id.tv_line1_left)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void offlineAHouseSamplingTaskOpensTheMap() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("checker", "Check@2024");
        Activity activity = Robolectric.buildActivity(SampleTaskListActivity.class, driver.tap(main, "抽样核查")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_datas);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Drains every activity start queued during login and loading, so the wait below can only
        // see the start caused by the row tap.
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
        }

        HouseUrlManager.OFFLINE = true;
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 1080 by 1920 then creates the
        // child views, so getChildAt(0) is the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent map = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainMapWebMapActivity.class.getName(), map.getComponent().getClassName());
        // The map is told the task type by the EXTRA_TASKTYPE string extra, which is 1 for the
        // house task type the list starts at.
        assertEquals("1", map.getStringExtra("EXTRA_TASKTYPE"));
    }
}
