package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.form.FormWidgets;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * Drives a facility survey as the program joins it: login, the survey's menu item, the first task
 * of its list, a button of the sub-type picker, the map screen; then the screens the map and the
 * survey list open.
 */
public final class FacilitySurveyDriver {

    public final LoginDriver login;
    private final Store store;

    public FacilitySurveyDriver(Store store) throws Exception {
        this.store = store;
        login = new LoginDriver();
        HouseUrlManager.OFFLINE = false;
    }

    /** Logs in as the surveyor, taps the menu item, its first task and the picker's button. */
    public MainMapWebMapActivity openMap(String menu, Class<? extends Activity> picker, int button) throws Exception {
        Activity main = login.logInToMenu("surveyor", "Survey@2024");
        // as LaunchActivity marks a normal start, so the map screen does not go back to it
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        MyTaskListActivity tasks = Robolectric.buildActivity(MyTaskListActivity.class, login.tap(main, menu)).setup().get();
        click(list(tasks.getSupportFragmentManager().getFragments().get(0)), 0);
        Activity pick = Robolectric.buildActivity(picker, next(picker)).setup().get();
        pick.findViewById(button).performClick();
        return Robolectric.buildActivity(MainMapWebMapActivity.class, next(MainMapWebMapActivity.class)).setup().get();
    }

    /** The intent of the screen started last, which must be of the class. */
    public Intent next(Class<? extends Activity> screen) throws Exception {
        Await.until(() -> shadowOf(login.app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login.app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the form screen started last and waits for its form pages. */
    public <T extends AppCompatActivity> T form(Class<T> screen) throws Exception {
        T form = Robolectric.buildActivity(screen, next(screen)).setup().get();
        Await.until(() -> FormWidgets.loaded(form));
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Waits for the collection to hold more than before records; returns the newest. */
    public JsonObject added(String collection, int before) throws Exception {
        Await.until(() -> store.list(collection).size() > before);
        List<JsonObject> all = store.list(collection);
        return all.get(all.size() - 1);
    }

    /** Waits until the stored record's field has the value; returns the record. */
    public JsonObject stored(String collection, String bh, String field, String value) throws Exception {
        Await.until(() -> value.equals(Store.str(store.get(collection, "bh", bh), field)));
        return store.get(collection, "bh", bh);
    }

    /**
     * Opens the map's survey list (调查进度列表), the tab of the status (0 未调查, 1 调查中,
     * 2 已调查), taps its first row and returns the form screen it opens.
     */
    public <T extends AppCompatActivity> T reopen(MainMapWebMapActivity map, int status, Class<T> screen) throws Exception {
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();
        MyTaskCompleteStatusListActivity list = Robolectric.buildActivity(MyTaskCompleteStatusListActivity.class,
                next(MyTaskCompleteStatusListActivity.class)).setup().get();
        // the tabs are 未调查, 调查中, 已调查 in this order; a tab's page is built when it is shown
        pager(list.getWindow().getDecorView()).setCurrentItem(status, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTaskCompleteStatusListArrayFragment && f.getArguments().getInt("examineStatus") == status) {
                tab = f;
            }
        }
        click(list(tab), 0);
        return form(screen);
    }

    /** Waits until the map screen has handed the page the query results that name the bh. */
    public static void queried(MainMapWebMapActivity map, String bh) throws Exception {
        WebView web = webView(map.getWindow().getDecorView());
        Await.until(() -> {
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.startsWith("javascript:getResults(") && url.contains(bh);
        });
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The host screen's own button (not one inside its form pages). */
    public static View button(Activity screen, int id) {
        return outsidePages(screen.getWindow().getDecorView(), id);
    }

    /** Presses the host screen's own button (not one inside its form pages). */
    public static void press(Activity screen, int id) {
        button(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Sets the form's region fields to the seed's 长沙市 芙蓉区 文艺路街道. */
    public static void region(AppCompatActivity form, String county, String town) {
        FormWidgets.widget(form, "city").setValue("430100");
        shadowOf(Looper.getMainLooper()).idle();
        FormWidgets.widget(form, county).setValue("430102");
        shadowOf(Looper.getMainLooper()).idle();
        FormWidgets.widget(form, town).setValue("430102001000");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
    }

    /** Waits for the list's row and taps it as the user does. */
    private static void click(RecyclerView list, int row) throws Exception {
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }
}
