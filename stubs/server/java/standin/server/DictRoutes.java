// Stand-in for the app's back-end services, which can't be had here (stubs/server): DictRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionaries and regions (the admin service the login's AgDictRepository.updateDicts and
 * initAreaDic call, and the survey service's own dictionary calls). Part of the stand-in for the
 * app's back-end (see StandInServer).
 * <ul>
 * <li>POST agcloud-admin/dic/queryItemWithCondition, JSON {orderField, orderType, pageNum,
 * pageSize[, typeCode]} → page of items</li>
 * <li>GET agcloud-admin/dic/listTypes, common/listTypes → [type]</li>
 * <li>POST agcloud-admin/dic/listAllItemsByTypeCodeList, JSON {includeCodeList:[code]} →
 * {code:[item]}</li>
 * <li>GET common/lgetItemsByTypeCode?typeCode, common/getItemTreeByTypeCode?typeCode → [item];
 * POST common/getDicByTypeCode → {code:[item]}; POST common/getDicByPage → {list:{code:[item]}}</li>
 * <li>GET agcloud-admin/region/listRegionByUserId/{userId} → the regions of the user's
 * organisations</li>
 * <li>POST agcloud-admin/region/listSelfAndChildrenPageByRegionIds?pageNum&pageSize, JSON
 * [regionId] → page of those regions and all below them</li>
 * <li>GET agcloud-admin/region/listSuperiorListByRegionId/{regionId} → its parents</li>
 * <li>GET agcloud-admin/region/listNextLevelRegionByRegionId/{regionId} → its children ("-99":
 * the top regions)</li>
 * </ul>
 * A type is {typeId, id, typeCode, typeName, isTree}; an item carries both the admin names
 * {id, typeCode, itemName, itemCode, isActive, updateTime "yyyy-MM-dd HH:mm:ss", sortNo} and the
 * DictItem names {label, value, parentTypeCode}; a region is {id, parentId, value (code), label
 * (name), node, coor}.
 */
final class DictRoutes {

    private DictRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("agcloud-admin/dic/queryItemWithCondition", r -> {
            String typeCode = r.param("typeCode");
            List<JsonObject> items = store.find("dictItems", i -> typeCode == null || typeCode.equals(Store.str(i, "typeCode")));
            String orderField = r.param("orderField");
            if (orderField != null) {
                String field = camel(orderField);
                Comparator<JsonObject> order = Comparator.comparing(i -> {
                    String v = Store.str(i, field);
                    return v == null ? "" : v;
                });
                items.sort("desc".equalsIgnoreCase(r.param("orderType")) ? order.reversed() : order);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : items) {
                out.add(item(item));
            }
            return Reply.page(out, r.intParam("pageNum", 1), r.intParam("pageSize", 0));
        });

        StandInServer.Handler types = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject type : store.list("dictTypes")) {
                JsonObject o = type.deepCopy();
                o.addProperty("id", Store.str(type, "typeId"));
                if (!o.has("isTree")) {
                    o.addProperty("isTree", "0");
                }
                out.add(o);
            }
            return Reply.ok(out);
        };
        server.on("agcloud-admin/dic/listTypes", types);
        server.on("common/listTypes", types);

        server.on("agcloud-admin/dic/listAllItemsByTypeCodeList", r -> {
            List<String> codes = new ArrayList<>();
            JsonElement json = r.json();
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("includeCodeList")) {
                for (JsonElement e : json.getAsJsonObject().getAsJsonArray("includeCodeList")) {
                    codes.add(e.getAsString());
                }
            }
            return Reply.ok(byType(store, codes));
        });

        StandInServer.Handler itemsOfType = r -> {
            String typeCode = r.param("typeCode");
            JsonArray out = new JsonArray();
            for (JsonObject item : store.find("dictItems", i -> typeCode != null && typeCode.equals(Store.str(i, "typeCode")))) {
                out.add(item(item));
            }
            return Reply.ok(out);
        };
        server.on("common/lgetItemsByTypeCode", itemsOfType);
        server.on("common/getItemTreeByTypeCode", itemsOfType);
        server.on("common/getDicByTypeCode", r -> Reply.ok(byType(store, null)));
        server.on("common/getDicByPage", r -> {
            JsonObject content = new JsonObject();
            content.add("list", byType(store, null));
            return Reply.ok(content);
        });

        server.onPrefix("agcloud-admin/region/listRegionByUserId/", r -> {
            JsonObject user = store.get("users", "userId", r.rest());
            if (user == null) {
                return Reply.fail(404, "用户不存在");
            }
            List<JsonObject> regions = new ArrayList<>();
            for (JsonObject org : Lookups.orgs(store, user)) {
                JsonObject region = Lookups.regionByCode(store, Store.str(org, "unitGbSysCode"));
                if (region != null) {
                    regions.add(region);
                }
            }
            return Reply.ok(Lookups.array(regions));
        });

        server.on("agcloud-admin/region/listSelfAndChildrenPageByRegionIds", r -> {
            List<JsonObject> all = new ArrayList<>();
            JsonElement json = r.json();
            if (json != null && json.isJsonArray()) {
                for (JsonElement id : json.getAsJsonArray()) {
                    JsonObject region = Lookups.regionById(store, id.getAsString());
                    if (region != null) {
                        all.add(region);
                        all.addAll(Lookups.descendants(store, region));
                    }
                }
            }
            return Reply.page(all, r.intParam("pageNum", 1), r.intParam("pageSize", 100));
        });

        server.onPrefix("agcloud-admin/region/listSuperiorListByRegionId/", r -> {
            JsonObject region = Lookups.regionById(store, r.rest());
            if (region == null) {
                return Reply.fail(404, "没有这个行政区划");
            }
            return Reply.ok(Lookups.array(Lookups.ancestors(store, region)));
        });

        server.onPrefix("agcloud-admin/region/listNextLevelRegionByRegionId/", r -> {
            String id = r.rest();
            List<JsonObject> children = "-99".equals(id)
                    ? store.find("regions", g -> Lookups.regionById(store, Store.str(g, "parentId")) == null)
                    : Lookups.children(store, id);
            return Reply.ok(Lookups.array(children));
        });
    }

    /** Active items grouped by type code; all types when codes is null. */
    private static JsonObject byType(Store store, List<String> codes) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        if (codes != null) {
            for (String code : codes) {
                groups.put(code, new JsonArray());
            }
        }
        for (JsonObject item : store.list("dictItems")) {
            String code = Store.str(item, "typeCode");
            if (code != null && (codes == null || codes.contains(code))) {
                groups.computeIfAbsent(code, k -> new JsonArray()).add(item(item));
            }
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private static JsonObject item(JsonObject item) {
        JsonObject o = item.deepCopy();
        if (!o.has("isActive")) {
            o.addProperty("isActive", "1");
        }
        o.addProperty("label", Store.str(item, "itemName"));
        o.addProperty("value", Store.str(item, "itemCode"));
        o.addProperty("parentTypeCode", Store.str(item, "typeCode"));
        return o;
    }

    /** "update_time" → "updateTime". */
    private static String camel(String field) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : field.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }
}
