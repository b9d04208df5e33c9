/*
 * Logs in as the checker before each test, then calls SampleTaskRepository directly against the
 * server of the class rule, waiting for each returned call with Await.first. The test reads the
 * unfinished list, sends one conclusion, and then reads the object's result and the list again to
 * see the write.
 */
package com.ixderio.agmobile.house.sample.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.sample.model.SampleTaskBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * The sampling-check list (SampleTaskListFragment's status-1 page) asks the server, through
 * SampleTaskRepository, for the checker's unfinished sampling tasks; a conclusion sent for one of
 * the task's objects is kept on the object and counted on the task.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleTaskRepositoryTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // The login settings are built from the URL that initUrl sets up, so initUrl must run
        // first.
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, RuntimeEnvironment.getApplication());
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams("checker", "Check@2024");
        // Every repository call below needs this session, so a failed login stops the test here
        // and not in a later request.
        assertTrue(Await.first(LoginManager.getInstance().login(method, false)).isSuccess());
    }

    @Test
    public void unfinishedSamplingTasksAndAConclusionCountedOnTheTask() throws Exception {
        SampleTaskRepository repository = new SampleTaskRepository();

        // Before any conclusion is sent, the list holds one task, samp-1, with a check total of 0.
        ApiResult<List<SampleTaskBean>> unfinished = Await.first(repository.getSampleTaskList(1, 10, 1, new HashMap<>()));
        assertTrue(unfinished.isSuccess());
        assertEquals(1, unfinished.getData().size());
        SampleTaskBean task = unfinished.getData().get(0);
        assertEquals("samp-1", task.getId());
        assertEquals(0, task.getCheckTotal());

        // A conclusion for one object of samp-1. The checks after it expect pass "1" on that
        // object, and check and pass totals of 1 on the task when the list is fetched again.
        ApiResult<String> sent = Await.first(repository.changeInspectDetailConclusion(
                "FW4301020001", "samp-1", "1", "属实", "", null, new HashMap<>()));
        assertTrue(sent.isSuccess());

        assertEquals("1", Await.first(repository.getSampleObjectResult("FW4301020001", "samp-1")).getData().getpPass());
        task = Await.first(repository.getSampleTaskList(1, 10, 1, new HashMap<>())).getData().get(0);
        assertEquals(1, task.getCheckTotal());
        assertEquals(1, task.getPassTotal());
    }
}
