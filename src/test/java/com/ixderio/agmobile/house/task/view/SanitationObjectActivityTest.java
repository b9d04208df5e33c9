package com.ixderio.agmobile.house.task.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.NOTHING_ELSE;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.button;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.choose;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.loaded;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pageCall;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.pick;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.type;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * 城镇环卫调查 from the menu: the task's picker opens the map screen for one kind; the page adds a
 * facility there, queries it and opens its tab screen; the surveyor saves it, finds it on the
 * task's survey list and reopens it with its values.
 */
@RunWith(RobolectricTestRunner.class)
public class SanitationObjectActivityTest {

    /**
     * A class rule starts the server once for the whole class, so a record saved by one test stays
     * in the store for the tests that run after it.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    /**
     * Gives each test a new empty folder, which is passed to survey as temp.getRoot().
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private static final String TASK = "芙蓉区环卫调查任务";
    private static final String TASK_ID = "task-7";
    /** A shape in 文艺路街道 (芙蓉区), where the server places the new record. */
    private static final String WKT = "POLYGON ((112.985 28.185, 112.986 28.185, 112.986 28.186, 112.985 28.185))";

    /**
     * A new driver is built before each test, so nothing the driver remembers, such as lastBh,
     * carries over from one test to the next.
     */
    private FacilitySurveyDriver d;

    @Before
    public void setUp() throws Exception {
        d = new FacilitySurveyDriver(SERVER.server());
    }

    /**
     * Goes from the 城镇环卫调查 menu entry to this task on the SanitationObjectActivity picker and taps
     * the given tile, which lands on the map screen for that kind.
     */
    private MainMapWebMapActivity map(int tile) throws Exception {
        return d.openMap("城镇环卫调查", TASK, SanitationObjectActivity.class, tile);
    }

