package com.ixderio.agmobile.house.offline.utils;

import static org.junit.Assert.assertEquals;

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
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShapeConverterWithStyleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, ByteBuffer buffer) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }

    /** A polygon shapefile with one square house and its dbf row (BH = "h1", MC = "房屋"). */
    private File houseShapefile() throws Exception {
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
        File file = tmp.newFile("调查房屋.shp");
        write(file, shp);

        Charset gbk = Charset.forName("GBK");
        int recordLength = 1 + 10 + 10;
        ByteBuffer dbf = ByteBuffer.allocate(32 + 2 * 32 + 1 + recordLength).order(ByteOrder.LITTLE_ENDIAN);
        dbf.put(0, (byte) 3).putInt(4, 1).putShort(8, (short) (32 + 2 * 32 + 1)).putShort(10, (short) recordLength);
        String[] names = {"BH", "MC"};
        for (int f = 0; f < 2; f++) {
            int at = 32 + f * 32;
            dbf.position(at);
            dbf.put(names[f].getBytes(gbk));
            dbf.put(at + 11, (byte) 'C').put(at + 16, (byte) 10);
        }
        dbf.put(32 + 64, (byte) 0x0D);
        dbf.position(32 + 64 + 1);
        dbf.put((byte) ' ').put(String.format("%-10s", "h1").getBytes(gbk));
        byte[] mc = "房屋".getBytes(gbk);
        dbf.put(mc).put(new byte[10 - mc.length]);
        write(tmp.newFile("调查房屋.dbf"), dbf);
        return file;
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
