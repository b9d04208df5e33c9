/*
 * Drives the road survey screens end to end under Robolectric against the server of the ServerRule
 * class rule. Each screen is built from the intent its previous screen started, and the outcome is
 * read back from the server's store. openTaskMap logs in and reaches a task's map screen. drawRoad
 * and openRoad call the map activity's page-facing methods the way its page would. type, choose,
 * clickText and pressAndConfirm act on form fields, buttons and dialogs, and are public or package
 * static so other tests can reuse them.
 */
package com.ixderio.agmobile.house.road.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListArrayFragment;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * The surveyor's 道路调查 from the menu: the road task opens the map screen, a line drawn on its
 * page adds a road, and the road's form saves its base information, its section and a facility to
 * the server, the task's survey list shows it as 调查中, and the form shows them again when the road
 * is opened once more; a road split into two sections on the edit map saves both, the second
 * filled on its section screen, and one reshaped there into fewer sections keeps its own; a road
 * not to be surveyed is submitted with its reason, and one with
 * every field filled is submitted; a road deleted with a reason
 * is restored from the map; a facility without a drawn position is not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadFormActivityTest {

    /**
     * A class rule, so this one instance is set up once for all tests of the class; the static
     * helpers reach its store through this field.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    @Before
    public void setUp() throws Exception {
        // A fresh LoginDriver for each test; the helpers take it to log in and to look for started
        // activities on driver.app.
        driver = new LoginDriver();
        // HouseUrlManager.OFFLINE is a static flag, so it is set again before each test and not
        // left as an earlier test may have set it.
        HouseUrlManager.OFFLINE = false;
    }

    /** Logs the surveyor in, taps the menu item, then the named task; builds the map screen it opens. */
    public static MainMapWebMapActivity openTaskMap(LoginDriver driver, String menu, String taskName) throws Exception {
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        // as LaunchActivity marks a normal start, so the map screen does not go back to it
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // The menu tap returns the intent to build. setup() creates the fragments, so the first
        // one can be read on the next line.
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, driver.tap(main, menu)).setup().get();
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        // The task rows load asynchronously, so the wait ends once the adapter holds at least one
        // row.
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        // Measuring the RecyclerView and laying it out at a fixed 1080 by 1920 makes it bind view
        // holders, which findViewHolderForAdapterPosition needs in order to return a row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // A row is chosen only when its first-line left label equals taskName exactly.
            if (taskName.equals(((TextView) row.findViewById(R.id.tv_line1_left)).getText().toString())) {
                row.performClick();
                // peek only checks that an intent is waiting; getNextStartedActivity then takes it
                // off the queue, so later waits see only newer intents.
                Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
                Intent map = shadowOf(driver.app).getNextStartedActivity();
                assertEquals(MainMapWebMapActivity.class.getName(), map.getComponent().getClassName());
                return Robolectric.buildActivity(MainMapWebMapActivity.class, map).setup().get();
            }
        }
        // Reached when no loaded row's label matches taskName.
        throw new AssertionError("no task " + taskName);
    }

    /** As the page does when the road is tapped: queries it, then opens its form. */
    static RoadFormActivity openRoad(LoginDriver driver, MainMapWebMapActivity map, String bh) throws Exception {
        // The road is handed to queryRoad as a one-element JSON array with the surveyor id and
        // layer before the form is asked for.
        map.queryRoad("[{\"bh\":\"" + bh + "\",\"dcr_id\":\"u-survey\",\"layerName\":\"road\",\"jsonStr\":\"{}\"}]");
        // jumpRoadForm is called again on every poll, and the first call that starts an activity
        // ends the wait.
        Await.until(() -> {
            map.jumpRoadForm(false, "", "", "", "", "", "{\"bh\":\"" + bh + "\"}", "113.001,28.181", 1534);
            return shadowOf(driver.app).peekNextStartedActivity() != null;
        });
        Intent form = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(RoadFormActivity.class.getName(), form.getComponent().getClassName());
        RoadFormActivity activity = Robolectric.buildActivity(RoadFormActivity.class, form).setup().get();
        // Idles the main looper so work posted during setup runs before the caller reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws a road on the map page as it calls the app; returns the new road's bh. */
    static String drawRoad(MainMapWebMapActivity map) throws Exception {
        // The road count before drawing, so the wait below ends only once a new record has
        // appeared.
        int before = SERVER.server().store().list("road").size();
        // Unlike the call in openRoad, this one passes true, an empty bh JSON, start and end
        // points with their address JSON, and the LINESTRING of the drawn line between them.
        map.jumpRoadForm(true, "", "113.001,28.181", "{\"detailAddress\":\"五一大道口\",\"x\":113.001,\"y\":28.181}",
                "113.011,28.191", "{\"detailAddress\":\"黄兴路口\",\"x\":113.011,\"y\":28.191}", "",
                "LINESTRING (113.001 28.181, 113.011 28.191)", 1534);
        Await.until(() -> SERVER.server().store().list("road").size() > before);
        List<JsonObject> roads = SERVER.server().store().list("road");
        // The new road's bh is read from the last record of the store's road list.
        return Store.str(roads.get(roads.size() - 1), "bh");
    }

    /** Types into the input of the form row titled title. */
    public static void type(Activity activity, String title, String text) {
        // row returns the innermost group that holds a text equal to title and at least one input;
        // the first input in that group receives the text.
        View row = row(activity.getWindow().getDecorView(), title);
        if (row == null) {
            throw new AssertionError("no field " + title);
        }
        ((TextView) inputs(row).get(0)).setText(text);
    }

    /** Sets a choice field of a form page (the n-th RoadFormFragment), as picking it in its list does. */
    static void choose(android.support.v4.app.FragmentActivity activity, int page, String code, Object value) throws Exception {
        // page counts only RoadFormFragment pages, so page 1 is the second of them, whatever other
        // fragments the screen holds.
        choose(activity, RoadFormFragment.class, page, code, value);
    }

    /** Sets a choice field of the n-th form page of the kind, as picking it in its list does. */
    public static void choose(android.support.v4.app.FragmentActivity activity, Class<? extends FormFragment> kind, int page,
                              String code, Object value) throws Exception {
        // Pages of the given kind, kept in the order the fragment manager lists them; page 0 is
        // the first match.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                pages.add(f);
            }
        }
        // The presenter is read from a private FormFragment field by reflection, and the widget
        // for code is given its value directly, without its picker. Values are strings for choices
        // and typed fields, and an ArrayList of FileBean for photo fields.
        Field field = FormFragment.class.getDeclaredField("mFormPresenter");
        field.setAccessible(true);
        ((IFormContract.Presenter) field.get(pages.get(page))).getWidget(code).setValue(value);
    }

    /** Clicks the view showing text; returns the intent of the screen it starts. */
    public static Intent clickText(Activity activity, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains text, ignoring case, and the
        // first match is the one used.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View target = found.get(0);
        // Climbs from the matched label to its nearest ancestor with a click listener, since a
        // label often sits inside a clickable row; if there is none, the topmost view reached is
        // clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Waits for the started intent and removes it from the queue, so the caller builds that
        // screen itself.
        Await.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first facility list fragment of the road form, and fails the test if the form
     * has none.
     */
    static RoadFacilitlyListFragment facilities(RoadFormActivity form) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoadFacilitlyListFragment) {
                return (RoadFacilitlyListFragment) f;
            }
        }
        throw new AssertionError("no facility page");
    }

    /** Small pictures taken for a photo field. */
    public static ArrayList<FileBean> photos(int count) throws Exception {
        ArrayList<FileBean> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is a temporary file, removed when the JVM exits, that holds the four
            // given bytes and is described by a FileBean with its path and name.
            File file = File.createTempFile("road", ".jpg");
            file.deleteOnExit();
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            FileBean bean = new FileBean();
            bean.setPath(file.getPath());
            bean.setName(file.getName());
            photos.add(bean);
        }
        return photos;
    }

    /** The screen's own button with the id, not one of its form pages'. */
    public static View button(Activity activity, int id) {
        // Searches from the content view with ownView, which does not look inside any ViewPager,
        // so a button with the same id on a form page is never returned.
        return ownView(activity.findViewById(android.R.id.content), id);
    }

    /** Presses the screen's button and confirms its question. */
    public static void pressAndConfirm(Activity activity, int id) throws Exception {
        pressAndConfirm(button(activity, id));
    }

    /** Presses the button and confirms its question. */
    public static void pressAndConfirm(View button) throws Exception {
        // The latest dialog before the press, so the wait below ends only on a newer AlertDialog,
        // whose positive button is then clicked.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A depth-first search in child order that returns the first view with the id. A ViewPager's
     * own id is still checked, but none of its children are.
     */
    private static View ownView(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewPager || !(v instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = ownView(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every EditText under v, depth-first in child order, including v itself when it is
     * one.
     */
    private static List<View> inputs(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof EditText) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(inputs(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The innermost view group with a text equal to title and an input. */
    private static View row(View v, String title) {
        // Children are searched before the group itself, so the innermost group that qualifies
        // wins over its ancestors.
        if (!(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = row(g.getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        // findViewsWithText also matches partial and case-differing text, so only a view whose
        // text equals title exactly is accepted, and only when the group also holds an input.
        ArrayList<View> titles = new ArrayList<>();
        g.findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
        for (View t : titles) {
            if (((TextView) t).getText().toString().equals(title) && !inputs(g).isEmpty()) {
                return g;
            }
        }
        return null;
    }

    /** Fills what a save of a new road asks for: its name, street, investment way, builder, designer and photo. */
    static void fillRoad(RoadFormActivity form) throws Exception {
        // The road name is typed on the base page, street and investment way are set on page 0,
        // and builder, designer and one photo are set on the section page, page 1.
        type(form, "道路名称", "五一大道");
        choose(form, 0, "town", "430102001000");
        choose(form, 0, "gctzjsfs", "1");
        choose(form, 1, "jsdw", "长沙市城建");
        choose(form, 1, "sjdw", "长沙市设计院");
        choose(form, 1, "photos", photos(1));
    }

    @Test
    public void roadDrawnOnTheMapIsSavedWithItsSectionAndAFacilityAndReopens() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        String bh = drawRoad(map);

        // The form of the newly drawn road, which still has only what drawRoad created.
        RoadFormActivity form = openRoad(driver, map, bh);
        fillRoad(form);
        pressAndConfirm(form, R.id.btn_save);
        // A confirmed save finishes the form; the road is read from the store only after that.
        Await.until(form::isFinishing);
        JsonObject road = SERVER.server().store().get("road", "bh", bh);
        assertEquals("五一大道", Store.str(road, "dlmc"));
        // A save leaves status "1", while the submits in later tests leave "2"; the task id is the
        // one opened from the task list.
        assertEquals("1", Store.str(road, "status"));
        assertEquals("task-2", Store.str(road, "taskId"));
        // The builder set on page 1 is stored on the road's first section, and the one photo is
        // stored in the road's files.
        assertEquals("长沙市城建", Store.str(road.getAsJsonArray("roadSectionList").get(0).getAsJsonObject(), "jsdw"));
        assertEquals(1, road.getAsJsonArray("files").size());

        // the task's survey list shows the saved road on its 调查中 tab
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup().get();
        // Only the tab fragments are collected, in fragment-manager order, so tabs.get(1) is the
        // second tab.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTaskCompleteStatusListArrayFragment) {
                tabs.add(f);
            }
        }
        // The tab's rows load asynchronously, so the road name is awaited before it is asserted.
        Await.until(() -> Screen.texts(tabs.get(1).getView()).contains("五一大道"));
        assertTrue(Screen.texts(tabs.get(1).getView()).contains("五一大道"));

        // Reopening the road reads it again from the server, so the form shows the saved name and
        // designer.
        form = openRoad(driver, map, bh);
        List<String> texts = Screen.texts(form.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("[五一大道]"));
        assertTrue(texts.contains("[长沙市设计院]"));

        RoadFacilitlyListFragment facilities = facilities(form);
        // The floating add button starts the facility screen, which is built from that intent and
        // idled so its form pages exist before choose reads them.
        facilities.getView().findViewById(com.ixderio.common.R.id.btn_add_floating).performClick();
        Intent add = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(AddNewRoadFacilitlyInfoActivity.class.getName(), add.getComponent().getClassName());
        AddNewRoadFacilitlyInfoActivity facility = Robolectric.buildActivity(AddNewRoadFacilitlyInfoActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The facility screen's form pages are RoadFormFragments, so the three-argument choose
        // reaches them too.
        choose(facility, 0, "sslx", "0");
        choose(facility, 0, "zycztlb", "1");
        choose(facility, 0, "photos", photos(2));
        // 新增设施位置信息 opens the edit map; its page reports the point drawn there
        Intent edit = clickText(facility, "新增设施位置信息");
        com.ixderio.agmobile.house.webmap.view.MapWebEditActivity mapEdit = Robolectric.buildActivity(
                com.ixderio.agmobile.house.webmap.view.MapWebEditActivity.class, edit).setup().get();
        // Reports the drawn point the way the edit page would, with its address JSON, and returns
        // to the facility screen.
        mapEdit.finishAddFacilityEdit("113.005,28.185", "113.005,28.185", "{\"detailAddress\":\"五一大道中段\",\"x\":113.005,\"y\":28.185}", "", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The save button inside btn_container2, which is confirmed through its question.
        pressAndConfirm(facility.findViewById(R.id.btn_container2).findViewById(R.id.btn_save));
        Await.until(facility::isFinishing);
        JsonObject saved = SERVER.server().store().get("road", "bh", bh).getAsJsonArray("roadFacilityList").get(0).getAsJsonObject();
        assertEquals("1", Store.str(saved, "zycztlb"));
        // the road's facility counts count it under its category 8m以上填方路基
        assertEquals("1", RoadFacilityManager.getInstance().getRaodFacilityInfoMap().get("gljqksl"));
        // The reported point "113.005,28.185" is stored as the WKT point "POINT (113.005 28.185)",
        // together with both photos.
        assertEquals("POINT (113.005 28.185)", Store.str(saved, "points"));
        assertEquals(2, saved.getAsJsonArray("files").size());

        form = openRoad(driver, map, bh);
        // Reopening the road shows its one facility, and clicking that row starts the facility
        // screen again with the stored values.
        RecyclerView rows = facilities(form).getView().findViewById(com.ixderio.common.R.id.rv_datas);
        assertEquals(1, Screen.rows(rows).size());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AddNewRoadFacilitlyInfoActivity reopened = Robolectric.buildActivity(AddNewRoadFacilitlyInfoActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the facility opens with its category and its drawn position
        List<String> facilityTexts = Screen.texts(reopened.getWindow().getDecorView());
        // The category's shown value is read two entries after its title in the screen's text
        // list.
        assertEquals("8m以上填方路基", facilityTexts.get(facilityTexts.indexOf("重要承灾体类别") + 2));
        assertTrue(facilityTexts.contains("查看/编辑设施位置信息"));
    }

    @Test
    public void roadDeletedWithAReasonFromItsFormIsRestoredFromTheMap() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        // the seed's road of the task, with one section and one facility
        RoadFormActivity form = openRoad(driver, map, "DL4301020100");
        assertEquals(1, Screen.rows(facilities(form).getView().findViewById(com.ixderio.common.R.id.rv_datas)).size());

        // The delete button opens a dialog that lists reasons. Its first reason is picked and then
        // confirmed, which stores fwscyy "1" and marks the road deleted.
        button(form, R.id.btn_delete).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.rv_content);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(form::isFinishing);
        JsonObject road = SERVER.server().store().get("road", "bh", "DL4301020100");
        assertTrue(road.has("deleted"));
        assertEquals("1", Store.str(road, "fwscyy"));

        // Restores the deleted road by its bh, as the map page does, and the success toast is
        // awaited before the deleted mark is checked.
        map.resumeDelete("DL4301020100", 2);
        Await.until(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SERVER.server().store().get("road", "bh", "DL4301020100").has("deleted"));
    }

    @Test
    public void facilityWithoutADrawnPositionIsNotSaved() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        RoadFormActivity form = openRoad(driver, map, "DL4301020100");
        facilities(form).getView().findViewById(com.ixderio.common.R.id.btn_add_floating).performClick();
        AddNewRoadFacilitlyInfoActivity facility = Robolectric.buildActivity(AddNewRoadFacilitlyInfoActivity.class,
                shadowOf(driver.app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        choose(facility, 0, "sslx", "0");
        choose(facility, 0, "zycztlb", "1");
        choose(facility, 0, "photos", photos(2));

        // Pressed without confirming, because with no drawn position the save shows an AlertDialog
        // whose message starts with 当前未绘制位置, the screen stays open, and the road keeps only its
        // one seeded facility.
        facility.findViewById(R.id.btn_container2).findViewById(R.id.btn_save).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("当前未绘制位置"));
        assertFalse(facility.isFinishing());
        assertEquals(1, SERVER.server().store().get("road", "bh", "DL4301020100").getAsJsonArray("roadFacilityList").size());
    }

    @Test
    public void roadNotToBeSurveyedIsSubmittedWithItsReason() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        String bh = drawRoad(map);
        RoadFormActivity form = openRoad(driver, map, bh);
        // 现场调查情况 不需调查 asks only for its reason
        choose(form, 0, "xcdcqk", "0");
        choose(form, 0, "bxdcyy", "道路封闭改造中");

        // Submitting, unlike saving, leaves status "2", and the stored reason is the one chosen.
        pressAndConfirm(form, R.id.btn_submit);
        Await.until(form::isFinishing);
        JsonObject road = SERVER.server().store().get("road", "bh", bh);
        assertEquals("2", Store.str(road, "status"));
        assertEquals("道路封闭改造中", Store.str(road, "bxdcyy"));
    }

    @Test
    public void roadWithEveryFieldFilledIsSubmitted() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        String bh = drawRoad(map);
        RoadFormActivity form = openRoad(driver, map, bh);
        fillRoad(form);
        // the rest of the base page (page 0) and of the section page (page 1); their dividers hold no value
        for (String[] v : new String[][]{{"0", "dczc", "1.53"}, {"0", "gctz", "5000"}, {"0", "csjzsmx", "1"}, {"0", "xcdcqk", "1"},
                {"1", "dcLength", "1.53"}, {"1", "dldj", "1"}, {"1", "tcrq", "2010"}, {"1", "lfxs", "1"}, {"1", "jdcdsds", "1"},
                {"1", "jdcds", "6"}, {"1", "zzjdcdkd", "1"}, {"1", "sfjfhx", "1"}, {"1", "zzfjdcdkd", "2.5"}, {"1", "zzrxdkd", "3"},
                {"1", "hxkd", "40,50"}, {"1", "sjsd", "60"}, {"1", "gldw", "芙蓉区市政局"}, {"1", "yhdw", "芙蓉区养护所"},
                {"1", "sjjdkzsf", "1"}, {"1", "qydzgz", "1"}, {"1", "zjycdzx", "1"}}) {
            // Each row of the table is a page index, a widget code and the value set on that
            // widget.
            choose(form, Integer.parseInt(v[0]), v[1], v[2]);
        }

        // The submit succeeds with every field set, leaving status "2" and the last section value
        // stored on the first section.
        pressAndConfirm(form, R.id.btn_submit);
        Await.until(form::isFinishing);
        JsonObject road = SERVER.server().store().get("road", "bh", bh);
        assertEquals("2", Store.str(road, "status"));
        assertEquals("芙蓉区养护所", Store.str(road.getAsJsonArray("roadSectionList").get(0).getAsJsonObject(), "yhdw"));
    }

    @Test
    public void roadSplitIntoTwoSectionsOnTheEditMapIsSavedWithBoth() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        String bh = drawRoad(map);
        RoadFormActivity form = openRoad(driver, map, bh);
        fillRoad(form);

        // The clickable text starts the edit map, which is built from its intent.
        Intent edit = clickText(form, "+ 添加和删除道路分段");
        com.ixderio.agmobile.house.webmap.view.MapWebEditActivity mapEdit = Robolectric.buildActivity(
                com.ixderio.agmobile.house.webmap.view.MapWebEditActivity.class, edit).setup().get();
        // Two sections that meet at a shared point and together run from the drawn road's start to
        // its end, each with its length and path.
        mapEdit.finishSectionEdit("[{\"start_point\":{\"address\":\"五一大道口\",\"lnglat\":\"113.001,28.181\"},"
                + "\"end_point\":{\"address\":\"人民路口\",\"lnglat\":\"113.006,28.186\"},\"length\":760.5,\"path\":\"113.001,28.181;113.006,28.186\"},"
                + "{\"start_point\":{\"address\":\"人民路口\",\"lnglat\":\"113.006,28.186\"},"
                + "\"end_point\":{\"address\":\"黄兴路口\",\"lnglat\":\"113.011,28.191\"},\"length\":773.5,\"path\":\"113.006,28.186;113.011,28.191\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has applied the two sections, the form shows a label for the second one,
        // and clicking it starts that section's screen.
        Intent sectionIntent = clickText(form, "道路分段二");
        RoadBaseInfoSectionActivity section = Robolectric.buildActivity(RoadBaseInfoSectionActivity.class, sectionIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        choose(section, 0, "jsdw", "长沙市城建");
        choose(section, 0, "sjdw", "湖南省交通设计院");
        choose(section, 0, "photos", photos(1));
        section.findViewById(R.id.btn_container2).findViewById(R.id.btn_submit).performClick();
        Await.until(section::isFinishing);
        // Robolectric does not pass a result between activities built this way, so the section
        // screen's result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(sectionIntent, shadowOf(section).getResultCode(), shadowOf(section).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2100);

        pressAndConfirm(form, R.id.btn_save);
        Await.until(form::isFinishing);
        com.google.gson.JsonArray sections = SERVER.server().store().get("road", "bh", bh).getAsJsonArray("roadSectionList");
        assertEquals(2, sections.size());
        // The first section ends at the shared point's address, and the second carries the
        // designer entered on its own screen.
        assertEquals("人民路口", Store.str(sections.get(0).getAsJsonObject(), "zdmc"));
        assertEquals("湖南省交通设计院", Store.str(sections.get(1).getAsJsonObject(), "sjdw"));
    }

    @Test
    public void roadReshapedOnTheEditMapIntoFewerSectionsKeepsItsSections() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        String bh = drawRoad(map);
        // Gives the stored road two sections by writing them straight into the store, so the edit
        // map starts from a road split in two.
        SERVER.server().store().update("road", "bh", bh, new JsonParser().parse("{\"roadSectionList\":["
                + "{\"id\":\"sec-1\",\"qdzb\":\"113.001,28.181\",\"zdzb\":\"113.006,28.186\",\"points\":\"LINESTRING (113.001 28.181, 113.006 28.186)\"},"
                + "{\"id\":\"sec-2\",\"qdzb\":\"113.006,28.186\",\"zdzb\":\"113.011,28.191\",\"points\":\"LINESTRING (113.006 28.186, 113.011 28.191)\"}]}").getAsJsonObject());
        map.queryRoad("[{\"bh\":\"" + bh + "\",\"dcr_id\":\"u-survey\",\"layerName\":\"road\",\"jsonStr\":\"{}\"}]");
        // jumpRoadEdit is called again on every poll until it starts the edit map.
        Await.until(() -> {
            map.jumpRoadEdit("113.001,28.181", "{\"bh\":\"" + bh + "\"}");
            return shadowOf(driver.app).peekNextStartedActivity() != null;
        });
        com.ixderio.agmobile.house.webmap.view.MapWebEditActivity mapEdit = Robolectric.buildActivity(
                com.ixderio.agmobile.house.webmap.view.MapWebEditActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();

        // the page returns the road as one section
        mapEdit.finishRoadEdit("113.001,28.181;113.011,28.191", "113.001,28.181", "", "113.011,28.191", "", 1534,
                "[{\"start_point\":{\"address\":\"五一大道口\",\"lnglat\":\"113.001,28.181\"},"
                + "\"end_point\":{\"address\":\"黄兴路口\",\"lnglat\":\"113.011,28.191\"},\"length\":1534,\"path\":\"113.001,28.181;113.011,28.191\"}]");
        WebView web = mapEdit.findViewById(R.id.web_view);
        // Waits until the edit screen has called back into its page with onRoadEditFinish, and
        // only then checks the store.
        Await.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:onRoadEditFinish("));

        // The page reported a single section, yet the road still has the two sections written
        // above.
        assertEquals(2, SERVER.server().store().get("road", "bh", bh).getAsJsonArray("roadSectionList").size());
    }

    @Test
    public void sectionEditReturningNoSectionsClosesTheEditMap() throws Exception {
        MainMapWebMapActivity map = openTaskMap(driver, "道路调查", "芙蓉区道路调查任务");
        RoadFormActivity form = openRoad(driver, map, drawRoad(map));
        Intent edit = clickText(form, "+ 添加和删除道路分段");
        com.ixderio.agmobile.house.webmap.view.MapWebEditActivity mapEdit = Robolectric.buildActivity(
                com.ixderio.agmobile.house.webmap.view.MapWebEditActivity.class, edit).setup().get();

        // An empty section string stands for no sections, and the edit map finishes at once.
        mapEdit.finishSectionEdit("");

        assertTrue(mapEdit.isFinishing());
    }
}
