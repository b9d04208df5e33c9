/*
 * Runs the gas task's map through FacilitySurveyDriver, one picker button per gas facility type,
 * and adds checks of single behaviours. These cover the pipeline's pressure and depth validation,
 * loading a seeded filling station that carries an extra field, deleting a seeded gate station
 * with a reason, moving one on the edit map, and a save that stops for missing photos. Seeded
 * records (the -seed-1 numbers) and test-added ones are read back from the class-wide server store
 * to check what was written. Two private helpers reach into form views: one reads a field's error
 * mark, the other taps an option laid out inline.
 */
package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.awaitField;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.deleteWithReason;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.toast;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * 城镇燃气调查 from the menu: a gas task's sub-type picker opens the map for each of the five gas
 * facilities; each is added on the map, named and saved on its survey screen, and reopened from
 * the task's survey list with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GassTaskObjectActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    /**
     * A two-point WKT line for the pipeline forms, which take a line where the other facilities
     * take POINT.
     */
    private static final String LINE = "LINESTRING (113.01 28.19, 113.015 28.195)";
    private FacilitySurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new FacilitySurveyDriver(SERVER.server());
    }

    private MainMapWebMapActivity map(int button) throws Exception {
        // Opens the map through GassTaskObjectActivity's picker for the gas menu entry and task,
        // pressing one facility button.
        return driver.openMap("城镇燃气调查", "芙蓉区燃气调查任务", GassTaskObjectActivity.class, button);
    }

    @Test
    public void gateStationIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.gate_station);
        // Each facility test passes its collection, add call, survey query, form opener, form
        // class, then the name field's title, key and value. NOTHING_ELSE stands where other tests
        // pass a form step.
        driver.addSaveReopen(map, "station", () -> map.jumpAddNewStation(true, "", "", "", POINT, 0),
                query(map::queryGasStation, "s_survey"), bh -> map.jumpNatureGasForm("", feature(bh, ""), POINT),
                GasStationTabActivity.class, "天然气门站名称", "stationmc", "东郊门站", NOTHING_ELSE);
    }

    @Test
    public void storageAndDistributionStationIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.holder_station);
        driver.addSaveReopen(map, "distribution", () -> map.jumpAddNewDistribution(true, "", "", "", POINT, 0),
                query(map::queryGasHolder, "s_survey"), bh -> map.jumpGasHolderForm("", feature(bh, ""), POINT),
                GasHolderTabActivity.class, "天然气储配站名称", "distributionmc", "雨花储配站", NOTHING_ELSE);
    }

    @Test
    public void lpGasStationIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.lp_gas);
        driver.addSaveReopen(map, "lpg", () -> map.jumpAddNewLpg(true, "", "", "", POINT, 0),
                query(map::queryLpGas, "s_survey"), bh -> map.jumpLpGasForm("", feature(bh, ""), POINT),
                LpGasTabActivity.class, "液化石油气储配站名称", "lpgmc", "东塘液化气站", NOTHING_ELSE);
    }

    @Test
    public void gasFillingStationIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.lpg_station);
        driver.addSaveReopen(map, "filling", () -> map.jumpAddNewFilling(true, "", "", "", POINT, 0),
                query(map::queryFilling, "s_survey"), bh -> map.jumpFillingForm("", feature(bh, ""), POINT),
                GasLpgTabActivity.class, "天然气加气站名称", "fillingmc", "万家丽加气站",
                form -> pick(form, "供气形式", "地上集成撬"));
    }

    @Test
    public void highPressurePipelineIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.gas_pipe);
        // The pipeline is added and reopened through the same jumpHighForm call: true with an
        // empty feature for a new line, false with the feature of number bh to reopen it.
        driver.addSaveReopen(map, "high", () -> map.jumpHighForm(true, "", LINE, ""),
                query(map::queryGasLine, "s_survey"), bh -> map.jumpHighForm(false, feature(bh, ""), LINE, ""),
                GassPipeTabActivity.class, "燃气管道名称", "highmc", "人民路高压管",
                form -> type(form, "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)", "人民路东段"));
    }

    @Test
    public void aHighPressurePipelineTakesTheLowestDesignPressureAndAClearedDepth() throws Exception {
        MainMapWebMapActivity map = map(R.id.gas_pipe);
        // Adds, queries and reopens by hand, so the form is checked without ever being saved.
        String bh = driver.addNew("high", () -> map.jumpHighForm(true, "", LINE, ""));
        map.queryGasLine(query(bh, "s_survey"));
        queried(map, bh);
        map.jumpHighForm(false, feature(bh, ""), LINE, "");
        GassPipeTabActivity form = driver.form(GassPipeTabActivity.class);
        // The pressure class is chosen first because the pressure and depth checks below are
        // judged against its range.
        tick(form, "气压类别", "高压(次高压)");

        // 0.4 is the lowest design pressure of the class
        type(form, "设计压力(MPa)", "0.4");
        // An empty tag means the value was accepted.
        assertEquals("", errorTag(form, "sjyl"));
        // a depth out of the class's range is marked, and the mark goes when the depth is taken back
        type(form, "起点埋深(m)", "25");
        assertEquals("请输入正确的数字，0<起点埋深(m)<20，保留2位小数", errorTag(form, "qdms"));
        type(form, "起点埋深(m)", "");
        assertEquals("", errorTag(form, "qdms"));
    }

    @Test
    public void aGasFillingStationWithAHandOverTimeOpensWithAllItsData() throws Exception {
        MainMapWebMapActivity map = map(R.id.lpg_station);
        // the seed's surveyed station, handed over (接待时间) by the web system; its form has no such field
        JsonObject handedOver = new JsonObject();
        handedOver.addProperty("jhsj", "1793466000000");
        SERVER.server().store().update("filling", "bh", "filling-seed-1", handedOver);
        // Cleared so the null check below sees only toasts raised while this form opens.
        ShadowToast.reset();
        // Opens the seeded 芙蓉加气站 from the task's survey list.
        GasLpgTabActivity form = driver.open(driver.surveyList(map, 2), 2, "芙蓉加气站", GasLpgTabActivity.class);
        awaitField(form, "天然气加气站名称");
        // The test waits until the region code xzqdm reads 430102 before asserting it.
        Await.until(() -> "430102".equals(FormWidgets.widget(form, "xzqdm").getValue()));
        assertEquals("430102", FormWidgets.widget(form, "xzqdm").getValue());
        // No toast at all means the form opened without an error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSurveyedGateStationIsDeletedWithItsReason() throws Exception {
        MainMapWebMapActivity map = map(R.id.gate_station);
        // the seed's gate station of the task, surveyed (已调查)
        GasStationTabActivity form = driver.open(driver.surveyList(map, 2), 2, "芙蓉门站", GasStationTabActivity.class);
        awaitField(form, "天然气门站名称");
        // The delete button is pressed only after switching the form to edit mode.
        press(form, R.id.btn_edit);
        press(form, R.id.btn_delete);

        // Gives 设施不存在 as the reason and null as the second argument.
        deleteWithReason("设施不存在", null);
        assertEquals("删除成功", toast());
        // The record is still in the store after deletion; the checks read its sfsc flag and its
        // reason field trqmzcsyy.
        JsonObject deleted = SERVER.server().store().get("station", "bh", "station-seed-1");
        assertEquals("0", deleted.get("sfsc").getAsString());
        assertEquals("2", deleted.get("trqmzcsyy").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aGateStationIsMovedOnTheEditMap() throws Exception {
        MainMapWebMapActivity map = map(R.id.gate_station);
        // The feature is given as JSON text with its number bh and a status.
        map.jumpStationEdit(POINT, "{\"bh\":\"station-seed-1\",\"status\":2}");
        MapWebEditActivity edit = driver.screen(MapWebEditActivity.class);

        ShadowToast.reset();
        // The new point must then be stored verbatim as the record's coor.
        edit.finishStationEdit("POINT (113.012 28.191)", "", 0);
        assertEquals("编辑成功", toast());
        assertEquals("POINT (113.012 28.191)", SERVER.server().store().get("station", "bh", "station-seed-1").get("coor").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savingAGateStationWithoutSitePhotosStopsOnThePhotoPage() throws Exception {
        MainMapWebMapActivity map = map(R.id.gate_station);
        String bh = driver.addNew("station", () -> map.jumpAddNewStation(true, "", "", "", POINT, 0));
        map.queryGasStation(query(bh, "s_survey"));
        queried(map, bh);
        map.jumpNatureGasForm("", feature(bh, ""), POINT);
        // A freshly added station with only its name typed, so its site photos are absent.
        GasStationTabActivity form = driver.screen(GasStationTabActivity.class);
        awaitField(form, "天然气门站名称");
        type(form, "天然气门站名称", "东郊门站");

        press(form, R.id.btn_save);
        // the site photos are on the second page (现场普查), which the form turns to
        assertEquals(1, ((ViewPager) form.findViewById(R.id.view_pager)).getCurrentItem());
        // The save stops short: the form stays open and the stored record still has no stationmc.
        assertFalse(form.isFinishing());
        assertNull(SERVER.server().store().get("station", "bh", bh).get("stationmc"));
    }

    /** The error mark that the pipeline's technical page puts on the field (what blocks its submission). */
    private static String errorTag(GassPipeTabActivity form, String code) {
        // Reads the tag text of the field's TagAGEditText; the tests expect "" when the value is
        // accepted.
        return ((TagAGEditText) FormWidgets.widget(form, code).getView()).getTvTag();
    }

    /** Taps the label among the options of the field with that title, whose options lie in the form itself (no popup). */
    private static void tick(Activity form, String title, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the title, ignoring case, so
        // several views may come back and each is tried.
        form.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View name : found) {
            View field = name;
            // Climbs the parents to the enclosing AGMultiCheck; a match outside one reaches a
            // parent that is not a View, becomes null and is skipped.
            while (field != null && !(field instanceof AGMultiCheck)) {
                field = field.getParent() instanceof View ? (View) field.getParent() : null;
            }
            if (field == null) {
                continue;
            }
            // Measures and lays out the field at a fixed 1080-pixel width, up to 1920 tall, before
            // the options are searched and clicked.
            field.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            field.layout(0, 0, 1080, field.getMeasuredHeight());
            ArrayList<View> options = new ArrayList<>();
            field.findViewsWithText(options, label, View.FIND_VIEWS_WITH_TEXT);
            for (View option : options) {
                // The search also matches by containment, so only an option whose whole text
                // equals the label is clicked; looking for 高压 would not click 高压(次高压).
                if (option instanceof TextView && label.equals(((TextView) option).getText().toString())) {
                    option.performClick();
                    return;
                }
            }
        }
        // Reached when no field under any matching title holds that option.
        throw new AssertionError("no option " + label + " in " + title);
    }
}
