package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixderio.common.common.manager.ServerIpAddressManger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The main screen's to-do pager shows the server's to-do counts of the danger user's area. */
@RunWith(RobolectricTestRunner.class)
public class MenuTodoListFragment1Test {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING);
    }

    @Test
    public void dangerAdminsToDoTilesShowTheCountsOfHisDistrict() throws Exception {
        Activity main = new LoginDriver().logInToMenu("dangeradmin", "Danger@2024");
        TextView toInvestigate = main.findViewById(R.id.task_count2);
        LoginDriver.idleUntil(() -> !"0".equals(toInvestigate.getText().toString()));

        // the seed's to-do records of district 430102: one hazard file, one repair, and a
        // doubtful-data item already done, which is not counted
        assertEquals("1", toInvestigate.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.task_count3)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.task_count4)).getText().toString());
    }
}
