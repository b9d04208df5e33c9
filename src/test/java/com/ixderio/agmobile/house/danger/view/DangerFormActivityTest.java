/*
 * Drives the village screener from the menu's 普查库 through the hazard map and its list button to
 * the census list, and from a tapped row into DangerFormActivity. Each test then checks the
 * server's hazards store after a save or a finish. openMap logs in and sets the shared driver.
 * openCensusList reads the list intent from that driver's app, and open waits until the record's
 * number is on screen before the test touches the form. Form fields are reached by label through
 * LoginDriver.type, or by widget code through FormFragment's private presenter. Some tests reopen
 * through a fresh login to show the values came back from the server.
 */
package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The village screener's census (普查库): the list's hazard opens in the seven-tab form, which
 * saves (普查中) and finishes (已普查) through the server and reopens with what was stored; a finish
 * with a required field left empty is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerFormActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Set by openMap. Every helper that reads started intents uses it, so openMap, directly or
     * through openCensusList(), must run first in each test.
     */
    private LoginDriver driver;

    /** The menu's 普查库: the hazard map. */
    private DangerInvestigationMapActivity openMap() throws Exception {
        driver = new LoginDriver();
        Activity main = driver.logInToMenu("villager", "Village@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, "普查库");
        return Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
    }

    /** From the menu's 普查库 through the map's list button to the census list. */
    private DangerListActivity openCensusList() throws Exception {
        return openCensusList(openMap());
    }

    private DangerListActivity openCensusList(Activity map) throws Exception {
        // The list button starts the census list. getNextStartedActivity takes that intent off the
        // queue, so a later read sees only what starts after it.
        map.findViewById(R.id.tb_btn_more).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        return Robolectric.buildActivity(DangerListActivity.class, listIntent).setup().get();
    }

    /** The form's own button (each tab's form page has hidden buttons of the same id). */
    private static View button(DangerFormActivity form, int id) {
        // Only the direct children of the pager's parent are scanned for btn_container, and the
        // search goes into that bar alone. A plain findViewById on the activity could return a
        // same-id button from inside a tab's page. An AssertionError is thrown if no child is the
        // bar.
        android.view.ViewGroup page = (android.view.ViewGroup) form.getViewPager().getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == com.ixderio.agmobile.house.R.id.btn_container) {
                return page.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no button bar");
    }

    /** Taps the hazard in the list and builds the form it opens. */
    private DangerFormActivity open(DangerListActivity list, String yhfwbh) throws Exception {
        // HazardLists.tap is retried while the list's pages load, until it finds the row and taps
        // it.
        Await.until(() -> HazardLists.tap(list, yhfwbh));
        // Peeked first, so that a missing row fails with its number; the next line takes the
        // intent.
        assertNotNull("no row " + yhfwbh, shadowOf(driver.app).peekNextStartedActivity());
        Intent form = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerFormActivity.class.getName(), form.getComponent().getClassName());
        DangerFormActivity activity = Robolectric.buildActivity(DangerFormActivity.class, form).setup().get();
        // Runs the work that setup posted to the main looper before the wait below polls the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // the form's fields show before the record arrives: wait until its number is in them, as a
        // save pressed earlier finds no village and asks nothing
        Await.until(() -> Screen.texts(activity.getWindow().getDecorView()).contains("[" + yhfwbh + "]"));
        return activity;
    }

    @Test
    public void aSavedFormReopensWithItsValuesInTheCensusInProgressTab() throws Exception {
        DangerListActivity list = openCensusList();
        DangerFormActivity form = open(list, "YH430102001001002");

        LoginDriver.type(form, "路(街、巷)", "解放西路");
        // The save asks for confirmation in a dialog. Idling the looper lets that dialog show
        // before its positive button is pressed.
        button(form, com.ixderio.agmobile.house.R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the form closes when the server has answered (its toast comes before the next login)
        Await.until(form::isFinishing);
        // The form closing does not mean the store is written, so the status itself is awaited.
        // "1" is the in-progress status, on the store record yh-3 that backs this row.
        Await.until(() -> "1".equals(SERVER.server().store().get("hazards", "id", "yh-3").get("pcStatus").getAsString()));
        assertEquals("1", SERVER.server().store().get("hazards", "id", "yh-3").get("pcStatus").getAsString());
        assertEquals("解放西路", SERVER.server().store().get("hazards", "id", "yh-3").get("luQg").getAsString());

        // A new login and list, so the reopened form can only show what the server kept.
        DangerListActivity again = openCensusList();
        DangerFormActivity reopened = open(again, "YH430102001001002");
        Await.until(() -> Screen.texts(reopened.getWindow().getDecorView()).contains("[解放西路]"));
        assertTrue(Screen.texts(reopened.getWindow().getDecorView()).contains("[解放西路]"));
    }

    @Test
    public void aFinishWithARequiredTabLeftEmptyGoesBackToItAndSendsNothing() throws Exception {
        DangerListActivity list = openCensusList();
        DangerFormActivity form = open(list, "YH430102001001001");
        // A snapshot of the record, compared whole at the end to show that the refused finish
        // wrote nothing.
        JsonObject before = SERVER.server().store().get("hazards", "id", "yh-1");
        ShadowToast.reset();
        // The finish starts from the sixth tab, so landing on index 0 afterwards shows the form
        // jumped to the first tab, which holds the empty owner fields.
        form.getViewPager().setCurrentItem(5);

        button(form, com.ixderio.agmobile.house.R.id.btn_submit).performClick();
        // No confirmation dialog is pressed: the check runs on the click and stops there.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, form.getViewPager().getCurrentItem());
        assertEquals("请完整填写产权人(使用人)姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, SERVER.server().store().get("hazards", "id", "yh-1"));
    }

    @Test
    public void anOwnersHongKongIdWithItsCheckDigitInBracketsIsAccepted() throws Exception {
        DangerFormActivity form = open(openCensusList(), "YH430102001001001");
        // The owner's id widget is on the first fragment, under code sfzh0.
        BaseFormWidget sfzh = widget(form.dangerFormFragment1, "sfzh0");
        assertTrue(sfzh.isVisible());

        // The form is in bracket style. A digit in the brackets passes, and the same number with
        // the letter Z fails.
        sfzh.setValue("A123456(3)");
        assertTrue(sfzh.validate());
        sfzh.setValue("A123456(Z)");
        assertFalse(sfzh.validate());
    }

    /**
     * The same reflective lookup as for activities, here on FormFragment's own private presenter
     * field.
     */
    private static BaseFormWidget widget(FormFragment fragment, String code) throws Exception {
        Field presenter = FormFragment.class.getDeclaredField("mFormPresenter");
        presenter.setAccessible(true);
        return ((IFormContract.Presenter) presenter.get(fragment)).getWidget(code);
    }

    private static void set(FormFragment fragment, String code, String value) throws Exception {
        widget(fragment, code).setValue(value);
    }

    @Test
    public void aHouseNeedingNoInvestigationIsFinishedAndReopensDone() throws Exception {
        // a house drawn on the map
        DangerInvestigationMapActivity map = openMap();
        // New records are read by index from this size, since each new hazard is appended after
        // the existing ones.
        int before = SERVER.server().store().list("hazards").size();
        // No id and empty attributes, with a closed five-point ring (its last point repeats the
        // first) and an area of 100. The call adds one hazard to the store.
        map.jumpHouseForm(true, "", "{}", "112.990,28.190;112.991,28.190;112.991,28.191;112.990,28.191;112.990,28.190", 100);
        Await.until(() -> SERVER.server().store().list("hazards").size() == before + 1);
        JsonObject house = SERVER.server().store().list("hazards").get(before);
        String id = house.get("id").getAsString();
        String yhfwbh = house.get("yhfwbh").getAsString();
        // The list comes from this same map instead of a new login, so the driver that opened the
        // map stays in use.
        DangerFormActivity form = open(openCensusList(map), yhfwbh);

        // 是否需要排查: 否, with its reason, the address and the region down to the village
        set(form.dangerFormFragment1, "pcqk", "0");
        set(form.dangerFormFragment1, "bxypcyy", "1");
        LoginDriver.type(form, "路(街、巷)", "识字岭路");
        set(form.dangerFormFragment1, "haoQg", "5");
        set(form.dangerFormFragment1, "city", "430100");
        set(form.dangerFormFragment1, "xzqdm", "430102");
        set(form.dangerFormFragment1, "town", "430102001000");
        set(form.dangerFormFragment1, "village", "430102001001");
        // the house's front photo, as the camera leaves it
        File photo = File.createTempFile("front", ".jpg");
        // Three bytes are enough for a real non-empty file at the path the photo widget holds.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        FileBean front = new FileBean();
        front.setPath(photo.getPath());
        front.setName(photo.getName());
        ArrayList<FileBean> photos = new ArrayList<>();
        photos.add(front);
        // The photo widget takes a list of FileBean; its code fwzmzpFile is also the key it has
        // under files on the server.
        widget(form.dangerFormFragment3, "fwzmzpFile").setValue(photos);
        // the filler's signature, as the signing screen returns it
        form.dangerFormFragment6.onActivityResult(DangerFormFragment6.PCY1_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(SignatureWidget.EXTRA_FORM_SIGN_PATH, "sign/pcr.png"));

        // The finish asks for confirmation like the save does. It is idled and confirmed the same
        // way.
        button(form, com.ixderio.agmobile.house.R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Await.until(form::isFinishing);
        // "2" is the finished status; it is awaited because the store is written after the form
        // closes.
        Await.until(() -> "2".equals(SERVER.server().store().get("hazards", "id", id).get("pcStatus").getAsString()));
        JsonObject done = SERVER.server().store().get("hazards", "id", id);
        assertEquals("2", done.get("pcStatus").getAsString());
        assertEquals("0", done.get("pcqk").getAsString());
        assertEquals("sign/pcr.png", done.get("pcrQzPath").getAsString());
        // The server keeps the upload under files, keyed by widget code, and names the first entry
        // by the temp file's own name.
        assertEquals(photo.getName(), done.getAsJsonObject("files").getAsJsonArray("fwzmzpFile").get(0).getAsJsonObject().get("fileName").getAsString());
        // A fresh login and list: the reopened form shows the stored street.
        DangerListActivity again = openCensusList();
        DangerFormActivity reopened = open(again, yhfwbh);
        Await.until(() -> Screen.texts(reopened.getWindow().getDecorView()).contains("[识字岭路]"));
        assertTrue(Screen.texts(reopened.getWindow().getDecorView()).contains("[识字岭路]"));
    }

    @Test
    public void aStoredMillisecondSigningTimeIsShownAsItsDate() throws Exception {
        // the village check's signing time (村审查时间) as the server keeps it: 2025-05-01 12:00 UTC in milliseconds
        JsonObject signed = new JsonObject();
        signed.addProperty("drPcsj", "1746100800000");
        // The millisecond value is merged into yh-1 as a string before the form opens, so the form
        // reads it with the record.
        SERVER.server().store().update("hazards", "id", "yh-1", signed);
        DangerFormActivity form = open(openCensusList(), "YH430102001001001");
        // The sixth page holds dangerFormFragment6, whose view is read below.
        form.getViewPager().setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text comes from the same formatter the app uses, so the check does not
        // depend on the machine's time zone.
        String shown = DateFormatUtil.getFormatYMD(1746100800000L);
        List<String> texts = Screen.texts(form.dangerFormFragment6.getView());
        assertTrue(texts.toString(), texts.contains(shown));
        // The raw milliseconds must not be shown as well as the date.
        assertFalse(texts.toString(), texts.contains("1746100800000"));
    }
}
