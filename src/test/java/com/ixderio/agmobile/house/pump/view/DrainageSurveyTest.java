/*
 * Drives drainage survey tasks through a FacilitySurveyDriver bound to the class's test server.
 * Most tests reach the task's map screen through the sub-type button for a kind. They then call
 * the map screen's jump and query methods directly, as its web page would. They pass the driver
 * the add call, the query and the open-by-number call, so it can add a record, save it and reopen
 * it from the survey list. Static flags for offline mode and administrator are set inside try
 * blocks and reset in finally so they do not leak into other tests. The last two tests call the
 * pump repository or build the pump form's intent directly.
 */
package com.ixderio.agmobile.house.pump.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.button;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.deleteWithReason;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.idle;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.photos;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.WaterOutTaskObjectActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 排水调查 from the menu: the task's sub-type picker, the map screen's add and open calls, each
 * kind's form, save and the survey list that reopens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrainageSurveyTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * This two-point WKT line is the geometry of every pipeline the tests add or open.
     */
    private static final String LINE = "LINESTRING (113.01 28.19, 113.012 28.191)";

    private FacilitySurveyDriver survey;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new driver, sharing the one class-wide server.
        survey = new FacilitySurveyDriver(SERVER.server());
    }

    private MainMapWebMapActivity map(int button) throws Exception {
        // Goes through the drainage menu item and the named task to WaterOutTaskObjectActivity,
        // pressing the given sub-type button there to reach the map screen.
        return survey.openMap("排水调查", "芙蓉区排水调查任务", WaterOutTaskObjectActivity.class, button);
    }

    /** The page queries the seeded pump station on its map and opens its form. */
    private PumpTabActivity seededPump() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpump);
        map.queryPump(query("pu-seed-1", "layer"));
        queried(map, "pu-seed-1");
        // false opens the existing station, while the add call in the pump test passes true.
        map.jumpPumpForm(false, "", feature("pu-seed-1"), POINT, 0);
        return survey.form(PumpTabActivity.class);
    }

    @Test
    public void sewagePlantIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutfacility);
        // The arguments, in order, are the map, the record kind, the add call, the query, the
        // reopen call for a number, the form class, a task id and name, and a step for extra
        // fields; NOTHING_ELSE adds none.
        survey.surveyPlace(map, "sewage", () -> map.jumpAddNewSewage(true, "", "", "", POINT, 0),
                query(map::querySewage, "layer"), bh -> map.jumpSewageForm("", feature(bh), POINT),
                SewageStationTabActivity.class, "task-5", "芙蓉区SEWAGE", NOTHING_ELSE);
    }

    @Test
    public void pumpStationIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpump);
        // The extra step here sets fwmj to 120 on the pump form before it is saved.
        survey.surveyPlace(map, "pump", () -> map.jumpPumpForm(true, "", "", POINT, 0),
                query(map::queryPump, "layer"), bh -> map.jumpPumpForm(false, "", feature(bh), POINT, 0),
                PumpTabActivity.class, "task-5", "芙蓉区PUMP", form -> FormWidgets.widget((PumpTabActivity) form, "fwmj").setValue("120"));
    }

    @Test
    public void storageIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.storedevice);
        survey.surveyPlace(map, "store", () -> map.jumpAddNewStore(true, "", "", "", POINT, 0),
                query(map::queryStore, "layer"), bh -> map.jumpStoreForm("", feature(bh), POINT),
                StoreFacilityTabActivity.class, "task-5", "芙蓉区STORE", NOTHING_ELSE);
    }

    @Test
    public void pipelineIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpipe);
        survey.surveyPlace(map, "line", () -> map.jumpLineForm(true, "", "", LINE),
                query(map::queryLine, "layer"), bh -> map.jumpLineForm(false, "", feature(bh), LINE),
                PipeLineTabActivity.class, "task-5", "芙蓉区LINE", NOTHING_ELSE);
    }

    @Test
    public void aLineDrawnWhileOfflineLeavesTheMapScreenOpen() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpipe);
        // OFFLINE is static, so finally resets it even when the call throws.
        HouseUrlManager.OFFLINE = true;
        try {
            map.jumpLineForm(true, "", "", LINE);
        } finally {
            HouseUrlManager.OFFLINE = false;
        }
        assertFalse(map.isFinishing());
    }

    @Test
    public void aLineThatNeedsNoSurveyAsksForTheReason() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpipe);
        PipeLineTabActivity form = FacilitySurveyDriver.loaded(survey.openNew(map, "line",
                () -> map.jumpLineForm(true, "", "", LINE), query(map::queryLine, "layer"),
                bh -> map.jumpLineForm(false, "", feature(bh), LINE), PipeLineTabActivity.class));
        pick(form, "现场调查情况", "不需调查");
        // Picking that survey state must make the bxdcyy reason field visible.
        assertTrue(FormWidgets.widget(form, "bxdcyy").isVisible());
    }

    @Test
    public void anAdministratorSeesASurveyedLineWithoutEditButtons() throws Exception {
        MainMapWebMapActivity map = map(R.id.wateroutpipe);
        map.queryLine(query("ln-seed-1", "layer"));
        queried(map, "ln-seed-1");
        // isAdmin is static and reset in finally, and it is set only after the query, so only the
        // form opening runs as administrator.
        UserConstant.isAdmin = true;
        try {
            map.jumpLineForm(false, "", feature("ln-seed-1"), LINE);
            PipeLineTabActivity form = survey.form(PipeLineTabActivity.class);
            // The field is filled from the server after the form opens, so the test polls before
            // asserting.
            Await.until(() -> "芙蓉区排水管线".equals(FormWidgets.widget(form, "ssjtwz").getValue()));
            assertEquals("芙蓉区排水管线", FormWidgets.widget(form, "ssjtwz").getValue());
            assertFalse(button(form, R.id.btn_edit).isShown());
        } finally {
            UserConstant.isAdmin = false;
        }
    }

    @Test
    public void pumpStationIsDeletedWithAReason() throws Exception {
        PumpTabActivity form = seededPump();
        assertTrue(button(form, R.id.btn_delete).isShown());
        press(form, R.id.btn_delete);
        deleteWithReason(null, null);

        // stored waits until the server's pump record pu-seed-1 has sfsc equal to "0" and returns
        // it, and the chosen reason is then read from fwscyy.
        JsonObject deleted = survey.stored("pump", "pu-seed-1", "sfsc", "0");
        assertEquals("1", deleted.get("fwscyy").getAsString());
        // Closing of the form is awaited separately from the store update.
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSeededPumpStationIsSubmittedOnceEveryFieldIsFilled() throws Exception {
        // the seeded station has its number (泵站编号) and its surveyor from the web system
        PumpTabActivity form = seededPump();
        // Waiting for bzbh ensures the seeded values have loaded before the loop overwrites
        // fields.
        Await.until(() -> "PSBZ-001".equals(FormWidgets.widget(form, "bzbh").getValue()));
        for (String[] v : new String[][]{{"bzmc", "芙蓉区雨水一泵站"}, {"zfzgbm", "芙蓉区住建局"}, {"ywgldw", "芙蓉排水"},
                {"jcsj", "2010"}, {"jgxs", "1"}, {"wgjc", "1"}, {"sfymxcj", "1"}, {"gjgcf", "1"}, {"cqzbczddzzhyh", "1"},
                {"sfczdzckq", "1"}, {"jzwzdmj", "300"}, {"jzwzgd", "12"}, {"sjsynx", "1"}, {"jgsjaqdj", "1"}, {"jzwkzsfyd", "1"},
                {"sfcydzdld", "1"}, {"sfczbldz", "1"}, {"jzwkzsflb", "1"}, {"sfcyqbscz", "1"}, {"sjfzwfcm", "1"}, {"sjfz", "0.5"},
                {"sjxzwfcm", "1"}, {"sjxz", "0.3"}, {"wsclcfhbz", "50"}, {"jscfhbz", "100"}, {"zdll", "2"}, {"bzzjgl", "300"},
                {"xscrl", "500"}, {"zjts", "3"}, {"fwmj", "4"}, {"plbzdyjyqd", "1.5"}, {"bzxz", "1"}, {"gdfh", "1"}, {"byfdj", "1"}}) {
            FormWidgets.widget(form, v[0]).setValue(v[1]);
            // idle runs pending work after every value, so each change is handled before the next
            // one is set.
            idle();
        }
        // Two photos go into fileList before the submit.
        FormWidgets.widget(form, "fileList").setValue(photos(2));
        press(form, R.id.btn_submit);

        // The submit is confirmed when the server record reaches status "2" and carries the
        // entered name.
        JsonObject submitted = survey.stored("pump", "pu-seed-1", "status", "2");
        assertEquals("芙蓉区雨水一泵站", submitted.get("bzmc").getAsString());
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void anAttachmentBesideThePhotosIsSentOnce() throws Exception {
        // Only the driver's login is used here; no screen is opened.
        survey.login.logInToMenu("surveyor", "Survey@2024");
        Map<String, List<? extends FileBean>> files = new HashMap<>();
        files.put("fileList", photos(1));
        ArrayList<FileBean> attachment = photos(1);
        attachment.get(0).setName("plan.jpg");
        files.put("attachFile", attachment);
        // The submit gets an empty field map and both file lists, and Await.first takes the
        // result, whose data is the new record's bh.
        ApiResult<String> saved = Await.first(new PumpRepository().submitPump(new HashMap<>(), files, false, 2));

        JsonArray sent = SERVER.server().store().get("pump", "bh", saved.getData()).getAsJsonArray("fileList");
        // One photo plus one attachment make two entries, so the attachment is neither lost nor
        // sent twice.
        assertEquals(2, sent.size());
    }

    @Test
    public void aPumpStationWhoseDetailHasOnlyItsHistoryShowsTheHistory() throws Exception {
        // The detail carries only its his part, and the form is expected to show those values.
        PumpInfoDetailBean his = new PumpInfoDetailBean();
        his.setBzbh("PSBZ-001");
        his.setBzmc("芙蓉区雨水一泵站");
        PumpInfoBean detail = new PumpInfoBean();
        detail.setHis(his);
        // The intent is built for pu-seed-1 with 3 as its last argument, and the prepared detail
        // goes along as an extra.
        Intent open = PumpTabActivity.getIntent(RuntimeEnvironment.getApplication(), "pu-seed-1", 3);
        open.putExtra(PumpTabActivity.EXTRA_APPEAR_DETAIL, detail);

        PumpTabActivity form = FacilitySurveyDriver.loaded(Robolectric.buildActivity(PumpTabActivity.class, open).setup().get());

        Await.until(() -> "芙蓉区雨水一泵站".equals(FormWidgets.widget(form, "bzmc").getValue()));
        assertEquals("PSBZ-001", FormWidgets.widget(form, "bzbh").getValue());
        assertTrue(button(form, R.id.btn_edit).isShown());
    }
}
