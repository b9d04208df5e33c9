package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey statistics (调查统计/统计分析), counted from the stored tasks. Part of the stand-in for
 * the app's back-end (see StandInServer).
 * <ul>
 * <li>GET taskProg/getOrgRank → OrgRankBean of the user's first organisation: {orgRankLevel
 * (its orgRank), orgRankAreacode (its region code), province, city, xzqdm, town, village (the codes
 * of that region and its parents), and for each survey category (house, road, bridge, water,
 * sewage, gas, guards, gardens, lighting, underground: task types 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
 * "1" when a stored task of that type lies in the region, else "0"}.</li>
 * <li>GET taskProg/getParentRegionList?regionId → [{regionNum, regionName}]: the region and every
 * region below it.</li>
 * <li>GET taskProg/getProgressData?groupLevel&province&city&xzqdm&town&village&taskType →
 * {serverData: [{areacode, undo, doing, done}]}: the tasks of that type in the region codes sent,
 * grouped by their code at groupLevel (province … village; a task without one goes under its
 * deepest code), counted by task status (0 undo, 1 doing, 2 done).</li>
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

        server.onUser("taskProg/getOrgRank", (r, user) -> {
            JsonObject org = Lookups.firstOrg(store, user);
            if (org == null) {
                return Reply.fail(404, "用户没有所属机构");
            }
            String code = Store.str(org, "unitGbSysCode");
            JsonObject bean = new JsonObject();
            bean.addProperty("orgRankLevel", Store.str(org, "orgRank"));
            bean.addProperty("orgRankAreacode", code);
            JsonObject levels = Lookups.levels(store, code);
            JsonObject region = new JsonObject();
            for (String level : LEVELS) {
                if (levels.has(level)) {
                    String value = Store.str(levels.getAsJsonObject(level), "value");
                    bean.addProperty(level, value);
                    region.addProperty(level, value);
                }
            }
            for (int i = 0; i < CATEGORIES.length; i++) {
                String type = String.valueOf(i + 1);
                boolean any = !store.find("tasks", t -> type.equals(String.valueOf(TaskRoutes.number(t, "taskType")))
                        && sameRegion(t, region)).isEmpty();
                bean.addProperty(CATEGORIES[i], any ? "1" : "0");
            }
            return Reply.ok(bean);
        });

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
            for (JsonObject t : store.find("tasks", t -> TaskRoutes.inRegion(t, r)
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

    /** True when each code of the region matches the record's (codes the record lacks pass). */
    private static boolean sameRegion(JsonObject record, JsonObject region) {
        for (String level : LEVELS) {
            String has = Store.str(record, level);
            if (region.has(level) && has != null && !has.equals(region.get(level).getAsString())) {
                return false;
            }
        }
        return true;
    }
}
