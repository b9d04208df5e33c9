package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.deleteWithReason;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

import standin.server.Store;

/**
 * 地下设施调查 from the menu: the task's picker opens the map screen for one kind; the page adds a
 * facility there, queries it and opens its tab screen; the surveyor saves it, finds it on the
 * task's survey list and reopens it with its values.
 */
@RunWith(RobolectricTestRunner.class)
public class UndergroundTaskObjectActivityTest {

    /**
     * The server is shared by the whole class, so seeded records and records saved by earlier
     * tests are visible to later ones.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    /**
     * Gives each test a new empty folder, passed to survey as temp.getRoot().
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private static final String TASK = "芙蓉区地下设施调查任务";
    private static final String TASK_ID = "task-10";
    /** A shape in 文艺路街道 (芙蓉区), where the server places the new record. */
    private static final String WKT = "POLYGON ((112.985 28.185, 112.986 28.185, 112.986 28.186, 112.985 28.185))";

    /**
     * A new driver is built before each test.
     */
    private FacilitySurveyDriver d;

    @Before
    public void setUp() throws Exception {
        d = new FacilitySurveyDriver(SERVER.server());
    }

    /**
     * Goes from the 地下设施调查 menu entry to this task on the UndergroundTaskObjectActivity picker and
     * taps the given tile.
     */
    private MainMapWebMapActivity map(int tile) throws Exception {
        return d.openMap("地下设施调查", TASK, UndergroundTaskObjectActivity.class, tile);
    }

