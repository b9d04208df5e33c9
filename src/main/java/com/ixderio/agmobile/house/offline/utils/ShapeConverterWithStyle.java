package com.ixderio.agmobile.house.offline.utils;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads an ESRI shapefile (the .shp with its .dbf, and .cpg for the text encoding, GBK when
 * there is none) into map overlays: points become markers, polylines polylines and polygons
 * polygons (the first ring the outline, further rings holes). Each overlay carries its record's
 * attributes (column name to text) as its related object, which SpatialiteDatabaseManager stores
 * as the row's columns. Null shapes are skipped; of a multi-part line only the first part is kept.
 */
public class ShapeConverterWithStyle {

    private static final int NULL_SHAPE = 0;

    public static List<Overlay> convert(MapView mapView, File shpFile) throws IOException {
        String path = shpFile.getPath();
        String base = path.substring(0, path.length() - 4);
        List<HashMap<String, Object>> records = readDbf(new File(base + ".dbf"), readCharset(new File(base + ".cpg")));
        List<Overlay> overlays = new ArrayList<>();
        ByteBuffer shp = readAll(shpFile);
        int fileEnd = Math.min(shp.order(ByteOrder.BIG_ENDIAN).getInt(24) * 2, shp.capacity());
        int pos = 100;
        int index = 0;
        while (pos + 8 <= fileEnd) {
            shp.order(ByteOrder.BIG_ENDIAN);
            int contentLength = shp.getInt(pos + 4) * 2;
            int content = pos + 8;
            pos = content + contentLength;
            HashMap<String, Object> attributes = index < records.size() ? records.get(index) : new HashMap<String, Object>();
            index++;
            shp.order(ByteOrder.LITTLE_ENDIAN);
            int type = shp.getInt(content);
            if (type == NULL_SHAPE) {
                continue;
            }
            OverlayWithIW overlay;
            switch (type == 31 ? 0 : type % 10) {
                case 1: {
                    Marker marker = new Marker(mapView);
                    marker.setPosition(new GeoPoint(shp.getDouble(content + 12), shp.getDouble(content + 4)));
                    overlay = marker;
                    break;
                }
                case 3: {
                    List<List<GeoPoint>> parts = readParts(shp, content);
                    Polyline polyline = new Polyline();
                    polyline.setPoints(parts.get(0));
                    overlay = polyline;
                    break;
                }
                case 5: {
                    List<List<GeoPoint>> rings = readParts(shp, content);
                    Polygon polygon = new Polygon();
                    polygon.setPoints(rings.get(0));
                    if (rings.size() > 1) {
                        polygon.setHoles(rings.subList(1, rings.size()));
                    }
                    overlay = polygon;
                    break;
                }
                default:
                    // multipoint and multipatch records are not map features of this app
                    continue;
            }
            overlay.setRelatedObject(attributes);
            overlays.add(overlay);
        }
        return overlays;
    }

    /**
     * The parts of a polyline or polygon record: box (4 doubles), part count, point count, the
     * start index of each part, then the x/y pairs.
     */
    private static List<List<GeoPoint>> readParts(ByteBuffer shp, int content) {
        int numParts = shp.getInt(content + 36);
        int numPoints = shp.getInt(content + 40);
        int partsAt = content + 44;
        int pointsAt = partsAt + 4 * numParts;
        List<List<GeoPoint>> parts = new ArrayList<>();
        for (int p = 0; p < numParts; p++) {
            int start = shp.getInt(partsAt + 4 * p);
            int end = p + 1 < numParts ? shp.getInt(partsAt + 4 * (p + 1)) : numPoints;
            List<GeoPoint> points = new ArrayList<>();
            for (int i = start; i < end; i++) {
                double x = shp.getDouble(pointsAt + 16 * i);
                double y = shp.getDouble(pointsAt + 16 * i + 8);
                points.add(new GeoPoint(y, x));
            }
            parts.add(points);
        }
        return parts;
    }

    /**
     * The records of a dBASE file, each as column name to trimmed text; deleted records are kept
     * (as empty maps) so indexes stay aligned with the shapes.
     */
    private static List<HashMap<String, Object>> readDbf(File dbfFile, Charset charset) throws IOException {
        List<HashMap<String, Object>> records = new ArrayList<>();
        if (!dbfFile.exists()) {
            return records;
        }
        ByteBuffer dbf = readAll(dbfFile).order(ByteOrder.LITTLE_ENDIAN);
        int count = dbf.getInt(4);
        int headerLength = dbf.getShort(8) & 0xffff;
        int recordLength = dbf.getShort(10) & 0xffff;
        List<String> names = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        for (int at = 32; at + 32 <= headerLength && dbf.get(at) != 0x0D; at += 32) {
            byte[] name = new byte[11];
            dbf.position(at);
            dbf.get(name);
            int end = 0;
            while (end < name.length && name[end] != 0) {
                end++;
            }
            names.add(new String(name, 0, end, charset).trim());
            lengths.add(dbf.get(at + 16) & 0xff);
        }
        for (int r = 0; r < count; r++) {
            int at = headerLength + r * recordLength;
            HashMap<String, Object> record = new HashMap<>();
            if (at + recordLength > dbf.capacity()) {
                break;
            }
            if (dbf.get(at) != '*') {
                int field = at + 1;
                for (int f = 0; f < names.size(); f++) {
                    byte[] value = new byte[lengths.get(f)];
                    dbf.position(field);
                    dbf.get(value);
                    record.put(names.get(f), new String(value, charset).trim());
                    field += value.length;
                }
            }
            records.add(record);
        }
        return records;
    }

    private static Charset readCharset(File cpgFile) {
        try {
            if (cpgFile.exists()) {
                String name = new String(readAll(cpgFile).array(), "US-ASCII").trim();
                if (Charset.isSupported(name)) {
                    return Charset.forName(name);
                }
            }
        } catch (IOException | IllegalArgumentException ignore) {
        }
        return Charset.forName("GBK");
    }

    private static ByteBuffer readAll(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return ByteBuffer.wrap(bytes);
        }
    }
}
