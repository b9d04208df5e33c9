package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.common.view.imagepicker.view.BGASortableNinePhotoLayout;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Drives a facility survey as the program joins it: the menu's survey item, the task list, the
 * task's sub-type picker, the map screen (whose page calls are made as the page would make them),
 * the facility's tab screen and the task's survey list.
 */
final class FacilitySurveyRun {

    final LoginDriver login;
    final StandInServer server;

    FacilitySurveyRun(StandInServer server) throws Exception {
        this.server = server;
        login = new LoginDriver();
        HouseUrlManager.OFFLINE = false;
    }

    /** Logs in as the surveyor, taps the survey menu item and the task named, and builds the picker. */
    <T extends Activity> T picker(String menuItem, String taskName, Class<T> pickerClass) throws Exception {
        Intent open = login.tap(login.logInToMenu("surveyor", "Survey@2024"), menuItem);
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, open).setup().get();
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        tap(rows, taskName);
        Intent next = started();
        assertEquals(pickerClass.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(pickerClass, next).setup().get();
    }

    /** Taps the picker's tile and builds the map screen it opens. */
    MainMapWebMapActivity map(Activity picker, int tileId) throws Exception {
        picker.findViewById(tileId).performClick();
        Intent next = started();
        assertEquals(MainMapWebMapActivity.class.getName(), next.getComponent().getClassName());
        MainMapWebMapActivity map = Robolectric.buildActivity(MainMapWebMapActivity.class, next).setup().get();
        idle();
        return map;
    }

