package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.awaitField;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.awaitResults;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.deleteWithReason;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.next;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.open;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.surveyList;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.tab;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.type;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 城镇燃气调查 from the menu: a gas task's sub-type picker opens the map for each of the five gas
 * facilities; each is added on the map, named and saved on its survey screen, and reopened from
 * the task's survey list with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GassTaskObjectActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private GasLightGardenSurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new GasLightGardenSurveyDriver(SERVER.server());
    }

    @Test
    public void gateStationIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城镇燃气调查", GassTaskObjectActivity.class, R.id.gate_station,
                (map, bh) -> map.jumpAddNewStation(true, "", "", "", POINT, 0), "station",
                (map, bh) -> map.queryGasStation(query(bh)),
                (map, bh) -> map.jumpNatureGasForm("", feature(bh), POINT),
                GasStationTabActivity.class, "天然气门站名称", "stationmc", "东郊门站", NOTHING_ELSE);
    }

    @Test
    public void storageAndDistributionStationIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城镇燃气调查", GassTaskObjectActivity.class, R.id.holder_station,
                (map, bh) -> map.jumpAddNewDistribution(true, "", "", "", POINT, 0), "distribution",
                (map, bh) -> map.queryGasHolder(query(bh)),
                (map, bh) -> map.jumpGasHolderForm("", feature(bh), POINT),
                GasHolderTabActivity.class, "天然气储配站名称", "distributionmc", "雨花储配站", NOTHING_ELSE);
    }

    @Test
    public void lpGasStationIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城镇燃气调查", GassTaskObjectActivity.class, R.id.lp_gas,
                (map, bh) -> map.jumpAddNewLpg(true, "", "", "", POINT, 0), "lpg",
                (map, bh) -> map.queryLpGas(query(bh)),
                (map, bh) -> map.jumpLpGasForm("", feature(bh), POINT),
                LpGasTabActivity.class, "液化石油气储配站名称", "lpgmc", "东塘液化气站", NOTHING_ELSE);
    }

    @Test
    public void gasFillingStationIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城镇燃气调查", GassTaskObjectActivity.class, R.id.lpg_station,
                (map, bh) -> map.jumpAddNewFilling(true, "", "", "", POINT, 0), "filling",
                (map, bh) -> map.queryFilling(query(bh)),
                (map, bh) -> map.jumpFillingForm("", feature(bh), POINT),
                GasLpgTabActivity.class, "天然气加气站名称", "fillingmc", "万家丽加气站",
                form -> pick(form, "供气形式", "地上集成撬"));
    }

    @Test
    public void highPressurePipelineIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城镇燃气调查", GassTaskObjectActivity.class, R.id.gas_pipe,
                (map, bh) -> map.jumpHighForm(true, "", "LINESTRING (113.01 28.19, 113.015 28.195)", ""), "high",
                (map, bh) -> map.queryGasLine(query(bh)),
                (map, bh) -> map.jumpHighForm(false, feature(bh), "LINESTRING (113.01 28.19, 113.015 28.195)", ""),
                GassPipeTabActivity.class, "燃气管道名称", "highmc", "人民路高压管",
                form -> type(form, "设施位置(所在位置区域名称、与相邻村镇或道路的方位关系)", "人民路东段"));
    }

    @Test
    public void aSurveyedGateStationIsDeletedWithItsReason() throws Exception {
        MainMapWebMapActivity map = driver.openMap("城镇燃气调查", GassTaskObjectActivity.class, R.id.gate_station);
        MyTaskCompleteStatusListActivity list = surveyList(map);
        // the seed's gate station of the task, surveyed (已调查)
        GasStationTabActivity form = open(list, tab(list, 2), "芙蓉门站", GasStationTabActivity.class);
        awaitField(form, "天然气门站名称");
        tap(form, R.id.btn_edit);
        tap(form, R.id.btn_delete);

        assertEquals("删除成功", deleteWithReason("设施不存在"));
        JsonObject deleted = SERVER.server().store().get("station", "bh", "station-seed-1");
        assertEquals("0", deleted.get("sfsc").getAsString());
        assertEquals("2", deleted.get("trqmzcsyy").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aGateStationIsMovedOnTheEditMap() throws Exception {
        MainMapWebMapActivity map = driver.openMap("城镇燃气调查", GassTaskObjectActivity.class, R.id.gate_station);
        map.jumpStationEdit(POINT, "{\"bh\":\"station-seed-1\",\"status\":2}");
        MapWebEditActivity edit = next(map, MapWebEditActivity.class);

        ShadowToast.reset();
        edit.finishStationEdit("POINT (113.012 28.191)", "", 0);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("POINT (113.012 28.191)", SERVER.server().store().get("station", "bh", "station-seed-1").get("coor").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savingAGateStationWithoutSitePhotosStopsOnThePhotoPage() throws Exception {
        MainMapWebMapActivity map = driver.openMap("城镇燃气调查", GassTaskObjectActivity.class, R.id.gate_station);
        String bh = driver.add(() -> map.jumpAddNewStation(true, "", "", "", POINT, 0), "station");
        map.queryGasStation(query(bh));
        awaitResults(map);
        map.jumpNatureGasForm("", feature(bh), POINT);
        GasStationTabActivity form = next(map, GasStationTabActivity.class);
        awaitField(form, "天然气门站名称");
        type(form, "天然气门站名称", "东郊门站");

        tap(form, R.id.btn_save);
        shadowOf(Looper.getMainLooper()).idle();
        // the site photos are on the second page (现场普查), which the form turns to
        assertEquals(1, ((ViewPager) form.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(form.isFinishing());
        assertNull(SERVER.server().store().get("station", "bh", bh).get("stationmc"));
    }
}
