/*
 * Drives the province danger admin's area pick in Robolectric against the server that ServerRule
 * starts for the class. Each test logs in, marks the app status normal and follows the menu's 普查库
 * to the pick screen through openPick. It then waits until the form has filled its province before
 * it touches any field. Widgets are reached through FormActivity's private presenter by
 * reflection. A test sets city and county codes, presses the shared submit button and checks what
 * the pick leaves: the started map intent and its extras, the task manager's code, the zone info
 * and the remembered preference, or a toast and no started screen when the city is empty.
 */
package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.form.FormActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The province danger admin's 普查库 goes through the area pick: the city picked there is
 * remembered, the server's environment of that city is taken, and the hazard map opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerAreaPickActivityTest {

    /**
     * Created once for the class, so all three tests talk to the same server instance.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * mFormPresenter is looked up on FormActivity itself rather than on the runtime class, because
     * getDeclaredField only sees fields declared on the class it is asked. A renamed field fails
     * here with NoSuchFieldException.
     */
    private static BaseFormWidget widget(Activity form, String code) throws Exception {
        Field presenter = FormActivity.class.getDeclaredField("mFormPresenter");
        presenter.setAccessible(true);
        return ((IFormContract.Presenter) presenter.get(form)).getWidget(code);
    }

    private static DangerAreaPickActivity openPick(LoginDriver driver) throws Exception {
        Activity main = driver.logInToMenu("provadmin", "Province@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // tap hands back the intent the menu item starts, so the assertion below checks that this
        // user's 普查库 is routed to the pick screen.
        Intent pickIntent = driver.tap(main, "普查库");
        assertEquals(DangerAreaPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        return Robolectric.buildActivity(DangerAreaPickActivity.class, pickIntent).setup().get();
    }

    @Test
    public void aPickedCityOpensTheHazardMapOnIt() throws Exception {
        LoginDriver driver = new LoginDriver();
        DangerAreaPickActivity pick = openPick(driver);
        // The province arrives after setup, so no field is set until it holds a value.
        Await.until(() -> widget(pick, "province").getValue() != null);

        widget(pick, "city").setValue("430100");
        pick.findViewById(com.ixderio.common.R.id.btn_submit).performClick();
        // The submit is answered asynchronously. peek leaves the intent queued, so
        // getNextStartedActivity below can still take it.
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);

        Intent map = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerInvestigationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("FROM_ZJFPC", map.getStringExtra("EXTRA_SOURCE"));
        assertEquals("430100", MyTaskManager.getInstance().getXzqdm());
        // the environment of the picked city, as the server tells it
        assertEquals("长沙市", HouseUrlManager.zoneInfo);
        String remembered = new SharedPreferencesUtil(driver.app).getString("LAST_AREA_PICK", "");
        // The remembered pick is one string: a user marker, then "<tag>"-separated parts that
        // include the picked city code.
        assertTrue(remembered, remembered.startsWith("u-province-danger<tag>") && remembered.contains("<tag>430100"));
        // Building the map from the very intent the pick started shows that its extras are enough
        // for the map to start.
        Robolectric.buildActivity(DangerInvestigationMapActivity.class, map).setup();
    }

    @Test
    public void theLastPickIsOfferedAgainWithItsCounty() throws Exception {
        LoginDriver driver = new LoginDriver();
        DangerAreaPickActivity pick = openPick(driver);
        Await.until(() -> widget(pick, "province").getValue() != null);
        widget(pick, "city").setValue("430100");
        widget(pick, "xzqdm").setValue("430102");
        pick.findViewById(com.ixderio.common.R.id.btn_submit).performClick();
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);

        // Only the first pick's extras are copied, and no field is set, so the city and county
        // checked below must come from what the first submit remembered.
        Intent again = new Intent(driver.app, DangerAreaPickActivity.class).putExtras(pick.getIntent());
        DangerAreaPickActivity next = Robolectric.buildActivity(DangerAreaPickActivity.class, again).setup().get();
        assertEquals("430100", widget(next, "city").getValue());
        assertEquals("430102", widget(next, "xzqdm").getValue());
    }

    @Test
    public void withoutACityNothingOpens() throws Exception {
        LoginDriver driver = new LoginDriver();
        DangerAreaPickActivity pick = openPick(driver);
        Await.until(() -> widget(pick, "province").getValue() != null);
        // Cleared so that the toast read below can only come from this submit.
        ShadowToast.reset();

        widget(pick, "city").setValue("");
        pick.findViewById(com.ixderio.common.R.id.btn_submit).performClick();

        assertEquals("省、市均选择才可查看调查信息", ShadowToast.getTextOfLatestToast());
        // Read right after the click with no wait: the empty city is refused at once, and no
        // screen is queued.
        assertEquals(null, shadowOf(driver.app).getNextStartedActivity());
    }
}
