package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.GasLightGardenSurveyDriver.type;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 园林绿化调查 from the menu: a garden task's sub-type picker opens the map for garden green and
 * old trees; each is added on the map, named and saved on its survey screen, and reopened from
 * the task's survey list with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GardenTaskObjectActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private GasLightGardenSurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new GasLightGardenSurveyDriver(SERVER.server());
    }

    @Test
    public void gardenGreenIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("园林绿化调查", GardenTaskObjectActivity.class, R.id.garden,
                (map, bh) -> map.jumpAddGarden(true, "", "", "", POINT, 0), "gardens",
                (map, bh) -> map.queryGardenGreen(query(bh)),
                (map, bh) -> map.jumpGardenGreenForm("", feature(bh), POINT),
                GardenGreenTabActivity.class, "园林绿化名称", "gardensmc", "烈士公园",
                form -> type(form, "古树名木名称", "烈士公园古樟"));
    }

    @Test
    public void oldTreeIsAddedSavedAndReopened() throws Exception {
        driver.addSaveReopen("园林绿化调查", GardenTaskObjectActivity.class, R.id.oldtree,
                (map, bh) -> map.jumpAddOldTree(true, "", "", "", POINT, 0), "oldTrees",
                (map, bh) -> map.queryOldTree(query(bh)),
                (map, bh) -> map.jumpOldTreeForm("", feature(bh), POINT),
                OldTreeTabActivity.class, "古树名木名称", "gsmc", "岳麓古枫", NOTHING_ELSE);
    }
}
