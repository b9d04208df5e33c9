/*
 * Opens the hazard map as the street danger admin and calls the methods the map page calls into
 * the app, as the page would, then reads the server's hazards collection to see what they did.
 * Shapes travel as "lon,lat;" strings. OUTLINE is a closed rectangle, and LEFT and RIGHT are its
 * two halves, split at longitude 112.9905. Records a test creates are found by index from the list
 * size taken before the call. The split and outline-edit screens are built from the intents the
 * map starts, and their finish methods are called in place of their page.
 */
package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.task.view.FacilitySurveyDriver;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The street danger admin's hazard map (普查库) and what the page's calls into the app do on the server:
 * add a hazard house, split one into two, merge two into one.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerMapJobsTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Five points, the last repeating the first, so the ring is closed.
     */
    private static final String OUTLINE = "112.990,28.190;112.991,28.190;112.991,28.191;112.990,28.191;112.990,28.190";
    /**
     * The western half of OUTLINE; it shares the edge at 112.9905 with RIGHT.
     */
    private static final String LEFT = "112.990,28.190;112.9905,28.190;112.9905,28.191;112.990,28.191;112.990,28.190";
    private static final String RIGHT = "112.9905,28.190;112.991,28.190;112.991,28.191;112.9905,28.191;112.9905,28.190";

    /**
     * Set by openMap; the tests read started intents from its app.
     */
    private LoginDriver driver;

    /** Logs the street danger admin in and opens the map from the menu's 普查库. */
    private DangerInvestigationMapActivity openMap() throws Exception {
        driver = new LoginDriver();
        Activity main = driver.logInToMenu("streetadmin", "Street@2024");
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, "普查库");
        // The menu's 普查库 marks the map's source as FROM_ZJFPC. The area-pick test expects the same
        // value on the map it opens.
        assertEquals("FROM_ZJFPC", mapIntent.getStringExtra("EXTRA_SOURCE"));
        return Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
    }

    /**
     * The whole collection in store order. The tests take new records at the index equal to the
     * size read before the call.
     */
    private List<JsonObject> hazards() {
        return SERVER.server().store().list("hazards");
    }

    /** What the page sends for a hazard feature it asks about (queryHouse). */
    private static String feature(JsonObject hazard) {
        // The attributes travel as JSON text inside jsonStr, so the page's payload is JSON nested
        // in a string. The status is fixed at 1.
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", hazard.get("id").getAsString());
        attributes.addProperty("yhfwbh", hazard.get("yhfwbh").getAsString());
        attributes.addProperty("status", 1);
        JsonObject query = new JsonObject();
        query.addProperty("yhfwbh", hazard.get("yhfwbh").getAsString());
        query.addProperty("layerName", "yhpc");
        query.addProperty("jsonStr", attributes.toString());
        // Wrapped as a one-element array, the form queryHouse receives.
        return "[" + query + "]";
    }

    /** What the page sends for a house feature it asks about (queryHouse). */
    private static JsonObject houseFeature(String bh) {
        // Returned as an object rather than an array, so a caller can join several into one query.
        JsonObject query = new JsonObject();
        query.addProperty("bh", bh);
        query.addProperty("fwlb", "0110");
        query.addProperty("layerName", "fwpc");
        query.addProperty("jsonStr", "{\"bh\":\"" + bh + "\"}");
        return query;
    }

    @Test
    public void theHousesAskedAboutAreAnsweredEvenWhenOneIsGone() throws Exception {
        DangerInvestigationMapActivity map = openMap();

        // the second house is no longer on the server, which answers its detail with a failure
        map.queryHouse("[" + houseFeature("FW4301020002") + "," + houseFeature("FW4301020099") + "]");
        // pageCall holds the last javascript call sent to the page. Waiting for getResults shows
        // that the reply went back despite the failed detail.
        Await.until(() -> FacilitySurveyDriver.pageCall(map).startsWith("javascript:getResults("));
        assertTrue(FacilitySurveyDriver.pageCall(map).contains("FW4301020002"));
    }

    @Test
    public void aHazardAddedOnTheMapIsInTheCensusList() throws Exception {
        DangerInvestigationMapActivity map = openMap();
        int before = hazards().size();

        map.jumpHouseForm(true, "", "{}", OUTLINE, 100);
        Await.until(() -> hazards().size() == before + 1);
        JsonObject added = hazards().get(before);
        // The outline is stored as sent. A new hazard starts at pcStatus "0".
        assertEquals(OUTLINE, added.get("coor").getAsString());
        assertEquals("0", added.get("pcStatus").getAsString());

        map.findViewById(R.id.tb_btn_more).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerListActivity.class.getName(), listIntent.getComponent().getClassName());
        DangerListActivity list = Robolectric.buildActivity(DangerListActivity.class, listIntent).setup().get();
        // it is in the census list's first tab (未普查), and its row opens its form
        String yhfwbh = added.get("yhfwbh").getAsString();
        // Retried while the list's pages load; true once the new number's row was tapped.
        Await.until(() -> HazardLists.tap(list, yhfwbh));
        Intent form = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(form);
        assertEquals(DangerFormActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void splitMakesTwoHazardsAndMergeJoinsTwoIntoOne() throws Exception {
        DangerInvestigationMapActivity map = openMap();
        int before = hazards().size();
        map.jumpHouseForm(true, "", "{}", OUTLINE, 100);
        Await.until(() -> hazards().size() == before + 1);
        JsonObject house = hazards().get(before);

        // the page asks about the house, then the cut tool opens the split screen on it
        map.queryHouse(feature(house));
        // Lets the map handle the query before the cut is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        map.jumpHouseCut("{\"id\":\"" + house.get("id").getAsString() + "\",\"yhfwbh\":\""
                + house.get("yhfwbh").getAsString() + "\"}", OUTLINE);
        Intent cut = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerInvestigationMapEditActivity.class.getName(), cut.getComponent().getClassName());
        DangerInvestigationMapEditActivity edit = Robolectric.buildActivity(DangerInvestigationMapEditActivity.class, cut).setup().get();
        // query_json carries the status and split_json the two halves, each with area 50; together
        // they cover the 100 of the original.
        edit.finishHouseCut("{\"query_json\":{\"status\":1},\"split_json\":[{\"coor\":\"" + LEFT + "\",\"area\":50},{\"coor\":\""
                + RIGHT + "\",\"area\":50}]}");
        Await.until(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // Only records created after the original are searched, matched by a half's outline and
        // kept only if not deleted. Exactly two must remain.
        List<JsonObject> parts = new ArrayList<>();
        for (JsonObject h : hazards().subList(before + 1, hazards().size())) {
            if (h.has("coor") && (LEFT.equals(h.get("coor").getAsString()) || RIGHT.equals(h.get("coor").getAsString()))
                    && !h.has("isDelete")) {
                parts.add(h);
            }
        }
        assertEquals(2, parts.size());
        JsonObject original = SERVER.server().store().get("hazards", "id", house.get("id").getAsString());
        // The original is kept as a record with isDelete "1", not removed, so it is still found by
        // id.
        assertEquals("1", original.get("isDelete").getAsString());

        // the page asks about both parts and merges the second into the first
        JsonObject kept = parts.get(0);
        JsonObject gone = parts.get(1);
        map.queryHouse(feature(kept));
        shadowOf(Looper.getMainLooper()).idle();
        // The part to remove goes in the second argument, and the one to keep as JSON in the
        // fourth, with the outline and area the merge should leave.
        map.jumpHouseFormWithSave("", gone.get("id").getAsString(), null, "{\"id\":\"" + kept.get("id").getAsString()
                + "\",\"yhfwbh\":\"" + kept.get("yhfwbh").getAsString() + "\"}", OUTLINE, 100);
        // The removed part is marked deleted, and mergedInto is set on it below, while the kept
        // part takes OUTLINE and gets a fwmj value.
        Await.until(() -> SERVER.server().store().get("hazards", "id", gone.get("id").getAsString()).has("isDelete"));
        JsonObject merged = SERVER.server().store().get("hazards", "id", kept.get("id").getAsString());
        assertEquals(OUTLINE, merged.get("coor").getAsString());
        assertNull(merged.get("isDelete"));
        assertNotNull(merged.get("fwmj"));
        assertTrue(SERVER.server().store().get("hazards", "id", gone.get("id").getAsString()).has("mergedInto"));
    }

    @Test
    public void deleteRestoreAndReshapeAHazardFromThePage() throws Exception {
        DangerInvestigationMapActivity map = openMap();
        int before = hazards().size();
        map.jumpHouseForm(true, "", "{}", OUTLINE, 100);
        Await.until(() -> hazards().size() == before + 1);
        String id = hazards().get(before).get("id").getAsString();
        // The attributes the page sends for a hazard: its id, empty bh and fwlb, and the county
        // code.
        String attri = "{\"id\":\"" + id + "\",\"bh\":\"\",\"fwlb\":\"\",\"xzqdm\":\"430102\"}";

        // delete asks for a reason first
        map.houseDelete(LEFT, attri);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(com.ixderio.agmobile.house.R.id.et_other)).setText("重复录入");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> SERVER.server().store().get("hazards", "id", id).has("isDelete"));
        // The reason typed in the dialog is stored as scyy.
        assertEquals("重复录入", SERVER.server().store().get("hazards", "id", id).get("scyy").getAsString());

        // Restoring removes the isDelete field entirely rather than setting it to a false value.
        map.resumeDelete(attri);
        Await.until(() -> !SERVER.server().store().get("hazards", "id", id).has("isDelete"));
        assertFalse(SERVER.server().store().get("hazards", "id", id).has("isDelete"));

        // the outline editor saves the new shape
        map.jumpHouseEdit(LEFT, attri);
        Intent editIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DangerInvestigationMapEditActivity.class.getName(), editIntent.getComponent().getClassName());
        DangerInvestigationMapEditActivity edit = Robolectric.buildActivity(DangerInvestigationMapEditActivity.class, editIntent).setup().get();
        edit.finishHouseEdit(LEFT, 50);
        Await.until(() -> LEFT.equals(SERVER.server().store().get("hazards", "id", id).get("coor").getAsString()));
        assertEquals(LEFT, SERVER.server().store().get("hazards", "id", id).get("coor").getAsString());
    }
}
