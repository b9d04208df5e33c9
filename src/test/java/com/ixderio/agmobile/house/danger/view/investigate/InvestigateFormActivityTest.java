package com.ixderio.agmobile.house.danger.view.investigate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.view.DangerInvestigationMapActivity;
import com.ixderio.agmobile.house.danger.view.HazardLists;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screener's investigation library (排查库): a hazard opened from its list is filled and
 * saved; the server holds it as under investigation.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateFormActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** The screen's own button: the one outside the tabs' pages, which have hidden buttons of the same id. */
    private static View button(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            if (child instanceof ViewGroup && !(child instanceof ViewPager)) {
                View found = button((ViewGroup) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSavedInvestigationIsUnderWayOnTheServer() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("screener", "Screen@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, "排查库");
        Activity map = Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.tb_btn_more).performClick();
        InvestigateListActivity list = Robolectric.buildActivity(InvestigateListActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup().get();
        Await.until(() -> HazardLists.tap(list, "YH430102001001001"));
        Intent formIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(InvestigateFormActivity.class.getName(), formIntent.getComponent().getClassName());
        InvestigateFormActivity form = Robolectric.buildActivity(InvestigateFormActivity.class, formIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> Screen.texts(form.getWindow().getDecorView()).size() > 20);

        button((ViewGroup) form.getWindow().getDecorView(), com.ixderio.agmobile.house.R.id.btn_save).performClick();

        Await.until(() -> "1".equals(SERVER.server().store().get("hazards", "id", "yh-1").get("xzpcStatus").getAsString()));
        assertEquals("1", SERVER.server().store().get("hazards", "id", "yh-1").get("xzpcStatus").getAsString());
    }
}
