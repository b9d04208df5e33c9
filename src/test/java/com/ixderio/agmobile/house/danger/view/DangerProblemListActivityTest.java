/*
 * Answers a doubtful house as the community screener through LibraryDriver. The test opens 存疑数据清单
 * from the map, selects the row, opens its form with the edit button, switches it to edit, submits
 * and confirms, then fills the reason in DangerProblemDialog and taps sure. Each step waits for
 * its button or text, since each appears only after the screen before it has loaded. Once the form
 * closes, the store is checked for one answer with the reason, for the house's fields in
 * hazardProcess, and for the house's two list statuses.
 */
package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.DangerProblemDialog;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Store;

/**
 * 存疑数据清单 of the community's screener: a doubtful house waiting for the community's answer is
 * opened from 待办, edited and sent; the server keeps the answer and the house's fields, and the
 * house goes on to the town's check.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerProblemListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void answersADoubtfulHouse() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        DangerProblemListActivity list = driver.listFromMap("villager", "Village@2024", "存疑数据清单", DangerProblemListActivity.class);
        LibraryDriver.tapRow(list, "YH430102001001014");
        // The edit button waits until the tapped row has been taken as selected.
        Await.until(() -> list.findViewById(R.id.btn_danger_edit).isShown());
        list.findViewById(R.id.btn_danger_edit).performClick();
        DangerProblemFormActivity form = driver.open(DangerProblemFormActivity.class);
        LibraryDriver.waitForText(form, "YH430102001001014");
        Await.until(() -> LibraryDriver.button(form, R.id.btn_edit).isShown());
        LibraryDriver.button(form, R.id.btn_edit).performClick();
        Await.until(() -> LibraryDriver.button(form, R.id.btn_submit).isShown());
        LibraryDriver.button(form, R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation the reason dialog is added as a fragment, tagged problem_dialog1,
        // so it is awaited and looked up by that tag.
        Await.until(() -> form.getSupportFragmentManager().findFragmentByTag("problem_dialog1") != null);
        DangerProblemDialog dialog = (DangerProblemDialog) form.getSupportFragmentManager().findFragmentByTag("problem_dialog1");
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_reason)).setValue("核实为已拆除房屋");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(form::isFinishing);

        Store store = SERVER.server().store();
        // Answers are matched to the house by yhpcId. Exactly one must exist, so a second send
        // would fail here.
        List<JsonObject> answers = store.find("hazardAnswers", o -> "yh-wt1".equals(Store.str(o, "yhpcId")));
        assertEquals(1, answers.size());
        assertEquals("核实为已拆除房屋", Store.str(answers.get(0), "operateDesc"));
        // The house's fields are kept under hazardProcess, keyed by the same yhpcId.
        assertEquals("识字岭路", Store.str(store.get("hazardProcess", "yhpcId", "yh-wt1"), "luQg"));
        JsonObject house = store.get("hazards", "id", "yh-wt1");
        // The house record's wtqdjjzt and wtqdzt move to "2" and "3" once the answer is sent.
        assertEquals("2", Store.str(house, "wtqdjjzt"));
        assertEquals("3", Store.str(house, "wtqdzt"));
    }
}
