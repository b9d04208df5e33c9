/*
 * Converts a one-house polygon shapefile built by the Shapefiles helper. The test checks that it
 * yields a single osmdroid Polygon, that the polygon's second point has the expected latitude and
 * longitude, and that its related object maps each dbf field name to its row value.
 */
package com.ixderio.agmobile.house.offline.utils;

import static org.junit.Assert.assertEquals;

import com.ixderio.testing.Shapefiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The config runs the test under the plain platform Application, so the app's own Application
 * class is not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShapeConverterWithStyleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A polygon shapefile with one square house and its dbf row (BH = "h1", MC = "房屋"). */
    private File houseShapefile() throws Exception {
        // Both dbf fields are declared 10 characters wide, which holds each value given here.
        return Shapefiles.squareHouse(tmp.getRoot(), "调查房屋", new String[]{"BH", "MC"}, new int[]{10, 10},
                new String[]{"h1", "房屋"});
    }

    @Test
    public void packageShapesBecomeOverlaysCarryingTheirAttributes() throws Exception {
        List<Overlay> overlays = ShapeConverterWithStyle.convert(null, houseShapefile());

        assertEquals(1, overlays.size());
        Polygon polygon = (Polygon) overlays.get(0);
        GeoPoint corner = polygon.getPoints().get(1);
        assertEquals(28.1, corner.getLatitude(), 1e-9);
        assertEquals(112.0, corner.getLongitude(), 1e-9);
        Map<?, ?> attributes = (Map<?, ?>) polygon.getRelatedObject();
        assertEquals("h1", attributes.get("BH"));
        assertEquals("房屋", attributes.get("MC"));
    }
}
