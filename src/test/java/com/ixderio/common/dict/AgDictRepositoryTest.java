/*
 * Runs AgDictRepository's dictionary and area syncs against a local server and a Realm file under
 * Robolectric. setUp does several things in order: it sets the static application, makes
 * RxAndroid's main-thread scheduler run work in place, starts the server, and points the server
 * address and URL manager at it. Only after that does it initialise EasyHttp and Realm. The tests
 * check three things. The general sync stores items that can be read by type code and value. An
 * area id's region is stored as a province → city → county → street tree. An area sync whose
 * second page fails reports "false".
 */
package com.ixderio.common.dict;

import android.app.Application;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.common.model.CommonAreaBean;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.XzqdmBean;
import com.zhouyou.http.EasyHttp;
import com.ixderio.testing.Await;
import com.ixderio.testing.FreshApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dictionary sync that login runs, against the stand-in server, into the Realm stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgDictRepositoryTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static application is set before any other setup step runs.
        BaseApplication.application = app;
        // The trampoline runs main-thread work on the calling thread, so Await sees results
        // without a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // after a province user's login (rank 1) the area sync fetches the region's children only,
        // not its province: start from the rank a fresh start has
        FreshApp.start();
        server = StandInServer.start(0);
        // initUrl runs after useServer. The paged-failure test repeats this pair in the same order
        // when it switches servers.
        ServerIpAddressManger.useServer(server.baseUrl());
        HouseUrlManager.initUrl(HouseUrlManager.Environment.REAL, null);
        EasyHttp.init(app);
        Realm.init(app);
        // Uses a named Realm file for these syncs.
        RealmSingleton.getInstance().init(new RealmConfiguration.Builder().name("dict-sync-test.realm").build());
    }

    @After
    public void tearDown() {
        server.stop();
        RxAndroidPlugins.reset();
    }

    /**
     * A null list gives an empty result. Sorting removes any dependence on storage order, which is
     * why the expected lists are written in String order.
     */
    private static List<String> labels(List<? extends IDictItem> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (IDictItem item : items) {
                labels.add(item.getLabel());
            }
        }
        Collections.sort(labels);
        return labels;
    }

    @Test
    public void updateDictsStoresTheServersItems() {
        AgDictRepository repository = new AgDictRepository();

        // The sync's first emission must equal a one-element list holding true.
        assertEquals(Collections.singletonList(true), Await.first(repository.updateDicts(app)));

        List<DictItem> items = repository.getDictItemByParentTypeCode("yhpc_jglx");
        assertTrue(labels(items).contains("砖混结构"));
        // The label is looked up by parent type code and item value "1".
        assertEquals("砖混结构", repository.getLabelByParentTypeCodeAndValue("yhpc_jglx", "1"));
    }

    @Test
    public void areaDictionaryOfARegionIsStoredAsATree() {
        // Only id, value and label are set; the sync fetches the rest of the tree for this region
        // from the server.
        CommonAreaBean changsha = new CommonAreaBean();
        changsha.setId("430100");
        changsha.setValue("430100");
        changsha.setLabel("长沙市");

        // A complete save emits the string "true".
        assertEquals("true", Await.first(new AgDictRepository().saveAreaDicFromAreaId(changsha)));

        AgDictRepository repository = new AgDictRepository();
        List<ProvinceBean> provinces = repository.getDicItemFromLocal(ProvinceBean.class);
        assertEquals(Collections.singletonList("湖南省"), labels(provinces));
        // Each level's children hold the next level down: province → cities → counties.
        List<CityBean> cities = provinces.get(0).getChildren();
        assertEquals(Collections.singletonList("长沙市"), labels(cities));
        assertEquals(Arrays.asList("天心区", "芙蓉区"), labels(cities.get(0).getChildren()));
        List<XzqdmBean> counties = repository.getDicItemFromLocal(XzqdmBean.class);
        // Streets are checked only on the county whose value is 430102. If that county is missing,
        // this loop asserts nothing.
        for (XzqdmBean county : counties) {
            if ("430102".equals(county.getValue())) {
                assertEquals(Arrays.asList("文艺路街道", "马坡岭街道"), labels(county.getChildren()));
            }
        }
        assertEquals("长沙市", repository.getCityLabelByValue("430100"));
    }

    @Test
    public void areaDictionaryWhoseSecondPageFailsIsNotSavedAsComplete() throws Exception {
        MockWebServer regions = new MockWebServer();
        // Page 1 of the region listing succeeds and declares 2 pages. Any other page of that
        // listing answers success false, and every other path answers an empty success, so only
        // page 2 fails.
        regions.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The trailing "&" keeps pageNum=10 or pageNum=12 from matching page 1.
                if (path.contains("listSelfAndChildrenPageByRegionIds") && path.contains("pageNum=1&")) {
                    return new MockResponse().setBody("{\"success\":true,\"message\":\"\",\"content\":{\"list\":"
                            + "[{\"id\":\"430100\",\"parentId\":\"430000\",\"value\":\"430100\",\"label\":\"长沙市\"}],\"pages\":2}}");
                }
                if (path.contains("listSelfAndChildrenPageByRegionIds")) {
                    return new MockResponse().setBody("{\"success\":false,\"message\":\"服务繁忙\",\"content\":\"\"}");
                }
                return new MockResponse().setBody("{\"success\":true,\"message\":\"\",\"content\":[]}");
            }
        });
        regions.start();
        try {
            // Repoints both the server address and the built URLs at this server, after setUp
            // pointed them at the other one.
            ServerIpAddressManger.useServer(regions.url("/").toString());
            HouseUrlManager.initUrl(HouseUrlManager.Environment.REAL, null);
            CommonAreaBean changsha = new CommonAreaBean();
            changsha.setId("430100");
            changsha.setValue("430100");
            changsha.setLabel("长沙市");

            // Page 1 was stored, but page 2 of 2 failed, so the save reports "false".
            assertEquals("false", Await.first(new AgDictRepository().saveAreaDicFromAreaId(changsha)));
        } finally {
            // Shuts this server down even when the assertion fails; setUp's server is still
            // stopped in tearDown.
            regions.shutdown();
        }
    }
}
