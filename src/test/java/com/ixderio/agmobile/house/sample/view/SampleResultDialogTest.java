/*
 * Drives the sampling check end to end under Robolectric against a fake server. The helper logs in
 * as the checker and opens the sampling task list. It taps the named task and follows each started
 * intent through the map, the sampled-object list and the house form. It then presses the form's
 * sample button until the conclusion dialog fragment is attached. Each step captures the next
 * started activity from the application shadow and builds that activity by hand, so each step
 * depends on the intent the previous one started. Each test then fills the dialog, presses its
 * confirm view and checks the toast and what the server stored.
 */
package com.ixderio.agmobile.house.sample.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.sample.model.SampleResultHis;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 抽样核查 beyond its task list: the checker opens the house sampling task, its map's 抽检进度列表
 * lists the sampled houses, a house opens read-only with its 抽检 button, and the conclusion dialog
 * sends the conclusion, kept on the sampled object and in its review history; a conclusion that
 * finds a difference needs an opinion.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleResultDialogTest {

    /**
     * As a ClassRule it is created once for the whole class rather than per test, and the two
     * tests work on different sampled objects, so-1 and so-2.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** Taps the row whose view with the given id shows the text, as laid out on the screen. */
    private static void tapRow(RecyclerView rows, int textId, String text) {
        // Exact specs of 1080 wide and 20000 tall, followed by a layout at that size, let the
        // RecyclerView bind a holder for each row; rows past the laid-out height get no holder,
        // and findViewHolderForAdapterPosition would return null for them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        // Positions are walked in adapter order and the first row whose text matches exactly is
        // clicked, so a later row with the same text is never reached.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (text.equals(((TextView) holder.itemView.findViewById(textId)).getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        // Reached only when no row matched, failing the test with the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Polls with peek, which leaves the intent queued, then takes it with get, which removes it,
     * so the next call waits for the following start.
     */
    private static Intent next(LoginDriver driver) throws Exception {
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        return shadowOf(driver.app).getNextStartedActivity();
    }

    /**
     * The first fragment of the activity is taken as the list tab; this needs that fragment
     * attached and its view created, or getView() gives nothing to search.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
    }

    /** From the checker's menu to the conclusion dialog of the sampled house with the given address. */
    private static SampleResultDialog conclusionDialogOf(LoginDriver driver, String address) throws Exception {
        Activity main = driver.logInToMenu("checker", "Check@2024");
        // Sets the shared app status singleton to normal before the task list is built, whatever
        // state an earlier step left in it.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // driver.tap returns the intent the menu item would start, and the activity is built from
        // that intent by hand.
        Activity tasks = Robolectric.buildActivity(SampleTaskListActivity.class, driver.tap(main, "抽样核查")).setup().get();
        RecyclerView taskRows = tasks.findViewById(R.id.rv_datas);
        // The adapter fills from the server after setup, so the wait needs both an adapter and at
        // least one row before tapRow reads positions.
        Await.until(() -> taskRows.getAdapter() != null && taskRows.getAdapter().getItemCount() > 0);
        tapRow(taskRows, R.id.tv_line1_left, "芙蓉区房屋抽样核查");

        // The task row's click starts the map; its class is checked before it is built, so that
        // its toolbar button can be pressed.
        Intent mapIntent = next(driver);
        assertEquals(MainMapWebMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(MainMapWebMapActivity.class, mapIntent).setup().get();
        map.findViewById(com.ixderio.agmobile.common.view.R.id.tb_btn_more).performClick();

        Intent objectsIntent = next(driver);
        assertEquals(SampleTaskObjListActivity.class.getName(), objectsIntent.getComponent().getClassName());
        SampleTaskObjListActivity objects = Robolectric.buildActivity(SampleTaskObjListActivity.class, objectsIntent).setup().get();
        // Waits for the sampled objects to load, then picks the row by the address shown in
        // tv_left_up.
        Await.until(() -> list(objects).getAdapter() != null && list(objects).getAdapter().getItemCount() > 0);
        tapRow(list(objects), R.id.tv_left_up, address);

        Intent houseIntent = next(driver);
        assertEquals(HouseTableActivity.class.getName(), houseIntent.getComponent().getClassName());
        // Clears earlier toasts so that only toasts from the house form onward are seen.
        ShadowToast.reset();
        HouseTableActivity house = Robolectric.buildActivity(HouseTableActivity.class, houseIntent).setup().get();
        View sample = house.findViewById(R.id.btn_sample);
        // the form shows its 抽检 button once the house's record has come from building/getHouse
        Await.until(() -> sample.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, sample.getVisibility());
        sample.performClick();
        // The wait needs both the dialog fragment and its view, since the tests reach into
        // dialog.getView() for its fields right away.
        Await.until(() -> dialog(house) != null && dialog(house).getView() != null);
        return dialog(house);
    }

    /**
     * Returns the first SampleResultDialog among the house's fragments, or null while none is
     * attached.
     */
    private static SampleResultDialog dialog(HouseTableActivity house) {
        for (Fragment f : house.getSupportFragmentManager().getFragments()) {
            if (f instanceof SampleResultDialog) {
                return (SampleResultDialog) f;
            }
        }
        return null;
    }

    /** A photo taken for the check, as the picker holds one. */
    private static void addPhoto(SampleResultDialog dialog) throws Exception {
        // Writes a small fixed byte content to a temp file and wraps its path and name in a
        // FileBean, the form addImages takes; the first test then expects exactly one entry in the
        // stored fileList.
        File photo = Files.createTempFile("check", ".jpg").toFile();
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        FileBean bean = new FileBean();
        bean.setPath(photo.getAbsolutePath());
        bean.setName(photo.getName());
        ((NewAGImagePicker) dialog.getView().findViewById(R.id.ip_check_photo)).addImages(new ArrayList<>(Collections.singletonList(bean)));
    }

    @Test
    public void checkerConcludesASampledHouseAndTheConclusionIsInItsHistory() throws Exception {
        LoginDriver driver = new LoginDriver();
        SampleResultDialog dialog = conclusionDialogOf(driver, "五一大道12号");
        // the dialog starts at its first result, 通过
        addPhoto(dialog);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("与调查成果一致");
        // Cleared again so the success toast awaited below can only come from this submit.
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        // The submit completes asynchronously, so the test waits for this exact text rather than
        // for any toast.
        Await.until(() -> "提交核查结论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交核查结论成功", ShadowToast.getTextOfLatestToast());

        // Reads back the server's store: pPass is 1 for the pass result, fileList holds the one
        // photo, and the task samp-1 shows a checkTotal of 1.
        JsonObject object = SERVER.server().store().get("sampleObjects", "id", "so-1");
        assertEquals("1", object.get("pPass").getAsString());
        assertEquals(1, object.getAsJsonArray("fileList").size());
        assertEquals(1, SERVER.server().store().get("sampleTasks", "id", "samp-1").get("checkTotal").getAsInt());
        // The history comes through the repository for the house code and task id, and must hold
        // exactly one record carrying the opinion entered above.
        List<SampleResultHis> history = Await.first(new SampleTaskRepository().getSampleResultHis("FW4301020001", "samp-1")).getData();
        assertEquals(1, history.size());
        assertEquals("与调查成果一致", history.get(0).getHcOpinion());
        assertEquals("李核查", history.get(0).getHcy());
    }

    @Test
    public void aConclusionThatFindsADifferenceNeedsAnOpinion() throws Exception {
        LoginDriver driver = new LoginDriver();
        SampleResultDialog dialog = conclusionDialogOf(driver, "韶山路8号");
        addPhoto(dialog);
        // the checker picks 图形不一致 in the result list and writes no opinion
        List<String> picked = new ArrayList<>(Collections.singletonList("图形不一致"));
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result)).onItemClick(1, "图形不一致", picked, true);
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.tv_sure).performClick();

        // Asserted straight after the click with no wait, so the refusal toast is raised
        // synchronously on the click.
        assertEquals("意见填写不能为空!", ShadowToast.getTextOfLatestToast());
        // pPass of so-2 is still empty, so no conclusion was stored for that object.
        assertTrue(SERVER.server().store().get("sampleObjects", "id", "so-2").get("pPass").getAsString().isEmpty());
    }
}
