// Stand-in for the app's back-end services, which can't be had here (stubs/server): HouseRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The house survey, records in the collection "house". Part of the stand-in for the app's
 * back-end (see StandInServer).
 * <ul>
 * <li>POST building/saveCityHouse, saveCountryHouse, savePublicHouse, saveConstructionHouse
 * (multipart form as HouseRepository sends it) → stores the fields sent into the house of that
 * "bh", or a new house with a new bh (in the task's region) when bh is empty (its house number
 * fwbh, when none is sent, is the bh without "FW"); "coor" (WKT or "x,y;x,y…")
 * becomes the outline "points" (WKT); photo parts are kept as attachments of the bh and "deletePhotoId" (ids,
 * comma-separated) removes some. content: the bh.</li>
 * <li>GET building/getHouse, getCountryHouse, getCountryHouseOne ?bh → {real, his}: real the
 * stored house with its photos (fileList, xczpList, …), his null.</li>
 * <li>GET building/myCityHouseList, myCountryHouseList ?pageNum&pageSize&status&taskId&fwbh&address
 * → page of the task's city (fwlb 0110/0120) or country (0130) houses of that status (0 not
 * surveyed, 1 saved, 2 submitted), latest survey first.</li>
 * <li>GET building/deleteHouse, deleteCountryHouse ?bh&fwscyy&scyynr → the house is marked
 * deleted (usfl 1) with its reason; building/resumeCityHouse, resumeCountryHouse ?bh clear it.</li>
 * <li>POST building/splitCityHouse, splitCountryHouse (bh, coor, fwmj, coorList, areaList, …) →
 * a new house (in the same task and region, not surveyed) for each outline of coorList with its
 * area, and the house bh is retired (deleted, reason "分割"); content: the new bhs,
 * comma-separated.</li>
 * <li>POST building/mergeCityHouse, mergeCountryHouse (bh, deleteBh, coor, fwmj, …) → the house bh
 * takes the merged outline and deleteBh is retired (deleted, reason "合并").</li>
 * </ul>
 */
final class HouseRoutes {

    static final String COLLECTION = "house";

    /** Photo parts as HouseRepository names them, and the detail list each is read back from. */
    private static final String[][] PHOTO_LISTS = {
            {"xczpFile", "xczpList"}, {"lfbxqxzpFile", "lfbxqxzpList"}, {"fwwgzpFile", "fwwgzpList"},
            {"fxyhbwzpFile", "fxyhbwzpList"}, {"kzgzcszpFile", "kzgzcszpList"}, {"wgzpFile", "wgzpList"},
            {"bxsszpFile", "bxysszpList"}, {"dzzhyhzpFile", "dzzhyhzpList"}};

    private HouseRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("building/saveCityHouse", (r, user) -> save(store, r, user, null));
        server.onUser("building/saveCountryHouse", (r, user) -> save(store, r, user, "0130"));
        server.onUser("building/savePublicHouse", (r, user) -> save(store, r, user, "0130"));
        server.onUser("building/saveConstructionHouse", (r, user) -> save(store, r, user, "0130"));

        for (String path : new String[]{"building/getHouse", "building/getCountryHouse", "building/getCountryHouseOne"}) {
            server.onUser(path, (r, user) -> {
                JsonObject house = store.get(COLLECTION, "bh", r.param("bh"));
                if (house == null) {
                    return Reply.fail(404, "房屋不存在");
                }
                JsonObject content = new JsonObject();
                content.add("real", detail(store, house));
                content.add("his", null);
                return Reply.ok(content);
            });
        }

        server.onUser("building/myCityHouseList", (r, user) -> list(store, r, false));
        server.onUser("building/myCountryHouseList", (r, user) -> list(store, r, true));

        for (String path : new String[]{"building/deleteHouse", "building/deleteCountryHouse"}) {
            server.onUser(path, (r, user) -> {
                JsonObject changes = new JsonObject();
                changes.addProperty("usfl", 1);
                changes.addProperty("fwscyy", r.param("fwscyy"));
                changes.addProperty("scyynr", r.param("scyynr"));
                return store.update(COLLECTION, "bh", r.param("bh"), changes) == null
                        ? Reply.fail(404, "房屋不存在") : Reply.ok(r.param("bh"));
            });
        }
        for (String path : new String[]{"building/resumeCityHouse", "building/resumeCountryHouse"}) {
            server.onUser(path, (r, user) -> {
                JsonObject changes = new JsonObject();
                changes.addProperty("usfl", 0);
                changes.add("fwscyy", null);
                changes.add("scyynr", null);
                return store.update(COLLECTION, "bh", r.param("bh"), changes) == null
                        ? Reply.fail(404, "房屋不存在") : Reply.ok(r.param("bh"));
            });
        }

