/*
 * Checks the report of a problem's remediation. The city admin opens the 省级考评问题台账 list from the
 * map, taps the problem on tab 1, and goes from its form through the sample button to the detail
 * screen. There it types the remediation, sets a temporary pdf as the file picker's value and
 * confirms. The test then checks the report and the house status in the server's store. Finally it
 * reopens the list on tab 2 to see the detail show the reported text.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 省级考评问题台账 of the city's danger admin: a problem waiting to be reviewed and reported is
 * reported with its remediation and a pdf named in Chinese, the server keeps the report and moves the house to 已审核上报,
 * where its detail shows what was reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SjkptzListActivityTest {

    /**
     * One server for the class; its store is read directly for the assertions.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Gives the picker a real file on disk, removed after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportsTheRemediationOfAProblem() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        SjkptzListActivity list = driver.listFromMap("cityadmin", "City@2024", "省级考评问题台账", SjkptzListActivity.class);
        // ViewPager indices start at 0, so this is the second tab, the one holding problems
        // waiting for review.
        LibraryDriver.tab(list, 1);
        LibraryDriver.tapRow(list, "YH430102001002013");

        // driver.open builds the screen from the intent the row tap started, and asserts that the
        // intent is for this class.
        SjkptzFormActivity form = driver.open(SjkptzFormActivity.class);
        form.findViewById(R.id.btn_sample).performClick();
        // The sample button starts the detail screen, which is built from the next started intent.
        SjkptzDetailActivity detail = driver.open(SjkptzDetailActivity.class);
        // the problem's detail has arrived when it checks 通过
        Await.until(() -> ((RadioButton) detail.findViewById(R.id.rb_yes)).isChecked());
        ((EditText) detail.findViewById(R.id.et_zgjl)).setText("已加固承重墙");
        // The Chinese file name is later checked against the report's fileName, so it must reach
        // the server unchanged.
        File pdf = folder.newFile("整改说明.pdf");
        FileBean bean = new FileBean();
        bean.setName(pdf.getName());
        bean.setPath(pdf.getAbsolutePath());
        ((AgFilePicker) detail.findViewById(R.id.filePicker)).setValue(new ArrayList<>(Collections.singletonList(bean)));
        detail.findViewById(R.id.tv_sure).performClick();
        Await.until(detail::isFinishing);

        Store store = SERVER.server().store();
        // Reports are matched by yhpcId against yh-tz1, the server record behind row
        // YH430102001002013.
        List<com.google.gson.JsonObject> reports = store.find("hazardReports", o -> "yh-tz1".equals(Store.str(o, "yhpcId")));
        // Exactly one: a report sent twice, or not at all, fails here.
        assertEquals(1, reports.size());
        assertEquals("1", Store.str(reports.get(0), "zgshyj"));
        assertEquals("已加固承重墙", Store.str(reports.get(0), "zgjl"));
        assertEquals("整改说明.pdf", Store.str(reports.get(0).getAsJsonArray("zgfjsmFile").get(0).getAsJsonObject(), "fileName"));
        // After the report the house's kpStatus is "3", and that status lists it under tab 2
        // below.
        assertEquals("3", Store.str(store.get("hazards", "id", "yh-tz1"), "kpStatus"));

        SjkptzListActivity after = driver.listFromMap("cityadmin", "City@2024", "省级考评问题台账", SjkptzListActivity.class);
        LibraryDriver.tab(after, 2);
        LibraryDriver.tapRow(after, "YH430102001002013");
        driver.open(SjkptzFormActivity.class).findViewById(R.id.btn_sample).performClick();
        Activity shown = driver.open(SjkptzDetailActivity.class);
        // Screen.texts lists the value shown this way in brackets, the same form
        // LibraryDriver.waitForText accepts.
        Await.until(() -> Screen.texts(shown.getWindow().getDecorView()).contains("[已加固承重墙]"));
        // The message prints every text on the screen, so a failure shows what the detail held
        // instead.
        assertTrue(Screen.texts(shown.getWindow().getDecorView()).toString(),
                Screen.texts(shown.getWindow().getDecorView()).contains("[已加固承重墙]"));
    }
}
