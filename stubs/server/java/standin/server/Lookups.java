// Stand-in for the app's back-end services, which can't be had here (stubs/server): Lookups, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads shared by the routes: a user's organisations and roles, regions and their chains, and
 * the user shapes the app's beans read. Part of the stand-in for the app's back-end (see
 * StandInServer).
 */
final class Lookups {

    private Lookups() {
    }

    static List<JsonObject> orgs(Store store, JsonObject user) {
        List<JsonObject> orgs = new ArrayList<>();
        for (String orgId : Store.strings(user, "orgIds")) {
            JsonObject org = store.get("orgs", "orgId", orgId);
            if (org != null) {
                orgs.add(org);
            }
        }
        return orgs;
    }

    static JsonObject firstOrg(Store store, JsonObject user) {
        List<JsonObject> orgs = orgs(store, user);
        return orgs.isEmpty() ? null : orgs.get(0);
    }

    static List<JsonObject> roles(Store store, JsonObject user) {
        List<JsonObject> roles = new ArrayList<>();
        for (String roleId : Store.strings(user, "roleIds")) {
            JsonObject role = store.get("roles", "roleId", roleId);
            if (role != null) {
                roles.add(role);
            }
        }
        return roles;
    }

    /** The region code of the user's first organisation, or null. */
    static String regionCode(Store store, JsonObject user) {
        return Store.str(firstOrg(store, user), "unitGbSysCode");
    }

    static JsonObject regionByCode(Store store, String code) {
        return code == null ? null : store.get("regions", "value", code);
    }

    static JsonObject regionById(Store store, String id) {
        return id == null ? null : store.get("regions", "id", id);
    }

    /** The region's parents, the top one first (the region itself not included). */
    static List<JsonObject> ancestors(Store store, JsonObject region) {
        List<JsonObject> chain = new ArrayList<>();
        JsonObject at = region;
        while (at != null && chain.size() < 10) {
            at = regionById(store, Store.str(at, "parentId"));
            if (at != null) {
                chain.add(at);
            }
        }
        Collections.reverse(chain);
        return chain;
    }

    static List<JsonObject> children(Store store, String regionId) {
        return store.find("regions", r -> regionId != null && regionId.equals(Store.str(r, "parentId")));
    }

    /** All regions below the given one, level by level. */
    static List<JsonObject> descendants(Store store, JsonObject region) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> level = children(store, Store.str(region, "id"));
        while (!level.isEmpty() && all.size() < 100000) {
            all.addAll(level);
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject r : level) {
                next.addAll(children(store, Store.str(r, "id")));
            }
            level = next;
        }
        return all;
    }

    /**
     * Level of a region code, as the app reads codes: 1 province ("430000"), 2 city ("430100"),
     * 3 county ("430102"), 4 town ("430102001000"), 5 village ("430102001001").
     */
    static int level(String code) {
        if (code == null) {
            return 0;
        }
        if (code.length() == 6) {
            return code.endsWith("0000") ? 1 : code.endsWith("00") ? 2 : 3;
        }
        return code.endsWith("000") ? 4 : 5;
    }

    /** The region and its parents, keyed by level name (province, city, xzqdm, town, village). */
    static JsonObject levels(Store store, String code) {
        JsonObject levels = new JsonObject();
        JsonObject region = regionByCode(store, code);
        List<JsonObject> chain = region == null ? new ArrayList<>() : ancestors(store, region);
        if (region != null) {
            chain.add(region);
        }
        String[] names = {"", "province", "city", "xzqdm", "town", "village"};
        for (JsonObject r : chain) {
            int level = level(Store.str(r, "value"));
            if (level > 0) {
                levels.add(names[level], r);
            }
        }
        return levels;
    }

    /** What the login's user-info call answers (fields of the login User). */
    static JsonObject userJson(Store store, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Store.str(user, "userId"));
        o.addProperty("loginName", Store.str(user, "loginName"));
        o.addProperty("userName", Store.str(user, "userName"));
        o.addProperty("userMobile", Store.str(user, "mobile"));
        o.addProperty("dingtalkAccount", Store.str(user, "mobile"));
        o.addProperty("idCardNo", Store.str(user, "idCardNo"));
        o.addProperty("userDescribe", Store.str(user, "userDescribe"));
        JsonObject org = firstOrg(store, user);
        o.addProperty("orgId", Store.str(org, "orgId"));
        o.addProperty("orgName", Store.str(org, "orgName"));
        o.addProperty("remark", Store.str(org, "unitGbSysCode"));
        return o;
    }

    /** What mine/model/UserInfo reads: userName is the login name, nickName the shown name. */
    static JsonObject userInfoJson(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Store.str(user, "userId"));
        o.addProperty("userName", Store.str(user, "loginName"));
        o.addProperty("loginName", Store.str(user, "loginName"));
        o.addProperty("nickName", Store.str(user, "userName"));
        o.addProperty("mobile", Store.str(user, "mobile"));
        o.addProperty("idCardNo", Store.str(user, "idCardNo"));
        o.addProperty("userDescribe", Store.str(user, "userDescribe"));
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
