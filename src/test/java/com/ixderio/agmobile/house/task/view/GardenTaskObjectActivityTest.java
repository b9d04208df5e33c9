/*
 * Drives the garden task's map through the shared FacilitySurveyDriver. Each test opens the map
 * with one sub-type button. It then either runs the driver's add-save-reopen cycle for a facility
 * or stops partway to check one form rule or one value sent back to the map. A JUnit class rule
 * supplies the server, so one instance serves every test of the class.
 */
package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.awaitField;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pageCall;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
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

    /**
     * Static and a class rule, so the same server is built once and used by all tests below.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private FacilitySurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test, bound to the shared server.
        driver = new FacilitySurveyDriver(SERVER.server());
    }

    /**
     * Opens the map through GardenTaskObjectActivity's sub-type picker for the garden menu entry
     * and task, pressing the given button (R.id.garden or R.id.oldtree).
     */
    private MainMapWebMapActivity map(int button) throws Exception {
        return driver.openMap("园林绿化调查", "芙蓉区园林绿化调查任务", GardenTaskObjectActivity.class, button);
    }

    @Test
    public void gardenGreenIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.garden);
        // The lambda given a number bh reopens that feature's form. The last argument is a step
        // run on the form, which here also fills the 古树名木名称 field.
        driver.addSaveReopen(map, "gardens", () -> map.jumpAddGarden(true, "", "", "", POINT, 0),
                query(map::queryGardenGreen, "s_survey"), bh -> map.jumpGardenGreenForm("", feature(bh, ""), POINT),
                GardenGreenTabActivity.class, "园林绿化名称", "gardensmc", "烈士公园", form -> type(form, "古树名木名称", "烈士公园古樟"));
    }

    @Test
    public void aMarkedGreenLineAsksForItsNumber() throws Exception {
        MainMapWebMapActivity map = map(R.id.garden);
        // openNew takes the same arguments up to the form class and hands back the form without
        // saving it.
        GardenGreenTabActivity form = driver.openNew(map, "gardens", () -> map.jumpAddGarden(true, "", "", "", POINT, 0),
                query(map::queryGardenGreen, "s_survey"), bh -> map.jumpGardenGreenForm("", feature(bh, ""), POINT),
                GardenGreenTabActivity.class);
        // The pick needs the field on screen, so the test waits for it first.
        awaitField(form, "是否划定绿线");
        pick(form, "是否划定绿线", "是");
        // Answering 是 must reveal the green-line number field lxbh.
        assertTrue(FormWidgets.widget(form, "lxbh").isVisible());
    }

    @Test
    public void oldTreeIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.oldtree);
        driver.addSaveReopen(map, "oldTrees", () -> map.jumpAddOldTree(true, "", "", "", POINT, 0),
                query(map::queryOldTree, "s_survey"), bh -> map.jumpOldTreeForm("", feature(bh, ""), POINT),
                OldTreeTabActivity.class, "古树名木名称", "gsmc", "岳麓古枫", NOTHING_ELSE);
    }

    @Test
    public void anOldTreeKeepsTheSurveyorsMobileNumber() throws Exception {
        MainMapWebMapActivity map = map(R.id.oldtree);
        // addNew returns the new feature's number bh, which keys both the store update and the
        // query below.
        String bh = driver.addNew("oldTrees", () -> map.jumpAddOldTree(true, "", "", "", POINT, 0));
        JsonObject phone = new JsonObject();
        // Stored as a JSON number, so the page call is expected to carry it unquoted, as
        // "dcrdh":13812345678.
        phone.addProperty("dcrdh", 13812345678L);
        SERVER.server().store().update("oldTrees", "bh", bh, phone);

        map.queryOldTree(query(bh, "s_survey"));

        queried(map, bh);
        // The page call doubles as the assertion message, so a failure shows what the map was
        // sent.
        assertTrue(pageCall(map), pageCall(map).contains("\"dcrdh\":13812345678"));
    }

    @Test
    public void anOldTreeQueriedWhileOfflineLeavesTheMapScreenOpen() throws Exception {
        MainMapWebMapActivity map = map(R.id.oldtree);
        // OFFLINE is a static flag, so the finally block clears it even if the query throws; left
        // set, it would hold for later tests.
        HouseUrlManager.OFFLINE = true;
        try {
            map.queryOldTree(query("oldTrees-seed-1", "s_survey"));
        } finally {
            HouseUrlManager.OFFLINE = false;
        }
        assertFalse(map.isFinishing());
    }
}
