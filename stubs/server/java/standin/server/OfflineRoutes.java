// Stand-in for the app's back-end services, which can't be had here (stubs/server): OfflineRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A task's offline package. Part of the stand-in for the app's back-end (see StandInServer).
 * <ul>
 * <li>GET offline/task/getSignal?id&amp;taskType → {uuid}: the signal to make the task's package
 * (collection "signals").</li>
 * <li>GET offline/task/getFileByTask?id&amp;taskType&amp;signalId → makes the package from what
 * is stored for the task now and answers its download address; from then on the task's
 * offlineFilePath is that address and offlineFileUpdateTime the time it was made. An unknown
 * signal fails.</li>
 * <li>GET offline/task/package/NAME → the package file.</li>
 * <li>POST offline/app/save → stores the offline-use record that the app sends (collection
 * "offlineUse").</li>
 * </ul>
 * The package is named "taskName-typeLabel-id.zjbrc", the name the app gives its download, and is
 * a zip encrypted (AES) with the password the app makes from that file name. It holds, under a
 * folder of its name: 属性/ID_task.json ({"content": the task, its userId the task's users}), 属性/ID_attribute.json (the
 * task's houses as [[{real, his}, …]], real's usfl 1 for a house in use and 0 for a deleted one) and 空间数据/ID_shape.zip (the houses that have a
 * polygon, as the shapefile 调查房屋.shp with its .dbf: bh, fwbh, status, xzqdm).
 */
final class OfflineRoutes {

    /** The app's task type labels (StringHandUtil.handTaskType), by task type 1 to 10. */
    private static final String[] TYPE_LABELS = {"房屋调查", "道路调查", "桥梁调查", "供水调查", "排水调查",
            "燃气调查", "环卫调查", "园林绿化调查", "照明调查", "地下设施调查"};
    private static final String[] SHAPE_FIELDS = {"bh", "fwbh", "status", "xzqdm"};
    private static final int FIELD_LENGTH = 50;
    private static final Charset GBK = Charset.forName("GBK");

    private OfflineRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();
        // the packages this server made, by file name
        Map<String, byte[]> packages = new LinkedHashMap<>();

        server.onUser("offline/task/getSignal", (r, user) -> {
            JsonObject signal = new JsonObject();
            signal.addProperty("taskId", r.param("id"));
            signal.addProperty("taskType", r.param("taskType"));
            signal.addProperty("uuid", Store.newId());
            return Reply.ok(store.insert("signals", "uuid", signal));
        });

        server.onUser("offline/task/getFileByTask", (r, user) -> {
            JsonObject signal = store.get("signals", "uuid", r.param("signalId"));
            JsonObject task = store.get("tasks", "id", r.param("id"));
            if (signal == null || task == null || !Store.str(task, "id").equals(Store.str(signal, "taskId"))) {
                return Reply.fail(400, "离线包信号无效");
            }
            String name = Store.str(task, "taskName") + "-" + label((int) TaskRoutes.number(task, "taskType")) + "-" + Store.str(task, "id");
            byte[] bytes = pack(name, task, store.find("house", h -> Store.str(task, "id").equals(Store.str(h, "taskId"))));
            synchronized (packages) {
                packages.put(name + ".zjbrc", bytes);
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("offlineFilePath", server.baseUrl() + "offline/task/package/" + name + ".zjbrc");
            changes.addProperty("offlineFileUpdateTime", String.valueOf(System.currentTimeMillis()));
            store.update("tasks", "id", Store.str(task, "id"), changes);
            return Reply.ok(Store.str(changes, "offlineFilePath"));
        });

        server.onPrefix("offline/task/package/", r -> {
            byte[] bytes;
            synchronized (packages) {
                bytes = packages.get(r.rest());
            }
            return bytes == null ? Reply.status(404, Reply.fail(404, "离线包不存在")) : Reply.file(bytes);
        });

        server.onUser("offline/app/save", (r, user) -> {
            JsonObject record = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, List<String>> p : r.params().entrySet()) {
                record.addProperty(p.getKey(), p.getValue().get(0));
            }
            record.addProperty("userId", Store.str(user, "userId"));
            return Reply.ok(store.insert("offlineUse", "id", record));
        });
    }

    private static String label(int taskType) {
        return TYPE_LABELS[taskType >= 1 && taskType <= TYPE_LABELS.length ? taskType - 1 : 0];
    }

    /** The password the app makes from the package's file name (TaskPassword.getPassword). */
    static String password(String fileName) {
        int index = fileName.lastIndexOf(" (");
        if (index == -1) {
            index = fileName.lastIndexOf(".");
        }
        String name = fileName.substring(0, index < 0 ? fileName.length() : index).replace("-", "").toUpperCase(Locale.ROOT);
        return Base64.getEncoder().encodeToString(new StringBuilder(name).reverse().toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pack(String name, JsonObject task, List<JsonObject> houses) throws IOException {
        JsonObject taskFile = new JsonObject();
        // the package names its users, as the app's import compares them with the one logged in
        task.addProperty("userId", String.join(",", Store.strings(task, "userIds")));
        taskFile.add("content", task);
        JsonArray rows = new JsonArray();
        for (JsonObject house : houses) {
            JsonObject row = new JsonObject();
            JsonElement his = house.remove("his");
            // the app reads usfl as "in use" (1) and takes 0 for a deleted house; this store marks deletion with 1
            house.addProperty("usfl", TaskRoutes.number(house, "usfl") == 1 ? 0 : 1);
            row.add("real", house);
            row.add("his", his);
            rows.add(row);
        }
        JsonArray attributes = new JsonArray();
        attributes.add(rows);
        String id = Store.str(task, "id");

        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("属性/" + id + "_task.json", taskFile.toString().getBytes(StandardCharsets.UTF_8));
        entries.put("属性/" + id + "_attribute.json", attributes.toString().getBytes(StandardCharsets.UTF_8));
        entries.put("空间数据/" + id + "_shape.zip", zip(shapefile(houses), null));
        Map<String, byte[]> named = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            named.put(name + "/" + e.getKey(), e.getValue());
        }
        return zip(named, password(name + ".zjbrc"));
    }

    private static byte[] zip(Map<String, byte[]> entries, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = password == null ? new ZipOutputStream(out) : new ZipOutputStream(out, password.toCharArray())) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipParameters p = new ZipParameters();
                p.setFileNameInZip(e.getKey());
                if (password != null) {
                    p.setEncryptFiles(true);
                    p.setEncryptionMethod(EncryptionMethod.AES);
                }
                zip.putNextEntry(p);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** 调查房屋.shp and .dbf: the houses whose points is a polygon in WKT. */
    private static Map<String, byte[]> shapefile(List<JsonObject> houses) {
        List<Polygon> shapes = new ArrayList<>();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject house : houses) {
            String points = Store.str(house, "points");
            try {
                Geometry g = points == null ? null : new WKTReader().read(points.replaceFirst("^SRID=\\d+;", ""));
                if (g instanceof Polygon) {
                    shapes.add((Polygon) g);
                    records.add(house);
                }
            } catch (Exception e) {
                // not a polygon: the house has no shape in the package
            }
        }
        Envelope box = new Envelope();
        int content = 0;
        for (Polygon p : shapes) {
            box.expandToInclude(p.getEnvelopeInternal());
            content += 8 + 44 + 4 + 16 * p.getExteriorRing().getNumPoints();
        }
        ByteBuffer shp = ByteBuffer.allocate(100 + content);
        shp.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, shp.capacity() / 2);
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
        shp.putDouble(36, box.getMinX()).putDouble(44, box.getMinY()).putDouble(52, box.getMaxX()).putDouble(60, box.getMaxY());
        shp.position(100);
        for (int i = 0; i < shapes.size(); i++) {
            Coordinate[] ring = shapes.get(i).getExteriorRing().getCoordinates();
            Envelope e = shapes.get(i).getEnvelopeInternal();
            shp.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt((44 + 4 + 16 * ring.length) / 2);
            shp.order(ByteOrder.LITTLE_ENDIAN).putInt(5).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY());
            shp.putInt(1).putInt(ring.length).putInt(0);
            for (Coordinate c : ring) {
                shp.putDouble(c.x).putDouble(c.y);
            }
        }

        int header = 32 + 32 * SHAPE_FIELDS.length + 1;
        int recordLength = 1 + FIELD_LENGTH * SHAPE_FIELDS.length;
        ByteBuffer dbf = ByteBuffer.allocate(header + recordLength * records.size() + 1).order(ByteOrder.LITTLE_ENDIAN);
        dbf.put(0, (byte) 3).putInt(4, records.size()).putShort(8, (short) header).putShort(10, (short) recordLength);
        for (int f = 0; f < SHAPE_FIELDS.length; f++) {
            int at = 32 + f * 32;
            dbf.position(at);
            dbf.put(SHAPE_FIELDS[f].getBytes(GBK));
            dbf.put(at + 11, (byte) 'C').put(at + 16, (byte) FIELD_LENGTH);
        }
        dbf.put(header - 1, (byte) 0x0D);
        dbf.position(header);
        for (JsonObject record : records) {
            dbf.put((byte) ' ');
            for (String field : SHAPE_FIELDS) {
                String value = Store.str(record, field);
                byte[] text = (value == null ? "" : value).getBytes(GBK);
                byte[] cell = new byte[FIELD_LENGTH];
                Arrays.fill(cell, (byte) ' ');
                System.arraycopy(text, 0, cell, 0, Math.min(text.length, FIELD_LENGTH));
                dbf.put(cell);
            }
        }
        dbf.put((byte) 0x1A);

        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("调查房屋.shp", shp.array());
        files.put("调查房屋.dbf", dbf.array());
        return files;
    }
}
