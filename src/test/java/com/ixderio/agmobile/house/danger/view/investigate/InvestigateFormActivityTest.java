/*
 * Drives the screener's investigation form in Robolectric against a class-wide ServerRule.
 * openForm logs in, goes from the menu's 排查库 through the map's toolbar button to the list, taps
 * the given row and builds the form from the intent that tap started. One test types into a
 * labelled field and saves. The other sets widgets directly through the fragment's presenter,
 * found by reflection, and submits. Both click the screen's own button found by button(), then
 * wait for the form to finish before checking xzpcStatus in the server's store.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.view.DangerInvestigationMapActivity;
import com.ixderio.agmobile.house.danger.view.HazardLists;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The screener's investigation library (排查库): a hazard opened from its list is filled, saved
 * (under way) and submitted (done) through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateFormActivityTest {

    /**
     * Static ClassRule: one server for both tests, read back through SERVER.server().store().
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** The screen's own button: the one outside the tabs' pages, which have hidden buttons of the same id. */
    private static View button(ViewGroup group, int id) {
        // Depth-first search in child order that returns the first view with the id, or null if
        // none matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            // ViewPager subtrees are not searched, which keeps the tab pages' hidden buttons of
            // the same id from being found first.
            if (child instanceof ViewGroup && !(child instanceof ViewPager)) {
                View found = button((ViewGroup) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Set by openForm and kept as a field; its app is where shadowOf reads the activities each tap
     * started.
     */
    private LoginDriver driver;

    /** From the menu's 排查库 through the map's list button to the hazard's form. */
    private InvestigateFormActivity openForm(String yhfwbh) throws Exception {
        driver = new LoginDriver();
        Activity main = driver.logInToMenu("screener", "Screen@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, "排查库");
        // Robolectric does not launch started activities by itself, so each step builds the next
        // one from the intent the previous screen started.
        Activity map = Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.tb_btn_more).performClick();
        InvestigateListActivity list = Robolectric.buildActivity(InvestigateListActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup().get();
        // Retried until the row for this yhfwbh has loaded and the tap succeeds.
        Await.until(() -> HazardLists.tap(list, yhfwbh));
        Intent formIntent = shadowOf(driver.app).getNextStartedActivity();
        // Checks that the tapped row started the investigation form and not some other screen.
        assertEquals(InvestigateFormActivity.class.getName(), formIntent.getComponent().getClassName());
        InvestigateFormActivity form = Robolectric.buildActivity(InvestigateFormActivity.class, formIntent).setup().get();
        // Runs the work posted to the main looper, then waits for the 路(街、巷) label as the sign
        // that the fields are built.
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> Screen.texts(form.getWindow().getDecorView()).contains("路(街、巷)"));
        return form;
    }

    /**
     * Reads FormFragment's private mFormPresenter by reflection and asks it for the widget with
     * the given field code; renaming that field breaks this helper.
     */
    private static BaseFormWidget widget(FormFragment fragment, String code) throws Exception {
        Field presenter = FormFragment.class.getDeclaredField("mFormPresenter");
        presenter.setAccessible(true);
        return ((IFormContract.Presenter) presenter.get(fragment)).getWidget(code);
    }

    @Test
    public void aSavedInvestigationIsUnderWayOnTheServer() throws Exception {
        InvestigateFormActivity form = openForm("YH430102001001001");

        // Fills the field found by its visible label, as a user would.
        LoginDriver.type(form, "路(街、巷)", "识字岭路");
        button((ViewGroup) form.getWindow().getDecorView(), com.ixderio.agmobile.house.R.id.btn_save).performClick();

        // the form closes once the app has the server's answer
        Await.until(form::isFinishing);
        // The store record yh-1 is the one the test expects for row YH430102001001001; "1" is the
        // saved, under-way state.
        assertEquals("1", SERVER.server().store().get("hazards", "id", "yh-1").get("xzpcStatus").getAsString());
        assertEquals("识字岭路", SERVER.server().store().get("hazards", "id", "yh-1").get("luQg").getAsString());
    }

    @Test
    public void aSubmittedInvestigationIsDoneOnTheServer() throws Exception {
        // Uses a different row (record yh-3), so the two tests change different hazards in the
        // shared store.
        InvestigateFormActivity form = openForm("YH430102001001002");

        // 是否需要排查: 否, with its reason, the address, the region down to the village and the front photo
        widget(form.dangerFormFragment1, "pcqk").setValue("0");
        widget(form.dangerFormFragment1, "bxypcyy").setValue("1");
        widget(form.dangerFormFragment1, "luQg").setValue("识字岭路");
        widget(form.dangerFormFragment1, "haoQg").setValue("5");
        // The region is set from the top down: city, district, town, then village codes.
        widget(form.dangerFormFragment1, "city").setValue("430100");
        widget(form.dangerFormFragment1, "xzqdm").setValue("430102");
        widget(form.dangerFormFragment1, "town").setValue("430102001000");
        widget(form.dangerFormFragment1, "village").setValue("430102001001");
        // The photo is a real three-byte file in the system temp folder, so the submission has a
        // file to send.
        File photo = File.createTempFile("front", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        FileBean front = new FileBean();
        front.setPath(photo.getPath());
        front.setName(photo.getName());
        ArrayList<FileBean> photos = new ArrayList<>();
        photos.add(front);
        // The front photo widget lives in the third fragment, not the first.
        widget(form.dangerFormFragment3, "fwzmzpFile").setValue(photos);
        button((ViewGroup) form.getWindow().getDecorView(), com.ixderio.agmobile.house.R.id.btn_submit).performClick();

        Await.until(form::isFinishing);
        // "2" is the done state; pcqk confirms that the 否 answer was stored.
        assertEquals("2", SERVER.server().store().get("hazards", "id", "yh-3").get("xzpcStatus").getAsString());
        assertEquals("0", SERVER.server().store().get("hazards", "id", "yh-3").get("pcqk").getAsString());
    }
}
