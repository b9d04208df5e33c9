package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.query;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 城市照明调查 from the menu: a lighting task's sub-type picker opens the map for functional and
 * scenery lighting; each is added on the map, named and saved on its survey screen, and reopened
 * from the task's survey list with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class UbanLightingTaskObjectActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private GasLightGardenSurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new GasLightGardenSurveyDriver(SERVER.server());
    }

    @Test
    public void functionalLightingIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城市照明调查", UbanLightingTaskObjectActivity.class, R.id.facilitytask,
                (map, bh) -> map.jumpAddFunction(true, "", "", "", POINT, 0), "funcation",
                (map, bh) -> map.queryFunction(query(bh)),
                (map, bh) -> map.jumpFunctionForm("", feature(bh), POINT),
                FunctionLightingTabActivity.class, "功能照明名称", "funcationmc", "韶山路路灯", NOTHING_ELSE);
    }

    @Test
    public void sceneryLightingIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("城市照明调查", UbanLightingTaskObjectActivity.class, R.id.pipetask,
                (map, bh) -> map.jumpAddScenery(true, "", "", "", POINT, 0), "landscape",
                (map, bh) -> map.queryScenery(query(bh)),
                (map, bh) -> map.jumpSceneryForm("", feature(bh), POINT),
                SceneryLightingTabActivity.class, "景观照明名称", "landscapemc", "橘子洲灯光", NOTHING_ELSE);
    }
}
