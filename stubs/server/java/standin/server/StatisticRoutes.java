// Stand-in for the app's back-end services, which can't be had here (stubs/server): StatisticRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The survey statistics (调查统计/统计分析), counted from the stored tasks, survey records and hazards. Part of the stand-in for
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
 * <li>GET taskProg/getProgressCount?taskIdList (or taskIdList[])&taskType[&ispipe] →
 * [SurveyProgressBean]: for each task id sent (comma-separated), its surveyed records (field
 * "taskId"; in the collection house, road or bridge for task types 1 … 3, in any collection for
 * the facility types; a house deleted with a reason "fwscyy" and a facility marked deleted, sfsc
 * "0", left out) counted by their status
 * ("2" submitted: done, "1" saved for later: doing, else undo); houses also by fwlb (0110 city
 * homes "cityzz", 0120 city non-homes "cityfzz", 0130 country "countryzz"), facilities also as
 * pipes (a collection whose name has "pipe") or facilities (pipedoing, facilitydone, …).</li>
 * <li>GET yhpc/getNewYhpcStatisticAnalysisData?groupLevel&province…village → {zs, yzjy, wyzjy,
 * progressData}: the hazard records of the area (DangerRoutes.find) counted in all (zs), for
 * 经营性 houses (yzjy: fwyt 2, 3) and the others (wyzjy): fwzs houses, cpaqyhzs houses with a
 * hazard kind (yhlbCode 1 … 5), wfjszs legality (1), jgaqyzz structure (2), xfaqyhzs and xfaqyh
 * fire (3), scyxzs business (4), cpdzzhyhzs geological (5) and cpdzzhmyyhzs the houses without
 * it; progressData one row per region at groupLevel that has houses ({regionName, xzqdm, fwzs,
 * wpc, pcz, ypc by xzpcStatus, yzjy, wyzjy, donepercent}).</li>
 * <li>GET yhpc/staticsYhkApp?level&province…village → YhkStatisticDataBean: of the area's hazard
 * records, pcqyyhTotal the houses with a hazard kind, jshfhgyhTotal legality (1), jgaqxyhTotal
 * structure (2), xfaqTotal fire (3), jyaqyhTotal business (4), dzzhTotal geological (5), and
 * zdaqyhTotal the major ones, structure, fire and geological (zdaqyhJgaqxyh, zdaqyhXfaqxyh,
 * zdaqyhDzaqyh); the finer counts no record field tells are left out (read as 0).</li>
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

        server.onUser("taskProg/getProgressCount", (r, user) -> {
            JsonArray beans = new JsonArray();
            String ids = r.param("taskIdList", "taskIdList[]");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject task = store.get("tasks", "id", id.trim());
                if (task != null) {
                    beans.add(progressCount(store, task));
                }
            }
            return Reply.ok(beans);
        });

        server.onUser("yhpc/getNewYhpcStatisticAnalysisData", (r, user) -> {
            List<JsonObject> houses = DangerRoutes.find(store, r, user);
            List<JsonObject> business = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : houses) {
                String use = Store.str(o, "fwyt");
                ("2".equals(use) || "3".equals(use) ? business : others).add(o);
            }
            JsonObject content = new JsonObject();
            content.add("zs", hazardCounts(houses));
            content.add("yzjy", hazardCounts(business));
            content.add("wyzjy", hazardCounts(others));
            JsonArray progress = new JsonArray();
            String groupLevel = r.param("groupLevel");
            for (Map.Entry<String, List<JsonObject>> e : byRegion(houses, groupLevel).entrySet()) {
                JsonObject region = Lookups.regionByCode(store, e.getKey());
                List<JsonObject> rows = e.getValue();
                JsonObject row = new JsonObject();
                row.addProperty("regionName", region == null ? e.getKey() : Store.str(region, "label"));
                row.addProperty("xzqdm", e.getKey());
                row.addProperty("fwzs", rows.size());
                int[] states = new int[3];
                int yzjy = 0;
                for (JsonObject o : rows) {
                    long state = TaskRoutes.number(o, "xzpcStatus");
                    states[state == 2 ? 2 : state == 1 ? 1 : 0]++;
                    yzjy += business.contains(o) ? 1 : 0;
                }
                row.addProperty("wpc", states[0]);
                row.addProperty("pcz", states[1]);
                row.addProperty("ypc", states[2]);
                row.addProperty("yzjy", yzjy);
                row.addProperty("wyzjy", rows.size() - yzjy);
                row.addProperty("donepercent", 100f * states[2] / rows.size());
                progress.add(row);
            }
            content.add("progressData", progress);
            return Reply.ok(content);
        });

        server.onUser("yhpc/staticsYhkApp", (r, user) -> {
            List<JsonObject> houses = DangerRoutes.find(store, r, user);
            int structure = kind(houses, "2");
            int fire = kind(houses, "3");
            int geological = kind(houses, "5");
            JsonObject content = new JsonObject();
            content.addProperty("pcqyyhTotal", hazardCounts(houses).get("cpaqyhzs").getAsInt());
            content.addProperty("zdaqyhJgaqxyh", structure);
            content.addProperty("zdaqyhXfaqxyh", fire);
            content.addProperty("zdaqyhDzaqyh", geological);
            content.addProperty("zdaqyhTotal", structure + fire + geological);
            content.addProperty("jgaqxyhTotal", structure);
            content.addProperty("jshfhgyhTotal", kind(houses, "1"));
            content.addProperty("jyaqyhTotal", kind(houses, "4"));
            content.addProperty("xfaqTotal", fire);
            content.addProperty("dzzhTotal", geological);
            return Reply.ok(content);
        });
    }

    /** One task's SurveyProgressBean: its records counted by status (see the class comment). */
    private static JsonObject progressCount(Store store, JsonObject task) {
        int type = (int) TaskRoutes.number(task, "taskType");
        String taskId = Store.str(task, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("areacode", Store.str(task, "xzqdm"));
        bean.addProperty("taskId", taskId);
        List<String> collections = new ArrayList<>();
        if (type >= 1 && type <= 3) {
            collections.add(CATEGORIES[type - 1]);
        } else {
            collections.addAll(store.names());
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String collection : collections) {
            for (JsonObject o : store.find(collection, o -> taskId.equals(Store.str(o, "taskId"))
                    && (Store.str(o, "fwscyy") == null || Store.str(o, "fwscyy").isEmpty())
                    && !"0".equals(Store.str(o, "sfsc")))) {
                String status = Store.str(o, "status");
                String state = "2".equals(status) ? "done" : "1".equals(status) ? "doing" : "undo";
                counts.merge(state, 1, Integer::sum);
                if (type == 1) {
                    String fwlb = Store.str(o, "fwlb");
                    String kind = "0130".equals(fwlb) ? "countryzz" : "0120".equals(fwlb) ? "cityfzz" : "cityzz";
                    counts.merge(state + kind + "count", 1, Integer::sum);
                    counts.merge((kind.startsWith("city") ? "city" : "country") + state, 1, Integer::sum);
                } else if (type > 3) {
                    counts.merge((collection.toLowerCase().contains("pipe") ? "pipe" : "facility") + state, 1, Integer::sum);
                }
            }
        }
        for (String state : new String[]{"undo", "doing", "done"}) {
            bean.addProperty(state, counts.getOrDefault(state, 0));
            if (type == 1) {
                for (String kind : new String[]{"cityzz", "cityfzz", "countryzz", "countryfzz"}) {
                    bean.addProperty(state + kind + "count", counts.getOrDefault(state + kind + "count", 0));
                }
                bean.addProperty("city" + state, counts.getOrDefault("city" + state, 0));
                bean.addProperty("country" + state, counts.getOrDefault("country" + state, 0));
            } else if (type > 3) {
                bean.addProperty("pipe" + state, counts.getOrDefault("pipe" + state, 0));
                bean.addProperty("facility" + state, counts.getOrDefault("facility" + state, 0));
            }
        }
        bean.addProperty("undocountrycount", counts.getOrDefault("countryundo", 0));
        return bean;
    }

    /** The hazard counts of ResultStatisticAnalysisDataBean's Zs/Yzjy/Wyzjy (see the class comment). */
    private static JsonObject hazardCounts(List<JsonObject> houses) {
        JsonObject o = new JsonObject();
        int any = 0;
        for (JsonObject h : houses) {
            String kind = Store.str(h, "yhlbCode");
            any += kind != null && kind.matches("[1-5]") ? 1 : 0;
        }
        o.addProperty("fwzs", houses.size());
        o.addProperty("cpaqyhzs", any);
        o.addProperty("wfjszs", kind(houses, "1"));
        o.addProperty("jgaqyzz", kind(houses, "2"));
        o.addProperty("xfaqyhzs", kind(houses, "3"));
        o.addProperty("xfaqyh", kind(houses, "3"));
        o.addProperty("scyxzs", kind(houses, "4"));
        o.addProperty("cpdzzhyhzs", kind(houses, "5"));
        o.addProperty("cpdzzhmyyhzs", houses.size() - kind(houses, "5"));
        return o;
    }

    private static int kind(List<JsonObject> houses, String yhlbCode) {
        int n = 0;
        for (JsonObject h : houses) {
            n += yhlbCode.equals(Store.str(h, "yhlbCode")) ? 1 : 0;
        }
        return n;
    }

    /** The records grouped by their code at the level (records without one left out), in code order. */
    private static Map<String, List<JsonObject>> byRegion(List<JsonObject> records, String level) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject o : records) {
            String code = level == null ? null : Store.str(o, level);
            if (code != null && !code.isEmpty()) {
                groups.computeIfAbsent(code, k -> new ArrayList<>()).add(o);
            }
        }
        return groups;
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
