// Stand-in for the app's back-end services, which can't be had here (stubs/server): TaskRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Survey tasks. Part of the stand-in for the app's back-end (see
 * StandInServer).
 * <ul>
 * <li>GET task/myTaskList?status&taskType&taskName&startTime&endTime&pageNum&pageSize → page of
 * the user's tasks (member in "userIds" or leader "leaderId"), newest first. status 1: not
 * finished (task status 0/1), 2: finished (task status 2), absent: all. taskName matches a part
 * of the name; startTime/endTime (epoch ms or yyyy-MM-dd[ HH:mm:ss]) bound planDate.</li>
 * <li>GET task/taskList?province&city&xzqdm&town&village&… → page of all tasks in the region
 * codes sent, with the same other filters (the statistics' all-task list).</li>
 * <li>GET task/getTaskById?id → the task (with its area "coor", WKT or "x,y;x,y…"); 404 code when
 * there is none.</li>
 * <li>GET task/getUserTask?taskType=1|2|3 → the stored house/road/bridge records (collections
 * "house", "road", "bridge") of the user's tasks or made by the user; each has "bh".</li>
 * <li>GET task/finishTask?id&status&actualDate → the task gets that status (2: finished) and its
 * actualDate (now when 0 or absent).</li>
 * <li>GET task/getTaskListById?id&taskType → the bh of each record of the task (house, road or
 * bridge by taskType 1, 2, 3).</li>
 * <li>GET task/getMyUploadList?uploadType=1|2|3|4 → the records the user made or surveyed: city
 * houses, country houses (fwlb 0130), bridges, roads.</li>
 * </ul>
 * A task is the MyTaskBean shape: {id, taskName, taskType (1 house … 10 underground), status
 * (0 unassigned, 1 assigned, 2 finished), province, city, xzqdm, planDate, actualDate,
 * createTime (epoch ms), createUserName, leaderId, userIds, offlineFilePath,
 * offlineFileUpdateTime}.
 */
final class TaskRoutes {

    private static final String[] REGION_LEVELS = {"province", "city", "xzqdm", "town", "village"};

    private TaskRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("task/myTaskList", (r, user) -> tasks(store, r, t -> isMine(t, user)));
        server.onUser("task/taskList", (r, user) -> tasks(store, r, t -> inRegion(t, r)));

        server.onUser("task/getTaskById", (r, user) -> {
            JsonObject task = store.get("tasks", "id", r.param("id"));
            return task == null ? Reply.fail(404, "任务不存在") : Reply.ok(task);
        });

        server.onUser("task/getUserTask", (r, user) -> {
            String collection;
            switch (r.intParam("taskType", 0)) {
                case 1:
                    collection = "house";
                    break;
                case 2:
                    collection = "road";
                    break;
                case 3:
                    collection = "bridge";
                    break;
                default:
                    return Reply.fail(400, "taskType 只能是 1、2、3");
            }
            List<String> taskIds = new ArrayList<>();
            for (JsonObject t : store.find("tasks", t -> isMine(t, user))) {
                taskIds.add(Store.str(t, "id"));
            }
            String userId = Store.str(user, "userId");
            List<JsonObject> records = store.find(collection,
                    o -> taskIds.contains(Store.str(o, "taskId")) || userId.equals(Store.str(o, "userId")));
            return Reply.ok(Lookups.array(records));
        });

        server.onUser("task/finishTask", (r, user) -> {
            JsonObject changes = new JsonObject();
            changes.addProperty("status", r.intParam("status", 2));
            Long actual = time(r.param("actualDate"), false);
            changes.addProperty("actualDate", actual == null ? System.currentTimeMillis() : actual);
            return store.update("tasks", "id", r.param("id"), changes) == null
                    ? Reply.fail(404, "任务不存在") : Reply.ok("任务已完成");
        });

        server.onUser("task/getTaskListById", (r, user) -> {
            String collection = collection(r.intParam("taskType", 0));
            if (collection == null) {
                return Reply.fail(400, "taskType 只能是 1、2、3");
            }
            JsonArray bhs = new JsonArray();
            for (JsonObject o : store.find(collection, o -> r.param("id") != null && r.param("id").equals(Store.str(o, "taskId")))) {
                bhs.add(Store.str(o, "bh"));
            }
            return Reply.ok(bhs);
        });

        server.onUser("task/getMyUploadList", (r, user) -> {
            int uploadType = r.intParam("uploadType", 0);
            String collection = uploadType == 1 || uploadType == 2 ? "house" : uploadType == 3 ? "bridge" : uploadType == 4 ? "road" : null;
            if (collection == null) {
                return Reply.fail(400, "uploadType 只能是 1、2、3、4");
            }
            String userId = Store.str(user, "userId");
            List<JsonObject> records = store.find(collection, o -> userId.equals(Store.str(o, "userId"))
                    && (uploadType > 2 || (uploadType == 2) == "0130".equals(Store.str(o, "fwlb"))));
            return Reply.ok(Lookups.array(records));
        });
    }

    /** The collection of a task type's records: 1 house, 2 road, 3 bridge; else null. */
    private static String collection(int taskType) {
        return taskType == 1 ? "house" : taskType == 2 ? "road" : taskType == 3 ? "bridge" : null;
    }

    /** One page of the tasks that pass mine and the call's filters, newest first. */
    private static Reply tasks(Store store, Request r, Predicate<JsonObject> mine) {
        String status = r.param("status");
        String taskType = r.param("taskType");
        String taskName = r.param("taskName");
        Long start = time(r.param("startTime"), false);
        Long end = time(r.param("endTime"), true);
        List<JsonObject> tasks = store.find("tasks", t -> {
            if (!mine.test(t)) {
                return false;
            }
            long taskStatus = number(t, "status");
            if ("1".equals(status) && taskStatus == 2) {
                return false;
            }
            if ("2".equals(status) && taskStatus != 2) {
                return false;
            }
            if (taskType != null && !taskType.equals(String.valueOf(number(t, "taskType")))) {
                return false;
            }
            String name = Store.str(t, "taskName");
            if (taskName != null && (name == null || !name.contains(taskName))) {
                return false;
            }
            long planDate = number(t, "planDate");
            return (start == null || planDate >= start) && (end == null || planDate <= end);
        });
        tasks.sort(Comparator.comparingLong((JsonObject t) -> number(t, "createTime")).reversed());
        return Reply.page(tasks, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    static boolean isMine(JsonObject task, JsonObject user) {
        String userId = Store.str(user, "userId");
        return userId.equals(Store.str(task, "leaderId")) || Store.strings(task, "userIds").contains(userId);
    }

    /** True when each region code the call sent matches the record's (records without it pass). */
    static boolean inRegion(JsonObject record, Request r) {
        for (String level : REGION_LEVELS) {
            String wanted = r.param(level);
            String has = Store.str(record, level);
            if (wanted != null && has != null && !wanted.equals(has)) {
                return false;
            }
        }
        return true;
    }

    static long number(JsonObject o, String field) {
        String v = Store.str(o, field);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Epoch ms, or a date ("yyyy-MM-dd" or "yyyy-MM", end of that day when endOfDay) or date-time. */
    static Long time(String value, boolean endOfDay) {
        if (value == null || value.trim().isEmpty() || "0".equals(value.trim())) {
            return null;
        }
        String v = value.trim();
        if (v.matches("\\d+")) {
            return Long.parseLong(v);
        }
        try {
            if (v.length() > 10) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v).getTime();
            }
            long day = new SimpleDateFormat(v.length() == 7 ? "yyyy-MM" : "yyyy-MM-dd").parse(v).getTime();
            return endOfDay ? day + 24L * 60 * 60 * 1000 - 1 : day;
        } catch (ParseException e) {
            return null;
        }
    }
}
