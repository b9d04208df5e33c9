/*
 * Opens 调查统计 from the main menu through LoginDriver and inspects SurveyStatisticActivity. The
 * first test checks the tab count and first title, and compares the house fragment's progress bar
 * with progress computed from the fake server's tasks. The second test adds an org and a user to
 * the store so it can log in as a user whose region has no tasks. It then checks that the screen
 * shows no tab and that the progress detail button starts nothing.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 调查统计 from the district user's main menu: the org rank comes from the server and the
 * statistics screen shows a tab for each survey category with tasks in the user's region.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyStatisticActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void districtSeesEachCategorysTabAndTheHouseProgressOfItsCity() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("district", "District@2024");
        Intent intent = driver.tap(main, "调查统计");
        assertEquals(SurveyStatisticActivity.class.getName(), intent.getComponent().getClassName());
        SurveyStatisticActivity activity = Robolectric.buildActivity(SurveyStatisticActivity.class, intent).setup().get();

        // the district user's org is the city 430100, where the seed has tasks of all ten types
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(10, tabs.getTabCount());
        // The house category is the first tab.
        assertEquals("房屋", tabs.getTabAt(0).getText().toString());

        // Same three buckets as the pie, status 0, status 1, and status 2 or more, taken over
        // house tasks whose city is 430100.
        int[] counts = new int[3];
        for (JsonObject task : SERVER.server().store().find("tasks", t -> t.get("taskType").getAsInt() == 1
                && "430100".equals(t.get("city").getAsString()))) {
            counts[Math.min(task.get("status").getAsInt(), 2)]++;
        }
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The house fragment is taken from the pager adapter at position 0, and the wait below
        // holds until its bar chart has data.
        HouseStatisticFragment house = (HouseStatisticFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Await.until(() -> house.hb_task_progress.getData() != null);
        // The city's bar is the first entry of the first data set, and the axis formatter turns
        // its x value into the city name.
        BarEntry city = house.hb_task_progress.getData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals("长沙市", house.hb_task_progress.getXAxis().getValueFormatter().getFormattedValue(city.getX()));
        // The bar's height is the done share of all house tasks in the city; with 3 done out of 4,
        // for example, it is 3/4 = 0.75, compared within 0.001.
        assertEquals((float) counts[2] / (counts[0] + counts[1] + counts[2]), city.getY(), 0.001f);
    }

    @Test
    public void userOfACityWithoutSurveyTasksTapsProgressDetail() throws Exception {
        // a city user of 株洲市 (430200), where the seed has no survey task of any type
        JsonObject org = new JsonObject();
        // A city org for region 430200, whose orgCode and unitGbSysCode both carry that code,
        // under the parent org-hunan.
        org.addProperty("orgId", "org-zhuzhou");
        org.addProperty("orgName", "株洲市住房和城乡建设局");
        org.addProperty("orgCode", "430200");
        org.addProperty("orgRank", "2");
        org.addProperty("unitGbSysCode", "430200");
        org.addProperty("parentOrgId", "org-hunan");
        SERVER.server().store().insert("orgs", "orgId", org);
        // The district user's record is reused with a new userId, login name and orgIds, inserted
        // keyed by userId, and given a password for that id, so the driver can log in as this
        // user.
        JsonObject user = SERVER.server().store().get("users", "loginName", "district");
        user.addProperty("userId", "u-zhuzhou");
        user.addProperty("loginName", "zhuzhou");
        JsonArray orgIds = new JsonArray();
        orgIds.add("org-zhuzhou");
        user.add("orgIds", orgIds);
        SERVER.server().store().insert("users", "userId", user);
        SERVER.server().store().setPassword("u-zhuzhou", "Zhuzhou@2024");

        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("zhuzhou", "Zhuzhou@2024");
        Intent intent = driver.tap(main, "调查统计");
        assertEquals(SurveyStatisticActivity.class.getName(), intent.getComponent().getClassName());
        SurveyStatisticActivity activity = Robolectric.buildActivity(SurveyStatisticActivity.class, intent).setup().get();
        // With no tasks in the region, no category tab is built.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());

        // with no category there is no task list to open, and the screen stays
        activity.findViewById(R.id.btn_progress_detail).performClick();
        // getNextStartedActivity returns null when nothing was started, so the click led to no
        // screen.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
