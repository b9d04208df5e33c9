/*
 * Drives the house survey map screen under Robolectric against a server started once for the
 * class. The static helpers log in, tap a menu item and the named task row, and build the screen
 * that tap starts. Each test then calls the screen's page-facing methods directly and checks three
 * things: the toasts, the web view's last loaded javascript URL, and the house records in the
 * server's store. The helpers are public and static so other tests can reach a task by the same
 * path. Each edit test first queries the house it then changes.
 */
package com.ixderio.agmobile.house.webmap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The surveyor's 房屋调查 list opens a house task on the map survey screen, which shows the task's
 * area with the city and country house add types.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMapWebMapActivityHouseTest {

    /**
     * Being a class rule, the server starts before the class's tests and its store is read back to
     * check what each screen action sent.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** From the menu: 房屋调查, the task's row; returns the map screen it opens. */
    public static MainMapWebMapActivity openHouseTask(LoginDriver driver, String taskName) throws Exception {
        Intent map = openTask(driver, "房屋调查", taskName);
        // Checking the target class before building it makes a wrong menu or row fail here, with
        // the class name in the message.
        assertEquals(MainMapWebMapActivity.class.getName(), map.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views, the web view
        // included, exist when it is returned.
        return Robolectric.buildActivity(MainMapWebMapActivity.class, map).setup().get();
    }

    /** From the menu: the survey's item, the task's row; returns the intent of the screen it opens. */
    public static Intent openTask(LoginDriver driver, String menu, String taskName) throws Exception {
        // Uses the default surveyor account; the five-argument form takes any other user.
        return openTask(driver, "surveyor", "Survey@2024", menu, taskName);
    }

    /** The same, logged in as the given user. */
    public static Intent openTask(LoginDriver driver, String account, String password, String menu, String taskName) throws Exception {
        // OFFLINE is cleared before logging in, so a value left set elsewhere cannot change how
        // this path runs.
        HouseUrlManager.OFFLINE = false;
        // logInToMenu returns the menu screen, and tap returns the intent that the named menu item
        // starts.
        Intent open = driver.tap(driver.logInToMenu(account, password), menu);
        // The list screen is built here rather than started by the app, so the app status is set
        // to STATUS_NORMAL before it is built.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, open).setup().get();
        // The first fragment of the list screen is taken as the tab holding the task rows.
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        // The adapter fills asynchronously, so rows are laid out only once it has at least one
        // item.
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        // Robolectric lays nothing out by itself; measuring and laying out at 1080 by 1920 makes
        // the RecyclerView create row views, and only rows fitting that area can be matched below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // A row is matched by its tv_line1_left text; if none matches, nothing is clicked and the
        // wait on the started activity below never succeeds.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (taskName.equals(((TextView) row.findViewById(R.id.tv_line1_left)).getText().toString())) {
                row.performClick();
                break;
            }
        }
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        return shadowOf(driver.app).getNextStartedActivity();
    }

    /** The page's query of a house feature, answered through getResults. */
    public static void query(MainMapWebMapActivity map, String bh, String fwlb) throws Exception {
        WebView web = map.findViewById(R.id.web_view);
        // Builds a one-element JSON array on the "house" layer with an empty jsonStr; bh and fwlb
        // are pasted in as they are, so they must not hold quotes.
        map.queryHouse("[{\"bh\":\"" + bh + "\",\"fwlb\":\"" + fwlb + "\",\"layerName\":\"house\",\"jsonStr\":\"{}\"}]");
        // The screen answers by loading a javascript:getResults( URL; String.valueOf turns a null
        // last URL into "null", so the wait keeps polling until the first load.
        Await.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getResults("));
    }

    @Test
    public void aHouseIsDeletedWithAReasonAndRestoredFromTheMap() throws Exception {
        MainMapWebMapActivity map = openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        query(map, "FW4301020002", "0110");

        map.houseDelete("113.001,28.181", "{\"bh\":\"FW4301020002\",\"fwlb\":\"0110\"}");
        // Idling the main looper runs the posted work that shows the reason dialog, so
        // getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rv_content);
        // The reasons list is laid out so its first row exists; clicking it picks the first
        // reason, which the server then stores as fwscyy "1".
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.getChildAt(0).performClick();
        // Toasts are reset before each action, so the wait only ends on the toast that this action
        // shows.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonObject deleted = SERVER.server().store().get("house", "bh", "FW4301020002");
        // After the delete, the stored record for the bh is expected to have usfl 1; after
        // resumeDelete below it is expected to be back to 0.
        assertEquals(1, deleted.get("usfl").getAsInt());
        assertEquals("1", deleted.get("fwscyy").getAsString());

        ShadowToast.reset();
        map.resumeDelete("FW4301020002", 0);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SERVER.server().store().get("house", "bh", "FW4301020002").get("usfl").getAsInt());
    }

    @Test
    public void aHouseCutOnTheEditScreenIsSplitInTwo() throws Exception {
        MainMapWebMapActivity map = openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        query(map, "FW4301020001", "0110");
        // The outline is a closed ring of five points around a 100-unit square; jumpHouseCut is
        // expected to start MapWebEditActivity for a result.
        map.jumpHouseCut("house-1", "house", "{\"bh\":\"FW4301020001\"}", "113.001,28.18;113.002,28.18;113.002,28.181;113.001,28.181;113.001,28.18", 100.0);
        Intent cut = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(MapWebEditActivity.class.getName(), cut.getComponent().getClassName());
        MapWebEditActivity edit = Robolectric.buildActivity(MapWebEditActivity.class, cut).setup().get();

        // The split halves the square at longitude 113.0015 into two parts of area 50 each, with
        // query_json naming the house being cut.
        edit.finishHouseCut("{\"query_json\":{\"bh\":\"FW4301020001\",\"fwbh\":\"4301020001\",\"fwlb\":\"0110\",\"status\":0,\"xzqdm\":\"430102\"},"
                + "\"split_json\":[{\"coor\":\"113.001,28.18;113.0015,28.18;113.0015,28.181;113.001,28.181;113.001,28.18\",\"area\":50},"
                + "{\"coor\":\"113.0015,28.18;113.002,28.18;113.002,28.181;113.0015,28.181;113.0015,28.18\",\"area\":50}]}");
        // The edit screen finishes once the cut is saved, so finishing is the completion signal.
        Await.until(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertEquals(1, SERVER.server().store().get("house", "bh", "FW4301020001").get("usfl").getAsInt());
        // Both halves match the prefix, because the right half's first x, 113.0015, also begins
        // with 113.001; isAdd 1 keeps only newly added records.
        List<JsonObject> parts = SERVER.server().store().find("house", h -> h.has("points")
                && h.get("points").getAsString().startsWith("POLYGON ((113.001") && h.get("isAdd").getAsInt() == 1);
        assertEquals(2, parts.size());
        // The new parts carry the id of the task that was opened, expected to be task-1.
        assertEquals("task-1", parts.get(0).get("taskId").getAsString());
    }

    @Test
    public void aHouseDrawnOverTwoIsMergedIntoOne() throws Exception {
        MainMapWebMapActivity map = openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        query(map, "FW4301020002", "0110");
        // The merged outline in WKT form, written to the kept house FW4301020002.
        String merged = "POLYGON ((113.001 28.181, 113.0014 28.181, 113.0014 28.1812, 113.001 28.1812, 113.001 28.181))";
        map.jumpHouseFormWithSave("FW4301020004", "FW4301020002",
                "{\"bh\":\"FW4301020002\",\"fwbh\":\"4301020002\",\"fwlb\":\"0110\"}", merged, 80.0);
        WebView web = map.findViewById(R.id.web_view);
        // The screen reports the merge by loading onSaveMergeHouseFinish into the page, so the
        // wait watches for that name.
        Await.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("onSaveMergeHouseFinish"));

        assertEquals("javascript:onSaveMergeHouseFinish(1);", shadowOf(web).getLastLoadedUrl());
        assertEquals(merged, SERVER.server().store().get("house", "bh", "FW4301020002").get("points").getAsString());
        // The other house, FW4301020004, is expected to end with usfl 1.
        assertEquals(1, SERVER.server().store().get("house", "bh", "FW4301020004").get("usfl").getAsInt());
    }

    @Test
    public void aTunnelDrawnWhileOfflineLeavesTheMapScreenOpen() throws Exception {
        MainMapWebMapActivity map = openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        // OFFLINE is set only around the call, and the finally block clears it, so a failure
        // cannot leave later tests offline.
        HouseUrlManager.OFFLINE = true;
        try {
            map.jumpAddNewUroad(true, "", "113.001,28.181;113.006,28.186", "");
        } finally {
            HouseUrlManager.OFFLINE = false;
        }
        // With the server unused while offline, the test only requires that the screen did not
        // finish.
        assertFalse(map.isFinishing());
    }

    @Test
    public void aHouseTaskOpensOnTheMapScreenWithItsAreaAndHouseTypes() throws Exception {
        MainMapWebMapActivity map = openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");

        assertFalse(map.isFinishing());
        // Screen.texts gathers the title bar's texts; the list itself is the failure message, so a
        // missing title shows what was there.
        List<String> texts = Screen.texts(map.findViewById(R.id.tb_dispatch_title));
        assertTrue(texts.toString(), texts.contains("房屋任务:芙蓉区房屋调查任务"));
        assertTrue(texts.contains("调查进度列表"));
        WebView web = map.findViewById(R.id.web_view);
        // The web view is expected to have loaded the house_survey_feature.html page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("house_survey_feature.html"));

        map.findViewById(R.id.tb_btn_more).performClick();
        Intent list = shadowOf(map).getNextStartedActivity();
        assertEquals(MyTaskCompleteStatusListActivity.class.getName(), list.getComponent().getClassName());
        // The default of 0 makes a missing EXTRA_TYPE fail, as the list must be opened with type
        // 1.
        assertEquals(1, list.getIntExtra("EXTRA_TYPE", 0));
    }
}
