/*
 * Drives the surveyor's bridge task map and BridgeTableActivity by calling the map activity's
 * page-facing methods (jumpBridgeForm, queryBridge, bridgeDelete, resumeDelete) directly, then
 * checks the results in the ServerRule server's store. markBridge makes a new bridge record and
 * returns its bh, and openBridge opens the table for a bh; the first two tests chain them. Values
 * are set through RoadFormActivityTest helpers and FormWidgets, the tests wait for the table to
 * finish after submitting, and then they read the stored record. The last test opens a seeded
 * bridge as a district user and expects no buttons.
 */
package com.ixderio.agmobile.house.bridge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.view.RoadFormActivityTest;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListArrayFragment;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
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

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * The surveyor's 桥梁调查 from the menu: the bridge task's map adds a bridge where the page marks
 * it, the bridge table submits it, and the task's survey list shows it among the surveyed; a
 * bridge with every field filled is submitted; a bridge deleted on the map with a reason of the
 * surveyor's own words is restored; a district user opens a bridge for viewing only.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTableActivityTest {

    /**
     * As a JUnit class rule, one server and its store are shared by all tests of the class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LoginDriver();
        // The offline flag is static, so each test starts with it off whatever an earlier test in
        // the JVM left.
        HouseUrlManager.OFFLINE = false;
    }

    /** The page marks a bridge on the map (the server makes its record); returns its bh. */
    private static String markBridge(MainMapWebMapActivity map) throws Exception {
        // The count taken before the call lets the wait notice the one new record, whenever the
        // server adds it.
        int before = SERVER.server().store().list("bridge").size();
        map.jumpBridgeForm(true, "", "", "", "", "", "", "113.005,28.185", 86.5, "430102", "task-3");
        Await.until(() -> SERVER.server().store().list("bridge").size() > before);
        List<JsonObject> bridges = SERVER.server().store().list("bridge");
        // The newest record is taken as the last one in the store's list.
        return Store.str(bridges.get(bridges.size() - 1), "bh");
    }

    /** The page queries the bridge and opens its table. */
    private BridgeTableActivity openBridge(MainMapWebMapActivity map, String bh) throws Exception {
        // The page's query runs first; jumpBridgeForm is then repeated inside the wait until an
        // activity is started, because it may not start one until the query's answer has arrived.
        map.queryBridge("[{\"bh\":\"" + bh + "\",\"dcr_id\":\"u-survey\",\"layerName\":\"bridge\",\"jsonStr\":\"{}\"}]");
        Await.until(() -> {
            map.jumpBridgeForm(false, "", "", "", "", "", "{\"bh\":\"" + bh + "\"}", "113.005,28.185", 86.5, "430102", "task-3");
            return shadowOf(driver.app).peekNextStartedActivity() != null;
        });
        // Taking the intent removes it from the started list, so later peeks see only newer
        // activities.
        Intent open = shadowOf(driver.app).getNextStartedActivity();
        BridgeTableActivity table = Robolectric.buildActivity(BridgeTableActivity.class, open).setup().get();
        // Runs the table's posted work so its fields hold the record before the test types into
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return table;
    }

    @Test
    public void bridgeMarkedOnTheMapIsSubmittedAndListedAsSurveyed() throws Exception {
        MainMapWebMapActivity map = RoadFormActivityTest.openTaskMap(driver, "桥梁调查", "芙蓉区桥梁调查任务");
        String bh = markBridge(map);
        BridgeTableActivity table = openBridge(map, bh);
        RoadFormActivityTest.type(table, "桥梁名称", "浏阳河大桥");
        RoadFormActivityTest.choose(table, BridgeBaseFragment.class, 0, "town", "430102001000");
        RoadFormActivityTest.choose(table, BridgeBaseFragment.class, 0, "xcdcqk", "0");
        RoadFormActivityTest.choose(table, BridgeBaseFragment.class, 0, "bxdcyy", "已拆除");
        RoadFormActivityTest.button(table, R.id.btn_submit).performClick();
        // The table finishes after a successful submit, and only then is the store read.
        Await.until(table::isFinishing);
        JsonObject bridge = SERVER.server().store().get("bridge", "bh", bh);
        assertEquals("浏阳河大桥", Store.str(bridge, "qlmc"));
        assertEquals("2", Store.str(bridge, "status"));

        // The map's more button opens the task's survey list.
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MyTaskCompleteStatusListActivity.class.getName(), listIntent.getComponent().getClassName());
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class, listIntent).setup().get();
        List<String> texts = new java.util.ArrayList<>();
        // The texts are read again on each try until the submitted bridge appears on screen.
        Await.until(() -> {
            texts.clear();
            texts.addAll(Screen.texts(list.getWindow().getDecorView()));
            return texts.toString().contains("浏阳河大桥");
        });
        // the tabs 未调查, 调查中, 已调查, 待提交: the submitted bridge is on 已调查 only
        List<android.support.v4.app.Fragment> tabs = new java.util.ArrayList<>();
        // Tabs are collected in the fragment manager's order, which the checks below take to be
        // the tab order.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTaskCompleteStatusListArrayFragment) {
                tabs.add(f);
            }
        }
        // Index 2 is 已调查 and index 1 is 调查中, following the order named in the comment above.
        assertTrue(Screen.texts(tabs.get(2).getView()).contains("浏阳河大桥"));
        assertFalse(Screen.texts(tabs.get(1).getView()).contains("浏阳河大桥"));
    }

    @Test
    public void bridgeWithEveryFieldFilledIsSubmitted() throws Exception {
        MainMapWebMapActivity map = RoadFormActivityTest.openTaskMap(driver, "桥梁调查", "芙蓉区桥梁调查任务");
        String bh = markBridge(map);
        BridgeTableActivity table = openBridge(map, bh);
        // every field of the three pages but the 备注; their dividers hold no value
        for (String[] v : new String[][]{{"qlmc", "浏阳河大桥"}, {"sjmc", "浏阳河一桥"}, {"qllb", "1"}, {"gldw", "芙蓉区市政局"},
                {"sjdw", "长沙市设计院"}, {"szlm", "人民路"}, {"endszlm", "人民东路"}, {"szdldj", "1"}, {"jcny", "2010"},
                {"gjrq", "2015"}, {"yhlb", "1"}, {"kylbQg", "1"}, {"sjsynx", "1"}, {"kzld", "1"}, {"zxjj", "0"}, {"gnlx", "1"},
                {"sjhspl", "1"}, {"qmjksQg", "10,20"}, {"jsfy", "5000"}, {"dczc", "86.5"}, {"qlzksQg", "10,20"}, {"qlmj", "1700"},
                {"xcdcqk", "1"}, {"fsfhlx", "1"}, {"fsfhdj", "1"}, {"fsssflx", "1"}, {"fszzlx", "1"}, {"fskzss", "1"},
                {"fsdqlx", "1"}, {"fsqtss", "1"}, {"fscyqk", "1"}, {"fsdazl", "1"}, {"jclbQg", "1"}, {"jgwxbwQg", "1"},
                {"fsjszkdj", "1"}, {"cztqqbldz", "1"}, {"cztsfhp", "1"}, {"cztsfqfhss", "1"}, {"cztsfcs", "1"},
                {"cztsfcx", "1"}, {"cztsfkqf", "1"}, {"cztsfzj", "1"}, {"cztnjxhjzy", "1"}, {"dxkzzbQg", "1"}}) {
            // Lets the main looper run what each value change posts before the next value is set.
            FormWidgets.widget(table, v[0]).setValue(v[1]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Attaches two photos, as built by RoadFormActivityTest.photos.
        FormWidgets.widget(table, "photosfile").setValue(RoadFormActivityTest.photos(2));
        RoadFormActivityTest.button(table, R.id.btn_submit).performClick();
        Await.until(table::isFinishing);
        JsonObject bridge = SERVER.server().store().get("bridge", "bh", bh);
        assertEquals("2", Store.str(bridge, "status"));
        // A field from the last of the three pages shows that all the pages were sent.
        assertEquals("人民东路", Store.str(bridge, "endszlm"));
    }

    @Test
    public void bridgeDeletedOnTheMapWithItsOwnReasonIsRestored() throws Exception {
        MainMapWebMapActivity map = RoadFormActivityTest.openTaskMap(driver, "桥梁调查", "芙蓉区桥梁调查任务");
        // the seed's bridge of the task, as the page queries it when it is tapped
        map.queryBridge("[{\"bh\":\"QL4301020100\",\"dcr_id\":\"u-survey\",\"layerName\":\"bridge\",\"jsonStr\":\"{}\"}]");
        android.webkit.WebView page = map.findViewById(com.ixderio.common.R.id.web_view);
        // The wait ends once the page has been sent its getResults call, meaning the query's
        // answer has reached it.
        Await.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:getResults("));

        // Deleting on the map opens a dialog listing the reasons.
        map.bridgeDelete("113.006,28.186", "{\"bh\":\"QL4301020100\"}");
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.rv_content);
        // A RecyclerView in a dialog has no item views until it is measured and laid out; the
        // fixed size makes room for the items so getChildCount finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // 其他 asks for the reason in words
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, "其他", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Clicks each item whose view holds the text 其他, which enables the free-text
                // reason.
                list.getChildAt(i).performClick();
            }
        }
        ((TextView) reasons.findViewById(R.id.et_other)).setText("并入道路改造");
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject bridge = SERVER.server().store().get("bridge", "bh", "QL4301020100");
        assertTrue(bridge.has("deleted"));
        // The chosen reason code goes in scyy and the typed words in qtscyy.
        assertEquals("999", Store.str(bridge, "scyy"));
        assertEquals("并入道路改造", Store.str(bridge, "qtscyy"));

        // Restoring through the map removes the deleted mark from the same record.
        map.resumeDelete("QL4301020100", 3);
        Await.until(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SERVER.server().store().get("bridge", "bh", "QL4301020100").has("deleted"));
    }

    @Test
    public void districtUserOpensABridgeForViewingOnly() throws Exception {
        // logInToMenu only sets up the session; the table is then opened directly by bh.
        driver.logInToMenu("district", "District@2024");
        BridgeTableActivity table = Robolectric.buildActivity(BridgeTableActivity.class,
                BridgeTableActivity.getIntent(driver.app, "QL4301020100", 3)).setup().get();
        // The wait ends once the seeded bridge's name has loaded into the form.
        Await.until(() -> "东屯渡大桥".equals(FormWidgets.widget(table, "qlmc").getValue()));
        // The button container is hidden, so this user cannot submit.
        assertEquals(View.GONE, RoadFormActivityTest.button(table, R.id.btn_container).getVisibility());
    }
}
