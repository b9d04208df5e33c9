/*
 * Checks the city spot checker's 抽核库 flow. The checker opens the house's row from the list reached
 * through the map, waits for the form's record and presses its spot-check button. On the signing
 * screen the test signs through LibraryDriver.sign, then opens the sample dialog, picks 退回 and
 * types a reason. After confirming, it reads the server's hazardReviews for the new spot check and
 * the house's sjchStatus.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 抽核库 of the city's spot checker: a house to spot-check is opened from the list, signed on the
 * signature screen and sent back (退回) with its reason; the server keeps the spot check with the
 * signature image and the house leaves the to-do tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterCheckListActivityTest {

    /**
     * Static, so the test's calls share one server and its store.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void signsAndSendsASpotCheck() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        CounterCheckListActivity list = driver.listFromMap("spotchecker", "Spot@2024", "抽核库", CounterCheckListActivity.class);
        LibraryDriver.tapRow(list, "YH430102001001011");
        CounterCheckFormActivity form = driver.open(CounterCheckFormActivity.class);
        // The spot-check button is pressed only once the form shows the record's code, that is,
        // once its data has arrived.
        LibraryDriver.waitForText(form, "YH430102001001011");
        form.findViewById(R.id.btn_countercheck).performClick();
        CounterCheckSignaActivity signa = driver.open(CounterCheckSignaActivity.class);

        // Draws a stroke on the signature screen and hands its result back here, so a signature
        // exists before the sample button is pressed.
        driver.sign(signa, "抽核员签名确认");
        signa.findViewById(R.id.btn_sample).performClick();
        // Reuses the 复查 test's helper, which waits for the dialog fragment tagged "dialog3".
        DangerSampleDialog dialog = FcCounterCheckListActivityTest.sampleDialog(signa);
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result))
                .onItemClick(1, "退回", new ArrayList<>(Collections.singletonList("退回")), true);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("门牌号与现场不符");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(signa::isFinishing);

        Store store = SERVER.server().store();
        // Spot checks and 复查 reviews share the hazardReviews collection, and kind tells them
        // apart: "sjch" here.
        List<JsonObject> checks = store.find("hazardReviews", o -> "yh-fc1".equals(Store.str(o, "yhpcId")));
        assertEquals(1, checks.size());
        assertEquals("sjch", Store.str(checks.get(0), "kind"));
        // 退回 is stored as operateStatus "0", and the typed reason as operateDesc.
        assertEquals("0", Store.str(checks.get(0), "operateStatus"));
        assertEquals("门牌号与现场不符", Store.str(checks.get(0), "operateDesc"));
        // The signature image is kept under qmSjchFile. The message prints the whole record if it
        // is missing.
        assertTrue(checks.get(0).toString(), checks.get(0).has("qmSjchFile"));
        // sjchStatus "2" is the status that takes the house out of the to-do tab.
        assertEquals("2", Store.str(store.get("hazards", "id", "yh-fc1"), "sjchStatus"));
    }
}
