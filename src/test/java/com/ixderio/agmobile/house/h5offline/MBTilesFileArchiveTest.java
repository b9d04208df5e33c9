/*
 * Writes two small tile databases with Android's SQLiteDatabase and reads each back through
 * MBTilesFileArchive. The mbtiles file stores rows counted from the bottom, and the sqlitedb file
 * stores an inverted zoom.
 */
package com.ixderio.agmobile.house.h5offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Runs with a plain Application instead of the app's own one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MBTilesFileArchiveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copies the stream in 256-byte chunks and stops when read returns 0 or -1.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void mbtilesRowsCountFromTheBottomAndSqlitedbZoomIsInverted() throws Exception {
        File mbtiles = new File(folder.getRoot(), "img.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mbtiles, null);
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        ContentValues tile = new ContentValues();
        tile.put("zoom_level", 3);
        tile.put("tile_column", 5);
        // Zoom 3 has 2^3 = 8 rows, so y 1 counted from the top is row 8 − 1 − 1 = 6 counted from
        // the bottom.
        tile.put("tile_row", 6); // y 1 at zoom 3 is row 8 - 1 - 1
        tile.put("tile_data", new byte[]{1, 2, 3});
        db.insert("tiles", null, tile);
        db.close();

        File sqlitedb = new File(folder.getRoot(), "img.sqlitedb");
        db = SQLiteDatabase.openOrCreateDatabase(sqlitedb, null);
        db.execSQL("CREATE TABLE tiles (x INTEGER, y INTEGER, z INTEGER, s INTEGER, image BLOB)");
        ContentValues rmaps = new ContentValues();
        rmaps.put("x", 5);
        rmaps.put("y", 1);
        // The row stores z 14 while the lookup below passes zoom 3, so the archive has to convert
        // between the two.
        rmaps.put("z", 14); // zoom 3
        rmaps.put("s", 0);
        rmaps.put("image", new byte[]{7});
        db.insert("tiles", null, rmaps);
        db.close();

        MBTilesFileArchive archive = MBTilesFileArchive.getDatabaseFileArchive(mbtiles);
        // Asking for y 1 must find the tile stored at row 6.
        assertArrayEquals(new byte[]{1, 2, 3}, read(archive.getInputStream(null, MapTileIndex.getTileIndex(3, 5, 1))));
        // Asking for y 6 maps to row 8 − 1 − 6 = 1, where nothing is stored, so null shows that
        // the raw row is not used.
        assertNull(archive.getInputStream(null, MapTileIndex.getTileIndex(3, 5, 6)));
        archive.close();

        MBTilesFileArchive rmapsArchive = MBTilesFileArchive.getDatabaseFileArchive(sqlitedb);
        // Arguments are x, y and zoom; zoom 3 must find the row stored with z 14.
        assertArrayEquals(new byte[]{7}, read(rmapsArchive.getSqlitedbInputStream(5, 1, 3)));
        rmapsArchive.close();
    }
}
