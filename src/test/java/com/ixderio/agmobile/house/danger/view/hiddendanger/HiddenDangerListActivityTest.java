/*
 * Drives the appraiser's hazard library in Robolectric and checks what reaches the store of one
 * class-wide ServerRule. The main test saves an appraisal and waits for the hazard's yhjdStatus to
 * become "1". It reopens the hazard from tab index 1, waits for the saved unit name to be filled
 * in, then submits with two files and waits for status "2". The helpers are shared by the tests:
 * appraisal walks from list row to form to dialog, set writes any ICombineView field, and files
 * makes real temporary files so the upload has bytes to send.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.Store;

/**
 * 隐患库 of the appraiser: a structural hazard not yet appraised is opened from the list, its
 * appraisal saved for later (鉴定中), then reopened with what was saved, completed with the
 * report and the contract and submitted; the server keeps the appraisal and the house is 已鉴定.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenDangerListActivityTest {

    /**
     * Static ClassRule, so the server is started once for the class and every test and helper
     * reaches the same one through SERVER.server().
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Per-test folder for the files that files() creates; JUnit removes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void submitsAnAppraisalAfterSavingItForLater() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        HiddenDangerListActivity list = driver.listFromMap("appraiser", "Appraise@2024", "隐患库", HiddenDangerListActivity.class);
        // Sets the 隐患类别 filter before any row is tapped; appraisal then looks for its house row in
        // the filtered list.
        LibraryDriver.filter(list, "隐患类别", "2");
        View dialog = appraisal(driver, list);
        ((CompoundButton) dialog.findViewById(R.id.rb_two)).setChecked(true);
        set(dialog, R.id.et_dwmc, "长沙房屋安全鉴定站");
        set(dialog, R.id.et_tyshxxdm, "12430100MB1234567X");
        set(dialog, R.id.et_jdsj, "2026-12-01");
        // tv_save keeps the appraisal without submitting it; the request finishes asynchronously,
        // so the next lines poll the store rather than reading it at once.
        dialog.findViewById(R.id.tv_save).performClick();
        Store store = SERVER.server().store();
        // The status is awaited before hazardAppraisals is read, so the assertion below does not
        // race the save.
        Await.until(() -> "1".equals(Store.str(store.get("hazards", "id", "yh-jd1"), "yhjdStatus")));
        assertEquals("长沙房屋安全鉴定站", Store.str(store.get("hazardAppraisals", "yhpcId", "yh-jd1"), "jddwmc"));

        // The saved house is looked for on tab index 1, which is where the list shows it after the
        // save.
        LibraryDriver.tab(list, 1);
        View again = appraisal(driver, list);
        // The reopened dialog fills its fields only after the saved record arrives, so the unit
        // name is polled until it matches what was saved.
        Await.until(() -> "长沙房屋安全鉴定站".equals(((ICombineView) again.findViewById(R.id.et_dwmc)).getValue()));
        ((CompoundButton) again.findViewById(R.id.rb_two)).setChecked(true);
        set(again, R.id.as_result, "2");
        set(again, R.id.et_jdbgyxq, "2027-12-01");
        set(again, R.id.et_zljy, "加固处理");
        set(again, R.id.et_jdbg, files("jdbg.pdf"));
        set(again, R.id.et_jdwtht, files("wtht.pdf"));
        // tv_sure only opens a confirmation AlertDialog; its positive button is what sends the
        // submission.
        again.findViewById(R.id.tv_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> "2".equals(Store.str(store.get("hazards", "id", "yh-jd1"), "yhjdStatus")));

        JsonObject sent = store.get("hazardAppraisals", "yhpcId", "yh-jd1");
        assertEquals("长沙房屋安全鉴定站", Store.str(sent, "jddwmc"));
        assertEquals("2", Store.str(sent, "jdjl"));
        assertEquals("加固处理", Store.str(sent, "zljy"));
        // The files are checked only by their names appearing somewhere in the stored JSON, and
        // the whole record is the failure message.
        assertTrue(sent.toString(), sent.toString().contains("jdbg.pdf") && sent.toString().contains("wtht.pdf"));
    }

    @Test
    public void opensTheAppraisalWithNoHazardTypeChosen() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        HiddenDangerListActivity list = driver.listFromMap("appraiser", "Appraise@2024", "隐患库", HiddenDangerListActivity.class);
        // An empty value clears the hazard type; the test then expects btn_sample to bring up a
        // fragment tagged dialogCommon.
        LibraryDriver.filter(list, "隐患类别", "");
        LibraryDriver.tapRow(list, "YH430102001001001");
        HiddenDangerFormActivity form = driver.open(HiddenDangerFormActivity.class);
        form.findViewById(R.id.btn_sample).performClick();
        Await.until(() -> form.getSupportFragmentManager().findFragmentByTag("dialogCommon") != null);
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag("dialogCommon"));
    }

    @Test
    public void keepsTheRegionFilteredOnTheFirstTab() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        HiddenDangerListActivity list = driver.listFromMap("appraiser", "Appraise@2024", "隐患库", HiddenDangerListActivity.class);
        LibraryDriver.tab(list, 1);
        LibraryDriver.filter(list, "所属街镇", "430102001000");
        LibraryDriver.tab(list, 0);
        LibraryDriver.filter(list, "所属街镇", "430102007000");
        // Waits for the progress dialog to close, so the reload started by the last filter change
        // has finished before its value is read.
        Await.until(() -> !ProgressDialogUtil.isShowing());
        assertEquals("430102007000", LibraryDriver.filterValue(list, "所属街镇"));
    }

    /** Taps the house on the shown tab, then the form's appraisal button; returns the dialog's view. */
    private static View appraisal(LibraryDriver driver, HiddenDangerListActivity list) throws Exception {
        // tapRow starts the form, and driver.open builds that started activity so it can be worked
        // on directly.
        LibraryDriver.tapRow(list, "YH430102001001015");
        HiddenDangerFormActivity form = driver.open(HiddenDangerFormActivity.class);
        LibraryDriver.waitForText(form, "YH430102001001015");
        form.findViewById(R.id.btn_sample).performClick();
        // The appraisal dialog is a fragment added under the tag dialog1; the test polls until it
        // exists before waiting for its data.
        Await.until(() -> form.getSupportFragmentManager().findFragmentByTag("dialog1") != null);
        // the dialog fills its fields once the house's appraisal has arrived
        Await.until(() -> !ProgressDialogUtil.isShowing());
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog1");
        return dialog.getView();
    }

    /**
     * The unchecked cast lets one helper set strings, codes and file lists, with no compile-time
     * check that the value suits the field.
     */
    @SuppressWarnings("unchecked")
    private static void set(View dialog, int id, Object value) {
        ((ICombineView<Object>) dialog.findViewById(id)).setValue(value);
    }

    /**
     * Writes three bytes so the file is not empty. The single FileBean is copied into an ArrayList
     * because Collections.singletonList alone would be immutable.
     */
    private ArrayList<FileBean> files(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        FileBean bean = new FileBean();
        bean.setName(name);
        bean.setPath(file.getAbsolutePath());
        return new ArrayList<>(Collections.singletonList(bean));
    }
}
