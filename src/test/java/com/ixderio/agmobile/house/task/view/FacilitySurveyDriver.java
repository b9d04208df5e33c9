package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.common.view.imagepicker.view.BGASortableNinePhotoLayout;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivityHouseTest;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Drives a facility survey as the program joins it: login, the survey's menu item, the task's row,
 * a button of the sub-type picker, the map screen (whose page calls are made as the page would
 * make them); then the kind's tab screen, its save, and the task's survey list that reopens it.
 */
public final class FacilitySurveyDriver {

    public static final String POINT = "POINT (113.01 28.19)";

    public final LoginDriver login;
    public final StandInServer server;

    /** The bh of the record that the last openNew added. */
    public String lastBh;

    public FacilitySurveyDriver(StandInServer server) throws Exception {
        this.server = server;
        login = new LoginDriver();
        HouseUrlManager.OFFLINE = false;
    }

    /** A call the map page makes into the screen, for the feature bh. */
    public interface PageCall {
        void call(String bh) throws Exception;
    }

    /** What else a kind's form asks before a save. */
    public interface Fill {
        void fill(Activity form) throws Exception;
    }

    public static final Fill NOTHING_ELSE = form -> {
    };

    // ---- login → menu → task → picker → map

    /** Logs in as the surveyor, taps the menu item, the task's row and the picker's button; builds the map screen. */
    public MainMapWebMapActivity openMap(String menu, String task, Class<? extends Activity> picker, int button) throws Exception {
        Intent open = MainMapWebMapActivityHouseTest.openTask(login, menu, task);
        assertEquals(picker.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(picker, open).setup().get().findViewById(button).performClick();
        MainMapWebMapActivity map = screen(MainMapWebMapActivity.class);
        idle();
        return map;
    }

    /** Waits for the next screen started and returns its intent. */
    public Intent started() throws Exception {
        Await.until(() -> shadowOf(login.app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login.app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Waits for the screen started next, which must be of the class; returns its intent. */
    public Intent next(Class<? extends Activity> screen) throws Exception {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen started next, which must be of the class. */
    public <T extends Activity> T screen(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** Builds the form screen started next and waits for its form pages. */
    public <T extends AppCompatActivity> T form(Class<T> screen) throws Exception {
        return loaded(screen(screen));
    }

    /** Waits for the form screen's form pages; returns it. */
    public static <T extends AppCompatActivity> T loaded(T form) throws Exception {
        Await.until(() -> FormWidgets.loaded(form));
        idle();
        return form;
    }

    // ---- the map page's calls

    /** The page's query of a feature, as the page sends it: [{bh, layerName}]. */
    public static String query(String bh, String layer) {
        return "[{\"bh\":\"" + bh + "\",\"layerName\":\"" + layer + "\"}]";
    }

    /** The page's query call of a feature on the layer, given the feature's bh. */
    public static PageCall query(Consumer<String> call, String layer) {
        return bh -> call.accept(query(bh, layer));
    }

    /** The feature the page hands a form call. */
    public static String feature(String bh) {
        return "{\"bh\":\"" + bh + "\"}";
    }

    /** The feature the page hands a form call, with its fwlb. */
    public static String feature(String bh, String fwlb) {
        return "{\"bh\":\"" + bh + "\",\"fwlb\":\"" + fwlb + "\"}";
    }

    /** Runs the page's call (or the screen's save) and waits for the server's new record in the collection; returns it. */
    public JsonObject add(String collection, Runnable call) throws Exception {
        int before = server.store().list(collection).size();
        ShadowToast.reset();
        call.run();
        Await.until(() -> server.store().list(collection).size() > before);
        List<JsonObject> all = server.store().list(collection);
        assertEquals(before + 1, all.size());
        return all.get(all.size() - 1);
    }

    /** Runs the page's add call: the app says 新增成功 and the server holds one record more; returns its bh. */
    public String addNew(String collection, Runnable call) throws Exception {
        String bh = Store.str(add(collection, call), "bh");
        assertEquals("新增成功", toast());
        return bh;
    }

    /** What the app last handed the map page (the page's javascript: call). */
    public static String pageCall(Activity map) {
        String url = shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Waits until the map screen has handed the page the query results, which must name the bh. */
    public static void queried(MainMapWebMapActivity map, String bh) throws Exception {
        Await.until(() -> pageCall(map).startsWith("javascript:getResults(") && pageCall(map).contains(bh));
        assertTrue(pageCall(map), pageCall(map).contains(bh));
    }

    /**
     * The page adds a feature on the map screen (the server makes its record, whose bh is kept in
     * lastBh), queries it and opens its form; returns the form's screen.
     */
    public <T extends Activity> T openNew(MainMapWebMapActivity map, String collection, Runnable add, PageCall query,
                                          PageCall form, Class<T> screen) throws Exception {
        lastBh = Store.str(add(collection, add), "bh");
        query.call(lastBh);
        queried(map, lastBh);
        form.call(lastBh);
        return screen(screen);
    }

    // ---- the kind's form

    /** Types into the text field whose title starts with the given text, on any of the screen's pages. */
    public static void type(Activity screen, String title, String text) {
        field(screen, title).setText(text);
    }

    /** The text the field with the given title shows. */
    public static String value(Activity screen, String title) {
        return field(screen, title).getText().toString();
    }

    /** Picks the value in the choice field with the given title. */
    public static void choose(Activity screen, String title, String value) {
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
        collect(screen.getWindow().getDecorView(), ICombineView.class, fields);
        List<View> found = new ArrayList<>();
        for (View field : fields) {
            View name = field.findViewById(R.id.tv_name);
            if (name instanceof TextView && ((TextView) name).getText().toString().startsWith(title)) {
                found.add(field);
            }
        }
        return found;
    }

    /** Waits until the form's pages have loaded (the named field is shown). */
    public static void awaitField(Activity form, String title) throws Exception {
        Await.until(() -> {
            layout(form.getWindow().getDecorView(), 1920);
            return Screen.texts(form.getWindow().getDecorView()).contains(title);
        });
    }

    /** Taps the option field with that title and picks the label in its list. */
    public static void pick(Activity form, String title, String label) {
        for (View t : withText(form.getWindow().getDecorView(), title)) {
            View parent = t;
            while (parent != null && !(parent instanceof AGMultiCheck)) {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            if (parent == null) {
                continue;
            }
            parent.performClick();
            PopupWindow popup = shadowOf(form.getApplication()).getLatestPopupWindow();
            RecyclerView items = popup.getContentView().findViewById(com.ixderio.agmobile.common.view.R.id.rv_items);
            for (RecyclerView.ViewHolder holder : Screen.rows(items)) {
                if (!withText(holder.itemView, label).isEmpty()) {
                    holder.itemView.findViewById(com.ixderio.agmobile.common.view.R.id.view_content).performClick();
                    popup.dismiss();
                    return;
                }
            }
            throw new AssertionError("no option " + label + " in " + title);
        }
        throw new AssertionError("no field " + title);
    }

    /** Sets the form's region fields to the seed's 长沙市 芙蓉区 文艺路街道. */
    public static void region(AppCompatActivity form, String county, String town) {
        FormWidgets.widget(form, "city").setValue("430100");
        idle();
        FormWidgets.widget(form, county).setValue("430102");
        idle();
        FormWidgets.widget(form, town).setValue("430102001000");
        idle();
    }

    // ---- photos

    /** Photos as the picker holds them: new files of a few bytes, made for this run. */
    public static ArrayList<FileBean> photos(int count) throws IOException {
        ArrayList<FileBean> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".jpg");
            file.deleteOnExit();
            Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i});
            FileBean photo = new FileBean();
            photo.setPath(file.getAbsolutePath());
            photos.add(photo);
        }
        return photos;
    }

    /** count pictures as the picture chooser hands them back: JPEGs written to the folder. */
    private static ArrayList<ImageItem> pictures(File folder, String name, int count, long addTime) throws IOException {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File jpeg = new File(folder, name + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = jpeg.getPath();
            item.mimeType = "image/jpeg";
            item.addTime = addTime;
            items.add(item);
        }
        return items;
    }

    /**
     * Taps the screen's photo grid's add tile and answers the picture chooser it opens with count
     * pictures written to the folder; waits until the grid shows them.
     */
    public void addPhotos(Activity screen, File folder, int count) throws Exception {
        ArrayList<ImageItem> items = pictures(folder, "photo", count, System.currentTimeMillis() / 1000);
        List<View> grids = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), BGASortableNinePhotoLayout.class, grids);
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) grids.get(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1080);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        shadowOf(screen).receiveResult(started(), Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Await.until(() -> grid.getData().size() >= count);
        assertEquals(count, grid.getData().size());
    }

    /** Takes two site photos for each photo field: the field opens the picker, which returns them. */
    public static void sitePhotos(Activity form) throws Exception {
        List<View> fields = new ArrayList<>();
        collect(form.getWindow().getDecorView(), NewAGImagePicker.class, fields);
        assertFalse("no photo field", fields.isEmpty());
        File dir = Files.createTempDirectory("survey-photo").toFile();
        for (View field : fields) {
            NewAGImagePicker photos = (NewAGImagePicker) field;
            photos.jumpToImage(form);
            ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
            ArrayList<ImageItem> items = pictures(dir, "site" + fields.indexOf(field), 2, 1793462400L);
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            Await.until(() -> ((List<?>) photos.getValue()).size() == 2);
        }
    }

    // ---- the screen's buttons, its toasts and dialogs

    /** The host screen's own button (not one inside its form pages, which have buttons of the same ids). */
    public static View button(Activity screen, int id) {
        return outsidePages(screen.getWindow().getDecorView(), id);
    }

    /** Presses the host screen's own button. */
    public static void press(Activity screen, int id) {
        button(screen, id).performClick();
        idle();
    }

    private static View outsidePages(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsidePages(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a toast (reset before the action) and returns its text. */
    public static String toast() throws Exception {
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the stored record's field has the value; returns the record. */
    public JsonObject stored(String collection, String bh, String field, String value) throws Exception {
        Await.until(() -> value.equals(Store.str(server.store().get(collection, "bh", bh), field)));
        return server.store().get(collection, "bh", bh);
    }

    /** Confirms the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * In the delete dialog shown last, types the other reason (when given), picks the reason row
     * showing the text (the first row when null) and confirms.
     */
    public static void deleteWithReason(String reason, String other) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (other != null) {
            ((EditText) dialog.findViewById(R.id.et_other)).setText(other);
        }
        RecyclerView reasons = dialog.findViewById(R.id.rv_content);
        layout(reasons, 1920);
        View row = null;
        for (int i = 0; i < reasons.getChildCount() && row == null; i++) {
            if (reason == null || !withText(reasons.getChildAt(i), reason).isEmpty()) {
                row = reasons.getChildAt(i);
            }
        }
        assertNotNull("no reason " + reason, row);
        row.performClick();
        ShadowToast.reset();
        confirm();
    }

    // ---- the task's survey list

    /** Taps the map screen's 调查进度列表 and builds the task's survey list on the tab (0 未调查, 1 调查中, 2 已调查). */
    public MyTaskCompleteStatusListActivity surveyList(Activity map, int tab) throws Exception {
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = screen(MyTaskCompleteStatusListActivity.class);
        list.getViewListView().getViewPager().setCurrentItem(tab, false);
        idle();
        return list;
    }

    /** Opens the survey list on the tab, taps its first row and returns the form screen it opens. */
    public <T extends AppCompatActivity> T reopen(MainMapWebMapActivity map, int tab, Class<T> screen) throws Exception {
        RecyclerView rows = tabList(surveyList(map, tab), tab);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows, 1920);
        rows.getChildAt(0).performClick();
        return form(screen);
    }

    /** Taps the row of the tab that shows the text and builds the screen it opens. */
    public <T extends Activity> T open(MyTaskCompleteStatusListActivity list, int tab, String text, Class<T> screen) throws Exception {
        row(list, tab, text).performClick();
        return screen(screen);
    }

    /** The texts of each row of the survey list's tab, once the server's answer has come. */
    public static List<List<String>> rows(MyTaskCompleteStatusListActivity list, int tab) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        Await.until(() -> {
            rows.clear();
            RecyclerView view = tabList(list, tab);
            if (view == null || view.getAdapter() == null) {
                return false;
            }
            layout(view, 6000);
            for (int i = 0; i < view.getChildCount(); i++) {
                rows.add(Screen.texts(view.getChildAt(i)));
            }
            return !rows.isEmpty();
        });
        return rows;
    }

    /** The row of the survey list's tab whose texts include the given one. */
    public static View row(MyTaskCompleteStatusListActivity list, int tab, String text) throws Exception {
        Fragment page = list.getSupportFragmentManager().getFragments().get(tab);
        Await.until(() -> page.getView() != null);
        RecyclerView rows = page.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        View[] found = new View[1];
        Await.until(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                ArrayList<View> views = new ArrayList<>();
                rows.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                if (!views.isEmpty()) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    private static RecyclerView tabList(MyTaskCompleteStatusListActivity list, int tab) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTaskCompleteStatusListArrayFragment && f.getArguments().getInt("examineStatus") == tab) {
                return f.getView() == null ? null : f.getView().findViewById(com.ixderio.common.R.id.rv_datas);
            }
        }
        return null;
    }

    // ---- a kind's whole survey, as each family of forms is filled

    /**
     * One facility's survey on the map screen of its kind, its form filled by title: openNew; the
     * surveyor types the name (and gives the other input), adds the photos to the grid and saves
     * (status 1); the task's survey list shows it under 调查中, and tapping it reopens the form with
     * the name. Returns the reopened screen.
     */
    public <T extends Activity> T survey(MainMapWebMapActivity map, String collection, String taskId, Runnable add,
                                         PageCall query, PageCall form, Class<T> formClass, int photos, File folder,
                                         String nameTitle, String nameField, String name, Fill moreInput) throws Exception {
        T screen = openNew(map, collection, add, query, form, formClass);
        String bh = lastBh;
        Await.until(() -> button(screen, R.id.btn_save).isShown());
        type(screen, nameTitle, name);
        moreInput.fill(screen);
        addPhotos(screen, folder, photos);
        ShadowToast.reset();
        press(screen, R.id.btn_save);
        JsonObject saved = stored(collection, bh, "status", "1");
        assertEquals(ShadowToast.getTextOfLatestToast() + " " + saved, "1", Store.str(saved, "status"));
        assertEquals(name, Store.str(saved, nameField));
        assertEquals(taskId, Store.str(saved, "taskId"));
        assertEquals(photos, saved.getAsJsonArray("fileList").size());

        MyTaskCompleteStatusListActivity list = surveyList(map, 1);
        List<List<String>> rows = rows(list, 1);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(name)));
        T reopened = open(list, 1, name, formClass);
        Await.until(() -> name.equals(value(reopened, nameTitle)));
        assertEquals(name, value(reopened, nameTitle));
        return reopened;
    }

    /**
     * One facility of a kind with site photo fields: the page adds it (新增成功), picks it, the
     * surveyor names it, takes two photos for each photo field and saves (保存成功); the server holds
     * it with status 1, and the task's survey list shows it under 调查中 and reopens it with its name.
     * Returns the reopened screen.
     */
    public <T extends Activity> T addSaveReopen(MainMapWebMapActivity map, String collection, Runnable add,
                                            PageCall query, PageCall form, Class<T> screen, String nameTitle,
                                            String nameField, String name, Fill fill) throws Exception {
        String bh = addNew(collection, add);
        query.call(bh);
        queried(map, bh);
        form.call(bh);
        T tabs = screen(screen);
        awaitField(tabs, nameTitle);
        type(tabs, nameTitle, name);
        fill.fill(tabs);
        sitePhotos(tabs);
        ShadowToast.reset();
        press(tabs, R.id.btn_save);
        assertEquals("保存成功", toast());
        JsonObject saved = server.store().get(collection, "bh", bh);
        assertEquals(name, saved.get(nameField).getAsString());
        assertEquals("1", saved.get("status").getAsString());

        T reopened = open(surveyList(map, 1), 1, name, screen);
        awaitField(reopened, nameTitle);
        Await.until(() -> name.equals(value(reopened, nameTitle)));
        assertEquals(name, value(reopened, nameTitle));
        return reopened;
    }

    /**
     * One facility of a kind whose form is filled by its widgets: openNew; the region (where the
     * form has one), the place (ssjtwz), the other input and two photos; saved with status 1, the
     * place and the task; the survey list's 调查中 tab reopens it with the place.
     */
    public <T extends AppCompatActivity> void surveyPlace(MainMapWebMapActivity map, String collection, Runnable add,
                                                          PageCall query, PageCall form, Class<T> screen, String taskId,
                                                          String place, Fill fill) throws Exception {
        T tabs = loaded(openNew(map, collection, add, query, form, screen));
        String bh = lastBh;
        if (FormWidgets.widget(tabs, "city") != null) {
            region(tabs, "xzqdm", "town");
        }
        FormWidgets.widget(tabs, "ssjtwz").setValue(place);
        FormWidgets.widget(tabs, "fileList").setValue(photos(2));
        fill.fill(tabs);
        press(tabs, R.id.btn_save);

        JsonObject saved = stored(collection, bh, "status", "1");
        assertEquals(place, saved.get("ssjtwz").getAsString());
        assertEquals(taskId, saved.get("taskId").getAsString());
        T reopened = reopen(map, 1, screen);
        Await.until(() -> place.equals(FormWidgets.widget(reopened, "ssjtwz").getValue()));
        assertEquals(place, FormWidgets.widget(reopened, "ssjtwz").getValue());
    }

    // ---- views

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    private static List<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> exact = new ArrayList<>();
        for (View v : found) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                exact.add(v);
            }
        }
        return exact;
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }
}
