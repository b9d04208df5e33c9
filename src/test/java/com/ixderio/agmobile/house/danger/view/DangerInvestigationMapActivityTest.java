package com.ixderio.agmobile.house.danger.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.view.investigate.InvestigateListActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The screener's hazard libraries from the main menu: the map screen's list button opens the list,
 * which shows the server's hazard records of the screener's street and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerInvestigationMapActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Taps the menu item, then the map screen's list button; returns the list screen's texts once
     * they hold the expected one (the tabs' pages answer one by one) or a failed load.
     */
    private static List<String> listFromMenu(String item, Class<? extends Activity> listClass, String expected) throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("screener", "Screen@2024");
        // as LaunchActivity marks a normal start, so the map screen does not go back to it
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent mapIntent = driver.tap(main, item);
        assertEquals(DangerInvestigationMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(DangerInvestigationMapActivity.class, mapIntent).setup().get();
        assertFalse(map.isFinishing());
        map.findViewById(R.id.tb_btn_more).performClick();
        Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(listClass.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(listClass, listIntent).setup().get();
        List<String> texts = new ArrayList<>();
        Await.until(() -> {
            texts.clear();
            texts.addAll(Screen.texts(list.getWindow().getDecorView()));
            return texts.contains(expected) || texts.stream().anyMatch(t -> t.contains("加载失败"));
        });
        return texts;
    }

    @Test
    public void investigationListShowsTheHazardsOfTheScreenersStreet() throws Exception {
        List<String> texts = listFromMenu("排查库", InvestigateListActivity.class, "排查编号：YH430102001001001");

        // the seed's street 430102001000 has yh-1 (not investigated), yh-3 (in progress), yh-2 (done)
        assertTrue(texts.toString(), texts.contains("排查编号：YH430102001001001"));
        assertTrue(texts.contains("产权人：刘产权"));
        assertFalse(texts.toString().contains("YH430103002000001"));
    }

    @Test
    public void doubtfulDataToDoPageOfAScreenerLoads() throws Exception {
        // a screener (isDanger) at org rank 4 gets the pages 1-3 of the rank-5 counters
        List<String> texts = listFromMenu("存疑数据清单", DangerProblemListActivity.class, "排查编号：YH430102001002001");

        assertTrue(texts.toString(), texts.contains("排查编号：YH430102001002001"));
        assertFalse(texts.contains("加载失败"));
    }
}
