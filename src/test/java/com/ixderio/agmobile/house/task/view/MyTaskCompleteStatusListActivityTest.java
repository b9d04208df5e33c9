/*
 * Drives the task survey list reached from a house task's map. Each test opens the map, clicks
 * tb_btn_more, and builds MyTaskCompleteStatusListActivity from the intent the map started. The
 * tests check the finish-task dialog against the server store, and the export button both per page
 * and per role. All tests share the class-wide server, so the second and third first set task-1
 * back to status 1.
 */
package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivityHouseTest;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task's survey list finishes the task: the server marks it finished and the app goes back to
 * the task list. The first commit keeps the list's 完成 button hidden (TaskObjectViewList
 * .showAddButton always hides it), so the test presses it as its click handler is wired.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskCompleteStatusListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void finishingTheTaskMarksItFinishedAndGoesBackToTheTaskList() throws Exception {
        LoginDriver driver = new LoginDriver();
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(driver, "芙蓉区房屋调查任务");
        map.findViewById(R.id.tb_btn_more).performClick();
        // Under Robolectric the map only records the intent it starts, so the list is built from
        // that intent explicitly.
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        View complete = list.findViewById(R.id.btn_complete);
        assertEquals(View.GONE, complete.getVisibility());

        complete.performClick();
        // Runs pending main-looper work so the confirmation dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the wait below reacts only to the toast that follows the confirmation.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish completes after the click returns, so the test waits for its toast.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("任务完成成功", ShadowToast.getTextOfLatestToast());
        // task-1 must now hold status 2 and a positive actualDate.
        assertEquals(2, SERVER.server().store().get("tasks", "id", "task-1").get("status").getAsInt());
        assertTrue(SERVER.server().store().get("tasks", "id", "task-1").get("actualDate").getAsLong() > 0);
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(MyTaskListActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theExportButtonComesBackWhenTheUserSwipesBackToTheToSubmitPage() throws Exception {
        // The other test of this class finishes the task.
        JsonObject unfinished = new JsonObject();
        unfinished.addProperty("status", 1);
        // Resets task-1 to status 1 so the list opens on an unfinished task whatever order the
        // tests run in.
        SERVER.server().store().update("tasks", "id", "task-1", unfinished);
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        map.findViewById(R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        ViewPager pages = list.getViewListView().getViewPager();
        // The last page is the 待提交 page.
        int toSubmit = pages.getAdapter().getCount() - 1;
        assertEquals("待提交", pages.getAdapter().getPageTitle(toSubmit));
        View export = list.findViewById(R.id.iv_export);

        // Going to the last page first makes the move to page 1 a real change away from it.
        pages.setCurrentItem(toSubmit, false);
        pages.setCurrentItem(1, false);
        assertEquals(View.GONE, export.getVisibility());
        pages.setCurrentItem(toSubmit, false);
        // Runs the posted work so the button's visibility is updated after the page change.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, export.getVisibility());
        ShadowToast.reset();
        export.performClick();
        // With nothing waiting on the 待提交 page, export answers with this toast.
        assertEquals("当前没有待提交数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckerWhoHasNoToSubmitPageIsToldThereIsNothingToExport() throws Exception {
        JsonObject unfinished = new JsonObject();
        unfinished.addProperty("status", 1);
        SERVER.server().store().update("tasks", "id", "task-1", unfinished);
        // Logs in as the checker rather than the surveyor to open the same task's map.
        MainMapWebMapActivity map = Robolectric.buildActivity(MainMapWebMapActivity.class, MainMapWebMapActivityHouseTest
                .openTask(new LoginDriver(), "checker", "Check@2024", "房屋调查", "芙蓉区房屋调查任务")).setup().get();
        map.findViewById(R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        // The checker's list has three pages.
        assertEquals(3, list.getViewListView().getViewPager().getAdapter().getCount());

        ShadowToast.reset();
        // Export still answers with the same toast when there is no 待提交 page.
        list.findViewById(R.id.iv_export).performClick();
        assertEquals("当前没有待提交数据", ShadowToast.getTextOfLatestToast());
    }
}
