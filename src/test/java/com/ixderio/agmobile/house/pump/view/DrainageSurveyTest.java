package com.ixderio.agmobile.house.pump.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.WaterOutTaskObjectActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 排水调查 from the menu: the task's sub-type picker, the map screen's add and open calls, each
 * kind's form, save and the survey list that reopens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrainageSurveyTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private static final String POINT = "POINT (113.01 28.19)";
    private static final String LINE = "LINESTRING (113.01 28.19, 113.012 28.191)";

    private static String query(String bh) {
        return "[{\"bh\":\"" + bh + "\",\"layerName\":\"layer\"}]";
    }

    private static String feature(String bh) {
        return "{\"bh\":\"" + bh + "\"}";
    }

    /** Fills the form's required fields: its region (where it has one), place and two photos. */
    private static void fill(AppCompatActivity form, String place) throws Exception {
        if (FormWidgets.widget(form, "city") != null) {
            FacilitySurveyDriver.region(form, "xzqdm", "town");
        }
        FormWidgets.widget(form, "ssjtwz").setValue(place);
        FormWidgets.widget(form, "fileList").setValue(FacilitySurveyDriver.photos(2));
    }

    @Test
    public void sewagePlantIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("排水调查", WaterOutTaskObjectActivity.class, R.id.wateroutfacility);
        int before = SERVER.server().store().list("sewage").size();
        map.jumpAddNewSewage(true, "", "", "", POINT, 0);
        String bh = survey.added("sewage", before).get("bh").getAsString();
        map.querySewage(query(bh));
        FacilitySurveyDriver.queried(map, bh);
        map.jumpSewageForm("", feature(bh), POINT);
        SewageStationTabActivity form = survey.form(SewageStationTabActivity.class);
        fill(form, "芙蓉区SEWAGE");
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("sewage", bh, "status", "1");
        assertEquals("芙蓉区SEWAGE", saved.get("ssjtwz").getAsString());
        assertEquals("task-5", saved.get("taskId").getAsString());
        SewageStationTabActivity reopened = survey.reopen(map, 1, SewageStationTabActivity.class);
        assertEquals("芙蓉区SEWAGE", FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    @Test
    public void pumpStationIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("排水调查", WaterOutTaskObjectActivity.class, R.id.wateroutpump);
        int before = SERVER.server().store().list("pump").size();
        map.jumpPumpForm(true, "", "", POINT, 0);
        String bh = survey.added("pump", before).get("bh").getAsString();
        map.queryPump(query(bh));
        FacilitySurveyDriver.queried(map, bh);
        map.jumpPumpForm(false, "", feature(bh), POINT, 0);
        PumpTabActivity form = survey.form(PumpTabActivity.class);
        fill(form, "芙蓉区PUMP");
        FormWidgets.widget(form, "fwmj").setValue("120");
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("pump", bh, "status", "1");
        assertEquals("芙蓉区PUMP", saved.get("ssjtwz").getAsString());
        assertEquals("task-5", saved.get("taskId").getAsString());
        PumpTabActivity reopened = survey.reopen(map, 1, PumpTabActivity.class);
        assertEquals("芙蓉区PUMP", FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    @Test
    public void storageIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("排水调查", WaterOutTaskObjectActivity.class, R.id.storedevice);
        int before = SERVER.server().store().list("store").size();
        map.jumpAddNewStore(true, "", "", "", POINT, 0);
        String bh = survey.added("store", before).get("bh").getAsString();
        map.queryStore(query(bh));
        FacilitySurveyDriver.queried(map, bh);
        map.jumpStoreForm("", feature(bh), POINT);
        StoreFacilityTabActivity form = survey.form(StoreFacilityTabActivity.class);
        fill(form, "芙蓉区STORE");
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("store", bh, "status", "1");
        assertEquals("芙蓉区STORE", saved.get("ssjtwz").getAsString());
        assertEquals("task-5", saved.get("taskId").getAsString());
        StoreFacilityTabActivity reopened = survey.reopen(map, 1, StoreFacilityTabActivity.class);
        assertEquals("芙蓉区STORE", FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    @Test
    public void pipelineIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("排水调查", WaterOutTaskObjectActivity.class, R.id.wateroutpipe);
        int before = SERVER.server().store().list("line").size();
        map.jumpLineForm(true, "", "", LINE);
        String bh = survey.added("line", before).get("bh").getAsString();
        map.queryLine(query(bh));
        FacilitySurveyDriver.queried(map, bh);
        map.jumpLineForm(false, "", feature(bh), LINE);
        PipeLineTabActivity form = survey.form(PipeLineTabActivity.class);
        fill(form, "芙蓉区LINE");
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("line", bh, "status", "1");
        assertEquals("芙蓉区LINE", saved.get("ssjtwz").getAsString());
        assertEquals("task-5", saved.get("taskId").getAsString());
        PipeLineTabActivity reopened = survey.reopen(map, 1, PipeLineTabActivity.class);
        assertEquals("芙蓉区LINE", FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    @Test
    public void pumpStationIsDeletedWithAReason() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("排水调查", WaterOutTaskObjectActivity.class, R.id.wateroutpump);
        map.queryPump(query("pu-seed-1"));
        FacilitySurveyDriver.queried(map, "pu-seed-1");
        map.jumpPumpForm(false, "", feature("pu-seed-1"), POINT, 0);
        PumpTabActivity form = survey.form(PumpTabActivity.class);
        assertTrue(FacilitySurveyDriver.button(form, R.id.btn_delete).isShown());
        FacilitySurveyDriver.press(form, R.id.btn_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rv_content);
        reasons.measure(1080, 1920);
        reasons.layout(0, 0, 1080, 1920);
        reasons.getChildAt(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject deleted = survey.stored("pump", "pu-seed-1", "sfsc", "0");
        assertEquals("1", deleted.get("fwscyy").getAsString());
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
