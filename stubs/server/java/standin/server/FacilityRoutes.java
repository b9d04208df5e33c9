// Stand-in for the app's back-end services, which can't be had here (stubs/server): FacilityRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * answer it: the sent time (a date text or ms), else the time of the save. Sent files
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
    };

    static final String FILES = "facilityFiles";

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
            if (value == null || value.isEmpty()) {
                record.remove(e.getKey());
            } else {
                record.addProperty(e.getKey(), value);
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

    private static String last(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }
}
