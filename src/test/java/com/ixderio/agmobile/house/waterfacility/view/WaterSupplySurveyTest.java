package com.ixderio.agmobile.house.waterfacility.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 供水调查 from the menu: the task's sub-type picker, the map screen's add and open calls, each
 * kind's form, save and the survey list that reopens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterSupplySurveyTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private static final String POINT = "POINT (113.01 28.19)";
    private static final String LINE = "LINESTRING (113.01 28.19, 113.012 28.191)";

    @Test
    public void waterFacilityIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("供水调查", WaterTaskObjectChangeActivity.class, R.id.waterfacility);
        int before = SERVER.server().store().list("waterFacility").size();

        map.jumpAddNewWaterStation(true, "", "", "", POINT, 0);
        String bh = survey.added("waterFacility", before).get("bh").getAsString();
        map.queryWaterFacility("[{\"bh\":\"" + bh + "\",\"layerName\":\"waterfacility\"}]");
        FacilitySurveyDriver.queried(map, bh);
        map.jumpStationForm("", "{\"bh\":\"" + bh + "\"}", POINT);
        WatFacTableActivity form = survey.form(WatFacTableActivity.class);
        FormWidgets.widget(form, "ssmc").setValue("雨花水厂");
        FacilitySurveyDriver.region(form, "xzqdm", "town");
        FormWidgets.widget(form, "fileList").setValue(FacilitySurveyDriver.photos(2));
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("waterFacility", bh, "status", "1");
        assertEquals("雨花水厂", saved.get("ssmc").getAsString());
        assertEquals("task-4", saved.get("taskId").getAsString());
        assertEquals(2, saved.getAsJsonArray("fileList").size());

        WatFacTableActivity reopened = survey.reopen(map, 1, WatFacTableActivity.class);
        assertEquals("雨花水厂", FormWidgets.widget(reopened, "ssmc").getValue());
    }

    @Test
    public void waterPipeIsAddedSavedAndReopenedWithItsValues() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("供水调查", WaterTaskObjectChangeActivity.class, R.id.waterpipe);
        int before = SERVER.server().store().list("waterPipe").size();

        map.jumpAddNewWaterPipe(true, "", "", LINE);
        String bh = survey.added("waterPipe", before).get("bh").getAsString();
        map.queryWaterPipe("[{\"bh\":\"" + bh + "\",\"layerName\":\"waterpipe\"}]");
        FacilitySurveyDriver.queried(map, bh);
        map.jumpWaterPipeForm(LINE, "{\"bh\":\"" + bh + "\"}", "task-4");
        WatPipeTableActivity form = survey.form(WatPipeTableActivity.class);
        FormWidgets.widget(form, "gxbh").setValue("GS-001");
        FormWidgets.widget(form, "photosfile").setValue(FacilitySurveyDriver.photos(2));
        FacilitySurveyDriver.press(form, R.id.btn_save);

        JsonObject saved = survey.stored("waterPipe", bh, "status", "1");
        assertEquals("GS-001", saved.get("gxbh").getAsString());
        assertEquals(LINE, saved.get("coor").getAsString());

        WatPipeTableActivity reopened = survey.reopen(map, 1, WatPipeTableActivity.class);
        assertEquals("GS-001", FormWidgets.widget(reopened, "gxbh").getValue());
    }

    @Test
    public void submitStopsAtAnEmptyRequiredFieldAndSaysWhich() throws Exception {
        FacilitySurveyDriver survey = new FacilitySurveyDriver(SERVER.server().store());
        MainMapWebMapActivity map = survey.openMap("供水调查", WaterTaskObjectChangeActivity.class, R.id.waterfacility);
        map.queryWaterFacility("[{\"bh\":\"wf-seed-1\",\"layerName\":\"waterfacility\"}]");
        FacilitySurveyDriver.queried(map, "wf-seed-1");
        map.jumpStationForm("", "{\"bh\":\"wf-seed-1\"}", POINT);
        WatFacTableActivity form = survey.form(WatFacTableActivity.class);
        FormWidgets.widget(form, "sslb").setValue("");

        ShadowToast.reset();
        FacilitySurveyDriver.press(form, R.id.btn_submit);

        assertEquals("设施类别不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("0", SERVER.server().store().get("waterFacility", "bh", "wf-seed-1").get("status").getAsString());
    }
}
