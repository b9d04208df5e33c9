/*
 * Logs in as the surveyor through LoginManager with the SSO account method, fetches the org rank
 * through the repository, then attaches HouseStatisticFragment for that rank to a bare
 * FragmentActivity and reads its pie chart. The expected pie is counted from the fake server's
 * store at run time. setUp points HouseUrlManager at its default environment and hands
 * LoginManager its settings before any login is tried.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.common.mine.model.OrgRankBean;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The house tab of 统计分析: after login, the org rank comes from the server (as the main menu
 * asks for it) and the pie shows the house tasks of the user's region counted by status.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseStatisticFragmentTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Before
    public void setUp() {
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, RuntimeEnvironment.getApplication());
        // Both URL arguments are the same login URL, and these settings are given before the
        // test's login call.
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
    }

    @Test
    public void pieHoldsTheRegionsHouseTasksByStatus() throws Exception {
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams("surveyor", "Survey@2024");
        assertTrue(Await.first(LoginManager.getInstance().login(method, false)).isSuccess());
        ApiResult<OrgRankBean> rank = Await.first(new SurveyStatisticRepository().getOrgRankBean());
        assertTrue(rank.isSuccess());
        OrgRankBean orgRankBean = rank.getData();
        assertEquals("1", orgRankBean.getHouse());

        // Three buckets, indexed by status 0 and 1, with everything from 2 upward folded into the
        // last by Math.min; a task of status 3, for example, is counted with the status-2 tasks.
        int[] expected = new int[3];
        // Only house tasks (taskType 1) whose xzqdm equals the rank's region code are counted.
        for (JsonObject task : SERVER.server().store().find("tasks", t -> t.get("taskType").getAsInt() == 1
                && orgRankBean.getXzqdm().equals(t.get("xzqdm").getAsString()))) {
            expected[Math.min(task.get("status").getAsInt(), 2)]++;
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HouseStatisticFragment fragment = HouseStatisticFragment.newInstance(orgRankBean);
        // commitNow attaches the fragment synchronously, so its views exist before the visibility
        // hint is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Sets the visibility hint by hand, as a pager would when the tab is shown; the pie is
        // awaited after this call.
        fragment.setUserVisibleHint(true);

        Await.until(() -> fragment.pc_all_pro.getData() != null);
        PieData data = fragment.pc_all_pro.getData();
        assertNotNull(data);
        // Entry i must carry bucket i's label and count, which fixes the chart's order as 未调查,
        // 调查中, 已调查.
        String[] labels = {"未调查", "调查中", "已调查"};
        for (int i = 0; i < 3; i++) {
            PieEntry entry = data.getDataSet().getEntryForIndex(i);
            assertEquals(labels[i], entry.getLabel());
            assertEquals(expected[i], (int) entry.getValue());
        }
        // Guards against a pass with no data: with no matching tasks all three counts are zero,
        // and the loop above would still succeed.
        assertTrue(expected[0] + expected[1] + expected[2] > 0);
    }
}
