package com.ixderio.agmobile.house.surveystatistic.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.github.mikephil.charting.data.BarEntry;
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
        assertEquals("房屋", tabs.getTabAt(0).getText().toString());

        int[] counts = new int[3];
        for (JsonObject task : SERVER.server().store().find("tasks", t -> t.get("taskType").getAsInt() == 1
                && "430100".equals(t.get("city").getAsString()))) {
            counts[Math.min(task.get("status").getAsInt(), 2)]++;
        }
        ViewPager pager = activity.findViewById(R.id.view_pager);
        HouseStatisticFragment house = (HouseStatisticFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Await.until(() -> house.hb_task_progress.getData() != null);
        BarEntry city = house.hb_task_progress.getData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals("长沙市", house.hb_task_progress.getXAxis().getValueFormatter().getFormattedValue(city.getX()));
        assertEquals((float) counts[2] / (counts[0] + counts[1] + counts[2]), city.getY(), 0.001f);
    }
}
