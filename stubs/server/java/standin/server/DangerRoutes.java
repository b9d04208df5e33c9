// Stand-in for the app's back-end services, which can't be had here (stubs/server): DangerRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hazard investigation ("yhpc") service: the lists the danger libraries open with and the
 * progress statistics, and the main menu's to-do counts. Records are the "hazards" collection
 * (seed array of that name), one per house, in the shape of the app's DangerListBean: id, yhfwbh,
 * cqr, address, fwyt (use: 1 home, 2 business, 3 both, 4 empty; 2 and 3 are 经营性, 1 and 4
 * 非经营性), the region codes province/city/xzqdm/town/village, and the state fields pcStatus
 * (census 0 not yet, 1 in progress, 2 done), xzpcStatus (investigation, same values),
 * xsfcStatus (review 1 to do, 2 done), yhjdStatus (hazard file; 0 not yet, 1 in progress, 2 done,
 * 3 repairing, 4 pulled down, 5 repaired, 6 pulled down directly, 7 to repair), kpStatus (the
 * province's evaluation, as the evaluation list's tabs: 0 not yet, 3 under way, 1 done), yhlbCode
 * (hazard kind: 1 legality, 2 structure, 3 fire, 4 business, 5 geological), and wtqd (non-empty
 * while the house is on the doubtful-data list) with its wtqd* states.
 *
 * <p>Every call sees only the records of the user's area (a region code of the record is that of
 * the user's first organisation). A list call's parameters filter them further: a "...Status" or
 * "wtqd..." parameter (a state) must equal the record's field, and a record without it is not
 * listed; any other non-empty parameter that names a field of the record must equal it; keyword
 * must be part of yhfwbh, cqr or address; isWtqdApp=1 lists only records on the doubtful-data
 * list. Paging: currentPage or pageNum (from 1), pageSize. A deleted record (isDelete "1") is
 * in no list; the data library (houseDatas/queryHouseListPageFilter) lists finished censuses
 * (pcStatus 2).
 *
 * <p>Changes: yhpc/saveOrUpdate, updatePc, updateZzcs and updateGeom store every field sent
 * ({@link #save}); splitYhpcContent, mergeYhpcContent, deleteById, rollBackById and dealSjk
 * (the data library's reject) change the records as their comments say; yhpc/listByCondition
 * answers the details. The area pick's basemapmaker/getXzqArea answers a region's outline and
 * data/investigation/tag/list the scene tags of a city. Part of the stand-in for the app's
 * back-end (see StandInServer).
 */
final class DangerRoutes {

    static final String HAZARDS = "hazards";

    /** Scene tags of data/investigation/tag/list: {city, type, ...}. */
    static final String TAGS = "investigationTags";

    /** A record's photos: an object of form field to [{fileId, fileName, filePath}]. */
    private static final String FILES = "files";

    /** Fields the app sends as JSON text that DangerInfoBean reads as arrays. */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("jyaqList", "owners"));

    /** Parameters of a split that describe the split, not the new records. */
    private static final Set<String> SPLIT_ONLY = new HashSet<>(Arrays.asList(
            "id", "bh", "fwbh", "yhfwbh", "coor", "coorList", "areaList", "fwmj", "token", "access_token"));

    /** Parameters that page or shape the answer, never a record field. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "currentPage", "pageNum", "pageSize", "keyword", "isWtqdApp", "level", "token", "access_token"));

    private static final String[] REGION_FIELDS = {"province", "city", "xzqdm", "town", "village"};

    private DangerRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();
        StandInServer.UserHandler list = (request, user) -> page(request, find(store, request, user));
        server.onUser("yhpc/pageQueryMore", list);
        server.onUser("yhpc/pageQuery", list);
        server.onUser("yhpc/pageQueryYhjd", list);
        server.onUser("houseDatas/queryHouseListPageFilter", (request, user) -> page(request,
                only(find(store, request, user), "pcStatus", "2")));
        server.onUser("yhpc/sjkp/pageQuerySjkp", list);
        server.onUser("yhpc/getYhpcProgressAnalysisData", (request, user) -> progress(store, request, user));
        server.onUser("yhpc/countToDoTaskData", (request, user) -> toDo(find(store, request, user)));
        server.onUser("yhpc/listByCondition", (request, user) -> Reply.ok(details(store, request)));
        server.onUser("yhpc/saveOrUpdate", (request, user) -> Reply.ok(save(store, request, user, "pcStatus")));
        server.onUser("yhpc/updatePc", (request, user) -> Reply.ok(save(store, request, user, "xzpcStatus")));
        server.onUser("yhpc/updateZzcs", (request, user) -> Reply.ok(save(store, request, user, null)));
        server.onUser("yhpc/updateGeom", (request, user) -> Reply.ok(save(store, request, user, null)));
        server.onUser("yhpc/splitYhpcContent", (request, user) -> split(store, request, user));
        server.onUser("yhpc/mergeYhpcContent", (request, user) -> merge(store, request, user));
        server.onUser("yhpc/deleteById", (request, user) -> mark(store, request, "1"));
        server.onUser("yhpc/rollBackById", (request, user) -> mark(store, request, null));
        server.onUser("yhpc/dealSjk", (request, user) -> reject(store, request));
        server.onUser("basemapmaker/getXzqArea", (request, user) -> areaCoor(store, request));
        server.onUser("data/investigation/tag/list", (request, user) -> Reply.ok(Lookups.array(store.find(TAGS,
                tag -> same(tag, "city", request.param("city")) && same(tag, "type", request.param("type"))))));
    }

    /**
     * yhpc/listByCondition: the records whose fields equal every parameter sent (id, yhfwbh, bh),
     * deleted ones too, each in the shape of the app's DangerInfoBean: data (the record's plain
     * fields, jyaqList and owners as arrays), each photo list (see {@link #save}) beside it, and
     * xsfcData and sjchData, the latest review and spot check of the house (DangerLibraryRoutes).
     * With a collection of open changes (yhpc/process/listByCondition: the problem form's), the
     * house's change record (yhpcId) is shown over the record: its fields in data, a list sent
     * with it beside data.
     */
    static JsonArray details(Store store, Request request) {
        return details(store, request, null);
    }

    static JsonArray details(Store store, Request request, String changes) {
        List<JsonObject> found = store.find(HAZARDS, record -> {
            for (String name : request.params().keySet()) {
                String value = request.param(name);
                if (value != null && !NOT_FILTERS.contains(name) && !value.equals(Store.str(record, name))) {
                    return false;
                }
            }
            return true;
        });
        JsonArray rows = new JsonArray();
        for (JsonObject record : found) {
            JsonObject data = new JsonObject();
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                if (FILES.equals(e.getKey())) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        row.add(f.getKey(), f.getValue());
                    }
                } else if (LISTS.contains(e.getKey())) {
                    JsonElement list = parse(Store.str(record, e.getKey()));
                    if (list != null && list.isJsonArray()) {
                        data.add(e.getKey(), list);
                        row.add(e.getKey(), list);
                    }
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
            String id = Store.str(record, "id");
            JsonObject open = changes == null ? null : store.get(changes, "yhpcId", id);
            if (open != null) {
                for (Map.Entry<String, JsonElement> e : open.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        row.add(e.getKey(), e.getValue());
                    } else if (!"id".equals(e.getKey())) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
            row.add("data", data);
            row.add("xsfcData", DangerLibraryRoutes.lastReview(store, id, "xsfc"));
            row.add("sjchData", DangerLibraryRoutes.lastReview(store, id, "sjch"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * yhpc/saveOrUpdate, updatePc, updateZzcs, updateGeom: the record named by id (or, without a
     * known id, by yhfwbh or fwbh) gets every field sent; a field sent empty is removed. Without
     * such a record a new one is made, with a new id, a yhfwbh of "YH", its village (or town)
     * code and a number (fwbh the same when none was sent), and the region codes of the user's area where none were sent. status
     * goes to the given state field (saveOrUpdate: pcStatus, the census; updatePc: xzpcStatus,
     * the investigation). Each file sent is kept, under its form field, as
     * {fileId, fileName, filePath} in the record's "files" (served back by listByCondition).
     * Answers the record's id.
     */
    static String save(Store store, Request request, JsonObject user, String statusField) {
        JsonObject record = existing(store, request.param("id"), request.param("yhfwbh", "fwbh"));
        JsonObject changes = new JsonObject();
        List<String> removed = new ArrayList<>();
        for (String name : request.params().keySet()) {
            String value = request.param(name);
            if ("token".equals(name) || "access_token".equals(name)) {
                continue;
            }
            if (value == null) {
                removed.add(name);
            } else if ("status".equals(name) && statusField != null) {
                changes.addProperty(statusField, value);
            } else if (!"id".equals(name)) {
                changes.addProperty(name, value);
            }
        }
        JsonObject files = record != null && record.has(FILES) ? record.getAsJsonObject(FILES) : new JsonObject();
        for (Request.FilePart part : request.files()) {
            JsonArray list = files.has(part.field) ? files.getAsJsonArray(part.field) : new JsonArray();
            JsonObject file = new JsonObject();
            file.addProperty("fileId", Store.newId());
            file.addProperty("fileName", part.fileName);
            file.addProperty("filePath", "files/" + part.fileName);
            list.add(file);
            files.add(part.field, list);
        }
        changes.add(FILES, files);
        if (record == null) {
            JsonObject levels = Lookups.levels(store, Lookups.regionCode(store, user));
            for (String field : REGION_FIELDS) {
                if (Store.str(changes, field) == null && levels.has(field)) {
                    changes.addProperty(field, Store.str(levels.getAsJsonObject(field), "value"));
                }
            }
            if (Store.str(changes, "yhfwbh") == null) {
                changes.addProperty("yhfwbh", newYhfwbh(store, changes));
            }
            if (Store.str(changes, "fwbh") == null) {
                changes.addProperty("fwbh", Store.str(changes, "yhfwbh"));
            }
            return Store.str(store.insert(HAZARDS, "id", changes), "id");
        }
        String id = Store.str(record, "id");
        JsonObject updated = store.update(HAZARDS, "id", id, changes);
        for (String name : removed) {
            updated.remove(name);
        }
        store.save(HAZARDS, "id", updated);
        return id;
    }

    /**
     * yhpc/splitYhpcContent: one new record per outline of coorList (with the area of areaList at
     * the same place as fwmj), each a copy of the record of id with the other fields sent; the
     * record of id is then deleted (isDelete "1", deleteType "split"). Answers the new ids.
     */
    private static Reply split(Store store, Request request, JsonObject user) {
        JsonObject original = existing(store, request.param("id"), request.param("fwbh"));
        JsonArray coors = parse(request.param("coorList")) == null ? new JsonArray() : parse(request.param("coorList")).getAsJsonArray();
        JsonElement areas = parse(request.param("areaList"));
        if (coors.size() < 2) {
            return Reply.fail(400, "拆分至少需要两个房屋");
        }
        JsonArray ids = new JsonArray();
        for (int i = 0; i < coors.size(); i++) {
            JsonObject part = original == null ? new JsonObject() : original.deepCopy();
            part.remove("id");
            part.remove("yhfwbh");
            part.remove("fwbh");
            for (String name : request.params().keySet()) {
                if (!SPLIT_ONLY.contains(name) && request.param(name) != null) {
                    part.addProperty(name, request.param(name));
                }
            }
            part.addProperty("coor", coors.get(i).getAsString());
            if (areas != null && areas.isJsonArray() && i < areas.getAsJsonArray().size()) {
                part.addProperty("fwmj", areas.getAsJsonArray().get(i).getAsString());
            }
            if (original == null) {
                JsonObject levels = Lookups.levels(store, Lookups.regionCode(store, user));
                for (String field : REGION_FIELDS) {
                    if (Store.str(part, field) == null && levels.has(field)) {
                        part.addProperty(field, Store.str(levels.getAsJsonObject(field), "value"));
                    }
                }
            }
            part.addProperty("yhfwbh", newYhfwbh(store, part));
            part.addProperty("fwbh", Store.str(part, "yhfwbh"));
            ids.add(Store.str(store.insert(HAZARDS, "id", part), "id"));
        }
        if (original != null) {
            JsonObject deleted = new JsonObject();
            deleted.addProperty("isDelete", "1");
            deleted.addProperty("deleteType", "split");
            store.update(HAZARDS, "id", Store.str(original, "id"), deleted);
        }
        return Reply.ok(ids);
    }

    /**
     * yhpc/mergeYhpcContent: the record of id takes the merged outline (coor) and area (fwmj);
     * the record of deleteId is deleted (isDelete "1", deleteType "merge", mergedInto the id).
     * Answers the id.
     */
    private static Reply merge(Store store, Request request, JsonObject user) {
        JsonObject kept = existing(store, request.param("id"), request.param("fwbh"));
        JsonObject gone = existing(store, request.param("deleteId"), null);
        if (kept == null || gone == null) {
            return Reply.fail(404, "没有要合并的房屋");
        }
        String id = Store.str(kept, "id");
        JsonObject changes = new JsonObject();
        changes.addProperty("coor", request.param("coor"));
        changes.addProperty("fwmj", request.param("fwmj"));
        store.update(HAZARDS, "id", id, changes);
        JsonObject deleted = new JsonObject();
        deleted.addProperty("isDelete", "1");
        deleted.addProperty("deleteType", "merge");
        deleted.addProperty("mergedInto", id);
        store.update(HAZARDS, "id", Store.str(gone, "id"), deleted);
        return Reply.ok(id);
    }

    /**
     * yhpc/deleteById (isDelete "1", with scyy the reason and deleteType) and yhpc/rollBackById
     * (isDelete removed): the record whose id or yhfwbh is the id sent. Deleted records leave the
     * lists.
     */
    private static Reply mark(Store store, Request request, String isDelete) {
        JsonObject record = existing(store, request.param("id"), request.param("id"));
        if (record == null) {
            return Reply.fail(404, "没有这个房屋: " + request.param("id"));
        }
        JsonObject changes = new JsonObject();
        for (String name : new String[]{"scyy", "deleteType", "rollBackType"}) {
            if (request.param(name) != null) {
                changes.addProperty(name, request.param(name));
            }
        }
        changes.addProperty("isDelete", isDelete);
        JsonObject updated = store.update(HAZARDS, "id", Store.str(record, "id"), changes);
        if (isDelete == null) {
            updated.remove("isDelete");
            store.save(HAZARDS, "id", updated);
        }
        return Reply.ok(Store.str(record, "id"));
    }

    /**
     * yhpc/dealSjk: each house of yhfwbhList (comma-separated) is sent back from the data library
     * to the census: pcStatus "1" (in progress, so it leaves the data library, which lists
     * finished censuses), with operateDesc the reason.
     */
    private static Reply reject(Store store, Request request) {
        String list = request.param("yhfwbhList");
        if (list == null) {
            return Reply.fail(400, "没有要退回的房屋");
        }
        int n = 0;
        for (String yhfwbh : list.split(",")) {
            JsonObject record = existing(store, null, yhfwbh.trim());
            if (record != null) {
                JsonObject changes = new JsonObject();
                changes.addProperty("pcStatus", "1");
                changes.addProperty("operateDesc", request.param("operateDesc"));
                store.update(HAZARDS, "id", Store.str(record, "id"), changes);
                n++;
            }
        }
        return n == 0 ? Reply.fail(404, "没有这个房屋: " + list) : Reply.ok(n);
    }

    /** basemapmaker/getXzqArea: {coor} of the region of xzqdm (its outline in the regions seed). */
    private static Reply areaCoor(Store store, Request request) {
        JsonObject region = Lookups.regionByCode(store, request.param("xzqdm"));
        if (region == null || Store.str(region, "coor") == null) {
            return Reply.fail(404, "没有这个行政区划的范围: " + request.param("xzqdm"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("coor", Store.str(region, "coor"));
        return Reply.ok(o);
    }

    /** The record with that id, else the first with that yhfwbh (or fwbh), else null. */
    private static JsonObject existing(Store store, String id, String yhfwbh) {
        JsonObject record = id == null ? null : store.get(HAZARDS, "id", id);
        if (record == null && yhfwbh != null) {
            record = store.get(HAZARDS, "yhfwbh", yhfwbh);
        }
        return record;
    }

    /** "YH", the record's village code (else town, else county) and the next free number of three digits. */
    private static String newYhfwbh(Store store, JsonObject record) {
        String area = Store.str(record, "village");
        for (String field : new String[]{"town", "xzqdm"}) {
            if (isEmpty(area)) {
                area = Store.str(record, field);
            }
        }
        String prefix = "YH" + (area == null ? "" : area);
        int n = 1;
        while (store.get(HAZARDS, "yhfwbh", prefix + String.format("%03d", n)) != null) {
            n++;
        }
        return prefix + String.format("%03d", n);
    }

    private static JsonElement parse(String json) {
        try {
            return json == null ? null : new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean same(JsonObject record, String field, String value) {
        return value == null || value.equals(Store.str(record, field));
    }

    /** The hazard records in the user's area that pass the call's filters (see the class comment). */
    static List<JsonObject> find(Store store, Request request, JsonObject user) {
        String keyword = request.param("keyword");
        boolean problemsOnly = "1".equals(request.param("isWtqdApp"));
        String userArea = Lookups.regionCode(store, user);
        return store.find(HAZARDS, record -> {
            if ("1".equals(Store.str(record, "isDelete"))) {
                return false;
            }
            if (userArea != null && !inArea(record, userArea)) {
                return false;
            }
            for (Map.Entry<String, List<String>> p : request.params().entrySet()) {
                String name = p.getKey();
                String value = request.param(name);
                if (value == null || NOT_FILTERS.contains(name)) {
                    continue;
                }
                String field = Store.str(record, name);
                boolean state = name.endsWith("Status") || name.startsWith("wtqd");
                if (state ? !value.equals(field) : field != null && !value.equals(field)) {
                    return false;
                }
            }
            if (problemsOnly && isEmpty(Store.str(record, "wtqd"))) {
                return false;
            }
            return keyword == null || contains(record, "yhfwbh", keyword) || contains(record, "cqr", keyword)
                    || contains(record, "address", keyword);
        });
    }

    private static Reply page(Request request, List<JsonObject> found) {
        int pageNum = request.intParam("currentPage", request.intParam("pageNum", 1));
        return Reply.page(found, pageNum, request.intParam("pageSize", 10));
    }

    /**
     * The main menu's to-do counts, of the houses the lists show (the user's area and the region
     * codes sent), each what the list its tile opens holds as not done: pcrw the census list's
     * tabs 0 and 1 (pcStatus), yhjd the investigation list's tabs 0 and 1 (xzpcStatus), yhzz the
     * repairs to do or under way (yhjdStatus 7 or 3), wtqd the doubtful data not yet checked
     * (wtqd set, wtqdjjzt not 3).
     */
    private static Reply toDo(List<JsonObject> rows) {
        JsonObject counts = new JsonObject();
        counts.addProperty("pcrw", count(rows, "pcStatus", "0", "1"));
        counts.addProperty("yhjd", count(rows, "xzpcStatus", "0", "1"));
        counts.addProperty("yhzz", count(rows, "yhjdStatus", "7", "3"));
        int wtqd = 0;
        for (JsonObject o : rows) {
            wtqd += !isEmpty(Store.str(o, "wtqd")) && !"3".equals(Store.str(o, "wtqdjjzt")) ? 1 : 0;
        }
        counts.addProperty("wtqd", wtqd);
        return Reply.ok(counts);
    }

    /**
     * Progress of the area the call names (its region codes; level names the field to group by),
     * in the sections of the app's DangerStatisticAnalysisDataBean, each counted from the records:
     * the census (cpcqk, cgk: pcStatus), the investigation (xzpcqk, pcjd, pck, curCount:
     * xzpcStatus), the review (zlfc: xsfcStatus), the hazard files (yhfwjd, yhk: yhjdStatus), the
     * repairs (zzk: yhjdStatus 7 to do, 3 doing, 5 done), the hazard kinds (yhfwjd's hfhg, xfaq,
     * jyaq, dzzh: yhjdStatus of the houses of that yhlbCode), 经营性 and 非经营性 (ydc, gzcg.sjk,
     * classifyData: fwyt), the evaluation (kpqk: kpStatus), the doubtful data (wtsjhsqk: wtqd,
     * done when wtqdjjzt is 3), zfws the number of houses, and groupStatisticData one row per
     * region below the area that has houses. ztjd holds stage flags (0 not begun, 1 under way, 2
     * done). What no record field tells (spot checks jjxzjccc/fjjxzjccc, pczfwzt, cqrzc, kpqk's
     * kpwtg, ztjd's sjcc/cgbqz/cqrqz) is left out; the app reads a missing number as 0.
     */
    private static Reply progress(Store store, Request request, JsonObject user) {
        List<JsonObject> inArea = find(store, request, user);
        String area = null;
        for (String field : REGION_FIELDS) {
            if (request.param(field) != null) {
                area = request.param(field);
            }
        }
        JsonObject region = Lookups.regionByCode(store, area);
        int n = inArea.size();
        JsonObject content = new JsonObject();
        content.addProperty("zfws", n);
        JsonObject cur = counts(inArea);
        cur.addProperty("regionName", region == null ? "" : Store.str(region, "label"));
        content.add("curCount", cur);
        content.add("pcjd", tally(inArea, "xzpcStatus", "count", null, "wpc", "0", "pcz", "1", "ypc", "2"));
        content.add("xzpcqk", tally(inArea, "xzpcStatus", "count", null, "wpc", "0", "pcz", "1", "ypc", "2"));
        content.add("cpcqk", tally(inArea, "pcStatus", "count", null, "wpc", "0", "pcz", "1", "ypc", "2"));
        JsonObject zlfc = tally(inArea, "xsfcStatus", "wwc", "1", "ywc", "2");
        zlfc.addProperty("total", zlfc.get("wwc").getAsInt() + zlfc.get("ywc").getAsInt());
        content.add("zlfc", zlfc);
        JsonObject yhfwjd = tally(inArea, "yhjdStatus", "total", null, "ywc", "2");
        yhfwjd.addProperty("wwc", n - yhfwjd.get("ywc").getAsInt());
        yhfwjd.add("jgaq", tally(inArea, "yhjdStatus", "wjd", "0", "jdz", "1", "yjd", "2"));
        String[] kinds = {"hfhg", "1", "xfaq", "3", "jyaq", "4", "dzzh", "5"};
        for (int i = 0; i < kinds.length; i += 2) {
            yhfwjd.add(kinds[i], tally(only(inArea, "yhlbCode", kinds[i + 1]), "yhjdStatus", "wjd", "0", "jdz", "1", "yjd", "2"));
        }
        content.add("yhfwjd", yhfwjd);
        JsonObject visits = new JsonObject();
        content.add("jjxzjccc", visits);
        content.add("fjjxzjccc", visits);
        JsonObject sjchqk = new JsonObject();
        sjchqk.add("jjxzjccc", visits);
        sjchqk.add("fjjxzjccc", visits);
        sjchqk.add("fwzljc", zlfc);
        sjchqk.add("yhfwjd", yhfwjd);
        content.add("sjchqk", sjchqk);
        JsonObject xjfcqk = new JsonObject();
        xjfcqk.add("jjxzjccc", visits);
        xjfcqk.add("fjjxzjccc", visits);
        xjfcqk.add("zlfc", zlfc);
        xjfcqk.add("yhfwjd", yhfwjd);
        content.add("xjfcqk", xjfcqk);
        int wtqd = 0;
        int checked = 0;
        for (JsonObject o : inArea) {
            if (!isEmpty(Store.str(o, "wtqd"))) {
                wtqd++;
                checked += "3".equals(Store.str(o, "wtqdjjzt")) ? 1 : 0;
            }
        }
        JsonObject wtsjhsqk = new JsonObject();
        wtsjhsqk.addProperty("yhs", checked);
        wtsjhsqk.addProperty("dhs", wtqd - checked);
        content.add("wtsjhsqk", wtsjhsqk);
        List<JsonObject> business = only(inArea, "fwyt", "2", "3");
        List<JsonObject> home = only(inArea, "fwyt", "1", "4");
        JsonObject ydc = tally(inArea, "xzpcStatus", "ypc", "2");
        ydc.addProperty("jyx", count(business, "xzpcStatus", "2"));
        ydc.addProperty("fjyx", count(home, "xzpcStatus", "2"));
        content.add("ydc", ydc);
        content.add("pczfwzt", new JsonObject());
        JsonObject kpqk = tally(inArea, "kpStatus", "kptg", "1", "wkp", "0");
        kpqk.addProperty("total", count(inArea, "kpStatus", "0", "1", "3"));
        content.add("kpqk", kpqk);
        content.add("cqrzc", new JsonObject());
        JsonObject ztjd = new JsonObject();
        ztjd.addProperty("xzpc", stage(inArea, "xzpcStatus", "2", "1"));
        ztjd.addProperty("xjfc", stage(inArea, "xsfcStatus", "2"));
        ztjd.addProperty("sjkp", stage(inArea, "kpStatus", "1", "3"));
        content.add("ztjd", ztjd);
        JsonObject gzcg = new JsonObject();
        JsonObject sjk = new JsonObject();
        sjk.addProperty("total", n);
        sjk.addProperty("jyx", business.size());
        sjk.addProperty("fjyx", home.size());
        gzcg.add("sjk", sjk);
        gzcg.add("cgk", tally(inArea, "pcStatus", "total", null, "wpc", "0", "pcz", "1", "ypc", "2"));
        gzcg.add("pck", tally(inArea, "xzpcStatus", "total", null, "wpc", "0", "pcz", "1", "ypc", "2"));
        gzcg.add("yhk", tally(inArea, "yhjdStatus", "total", null, "wjd", "0", "jdz", "1", "yjd", "2"));
        gzcg.add("zzk", tally(inArea, "yhjdStatus", "total", null, "wzz", "7", "zzz", "3", "yzz", "5"));
        content.add("gzcg", gzcg);
        JsonObject classify = new JsonObject();
        classify.addProperty("wyzjy", home.size());
        content.add("classifyData", classify);
        String groupField = groupField(request.param("level"));
        JsonArray groups = new JsonArray();
        if (region != null && groupField != null) {
            for (JsonObject child : Lookups.children(store, Store.str(region, "id"))) {
                String code = Store.str(child, "value");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : inArea) {
                    if (code != null && code.equals(Store.str(o, groupField))) {
                        rows.add(o);
                    }
                }
                if (!rows.isEmpty()) {
                    JsonObject g = counts(rows);
                    g.addProperty("town", code);
                    g.addProperty("regionName", Store.str(child, "label"));
                    g.addProperty("donepercent", 100f * count(rows, "xzpcStatus", "2") / rows.size());
                    groups.add(g);
                }
            }
        }
        content.add("groupStatisticData", groups);
        return Reply.ok(content);
    }

    /**
     * An object of counts: for each (name, value) pair, how many rows have that value in the
     * field; a null value counts every row, and a field or value that no record has counts 0.
     */
    private static JsonObject tally(List<JsonObject> rows, String field, String... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String value = namesAndValues[i + 1];
            o.addProperty(namesAndValues[i], value == null ? rows.size() : count(rows, field, value));
        }
        return o;
    }

    /** The field one level below the given level: xzqdm (a county) groups by town, and so on. */
    private static String groupField(String level) {
        for (int i = 0; i < REGION_FIELDS.length - 1; i++) {
            if (REGION_FIELDS[i].equals(level)) {
                return REGION_FIELDS[i + 1];
            }
        }
        return null;
    }

    private static JsonObject counts(List<JsonObject> rows) {
        JsonObject c = new JsonObject();
        c.addProperty("fwzs", rows.size());
        c.addProperty("wpc", count(rows, "xzpcStatus", "0"));
        c.addProperty("pcz", count(rows, "xzpcStatus", "1"));
        c.addProperty("ypc", count(rows, "xzpcStatus", "2"));
        return c;
    }

    private static int count(List<JsonObject> rows, String field, String... values) {
        return only(rows, field, values).size();
    }

    /** The rows whose field has one of the values. */
    private static List<JsonObject> only(List<JsonObject> rows, String field, String... values) {
        List<String> wanted = Arrays.asList(values);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows) {
            if (wanted.contains(Store.str(o, field))) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * A stage flag over the rows that have the field: 0 when none is done or under way, 2 when
     * all are done, else 1.
     */
    private static int stage(List<JsonObject> rows, String field, String done, String... underWay) {
        int all = 0;
        for (JsonObject o : rows) {
            all += Store.str(o, field) == null ? 0 : 1;
        }
        int finished = count(rows, field, done);
        int begun = finished + count(rows, field, underWay);
        return begun == 0 ? 0 : finished == all ? 2 : 1;
    }

    /** True when one of the record's region codes is the area's. */
    private static boolean inArea(JsonObject record, String area) {
        for (String field : REGION_FIELDS) {
            if (area.equals(Store.str(record, field))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject record, String field, String part) {
        String v = Store.str(record, field);
        return v != null && v.contains(part);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
