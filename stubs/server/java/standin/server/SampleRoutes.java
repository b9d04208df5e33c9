// Stand-in for the app's back-end services, which can't be had here (stubs/server): SampleRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sampling checks (抽样核查) of survey results. Part of the stand-in for the app's back-end (see
 * StandInServer).
 * <ul>
 * <li>GET building/sample/myTaskList?status&taskName&taskType&startTime&endTime&pageNum&pageSize →
 * page of the user's sampling tasks (collection "sampleTasks"; member in "userIds" or leader
 * "leaderId"), newest first. status 1: not finished (status 0/1), 2: finished, 0 or absent: all.</li>
 * <li>GET building/sample/taskDetailListByTaskid?taskId&pageNum&pageSize[&field=value…] → page of
 * the task's sampled objects (collection "sampleObjects", field "taskId"); any other parameter
 * that names a field of the objects must equal it.</li>
 * <li>GET building/sample/listAllBhByTaskid?taskId → content: the task's object numbers ("bh"),
 * comma-separated.</li>
 * <li>GET building/sample/getTaskArea?areaCode&taskType → {coor}: the outline of the task's
 * region (areaCode, the task's xzqdm), or of the nearest parent region that has one; an
 * unknown region answers content "".</li>
 * <li>POST building/sample/getInspectDetailConclusion (id, or bh and taskId) → the object.</li>
 * <li>POST building/sample/changeInspectDetailConclusion, multipart: bh, taskId, conclusion,
 * opinion[, oldpPass][, deletePhotoId (comma-separated fileIds)], files "photofile" → stores the
 * conclusion on the object (pPass, pOpinion, status "1", checkDate, fileList), a review record
 * (collection "sampleReviews") and the task's counts (checkTotal, passTotal: objects with pPass
 * "1"); content: the object's id.</li>
 * <li>GET building/sample/listSampleReviewRecordByBh?bh&sampTaskid → the object's review records,
 * newest first: {hcOpinion, hcsj, pPass, hcy, hcyPhone, fileList}.</li>
 * <li>POST building/sampleinspect/saveCityHouse, saveCountryHouse, savePublicHouse, saveRoad,
 * saveOrCheckSampBridge, saveFacility (form or multipart: the form's fields, bh, taskId …, files)
 * → stores what was sent as the checker's inspection record (collection "sampleInspections":
 * the fields, kind (the save's name), userId, inspectTime, fileList), replacing the earlier one
 * of the same kind, bh and taskId; content: the bh.</li>
 * <li>GET building/sampleinspect/getRoadFacility?bh → the facility inspection (saveFacility) of
 * that bh; POST building/sampleinspect/deleteRoadFacility (bh) removes it; content: the bh.</li>
 * </ul>
 * A sampling task is the SampleTaskBean shape: {id, taskName, taskType, status, province, city,
 * xzqdm, planDate, createTime, createUserName, leaderId, leaderName, userIds, sampRatio,
 * sampTotal, checkTotal, passTotal}; an object the SampleTaskObjectBean shape: {id, taskId, bh,
 * objName, mc, tasktype, pPass, pOpinion, status, fileList:[{fileId, fileName, filePath}]}.
 */
final class SampleRoutes {

    private static final String INSPECTIONS = "sampleInspections";

    private static final List<String> PAGING = Arrays.asList("taskId", "pageNum", "pageSize", "token", "access_token");

    private SampleRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("building/sample/myTaskList", (r, user) -> {
            String status = r.param("status");
            String taskName = r.param("taskName");
            String taskType = r.param("taskType");
            Long start = TaskRoutes.time(r.param("startTime"), false);
            Long end = TaskRoutes.time(r.param("endTime"), true);
            List<JsonObject> tasks = store.find("sampleTasks", t -> {
                if (!TaskRoutes.isMine(t, user)) {
                    return false;
                }
                long taskStatus = TaskRoutes.number(t, "status");
                if ("1".equals(status) && taskStatus == 2 || "2".equals(status) && taskStatus != 2) {
                    return false;
                }
                if (taskType != null && !taskType.isEmpty() && !taskType.equals(String.valueOf(TaskRoutes.number(t, "taskType")))) {
                    return false;
                }
                String name = Store.str(t, "taskName");
                if (taskName != null && (name == null || !name.contains(taskName))) {
                    return false;
                }
                long planDate = TaskRoutes.number(t, "planDate");
                return (start == null || planDate >= start) && (end == null || planDate <= end);
            });
            tasks.sort(Comparator.comparingLong((JsonObject t) -> TaskRoutes.number(t, "createTime")).reversed());
            return Reply.page(tasks, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });

        server.onUser("building/sample/taskDetailListByTaskid", (r, user) -> {
            String taskId = r.param("taskId");
            Map<String, List<String>> params = r.params();
            List<JsonObject> objects = store.find("sampleObjects", o -> {
                if (taskId == null || !taskId.equals(Store.str(o, "taskId"))) {
                    return false;
                }
                for (Map.Entry<String, List<String>> p : params.entrySet()) {
                    if (PAGING.contains(p.getKey()) || !o.has(p.getKey()) || p.getValue().isEmpty()) {
                        continue;
                    }
                    if (!p.getValue().get(0).equals(Store.str(o, p.getKey()))) {
                        return false;
                    }
                }
                return true;
            });
            return Reply.page(objects, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });

        server.onUser("building/sample/listAllBhByTaskid", (r, user) -> {
            String taskId = r.param("taskId");
            List<String> bhs = new ArrayList<>();
            for (JsonObject o : store.find("sampleObjects", o -> taskId != null && taskId.equals(Store.str(o, "taskId")))) {
                bhs.add(Store.str(o, "bh"));
            }
            return Reply.ok(String.join(",", bhs));
        });

        server.onUser("building/sample/getTaskArea", (r, user) -> {
            JsonObject region = Lookups.regionByCode(store, r.param("areaCode"));
            if (region == null) {
                return Reply.ok("");
            }
            String coor = Store.str(region, "coor");
            List<JsonObject> parents = Lookups.ancestors(store, region);
            for (int i = parents.size() - 1; coor == null && i >= 0; i--) {
                coor = Store.str(parents.get(i), "coor");
            }
            JsonObject area = new JsonObject();
            area.addProperty("coor", coor == null ? "" : coor);
            return Reply.ok(area);
        });

        server.onUser("building/sample/getInspectDetailConclusion", (r, user) -> {
            JsonObject o = object(store, r);
            return o == null ? Reply.fail(404, "没有这个抽样对象") : Reply.ok(o);
        });

        server.onUser("building/sample/changeInspectDetailConclusion", (r, user) -> {
            String conclusion = r.param("conclusion");
            if (conclusion == null || conclusion.isEmpty()) {
                return Reply.fail(400, "请选择核查结论");
            }
            JsonObject o = object(store, r);
            if (o == null) {
                return Reply.fail(404, "没有这个抽样对象");
            }
            String opinion = r.param("opinion");
            JsonArray files = o.has("fileList") && o.get("fileList").isJsonArray() ? o.getAsJsonArray("fileList") : new JsonArray();
            String deleted = r.param("deletePhotoId");
            if (deleted != null) {
                List<String> ids = Arrays.asList(deleted.split(","));
                JsonArray kept = new JsonArray();
                for (JsonElement f : files) {
                    if (!ids.contains(Store.str(f.getAsJsonObject(), "fileId"))) {
                        kept.add(f);
                    }
                }
                files = kept;
            }
            JsonArray added = new JsonArray();
            for (Request.FilePart part : r.files("photofile")) {
                JsonObject file = new JsonObject();
                String fileId = Store.newId();
                file.addProperty("fileId", fileId);
                file.addProperty("fileName", part.fileName);
                file.addProperty("filePath", "sample/" + fileId + "/" + part.fileName);
                files.add(file);
                added.add(file);
            }
            long now = System.currentTimeMillis();
            JsonObject changes = new JsonObject();
            changes.addProperty("pPass", conclusion);
            changes.addProperty("pOpinion", opinion);
            changes.addProperty("status", "1");
            changes.addProperty("checkDate", now);
            changes.add("fileList", files);
            String id = Store.str(o, "id");
            store.update("sampleObjects", "id", id, changes);

            JsonObject review = new JsonObject();
            review.addProperty("bh", Store.str(o, "bh"));
            review.addProperty("taskId", Store.str(o, "taskId"));
            review.addProperty("pPass", conclusion);
            review.addProperty("hcOpinion", opinion);
            review.addProperty("hcsj", now);
            review.addProperty("hcy", Store.str(user, "userName"));
            review.addProperty("hcyPhone", Store.str(user, "mobile"));
            review.add("fileList", added);
            store.insert("sampleReviews", "id", review);

            String taskId = Store.str(o, "taskId");
            List<JsonObject> objects = store.find("sampleObjects", x -> taskId != null && taskId.equals(Store.str(x, "taskId")));
            int checked = 0;
            int passed = 0;
            for (JsonObject x : objects) {
                checked += Store.str(x, "pPass") != null && !Store.str(x, "pPass").isEmpty() ? 1 : 0;
                passed += "1".equals(Store.str(x, "pPass")) ? 1 : 0;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("checkTotal", checked);
            counts.addProperty("passTotal", passed);
            store.update("sampleTasks", "id", taskId, counts);
            return Reply.ok(id);
        });

        for (String kind : new String[]{"saveCityHouse", "saveCountryHouse", "savePublicHouse", "saveRoad",
                "saveOrCheckSampBridge", "saveFacility"}) {
            server.onUser("building/sampleinspect/" + kind, (r, user) -> {
                JsonObject record = new JsonObject();
                for (String field : r.params().keySet()) {
                    if (!PAGING.contains(field) || "taskId".equals(field)) {
                        record.addProperty(field, r.param(field));
                    }
                }
                String bh = Store.str(record, "bh");
                String taskId = Store.str(record, "taskId");
                JsonArray files = new JsonArray();
                for (Request.FilePart part : r.files()) {
                    JsonObject file = new JsonObject();
                    String fileId = Store.newId();
                    file.addProperty("fileId", fileId);
                    file.addProperty("fileName", part.fileName);
                    file.addProperty("filePath", "sampleinspect/" + fileId + "/" + part.fileName);
                    files.add(file);
                }
                record.addProperty("id", kind + ":" + bh + ":" + taskId);
                record.addProperty("kind", kind);
                record.addProperty("userId", Store.str(user, "userId"));
                record.addProperty("inspectTime", System.currentTimeMillis());
                record.add("fileList", files);
                store.save(INSPECTIONS, "id", record);
                return Reply.ok(bh);
            });
        }

        server.onUser("building/sampleinspect/getRoadFacility", (r, user) -> {
            List<JsonObject> found = facilities(store, r.param("bh"));
            return found.isEmpty() ? Reply.fail(404, "没有这个设施") : Reply.ok(found.get(0));
        });

        server.onUser("building/sampleinspect/deleteRoadFacility", (r, user) -> {
            String bh = r.param("bh");
            for (JsonObject o : facilities(store, bh)) {
                store.delete(INSPECTIONS, "id", Store.str(o, "id"));
            }
            return Reply.ok(bh);
        });

        server.onUser("building/sample/listSampleReviewRecordByBh", (r, user) -> {
            String bh = r.param("bh");
            String taskId = r.param("sampTaskid", "taskId");
            List<JsonObject> reviews = store.find("sampleReviews",
                    x -> bh != null && bh.equals(Store.str(x, "bh")) && (taskId == null || taskId.equals(Store.str(x, "taskId"))));
            reviews.sort(Comparator.comparingLong((JsonObject x) -> TaskRoutes.number(x, "hcsj")).reversed());
            return Reply.ok(Lookups.array(reviews));
        });
    }

    /** The facility inspections (saveFacility) of the bh. */
    private static List<JsonObject> facilities(Store store, String bh) {
        return store.find(INSPECTIONS, o -> bh != null && bh.equals(Store.str(o, "bh")) && "saveFacility".equals(Store.str(o, "kind")));
    }

    /** The object the call names: by "id", or by "bh" and "taskId". */
    private static JsonObject object(Store store, Request r) {
        String id = r.param("id");
        if (id != null && !id.isEmpty()) {
            return store.get("sampleObjects", "id", id);
        }
        String bh = r.param("bh");
        String taskId = r.param("taskId");
        List<JsonObject> found = store.find("sampleObjects",
                o -> bh != null && bh.equals(Store.str(o, "bh")) && (taskId == null || taskId.equals(Store.str(o, "taskId"))));
        return found.isEmpty() ? null : found.get(0);
    }
}
