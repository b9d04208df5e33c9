package com.ixderio.agmobile.house.task.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import standin.server.StandInServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The survey task list's 未完成 tab asks the server, through MyTaskRepository, for the logged-in
 * user's unfinished tasks of the menu's type, 10 a page (MyTaskListFragment's status 1 and
 * taskType), and narrows them by the filter's task name.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListLoadTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // With the seed's one unfinished house task of the surveyor, 12 in all: two pages.
        for (int i = 1; i <= 11; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("taskName", "雨花区房屋调查任务" + i);
            task.addProperty("taskType", 1);
            task.addProperty("status", 1);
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
    public void logIn() throws Exception {
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, RuntimeEnvironment.getApplication());
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams("surveyor", "Survey@2024");
        assertTrue(await(LoginManager.getInstance().login(method, false)).isSuccess());
    }

    private static <T> T await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private List<MyTaskBean> page(int page, String taskName) throws InterruptedException {
        Map<String, String> filter = new HashMap<>();
        filter.put("taskType", "1");
        if (taskName != null) {
            filter.put("taskName", taskName);
        }
        ApiResult<List<MyTaskBean>> result = await(new MyTaskRepository().getMyTaskList(page, 10, 1, filter));
        assertTrue(result.isSuccess());
        return result.getData();
    }

    @Test
    public void loadsUnfinishedTasksOfOneTypePageByPageAndNarrowsByName() throws Exception {
        List<MyTaskBean> first = page(1, null);
        assertEquals(10, first.size());
        Set<String> ids = new HashSet<>();
        for (MyTaskBean task : first) {
            assertEquals(1, task.getTaskType());
            assertFalse(task.getStatus() == 2);
            ids.add(task.getId());
        }

        List<MyTaskBean> more = page(2, null);
        assertEquals(2, more.size());
        for (MyTaskBean task : more) {
            assertTrue(ids.add(task.getId()));
        }

        List<MyTaskBean> found = page(1, "任务1");
        assertEquals(3, found.size());
        for (MyTaskBean task : found) {
            assertTrue(task.getTaskName().contains("任务1"));
        }
    }
}
