/*
 * Runs the offline save path end to end against the test server. The test logs in, downloads a
 * task package while online, and turns on offline mode from the settings screen. It then edits and
 * saves a house, checks that the server still holds the old name, and submits the house from the
 * task's status list. HouseUrlManager.OFFLINE is a static flag that outlives a test, so the @After
 * puts it back. Robolectric does not start activities by itself, so each helper builds the next
 * screen from the intent that the previous tap recorded, and the helpers must run in the order the
 * test calls them.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import static com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivityTest.button;
import static com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivityTest.page;
import static com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.agmobile.house.task.view.TaskOfflinePackageTest;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.agmobile.house.MineActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Offline work on a downloaded task: with 我的设置's 离线模式 on, a house saved on the house table
 * stays on the device under the task's 待提交 tab until it is submitted from there.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTableOfflineTest {

    /**
     * Started once for the class. Its store is what the assertions read to tell a save kept on the
     * device from one that reached the server.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @After
    public void online() {
        // Without this reset, later tests in the same JVM would start in offline mode.
        HouseUrlManager.OFFLINE = false;
    }

    /** 我的设置's 离线模式 switch, tapped as the user does. */
    private static void switchOffline(LoginDriver driver, Activity main) throws Exception {
        // driver.tap returns the intent the menu entry fires, and the settings screen is built
        // from that intent.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, driver.tap(main, "我的设置")).setup().get();
        // Lets 200 ms of delayed main-looper work on the settings screen run before its switch is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((ViewGroup) mine.findViewById(R.id.weui_switch)).getChildAt(0).performClick();
    }

    /** 房屋调查's row of the task: returns the map screen it opens. */
    private static MainMapWebMapActivity openTask(LoginDriver driver, Activity main, String taskName) throws Exception {
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, driver.tap(main, "房屋调查")).setup().get();
        // The first fragment of the task list is taken as the tab that holds the downloaded task.
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        // The rows load asynchronously, so the search below would find nothing before the adapter
        // has items.
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        // A view tree that is not attached is never laid out by Robolectric. Without this measure
        // and layout, getChildCount stays 0 and no row gets clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Every visible row whose first line equals taskName is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (taskName.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_line1_left)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The click starts the map screen through an intent. The test waits until the intent is
        // recorded before building the screen from it.
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, so a later peek will not see it
        // again.
        return Robolectric.buildActivity(MainMapWebMapActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aHouseSavedOfflineWaitsUnderToSubmitUntilItIsSubmitted() throws Exception {
        LoginDriver driver = new LoginDriver();
        // Login and the package download must run online. Offline mode is switched on only
        // afterwards.
        HouseUrlManager.OFFLINE = false;
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        // The task is created and its offline package downloaded before offline mode is switched
        // on.
        TaskOfflinePackageTest.makeAndDownload(Robolectric.buildActivity(MyTaskListActivity.class, driver.tap(main, "房屋调查")).setup().get(),
                "task-1", "芙蓉区房屋调查任务");
        switchOffline(driver, main);
        assertTrue(HouseUrlManager.OFFLINE);

        // Counts the attachments the server holds before the test starts, so the upload at the end
        // can be checked as exactly one more.
        int photos = photos("FW4301020002");
        MainMapWebMapActivity map = openTask(driver, main, "芙蓉区房屋调查任务");
        HouseTableActivity table = HouseTableActivityTest.openFromMap(map, "FW4301020002", "0110");
        type(page(table, 0), "建筑名称", "离线小区3栋");
        HouseTableActivityTest.photo(table, page(table, 2), "现场照片");
        // Clears earlier toasts so that the wait below ends on the save's own toast.
        ShadowToast.reset();
        button(table, R.id.btn_save).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The server still has the seeded name after "保存成功", which shows the save stayed on the
        // device.
        assertEquals("芙蓉小区1栋", SERVER.server().store().get("house", "bh", "FW4301020002").get("jzmc").getAsString());

        // The map's more button opens the task's status list, and the screen is built from the
        // intent it starts.
        map.findViewById(R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // Tab index 3 is the 待提交 tab, where the offline house is expected under its new name.
        View row = FacilitySurveyDriver.row(list, 3, "离线小区3栋");
        // The message lists the row's texts so that a failure shows what the row said.
        assertFalse(Screen.texts(row).toString(), Screen.texts(row).contains("已删除"));
        Fragment waiting = list.getSupportFragmentManager().getFragments().get(3);
        waiting.getView().findViewById(R.id.btn_auto_click).performClick();
        ShadowToast.reset();
        waiting.getView().findViewById(R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // One row was submitted and one row succeeded.
        assertEquals("提交1条，成功1条", ShadowToast.getTextOfLatestToast());
        assertEquals("离线小区3栋", SERVER.server().store().get("house", "bh", "FW4301020002").get("jzmc").getAsString());
        // The one photo taken offline reaches the server only with the submit, giving photos + 1.
        assertEquals(photos + 1, photos("FW4301020002"));
    }

    /**
     * Counts the server's attachment records whose recordId equals the given house number.
     */
    private static int photos(String bh) {
        return SERVER.server().store().find("attachments", a -> bh.equals(a.get("recordId").getAsString())).size();
    }
}