        for (String path : new String[]{"building/splitCityHouse", "building/splitCountryHouse"}) {
            server.onUser(path, (r, user) -> {
                JsonObject house = store.get(COLLECTION, "bh", r.param("bh"));
                if (house == null) {
                    return Reply.fail(404, "房屋不存在");
                }
                JsonArray coors = array(r.param("coorList"));
                JsonArray areas = array(r.param("areaList"));
                List<String> made = new ArrayList<>();
                for (int i = 0; i < coors.size(); i++) {
                    JsonObject part = new JsonObject();
                    for (String field : new String[]{"taskId", "province", "city", "xzqdm", "town", "village", "fwlb", "houseType"}) {
                        if (house.has(field)) {
                            part.add(field, house.get(field));
                        }
                    }
                    part.addProperty("bh", newBh(store, Store.str(house, "xzqdm")));
                    part.addProperty("points", wkt(coors.get(i).getAsString()));
                    part.addProperty("fwmj", i < areas.size() ? areas.get(i).getAsString() : null);
                    part.addProperty("status", 0);
                    part.addProperty("isAdd", 1);
                    part.addProperty("usfl", 0);
                    part.addProperty("userId", Store.str(user, "userId"));
                    made.add(Store.str(store.insert(COLLECTION, "id", part), "bh"));
                }
                JsonObject gone = new JsonObject();
                gone.addProperty("usfl", 1);
                gone.addProperty("fwscyy", "分割");
                gone.addProperty("scyynr", "分为" + String.join(",", made));
                store.update(COLLECTION, "bh", Store.str(house, "bh"), gone);
                return Reply.ok(String.join(",", made));
            });
        }

