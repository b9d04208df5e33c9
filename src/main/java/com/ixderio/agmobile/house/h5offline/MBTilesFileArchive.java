package com.ixderio.agmobile.house.h5offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.MapTileIndex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An offline tile file opened read-only: an .mbtiles archive (tiles table, rows counted from the
 * bottom), a GeoPackage (.gpkg, tile tables named in gpkg_contents, rows counted from the top) or
 * an .sqlitedb file (tiles table keyed x, y, z with z = 17 - zoom).
 */
public class MBTilesFileArchive {

    private final SQLiteDatabase mDatabase;

    private MBTilesFileArchive(SQLiteDatabase database) {
        mDatabase = database;
    }

    public static MBTilesFileArchive getDatabaseFileArchive(File file) {
        return new MBTilesFileArchive(SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
    }

    /**
     * The tile of an .mbtiles archive, or null when it has none. The tile source is not used.
     */
    public InputStream getInputStream(ITileSource tileSource, long mapTileIndex) {
        int zoom = MapTileIndex.getZoom(mapTileIndex);
        int x = MapTileIndex.getX(mapTileIndex);
        int y = MapTileIndex.getY(mapTileIndex);
        int row = (1 << zoom) - 1 - y;
        return query("SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                String.valueOf(zoom), String.valueOf(x), String.valueOf(row));
    }

    /**
     * The tile of a GeoPackage, searched in each tile table it lists, or null when it has none.
     */
    public InputStream getGeoPackageInputStream(int x, int y, int zoom) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("SELECT table_name FROM gpkg_contents WHERE data_type = ?", new String[]{"tiles"});
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (String table : tables) {
            InputStream is = query("SELECT tile_data FROM \"" + table.replace("\"", "\"\"")
                            + "\" WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                    String.valueOf(zoom), String.valueOf(x), String.valueOf(y));
            if (is != null) {
                return is;
            }
        }
        return null;
    }

    /**
     * The tile of an .sqlitedb file, or null when it has none.
     */
    public InputStream getSqlitedbInputStream(int x, int y, int zoom) {
        return query("SELECT image FROM tiles WHERE x = ? AND y = ? AND z = ?",
                String.valueOf(x), String.valueOf(y), String.valueOf(17 - zoom));
    }

    public void close() {
        mDatabase.close();
    }

    private InputStream query(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    return new ByteArrayInputStream(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
