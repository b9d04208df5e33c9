// Stand-in for the app's back-end services, which can't be had here (stubs/server): LoginRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The start, login and "mine" endpoints: the version file, authentication, the user's info,
 * organisations and roles, the region/rank calls of the login chain, the user's own data and
 * exit (the protocol is described in StandInServer). Part of the stand-in for the app's
 * back-end.
 * <ul>
 * <li>riskcensus/help/apk_version.json → {error_code, error_msg, data:{versionCode, versionName,
 * updateurl, upgradeinfo, appname}} (no envelope; from seed "appVersion")</li>
 * <li>user/getPublishKey → {publicKey, encryptedFlag:false, timestamp, debugger:false}: passwords
 * are not RSA-encrypted</li>
 * <li>task/canDownloadTask → success = the user may work offline (seed "allowOffline")</li>
 * <li>common/getOrgRankAreaCode → {unitGbSysCode, orgRank, orgName, orgId}</li>
 * <li>task/getUserArea → {coor, xzqdm}: outline of the user's region (or the nearest parent
 * that has one)</li>
 * <li>taskProg/getOrgRank → {orgRankLevel, orgRankAreacode, province, city, xzqdm, town,
 * village}: codes of the user's region chain; and the survey category flags (StatisticRoutes)</li>
 * <li>common/getEnvironment[?areaCode] → {province, city, xzqdm, zoneInfo}: province/city are
 * "node_code" map workspace names ("null" when above that level)</li>
 * <li>common/getQualityInspectOnetouchAllowed?typeCode → [{label, value}] items of that
 * dictionary</li>
 * </ul>
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.on("riskcensus/help/apk_version.json", r -> versionFile(store, r));

        StandInServer.Handler login = r -> login(store, r);
        server.onPrefix("opus-front-sso/authentication/form", login);
        server.on("agcloud-sso/oauth/token", login);

        server.on("user/getPublishKey", r -> {
            JsonObject key = new JsonObject();
            key.addProperty("publicKey", "");
            key.addProperty("encryptedFlag", false);
            key.addProperty("timestamp", System.currentTimeMillis());
            key.addProperty("debugger", false);
            return Reply.ok(key);
        });

        server.onUser("opus-admin/rest/opus/om/getOpuOmUserInfoByUserId.do",
                (r, user) -> Reply.ok(Lookups.userJson(store, target(store, r, user))));
        server.onUser("agcloud-sso/currentUser", (r, user) -> {
            JsonObject o = Lookups.userJson(store, user);
            o.add("organizations", Lookups.array(Lookups.orgs(store, user)));
            o.add("roles", Lookups.array(Lookups.roles(store, user)));
            return Reply.ok(o);
        });

        server.onUser("opus-admin/rest/opus/om/listOpuOmUserOrg.do",
                (r, user) -> Reply.ok(Lookups.array(Lookups.orgs(store, target(store, r, user)))));
        server.on("opus-front-sso/authentication/org/listOpuOmUserOrg", r -> {
            JsonObject user = store.get("users", "loginName", r.param("loginName", "username", "userName"));
            if (user == null) {
                return Reply.fail(404, "用户不存在");
            }
            String password = r.param("password");
            if (password != null && !store.passwordMatches(Store.str(user, "userId"), password)) {
                return Reply.fail(401, "用户名或密码错误");
            }
            return Reply.ok(Lookups.array(Lookups.orgs(store, user)));
        });

        StandInServer.UserHandler roles = (r, user) -> {
            JsonObject of = r.rest().isEmpty() ? target(store, r, user) : store.get("users", "userId", r.rest());
            if (of == null) {
                return Reply.fail(404, "用户不存在");
            }
            return Reply.ok(Lookups.array(Lookups.roles(store, of)));
        };
        server.onUser("common/listRoleByUserId", roles);
        server.onUserPrefix("agcloud-admin/omUser/listRolesByUserId", (r, user) -> {
            r.rest = r.rest().startsWith("/") ? r.rest().substring(1) : r.rest();
            return roles.handle(r, user);
        });

        server.onUser("common/getUserInfoForLoginUserApp", (r, user) -> Reply.ok(Lookups.userInfoJson(user)));
        server.onUserPrefix("agcloud-admin/omUser/getOmUser/", (r, user) -> {
            JsonObject of = store.get("users", "userId", r.rest());
            return of == null ? Reply.fail(404, "用户不存在") : Reply.ok(Lookups.userInfoJson(of));
        });
        server.onUser("common/updateUserInfoByUserId", (r, user) -> updateUserInfo(store, r, user));
        server.onUserPrefix("agcloud-admin/omUser/resetPassword/", (r, user) -> resetPassword(store, r, user));

        server.on("agcloud-sso/exit", r -> {
            Store.Session session = server.session(r);
            if (session != null) {
                store.closeSession(session.token);
            }
            return Reply.ok("退出成功", "");
        });

        server.onUser("task/canDownloadTask", (r, user) -> {
            boolean allowed = user.has("allowOffline") && user.get("allowOffline").getAsBoolean();
            return Reply.envelope(allowed, 200, allowed ? "允许离线作业" : "当前账号不允许离线作业", allowed);
        });

        server.onUser("common/getOrgRankAreaCode", (r, user) -> {
            JsonObject org = Lookups.firstOrg(store, user);
            if (org == null) {
                return Reply.fail(404, "当前账号没有组织机构");
            }
            JsonObject o = new JsonObject();
            o.addProperty("unitGbSysCode", Store.str(org, "unitGbSysCode"));
            o.addProperty("orgRank", Store.str(org, "orgRank"));
            o.addProperty("orgName", Store.str(org, "orgName"));
            o.addProperty("orgId", Store.str(org, "orgId"));
            return Reply.ok(o);
        });

        server.onUser("task/getUserArea", (r, user) -> {
            String code = Lookups.regionCode(store, user);
            JsonObject region = Lookups.regionByCode(store, code);
            if (region == null) {
                return Reply.fail(404, "当前账号没有行政区划");
            }
            String coor = Store.str(region, "coor");
            List<JsonObject> parents = Lookups.ancestors(store, region);
            for (int i = parents.size() - 1; coor == null && i >= 0; i--) {
                coor = Store.str(parents.get(i), "coor");
            }
            JsonObject o = new JsonObject();
            o.addProperty("coor", coor == null ? "" : coor);
            o.addProperty("xzqdm", code);
            return Reply.ok(o);
        });

        server.onUser("taskProg/getOrgRank", (r, user) -> {
            JsonObject org = Lookups.firstOrg(store, user);
            if (org == null) {
                return Reply.fail(404, "当前账号没有组织机构");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orgRankLevel", Store.str(org, "orgRank"));
            o.addProperty("orgRankAreacode", Store.str(org, "unitGbSysCode"));
            JsonObject levels = Lookups.levels(store, Store.str(org, "unitGbSysCode"));
            for (String name : new String[]{"province", "city", "xzqdm", "town", "village"}) {
                o.addProperty(name, levels.has(name) ? Store.str(levels.getAsJsonObject(name), "value") : "");
            }
            StatisticRoutes.addCategoryFlags(store, o);
            return Reply.ok(o);
        });

        server.onUser("common/getEnvironment", (r, user) -> {
            String code = r.param("areaCode");
            if (code == null) {
                code = Lookups.regionCode(store, user);
            }
            JsonObject region = Lookups.regionByCode(store, code);
            if (region == null) {
                return Reply.fail(404, "没有这个行政区划: " + code);
            }
            JsonObject levels = Lookups.levels(store, code);
            JsonObject o = new JsonObject();
            o.addProperty("province", nodeName(levels, "province"));
            o.addProperty("city", nodeName(levels, "city"));
            o.addProperty("xzqdm", code);
            o.addProperty("zoneInfo", Store.str(region, "label"));
            return Reply.ok(o);
        });

        server.on("common/getQualityInspectOnetouchAllowed", r -> {
            String typeCode = r.param("typeCode");
            List<JsonObject> items = store.find("dictItems", i -> typeCode != null && typeCode.equals(Store.str(i, "typeCode")));
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonObject item : items) {
                JsonObject o = new JsonObject();
                o.addProperty("label", Store.str(item, "itemName"));
                o.addProperty("value", Store.str(item, "itemCode"));
                out.add(o);
            }
            return Reply.ok(out);
        });
    }

    private static Reply versionFile(Store store, Request r) {
        JsonObject version = store.object("appVersion");
        JsonObject file = new JsonObject();
        if (version == null) {
            file.addProperty("error_code", "0");
            file.addProperty("error_msg", "没有版本信息");
            return Reply.raw(200, file);
        }
        String url = Store.str(version, "updateurl");
        if (url != null && !url.startsWith("http")) {
            version.addProperty("updateurl", "http://" + r.host + "/" + url);
        }
        file.addProperty("error_code", "1");
        file.addProperty("error_msg", "ok");
        file.add("data", version);
        return Reply.raw(200, file);
    }

    private static Reply login(Store store, Request r) {
        String loginName = r.param("loginName", "username", "userName", "account");
        String password = r.param("password", "loginPwd", "pwd");
        String rest = r.rest();
        if (!rest.isEmpty()) {
            int slash = rest.indexOf('/');
            if (slash > 0) {
                loginName = rest.substring(0, slash);
                password = rest.substring(slash + 1);
            }
        }
        if (loginName == null || password == null) {
            return Reply.fail(400, "请输入用户名和密码");
        }
        JsonObject user = store.get("users", "loginName", loginName);
        if (user == null || !store.passwordMatches(Store.str(user, "userId"), password)) {
            return Reply.fail(401, "用户名或密码错误");
        }
        Store.Session session = store.openSession(Store.str(user, "userId"), StandInServer.SESSION_LIFETIME_MILLIS);
        JsonObject auth = new JsonObject();
        auth.addProperty("access_token", session.token);
        auth.addProperty("token_type", "bearer");
        auth.addProperty("refresh_token", session.token);
        auth.addProperty("expires_in", StandInServer.SESSION_LIFETIME_MILLIS / 1000);
        auth.addProperty("userId", Store.str(user, "userId"));
        auth.addProperty("loginName", Store.str(user, "loginName"));
        auth.addProperty("userName", Store.str(user, "userName"));
        return Reply.ok("登录成功", auth);
    }

    /** The user named by the userId parameter, else the session's user. */
    private static JsonObject target(Store store, Request r, JsonObject user) {
        String userId = r.param("userId");
        if (userId == null || userId.equals(Store.str(user, "userId"))) {
            return user;
        }
        JsonObject other = store.get("users", "userId", userId);
        return other == null ? user : other;
    }

    private static Reply updateUserInfo(Store store, Request r, JsonObject user) {
        String userId = Store.str(user, "userId");
        String named = r.param("userId");
        String loginName = r.param("loginName");
        if ((named != null && !named.equals(userId))
                || (loginName != null && !loginName.equals(Store.str(user, "loginName")))) {
            return Reply.fail(403, "只能修改当前登录用户的信息");
        }
        String oldPwd = r.param("oldLoginPwd");
        if (oldPwd != null && !store.passwordMatches(userId, oldPwd)) {
            return Reply.fail(400, "原密码错误");
        }
        JsonObject changes = new JsonObject();
        putIfSent(changes, "userName", r.param("nickName"));
        putIfSent(changes, "mobile", r.param("mobile"));
        putIfSent(changes, "idCardNo", r.param("idCardNo"));
        putIfSent(changes, "userDescribe", r.param("userDescribe"));
        store.update("users", "userId", userId, changes);
        String password = r.param("password");
        if (password != null) {
            store.setPassword(userId, password);
        }
        return Reply.ok("修改成功", "");
    }

    private static Reply resetPassword(Store store, Request r, JsonObject user) {
        String userId = r.rest();
        if (!userId.equals(Store.str(user, "userId"))) {
            return Reply.fail(403, "只能修改当前登录用户的密码");
        }
        String password = null;
        JsonElement json = r.json();
        if (json != null && json.isJsonPrimitive()) {
            password = json.getAsString();
        } else if (json != null && json.isJsonObject()) {
            password = r.param("password", "newPassword");
        } else {
            password = r.param("password", "newPassword");
            if (password == null) {
                password = r.bodyText().trim();
            }
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail(400, "新密码不能为空");
        }
        store.setPassword(userId, password);
        return Reply.ok("密码修改成功", "");
    }

    private static void putIfSent(JsonObject changes, String field, String value) {
        if (value != null) {
            changes.addProperty(field, value);
        }
    }

    private static String nodeName(JsonObject levels, String level) {
        if (!levels.has(level)) {
            return "null";
        }
        JsonObject region = levels.getAsJsonObject(level);
        return Store.str(region, "node") + "_" + Store.str(region, "value");
    }
}
