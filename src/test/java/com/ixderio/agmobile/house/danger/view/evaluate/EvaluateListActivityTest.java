package com.ixderio.agmobile.house.danger.view.evaluate;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.view.LibraryDriver;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * 考评库 of the province's evaluator: a house sent back by the evaluation is opened from its tab,
 * evaluated again (督查考评) and passed; the server keeps the evaluation and the house moves to
 * 考评通过.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateListActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void evaluatesAHouse() throws Exception {
        LibraryDriver driver = new LibraryDriver();
        EvaluateListActivity list = LibraryDriver.open(EvaluateListActivity.class,
                driver.fromMenu("evaluator", "Evaluate@2024", "考评库"));
        LibraryDriver.tab(list, 1);
        LibraryDriver.tapRow(list, "YH430102001001012");
        CounterCheckFormActivity form = driver.open(CounterCheckFormActivity.class);
        LibraryDriver.waitForText(form, "YH430102001001012");
        form.findViewById(R.id.btn_evaluate).performClick();
        CounterCheckSignaActivity signa = driver.open(CounterCheckSignaActivity.class);

        signa.findViewById(R.id.btn_evaluate).performClick();
        Await.until(() -> signa.getSupportFragmentManager().findFragmentByTag("dialog3") != null);
        DangerSampleDialog dialog = (DangerSampleDialog) signa.getSupportFragmentManager().findFragmentByTag("dialog3");
        ((NewAGMultiSpinner) dialog.getView().findViewById(R.id.as_result))
                .onItemClick(0, "通过", new ArrayList<>(Collections.singletonList("通过")), true);
        ((UnBlackAGEditField) dialog.getView().findViewById(R.id.af_suggest)).setValue("整改到位，考评通过");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Await.until(signa::isFinishing);

        Store store = SERVER.server().store();
        List<JsonObject> evaluations = store.find("hazardEvaluations", o -> "yh-kp1".equals(Store.str(o, "yhpcId")));
        assertEquals(1, evaluations.size());
        assertEquals("1", Store.str(evaluations.get(0), "dckpjl"));
        assertEquals("整改到位，考评通过", Store.str(evaluations.get(0), "dckpyj"));
        assertEquals("1", Store.str(store.get("hazards", "id", "yh-kp1"), "kpStatus"));
    }
}