    @Test
    public void pedestrianTunnelIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.manfacility);
        // For this kind, the add call takes no zero argument, and the form call's first argument
        // is false.
        d.survey(map, "man", TASK_ID, () -> map.jumpAddNewMan(true, "", "", WKT), query(map::queryMan, "s_man"),
                bh -> map.jumpManForm(false, "", feature(bh), WKT), ManTabActivity.class,
                1, temp.getRoot(), "设施名称", "manmc", "五一路地下人行通道", NOTHING_ELSE);
    }

    @Test
    public void aPedestrianTunnelDrawnWhileOfflineLeavesTheMapScreenOpen() throws Exception {
        MainMapWebMapActivity map = map(R.id.manfacility);
        // OFFLINE is static, so the finally block is needed: without it, a throw from the call
        // would leave every later test in offline mode.
        HouseUrlManager.OFFLINE = true;
        try {
            map.jumpAddNewMan(true, "", "", WKT);
        } finally {
            HouseUrlManager.OFFLINE = false;
        }
        // The only check is that the map screen is still open after the call.
        assertFalse(map.isFinishing());
    }

    @Test
    public void aPedestrianTunnelAddedThroughItsFormCallWhileOfflineLeavesTheMapScreenOpen() throws Exception {
        MainMapWebMapActivity map = map(R.id.manfacility);
        HouseUrlManager.OFFLINE = true;
        try {
            // Same as the previous test, but it calls the form method with true instead of the add
            // method.
            map.jumpManForm(true, "", "", WKT);
        } finally {
            HouseUrlManager.OFFLINE = false;
        }
        assertFalse(map.isFinishing());
    }

    @Test
    public void roadTunnelIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.unroadfacility);
        d.survey(map, "uroad", TASK_ID, () -> map.jumpAddNewUroad(true, "", WKT, ""), query(map::queryUroad, "s_uroad"),
                bh -> map.jumpUroadForm("", feature(bh), WKT), UroadTabActivity.class,
                1, temp.getRoot(), "道路名称", "uroadmc", "解放西路下穿隧道", NOTHING_ELSE);
    }

    @Test
    public void railTunnelIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.trackfacility);
        d.survey(map, "track", TASK_ID, () -> map.jumpAddNewTrack(true, "", WKT, ""), query(map::queryTrack, "s_track"),
                bh -> map.jumpTrackForm("", feature(bh), WKT), TrackTabActivity.class,
                1, temp.getRoot(), "设施名称", "trackmc", "地铁1号线五一广场段", NOTHING_ELSE);
    }

    @Test
    public void civilDefenceIsAddedSavedListedReopenedAndDeletedWithItsReason() throws Exception {
        MainMapWebMapActivity map = map(R.id.defencefacility);
        DefenceTabActivity reopened = d.survey(map, "defence", TASK_ID,
                () -> map.jumpAddNewDefence(true, "", "", "", WKT, 0), query(map::queryDefence, "s_defence"),
                bh -> map.jumpDefenceForm("", feature(bh), WKT), DefenceTabActivity.class,
                1, temp.getRoot(), "设施名称", "defencemc", "五一路人防工程", NOTHING_ELSE);
        // The reopened screen's bh comes from the intent that opened it, so the delete is checked
        // against the same record.
        String bh = reopened.getIntent().getStringExtra(DefenceTabActivity.EXTRA_APPEAR_DETAIL_ID);

        // The delete button is pressed after edit.
        press(reopened, R.id.btn_edit);
        press(reopened, R.id.btn_delete);
        // the first reason of the 设施删除原因 dictionary (without one, the dialog gives its own)
        deleteWithReason(null, "已拆除");
        // The delete is finished once the server sets sfsc to "0", and a reason is then stored
        // under wsclcscyy.
        Await.until(() -> "0".equals(Store.str(SERVER.server().store().get("defence", "bh", bh), "sfsc")));
        assertNotNull(Store.str(SERVER.server().store().get("defence", "bh", bh), "wsclcscyy"));

        // The seeded 芙蓉区人防工程一号 must still be listed, while the deleted one must be gone.
        List<List<String>> rows = FacilitySurveyDriver.rows(d.surveyList(map, 1), 1);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("芙蓉区人防工程一号")));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.contains("五一路人防工程")));
    }

    @Test
    public void pedestrianTunnelShowsItsAfternoonSurveyTimeOnTheTwentyFourHourClock() throws Exception {
        // SimpleDateFormat parses in the default time zone, and the form is expected to format in
        // that same zone, so the text read back matches the text parsed here.
        long afternoon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-11-18 14:30:00").getTime();
        JsonObject surveyed = new JsonObject();
        // The survey time is stored as milliseconds in a string.
        surveyed.addProperty("dcsj", String.valueOf(afternoon));
        SERVER.server().store().update("man", "bh", "man-1", surveyed);
        MainMapWebMapActivity map = map(R.id.manfacility);
        // The page is queried first, so the following form call has a feature to open.
        map.queryMan(query("man-1", "s_man"));
        queried(map, "man-1");
        map.jumpManForm(false, "", feature("man-1"), WKT);
        ManTabActivity form = d.form(ManTabActivity.class);

        Await.until(() -> "五一广场地下人行通道".equals(FormWidgets.widget(form, "manmc").getValue()));
        // The hour must read 14, not 02, so a 12-hour pattern would fail this check.
        assertEquals("2026-11-18 14:30:00", FormWidgets.widget(form, "dcsj").getValue());
    }

    @Test
    public void railTunnelShowsItsAfternoonSurveyTimeOnTheTwentyFourHourClock() throws Exception {
        long afternoon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-11-18 14:30:00").getTime();
        JsonObject surveyed = new JsonObject();
        surveyed.addProperty("dcsj", String.valueOf(afternoon));
        SERVER.server().store().update("track", "bh", "track-1", surveyed);
        MainMapWebMapActivity map = map(R.id.trackfacility);
        map.queryTrack(query("track-1", "s_track"));
        queried(map, "track-1");
        map.jumpTrackForm("", feature("track-1"), WKT);
        TrackTabActivity form = d.form(TrackTabActivity.class);

        Await.until(() -> "地铁2号线芙蓉广场段".equals(FormWidgets.widget(form, "trackmc").getValue()));
        assertEquals("2026-11-18 14:30:00", FormWidgets.widget(form, "dcsj").getValue());
    }

    @Test
    public void pedestrianTunnelAsksForTheReasonOnceNoInvestigationIsChosen() throws Exception {
        MainMapWebMapActivity map = map(R.id.manfacility);
        ManTabActivity form = FacilitySurveyDriver.loaded(d.openNew(map, "man", () -> map.jumpAddNewMan(true, "", "", WKT),
                query(map::queryMan, "s_man"), bh -> map.jumpManForm(false, "", feature(bh), WKT), ManTabActivity.class));
        // The reason widget is hidden before anything is picked.
        assertFalse(FormWidgets.widget(form, "bxdcyy").isVisible());

        pick(form, "现场调查情况", "不需调查");
        // Lets queued work run before the visibility is read.
        FacilitySurveyDriver.idle();
        assertTrue(FormWidgets.widget(form, "bxdcyy").isVisible());
    }

    @Test
    public void districtUserOpensAPedestrianTunnelForViewingOnly() throws Exception {
        // The district login replaces the driver's surveyor session.
        d.login.logInToMenu("district", "District@2024");
        // The form is started directly from its intent with the value 3, without the map page.
        ManTabActivity form = Robolectric.buildActivity(ManTabActivity.class,
                ManTabActivity.getIntent(d.login.app, "man-1", 3)).setup().get();
        Await.until(() -> "五一广场地下人行通道".equals(FormWidgets.widget(form, "manmc").getValue()));
        // The whole button container is gone, so no edit or save is offered.
        assertEquals(View.GONE, FacilitySurveyDriver.button(form, R.id.btn_container).getVisibility());
    }

    @Test
    public void districtUserOpensARoadTunnelForViewingOnly() throws Exception {
        d.login.logInToMenu("district", "District@2024");
        // Same check for the seeded uroad-1 road tunnel.
        UroadTabActivity form = Robolectric.buildActivity(UroadTabActivity.class,
                UroadTabActivity.getIntent(d.login.app, "uroad-1", 3)).setup().get();
        Await.until(() -> "营盘路湘江隧道".equals(FormWidgets.widget(form, "uroadmc").getValue()));
        assertEquals(View.GONE, FacilitySurveyDriver.button(form, R.id.btn_container).getVisibility());
    }
}
