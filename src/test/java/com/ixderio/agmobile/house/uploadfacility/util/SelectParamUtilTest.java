/*
 * Exercises SelectParamUtil's conversions between the web map's coordinate string (x,y pairs
 * separated by semicolons), WKT, GeoJSON and AGSelectParam. In the cases shown, one pair gives a
 * POINT, two open pairs give a LINESTRING, and a ring that ends on its start gives a POLYGON.
 */
package com.ixderio.agmobile.house.uploadfacility.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixderio.common.common.model.AGSelectParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectParamUtilTest {

    @Test
    public void webMapCoorAndStoredWktConvertBothWays() {
        String house = "112.0,28.0;112.1,28.0;112.1,28.1;112.0,28.0";
        String wkt = SelectParamUtil.coorFormatToWKT(house);

        // The WKT writer drops a trailing ".0", so 112.0 is written as 112.
        assertEquals("POLYGON ((112 28, 112.1 28, 112.1 28.1, 112 28))", wkt);
        // Converting back restores the ".0" form, so the round trip returns the exact input
        // string.
        assertEquals(house, SelectParamUtil.wktToCoor(wkt));
        assertEquals("LINESTRING (1 2, 3 4)", SelectParamUtil.coorFormatToWKT("1,2;3,4"));
        assertEquals("POINT (1 2)", SelectParamUtil.coorFormatToWKT("1,2"));
        // An empty WKT gives null, not an empty string.
        assertNull(SelectParamUtil.wktToCoor(""));
    }

    @Test
    public void taskOutlineBecomesTheMapSelection() {
        // The param's x and y land on the middle of the 2 by 2 square, (1, 1), and its line prints
        // every coordinate as a double with ".0".
        AGSelectParam param = SelectParamUtil.createAGSelectParam("", "POLYGON((0 0, 2 0, 2 2, 0 2, 0 0))");

        assertEquals(1.0, param.getX(), 1e-9);
        assertEquals(1.0, param.getY(), 1e-9);
        assertEquals("0.0,0.0;2.0,0.0;2.0,2.0;0.0,2.0;0.0,0.0", SelectParamUtil.lineParamToCoor(param));
    }

    @Test
    public void roadEndFromTheWebMapKeepsItsNameAndPosition() {
        String road = SelectParamUtil.coorFormatToWKT("113.0,28.0;113.1,28.1");
        // The name and the point come from the first two arguments, while the param's line is the
        // road's WKT, converted back by lineParamToCoor.
        AGSelectParam start = SelectParamUtil.CreateRoadSelectParam("起点路口", "113.0,28.0", road);

        assertEquals("LINESTRING (113 28, 113.1 28.1)", road);
        assertEquals("起点路口", start.getDetailAddress().getDetailAddress());
        assertEquals(113.0, start.getDetailAddress().getX(), 1e-9);
        assertEquals(28.0, start.getY(), 1e-9);
        assertEquals("113.0,28.0;113.1,28.1", SelectParamUtil.lineParamToCoor(start));
    }

    @Test
    public void packageGeoJsonBecomesWkt() {
        assertEquals("LINESTRING (1 2, 3 4)",
                SelectParamUtil.transformGeoStr("{\"type\":\"LineString\",\"coordinates\":[[1,2],[3,4]]}"));
        // A leading "SRID=4490;" is removed, leaving plain WKT.
        assertEquals("POINT (1 2)", SelectParamUtil.transformGeoStr("SRID=4490;POINT (1 2)"));
    }
}
