/*
 * Logs in as the appraiser and builds RepairListActivity directly. Tapping a row must start
 * RepairFormActivity, and calling jumpDangerForm on the list's first fragment must then start
 * DangerProblemFormActivity. Each getNextStartedActivity call consumes one intent, so the two
 * assertions read the two starts in order.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.danger.view.HazardLists;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The remediation list (未整治) of the appraiser: a tapped house opens its remediation form, and
 * the list then opens the problem form of that house when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairListActivityTest {

    /**
     * Static ClassRule: one server for the class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void opensTheProblemFormOfTheTappedHouse() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        // The LibraryDriver's login driver signs in; its app is later used to read the started
        // activities.
        driver.login.logInToMenu("appraiser", "Appraise@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        RepairListActivity list = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        // Retried until the row is present and the tap succeeds.
        Await.until(() -> HazardLists.tap(list, "YH430102001002001"));
        assertEquals(RepairFormActivity.class.getName(), shadowOf(driver.login.app).getNextStartedActivity().getComponent().getClassName());

        ((RepairListFragment) list.getSupportFragmentManager().getFragments().get(0)).jumpDangerForm();

        assertEquals(DangerProblemFormActivity.class.getName(), shadowOf(driver.login.app).getNextStartedActivity().getComponent().getClassName());
    }
}
