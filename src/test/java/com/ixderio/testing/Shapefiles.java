/*
 * Builds a minimal polygon shapefile pair for tests by filling ByteBuffers sized to their exact
 * byte counts and writing each one out whole. squareHouse lays down the .shp header and one record
 * holding a closed 0.1-degree square ring, then a .dbf with one record of character fields,
 * switching byte order where the format mixes big- and little-endian values. fields, lengths and
 * values are read as parallel arrays, one field per index.
 */
package com.ixderio.testing;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Writes the polygon shapefiles that offline packages carry: one square house near (112, 28),
 * its .shp and a .dbf row of text fields in GBK.
 */
public final class Shapefiles {

    private Shapefiles() {
    }

    /** Writes name.shp and name.dbf into dir, each field padded to its length; returns the .shp. */
    public static File squareHouse(File dir, String name, String[] fields, int[] lengths, String[] values)
            throws Exception {
        double[][] ring = {{112, 28}, {112, 28.1}, {112.1, 28.1}, {112.1, 28}, {112, 28}};
        // Record content holds the shape type, bounding box, part and point counts, one part start
        // and 16 bytes per point: for five points that is 48 + 80 = 128 bytes, so the file is 236
        // bytes, stored as 118 16-bit words.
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
        File file = new File(dir, name + ".shp");
        write(file, shp);

        Charset gbk = Charset.forName("GBK");
        int header = 32 + 32 * fields.length + 1;
        int recordLength = 1;
        for (int length : lengths) {
            recordLength += length;
        }
        ByteBuffer dbf = ByteBuffer.allocate(header + recordLength).order(ByteOrder.LITTLE_ENDIAN);
        dbf.put(0, (byte) 3).putInt(4, 1).putShort(8, (short) header).putShort(10, (short) recordLength);
        for (int f = 0; f < fields.length; f++) {
            int at = 32 + f * 32;
            dbf.position(at);
            dbf.put(fields[f].getBytes(gbk));
            dbf.put(at + 11, (byte) 'C').put(at + 16, (byte) lengths[f]);
        }
        dbf.put(header - 1, (byte) 0x0D);
        dbf.position(header);
        dbf.put((byte) ' ');
        for (int f = 0; f < fields.length; f++) {
            // Lengths count GBK bytes, not chars; a value longer than its field pushes the puts
            // past the buffer's end, which throws BufferOverflowException.
            byte[] value = values[f].getBytes(gbk);
            dbf.put(value);
            for (int i = value.length; i < lengths[f]; i++) {
                dbf.put((byte) ' ');
            }
        }
        write(new File(dir, name + ".dbf"), dbf);
        return file;
    }

    private static void write(File file, ByteBuffer buffer) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }
}
