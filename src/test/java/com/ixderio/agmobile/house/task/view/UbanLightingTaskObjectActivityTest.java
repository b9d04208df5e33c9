package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static org.junit.Assert.assertEquals;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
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
    private FacilitySurveyDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new FacilitySurveyDriver(SERVER.server());
    }

    private MainMapWebMapActivity map(int button) throws Exception {
        return driver.openMap("城市照明调查", "芙蓉区照明调查任务", UbanLightingTaskObjectActivity.class, button);
    }

    @Test
    public void functionalLightingIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.facilitytask);
        driver.addSaveReopen(map, "funcation", () -> map.jumpAddFunction(true, "", "", "", POINT, 0),
                query(map::queryFunction, "s_survey"), bh -> map.jumpFunctionForm("", feature(bh, ""), POINT),
                FunctionLightingTabActivity.class, "功能照明名称", "funcationmc", "韶山路路灯", NOTHING_ELSE);
    }

    @Test
    public void sceneryLightingIsAddedSavedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.pipetask);
        SceneryLightingTabActivity reopened = driver.addSaveReopen(map, "landscape",
                () -> map.jumpAddScenery(true, "", "", "", POINT, 0), query(map::queryScenery, "s_survey"),
                bh -> map.jumpSceneryForm("", feature(bh, ""), POINT),
                SceneryLightingTabActivity.class, "景观照明名称", "landscapemc", "橘子洲灯光",
                form -> FormWidgets.widget((SceneryLightingTabActivity) form, "gysl").setValue("12"));
        // the form sends its check time (jhsj) as text; the record answers it as a time, so the
        // values that follow it fill the reopened form too
        assertEquals("12", FormWidgets.widget(reopened, "gysl").getValue());
    }
}
