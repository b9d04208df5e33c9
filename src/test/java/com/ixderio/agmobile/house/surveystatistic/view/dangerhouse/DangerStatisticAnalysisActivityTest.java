package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.statistics.view.EChart;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 统计分析 from the danger admin's main menu (org rank 3, 芙蓉区): the progress tab hands the
 * review figures the server counted from the district's hazard records to its chart page, and the
 * results and hazards tabs show the houses and hazards of the district.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerStatisticAnalysisActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void dangerAdminSeesTheThreeTabsOfTheDistrictsHazardRecords() throws Exception {
        // a house of the district found to have a structural hazard (yhlbCode 2)
        JsonObject hazard = new JsonObject();
        hazard.addProperty("yhfwbh", "YH430102001002009");
        hazard.addProperty("fwyt", "2");
        hazard.addProperty("province", "430000");
        hazard.addProperty("city", "430100");
        hazard.addProperty("xzqdm", "430102");
        hazard.addProperty("town", "430102001000");
        hazard.addProperty("village", "430102001002");
        hazard.addProperty("yhlbCode", "2");
        hazard.addProperty("xzpcStatus", "2");
        hazard.addProperty("xsfcStatus", "2");
        SERVER.server().store().insert("hazards", "id", hazard);

        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("dangeradmin", "Danger@2024");
        Intent intent = driver.tap(main, "统计分析");
        assertEquals(DangerStatisticAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();

        // progress: the review gauge of the district, 1 of its houses to review (yh-1) and 2 reviewed
        EChart gauge = activity.findViewById(R.id.pc_all_pro);
        Await.until(() -> gauge.getChildCount() > 0);
        WebView page = (WebView) gauge.getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/echarts/charts.html");
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith("javascript:createYinhuanChart12([1.0,2.0],['未复查','已复查'],'复查总量','66.67'"));

        // results: all 4 houses of the district, 1 of them 经营性
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        TextView total = activity.findViewById(R.id.tv_result_value1);
        Await.until(() -> "4".equals(total.getText().toString()));
        assertEquals("4", total.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_result_value2)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_result_value3)).getText().toString());

        // hazards: the one structural hazard
        pager.setCurrentItem(2);
        TextView structure = activity.findViewById(R.id.tv_jgaqyh);
        Await.until(() -> structure.getText().toString().contains("初步判断:1栋"));
        assertEquals("结构安全鉴定、整治 初步判断:1栋", structure.getText().toString());
    }
}
