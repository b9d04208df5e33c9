// Stand-in for the app's back-end services, which can't be had here (stubs/server): StatisticRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The survey statistics (调查统计/统计分析), counted from the stored tasks. Part of the stand-in for
 * the app's back-end (see StandInServer).
 * <ul>
 * <li>taskProg/getOrgRank (LoginRoutes) gets from {@link #addCategoryFlags} a flag for each survey
 * category (house, road, bridge, water, sewage, gas, guards, gardens, lighting, underground: task
 * types 1 … 10): "1" when a stored task of that type lies in the org's region, else "0".</li>
 * <li>GET taskProg/getParentRegionList?regionId → [{regionNum, regionName}]: the region and every
 * region below it.</li>
 * <li>GET taskProg/getProgressData?groupLevel&province&city&xzqdm&town&village&taskType →
 * {serverData: [{areacode, undo, doing, done}]}: the tasks of that type in the region codes sent
 * (empty codes filter nothing), grouped by their code at groupLevel (province … village; a task
 * without one goes under its deepest code), counted by task status (0 undo, 1 doing, 2 done).</li>
 * </ul>
 */
final class StatisticRoutes {

    private static final String[] LEVELS = {"province", "city", "xzqdm", "town", "village"};

    private static final String[] CATEGORIES = {"house", "road", "bridge", "water", "sewage", "gas",
            "guards", "gardens", "lighting", "underground"};

    private StatisticRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("taskProg/getParentRegionList", (r, user) -> {
            JsonArray list = new JsonArray();
            JsonObject region = Lookups.regionByCode(store, r.param("regionId"));
            if (region != null) {
                List<JsonObject> all = new ArrayList<>();
                all.add(region);
                all.addAll(Lookups.descendants(store, region));
                for (JsonObject o : all) {
                    JsonObject item = new JsonObject();
                    item.addProperty("regionNum", Store.str(o, "value"));
                    item.addProperty("regionName", Store.str(o, "label"));
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });

        server.onUser("taskProg/getProgressData", (r, user) -> {
            String taskType = r.param("taskType");
            String groupLevel = r.param("groupLevel");
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject t : store.find("tasks", t -> inRegion(t, level -> r.param(level))
                    && (taskType == null || taskType.equals(String.valueOf(TaskRoutes.number(t, "taskType")))))) {
                int[] c = counts.computeIfAbsent(areaCode(t, groupLevel), k -> new int[3]);
                int status = (int) TaskRoutes.number(t, "status");
                c[status == 2 ? 2 : status == 1 ? 1 : 0]++;
            }
            JsonArray serverData = new JsonArray();
            for (Map.Entry<String, int[]> e : counts.entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("areacode", e.getKey());
                bean.addProperty("undo", e.getValue()[0]);
                bean.addProperty("doing", e.getValue()[1]);
                bean.addProperty("done", e.getValue()[2]);
                serverData.add(bean);
            }
            JsonObject content = new JsonObject();
            content.add("serverData", serverData);
            return Reply.ok(content);
        });
    }

    /** Adds the category flags to an OrgRankBean that holds the region codes. */
    static void addCategoryFlags(Store store, JsonObject bean) {
        for (int i = 0; i < CATEGORIES.length; i++) {
            String type = String.valueOf(i + 1);
            boolean any = !store.find("tasks", t -> type.equals(String.valueOf(TaskRoutes.number(t, "taskType")))
                    && inRegion(t, level -> Store.str(bean, level))).isEmpty();
            bean.addProperty(CATEGORIES[i], any ? "1" : "0");
        }
    }

    /** The record's code at the given level, else its deepest code. */
    private static String areaCode(JsonObject record, String level) {
        String code = level == null ? null : Store.str(record, level);
        if (code != null && !code.isEmpty()) {
            return code;
        }
        for (int i = LEVELS.length - 1; i >= 0; i--) {
            code = Store.str(record, LEVELS[i]);
            if (code != null && !code.isEmpty()) {
                return code;
            }
        }
        return "";
    }

    /** True when each non-empty wanted code matches the record's (codes the record lacks pass). */
    private static boolean inRegion(JsonObject record, Function<String, String> wanted) {
        for (String level : LEVELS) {
            String want = wanted.apply(level);
            String has = Store.str(record, level);
            if (want != null && !want.isEmpty() && has != null && !has.isEmpty() && !want.equals(has)) {
                return false;
            }
        }
        return true;
    }
}
