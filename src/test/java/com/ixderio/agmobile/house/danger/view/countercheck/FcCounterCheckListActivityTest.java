package com.ixderio.agmobile.house.danger.view.countercheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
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
// both review the same house on one server: the unsent review runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FcCounterCheckListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** From the menu to the review's signing screen of the house. */
    private static CounterCheckSignaActivity signing(LibraryDriver driver) throws Exception {
        FcCounterCheckListActivity list = driver.listFromMap("rechecker", "Recheck@2024", "复查库", FcCounterCheckListActivity.class);
        LibraryDriver.tapRow(list, "YH430102001001011");
        CounterCheckFormActivity form = driver.open(CounterCheckFormActivity.class);
        LibraryDriver.waitForText(form, "YH430102001001011");
        form.findViewById(R.id.btn_countercheck).performClick();
        return driver.open(CounterCheckSignaActivity.class);
    }

    @Test
    public void signsAndSendsAReview() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        CounterCheckSignaActivity signa = signing(driver);

        // the reviewer's signature: the signature screen, a stroke, 确定
        tapText(signa, "复查员签名确认");
        Intent toSign = shadowOf(driver.login.app).getNextStartedActivity();
        SignatureActivity pad = LibraryDriver.open(SignatureActivity.class, toSign);
        View canvas = pad.findViewById(R.id.view_signature);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 600, 300);
        stroke(canvas, 40, 60, 400, 200);
        pad.findViewById(R.id.commit_btn).performClick();
        assertTrue(pad.isFinishing());
        shadowOf(signa).receiveResult(toSign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());

        signa.findViewById(R.id.btn_sample).performClick();
        DangerSampleDialog dialog = sampleDialog(signa);
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result))
                .onItemClick(0, "通过", new ArrayList<>(Collections.singletonList("通过")), true);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("资料齐全，复查通过");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(signa::isFinishing);

        Store store = SERVER.server().store();
        List<JsonObject> reviews = store.find("hazardReviews", o -> "yh-fc1".equals(Store.str(o, "yhpcId")));
        assertEquals(1, reviews.size());
        assertEquals("xsfc", Store.str(reviews.get(0), "kind"));
        assertEquals("1", Store.str(reviews.get(0), "operateStatus"));
        assertEquals("资料齐全，复查通过", Store.str(reviews.get(0), "operateDesc"));
        assertTrue(reviews.get(0).toString(), reviews.get(0).has("qmXsfcFile"));
        assertEquals("2", Store.str(store.get("hazards", "id", "yh-fc1"), "xsfcStatus"));
    }

    @Test
    public void aReviewWithoutSignatureIsNotSent() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        CounterCheckSignaActivity signa = signing(driver);
        ShadowToast.reset();

        signa.findViewById(R.id.btn_sample).performClick();

        assertEquals("请资料复查员检查确认签名！", ShadowToast.getTextOfLatestToast());
        assertTrue(SERVER.server().store().list("hazardReviews").isEmpty());
        assertEquals("1", Store.str(SERVER.server().store().get("hazards", "id", "yh-fc1"), "xsfcStatus"));
    }

    private static void tapText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /** A pen stroke from (x1, y1) to (x2, y2). */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static DangerSampleDialog sampleDialog(CounterCheckSignaActivity signa) throws Exception {
        Await.until(() -> signa.getSupportFragmentManager().findFragmentByTag("dialog3") != null);
        return (DangerSampleDialog) signa.getSupportFragmentManager().findFragmentByTag("dialog3");
    }
}
