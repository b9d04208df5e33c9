/*
 * Drives the house survey table end to end under Robolectric, against a server held by a class
 * rule. A task is opened on the map screen, and a house is added or queried there. The table
 * activity is then built from the intent the map screen starts. The surveyor's typing, choosing
 * and photo taking are replayed on its three pages before saving or submitting. Results are read
 * from the server's store and from the toast each button shows. Every test waits for the pages'
 * fragments, and for their views, before touching them.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import static com.ixderio.agmobile.house.task.view.FacilitySurveyDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivityHouseTest;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The house table opened from the map screen: a drawn city house is added, its table filled and
 * saved, and it comes back with its values.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTableActivityTest {

    /**
     * A class rule runs one server for every test in the class, and the assertions read its store
     * after each save or submit.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * DRAWN is a closed ring whose first and last points are equal. add finds the new house in the
     * store by matching this exact string.
     */
    static final String DRAWN = "POLYGON ((113.005 28.185, 113.0052 28.185, 113.0052 28.1852, 113.005 28.1852, 113.005 28.185))";

    /**
     * REDRAWN is written in the web map's coordinate format and is a smaller square than DRAWN;
     * after saving, the store must hold it as WKT.
     */
    static final String REDRAWN = "113.005,28.185;113.0051,28.185;113.0051,28.1851;113.005,28.1851;113.005,28.185";

    /** The address the page finds for the drawn outline. */
    static final String ADDRESS = "{\"province\":\"430000\",\"city\":\"430100\",\"district\":\"430102\",\"street\":\"430102001000\"}";

    /** The page's query of the feature, then its tap on it: returns the table the map screen opens. */
    static HouseTableActivity openFromMap(MainMapWebMapActivity map, String bh, String fwlb) throws Exception {
        // Uses ADDRESS, whose street is the first of its district.
        return openFromMap(map, bh, fwlb, ADDRESS);
    }

    static HouseTableActivity openFromMap(MainMapWebMapActivity map, String bh, String fwlb, String address) throws Exception {
        // Queries the feature first and then calls jumpHouseForm with false, which opens an
        // existing record. add passes true to create a house instead.
        MainMapWebMapActivityHouseTest.query(map, bh, fwlb);
        map.jumpHouseForm(false, fwlb, address, "{\"bh\":\"" + bh + "\",\"fwlb\":\"" + fwlb + "\"}", DRAWN, 40.0);
        Intent table = shadowOf(map).getNextStartedActivity();
        assertEquals(HouseTableActivity.class.getName(), table.getComponent().getClassName());
        // setup runs the activity through create, start and resume. The pages attach afterwards,
        // so callers may not use page() until three fragments exist.
        HouseTableActivity activity = Robolectric.buildActivity(HouseTableActivity.class, table).setup().get();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        return activity;
    }

    /** Presses the table's button; returns the toast it shows. */
    static String press(HouseTableActivity table, int id) throws Exception {
        // The toast state is cleared first, so that a toast left by an earlier step is not taken
        // as this press's result.
        ShadowToast.reset();
        button(table, id).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The page adds a house of the category (fwlb) drawn on the map; returns its bh. */
    static String add(MainMapWebMapActivity map, String fwlb) throws Exception {
        ShadowToast.reset();
        // A new house has no record yet, so it gets an empty address and an empty JSON object, and
        // success is seen only through the 新增成功 toast.
        map.jumpHouseForm(true, fwlb, "", "{}", DRAWN, 40.0);
        Await.until(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        // The house is found by its outline and exactly one match is required, so a second house
        // in the store with the same outline fails here. This is why the later tests pass their
        // own outlines.
        List<JsonObject> added = SERVER.server().store().find("house", h -> h.has("points") && DRAWN.equals(h.get("points").getAsString()));
        assertEquals(1, added.size());
        return added.get(0).get("bh").getAsString();
    }

    /** The page adds a house of the category (fwlb) drawn on the map with the given outline; returns its bh. */
    static String add(MainMapWebMapActivity map, String fwlb, String outline) throws Exception {
        ShadowToast.reset();
        map.jumpHouseForm(true, fwlb, "", "{}", outline, 40.0);
        Await.until(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        // Same rule as the other add: the given outline must match exactly one house in the store.
        List<JsonObject> added = SERVER.server().store().find("house", h -> h.has("points") && outline.equals(h.get("points").getAsString()));
        assertEquals(1, added.size());
        return added.get(0).get("bh").getAsString();
    }

    /** The table's own button (each page's form has buttons of the same ids). */
    static View button(HouseTableActivity table, int id) {
        // Searches only the last child of the pager's parent, which is taken to be the table's
        // button bar, rather than the whole activity.
        ViewGroup root = (ViewGroup) table.findViewById(R.id.view_pager).getParent();
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    static HouseBaseFragment page(HouseTableActivity table, int i) {
        // Fragments are indexed in the order the manager holds them. The tests use 0 for the first
        // page and 2 for the page with the site photos.
        return (HouseBaseFragment) table.getSupportFragmentManager().getFragments().get(i);
    }

    /** Types into the page's field with the given title, as the surveyor does. */
    static void type(HouseBaseFragment page, String title, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the title, ignoring case, so a
        // title that is part of another title can match that other label as well. Labels are tried
        // in the order found.
        page.getView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View label : found) {
            // Walks from the label up toward the page root and takes the first EditText inside the
            // nearest ancestor that has one. The input of the label's own row is therefore found
            // before the inputs of wider containers.
            for (View row = label; row != null && row != page.getView(); row = (View) row.getParent()) {
                EditText input = firstInput(row);
                if (input != null) {
                    input.setText(text);
                    return;
                }
            }
        }
        // No matching label led to an input before the page root was reached.
        throw new AssertionError("no field " + title);
    }

    /** Takes a photo into the page's picker with the given title: the picker's add, then the picked image. */
    static void photo(HouseTableActivity table, HouseBaseFragment page, String title) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        page.getView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        NewAGImagePicker picker = null;
        // Climbs from the first matching label to the enclosing NewAGImagePicker, so the title
        // must sit inside a picker.
        for (View v = found.get(0); picker == null && v != null; v = (View) v.getParent()) {
            if (v instanceof NewAGImagePicker) {
                picker = (NewAGImagePicker) v;
            }
        }
        picker.jumpToImage(table);
        // jumpToImage starts an activity for result, and the result below must answer exactly this
        // recorded intent.
        Intent pick = shadowOf(table).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("house", ".jpg");
        image.deleteOnExit();
        // Writes a real 64 by 48 JPEG to a temporary file, so the picked path points to a readable
        // image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        item.mimeType = "image/jpeg";
        // The add time is given in seconds, not milliseconds.
        item.addTime = System.currentTimeMillis() / 1000;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The count is taken first, so the wait is for one more photo, not a fixed size; the
        // picker may already hold photos.
        int before = ((ArrayList<?>) picker.getValue()).size();
        // The lambda needs an effectively final variable, and picker is reassigned inside the loop
        // above.
        NewAGImagePicker taken = picker;
        // Delivers the result as the picker screen would, with the chosen items under
        // EXTRA_RESULT_ITEMS.
        shadowOf(table).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Await.until(() -> ((ArrayList<?>) taken.getValue()).size() > before);
    }

    /** Picks the option with the given label in the page's choice field with the given title (its pop-up list). */
    static void choose(HouseBaseFragment page, String title, String label) {
        ArrayList<View> found = new ArrayList<>();
        page.getView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the title to the AGMultiCheck, whose click opens the option list in a pop-up
        // window.
        for (View v = found.get(0); v != null; v = (View) v.getParent()) {
            if (v instanceof AGMultiCheck) {
                v.performClick();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                RecyclerView options = popup.getContentView().findViewById(com.ixderio.common.R.id.rv_items);
                // The list is measured and laid out at 1080 by 1920 so that the RecyclerView
                // creates its rows. Before layout, getChildCount is 0 and no option would be
                // found.
                options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
                options.layout(0, 0, 1080, 1920);
                for (int i = 0; i < options.getChildCount(); i++) {
                    ArrayList<View> option = new ArrayList<>();
                    options.getChildAt(i).findViewsWithText(option, label, View.FIND_VIEWS_WITH_TEXT);
                    if (!option.isEmpty()) {
                        View tap = option.get(0);
                        // Climbs from the option's text to the nearest view with a click listener,
                        // which is the clickable row.
                        while (!tap.hasOnClickListeners()) {
                            tap = (View) tap.getParent();
                        }
                        tap.performClick();
                        popup.dismiss();
                        // Idling the main looper runs the work the pick posted, such as showing
                        // dependent fields, before the next step.
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // Reached when no ancestor was an AGMultiCheck, or when none of its laid-out rows held the
        // label.
        throw new AssertionError("no option " + label + " in " + title);
    }

    /**
     * Depth first in child order: returns the view itself if it is an EditText, otherwise the
     * first EditText among its descendants, or null.
     */
    private static EditText firstInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText input = firstInput(((ViewGroup) view).getChildAt(i));
                if (input != null) {
                    return input;
                }
            }
        }
        return null;
    }

    @Test
    public void aDrawnCityHouseIsAddedSavedAndReopensWithItsValues() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        // Adds the house on the map, so the test starts from a record it created.
        String bh = add(map, "0110");

        HouseTableActivity table = openFromMap(map, bh, "0110");
        type(page(table, 0), "建筑名称", "芙蓉小区9栋");
        photo(table, page(table, 2), "现场照片");
        // the outline is redrawn on the geometry edit screen, which hands it back when finished
        ArrayList<View> number = new ArrayList<>();
        // The map field is found through the label 房屋编号 by climbing to the enclosing
        // TextFormMapView; its location button opens the geometry edit screen.
        page(table, 0).getView().findViewsWithText(number, "房屋编号", View.FIND_VIEWS_WITH_TEXT);
        View mapField = number.get(0);
        while (!(mapField instanceof TextFormMapView)) {
            mapField = (View) mapField.getParent();
        }
        mapField.findViewById(R.id.btn_select_location).performClick();
        Intent editIntent = shadowOf(table).getNextStartedActivity();
        assertEquals(MapWebEditActivity.class.getName(), editIntent.getComponent().getClassName());
        // The edit screen is built from the very intent the table started, so finishing it returns
        // to the table.
        MapWebEditActivity edit = Robolectric.buildActivity(MapWebEditActivity.class, editIntent).setup().get();
        edit.finishHouseEdit(REDRAWN, "", 36.0);
        // Idling delivers the returned outline to the table before it is saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        ShadowToast.reset();
        button(table, R.id.btn_save).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Status 1 after a save (submits below give 2). points must now be REDRAWN in WKT, not
        // DRAWN, so the redrawn outline replaced the one the house was added with.
        JsonObject saved = SERVER.server().store().get("house", "bh", bh);
        assertEquals("芙蓉小区9栋", saved.get("jzmc").getAsString());
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("POLYGON ((113.005 28.185, 113.0051 28.185, 113.0051 28.1851, 113.005 28.1851, 113.005 28.185))",
                saved.get("points").getAsString());

        // the map screen's list: 调查中 shows it; tapping it reopens the table with its values
        map.findViewById(R.id.tb_btn_more).performClick();
        // The list screen is built from the intent that the map's more button started.
        Intent listIntent = shadowOf(map).getNextStartedActivity();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class, listIntent).setup().get();
        View row = row(list, 1, "芙蓉小区9栋");
        row.performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseTableActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopened table is built from the intent the list row started, so its values come
        // from the saved record.
        HouseTableActivity again = Robolectric.buildActivity(HouseTableActivity.class, reopen).setup().get();
        // The saved values load after the pages attach, so the wait includes the building name
        // appearing on the first page.
        Await.until(() -> again.getSupportFragmentManager().getFragments().size() >= 3
                && Screen.texts(page(again, 0).getView()).contains("[芙蓉小区9栋]"));
        // On failure, the message lists every text on the page.
        assertTrue(Screen.texts(page(again, 0).getView()).toString(), Screen.texts(page(again, 0).getView()).contains("[芙蓉小区9栋]"));
    }

    /** Gives the page's fields (element code, value pairs) their values, as the surveyor picks and types them. */
    static void fill(HouseTableActivity table, int page, String... values) {
        // values alternate element code and value, so an odd count runs past the end of the array.
        for (int i = 0; i < values.length; i += 2) {
            FormWidgets.widget(page(table, page), values[i]).setValue(values[i + 1]);
            // Idles after each value so that work it posts, such as showing fields that depend on
            // it, finishes before the next value is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list's tab shows 农村房屋: its filter's 类别 picked and 完成 pressed. */
    static MyTaskCompleteStatusListActivity countryHouses(MyTaskCompleteStatusListActivity list, int tab, String title) {
        // The tab is switched before its filter widget is looked up by the tab's title.
        list.getViewListView().getViewPager().setCurrentItem(tab);
        BaseFormWidget type = list.getViewListView().getFilterWidget(title, "object_type");
        type.setValue("1");
        View filter = type.getView();
        // Climbs from the type widget to the first ancestor that contains the filter's finish
        // button.
        while (filter.findViewById(com.ixderio.common.R.id.btn_finish) == null) {
            filter = (View) filter.getParent();
        }
        filter.findViewById(com.ixderio.common.R.id.btn_finish).performClick();
        return list;
    }

    @Test
    public void aCountryHouseAddedOnTheMapKeepsThePagesStreetAndIsSavedReopenedAndSubmitted() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        // Country houses are added with category 0130; the city house test uses 0110.
        String bh = add(map, "0130");

        // the page found the outline in 马坡岭街道 (430102007000), not the district's first street
        HouseTableActivity table = openFromMap(map, bh, "0130", ADDRESS.replace("430102001000", "430102007000"));
        // The fills below touch all three pages, so the last page's view must exist first.
        Await.until(() -> page(table, 2).getView() != null);
        List<String> opened = Screen.texts(page(table, 0).getView());
        assertTrue(opened.toString(), opened.contains("马坡岭街道"));
        // One household is chosen before the fill sets the first owner's fields, whose codes end
        // in 1.
        choose(page(table, 0), "住宅户数", "1户");
        // The village code begins with the street code 430102007, as the page's street does.
        fill(table, 0, "ydxz", "2", "village", "430102007001", "jzdzz", "3组", "jzdzl", "马坡岭路", "jzdzh", "12号", "zzjzzrksDlzz", "4",
                "hzxm1", "李建国", "hzlx1", "1", "sfzh1", "430102198503151236", "sfsyncdsrqt1", "0");
        fill(table, 1, "zjdsx", "2", "ghjssx", "2", "jgyssx", "0", "bdcdjsx", "2", "jzcs", "2", "jzgd", "7", "sjjzmj", "186.5",
                "jznd", "5", "jzfs", "2", "sfqpjf", "0", "sfbhxjz", "0", "snsfjzscscs", "1", "snwssfjrwsclsb", "0", "jglx", "3",
                "lbwg", "2", "wdlx", "1");
        fill(table, 2, "sfjxzysj", "0", "sfcqkzgzcs", "0", "sfjxkzjg", "0", "fwsyzt", "1", "sfyzjy", "0", "zyyt", "1",
                "cnyn", "2", "csyn", "3", "zlssfrh", "0", "sfzxgkj", "0", "sfjgaqxjdhpd", "3", "sfcydzzhqy", "0", "dzzhyhcp", "2",
                "ywbxss", "2", "sfczydxfaqfxyh", "0", "ywxfqsd", "1");
        photo(table, page(table, 2), "现场照片");
        assertEquals("保存成功", press(table, R.id.btn_save));
        JsonObject saved = SERVER.server().store().get("house", "bh", bh);
        assertEquals(1, saved.get("status").getAsInt());
        // town is the page's street, not the district's first street from ADDRESS.
        assertEquals("430102007000", saved.get("town").getAsString());
        assertEquals("1", saved.get("fwlx").getAsString());
        assertEquals("马坡岭路", saved.get("jzdzl").getAsString());

        // 调查中 lists it; reopened, it shows the page's street and the saved values, and after 编辑 it is submitted
        map.findViewById(R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // Country house rows are looked up by fwbh from the saved record.
        String fwbh = saved.get("fwbh").getAsString();
        row(countryHouses(list, 1, "调查中"), 1, fwbh).performClick();
        HouseTableActivity again = Robolectric.buildActivity(HouseTableActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Await.until(() -> again.getSupportFragmentManager().getFragments().size() >= 3
                && Screen.texts(page(again, 0).getView()).contains("[马坡岭路]"));
        List<String> shown = Screen.texts(page(again, 0).getView());
        // The reopened table shows the page's street, the dwelling type and the resident count 4
        // from the fill.
        assertTrue(shown.toString(), shown.contains("马坡岭街道") && shown.contains("独立住宅") && shown.contains("[4]"));
        button(again, R.id.btn_edit).performClick();
        assertEquals("调查完成", press(again, R.id.btn_submit));
        JsonObject submitted = SERVER.server().store().get("house", "bh", bh);
        // Submitting moves status from 1 to 2, and a value filled on the second page reaches the
        // store.
        assertEquals(2, submitted.get("status").getAsInt());
        assertEquals("186.5", submitted.get("sjjzmj").getAsString());
        // After the submit, the row is looked up again under the 已调查 tab.
        row(countryHouses(list, 2, "已调查"), 2, fwbh);
    }

    @Test
    public void aCountryHouseNotToBeSurveyedIsSubmittedWithItsReasonAndAPhoto() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        // Opens a record already on the server instead of adding one.
        HouseTableActivity table = openFromMap(map, "FW4301020003", "0130");
        Await.until(() -> page(table, 2).getView() != null);
        choose(page(table, 0), "现场调查情况", "不需调查");
        choose(page(table, 0), "不需调查原因", "图斑非房屋建筑");
        photo(table, page(table, 2), "现场照片");
        ShadowToast.reset();
        button(table, R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("调查完成", ShadowToast.getTextOfLatestToast());
        JsonObject submitted = SERVER.server().store().get("house", "bh", "FW4301020003");
        assertEquals(2, submitted.get("status").getAsInt());
        assertEquals("0130", submitted.get("fwlb").getAsString());
        // 2 is the stored code for the reason picked, 图斑非房屋建筑.
        assertEquals("2", submitted.get("bxydcyy").getAsString());
        // Exactly one attachment belongs to the record: the one photo taken.
        List<JsonObject> photos = SERVER.server().store().find("attachments", a -> "FW4301020003".equals(a.get("recordId").getAsString()));
        assertEquals(1, photos.size());
    }

    @Test
    public void aSubmitWithARequiredFieldEmptyShowsItsMessageAndSendsNothing() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        HouseTableActivity table = openFromMap(map, "FW4301020003", "0130");
        Await.until(() -> page(table, 2).getView() != null);
        ShadowToast.reset();
        button(table, R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast names the first empty required field. status stays 0, so nothing was sent.
        assertEquals("用地性质不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SERVER.server().store().get("house", "bh", "FW4301020003").get("status").getAsInt());
    }

    @Test
    public void aHouseNotToBeSurveyedNeedsItsReasonAndASitePhoto() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        HouseTableActivity table = openFromMap(map, "FW4301020002", "0110");
        Await.until(() -> page(table, 2).getView() != null);
        choose(page(table, 0), "现场调查情况", "不需调查");
        ShadowToast.reset();
        button(table, R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The missing reason is reported first; the missing photo is reported only on the next
        // press.
        assertEquals("请选择不需调查原因", ShadowToast.getTextOfLatestToast());

        choose(page(table, 0), "不需调查原因", "图斑非房屋建筑");
        Thread.sleep(2100); // the button takes one press in 2 s
        ShadowToast.reset();
        button(table, R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("现场照片不能为空", ShadowToast.getTextOfLatestToast());
        // xcdcqk is absent from the store, so neither press saved the record.
        assertFalse(SERVER.server().store().get("house", "bh", "FW4301020002").has("xcdcqk"));
    }

    @Test
    public void aTableTurnedWhileOpenSavesWhatIsTypedAfterwards() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        MainMapWebMapActivityHouseTest.query(map, "FW4301020004", "0110");
        map.jumpHouseForm(false, "0110", ADDRESS, "{\"bh\":\"FW4301020004\",\"fwlb\":\"0110\"}", DRAWN, 40.0);
        // The controller is kept so that the activity can be recreated below.
        ActivityController<HouseTableActivity> controller = Robolectric.buildActivity(HouseTableActivity.class, shadowOf(map).getNextStartedActivity()).setup();
        // Waits for the third page's view before recreating, so that every page exists when the
        // configuration change happens.
        Await.until(() -> controller.get().getSupportFragmentManager().getFragments().size() >= 3 && page(controller.get(), 2).getView() != null);

        // the device is turned: the table is made anew with the pages the fragment manager kept
        controller.recreate();
        // After recreate, controller.get() returns the new activity, so the helpers work on the
        // new table and not on the destroyed one.
        HouseTableActivity table = controller.get();
        Await.until(() -> page(table, 2).getView() != null);
        type(page(table, 0), "建筑名称", "芙蓉小区2栋东");
        photo(table, page(table, 2), "现场照片");
        assertEquals("保存成功", press(table, R.id.btn_save));
        // The name typed after recreation must be the one stored.
        assertEquals("芙蓉小区2栋东", SERVER.server().store().get("house", "bh", "FW4301020004").get("jzmc").getAsString());
    }

    @Test
    public void anOwnerIdWithoutItsCenturyDigitsIsRefused() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        // A separate outline keeps add's exact-outline lookup from matching houses added with
        // DRAWN.
        String bh = add(map, "0130", "POLYGON ((113.007 28.187, 113.0072 28.187, 113.0072 28.1872, 113.007 28.1872, 113.007 28.187))");
        HouseTableActivity table = openFromMap(map, bh, "0130");
        Await.until(() -> page(table, 2).getView() != null);
        choose(page(table, 0), "住宅户数", "1户");
        // 430102198503151236 typed without its "19"
        fill(table, 0, "hzxm1", "李建国", "hzlx1", "1", "sfzh1", "4301028503151236");
        // Saving is refused with the ID number message.
        assertEquals("请输入正确的身份证号", press(table, R.id.btn_save));
        // sfzh1 is absent, so the refused save sent nothing.
        assertFalse(SERVER.server().store().get("house", "bh", bh).has("sfzh1"));
    }

    @Test
    public void aNonDwellingsOtherFireHazardCanBeDescribed() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        String bh = add(map, "0130", "POLYGON ((113.008 28.188, 113.0082 28.188, 113.0082 28.1882, 113.008 28.1882, 113.008 28.188))");
        HouseTableActivity table = openFromMap(map, bh, "0130");
        Await.until(() -> page(table, 2).getView() != null);
        // Choosing 非住宅 first sets the record up as a non-dwelling before the hazard choices on the
        // third page.
        choose(page(table, 0), "房屋类别", "非住宅");
        choose(page(table, 2), "是否存在消防安全隐患", "是");
        choose(page(table, 2), "消防安全隐患类型", "其他");
        // the box for the other hazard's text opens
        assertTrue(FormWidgets.widget(page(table, 2), "rxzqtqsrXfaqfxyhlx").isVisible());
    }

    @Test
    public void twoPhotosOfTheSameNameFromTwoFoldersAreBothUploadedAsTaken() throws Exception {
        MainMapWebMapActivity map = MainMapWebMapActivityHouseTest.openHouseTask(new LoginDriver(), "芙蓉区房屋调查任务");
        HouseTableActivity table = openFromMap(map, "FW4301020004", "0110");
        Await.until(() -> page(table, 2).getView() != null);
        choose(page(table, 0), "现场调查情况", "不需调查");
        choose(page(table, 0), "不需调查原因", "图斑非房屋建筑");
        // the camera folder's IMG_0001.jpg and the download folder's IMG_0001.jpg, a white and a black picture
        ArrayList<View> found = new ArrayList<>();
        page(table, 2).getView().findViewsWithText(found, "现场照片", View.FIND_VIEWS_WITH_TEXT);
        View field = found.get(0);
        while (!(field instanceof NewAGImagePicker)) {
            field = (View) field.getParent();
        }
        NewAGImagePicker picker = (NewAGImagePicker) field;
        picker.jumpToImage(table);
        Intent pick = shadowOf(table).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        // The colour is indexed by the number of items added so far, so the first image is white
        // and the second black, and their uploaded data must differ.
        int[] colours = {0xffffff, 0x000000};
        for (String folder : new String[]{"Camera", "Download"}) {
            // Each file goes in its own temporary directory named after the folder, so both files
            // can share the name IMG_0001.jpg.
            File image = new File(Files.createTempDirectory(folder).toFile(), "IMG_0001.jpg");
            image.deleteOnExit();
            BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 48; y++) {
                    picture.setRGB(x, y, colours[items.size()]);
                }
            }
            ImageIO.write(picture, "jpg", image);
            ImageItem item = new ImageItem();
            item.path = image.getPath();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis() / 1000;
            items.add(item);
        }
        shadowOf(table).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Waits until the picker holds both images; a same-name clash would leave fewer than 2.
        Await.until(() -> ((ArrayList<?>) picker.getValue()).size() == 2);

        ShadowToast.reset();
        button(table, R.id.btn_submit).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("调查完成", ShadowToast.getTextOfLatestToast());
        // Keeps only this record's attachments whose name contains IMG_0001.
        List<JsonObject> photos = SERVER.server().store().find("attachments", a -> "FW4301020004".equals(a.get("recordId").getAsString())
                && a.get("attName").getAsString().contains("IMG_0001"));
        assertEquals(2, photos.size());
        for (JsonObject photo : photos) {
            // each keeps the picture's own name
            assertTrue(photo.get("attName").getAsString(), photo.get("attName").getAsString().endsWith("IMG_0001_watermark.jpg"));
        }
        // Different data proves that each upload carried its own picture and that neither replaced
        // the other.
        assertFalse("both photos were uploaded as the same picture",
                photos.get(0).get("data").getAsString().equals(photos.get(1).get("data").getAsString()));
    }
}
