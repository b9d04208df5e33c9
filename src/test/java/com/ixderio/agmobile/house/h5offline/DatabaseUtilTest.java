/*
 * Logs in as the surveyor and loads a one-house shapefile into the spatialite database under
 * task-1. It then asks DatabaseUtil.query for the househis layer inside a box and expects the
 * house back as the only GeoJSON-style feature, with its bh.
 */
package com.ixderio.agmobile.house.h5offline;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.testing.ServerRule;
import com.ixderio.testing.Shapefiles;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The offline map asks DatabaseUtil for the features of a layer inside the shown box.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 底图房屋.shp with one square house not yet surveyed (bh "FW4301020099", status 0). */
    private File baseHouseShapefile() throws Exception {
        // The house has two attribute columns, bh and status, with widths 20 and 10.
        return Shapefiles.squareHouse(tmp.getRoot(), "底图房屋", new String[]{"bh", "status"}, new int[]{20, 10},
                new String[]{"FW4301020099", "0"});
    }

    @Test
    public void theBaseMapHousesOfTheSurveyorAreDrawn() throws Exception {
        new LoginDriver().logInToMenu("surveyor", "Survey@2024");
        SpatialiteDatabaseManager.get().loadShapeFileIntoDb(null, baseHouseShapefile().getPath(), "task-1", null);

        // The box spans 111.9 to 112.2 and 27.9 to 28.2; the square house must lie inside it for
        // exactly one feature to come back.
        JsonObject houses = new JsonParser().parse(DatabaseUtil.query(111.9, 27.9, 112.2, 28.2, "househis")).getAsJsonObject();

        assertEquals(1, houses.getAsJsonArray("features").size());
        assertEquals("FW4301020099", houses.getAsJsonArray("features").get(0).getAsJsonObject()
                .getAsJsonObject("properties").get("bh").getAsString());
    }
}
