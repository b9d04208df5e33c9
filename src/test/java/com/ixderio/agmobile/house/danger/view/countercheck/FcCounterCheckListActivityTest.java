/*
 * Checks the county reviewer's 复查库. signing walks from the map's list to the house's form and its
 * signing screen. The first test signs, picks 通过 in the sample dialog and checks the review and
 * the house's xsfcStatus in the store. The second test resets that status, skips the signature and
 * checks that only a toast appears and nothing reaches the server.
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 复查库 of the county's reviewer: a house to review is opened from the list, the reviewer signs
 * on the signature screen and sends the 复查 result; the server keeps the review with the signature
 * image and the house leaves the to-do tab. Without a signature nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FcCounterCheckListActivityTest {

    /**
     * Static, so both tests share one server and store; the second test resets the house for that
     * reason.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** From the menu to the review's signing screen of the house. */
    private static CounterCheckSignaActivity signing(LibraryDriver driver) throws Exception {
        // The map's list for the reviewer; the row YH430102001001011 is the server record yh-fc1.
        FcCounterCheckListActivity list = driver.listFromMap("rechecker", "Recheck@2024", "复查库", FcCounterCheckListActivity.class);
        LibraryDriver.tapRow(list, "YH430102001001011");
        CounterCheckFormActivity form = driver.open(CounterCheckFormActivity.class);
        // Waits for the form to show the record before pressing its review button, so the button
        // acts on loaded data.
        LibraryDriver.waitForText(form, "YH430102001001011");
        form.findViewById(R.id.btn_countercheck).performClick();
        return driver.open(CounterCheckSignaActivity.class);
    }

    @Test
    public void signsAndSendsAReview() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        CounterCheckSignaActivity signa = signing(driver);

        // The signature must be handed back before the sample button is pressed; the second test
        // shows that pressing it first sends nothing.
        driver.sign(signa, "复查员签名确认");

        signa.findViewById(R.id.btn_sample).performClick();
        DangerSampleDialog dialog = sampleDialog(signa);
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result))
                .onItemClick(0, "通过", new ArrayList<>(Collections.singletonList("通过")), true);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("资料齐全，复查通过");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(signa::isFinishing);

        Store store = SERVER.server().store();
        // Filters hazardReviews by yhpcId; kind "xsfc" marks a 复查 review, not a spot check.
        List<JsonObject> reviews = store.find("hazardReviews", o -> "yh-fc1".equals(Store.str(o, "yhpcId")));
        assertEquals(1, reviews.size());
        assertEquals("xsfc", Store.str(reviews.get(0), "kind"));
        // 通过 is stored as operateStatus "1", and the typed text as operateDesc.
        assertEquals("1", Store.str(reviews.get(0), "operateStatus"));
        assertEquals("资料齐全，复查通过", Store.str(reviews.get(0), "operateDesc"));
        // The signature image is kept under qmXsfcFile.
        assertTrue(reviews.get(0).toString(), reviews.get(0).has("qmXsfcFile"));
        // xsfcStatus "2" takes the house out of the to-do tab; the second test sets it back to
        // "1".
        assertEquals("2", Store.str(store.get("hazards", "id", "yh-fc1"), "xsfcStatus"));
    }

    @Test
    public void aReviewWithoutSignatureIsNotSent() throws Exception {
        Store store = SERVER.server().store();
        // both tests review the same house on one server: it is to review here whichever runs first
        JsonObject toReview = new JsonObject();
        toReview.addProperty("xsfcStatus", "1");
        // Only xsfcStatus is sent in the update; the test expects the hazard's other fields to
        // stay as they are.
        store.update("hazards", "id", "yh-fc1", toReview);
        // The review count before the press; the check below fails if the press adds any review.
        int sent = store.list("hazardReviews").size();
        LibraryDriver driver = new LibraryDriver();
        CounterCheckSignaActivity signa = signing(driver);
        // Clears earlier toasts, so the latest toast can only come from the press below.
        ShadowToast.reset();

        // Pressed without any call to driver.sign.
        signa.findViewById(R.id.btn_sample).performClick();

        // The press is answered with this toast and no dialog.
        assertEquals("请资料复查员检查确认签名！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, store.list("hazardReviews").size());
        // The house stays to review, since nothing was sent.
        assertEquals("1", Store.str(store.get("hazards", "id", "yh-fc1"), "xsfcStatus"));
    }

    /**
     * Package-private so the 抽核库 test can use it. It waits for the fragment tagged "dialog3",
     * which the sample button shows, then returns it.
     */
    static DangerSampleDialog sampleDialog(CounterCheckSignaActivity signa) throws Exception {
        Await.until(() -> signa.getSupportFragmentManager().findFragmentByTag("dialog3") != null);
        return (DangerSampleDialog) signa.getSupportFragmentManager().findFragmentByTag("dialog3");
    }
}
