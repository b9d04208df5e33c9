/*
 * Drives the 供水调查 screens through FacilitySurveyDriver against one server shared by the whole
 * class. Each test opens the task's map with one sub-type button, then adds or queries a water
 * facility, a pipe or a monomer. It does this through the map activity's methods that the page
 * calls, and then opens the record's form. Forms and lists fill asynchronously, so tests wait for
 * an expected widget value or row count before asserting. Results are read from the server store,
 * where a save gives status "1", a submit gives status "2", and a refused submit leaves "0".
 * Because the store is shared, the test that removes a seeded monomer puts it back in a finally
 * block.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.POINT;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.button;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.confirm;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.feature;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.idle;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.loaded;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.photos;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.press;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.query;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.queried;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.region;
import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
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

    /**
     * One server serves every test in the class. Records that one test changes are seen by the
     * tests that follow.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * The pipe geometry, as WKT, that is handed to the page calls. The saved pipe's coor must come
     * back equal to it.
     */
    private static final String LINE = "LINESTRING (113.01 28.19, 113.012 28.191)";

    /**
     * A new driver per test. Tests read survey.lastBh right after creating a record, to get that
     * record's number.
     */
    private FacilitySurveyDriver survey;

    @Before
    public void setUp() throws Exception {
        // The driver is given the class's server, so it shares that server's store with the
        // assertions.
        survey = new FacilitySurveyDriver(SERVER.server());
    }

    /**
     * button is the sub-type picker's view id, such as R.id.waterfacility or R.id.waterpipe, that
     * the driver presses before the map opens.
     */
    private MainMapWebMapActivity map(int button) throws Exception {
        return survey.openMap("供水调查", "芙蓉区供水调查任务", WaterTaskObjectChangeActivity.class, button);
    }

    /** The page adds a water facility on the map, queries it and opens its form. */
    private WatFacTableActivity newFacility(MainMapWebMapActivity map) throws Exception {
        // openNew is handed the page calls in order: add on the map, query the added record, then
        // open its form by bh. It returns that form, and loaded waits on it before the test fills
        // it.
        return loaded(survey.openNew(map, "waterFacility", () -> map.jumpAddNewWaterStation(true, "", "", "", POINT, 0),
                query(map::queryWaterFacility, "waterfacility"), bh -> map.jumpStationForm("", feature(bh), POINT),
                WatFacTableActivity.class));
    }

    /** The page queries a stored water pipe and opens its form. */
    private WatPipeTableActivity storedPipe(MainMapWebMapActivity map, String bh) throws Exception {
        // The query has to be answered, which queried waits for, before the form is opened with
        // the feature built from the same bh.
        map.queryWaterPipe(query(bh, "waterpipe"));
        queried(map, bh);
        // "task-4" is the task id the form is opened with. A saved record carries it back as
        // taskId.
        map.jumpWaterPipeForm(LINE, feature(bh), "task-4");
        return survey.form(WatPipeTableActivity.class);
    }

    /** Gives each field (element code, value) its value, as a user fills them one by one. */
    private static void fill(AppCompatActivity form, String[][] values) {
        // Values are set one at a time with an idle between them, so work that one field posts has
        // run before the next field is set.
        for (String[] v : values) {
            FormWidgets.widget(form, v[0]).setValue(v[1]);
            idle();
        }
    }

    /** The page queries a stored water facility and opens its form. */
    private WatFacTableActivity stored(MainMapWebMapActivity map, String bh) throws Exception {
        map.queryWaterFacility(query(bh, "waterfacility"));
        queried(map, bh);
        map.jumpStationForm("", feature(bh), POINT);
        return survey.form(WatFacTableActivity.class);
    }

    @Test
    public void waterFacilityIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterfacility);
        WatFacTableActivity form = newFacility(map);
        String bh = survey.lastBh;
        // ssmc, ssjtwz, xzqdm and fileList are the element codes of the facility form's widgets.
        FormWidgets.widget(form, "ssmc").setValue("雨花水厂");
        FormWidgets.widget(form, "ssjtwz").setValue("芙蓉区五一大道1号");
        region(form, "xzqdm", "town");
        FormWidgets.widget(form, "fileList").setValue(photos(2));
        press(form, R.id.btn_save);

        // survey.stored is asked for the record by bh with status "1", the value a save gives
        // here.
        JsonObject saved = survey.stored("waterFacility", bh, "status", "1");
        assertEquals("雨花水厂", saved.get("ssmc").getAsString());
        assertEquals("芙蓉区五一大道1号", saved.get("ssjtwz").getAsString());
        // The saved record carries the task id the form was opened with.
        assertEquals("task-4", saved.get("taskId").getAsString());
        assertEquals(2, saved.getAsJsonArray("fileList").size());

        WatFacTableActivity reopened = survey.reopen(map, 1, WatFacTableActivity.class);
        // the form is up before the stored record has filled it
        Await.until(() -> "雨花水厂".equals(FormWidgets.widget(reopened, "ssmc").getValue()));
        assertEquals("雨花水厂", FormWidgets.widget(reopened, "ssmc").getValue());
        assertEquals("芙蓉区五一大道1号", FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    @Test
    public void theWaterPipeMapShowsBothWaterPipeLayers() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterpipe);
        WebView web = map.findViewById(R.id.web_view);
        // Robolectric's WebView loads no page, so onPageFinished is called by hand to make the map
        // screen send its init script.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The init script is evaluated asynchronously after the page-finished call.
        Await.until(() -> shadowOf(web).getLastEvaluatedJavascript() != null);

        String init = shadowOf(web).getLastEvaluatedJavascript();
        // The script's URLs are matched with their quotes, so each layer must appear as a whole
        // string argument.
        assertTrue(init, init.startsWith("javascript:initData("));
        assertTrue(init, init.contains("\"" + HouseUrlManager.WATERPIPE_HIS_URL + "\""));
        assertTrue(init, init.contains("\"" + HouseUrlManager.WATERPIPE_URL + "\""));
        // The pipe map must not carry the road map-service layer.
        assertFalse(init, init.contains("/road/MapServer/"));
    }

    @Test
    public void waterPipeIsAddedSavedAndReopenedWithItsValues() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterpipe);
        WatPipeTableActivity form = loaded(survey.openNew(map, "waterPipe", () -> map.jumpAddNewWaterPipe(true, "", "", LINE),
                query(map::queryWaterPipe, "waterpipe"), bh -> map.jumpWaterPipeForm(LINE, feature(bh), "task-4"),
                WatPipeTableActivity.class));
        String bh = survey.lastBh;
        FormWidgets.widget(form, "gxbh").setValue("GS-001");
        FormWidgets.widget(form, "photosfile").setValue(photos(2));
        press(form, R.id.btn_save);

        JsonObject saved = survey.stored("waterPipe", bh, "status", "1");
        assertEquals("GS-001", saved.get("gxbh").getAsString());
        // The pipe's geometry is stored as the same WKT text it was drawn with.
        assertEquals(LINE, saved.get("coor").getAsString());

        WatPipeTableActivity reopened = survey.reopen(map, 1, WatPipeTableActivity.class);
        // the form is up before the stored record has filled it
        Await.until(() -> "GS-001".equals(FormWidgets.widget(reopened, "gxbh").getValue()));
        assertEquals("GS-001", FormWidgets.widget(reopened, "gxbh").getValue());
    }

    @Test
    public void aWaterPipeIsSubmittedOnceEveryFieldIsFilled() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterpipe);
        // the seeded pipe has its number, surveyor, unit and diameter from the web system
        WatPipeTableActivity form = loaded(storedPipe(map, "wp-seed-1"));
        // Waits until the seeded record, with diameter 300, has filled the form. The values set
        // next then are not set before the record's own values have arrived.
        Await.until(() -> "300".equals(FormWidgets.widget(form, "gj").getValue()));
        fill(form, new String[][]{{"zfzgbm", "芙蓉区住建局"}, {"ywgldw", "芙蓉水务"}, {"sjsynx", "1"}, {"sjaqdj", "1"},
                {"kzsfld", "1"}, {"kzsflb", "1"}, {"sfdzdld", "1"}, {"sfczbldz", "1"}, {"sfcyqsc", "1"}, {"gdwz", "五一大道"},
                {"dcgxcd", "1.2"}, {"gxgs", "2"}, {"gc", "1"}, {"qdms", "1.5"}, {"zdms", "1.6"},
                {"fsfs", "1"}, {"dzzhyh", "1"}, {"dzckq", "1"}});
        // 建成日期 is picked on the year wheel; the pick gives the pipe's age (管线管龄)
        FormWidgets.widget(form, "jcrq").getView().performClick();
        idle();
        // Clicking 建成日期 opens a dialog fragment tagged "all". Its content view is searched to
        // reach the year wheel.
        ViewGroup picker = (ViewGroup) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("all"))
                .getDialog().findViewById(android.R.id.content);
        // In the picker's layout, root child 1 holds the NumberPicker and child 2 of root child 0
        // is the button that accepts the pick. The test sets 2000 and then clicks that button.
        ViewGroup root = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(2000);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
        // The widget keeps only the picked year as its value.
        assertEquals("2000", FormWidgets.widget(form, "jcrq").getValue());
        FormWidgets.widget(form, "photosfile").setValue(photos(2));
        press(form, R.id.btn_submit);

        // Status "2" marks a submitted pipe, and the filled fields reach the server with it.
        JsonObject submitted = survey.stored("waterPipe", "wp-seed-1", "status", "2");
        assertEquals("五一大道", submitted.get("gdwz").getAsString());
        // After a successful submit the form closes itself.
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void submitStopsAtAnEmptyRequiredFieldAndSaysWhich() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterfacility);
        WatFacTableActivity form = newFacility(map);
        String bh = survey.lastBh;

        ShadowToast.reset();
        press(form, R.id.btn_submit);

        // 设施编号 is given by the server's web system; a facility without one cannot be submitted
        assertEquals("设施编号不能为空请在web系统上进行填写", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The new facility stays at status "0" on the server, because the refused submit sent
        // nothing.
        assertEquals("0", SERVER.server().store().get("waterFacility", "bh", bh).get("status").getAsString());
    }

    @Test
    public void aWaterFacilityWithItsMonomerIsSubmittedOnceEveryFieldIsFilled() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterfacility);
        // the seeded 净水厂 has its number and unit from the web system, and one monomer
        WatFacTableActivity form = loaded(stored(map, "wf-seed-1"));
        // orgName comes from the seeded record, so this wait shows the record has loaded before
        // any field is filled.
        Await.until(() -> "芙蓉区住房和城乡建设局".equals(FormWidgets.widget(form, "orgName").getValue()));
        fill(form, new String[][]{{"ssjtwz", "芙蓉区五一大道1号"}, {"zfzgbm", "芙蓉区住建局"}, {"ywgldw", "芙蓉水务"},
                {"dzdld", "1"}, {"qsxs", "1"}, {"fhbzyz", "1"}, {"gm", "10"}, {"gylc", "1"}, {"ywqscQg", "1"},
                {"bfgm", "120"}, {"dygdfh", "1"}, {"dybyfdj", "1"}, {"dzzhyh", "1"}, {"dzckq", "1"}});
        // Photos are set last, after the text and choice fields.
        FormWidgets.widget(form, "fileList").setValue(photos(2));
        press(form, R.id.btn_submit);

        JsonObject submitted = survey.stored("waterFacility", "wf-seed-1", "status", "2");
        assertEquals("芙蓉水务", submitted.get("ywgldw").getAsString());
        assertEquals("120", submitted.get("bfgm").getAsString());
        assertEquals(2, submitted.getAsJsonArray("fileList").size());
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void monomerIsAddedToAWaterFacilityAndListedUnderIt() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterfacility);
        String bh = "wf-seed-1";
        WatFacTableActivity form = stored(map, bh);

        // Searches the form's fragments for the monomer tab. If more than one matched, the last
        // one would be kept.
        MonomerListFragment monomers = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonomerListFragment) {
                monomers = (MonomerListFragment) f;
            }
        }
        // The tab's floating add button opens the monomer form as a new screen.
        monomers.getView().findViewById(R.id.btn_add_floating).performClick();
        QG_AddNewMonomerInfoActivity monomer = survey.screen(QG_AddNewMonomerInfoActivity.class);
        // dtlx exists only once the monomer form has built its widgets, so the filling waits for
        // it.
        Await.until(() -> FormWidgets.widget(monomer, "dtlx") != null);
        fill(monomer, new String[][]{{"jgxs", "1"}, {"jzwzdmj", "300"}, {"jzwzgd", "12"}, {"sjsynx", "1"},
                {"jgsjaqdj", "1"}, {"kzsfld", "1"}, {"kzsflb", "1"}, {"sjfz", "0.5"}, {"sjxz", "0.3"}, {"sfczbldz", "1"},
                {"sfcyqsc", "0"}, {"sfmxsj", "0"}, {"wgjc", "1"}, {"gjgcf", "1"}, {"jcrq", "2010-05"}});
        FormWidgets.widget(monomer, "photofile").setValue(photos(1));
        // survey.add runs the block and returns the waterFacilityDT record it created. confirm
        // answers the dialog that the save raises.
        JsonObject savedMonomer = survey.add("waterFacilityDT", () -> {
            press(monomer, R.id.btn_save);
            confirm();
        });

        // The monomer is linked to its facility through the facility's bh.
        assertEquals(bh, savedMonomer.get("bh").getAsString());
        assertEquals("1", savedMonomer.get("jgxs").getAsString());
        assertEquals(1, savedMonomer.getAsJsonArray("fileList").size());
        // the save tells the facility's monomer tab to reload it from the server (getWaterFacilityDTs)
        RecyclerView list = monomers.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        // 2 rows: the one monomer seeded under wf-seed-1 plus the one just added.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aMonomerTheServerNoLongerHoldsIsNotReportedAsDeleted() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterfacility);
        WatFacTableActivity form = stored(map, "wf-seed-1");
        MonomerListFragment monomers = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonomerListFragment) {
                monomers = (MonomerListFragment) f;
            }
        }
        // The list starts empty because nothing loads until the user pulls it.
        RecyclerView list = monomers.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        // the user pulls up at the end of the (still empty) list, which loads the facility's monomers
        ((RefreshLayout) monomers.getView().findViewById(com.ixderio.common.R.id.refresh_layout)).autoLoadMore();
        // Measure and layout run inside the wait, because rows exist as children only after a
        // layout pass that follows the load.
        Await.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        // The first row is the monomer seeded under wf-seed-1, which is later removed from the
        // store.
        View row = list.getChildAt(0);
        row.performClick();
        // The row's click opens the monomer form for the stored monomer.
        QG_AddNewMonomerInfoActivity monomer = survey.screen(QG_AddNewMonomerInfoActivity.class);
        Await.until(() -> FormWidgets.widget(monomer, "dtlx") != null);
        idle();
        press(monomer, R.id.btn_submit);
        assertTrue(button(monomer, R.id.btn_delete).isShown());

        // meanwhile the monomer is removed on the server (from the web system), which then refuses its delete
        JsonObject seeded = SERVER.server().store().get("waterFacilityDT", "id", "wfdt-seed-1");
        SERVER.server().store().delete("waterFacilityDT", "id", "wfdt-seed-1");
        // The finally block reinserts the monomer even when an assertion fails, so later tests
        // still find it.
        try {
            ShadowToast.reset();
            press(monomer, R.id.btn_delete);
            confirm();
            assertEquals("删除失败", toast());
            // A failed delete keeps the monomer screen open.
            assertFalse(monomer.isFinishing());

            // the facility's monomer tab says the same
            ShadowToast.reset();
            // tv_right_down on a list row starts a delete from the tab itself.
            row.findViewById(R.id.tv_right_down).performClick();
            confirm();
            // The tab's message only has to start with "删除失败", so any text after that is allowed.
            assertTrue(toast(), toast().startsWith("删除失败"));
        } finally {
            SERVER.server().store().insert("waterFacilityDT", "id", seeded);
        }
    }

    @Test
    public void waterPipeIsDeletedAndRestoredFromTheMap() throws Exception {
        MainMapWebMapActivity map = map(R.id.waterpipe);
        WatPipeTableActivity form = storedPipe(map, "wp-seed-1");

        // The delete button shows only for a stored pipe opened from the map.
        assertTrue(button(form, R.id.btn_delete).isShown());
        press(form, R.id.btn_delete);
        confirm();
        // A delete marks the pipe with sfsc "0" rather than removing it from the store.
        survey.stored("waterPipe", "wp-seed-1", "sfsc", "0");
        Await.until(form::isFinishing);
        assertTrue(form.isFinishing());

        ShadowToast.reset();
        // The map's resumeDelete sets sfsc back to "1" for the same record.
        map.resumeDelete("wp-seed-1", 7);
        assertEquals("1", survey.stored("waterPipe", "wp-seed-1", "sfsc", "1").get("sfsc").getAsString());
        // the app's answer (its toast) comes after the server has stored it; wait for it here, not in the next test
        toast();
    }
}
