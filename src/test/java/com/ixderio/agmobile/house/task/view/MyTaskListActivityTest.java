/*
 * Tests the task list opened from the main menu's 房屋调查 entry, against a server seeded once for the
 * class with twelve extra house tasks for the surveyor. Private helpers find the first fragment's
 * RecyclerView and read each bound row as its name and type text. The tests compare those rows
 * after paging, filtering, reusing a row and opening a task. Each test waits with Await.until on
 * adapter counts, since the list fills from server replies.
 */
package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main menu's 房屋调查 opens the survey task list: its 未完成 tab shows the surveyor's
 * unfinished house tasks from the server, 10 a page, loads more, and the filter's task name
 * narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    /**
     * Runs once before any test, so every test sees the same twelve inserted tasks.
     */
    @BeforeClass
    public static void seedTasks() {
        // With the seed's one unfinished house task of the surveyor, 12 in all; one more is finished.
        for (int i = 1; i <= 12; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("taskName", "雨花区房屋调查任务" + i);
            task.addProperty("taskType", 1);
            // Only 任务12 is given status 2; the other eleven get 1.
            task.addProperty("status", i == 12 ? 2 : 1);
            task.addProperty("planDate", 1804694400000L);
            // createTime grows with i, so among the unfinished tasks 任务11 is newest, and the tests
            // expect it on the first row.
            task.addProperty("createTime", 1793462400000L + i);
            task.addProperty("leaderId", "u-check");
            JsonArray userIds = new JsonArray();
            userIds.add("u-survey");
            task.add("userIds", userIds);
            SERVER.server().store().insert("tasks", "id", task);
        }
    }

    @Before
    public void setUp() throws Exception {
        driver = new LoginDriver();
        // OFFLINE is a static flag that other tests set, so it is cleared before each test here.
        HouseUrlManager.OFFLINE = false;
    }

    private RecyclerView unfinished(AppCompatActivity activity) {
        // The first fragment is taken as the 未完成 tab; rv_datas comes from the common module's R,
        // not this app's.
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
    }

    /** The task name and type shown on each row of the 未完成 tab. */
    private List<String> rows(AppCompatActivity activity) {
        List<String> rows = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : Screen.rows(unfinished(activity))) {
            // A row reads as left text, a space and right text, e.g. "雨花区房屋调查任务11 房屋调查".
            rows.add(((TextView) holder.itemView.findViewById(R.id.tv_line1_left)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_line1_right)).getText());
        }
        return rows;
    }

    @Test
    public void houseSurveyMenuListsTheUnfinishedHouseTasksPageByPageAndByName() throws Exception {
        Intent open = driver.tap(driver.logInToMenu("surveyor", "Survey@2024"), "房屋调查");
        assertEquals(MyTaskListActivity.class.getName(), open.getComponent().getClassName());
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, open).setup().get();
        Await.until(() -> unfinished(list).getAdapter().getItemCount() > 0);
        List<String> first = rows(list);
        // The first page holds ten of the twelve unfinished tasks.
        assertEquals(10, first.size());
        assertEquals("雨花区房屋调查任务11 房屋调查", first.get(0));

        ((SmartRefreshLayout) list.findViewById(com.ixderio.common.R.id.refresh_layout)).autoLoadMore();
        Await.until(() -> unfinished(list).getAdapter().getItemCount() > 10);
        List<String> all = rows(list);
        assertEquals(12, all.size());
        assertEquals("芙蓉区房屋调查任务 房屋调查", all.get(11));

        list.getViewListView().getFilterWidget("未完成", "taskName").setValue("任务1");
        list.findViewById(com.ixderio.common.R.id.btn_finish).performClick();
        // A count below 12 shows the filtered reply has replaced the list.
        Await.until(() -> unfinished(list).getAdapter().getItemCount() < 12);
        // 任务1, 任务10 and 任务11; 任务12 is finished.
        assertEquals(Arrays.asList("雨花区房屋调查任务11 房屋调查", "雨花区房屋调查任务10 房屋调查", "雨花区房屋调查任务1 房屋调查"),
                rows(list));
    }

    @Test
    public void aRowReusedForAnUnassignedTaskDropsThePackageLine() throws Exception {
        JsonObject task = SERVER.server().store().find("tasks", t -> "雨花区房屋调查任务5".equals(t.get("taskName").getAsString())).get(0);
        JsonObject unassigned = new JsonObject();
        unassigned.addProperty("status", 0);
        // Sets 任务5's status to 0; its row is later expected to have no package line.
        SERVER.server().store().update("tasks", "id", task.get("id").getAsString(), unassigned);
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class,
                driver.tap(driver.logInToMenu("surveyor", "Survey@2024"), "房屋调查")).setup().get();
        RecyclerView rows = unfinished(list);
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its child views only when measured and laid out, so this is done
        // before getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getChildAt(0);
        assertEquals("雨花区房屋调查任务11", ((TextView) first.findViewById(R.id.tv_line1_left)).getText().toString());
        // The first row shows the package line, so the row view later rebound for 任务5 starts with
        // it visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_task_package).getVisibility());

        list.getViewListView().getFilterWidget("未完成", "taskName").setValue("任务5");
        list.findViewById(com.ixderio.common.R.id.btn_finish).performClick();
        Await.until(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out again so the child read below is bound to the filtered single row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        View row = rows.getChildAt(0);
        assertEquals("雨花区房屋调查任务5", ((TextView) row.findViewById(R.id.tv_line1_left)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_task_package).getVisibility());
    }

    @Test
    public void aTaskWhoseDetailGivesItsDatesAsTextOpensItsMap() throws Exception {
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class,
                driver.tap(driver.logInToMenu("surveyor", "Survey@2024"), "房屋调查")).setup().get();
        RecyclerView rows = unfinished(list);
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getChildAt(0);
        assertEquals("雨花区房屋调查任务11", ((TextView) first.findViewById(R.id.tv_line1_left)).getText().toString());
        JsonObject task = SERVER.server().store().find("tasks", t -> "雨花区房屋调查任务11".equals(t.get("taskName").getAsString())).get(0);
        String id = task.get("id").getAsString();
        JsonObject numbers = new JsonObject();
        // Keeps the numeric values so the finally block can put them back.
        numbers.add("createTime", task.get("createTime"));
        numbers.add("planDate", task.get("planDate"));
        JsonObject texts = new JsonObject();
        texts.addProperty("createTime", "2026-11-01 09:30:00");
        texts.addProperty("planDate", "2027-03-01 00:00:00");
        // The store now gives createTime and planDate as text, which opening the task must accept.
        SERVER.server().store().update("tasks", "id", id, texts);
        try {
            ShadowToast.reset();
            first.performClick();
            // Waits for either outcome: a started screen or an error toast.
            Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);

            // No toast means the text dates did not stop the task from opening.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(MainMapWebMapActivity.class.getName(),
                    shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, so later tests see numeric dates again.
            SERVER.server().store().update("tasks", "id", id, numbers);
        }
    }
}
