package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Drives a facility survey of a task as the surveyor does: the menu's survey list, the task, the
 * sub-type picker, the map screen (its page's calls made as the page makes them), the facility's
 * tab screen with its pages, and the task's survey list.
 */
final class GasLightGardenSurveyDriver {

    static final String POINT = "POINT (113.01 28.19)";

    final LoginDriver login;
    final StandInServer server;

    GasLightGardenSurveyDriver(StandInServer server) throws Exception {
        this.server = server;
        login = new LoginDriver();
        HouseUrlManager.OFFLINE = false;
    }

    /** Menu item → the task list's first task → the picker's button → the map screen. */
    MainMapWebMapActivity openMap(String menu, Class<? extends Activity> picker, int button) throws Exception {
        Intent open = login.tap(login.logInToMenu("surveyor", "Survey@2024"), menu);
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, open).setup().get();
        Fragment tab = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView tasks = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        Await.until(() -> tasks.getAdapter().getItemCount() > 0);
        layout(tasks);
        tasks.getChildAt(0).performClick();
        Await.until(() -> shadowOf(login.app).peekNextStartedActivity() != null);
        Intent pickerIntent = shadowOf(login.app).getNextStartedActivity();
        assertEquals(picker.getName(), pickerIntent.getComponent().getClassName());
        Activity pickerScreen = Robolectric.buildActivity(picker, pickerIntent).setup().get();
        pickerScreen.findViewById(button).performClick();
        Intent mapIntent = shadowOf(login.app).getNextStartedActivity();
        assertEquals(MainMapWebMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        return Robolectric.buildActivity(MainMapWebMapActivity.class, mapIntent).setup().get();
    }

    /** Runs the page's add call and waits for its toast; returns the new record's bh on the server. */
    String add(Runnable pageCall, String collection) throws Exception {
        int before = server.store().list(collection).size();
        ShadowToast.reset();
        pageCall.run();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = server.store().list(collection);
        assertEquals(before + 1, records.size());
        return records.get(records.size() - 1).get("bh").getAsString();
    }

    /** The page's query of a feature, as the page sends it: [{bh, layerName}]; waits for getResults. */
    static String query(String bh) {
        return "[{\"bh\":\"" + bh + "\",\"layerName\":\"s_survey\"}]";
    }

    static String feature(String bh) {
        return "{\"bh\":\"" + bh + "\",\"fwlb\":\"\"}";
    }

    static void awaitResults(MainMapWebMapActivity map) throws Exception {
        WebView web = map.findViewById(com.ixderio.common.R.id.web_view);
        Await.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("getResults"));
    }

    /** Builds the screen the activity started (for a result or not). */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        return activity;
    }

    /** Waits until the form's pages have loaded (the named field is shown). */
    static void awaitField(Activity form, String title) throws Exception {
        Await.until(() -> {
            layout(form.getWindow().getDecorView());
            return Screen.texts(form.getWindow().getDecorView()).contains(title);
        });
    }

    /** Types into the text field with that title. */
    static void type(Activity form, String title, String text) {
        EditText edit = field(form, title);
        assertNotNull("no field " + title, edit);
        edit.setText(text);
    }

    /** The text shown in the field with that title. */
    static String shown(Activity form, String title) {
        EditText edit = field(form, title);
        assertNotNull("no field " + title, edit);
        return edit.getText().toString();
    }

    private static EditText field(Activity form, String title) {
        for (View t : withText(form.getWindow().getDecorView(), title)) {
            ViewParent parent = t.getParent();
            for (int i = 0; i < 4 && parent instanceof ViewGroup; i++, parent = parent.getParent()) {
                EditText e = find((View) parent, EditText.class);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Taps the option field with that title and picks the label in its list. */
    static void pick(Activity form, String title, String label) {
        for (View t : withText(form.getWindow().getDecorView(), title)) {
            ViewParent parent = t.getParent();
            while (parent != null && !(parent instanceof AGMultiCheck)) {
                parent = parent.getParent();
            }
            if (parent == null) {
                continue;
            }
            ((View) parent).performClick();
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

    /** Takes two site photos for each photo field: the field opens the picker, which returns them. */
    static void addPhotos(Activity form) throws Exception {
        List<NewAGImagePicker> fields = new ArrayList<>();
        collect(form.getWindow().getDecorView(), NewAGImagePicker.class, fields);
        assertFalse("no photo field", fields.isEmpty());
        File dir = Files.createTempDirectory("survey-photo").toFile();
        for (NewAGImagePicker photos : fields) {
            photos.jumpToImage(form);
            ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
            ArrayList<ImageItem> items = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                File jpg = new File(dir, "site" + fields.indexOf(photos) + i + ".jpg");
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                try (FileOutputStream out = new FileOutputStream(jpg)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                ImageItem item = new ImageItem();
                item.path = jpg.getPath();
                item.mimeType = "image/jpeg";
                item.addTime = 1793462400L;
                items.add(item);
            }
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, data);
            Await.until(() -> ((List<?>) photos.getValue()).size() == 2);
        }
    }

    /** Presses the screen's shown button (the pages hide buttons of the same id) and waits for a toast. */
    static String press(Activity form, int button) throws Exception {
        ShadowToast.reset();
        View view = shownView(form.getWindow().getDecorView(), button);
        assertNotNull("no shown button", view);
        view.performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the screen's shown button without waiting. */
    static void tap(Activity form, int button) {
        View view = shownView(form.getWindow().getDecorView(), button);
        assertNotNull("no shown button", view);
        view.performClick();
    }

    /** In the delete dialog, picks the reason and presses 删除; returns the toast. */
    static String deleteWithReason(String reason) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rv_content);
        layout(reasons);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            if (!withText(reasons.getChildAt(i), reason).isEmpty()) {
                reasons.getChildAt(i).performClick();
                ShadowToast.reset();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
                return ShadowToast.getTextOfLatestToast();
            }
        }
        throw new AssertionError("no reason " + reason);
    }

    /** The map's 调查进度列表 button → the task's survey list; returns the rows' names of the tab. */
    static MyTaskCompleteStatusListActivity surveyList(MainMapWebMapActivity map) {
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        return next(map, MyTaskCompleteStatusListActivity.class);
    }

    /** The rows of the tab (0 未调查, 1 调查中, 2 已调查) once loaded. */
    static RecyclerView tab(MyTaskCompleteStatusListActivity list, int index) throws Exception {
        Fragment page = list.getSupportFragmentManager().getFragments().get(index);
        RecyclerView rows = page.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        Await.until(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        return rows;
    }

    /** Taps the row showing the name and builds the screen it opens. */
    static <T extends Activity> T open(MyTaskCompleteStatusListActivity list, RecyclerView rows, String name, Class<T> screen) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (!withText(rows.getChildAt(i), name).isEmpty()) {
                rows.getChildAt(i).performClick();
                return next(list, screen);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static List<View> withText(View root, String text) {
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

    static <T> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shownView(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** What else a kind's form asks before a save. */
    interface Fill {
        void fill(Activity form) throws Exception;
    }

    static final Fill NOTHING_ELSE = form -> {
    };

    /** A call the map page makes into the screen, for the feature bh. */
    interface PageCall {
        void call(MainMapWebMapActivity map, String bh) throws Exception;
    }

    /**
     * One facility of a kind from the menu: the page adds it, picks it (query, then the form
     * call), the surveyor names it, takes a photo and saves; the server holds it with status 1,
     * and the task's survey list shows it under 调查中 and reopens it with its name.
     */
    <T extends Activity> JsonObject addSaveReopen(String menu, Class<? extends Activity> picker, int button,
                                                  PageCall add, String collection, PageCall query, PageCall form,
                                                  Class<T> screen, String nameTitle, String nameField, String name,
                                                  Fill fill) throws Exception {
        MainMapWebMapActivity map = openMap(menu, picker, button);
        String bh = add(() -> {
            try {
                add.call(map, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, collection);
        query.call(map, bh);
        awaitResults(map);
        form.call(map, bh);
        T tabs = next(map, screen);
        awaitField(tabs, nameTitle);
        type(tabs, nameTitle, name);
        fill.fill(tabs);
        addPhotos(tabs);
        assertEquals("保存成功", press(tabs, R.id.btn_save));
        JsonObject saved = server.store().get(collection, "bh", bh);
        assertEquals(name, saved.get(nameField).getAsString());
        assertEquals("1", saved.get("status").getAsString());

        MyTaskCompleteStatusListActivity list = surveyList(map);
        T reopened = open(list, tab(list, 1), name, screen);
        awaitField(reopened, nameTitle);
        Await.until(() -> name.equals(shown(reopened, nameTitle)));
        assertEquals(name, shown(reopened, nameTitle));
        return saved;
    }
}
