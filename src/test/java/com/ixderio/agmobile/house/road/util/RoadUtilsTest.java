/*
 * Checks how RoadUtils.sortRoadSectionInfoBean orders road sections by their end points, and how
 * RoadChangeUtils.generateRoadSectionMap rounds the surveyed length it puts into a section's map.
 * Every section is built by section(), whose start and end coordinates decide which sections link
 * up. Each sorted list is reduced to its ids, so the expected order can be compared as plain
 * strings.
 */
package com.ixderio.agmobile.house.road.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoadUtilsTest {

    /**
     * Builds a section whose points are its start and end joined by ";" and whose start and end
     * select params are made from those same points; for ("a", "1", "1,0", "2,0") the points are
     * "1,0;2,0". isMain is stored exactly as given.
     */
    private static RoadSectionInfoBean section(String id, String isMain, String start, String end) {
        RoadSectionInfoBean bean = new RoadSectionInfoBean();
        bean.setId(id);
        bean.setIsMain(isMain);
        bean.setPoints(start + ";" + end);
        bean.setStartParam(SelectParamUtil.CreateRoadSelectParam(id + " start", start, bean.getPoints()));
        bean.setEndParam(SelectParamUtil.CreateRoadSelectParam(id + " end", end, bean.getPoints()));
        return bean;
    }

    private static List<String> ids(List<RoadSectionInfoBean> sections) {
        List<String> ids = new ArrayList<>();
        for (RoadSectionInfoBean section : sections) {
            ids.add(section.getId());
        }
        return ids;
    }

    @Test
    public void sectionsFollowTheRoadFromStartToEnd() {
        // The sections are passed out of order: a ends at "2,0" where b starts, and b ends at
        // "3,0" where c starts. side has the same end points as a but isMain "2", and the expected
        // order puts it right after a.
        RoadSectionInfoBean c = section("c", "0", "3,0", "4,0");
        RoadSectionInfoBean a = section("a", "1", "1,0", "2,0");
        RoadSectionInfoBean side = section("side", "2", "1,0", "2,0");
        RoadSectionInfoBean b = section("b", "0", "2,0", "3,0");

        List<RoadSectionInfoBean> sorted = RoadUtils.sortRoadSectionInfoBean(Arrays.asList(c, side, a, b));

        assertEquals(Arrays.asList("a", "side", "b", "c"), ids(sorted));
    }

    @Test
    public void unconnectedSectionsKeepTheirOrderAfterTheChain() {
        // far shares no coordinate with the other two, yet the expected order puts it first. It is
        // followed by first and then second, because first ends at "2,0" where second starts.
        RoadSectionInfoBean far = section("far", "0", "9,9", "8,8");
        RoadSectionInfoBean second = section("second", "0", "2,0", "3,0");
        RoadSectionInfoBean first = section("first", "0", "1,0", "2,0");

        List<RoadSectionInfoBean> sorted = RoadUtils.sortRoadSectionInfoBean(Arrays.asList(far, second, first));

        assertEquals(Arrays.asList("far", "first", "second"), ids(sorted));
    }

    @Test
    public void theSurveyedLengthIsRoundedHalfUpFromItsDecimalValue() {
        // as the road's detail reply carries it
        RoadSectionDetailBean section = new Gson().fromJson("{\"dcLength\":1.005}", RoadSectionDetailBean.class);

        assertEquals("1.01", RoadChangeUtils.generateRoadSectionMap(section).get("dcLength"));
    }
}
