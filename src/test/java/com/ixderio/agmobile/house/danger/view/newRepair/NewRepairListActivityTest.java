/*
 * Drives the appraiser's 整治库 in Robolectric against a class-wide ServerRule. openRemediation goes
 * from the list row to the form to the detail activity, then waits until the detail's private
 * mData is loaded. The first test saves an acceptance opinion, checks the store, reopens the
 * detail to find it filled in, then adds a date and two files and submits through a confirmation
 * dialog. It expects the record and yhjdStatus "5" in the store. The second test writes an
 * appraisal result into the store before opening the list and checks that the row shows it.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 整治库 of the appraiser: a structural hazard on the remediation list is opened, its
 * remediation saved for later and then submitted with the acceptance sheet and photo; the server
 * keeps what was sent and the house moves to 已整治.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRepairListActivityTest {

    /**
     * Static ClassRule: one server and store shared by both tests.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Per-test folder for the files that files() makes; removed after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void submitsARemediationWithPhotos() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        NewRepairListActivity list = LibraryDriver.open(NewRepairListActivity.class,
                driver.fromMenu("appraiser", "Appraise@2024", "整治库"));
        LibraryDriver.filter(list, "隐患类别", "2");
        NewRepairDetailActivityYhzz detail = openRemediation(driver, list);

        // LibraryDriver.field finds the form widget by its field code, not by its label.
        LibraryDriver.field(detail, "ysyj").setValue("整改到位");
        detail.findViewById(R.id.btn_save).performClick();
        // The detail closes once the save is answered, so the store is read only after it
        // finishes.
        Await.until(detail::isFinishing);
        Store store = SERVER.server().store();
        assertEquals("整改到位", Store.str(store.get("hazardRemediations", "yhpcId", "yh-zz1"), "ysyj"));

        NewRepairDetailActivityYhzz again = openRemediation(driver, list);
        // The reopened detail loads from the server, so the filled-in value shows that the save
        // made the round trip.
        assertEquals("整改到位", LibraryDriver.field(again, "ysyj").getValue());
        LibraryDriver.field(again, "yssj").setValue("2026-12-01");
        LibraryDriver.field(again, "zzysdFile").setValue(files("验收单.pdf"));
        LibraryDriver.field(again, "yszpFile").setValue(files("yszp.jpg"));
        again.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(again::isFinishing);

        JsonObject sent = store.get("hazardRemediations", "yhpcId", "yh-zz1");
        assertEquals("整改到位", Store.str(sent, "ysyj"));
        assertEquals("2026-12-01", Store.str(sent, "yssj"));
        assertTrue(sent.toString(), sent.toString().contains("验收单.pdf") && sent.toString().contains("yszp.jpg"));
        // After the submission, the hazard's own record carries yhjdStatus "5".
        assertEquals("5", Store.str(store.get("hazards", "id", "yh-zz1"), "yhjdStatus"));
    }

    @Test
    public void aStructuralHazardRowShowsItsAppraisalResult() throws Exception {
        JsonObject appraised = new JsonObject();
        appraised.addProperty("hsjdjl", "C级");
        // The store is updated before the list opens, so the list's first load already includes
        // hsjdjl.
        SERVER.server().store().update("hazards", "id", "yh-zz1", appraised);
        LibraryDriver driver = new LibraryDriver();
        NewRepairListActivity list = LibraryDriver.open(NewRepairListActivity.class,
                driver.fromMenu("appraiser", "Appraise@2024", "整治库"));
        LibraryDriver.filter(list, "隐患类别", "2");

        // Blocks until the text appears; the assertion then fails with every shown text if it is
        // still missing.
        LibraryDriver.waitForText(list, "鉴定结果：C级");
        List<String> shown = Screen.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("鉴定结果：C级"));
    }

    /** Taps the house on the list's first tab, then the form's 隐患整治 button. */
    private static NewRepairDetailActivityYhzz openRemediation(LibraryDriver driver, NewRepairListActivity list) throws Exception {
        // Both calls tap the same row, so the save and the submission touch the same record
        // (yh-zz1).
        LibraryDriver.tapRow(list, "YH430102001001016");
        NewRepairFormActivity form = driver.open(NewRepairFormActivity.class);
        form.findViewById(R.id.btn_sample).performClick();
        NewRepairDetailActivityYhzz detail = driver.open(NewRepairDetailActivityYhzz.class);
        Await.until(() -> detail.findViewById(R.id.btn_save).isShown());
        // its button bar is up before the remediation has arrived: wait for the record
        Field data = NewRepairDetailActivityYhzz.class.getDeclaredField("mData");
        data.setAccessible(true);
        Await.until(() -> data.get(detail) != null);
        return detail;
    }

    /**
     * Three bytes make the file non-empty; the list is copied into an ArrayList so that it is
     * mutable.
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
