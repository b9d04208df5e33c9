// Stand-in for the app's back-end services, which can't be had here (stubs/server): BridgeRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Bridge surveys of a bridge task. Records are the "bridge" collection (seed array of that name),
 * one per bridge: the fields as the app's BridgeRepository sends them (form fields, bh, taskId,
 * dcrId, status 0 not surveyed, 1 surveying, 2 surveyed), the photos last sent "files" (names and
 * sizes only), "his" the fields before its first save,
 * and while deleted "deleted": true with the reasons scyy and qtscyy. Part of the stand-in for the
 * app's back-end (see StandInServer).
 * <ul>
 * <li>POST building/bridge/saveOrCheckBridge (multipart form) → content: the bridge's bh. Without
 * a bh a new bridge is made (bh "QL" + the task's xzqdm + a number); with one the sent fields
 * replace the stored ones.</li>
 * <li>GET building/bridge/getBridge?bh → {real, his}: real the stored fields (null while
 * deleted), his the fields before the first save (null for a bridge added in the survey).</li>
 * <li>GET building/bridge/myAddOrCheckTaskList?taskId&status&pageNum&pageSize[&qlbh&qlmc] → page
 * of the task's bridges that are not deleted (BridgeListBean shape), newest first.</li>
 * <li>GET building/bridge/deleteBridge?bh&scyy&qtscyy marks it deleted;
 * GET building/bridge/resumeBridge?bh restores it.</li>
 * </ul>
 */
final class BridgeRoutes {

    static final String BRIDGES = "bridge";

    private BridgeRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("building/bridge/saveOrCheckBridge", (r, user) -> {
            JsonObject bridge = RoadRoutes.fields(r);
            String bh = r.param("bh");
            JsonObject stored = bh == null ? null : store.get(BRIDGES, "bh", bh);
            if (stored == null) {
                bh = RoadRoutes.newBh(store, BRIDGES, "QL", r.param("taskId"));
                bridge.addProperty("bh", bh);
                bridge.addProperty("isAdd", 1);
                bridge.addProperty("userId", Store.str(user, "userId"));
            } else if (!stored.has("his") && !"1".equals(Store.str(stored, "isAdd"))) {
                JsonObject his = stored.deepCopy();
                his.remove("deleted");
                bridge.add("his", his);
            }
            bridge.addProperty("dcsj", System.currentTimeMillis());
            if (stored == null) {
                store.insert(BRIDGES, "bh", bridge);
            } else {
                store.update(BRIDGES, "bh", bh, bridge);
            }
            return Reply.ok(bh);
        });

        server.onUser("building/bridge/getBridge", (r, user) -> {
            JsonObject bridge = store.get(BRIDGES, "bh", r.param("bh"));
            if (bridge == null) {
                return Reply.fail(404, "桥梁不存在");
            }
            JsonObject content = new JsonObject();
            JsonObject his = bridge.has("his") ? bridge.getAsJsonObject("his") : null;
            bridge.remove("his");
            content.add("real", bridge.has("deleted") ? null : bridge);
            content.add("his", his);
            return Reply.ok(content);
        });

        server.onUser("building/bridge/myAddOrCheckTaskList", (r, user) -> {
            List<JsonObject> bridges = store.find(BRIDGES, o -> !o.has("deleted") && RoadRoutes.listed(o, r, "qlbh", "qlmc"));
            bridges.sort(Comparator.comparingLong((JsonObject o) -> TaskRoutes.number(o, "dcsj")).reversed());
            for (JsonObject o : bridges) {
                o.remove("his");
            }
            return Reply.page(bridges, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });

        server.onUser("building/bridge/deleteBridge", (r, user) -> {
            JsonObject change = new JsonObject();
            change.addProperty("deleted", true);
            change.addProperty("scyy", r.param("scyy"));
            change.addProperty("qtscyy", r.param("qtscyy"));
            return store.update(BRIDGES, "bh", r.param("bh"), change) == null
                    ? Reply.fail(404, "桥梁不存在") : Reply.ok("删除成功", r.param("bh"));
        });

        server.onUser("building/bridge/resumeBridge", (r, user) -> RoadRoutes.restore(store, BRIDGES, r.param("bh")));
    }
}
