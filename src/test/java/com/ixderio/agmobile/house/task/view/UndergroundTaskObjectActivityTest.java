package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Store;

/**
 * 地下设施调查 from the menu: the task's picker opens the map screen for one kind; the page adds a
 * facility there, queries it and opens its tab screen; the surveyor saves it, finds it on the
 * task's survey list and reopens it with its values.
 */
@RunWith(RobolectricTestRunner.class)
public class UndergroundTaskObjectActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private static final String TASK = "芙蓉区地下设施调查任务";
    private static final String TASK_ID = "task-10";
    /** A shape in 文艺路街道 (芙蓉区), where the server places the new record. */
    private static final String WKT = "POLYGON ((112.985 28.185, 112.986 28.185, 112.986 28.186, 112.985 28.185))";

    private MainMapWebMapActivity map(FacilitySurveyRun d, int tile) throws Exception {
        return d.map(d.picker("地下设施调查", TASK, UndergroundTaskObjectActivity.class), tile);
    }

    @Test
    public void pedestrianTunnelIsAddedSavedListedAndReopened() throws Exception {
        FacilitySurveyRun d = new FacilitySurveyRun(SERVER.server());
        MainMapWebMapActivity map = map(d, R.id.manfacility);
        d.survey(map, "man", TASK_ID, () -> map.jumpAddNewMan(true, "", "", WKT), map::queryMan,
                bh -> map.jumpManForm(false, "", "{\"bh\":\"" + bh + "\"}", WKT), ManTabActivity.class,
                1, temp.getRoot(), "设施名称", "manmc", "五一路地下人行通道", s -> { });
    }

    @Test
    public void roadTunnelIsAddedSavedListedAndReopened() throws Exception {
        FacilitySurveyRun d = new FacilitySurveyRun(SERVER.server());
        MainMapWebMapActivity map = map(d, R.id.unroadfacility);
        d.survey(map, "uroad", TASK_ID, () -> map.jumpAddNewUroad(true, "", WKT, ""), map::queryUroad,
                bh -> map.jumpUroadForm("", "{\"bh\":\"" + bh + "\"}", WKT), UroadTabActivity.class,
                1, temp.getRoot(), "道路名称", "uroadmc", "解放西路下穿隧道", s -> { });
    }

    @Test
    public void railTunnelIsAddedSavedListedAndReopened() throws Exception {
        FacilitySurveyRun d = new FacilitySurveyRun(SERVER.server());
        MainMapWebMapActivity map = map(d, R.id.trackfacility);
        d.survey(map, "track", TASK_ID, () -> map.jumpAddNewTrack(true, "", WKT, ""), map::queryTrack,
                bh -> map.jumpTrackForm("", "{\"bh\":\"" + bh + "\"}", WKT), TrackTabActivity.class,
                1, temp.getRoot(), "设施名称", "trackmc", "地铁1号线五一广场段", s -> { });
    }

    @Test
    public void civilDefenceIsAddedSavedListedReopenedAndDeletedWithItsReason() throws Exception {
        FacilitySurveyRun d = new FacilitySurveyRun(SERVER.server());
        MainMapWebMapActivity map = map(d, R.id.defencefacility);
        DefenceTabActivity reopened = d.survey(map, "defence", TASK_ID,
                () -> map.jumpAddNewDefence(true, "", "", "", WKT, 0), map::queryDefence,
                bh -> map.jumpDefenceForm("", "{\"bh\":\"" + bh + "\"}", WKT), DefenceTabActivity.class,
                1, temp.getRoot(), "设施名称", "defencemc", "五一路人防工程", s -> { });
        String bh = reopened.getIntent().getStringExtra(DefenceTabActivity.EXTRA_APPEAR_DETAIL_ID);

        FacilitySurveyRun.button(reopened, R.id.btn_edit).performClick();
        FacilitySurveyRun.button(reopened, R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_other)).setText("已拆除");
        // the first reason of the 设施删除原因 dictionary (without one, the dialog gives its own)
        FacilitySurveyRun.tapFirst(dialog.findViewById(R.id.rv_content));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FacilitySurveyRun.until(() -> "0".equals(Store.str(SERVER.server().store().get("defence", "bh", bh), "sfsc")));
        assertNotNull(Store.str(SERVER.server().store().get("defence", "bh", bh), "wsclcscyy"));

        List<List<String>> rows = FacilitySurveyRun.rows(d.surveyList(map, 1), 1);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("芙蓉区人防工程一号")));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.contains("五一路人防工程")));
    }
}
