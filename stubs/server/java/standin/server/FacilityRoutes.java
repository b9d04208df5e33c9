// Stand-in for the app's back-end services, which can't be had here (stubs/server): FacilityRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The facility surveys of a task (water supply and drainage, gas, lighting, garden, sanitation,
 * underground): every kind is one row of {@link #KINDS}, and all share the same five calls.
 * Part of the stand-in for the app's back-end (see StandInServer).
 * <ul>
 * <li>save (POST, multipart or form): stores every sent field in the kind's collection. The
 * record is the one whose id field (bh) equals the sent one, or a new one (it gets a new bh when
 * none was sent, and status 0, not surveyed, until a save sends one); sent fields replace stored
 * ones, an empty field is removed; dcsj (the survey time) is kept as epoch ms, as the records
 * answer it: the sent time (a date text or ms), else the time of the save; so are the other
 * times that the forms send as text ({@link #TIMES}). Sent files
 * (photofile, attachFile, …) are kept in "facilityFiles" and listed in the record's fileList
 * ({fileId, fileName, extension, filePath, thumbFilePath, groupId: the form part, taskId}).
 * Answer: content = the record's id (text).</li>
 * <li>get ?bh (the id field): the record, as {real, his} (real: the record; his: the record's
 * earlier data, its "his" member when it has one, else null) or, for rows of shape PLAIN, the
 * record itself. Unknown id: success false, code 404.</li>
 * <li>delete ?bh&amp;reasons…: marks the record deleted (sfsc "0") and keeps every other sent
 * field (the reasons, e.g. wsclcscyy, qtscyy, fwscyy, scyynr) on it. Unknown id: code 404.</li>
 * <li>restore ?bh (where the kind has one): sfsc "1" again.</li>
 * <li>list ?pageNum&amp;pageSize&amp;status&amp;taskId&amp;…: a page {list, total, …} of the
 * records not deleted, newest first. taskId: the record's task (without it: the records of the
 * user's tasks, or sent by the user (dcrId), or with neither, as the monomers); status: the
 * record's status (a record without one is "0", not surveyed); startTime/endTime are not record
 * fields; any other non-empty parameter that names a field of the record must be part of its
 * value.</li>
 * </ul>
 */
final class FacilityRoutes {

    /** How get answers a record. */
    enum Shape {
        /** content {real: record, his: earlier data or null}, as the facility beans read. */
        REAL_HIS,
        /** content: the record itself (the water facility's monomers). */
        PLAIN
    }

    /** One kind of facility: its calls (prefix + name), its collection and its id field. */
    static final class Kind {
        final String prefix;
        final String collection;
        final String idField;
        final Shape shape;
        final String save;
        final String get;
        final String delete;
        final String restore;
        final String[] lists;

        Kind(String prefix, String collection, String idField, Shape shape,
             String save, String get, String delete, String restore, String... lists) {
            this.prefix = prefix;
            this.collection = collection;
            this.idField = idField;
            this.shape = shape;
            this.save = save;
            this.get = get;
            this.delete = delete;
            this.restore = restore;
            this.lists = lists;
        }
    }

    /**
     * One row per kind: prefix, collection, id field, shape, save, get, delete, restore (null
     * when the kind has none), list names.
     */
    static final Kind[] KINDS = {
            // water supply and drainage
            new Kind("building/facility/", "waterFacility", "bh", Shape.REAL_HIS,
                    "saveOrCheckWaterFacility", "getWaterFacility", "deleteWaterFacility", null,
                    "myAddOrCheckListFacility", "myAddOrCheckListFacilityTask"),
            new Kind("building/facility/", "waterFacilityDT", "id", Shape.PLAIN,
                    "saveWaterFacilityDT", "getWaterFacilityDT", "deleteWaterFacilityDT", null,
                    "getWaterFacilityDTs"),
            new Kind("building/facility/", "waterPipe", "bh", Shape.REAL_HIS,
                    "saveOrCheckWaterPipe", "getWaterPipe", "deleteWaterPipe", "resumeWaterPipe",
                    "myAddOrCheckListPipe", "myAddOrCheckListPipeTask"),
            new Kind("sewage/", "sewage", "bh", Shape.REAL_HIS,
                    "saveSewage", "getSewage", "deleteSewage", null, "mySewageList"),
            new Kind("pump/", "pump", "bh", Shape.REAL_HIS,
                    "savePump", "getPump", "deletePump", null, "myPumpTaskList"),
            new Kind("store/", "store", "bh", Shape.REAL_HIS,
                    "saveStore", "getStore", "deleteStore", null, "myStoreTaskList"),
            new Kind("line/", "line", "bh", Shape.REAL_HIS,
                    "saveLine", "getLine", "deleteLine", null, "myLineTaskList"),
            // gas
            new Kind("station/", "station", "bh", Shape.REAL_HIS,
                    "saveStation", "getStation", "deleteStation", null, "myStationTaskList"),
            new Kind("distribution/", "distribution", "bh", Shape.REAL_HIS,
                    "saveDistribution", "getDistribution", "deleteDistribution", null, "myDistributionTaskList"),
            new Kind("lpg/", "lpg", "bh", Shape.REAL_HIS,
                    "saveLPG", "getLPG", "deleteLPG", null, "myLPGTaskList"),
            new Kind("filling/", "filling", "bh", Shape.REAL_HIS,
                    "saveFilling", "getFilling", "deleteFilling", null, "myFillingTaskList"),
            new Kind("high/", "high", "bh", Shape.REAL_HIS,
                    "saveHigh", "getHigh", "deleteHigh", null, "myHighList"),
            // lighting
            new Kind("funcation/", "funcation", "bh", Shape.REAL_HIS,
                    "saveFuncation", "getFuncation", "deleteFuncation", null, "myFuncationTaskList"),
            new Kind("landscape/", "landscape", "bh", Shape.REAL_HIS,
                    "saveLandscape", "getLandscape", "deleteLandscapeQg", null, "myLandscapeTaskList"),
            // garden
            new Kind("gardens/", "gardens", "bh", Shape.REAL_HIS,
                    "saveGardens", "getGardens", "deleteGardens", null, "myGardensTaskList"),
            new Kind("oldTrees/", "oldTrees", "bh", Shape.REAL_HIS,
                    "saveOldTrees", "getOldTrees", "deleteOldTrees", null, "myOldTreesTaskList"),
            // sanitation
            new Kind("guards/", "wtsBuilt", "bh", Shape.REAL_HIS,
                    "saveWtsBuilt", "getWtsBuilt", "deleteWtsBuilt", null, "myWtsBuiltTaskList"),
            new Kind("guards/", "wtsProposed", "bh", Shape.REAL_HIS,
                    "saveWtsProposed", "getWtsProposed", "deleteWtsProposed", null, "myWtsProposedTaskList"),
            new Kind("guards/", "rubbishLandFill", "bh", Shape.REAL_HIS,
                    "saveRubbishLandFill", "getRubbishLandFill", "deleteRubbishLandFill", null,
                    "myRubbishLandFillTaskList"),
            new Kind("guards/", "stockLandFill", "bh", Shape.REAL_HIS,
                    "saveStockLandFill", "getStockLandFill", "deleteStockLandFill", null,
                    "myStockLandFillTaskList"),
            new Kind("guards/", "kwtpBuilt", "bh", Shape.REAL_HIS,
                    "saveKwtpbuilt", "getKwtpBuilt", "deleteKwtpBuilt", null, "mykwtpbuiltTaskList"),
            new Kind("guards/", "kwtpProposed", "bh", Shape.REAL_HIS,
                    "saveKwtpProposed", "getKwtpProposed", "deleteKwtpProposed", null, "myKwtpProposedTaskList"),
            new Kind("guards/", "wtsIncinerationPlant", "bh", Shape.REAL_HIS,
                    "saveWtsIncinerationPlant", "getWtsIncinerationPlant", "deleteWtsIncinerationPlant", null,
                    "myWtsIncinerationPlantTaskList"),
            // underground
            new Kind("man/", "man", "bh", Shape.REAL_HIS,
                    "saveMan", "getMan", "deleteMan", null, "myManTaskList"),
            new Kind("uroad/", "uroad", "bh", Shape.REAL_HIS,
                    "saveUroad", "getUroad", "deleteUroad", null, "myUroadTaskList"),
            new Kind("track/", "track", "bh", Shape.REAL_HIS,
                    "saveTrack", "getTrack", "deleteTrack", null, "myTrackTaskList"),
            new Kind("defence/", "defence", "bh", Shape.REAL_HIS,
                    "saveDefence", "getDefence", "deleteDefence", null, "myDefenceList"),
    };

    static final String FILES = "facilityFiles";

    /**
     * The kinds whose forms ask for the record's area (province … town) without offering a
     * choice: the server places their records in the area they lie in.
     */
    private static final Set<String> PLACED = new HashSet<>(Arrays.asList("wtsBuilt", "wtsProposed",
            "rubbishLandFill", "stockLandFill", "kwtpBuilt", "kwtpProposed", "wtsIncinerationPlant",
            "man", "uroad", "track", "defence"));

    /**
     * The time fields that the forms send as text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM", …) and the
     * records' beans read as epoch ms: kept as epoch ms, as dcsj is.
     */
    private static final Set<String> TIMES = new HashSet<>(Arrays.asList("jhsj", "jcsj", "jcny", "kssyny", "yjtcsj"));

    /** Parameters that page or shape a list, never a record field. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "pageNum", "pageSize", "status", "taskId", "startTime", "endTime", "token", "access_token"));

    private FacilityRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();
        for (Kind kind : KINDS) {
            server.onUser(kind.prefix + kind.save, (r, user) -> save(store, kind, r));
            server.onUser(kind.prefix + kind.get, (r, user) -> get(store, kind, r));
            server.onUser(kind.prefix + kind.delete, (r, user) -> mark(store, kind, r, "0"));
            if (kind.restore != null) {
                server.onUser(kind.prefix + kind.restore, (r, user) -> mark(store, kind, r, "1"));
            }
            for (String list : kind.lists) {
                server.onUser(kind.prefix + list, (r, user) -> list(store, kind, r, user));
            }
        }
    }

    private static Reply save(Store store, Kind kind, Request r) {
        String id = r.param(kind.idField);
        JsonObject record = id == null ? null : store.get(kind.collection, kind.idField, id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty(kind.idField, id == null ? Store.newId() : id);
            record.addProperty("status", 0);
        }
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            String value = last(e.getValue());
            if (e.getKey().equals(kind.idField) || e.getKey().equals("token") || e.getKey().equals("access_token")) {
                continue;
            }
            Long time = TIMES.contains(e.getKey()) ? TaskRoutes.time(value, false) : null;
            if (value == null || value.isEmpty()) {
                record.remove(e.getKey());
            } else {
                record.addProperty(e.getKey(), time != null ? String.valueOf(time) : value);
            }
        }
        Long surveyed = TaskRoutes.time(r.param("dcsj"), false);
        record.addProperty("dcsj", String.valueOf(surveyed != null ? surveyed : System.currentTimeMillis()));
        JsonArray fileList = record.has("fileList") && record.get("fileList").isJsonArray()
                ? record.getAsJsonArray("fileList") : new JsonArray();
        for (Request.FilePart part : r.files()) {
            String fileId = Store.newId();
            JsonObject stored = new JsonObject();
            stored.addProperty("fileId", fileId);
            stored.addProperty("collection", kind.collection);
            stored.addProperty(kind.idField, Store.str(record, kind.idField));
            stored.addProperty("field", part.field);
            stored.addProperty("fileName", part.fileName);
            stored.addProperty("contentType", part.contentType);
            stored.addProperty("data", Base64.getEncoder().encodeToString(part.bytes));
            store.insert(FILES, "fileId", stored);
            JsonObject file = new JsonObject();
            file.addProperty("fileId", fileId);
            file.addProperty("fileName", part.fileName);
            int dot = part.fileName == null ? -1 : part.fileName.lastIndexOf('.');
            file.addProperty("extension", dot < 0 ? "" : part.fileName.substring(dot + 1));
            file.addProperty("filePath", part.fileName);
            file.addProperty("thumbFilePath", part.fileName);
            file.addProperty("groupId", part.field);
            file.addProperty("taskId", Store.str(record, "taskId"));
            fileList.add(file);
        }
        if (fileList.size() > 0) {
            record.add("fileList", fileList);
        }
        if (store.get(kind.collection, kind.idField, Store.str(record, kind.idField)) == null) {
            // a record the app sends first is one the app added (the forms read isAdd)
            record.addProperty("isAdd", 1);
        }
        if (PLACED.contains(kind.collection) && !record.has("xzqdm")) {
            putArea(store, record, Store.str(record, "coor"));
        }
        JsonObject saved = store.save(kind.collection, kind.idField, record);
        return Reply.ok("保存成功", Store.str(saved, kind.idField));
    }

    private static Reply get(Store store, Kind kind, Request r) {
        JsonObject record = store.get(kind.collection, kind.idField, r.param(kind.idField));
        if (record == null) {
            return Reply.fail(404, "记录不存在");
        }
        if (kind.shape == Shape.PLAIN) {
            return Reply.ok(record);
        }
        JsonElement his = record.remove("his");
        JsonObject content = new JsonObject();
        content.add("real", record);
        content.add("his", his);
        return Reply.ok(content);
    }

    /** Delete (sfsc "0", keeping the sent reasons) or restore (sfsc "1"). */
    private static Reply mark(Store store, Kind kind, Request r, String sfsc) {
        String id = r.param(kind.idField);
        if (store.get(kind.collection, kind.idField, id) == null) {
            return Reply.fail(404, "记录不存在");
        }
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            String value = last(e.getValue());
            if (value != null && !value.isEmpty() && !NOT_FILTERS.contains(e.getKey())) {
                changes.addProperty(e.getKey(), value);
            }
        }
        changes.addProperty("sfsc", sfsc);
        store.update(kind.collection, kind.idField, id, changes);
        return Reply.ok("0".equals(sfsc) ? "删除成功" : "恢复成功", id);
    }

    private static Reply list(Store store, Kind kind, Request r, JsonObject user) {
        String taskId = r.param("taskId");
        String status = r.param("status");
        List<String> myTasks = new ArrayList<>();
        for (JsonObject t : store.find("tasks", t -> TaskRoutes.isMine(t, user))) {
            myTasks.add(Store.str(t, "id"));
        }
        String userId = Store.str(user, "userId");
        List<JsonObject> found = store.find(kind.collection, o -> {
            if ("0".equals(Store.str(o, "sfsc"))) {
                return false;
            }
            String recordTask = Store.str(o, "taskId");
            String sender = Store.str(o, "dcrId");
            boolean mine = myTasks.contains(recordTask) || userId.equals(sender)
                    || (recordTask == null && sender == null);
            if (taskId != null ? !taskId.equals(recordTask) : !mine) {
                return false;
            }
            if (status != null) {
                String has = Store.str(o, "status");
                if (!status.equals(has == null ? "0" : String.valueOf(TaskRoutes.number(o, "status")))) {
                    return false;
                }
            }
            for (String name : r.params().keySet()) {
                String wanted = r.param(name);
                String has = Store.str(o, name);
                if (wanted != null && has != null && !NOT_FILTERS.contains(name) && !has.contains(wanted)) {
                    return false;
                }
            }
            return true;
        });
        Collections.reverse(found);
        for (JsonObject o : found) {
            o.remove("his");
        }
        return Reply.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    /**
     * The record's administrative area (province, city, xzqdm, town), as the server finds it from
     * where the record lies: the deepest region (of those with an area) that holds the record's
     * shape (WKT or "x,y;x,y…").
     */
    private static void putArea(Store store, JsonObject record, String coor) {
        Geometry shape = geometry(coor);
        if (shape == null) {
            return;
        }
        Point at = shape.getInteriorPoint();
        JsonObject deepest = null;
        for (JsonObject region : store.list("regions")) {
            Geometry area = geometry(Store.str(region, "coor"));
            if (area != null && area.contains(at) && (deepest == null
                    || Lookups.level(Store.str(region, "value")) > Lookups.level(Store.str(deepest, "value")))) {
                deepest = region;
            }
        }
        if (deepest == null) {
            return;
        }
        JsonObject levels = Lookups.levels(store, Store.str(deepest, "value"));
        for (String level : new String[]{"province", "city", "xzqdm", "town"}) {
            if (levels.has(level)) {
                record.addProperty(level, Store.str(levels.getAsJsonObject(level), "value"));
            }
        }
    }

    private static Geometry geometry(String coor) {
        if (coor == null || coor.trim().isEmpty()) {
            return null;
        }
        try {
            if (Character.isLetter(coor.trim().charAt(0))) {
                return new WKTReader().read(coor);
            }
            List<Coordinate> points = new ArrayList<>();
            for (String xy : coor.split(";")) {
                String[] parts = xy.split(",");
                points.add(new Coordinate(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            }
            GeometryFactory factory = new GeometryFactory();
            if (points.size() < 3) {
                return factory.createPoint(points.get(0));
            }
            if (!points.get(0).equals2D(points.get(points.size() - 1))) {
                points.add(points.get(0));
            }
            return factory.createPolygon(points.toArray(new Coordinate[0]));
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    private static String last(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }
}
