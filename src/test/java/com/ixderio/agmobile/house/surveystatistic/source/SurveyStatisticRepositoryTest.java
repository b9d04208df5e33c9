/*
 * Runs SurveyStatisticRepository against a local MockWebServer. Before each test the server's URL
 * is written into the static HouseUrlManager.URL, so the repository's requests reach that server.
 * One test checks the request method, path and query, and the parsing of a success answer. The
 * other checks that a 403 with a JSON body still yields an ApiResult with success false and the
 * server's message.
 */
package com.ixderio.agmobile.house.surveystatistic.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Statistics are asked for with a GET carrying the filters, and the server's answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class SurveyStatisticRepositoryTest {
    /**
     * A fresh server is used for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL ends in /risk-census/, and the expected request path below begins with it.
        HouseUrlManager.URL = server.url("/risk-census/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void parentRegionsAreAskedWithTheSetFilters() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"message\":\"ok\",\"content\":[{\"regionName\":\"天河区\",\"regionNum\":\"440106\"}]}"));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regionId", "4401");
        // The null value for level is left out of the query string, and the LinkedHashMap keeps
        // insertion order, so the expected query is regionId=4401 followed by year=2024.
        params.put("level", null);
        params.put("year", "2024");

        ApiResult<List<RegionBean>> result = Await.first(new SurveyStatisticRepository().getParentRegionList(params));

        // takeRequest returns the request the repository actually sent, so method and path are
        // checked as they went over the wire.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/risk-census/taskProg/getParentRegionList?regionId=4401&year=2024", request.getPath());
        assertTrue(result.isSuccess());
        assertEquals("天河区", result.getData().get(0).getRegionName());
        assertEquals("440106", result.getData().get(0).getRegionNum());
    }

    @Test
    public void errorAnswerKeepsTheServersMessage() throws Exception {
        // A 403 status whose body has the same JSON shape as a success answer, carrying success
        // false and a message.
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"success\":false,\"message\":\"无权限\"}"));

        // An empty filter map is passed, since this test looks only at how the error answer is
        // handled.
        ApiResult<List<RegionBean>> result = Await.first(new SurveyStatisticRepository()
                .getParentRegionList(new LinkedHashMap<>()));

        assertFalse(result.isSuccess());
        assertEquals("无权限", result.getMessage());
    }
}
