package com.ixderio.agmobile.house.h5offline;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.testing.ServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * The offline map asks DatabaseUtil for the features of a layer inside the shown box.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, ByteBuffer buffer) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }

    /** 底图房屋.shp with one square house not yet surveyed (bh "FW4301020099", status 0). */
    private File baseHouseShapefile() throws Exception {
        double[][] ring = {{112, 28}, {112, 28.1}, {112.1, 28.1}, {112.1, 28}, {112, 28}};
        int content = 4 + 32 + 4 + 4 + 4 + 16 * ring.length;
        ByteBuffer shp = ByteBuffer.allocate(100 + 8 + content);
        shp.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, shp.capacity() / 2);
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
        shp.order(ByteOrder.BIG_ENDIAN).putInt(100, 1).putInt(104, content / 2);
        shp.order(ByteOrder.LITTLE_ENDIAN).position(108);
        shp.putInt(5).putDouble(112).putDouble(28).putDouble(112.1).putDouble(28.1);
        shp.putInt(1).putInt(ring.length).putInt(0);
        for (double[] xy : ring) {
            shp.putDouble(xy[0]).putDouble(xy[1]);
        }
        File file = tmp.newFile("底图房屋.shp");
        write(file, shp);

        Charset gbk = Charset.forName("GBK");
        int recordLength = 1 + 20 + 10;
        ByteBuffer dbf = ByteBuffer.allocate(32 + 2 * 32 + 1 + recordLength).order(ByteOrder.LITTLE_ENDIAN);
        dbf.put(0, (byte) 3).putInt(4, 1).putShort(8, (short) (32 + 2 * 32 + 1)).putShort(10, (short) recordLength);
        String[] names = {"bh", "status"};
        int[] lengths = {20, 10};
        for (int f = 0; f < 2; f++) {
            int at = 32 + f * 32;
            dbf.position(at);
            dbf.put(names[f].getBytes(gbk));
            dbf.put(at + 11, (byte) 'C').put(at + 16, (byte) lengths[f]);
        }
        dbf.put(32 + 64, (byte) 0x0D);
        dbf.position(32 + 64 + 1);
        dbf.put((byte) ' ').put(String.format("%-20s", "FW4301020099").getBytes(gbk));
        dbf.put(String.format("%-10s", "0").getBytes(gbk));
        write(tmp.newFile("底图房屋.dbf"), dbf);
        return file;
    }

    @Test
    public void theBaseMapHousesOfTheSurveyorAreDrawn() throws Exception {
        new LoginDriver().logInToMenu("surveyor", "Survey@2024");
        SpatialiteDatabaseManager.get().loadShapeFileIntoDb(null, baseHouseShapefile().getPath(), "task-1", null);

        JsonObject houses = new JsonParser().parse(DatabaseUtil.query(111.9, 27.9, 112.2, 28.2, "househis")).getAsJsonObject();

        assertEquals(1, houses.getAsJsonArray("features").size());
        assertEquals("FW4301020099", houses.getAsJsonArray("features").get(0).getAsJsonObject()
                .getAsJsonObject("properties").get("bh").getAsString());
    }
}
