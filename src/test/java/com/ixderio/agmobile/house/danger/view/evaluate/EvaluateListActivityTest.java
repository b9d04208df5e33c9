/*
 * Checks the province evaluator's 考评库, which the menu item opens directly, not through the map.
 * The first test marks the house as sent back, opens it from tab 1, presses evaluate on the form
 * and on the signing screen, and passes it in the dialog. It then checks the stored evaluation and
 * the house's kpStatus. The second test gives the house a return reason, opens it from tab 2,
 * opens the rectification detail dialog and recreates the form. It then checks that the restored
 * dialog still shows the reason.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.util.SjkpDetailDialog;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 考评库 of the province's evaluator: a house sent back by the evaluation is opened from its tab,
 * evaluated again (督查考评) and passed; the server keeps the evaluation and the house moves to
 * 考评通过.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateListActivityTest {

    /**
     * Static, so both tests share one server; each test writes the hazard's kpStatus first for
     * that reason.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void evaluatesAHouse() throws Exception {
        // both tests use the same house on one server: it is sent back here whichever runs first
        JsonObject sentBack = new JsonObject();
        // kpStatus "0" lists yh-kp1 under tab 1 as sent back, whichever test ran first.
        sentBack.addProperty("kpStatus", "0");
        SERVER.server().store().update("hazards", "id", "yh-kp1", sentBack);
        LibraryDriver driver = new LibraryDriver();
        // The menu item starts the list screen itself, so its intent comes straight from fromMenu.
        EvaluateListActivity list = LibraryDriver.open(EvaluateListActivity.class,
                driver.fromMenu("evaluator", "Evaluate@2024", "考评库"));
        LibraryDriver.tab(list, 1);
        LibraryDriver.tapRow(list, "YH430102001001012");
        CounterCheckFormActivity form = driver.open(CounterCheckFormActivity.class);
        LibraryDriver.waitForText(form, "YH430102001001012");
        form.findViewById(R.id.btn_evaluate).performClick();
        CounterCheckSignaActivity signa = driver.open(CounterCheckSignaActivity.class);

        // Unlike the review tests, nothing is signed before this button is pressed.
        signa.findViewById(R.id.btn_evaluate).performClick();
        // Waits for the evaluation dialog, which is shown under the tag "dialog3".
        Await.until(() -> signa.getSupportFragmentManager().findFragmentByTag("dialog3") != null);
        DangerSampleDialog dialog = (DangerSampleDialog) signa.getSupportFragmentManager().findFragmentByTag("dialog3");
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result))
                .onItemClick(0, "通过", new ArrayList<>(Collections.singletonList("通过")), true);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("整改到位，考评通过");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(signa::isFinishing);

        Store store = SERVER.server().store();
        List<JsonObject> evaluations = store.find("hazardEvaluations", o -> "yh-kp1".equals(Store.str(o, "yhpcId")));
        // Exactly one evaluation may be stored for yh-kp1.
        assertEquals(1, evaluations.size());
        // 通过 is stored as dckpjl "1", and the typed opinion as dckpyj.
        assertEquals("1", Store.str(evaluations.get(0), "dckpjl"));
        assertEquals("整改到位，考评通过", Store.str(evaluations.get(0), "dckpyj"));
        // kpStatus "1" moves the house to 考评通过.
        assertEquals("1", Store.str(store.get("hazards", "id", "yh-kp1"), "kpStatus"));
    }

    @Test
    public void theRectificationDetailOutlivesARotation() throws Exception {
        JsonObject returned = new JsonObject();
        // kpStatus "3" lists the house under tab 2. dckpyj holds the return reason the detail
        // dialog must show.
        returned.addProperty("kpStatus", "3");
        returned.addProperty("dckpyj", "照片不清晰");
        SERVER.server().store().update("hazards", "id", "yh-kp1", returned);
        LibraryDriver driver = new LibraryDriver();
        EvaluateListActivity list = LibraryDriver.open(EvaluateListActivity.class,
                driver.fromMenu("evaluator", "Evaluate@2024", "考评库"));
        LibraryDriver.tab(list, 2);
        LibraryDriver.tapRow(list, "YH430102001001012");
        // The controller is kept, not just the activity, so the screen can be recreated later.
        ActivityController<CounterCheckFormActivity> form = Robolectric.buildActivity(CounterCheckFormActivity.class,
                shadowOf(driver.login.app).getNextStartedActivity()).setup();
        // The evaluate button is pressed only once the form holds its detail, read through this
        // private field, because the dialog shows that detail.
        Field detail = CounterCheckFormActivity.class.getDeclaredField("mSjkpDetailBean");
        detail.setAccessible(true);
        Await.until(() -> detail.get(form.get()) != null);
        form.get().findViewById(R.id.btn_evaluate).performClick();
        // The detail dialog is added with the empty tag, so it is looked up by "".
        Await.until(() -> form.get().getSupportFragmentManager().findFragmentByTag("") != null);

        // Destroys and rebuilds the form as a rotation would; the fragment manager brings the
        // dialog back in the new instance.
        form.recreate();

        // form.get() now returns the rebuilt activity, so this is the restored dialog, not the one
        // shown before.
        SjkpDetailDialog dialog = (SjkpDetailDialog) form.get().getSupportFragmentManager().findFragmentByTag("");
        // The reason set on the hazard must still reach the restored dialog's label.
        assertTrue(Screen.texts(dialog.getView()).contains("督查评级退回原因：照片不清晰"));
    }
}