        for (String path : new String[]{"building/mergeCityHouse", "building/mergeCountryHouse"}) {
            server.onUser(path, (r, user) -> {
                String bh = r.param("bh");
                if (store.get(COLLECTION, "bh", bh) == null) {
                    return Reply.fail(404, "房屋不存在");
                }
                JsonObject changes = new JsonObject();
                changes.addProperty("points", wkt(r.param("coor")));
                changes.addProperty("fwmj", r.param("fwmj"));
                store.update(COLLECTION, "bh", bh, changes);
                String deleteBh = r.param("deleteBh");
                if (deleteBh != null) {
                    for (String retired : deleteBh.split(",")) {
                        JsonObject gone = new JsonObject();
                        gone.addProperty("usfl", 1);
                        gone.addProperty("fwscyy", "合并");
                        gone.addProperty("scyynr", "并入" + bh);
                        store.update(COLLECTION, "bh", retired.trim(), gone);
                    }
                }
                return Reply.ok(bh);
            });
        }
    }

    /** Stores the form; country is the fwlb of a country route (null for the city route). */
    private static Reply save(Store store, Request r, JsonObject user, String country) {
        String bh = r.param("bh");
        JsonObject house = bh == null ? null : store.get(COLLECTION, "bh", bh);
        if (house == null) {
            house = new JsonObject();
            JsonObject task = store.get("tasks", "id", r.param("taskId"));
            for (String field : new String[]{"province", "city", "xzqdm"}) {
                house.addProperty(field, task == null ? null : Store.str(task, field));
            }
            house.addProperty("bh", newBh(store, Store.str(house, "xzqdm")));
            house.addProperty("isAdd", 1);
            house.addProperty("usfl", 0);
        }
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            String value = e.getValue().isEmpty() ? "" : e.getValue().get(0);
            if ("bh".equals(e.getKey()) || "deletePhotoId".equals(e.getKey())) {
                continue;
            }
            if (value.isEmpty()) {
                house.remove(e.getKey());
            } else {
                house.addProperty(e.getKey(), value);
            }
        }
        if (Store.str(house, "fwbh") == null) {
            house.addProperty("fwbh", Store.str(house, "bh").substring(2));
        }
        if (country != null) {
            house.addProperty("fwlb", country);
        }
        if (r.param("coor") != null) {
            house.addProperty("points", wkt(r.param("coor")));
        }
        house.addProperty("status", r.intParam("status", 0));
        house.addProperty("userId", Store.str(user, "userId"));
        house.addProperty("dcsj", System.currentTimeMillis());
        bh = Store.str(house, "bh");
        store.save(COLLECTION, "bh", house);
        if (r.param("deletePhotoId") != null) {
            AttachmentRoutes.remove(store, r.param("deletePhotoId"));
        }
        for (Request.FilePart file : r.files()) {
            AttachmentRoutes.store(store, bh, file);
        }
        return Reply.ok("保存成功", bh);
    }

    /** The house as HouseDetailBean reads it: no empty values, numbers as numbers, its photos in their lists. */
    private static JsonObject detail(Store store, JsonObject house) {
        JsonObject real = house.deepCopy();
        for (Map.Entry<String, JsonElement> e : house.entrySet()) {
            if (e.getValue().isJsonNull() || (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty())) {
                real.remove(e.getKey());
            }
        }
        real.addProperty("status", TaskRoutes.number(house, "status"));
        real.addProperty("isAdd", TaskRoutes.number(house, "isAdd"));
        JsonArray fileList = new JsonArray();
        for (JsonObject att : AttachmentRoutes.of(store, Store.str(house, "bh"))) {
            String list = "fileList";
            for (String[] photo : PHOTO_LISTS) {
                if (photo[0].equals(Store.str(att, "field"))) {
                    list = photo[1];
                }
            }
            if (!real.has(list) || !real.get(list).isJsonArray()) {
                real.add(list, "fileList".equals(list) ? fileList : new JsonArray());
            }
            real.getAsJsonArray(list).add(AttachmentRoutes.fileBean(att));
        }
        return real;
    }

    /** One page of the task's city or country houses of the status asked for. */
    private static Reply list(Store store, Request r, boolean country) {
        String taskId = r.param("taskId");
        String status = r.param("status");
        String fwbh = r.param("fwbh");
        String address = r.param("address");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject house : store.find(COLLECTION, h -> country == "0130".equals(Store.str(h, "fwlb"))
                && TaskRoutes.number(h, "usfl") != 1
                && (taskId == null || taskId.equals(Store.str(h, "taskId")))
                && (status == null || status.equals(String.valueOf(TaskRoutes.number(h, "status"))))
                && (fwbh == null || (Store.str(h, "fwbh") != null && Store.str(h, "fwbh").contains(fwbh)))
                && (address == null || (Store.str(h, "address") != null && Store.str(h, "address").contains(address))))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"bh", "taskId", "fwbh", "fwlb", "jzmc", "address", "isSubmit", "mainBh"}) {
                row.addProperty(field, Store.str(house, field));
            }
            row.addProperty("status", TaskRoutes.number(house, "status"));
            row.addProperty("isAdd", TaskRoutes.number(house, "isAdd"));
            row.addProperty("usfl", TaskRoutes.number(house, "usfl"));
            row.addProperty("houseType", TaskRoutes.number(house, "houseType"));
            row.addProperty("dcsj", TaskRoutes.number(house, "dcsj"));
            List<JsonObject> photos = AttachmentRoutes.of(store, Store.str(house, "bh"));
            row.addProperty("filePath", photos.isEmpty() ? null : Store.str(AttachmentRoutes.fileBean(photos.get(0)), "filePath"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject h) -> TaskRoutes.number(h, "dcsj")).reversed());
        return Reply.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    /** "FW" + the region code + a number one past the houses already there. */
    private static String newBh(Store store, String xzqdm) {
        String prefix = "FW" + (xzqdm == null ? "" : xzqdm);
        int n = store.find(COLLECTION, h -> Store.str(h, "bh") != null && Store.str(h, "bh").startsWith(prefix)).size();
        String bh;
        do {
            n++;
            bh = prefix + String.format("%04d", n);
        } while (store.get(COLLECTION, "bh", bh) != null);
        return bh;
    }

    /** The outline as WKT: WKT as sent, or a polygon of "x,y;x,y;…" as the forms send it. */
    static String wkt(String coor) {
        if (coor == null || coor.isEmpty() || Character.isLetter(coor.trim().charAt(0))) {
            return coor;
        }
        StringBuilder wkt = new StringBuilder("POLYGON ((");
        String[] points = coor.trim().split(";");
        for (int i = 0; i < points.length; i++) {
            wkt.append(i == 0 ? "" : ", ").append(points[i].trim().replace(",", " "));
        }
        return wkt.append("))").toString();
    }

    private static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
