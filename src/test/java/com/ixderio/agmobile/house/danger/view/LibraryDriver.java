package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.danger.util.UiUtil;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.form.FormPresenter;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the hazard libraries as the program does: login, the menu item, the map screen's list
 * button (or the list the menu opens itself), a list tab, and a tap on a list row.
 */
public final class LibraryDriver {

    public final LoginDriver login;

    public LibraryDriver() throws Exception {
        login = new LoginDriver();
        // the dialogs ignore a tap within 2 s of the last one, kept statically: an earlier test's
        // tap is not this user's
        UiUtil.lastClickTime = 0;
    }

    /** Logs in, taps the menu item and returns the started screen's intent. */
    public Intent fromMenu(String account, String password, String item) throws Exception {
        Activity main = login.logInToMenu(account, password);
        // as LaunchActivity marks a normal start, so the screens do not go back to it
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        return login.tap(main, item);
    }

    /** Logs in, taps the menu item, then the map screen's list button; builds the list screen. */
    public <T extends Activity> T listFromMap(String account, String password, String item, Class<T> listClass) throws Exception {
        Intent mapIntent = fromMenu(account, password, item);
        assertEquals(DangerInvestigationMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.tb_btn_more).performClick();
        return open(listClass);
    }

    /** Builds the next started screen, which must be of the class. */
    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, shadowOf(login.app).getNextStartedActivity());
    }

    /** Builds the screen of the intent, which must be of the class. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The button of a tabbed form screen's own bar (beside its pager; the pages' forms have
     * buttons with the same ids).
     */
    public static View button(Activity form, int id) {
        ViewGroup root = (ViewGroup) form.findViewById(R.id.view_pager).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            View button = child.getId() == R.id.btn_container ? child.findViewById(id) : child.getId() == id ? child : null;
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("no button bar in " + form);
    }

    /** Waits until the screen shows the text (in a field or as a label): its record has arrived. */
    public static void waitForText(Activity screen, String text) throws Exception {
        Await.until(() -> {
            List<String> shown = Screen.texts(screen.getWindow().getDecorView());
            return shown.contains(text) || shown.contains("[" + text + "]");
        });
    }

    /**
     * Signs as the program does: taps the signature field with the hint, draws a stroke on the
     * signature screen, presses its 确定 and hands its result back to the screen.
     */
    public void sign(Activity screen, String hint) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, hint, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no signature field " + hint);
        }
        found.get(0).performClick();
        Intent toSign = shadowOf(login.app).getNextStartedActivity();
        SignatureActivity pad = open(SignatureActivity.class, toSign);
        View canvas = pad.findViewById(R.id.view_signature);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i <= 10; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + 36 * i, 60 + 14 * i, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 400, 200, 0));
        pad.findViewById(R.id.commit_btn).performClick();
        shadowOf(screen).receiveResult(toSign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    /** Shows the list screen's tab. */
    public static void tab(Activity list, int index) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
    }

    /** Waits for a laid-out list row that shows the text and taps it. */
    public static void tapRow(Activity list, String text) throws Exception {
        View[] row = new View[1];
        Await.until(() -> (row[0] = row(list.getWindow().getDecorView(), text)) != null);
        if (row[0] == null) {
            throw new AssertionError("no row " + text + " in " + Screen.texts(list.getWindow().getDecorView()));
        }
        row[0].performClick();
    }

    /**
     * Sets the value of the shown page's filter field with the title, as its spinner or text box
     * would, and presses the filter's 确定.
     */
    public static void filter(Activity list, String title, String value) {
        ViewGroup drawer = list.findViewById(R.id.drawer_container);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View page = drawer.getChildAt(i);
            if (page.getVisibility() != View.VISIBLE) {
                continue;
            }
            List<ICombineView> fields = new ArrayList<>();
            collectFields(page, fields);
            for (ICombineView field : fields) {
                ArrayList<View> found = new ArrayList<>();
                ((View) field).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    field.setValue(value);
                    page.findViewById(R.id.btn_finish).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no filter field " + title);
    }

    /** The value of the shown page's filter field with the title. */
    public static Object filterValue(Activity list, String title) {
        ViewGroup drawer = list.findViewById(R.id.drawer_container);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            List<ICombineView> fields = new ArrayList<>();
            if (drawer.getChildAt(i).getVisibility() == View.VISIBLE) {
                collectFields(drawer.getChildAt(i), fields);
            }
            for (ICombineView field : fields) {
                ArrayList<View> found = new ArrayList<>();
                ((View) field).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return field.getValue();
                }
            }
        }
        throw new AssertionError("no filter field " + title);
    }

    /** The form field of the form screen (its FormPresenter's widget) with the element code. */
    public static BaseFormWidget field(Activity form, String code) throws Exception {
        for (Class<?> c = form.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field presenter = c.getDeclaredField("mFormPresenter");
                presenter.setAccessible(true);
                return ((FormPresenter) presenter.get(form)).getWidget(code);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no form in " + form);
    }

    private static void collectFields(View view, List<ICombineView> found) {
        if (view instanceof ICombineView) {
            found.add((ICombineView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectFields(group.getChildAt(i), found);
            }
        }
    }

    private static View row(View root, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            if (!rv.isShown()) {
                continue;
            }
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (Screen.texts(child).stream().anyMatch(t -> t.contains(text))) {
                    return child;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
