/*
 * Logs in as a district hazard admin, opens 统计分析 from the menu and reads what the screen shows.
 * The review gauge's two counts come from the javascript: call the screen hands its chart page,
 * the results tab gives three house counts, and the hazards tab gives the structural hazard count.
 * One test reads every figure, inserts a hazard record into the server's store, reads them again
 * and compares. The other tests check a fire pie marker, a zero review rate for another district,
 * and the codes the region dialog passes to its callback. The server is one class rule shared by
 * every test, so records one test inserts may still be in the store when another test runs.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.statistics.view.EChart;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.mine.model.OrgRankBean;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统计分析 from the danger admin's main menu (org rank 3, 芙蓉区): the progress tab hands the
 * review figures the server counted from the district's hazard records to its chart page, and the
 * results and hazards tabs show the houses and hazards of the district; a hazard record added to
 * the district moves each of them.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerStatisticAnalysisActivityTest {

    /**
     * JUnit builds this rule once for the whole class, so every test talks to the same server and
     * store.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * 统计分析's three tabs: the review gauge's figures (to review, reviewed) as the progress tab
     * hands them to its chart page, the results tab's houses (all, 经营性, others) and the hazards
     * tab's structural hazards.
     */
    private static int[] figures(LoginDriver driver) throws Exception {
        // Returns the menu screen reached after login; the tap on the next line returns the intent
        // it started.
        Activity main = driver.logInToMenu("dangeradmin", "Danger@2024");
        Intent intent = driver.tap(main, "统计分析");
        assertEquals(DangerStatisticAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its first requests are
        // sent here.
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();

        EChart gauge = activity.findViewById(R.id.pc_all_pro);
        // The gauge adds its WebView child only after the screen has drawn it, so the test waits
        // for that child.
        Await.until(() -> gauge.getChildCount() > 0);
        WebView page = (WebView) gauge.getChildAt(0);
        // Robolectric loads no page, so the test reports the page as finished itself. The screen
        // then hands over its chart call, which the shadow keeps as the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/echarts/charts.html");
        // Takes the two counts, which must be whole numbers ending in .0. For example,
        // createYinhuanChart12([3.0,5.0],['未复查','已复查'],'复查总量'... gives 3 to review and 5 reviewed.
        Matcher chart = Pattern.compile("^javascript:createYinhuanChart12\\(\\[(\\d+)\\.0,(\\d+)\\.0\\],\\['未复查','已复查'\\],'复查总量'")
                .matcher(shadowOf(page).getLastLoadedUrl());
        // The URL is the failure message, so a chart call of another shape shows what was sent.
        assertTrue(shadowOf(page).getLastLoadedUrl(), chart.find());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Page 1 is the results tab; its total field is empty until the server's answer is shown.
        pager.setCurrentItem(1);
        TextView total = activity.findViewById(R.id.tv_result_value1);
        Await.until(() -> !total.getText().toString().isEmpty());

        pager.setCurrentItem(2);
        TextView structure = activity.findViewById(R.id.tv_jgaqyh);
        // Waits for the 初步判断: label, so the match below runs on the filled text and not on a
        // placeholder.
        Await.until(() -> structure.getText().toString().contains("初步判断:"));
        // The pattern is anchored at both ends. For example, 结构安全鉴定、整治 初步判断:4栋 gives 4.
        Matcher structural = Pattern.compile("^结构安全鉴定、整治 初步判断:(\\d+)栋$").matcher(structure.getText().toString());
        assertTrue(structure.getText().toString(), structural.find());

        // Returns, in order: to review, reviewed, all houses, 经营性 houses, other houses, structural
        // hazards. A results text that is not a plain integer makes parseInt throw.
        return new int[]{Integer.parseInt(chart.group(1)), Integer.parseInt(chart.group(2)),
                Integer.parseInt(total.getText().toString()),
                Integer.parseInt(((TextView) activity.findViewById(R.id.tv_result_value2)).getText().toString()),
                Integer.parseInt(((TextView) activity.findViewById(R.id.tv_result_value3)).getText().toString()),
                Integer.parseInt(structural.group(1))};
    }

    @Test
    public void dangerAdminSeesTheThreeTabsOfTheDistrictsHazardRecords() throws Exception {
        // A new LoginDriver for each read, so the second read logs in again and fetches fresh
        // figures.
        int[] before = figures(new LoginDriver());

        // a 经营性 house of the district, reviewed, found to have a structural hazard (yhlbCode 2)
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
        // Stored in hazards, keyed by its id field.
        SERVER.server().store().insert("hazards", "id", hazard);
        int[] after = figures(new LoginDriver());

        // Expects reviewed, all houses, 经营性 houses and structural hazards to rise by one, and the
        // other two counts to stay. For example, before [3,5,10,4,6,2] and after [3,6,11,5,6,3]
        // reduce to the same text. Comparing the Arrays.toString forms shows both arrays on
        // failure.
        assertEquals(Arrays.toString(before), Arrays.toString(new int[]{after[0], after[1] - 1, after[2] - 1, after[3] - 1, after[4], after[5] - 1}));
    }

    @Test
    public void theFireSafetyPieOfBusinessHousesGivesTheHazardShareOfItsOwnTotal() throws Exception {
        // a 经营性 house of the district found to have a fire safety hazard (yhlbCode 3)
        JsonObject hazard = new JsonObject();
        hazard.addProperty("yhfwbh", "YH430102001002021");
        hazard.addProperty("fwyt", "2");
        hazard.addProperty("xzqdm", "430102");
        hazard.addProperty("yhlbCode", "3");
        SERVER.server().store().insert("hazards", "id", hazard);
        LoginDriver driver = new LoginDriver();
        Intent intent = driver.tap(driver.logInToMenu("dangeradmin", "Danger@2024"), "统计分析");
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        PieChart fire = activity.findViewById(R.id.pc_xfaq_pro);
        Await.until(() -> fire.getData() != null);

        // Highlights entry x 0 of data set 0, the slice the marker then describes.
        fire.highlightValue(new Highlight(0, 0, 0));

        // The chart's marker field is not public, so it is read by reflection; the marker's own
        // layout holds tvContent.
        Field marker = Chart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        TextView content = ((View) marker.get(fire)).findViewById(R.id.tvContent);
        // The inserted record is the only fire hazard of its 经营性 houses in view, so the share is
        // 100.00%.
        assertEquals("有隐患:100.00%", content.getText().toString());
    }

    @Test
    public void districtWithoutReviewedHousesSeesAZeroReviewRate() throws Exception {
        // a hazard admin of 天心区, whose one hazard record has not been reviewed (no xsfcStatus)
        JsonObject user = SERVER.server().store().get("users", "loginName", "dangeradmin");
        user.addProperty("userId", "u-tianxin-danger");
        user.addProperty("loginName", "tianxinadmin");
        JsonArray orgIds = new JsonArray();
        orgIds.add("org-tianxin");
        user.add("orgIds", orgIds);
        SERVER.server().store().insert("users", "userId", user);
        // The password is set apart from the user record, under the new userId.
        SERVER.server().store().setPassword("u-tianxin-danger", "Tianxin@2024");

        LoginDriver driver = new LoginDriver();
        Intent intent = driver.tap(driver.logInToMenu("tianxinadmin", "Tianxin@2024"), "统计分析");
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();

        EChart gauge = activity.findViewById(R.id.pc_all_pro);
        Await.until(() -> gauge.getChildCount() > 0);
        WebView page = (WebView) gauge.getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/echarts/charts.html");
        String chart = shadowOf(page).getLastLoadedUrl();
        // Both counts must be 0.0 and the rate '0.00'; the prefix match leaves the rest of the
        // call unchecked.
        assertTrue(chart, chart.startsWith("javascript:createYinhuanChart12([0.0,0.0],['未复查','已复查'],'复查总量','0.00'"));
    }

    @Test
    public void theRegionDialogHandsOnTheDistrictAdminsLockedRegion() throws Exception {
        LoginDriver driver = new LoginDriver();
        Intent intent = driver.tap(driver.logInToMenu("dangeradmin", "Danger@2024"), "统计分析");
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();
        // Slots filled by the callback in the order province, city, xzqdm, town, village.
        String[] chosen = new String[5];
        // The dialog gets the org rank the menu put in the intent, the same one the screen was
        // started with.
        new DangerStatisticXzqdmDialog(activity, (OrgRankBean) intent.getSerializableExtra(DangerStatisticAnalysisActivity.EXTRA_ORG_RANK),
                (province, city, xzqdm, town, village) -> System.arraycopy(new String[]{province, city, xzqdm, town, village}, 0, chosen, 0, 5)).show();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        // A district admin's dialog fills the codes down to the district and leaves town and
        // village null.
        assertEquals("[430000, 430100, 430102, null, null]", Arrays.toString(chosen));
    }

    @Test
    public void theRegionDialogFetchesTheVillagesOfATownAdminsTownThatCameAfterLogin() throws Exception {
        // a hazard admin of 坡子街街道 (org rank 4), a town that had no villages at login
        JsonObject org = SERVER.server().store().get("orgs", "orgId", "org-wenyilu");
        org.addProperty("orgId", "org-pozijie");
        org.addProperty("orgName", "坡子街街道办事处");
        org.addProperty("orgCode", "430103002000");
        org.addProperty("unitGbSysCode", "430103002000");
        org.addProperty("parentOrgId", "org-tianxin");
        SERVER.server().store().insert("orgs", "orgId", org);
        JsonObject user = SERVER.server().store().get("users", "loginName", "dangeradmin");
        user.addProperty("userId", "u-pozijie-danger");
        user.addProperty("loginName", "pozijieadmin");
        JsonArray orgIds = new JsonArray();
        orgIds.add("org-pozijie");
        user.add("orgIds", orgIds);
        SERVER.server().store().insert("users", "userId", user);
        SERVER.server().store().setPassword("u-pozijie-danger", "Pozijie@2024");

        LoginDriver driver = new LoginDriver();
        Intent intent = driver.tap(driver.logInToMenu("pozijieadmin", "Pozijie@2024"), "统计分析");
        JsonObject region = new JsonObject();
        region.addProperty("id", "430103002001");
        region.addProperty("parentId", "430103002000");
        region.addProperty("value", "430103002001");
        region.addProperty("label", "坡子街社区");
        // The village is inserted after login but before the screen is built, so the dialog can
        // list it only by fetching the town's villages from the server.
        SERVER.server().store().insert("regions", "id", region);
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();
        new DangerStatisticXzqdmDialog(activity, (OrgRankBean) intent.getSerializableExtra(DangerStatisticAnalysisActivity.EXTRA_ORG_RANK),
                (province, city, xzqdm, town, village) -> { }).show();

        NewAGMultiSpinner villages = ShadowDialog.getLatestDialog().findViewById(R.id.sp_village);
        // Waits for the fetch to fill the village spinner.
        Await.until(() -> villages.containsKey("坡子街社区"));
        assertTrue(villages.containsKey("坡子街社区"));
    }

    @Test
    public void aVillageUncheckedInTheRegionDialogIsNotHandedOn() throws Exception {
        LoginDriver driver = new LoginDriver();
        Intent intent = driver.tap(driver.logInToMenu("dangeradmin", "Danger@2024"), "统计分析");
        DangerStatisticAnalysisActivity activity = Robolectric.buildActivity(DangerStatisticAnalysisActivity.class, intent).setup().get();
        String[] chosen = new String[5];
        new DangerStatisticXzqdmDialog(activity, (OrgRankBean) intent.getSerializableExtra(DangerStatisticAnalysisActivity.EXTRA_ORG_RANK),
                (province, city, xzqdm, town, village) -> System.arraycopy(new String[]{province, city, xzqdm, town, village}, 0, chosen, 0, 5)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NewAGMultiSpinner) dialog.findViewById(R.id.sp_town)).onItemClick(0, "文艺路街道", new ArrayList<>(Collections.singletonList("文艺路街道")), true);
        NewAGMultiSpinner village = dialog.findViewById(R.id.sp_village);
        village.onItemClick(0, "识字岭社区", new ArrayList<>(Collections.singletonList("识字岭社区")), true);
        // Unchecks the same village, leaving no village selected.
        village.onItemClick(0, "识字岭社区", new ArrayList<>(), false);

        dialog.findViewById(R.id.tv_sure).performClick();

        // The checked town's code is passed on, while the unchecked village stays null.
        assertEquals("[430000, 430100, 430102, 430102001000, null]", Arrays.toString(chosen));
    }
}