    @Test
    public void builtWasteTransferStationIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljyjss);
        // The arguments are, in order: the store table, the task id, the page's add call, the
        // query callback, the call that opens the form from a bh, the screen expected to open, a
        // count, the folder, the name label, the name key, its value, and any extra filling.
        d.survey(map, "wtsBuilt", TASK_ID, () -> map.jumpAddNewSaniBuilded(true, "", "", "", WKT, 0),
                query(map::querySaniBuilded, "s_wtsBuilt"), bh -> map.jumpSaniBuildedForm("", feature(bh), WKT), LifeRefusetabActivity.class,
                1, temp.getRoot(), "设施名称", "wtsbuiltmc", "八一路垃圾转运站", s -> {
                    type(s, "设计规模", "30");
                    type(s, "设施具体位置", "长沙市芙蓉区八一路12号");
                });
    }

    @Test
    public void proposedWasteTransferStationIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljnjss);
        d.survey(map, "wtsProposed", TASK_ID, () -> map.jumpAddNewSaniBuilding(true, "", "", "", WKT, 0),
                query(map::querySaniBuilding, "s_wtsProposed"), bh -> map.jumpSaniBuildingForm("", feature(bh), WKT),
                LifeRefuseBuildingTabActivity.class,
                1, temp.getRoot(), "设施名称", "wtsproposedmc", "韶山路垃圾转运站（拟建）", s -> {
                    // this form asks for the community too, which the server's area stops short of
                    choose(s, "所属社区", "430102001001");
                    type(s, "设施具体位置", "长沙市芙蓉区韶山北路8号");
                });
    }

    @Test
    public void householdWasteLandfillIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljwstmc);
        d.survey(map, "rubbishLandFill", TASK_ID, () -> map.jumpAddNewSaniFilling(true, "", "", "", WKT, 0),
                query(map::querySaniFilling, "s_rubbishLandFill"), bh -> map.jumpSaniFillForm("", feature(bh), WKT), SanitaryLandFillActivity.class,
                1, temp.getRoot(), "填埋场名称", "rubbishlandfillmc", "桥驿生活垃圾填埋场", NOTHING_ELSE);
    }

    @Test
    public void stockLandfillIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.clljtmc);
        d.survey(map, "stockLandFill", TASK_ID, () -> map.jumpAddNewStockFilling(true, "", "", "", WKT, 0),
                query(map::queryStockFilling, "s_stockLandFill"), bh -> map.jumpStockFillForm("", feature(bh), WKT), StockLandFillActivity.class,
                1, temp.getRoot(), "存量垃圾填埋场名称", "stocklandfillmc", "捞刀河存量垃圾填埋场", NOTHING_ELSE);
    }

    @Test
    public void builtKitchenWastePlantIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.cyljyjss);
        // Kitchen-waste and incineration kinds use a single jump method for both steps: the add
        // passes true with an empty feature, the reopen passes false with the queried feature.
        // Both pass a value of 1500 and a count of 3 instead of 1.
        d.survey(map, "kwtpBuilt", TASK_ID, () -> map.jumpKwtpBuiltForm(true, "", WKT, "", 1500),
                query(map::queryKwtpBuilt, "s_kwtpBuilt"), bh -> map.jumpKwtpBuiltForm(false, feature(bh), WKT, "", 1500),
                KitchenScrapsTabActivity.class,
                3, temp.getRoot(), "厨余垃圾处理厂(已建)名称", "kwtpbuiltmc", "黑石铺厨余垃圾处理厂", s -> type(s, "设施具体位置", "长沙市芙蓉区马王堆路3号"));
    }

    @Test
    public void proposedKitchenWastePlantIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.cyljnjss);
        d.survey(map, "kwtpProposed", TASK_ID, () -> map.jumpKwtpProposedForm(true, "", WKT, "", 1500),
                query(map::queryKwtpProposed, "s_kwtpProposed"), bh -> map.jumpKwtpProposedForm(false, feature(bh), WKT, "", 1500),
                KitchenWasteProposedActivity.class,
                3, temp.getRoot(), "厨余垃圾处理厂(拟建)名称", "kwtpproposedmc", "暮云厨余垃圾处理厂（拟建）", s -> type(s, "设施具体位置", "长沙市芙蓉区马王堆路3号"));
    }

    @Test
    public void wasteIncinerationPlantIsAddedSavedListedAndReopened() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljfsc);
        d.survey(map, "wtsIncinerationPlant", TASK_ID, () -> map.jumpWtsIncinerationPlantForm(true, "", WKT, "", 1500),
                query(map::queryWtsIncinerationPlant, "s_wtsIncinerationPlant"), bh -> map.jumpWtsIncinerationPlantForm(false, feature(bh), WKT, "", 1500),
                WasteBurningActivity.class,
                3, temp.getRoot(), "生活垃圾焚烧厂名称", "wtsincinerationplantmc", "湘江生活垃圾焚烧厂", s -> type(s, "设施具体位置", "长沙市芙蓉区马王堆路3号"));
    }

    @Test
    public void aBuiltTransferStationWithoutAValidDesignScaleIsNotSaved() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljyjss);
        // openNew stops once the empty form is open, so this test can fill the form itself and
        // watch how the save is refused.
        LifeRefusetabActivity form = d.openNew(map, "wtsBuilt",
                () -> map.jumpAddNewSaniBuilded(true, "", "", "", WKT, 0), query(map::querySaniBuilded, "s_wtsBuilt"),
                bh -> map.jumpSaniBuildedForm("", feature(bh), WKT), LifeRefusetabActivity.class);
        // Filling the fields before the save button is shown could race with the form's own
        // loading.
        Await.until(() -> button(form, R.id.btn_save).isShown());
        type(form, "设施名称", "八一路垃圾转运站");
        type(form, "设施具体位置", "长沙市芙蓉区八一路12号");
        // "约三十" is not a number, so the design-scale check refuses the save and the form shows a
        // toast.
        type(form, "设计规模", "约三十");
        // Clears earlier toasts, so the toast read after the press can only come from this save.
        ShadowToast.reset();

        press(form, R.id.btn_save);

        assertEquals("设计规模输入不合理，重新输入", ShadowToast.getTextOfLatestToast());
        // d.lastBh holds the bh that openNew added. The record still has its task and status "0",
        // and its name key is null, which shows that none of the typed values reached the server.
        JsonObject record = SERVER.server().store().get("wtsBuilt", "bh", d.lastBh);
        assertEquals(TASK_ID, Store.str(record, "taskId"));
        assertEquals("0", Store.str(record, "status"));
        assertNull(Store.str(record, "wtsbuiltmc"));
        // The form stays open after the refused save, so the surveyor can correct the value.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aReopenedLandfillShowsItsOtherVerticalSeepageForm() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljwstmc);
        SanitaryLandFillActivity reopened = d.survey(map, "rubbishLandFill", TASK_ID, () -> map.jumpAddNewSaniFilling(true, "", "", "", WKT, 0),
                query(map::querySaniFilling, "s_rubbishLandFill"), bh -> map.jumpSaniFillForm("", feature(bh), WKT), SanitaryLandFillActivity.class,
                1, temp.getRoot(), "填埋场名称", "rubbishlandfillmc", "桥驿生活垃圾填埋场", s -> {
                    // Picking "其他形式" reveals the 其他垂直防渗形式 field, and the following line fills it.
                    pick(s, "垂直防渗形式", "其他形式");
                    type(s, "其他垂直防渗形式", "钢板桩墙");
                });
        // The free text is saved under its own key in the rubbishLandFill record.
        assertEquals("钢板桩墙", Store.str(SERVER.server().store().get("rubbishLandFill", "bh", d.lastBh), "qsrqtfsxsczfsxs"));

        // The field that picking "其他形式" revealed must also be visible when the form is reopened
        // and loaded from the saved record.
        assertTrue(FormWidgets.widget(reopened, "qsrqtfsxsczfsxs").isVisible());
        assertEquals("钢板桩墙", value(reopened, "其他垂直防渗形式"));
    }

    @Test
    public void aLandfillWhoseMonitoringIsNotNetworkedHidesTheNetworkIndicators() throws Exception {
        MainMapWebMapActivity map = map(R.id.shljwstmc);
        SanitaryLandFillActivity form = loaded(d.openNew(map, "rubbishLandFill",
                () -> map.jumpAddNewSaniFilling(true, "", "", "", WKT, 0), query(map::querySaniFilling, "s_rubbishLandFill"),
                bh -> map.jumpSaniFillForm("", feature(bh), WKT), SanitaryLandFillActivity.class));
        // Networked first, to confirm that the indicator widget is visible before it is switched
        // off.
        pick(form, "在线监测系统是否联网", "联网");
        assertTrue(FormWidgets.widget(form, "zxjcxtlwzb").isVisible());

        pick(form, "在线监测系统是否联网", "未联网");

        assertFalse(FormWidgets.widget(form, "zxjcxtlwzb").isVisible());
        // Both the indicator and its free-text companion must hide, even though the companion's
        // own choice was never made.
        assertFalse(FormWidgets.widget(form, "qsrqtzbzxjcxtlwzb").isVisible());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aStockLandfillHidesTheNoSurveyReasonWhenNoSurveyIsUnticked() throws Exception {
        MainMapWebMapActivity map = map(R.id.clljtmc);
        StockLandFillActivity form = loaded(d.openNew(map, "stockLandFill",
                () -> map.jumpAddNewStockFilling(true, "", "", "", WKT, 0), query(map::queryStockFilling, "s_stockLandFill"),
                bh -> map.jumpStockFillForm("", feature(bh), WKT), StockLandFillActivity.class));
        // The first pick of 不需调查 ticks it and reveals the reason widget.
        pick(form, "现场调查情况", "不需调查");
        assertTrue(FormWidgets.widget(form, "bxydcyy").isVisible());

        // Picking the same option a second time unticks it. The test expects this to hide the
        // reason widget again, not to leave it shown.
        pick(form, "现场调查情况", "不需调查");

        assertFalse(FormWidgets.widget(form, "bxydcyy").isVisible());
    }

    @Test
    public void aStockLandfillKeepsTheSurveyorsMobileNumber() throws Exception {
        MainMapWebMapActivity map = map(R.id.clljtmc);
        // addNew only creates the record, so the test can change it on the server before the page
        // queries it.
        String bh = d.addNew("stockLandFill", () -> map.jumpAddNewStockFilling(true, "", "", "", WKT, 0));
        JsonObject phone = new JsonObject();
        // 13812345678 is larger than the int maximum of 2147483647, so it is stored as a long JSON
        // number.
        phone.addProperty("dcrdh", 13812345678L);
        SERVER.server().store().update("stockLandFill", "bh", bh, phone);

        // Queries the record directly by its bh instead of going through survey.
        map.queryStockFilling(query(bh, "s_stockLandFill"));

        queried(map, bh);
        // The page call must carry the number whole and unquoted. A value cut down to an int, or
        // passed as a string, would not match this text.
        assertTrue(pageCall(map), pageCall(map).contains("\"dcrdh\":13812345678"));
    }
}
