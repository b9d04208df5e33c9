package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's to-do pager shows the to-do counts of the hazards in the danger user's area. */
@RunWith(RobolectricTestRunner.class)
public class MenuTodoListFragment1Test {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void dangerAdminsToDoTilesShowTheCountsOfHisDistrict() throws Exception {
        Activity main = new LoginDriver().logInToMenu("dangeradmin", "Danger@2024");
        TextView toInvestigate = main.findViewById(R.id.task_count2);
        Await.until(() -> !"0".equals(toInvestigate.getText().toString()));

        // the seed's houses of district 430102 (not the one of 430103): one census not done, two
        // investigations not done, two repairs to do or under way, two doubtful items not yet
        // checked
        assertEquals("1", ((TextView) main.findViewById(R.id.task_count1)).getText().toString());
        assertEquals("2", toInvestigate.getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.task_count3)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.task_count4)).getText().toString());
    }
}
