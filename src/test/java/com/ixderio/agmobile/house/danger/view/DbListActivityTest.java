/*
 * Checks that a danger admin can reject a record from the data library. openDataLibrary logs in,
 * opens the map screen from the menu item, presses its more button and builds the list screen from
 * the intent that button started. The test taps a row through HazardLists, builds the form it
 * starts, presses the form bar's back button and confirms the reject dialog with a reason. It then
 * reads the server's store and opens the list again to see which rows are still listed.
 */
package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The danger admin's data library (数据库): a record opened from its list is rejected with a
 * reason; the server sends it back to the census, and it leaves the data library's list.
 */
@RunWith(RobolectricTestRunner.class)
public class DbListActivityTest {

    /**
     * The server is static, so both openDataLibrary calls in the test talk to one server, and the
     * rejection stays in its store when the list is opened again.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * This is a field because the test reads driver.app after openDataLibrary returns. Each call
     * replaces it with a fresh login.
     */
    private LoginDriver driver;

    private DbListActivity openDataLibrary() throws Exception {
        driver = new LoginDriver();
        Activity main = driver.logInToMenu("dangeradmin", "Danger@2024");
        // Set before the menu tap, so every screen started from the menu sees a normal start.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, "数据库");
        Activity map = Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.tb_btn_more).performClick();
        // Robolectric records intents started through the application, and getNextStartedActivity
        // removes the one it returns. The next read therefore gets the row's intent, not this one.
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DbListActivity.class.getName(), listIntent.getComponent().getClassName());
        return Robolectric.buildActivity(DbListActivity.class, listIntent).setup().get();
    }

    @Test
    public void aRejectedRecordGoesBackToTheCensusAndLeavesTheList() throws Exception {
        DbListActivity list = openDataLibrary();
        // Rows load after the screen is built, so HazardLists.tap returns false until a visible
        // tab holds the record. Once it is found, tap makes the row's click.
        Await.until(() -> HazardLists.tap(list, "YH430102001001001"));
        Intent formIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerFormActivity.class.getName(), formIntent.getComponent().getClassName());
        DangerFormActivity form = Robolectric.buildActivity(DangerFormActivity.class, formIntent).setup().get();
        // Runs the work the form's setup posted to the main looper, so its page and buttons exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The search starts from the pager's parent, the screen's own bar, because the pages'
        // forms carry buttons with the same ids.
        android.view.ViewGroup page = (android.view.ViewGroup) form.getViewPager().getParent();
        page.findViewById(com.ixderio.agmobile.house.R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the reject dialog is the most recently shown dialog.
        Dialog reject = ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(com.ixderio.agmobile.house.R.id.et_reason)).setText("门牌号与现场不符");
        reject.findViewById(com.ixderio.agmobile.house.R.id.tv_confirm).performClick();

        // The store is read only after the form is finishing, that is, once the reject has gone
        // through.
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
        // yh-1 is the server record behind row YH430102001001001. A rejection sets its pcStatus to
        // "1" and keeps the typed reason in operateDesc.
        assertEquals("1", SERVER.server().store().get("hazards", "id", "yh-1").get("pcStatus").getAsString());
        assertEquals("门牌号与现场不符", SERVER.server().store().get("hazards", "id", "yh-1").get("operateDesc").getAsString());
        // A new login and list screen load their rows from the server again instead of reusing the
        // first screen's rows.
        DbListActivity again = openDataLibrary();
        // Waiting for another record first shows the new list has loaded. Without it, the false
        // below could just mean the rows had not arrived yet.
        Await.until(() -> HazardLists.tap(again, "YH430102001002001"));
        assertTrue(HazardLists.tap(again, "YH430102001002001"));
        assertFalse(HazardLists.tap(again, "YH430102001001001"));
    }
}
