package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.HouseMainActivity;
import com.ixderio.agmobile.house.LoginActivity;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.utils.AgApkUpdateManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/**
 * The main menu's 房屋调查 opens the survey task list: its 未完成 tab shows the surveyor's
 * unfinished house tasks from the server, 10 a page, loads more, and the filter's task name
 * narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListActivityTest {

    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // With the seed's one unfinished house task of the surveyor, 12 in all; one more is finished.
        for (int i = 1; i <= 12; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("taskName", "雨花区房屋调查任务" + i);
            task.addProperty("taskType", 1);
            task.addProperty("status", i == 12 ? 2 : 1);
            task.addProperty("planDate", 1804694400000L);
            task.addProperty("createTime", 1793462400000L + i);
            task.addProperty("leaderId", "u-check");
            JsonArray userIds = new JsonArray();
            userIds.add("u-survey");
            task.add("userIds", userIds);
            server.store().insert("tasks", "id", task);
        }
        System.setProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idleUntil(() -> HouseApplication.isRealmInited);
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, app);
        HouseUrlManager.OFFLINE = false;
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Logs in as the surveyor on the login screen and opens the main menu it starts. */
    private Activity mainMenu() throws Exception {
        Intent intent = LoginActivity.getIntent(app, HouseMainActivity.class, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idleUntil(() -> AgApkUpdateManager.UPDATE_STATE == 1702);
        ((TextView) login.findViewById(R.id.at_account)).setText("surveyor");
        ((TextView) login.findViewById(R.id.et_password)).setText("Survey@2024");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main = Robolectric.buildActivity(HouseMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the menu item of that name and returns the intent it starts. */
    private Intent tap(Activity main, String name) {
        RecyclerView menu = main.findViewById(R.id.shortcut_menu);
        RecyclerView.Adapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString())) {
                holder.itemView.performClick();
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private RecyclerView unfinished(AppCompatActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
    }

    /** The task name and type shown on each row of the 未完成 tab. */
    private List<String> rows(AppCompatActivity activity) {
        RecyclerView list = unfinished(activity);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.tv_line1_left)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_line1_right)).getText());
        }
        return rows;
    }

    @Test
    public void houseSurveyMenuListsTheUnfinishedHouseTasksPageByPageAndByName() throws Exception {
        Intent open = tap(mainMenu(), "房屋调查");
        assertEquals(MyTaskListActivity.class.getName(), open.getComponent().getClassName());
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class, open).setup().get();
        idleUntil(() -> unfinished(list).getAdapter().getItemCount() > 0);
        List<String> first = rows(list);
        assertEquals(10, first.size());
        assertEquals("雨花区房屋调查任务11 房屋调查", first.get(0));

        ((SmartRefreshLayout) list.findViewById(com.ixderio.common.R.id.refresh_layout)).autoLoadMore();
        idleUntil(() -> unfinished(list).getAdapter().getItemCount() > 10);
        List<String> all = rows(list);
        assertEquals(12, all.size());
        assertEquals("芙蓉区房屋调查任务 房屋调查", all.get(11));

        list.getViewListView().getFilterWidget("未完成", "taskName").setValue("任务1");
        list.findViewById(com.ixderio.common.R.id.btn_finish).performClick();
        idleUntil(() -> unfinished(list).getAdapter().getItemCount() < 12);
        // 任务1, 任务10 and 任务11; 任务12 is finished.
        assertEquals(Arrays.asList("雨花区房屋调查任务11 房屋调查", "雨花区房屋调查任务10 房屋调查", "雨花区房屋调查任务1 房屋调查"),
                rows(list));
    }
}
