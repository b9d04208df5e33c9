// Stand-in for the app's back-end services, which can't be had here (stubs/server): RoadRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Road surveys of a road task. Records are the "road" collection (seed array of that name), one per
 * road: the road's own fields as the app's RoadRepository sends them (form fields, bh, taskId,
 * dcrId, status 0 not surveyed, 1 surveying, 2 surveyed), its sections "roadSectionList" and its
 * facilities "roadFacilityList" (each with an id), the photos last sent with it "files" (names
 * and sizes only), and while deleted "deleted": true with the reasons fwscyy and scyynr. A shape
 * sent as "coor" is kept as WKT in "points", where the beans read it. Part of the stand-in for
 * the app's back-end (see StandInServer).
 * <ul>
 * <li>POST road/saveRoad (multipart form) → content: the road's bh. Without a bh a new road is
 * made (bh "DL" + the task's xzqdm + a number); with one the sent fields replace the stored
 * ones. roadSection (a JSON array) becomes roadSectionList; a section without id gets one.</li>
 * <li>GET road/getRoad?bh → {real, his, roadSectionList, roadFacilityList, rfs}: real holds the
 * stored fields (null while deleted), his the fields the road had before its first save (null
 * for a road added in the survey), rfs the facility counts counted from its stored facilities.</li>
 * <li>POST road/saveFacility (bh of the road, id of a facility to change) → content: the
 * facility's id. GET road/getRoadFacility?bh → {rfs, roadFacilityList}. POST
 * road/deleteFacility (bh, id) removes one.</li>
 * <li>GET road/myRoadTaskList?taskId&status&pageNum&pageSize[&dlbh&dlmc] → page of the task's
 * roads that are not deleted, in the RoadListBean shape (the stored fields), newest first.</li>
 * <li>POST road/deleteRoad (bh, fwscyy, scyynr) marks the road deleted; GET road/resumeRoad?bh
 * restores it.</li>
 * </ul>
 */
final class RoadRoutes {

    static final String ROADS = "road";

    /** Parameters that are not fields of the road. */
    private static final String[] NOT_FIELDS = {"tjfs", "roadSection", "deletePhotoId", "token", "access_token"};

    /**
     * The facility counts of RoadFacilityTotalInfoBean: the category its facilities' zycztlb names
     * (its road_zyczt label), the count field and, for bridges and tunnels, the length field.
     */
    private static final String[][] COUNTS = {{"高架", "gj"}, {"立交", "yxljsl"}, {"环岛", "yxhdsl"},
            {"交叉口", "yxjcksl"}, {"8m以上填方路基", "gljqksl"}, {"10m以上挖方边坡", "gbpqksl"},
            {"6m以上挡墙", "gdqqksl"}, {"桥梁", "yxqlsl", "yxqlcd"}, {"隧道", "yxsdsl", "yxsdcd"}};

    private RoadRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("road/saveRoad", (r, user) -> {
            JsonObject road = fields(r);
            points(road);
            String bh = r.param("bh");
            JsonObject stored = bh == null ? null : store.get(ROADS, "bh", bh);
            if (stored == null) {
                bh = newBh(store, ROADS, "DL", r.param("taskId"));
                road.addProperty("bh", bh);
                road.addProperty("isAdd", 1);
                road.addProperty("userId", Store.str(user, "userId"));
                road.add("roadFacilityList", new JsonArray());
            } else if (!stored.has("his") && !"1".equals(Store.str(stored, "isAdd"))) {
                road.add("his", real(stored));
            }
            road.addProperty("dcsj", System.currentTimeMillis());
            String sections = r.param("roadSection");
            if (sections != null) {
                JsonArray list = new JsonArray();
                for (JsonElement e : new JsonParser().parse(sections).getAsJsonArray()) {
                    JsonObject section = e.getAsJsonObject();
                    // a field left empty is not given (as in the form fields above)
                    section.entrySet().removeIf(f -> f.getValue().isJsonPrimitive() && f.getValue().getAsString().isEmpty());
                    points(section);
                    if (Store.str(section, "id") == null) {
                        section.addProperty("id", Store.newId());
                    }
                    section.addProperty("bh", bh);
                    list.add(section);
                }
                road.add("roadSectionList", list);
            }
            if (stored == null) {
                store.insert(ROADS, "bh", road);
            } else {
                store.update(ROADS, "bh", bh, road);
            }
            return Reply.ok(bh);
        });

        server.onUser("road/getRoad", (r, user) -> {
            JsonObject road = store.get(ROADS, "bh", r.param("bh"));
            if (road == null) {
                return Reply.fail(404, "道路不存在");
            }
            JsonObject content = new JsonObject();
            content.add("real", road.has("deleted") ? null : real(road));
            content.add("his", road.get("his"));
            content.add("roadSectionList", road.get("roadSectionList"));
            content.add("roadFacilityList", road.get("roadFacilityList"));
            content.add("rfs", counts(store, road));
            return Reply.ok(content);
        });

        server.onUser("road/saveFacility", (r, user) -> {
            JsonObject road = store.get(ROADS, "bh", r.param("bh"));
            if (road == null) {
                return Reply.fail(404, "道路不存在");
            }
            JsonObject facility = fields(r);
            points(facility);
            String id = r.param("id");
            JsonArray list = road.has("roadFacilityList") ? road.getAsJsonArray("roadFacilityList") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement e : list) {
                if (id != null && id.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    for (Map.Entry<String, JsonElement> old : e.getAsJsonObject().entrySet()) {
                        if (!facility.has(old.getKey())) {
                            facility.add(old.getKey(), old.getValue());
                        }
                    }
                } else {
                    kept.add(e);
                }
            }
            if (id == null) {
                id = Store.newId();
                facility.addProperty("id", id);
            }
            kept.add(facility);
            JsonObject change = new JsonObject();
            change.add("roadFacilityList", kept);
            store.update(ROADS, "bh", Store.str(road, "bh"), change);
            return Reply.ok(id);
        });

        server.onUser("road/getRoadFacility", (r, user) -> {
            JsonObject road = store.get(ROADS, "bh", r.param("bh"));
            if (road == null) {
                return Reply.fail(404, "道路不存在");
            }
            JsonObject content = new JsonObject();
            content.add("rfs", counts(store, road));
            content.add("roadFacilityList", road.has("roadFacilityList") ? road.get("roadFacilityList") : new JsonArray());
            return Reply.ok(content);
        });

        server.onUser("road/deleteFacility", (r, user) -> {
            JsonObject road = store.get(ROADS, "bh", r.param("bh"));
            if (road == null) {
                return Reply.fail(404, "道路不存在");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : road.has("roadFacilityList") ? road.getAsJsonArray("roadFacilityList") : new JsonArray()) {
                if (!String.valueOf(r.param("id")).equals(Store.str(e.getAsJsonObject(), "id"))) {
                    kept.add(e);
                }
            }
            JsonObject change = new JsonObject();
            change.add("roadFacilityList", kept);
            store.update(ROADS, "bh", Store.str(road, "bh"), change);
            return Reply.ok("删除成功", r.param("id"));
        });

        server.onUser("road/myRoadTaskList", (r, user) -> {
            List<JsonObject> roads = store.find(ROADS, o -> !o.has("deleted") && listed(o, r, "dlbh", "dlmc"));
            roads.sort(Comparator.comparingLong((JsonObject o) -> TaskRoutes.number(o, "dcsj")).reversed());
            for (JsonObject o : roads) {
                o.remove("roadSectionList");
                o.remove("roadFacilityList");
                o.remove("his");
            }
            return Reply.page(roads, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });

        server.onUser("road/deleteRoad", (r, user) -> {
            JsonObject change = new JsonObject();
            change.addProperty("deleted", true);
            change.addProperty("fwscyy", r.param("fwscyy"));
            change.addProperty("scyynr", r.param("scyynr"));
            return store.update(ROADS, "bh", r.param("bh"), change) == null
                    ? Reply.fail(404, "道路不存在") : Reply.ok("删除成功", r.param("bh"));
        });

        server.onUser("road/resumeRoad", (r, user) -> restore(store, ROADS, r.param("bh")));
    }

    /**
     * The call's parameters that are fields of the record (empty ones left out), and the photos it
     * sent as "files": [{field, fileName, size}].
     */
    static JsonObject fields(Request r) {
        JsonObject o = new JsonObject();
        if (!r.files().isEmpty()) {
            JsonArray files = new JsonArray();
            for (Request.FilePart f : r.files()) {
                JsonObject file = new JsonObject();
                file.addProperty("field", f.field);
                file.addProperty("fileName", f.fileName);
                file.addProperty("size", f.bytes.length);
                files.add(file);
            }
            o.add("files", files);
        }
        for (Map.Entry<String, List<String>> p : r.params().entrySet()) {
            String v = r.param(p.getKey());
            if (v != null && !isNotField(p.getKey())) {
                o.addProperty(p.getKey(), v);
            }
        }
        return o;
    }

    /**
     * The shape sent as "coor" (WKT, or "x,y;x,y…" as the forms send it) is kept as WKT in
     * "points", where the app's beans read it.
     */
    static void points(JsonObject o) {
        String coor = Store.str(o, "coor");
        if (coor == null || coor.trim().isEmpty()) {
            return;
        }
        coor = coor.trim();
        if (Character.isLetter(coor.charAt(0))) {
            o.addProperty("points", coor);
            return;
        }
        String[] pairs = coor.split(";");
        StringBuilder wkt = new StringBuilder(pairs.length == 1 ? "POINT (" : "LINESTRING (");
        for (int i = 0; i < pairs.length; i++) {
            wkt.append(i == 0 ? "" : ", ").append(pairs[i].trim().replace(",", " "));
        }
        o.addProperty("points", wkt.append(")").toString());
    }

    private static boolean isNotField(String name) {
        for (String n : NOT_FIELDS) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The stored fields of a road without its lists, history and delete mark. */
    private static JsonObject real(JsonObject road) {
        JsonObject real = road.deepCopy();
        real.remove("roadSectionList");
        real.remove("roadFacilityList");
        real.remove("his");
        real.remove("deleted");
        return real;
    }

    /**
     * The road's facility counts, counted from its stored facilities as the app counts them: a
     * facility counts under each category its zycztlb's road_zyczt label (else the code itself)
     * contains; bridges and tunnels also sum their lengths (dcLength).
     */
    private static JsonObject counts(Store store, JsonObject road) {
        JsonObject rfs = new JsonObject();
        for (String[] c : COUNTS) {
            rfs.addProperty(c[1], 0);
            if (c.length > 2) {
                rfs.addProperty(c[2], 0.0);
            }
        }
        JsonArray facilities = road.has("roadFacilityList") ? road.getAsJsonArray("roadFacilityList") : new JsonArray();
        for (JsonElement e : facilities) {
            String code = Store.str(e.getAsJsonObject(), "zycztlb");
            List<JsonObject> item = store.find("dictItems", i -> "road_zyczt".equals(Store.str(i, "typeCode"))
                    && code != null && code.equals(Store.str(i, "itemCode")));
            String label = item.isEmpty() ? code : Store.str(item.get(0), "itemName");
            String dcLength = Store.str(e.getAsJsonObject(), "dcLength");
            for (String[] c : COUNTS) {
                if (label != null && label.contains(c[0])) {
                    rfs.addProperty(c[1], rfs.get(c[1]).getAsInt() + 1);
                    if (c.length > 2 && dcLength != null && !dcLength.isEmpty()) {
                        rfs.addProperty(c[2], rfs.get(c[2]).getAsDouble() + Double.parseDouble(dcLength));
                    }
                }
            }
        }
        return rfs;
    }

    /** True when the record is of the call's taskId and status and matches its number and name filters. */
    static boolean listed(JsonObject o, Request r, String numberField, String nameField) {
        String taskId = r.param("taskId");
        String status = r.param("status");
        String number = r.param(numberField);
        String name = r.param(nameField);
        String has = Store.str(o, "status");
        return (taskId == null || taskId.equals(Store.str(o, "taskId")))
                && (status == null || status.equals(has == null ? "0" : has))
                && (number == null || String.valueOf(Store.str(o, numberField)).contains(number))
                && (name == null || String.valueOf(Store.str(o, nameField)).contains(name));
    }

    /** A new bh: the prefix, the task's county code and the next number in the collection. */
    static String newBh(Store store, String collection, String prefix, String taskId) {
        JsonObject task = taskId == null ? null : store.get("tasks", "id", taskId);
        String xzqdm = task == null || Store.str(task, "xzqdm") == null ? "000000" : Store.str(task, "xzqdm");
        int n = store.list(collection).size() + 1;
        String bh;
        do {
            bh = prefix + xzqdm + String.format("%04d", n++);
        } while (store.get(collection, "bh", bh) != null);
        return bh;
    }

    /** Takes the delete mark and reasons off the record. */
    static Reply restore(Store store, String collection, String bh) {
        JsonObject record = store.get(collection, "bh", bh);
        if (record == null || !record.has("deleted")) {
            return Reply.fail(404, "没有已删除的记录");
        }
        record.remove("deleted");
        store.save(collection, "bh", record);
        return Reply.ok("恢复成功", bh);
    }
}