    /** Waits for the next activity started and returns its intent. */
    Intent started() throws Exception {
        Await.until(() -> shadowOf(login.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(login.app).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    /** Runs the page's call (off the main thread as a bridge call) and waits for the server's new record of the task. */
    JsonObject add(String collection, String taskId, Runnable pageCall) throws Exception {
        int before = records(collection, taskId).size();
        pageCall.run();
        Await.until(() -> records(collection, taskId).size() > before);
        List<JsonObject> now = records(collection, taskId);
        assertEquals(before + 1, now.size());
        return now.get(now.size() - 1);
    }

    List<JsonObject> records(String collection, String taskId) {
        return server.store().find(collection, o -> taskId.equals(Store.str(o, "taskId")));
    }

    /** Builds the screen a form intent names. */
    static <T extends Activity> T build(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the text field whose title starts with the given text, on any of the screen's pages. */
    static void type(Activity screen, String title, String text) {
        field(screen, title).setText(text);
    }

    /** The text the field with the given title shows. */
    static String value(Activity screen, String title) {
        return field(screen, title).getText().toString();
    }

    /** Picks the value in the choice field with the given title. */
    static void choose(Activity screen, String title, String value) {
        for (View view : titled(screen, title)) {
            if (view instanceof AGMultiCheck) {
                ((AGMultiCheck) view).setValue(value);
                return;
            }
        }
        throw new AssertionError("no choice " + title);
    }

    private static EditText field(Activity screen, String title) {
        for (View view : titled(screen, title)) {
            EditText edit = view.findViewById(R.id.et_content);
            if (edit != null) {
                return edit;
            }
        }
        throw new AssertionError("no field " + title);
    }

    /** The form fields (their title in tv_name) whose title starts with the text, in layout order. */
    private static List<View> titled(Activity screen, String title) {
        List<View> fields = new ArrayList<>();
        ofType(screen.getWindow().getDecorView(), ICombineView.class, fields);
        List<View> found = new ArrayList<>();
        for (View field : fields) {
            View name = field.findViewById(R.id.tv_name);
            if (name instanceof TextView && ((TextView) name).getText().toString().startsWith(title)) {
                found.add(field);
            }
        }
        return found;
    }

    /** What the app last handed the map page (the page's javascript: call). */
    static String pageCall(Activity map) {
        List<View> found = new ArrayList<>();
        webViews(map.getWindow().getDecorView(), found);
        String url = shadowOf((WebView) found.get(0)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private static void webViews(View view, List<View> out) {
        if (view instanceof WebView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                webViews(g.getChildAt(i), out);
            }
        }
    }

    /** The page's query of one feature and its wait for the answers (getResults). */
    static void query(Activity map, java.util.function.Consumer<String> queryCall, String bh, String layer) throws Exception {
        queryCall.accept("[{\"bh\":\"" + bh + "\",\"layerName\":\"" + layer + "\"}]");
        Await.until(() -> pageCall(map).startsWith("javascript:getResults("));
        assertTrue(pageCall(map), pageCall(map).contains(bh));
    }

    /** Taps the map screen's 调查进度列表 and builds the task's survey list on the given tab. */
    MyTaskCompleteStatusListActivity surveyList(Activity map, int tab) throws Exception {
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = build(MyTaskCompleteStatusListActivity.class, started());
        list.getViewListView().getViewPager().setCurrentItem(tab, false);
        idle();
        return list;
    }

    /** The texts of each row of the survey list's tab, once the server's answer has come. */
    static List<List<String>> rows(MyTaskCompleteStatusListActivity list, int tab) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        Await.until(() -> {
            rows.clear();
            RecyclerView view = tabList(list, tab);
            if (view == null || view.getAdapter() == null) {
                return false;
            }
            layOut(view);
            for (int i = 0; i < view.getChildCount(); i++) {
                rows.add(Screen.texts(view.getChildAt(i)));
            }
            return !rows.isEmpty();
        });
        return rows;
    }

    /** Taps the row of the tab that shows the text and returns the intent of the screen it opens. */
    Intent open(MyTaskCompleteStatusListActivity list, int tab, String text) throws Exception {
        tap(tabList(list, tab), text);
        return started();
    }

    /** Lays the list out and taps its row that shows the text, as a finger would. */
    static void tap(RecyclerView rows, String text) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Screen.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list's first row, when it has one. */
    static void tapFirst(RecyclerView rows) {
        if (rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0) {
            layOut(rows);
            rows.getChildAt(0).performClick();
        }
    }

    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
    }

    private static RecyclerView tabList(MyTaskCompleteStatusListActivity list, int tab) {
        int i = 0;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTaskCompleteStatusListArrayFragment && i++ == tab) {
                return f.getView() == null ? null : f.getView().findViewById(com.ixderio.common.R.id.rv_datas);
            }
        }
        return null;
    }

    /** Presses the screen's button and waits for the server's record to reach the status; returns it. */
    JsonObject press(Activity screen, int button, String collection, String bh, String status) throws Exception {
        ShadowToast.reset();
        button(screen, button).performClick();
        Await.until(() -> status.equals(Store.str(server.store().get(collection, "bh", bh), "status")));
        JsonObject record = server.store().get(collection, "bh", bh);
        assertEquals(ShadowToast.getTextOfLatestToast() + " " + record, status, Store.str(record, "status"));
        return record;
    }

    /**
     * The screen's own button with the id (below its pages, whose forms have buttons with the same
     * ids): the last such view in layout order.
     */
    static View button(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        withId(screen.getWindow().getDecorView(), id, found);
        return found.get(found.size() - 1);
    }

    private static void withId(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                withId(g.getChildAt(i), id, out);
            }
        }
    }

    /**
     * Taps the screen's photo grid's add tile and answers the picture chooser it opens with one
     * count pictures, JPEGs written to the folder; waits until the grid shows them.
     */
    void addPhotos(Activity screen, File folder, int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File jpeg = new File(folder, "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = jpeg.getPath();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis() / 1000;
            items.add(item);
        }
        List<View> grids = new ArrayList<>();
        ofType(screen.getWindow().getDecorView(), BGASortableNinePhotoLayout.class, grids);
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) grids.get(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1080);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent chooser = started();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Await.until(() -> grid.getData().size() >= count);
        assertEquals(count, grid.getData().size());
    }

    private static void ofType(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                ofType(g.getChildAt(i), type, out);
            }
        }
    }

    /** The bh of the record that the last openNew added. */
    String lastBh;

    /** What the page does to open a queried feature's form, given the feature's bh. */
    interface FormCall {
        void open(String bh) throws Exception;
    }

    /**
     * The page adds a feature on the map screen (the server makes its record), queries it and
     * opens its form; returns the form's screen once its buttons show.
     */
    <T extends Activity> T openNew(MainMapWebMapActivity map, String collection, String taskId, Runnable add,
                                   java.util.function.Consumer<String> query, FormCall form, Class<T> formClass)
            throws Exception {
        lastBh = Store.str(add(collection, taskId, add), "bh");
        query(map, query, lastBh, "s_" + collection);
        form.open(lastBh);
        T screen = build(formClass, started());
        Await.until(() -> button(screen, R.id.btn_save).isShown());
        return screen;
    }

    /**
     * One facility's survey on the map screen of its kind: openNew; the surveyor types the name
     * (and gives the other input), adds the photos and saves (status 1); the task's survey list
     * shows it under 调查中, and tapping it reopens the form with the name. Returns the reopened
     * screen.
     */
    <T extends Activity> T survey(MainMapWebMapActivity map, String collection, String taskId, Runnable add,
                                  java.util.function.Consumer<String> query, FormCall form, Class<T> formClass,
                                  int photos, File folder, String nameTitle, String nameField, String name,
                                  java.util.function.Consumer<T> moreInput) throws Exception {
        T screen = openNew(map, collection, taskId, add, query, form, formClass);
        String bh = lastBh;
        type(screen, nameTitle, name);
        moreInput.accept(screen);
        addPhotos(screen, folder, photos);
        JsonObject saved = press(screen, R.id.btn_save, collection, bh, "1");
        assertEquals(name, Store.str(saved, nameField));
        assertEquals(taskId, Store.str(saved, "taskId"));
        assertEquals(photos, saved.getAsJsonArray("fileList").size());

        MyTaskCompleteStatusListActivity list = surveyList(map, 1);
        List<List<String>> rows = rows(list, 1);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(name)));
        T reopened = build(formClass, open(list, 1, name));
        Await.until(() -> name.equals(value(reopened, nameTitle)));
        assertEquals(name, value(reopened, nameTitle));
        return reopened;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(Callable<Boolean> done) throws Exception {
        Await.until(done);
    }
}
