// Stand-in for the app's back-end services, which can't be had here (stubs/server): DangerLibraryRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The hazard libraries after the investigation: the county review (复查, dealYhpcXsfc) and the
 * city spot check (抽核, dealYhpcSjch), the province's evaluation (考评, sjkp/checkSjkp) and the
 * report of its problems' remediation (sjkp/rectifyReport), the answers to doubtful data
 * (存疑数据, dealYhpcWtqd, process/...), the hazard appraisal (隐患鉴定, tempSaveYhjd/saveYhjd) and
 * the remediation (隐患整治, tempSaveYhzz/saveYhzz). The houses are DangerRoutes' "hazards"
 * records; each action stores what the app sent in a collection of its own (hazardReviews,
 * hazardEvaluations, hazardReports, hazardAnswers, hazardProcess, hazardAppraisals,
 * hazardRemediations: every form field sent, and the names of the files sent) and moves the
 * house's state fields, so the lists and the to-do counts follow:
 * <ul>
 * <li>review: xsfcStatus (data review 1 to do, 2 done; on-site review 3 to do, 4 under way after
 * the expert's part, 5 done), spot check the same in sjchStatus; xsfcjg/sjchjg the result
 * (operateStatus);</li>
 * <li>evaluation: kpStatus as the evaluation list's tabs (0 sent back, 1 passed, 3 remediation
 * checked) and the ledger's (0 to remedy, 2 to review and report, 3 reported): a pass (dckpjl 1)
 * gives 1, else 0; a report moves 0 to 2 and 2 to 3;</li>
 * <li>doubtful data: wtqdjjzt (1 to do, 2 answered, 3 checked) to 2, and wtqdzt (whose step it
 * is: 0 the village's answer, 3 the town's check, up to 6 the province's) to 3;</li>
 * <li>appraisal: yhjdStatus 0 to 1 on a temporary save, to 2 on submit;</li>
 * <li>remediation: yhjdStatus as the remediation list's tabs (3 the list to remedy, 4 under way,
 * 5 done): a temporary save keeps it on the list, where the form stays editable; a submit gives
 * 5.</li>
 * </ul>
 * Part of the stand-in for the app's back-end (see StandInServer).
 */
final class DangerLibraryRoutes {

    static final String REVIEWS = "hazardReviews";
    static final String EVALUATIONS = "hazardEvaluations";
    static final String REPORTS = "hazardReports";
    static final String ANSWERS = "hazardAnswers";
    static final String PROCESS = "hazardProcess";
    static final String APPRAISALS = "hazardAppraisals";
    static final String REMEDIATIONS = "hazardRemediations";

    private DangerLibraryRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();
        server.onUser("yhpc/dealYhpcXsfc", (request, user) -> review(store, request, user, "xsfc"));
        server.onUser("yhpc/dealYhpcSjch", (request, user) -> review(store, request, user, "sjch"));
        server.onUser("yhpc/process/listByCondition", (request, user) -> Reply.ok(DangerRoutes.details(store, request, PROCESS)));
        server.onUser("yhpc/sjkp/getSjkpById", (request, user) -> evaluation(store, request.param("id")));
        server.onUser("yhpc/sjkp/getHistoryByYhfwbh", (request, user) -> {
            JsonObject house = store.get(DangerRoutes.HAZARDS, "yhfwbh", request.param("yhfwbh"));
            return evaluation(store, Store.str(house, "id"));
        });
        server.onUser("yhpc/sjkp/checkSjkp", (request, user) -> evaluate(store, request, user));
        server.onUser("yhpc/sjkp/rectifyReport", (request, user) -> report(store, request, user));
        server.onUser("yhpc/dealYhpcWtqd", (request, user) -> answer(store, request, user));
        server.onUser("yhpc/process/saveOrUpdate", (request, user) -> process(store, request, user));
        server.onUser("yhpc/process/updateZzcs", (request, user) -> process(store, request, user));
        server.onUser("yhpc/getWtqdRecordHis", (request, user) -> answers(store, request.param("id", "yhpcId")));
        server.onUser("yhpc/getLastRebackRecord", (request, user) -> lastAnswer(store, request.param("id", "yhpcId")));
        server.onUser("yhpc/getYhjdById", (request, user) -> appraisal(store, request.param("id", "yhpcId")));
        server.onUser("yhpc/tempSaveYhjd", (request, user) -> appraise(store, request, user, false));
        server.onUser("yhpc/saveYhjd", (request, user) -> appraise(store, request, user, true));
        server.onUser("yhpc/getYhzzById", (request, user) -> remediation(store, request.param("id", "yhpcId"), request.param("yhlbCode")));
        server.onUser("yhpc/tempSaveYhzz", (request, user) -> remedy(store, request, user, false));
        server.onUser("yhpc/saveYhzz", (request, user) -> remedy(store, request, user, true));
    }

    // ---- 复查 / 抽核 --------------------------------------------------------------------------

    /** A review (xsfc) or spot check (sjch) of the house yhpcId: stored, and its state moved. */
    private static Reply review(Store store, Request request, JsonObject user, String kind) {
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", request.param("yhpcId"));
        if (house == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject record = sent(request, user);
        record.addProperty("kind", kind);
        store.insert(REVIEWS, "id", record);
        String statusField = kind + "Status";
        String status = Store.str(house, statusField);
        JsonObject changes = new JsonObject();
        // the expert's part of an on-site review (operateType 2) leaves it under way
        if ("3".equals(status) || "4".equals(status)) {
            changes.addProperty(statusField, "2".equals(request.param("operateType")) ? "4" : "5");
        } else {
            changes.addProperty(statusField, "2");
        }
        changes.addProperty(kind + "jg", request.param("operateStatus"));
        store.update(DangerRoutes.HAZARDS, "id", Store.str(house, "id"), changes);
        return Reply.ok(System.currentTimeMillis());
    }

    // ---- 考评 ---------------------------------------------------------------------------------

    /**
     * The evaluation of the house id as SjkpDetailBean: sjkpData (the house's fields and the
     * latest evaluation and report over them), kpyQzFile, dckpzpFile, zgfjsmFile and
     * historySjkpDatas (every evaluation as {sjkpData, its files}, the latest first).
     */
    private static Reply evaluation(Store store, String id) {
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", id);
        if (house == null) {
            return Reply.fail(404, "没有这条考评记录");
        }
        List<JsonObject> done = store.find(EVALUATIONS, o -> id.equals(Store.str(o, "yhpcId")));
        JsonObject data = house.deepCopy();
        JsonArray history = new JsonArray();
        for (int i = done.size() - 1; i >= 0; i--) {
            JsonObject past = new JsonObject();
            past.add("sjkpData", done.get(i));
            past.add("kpyQzFile", files(done.subList(i, i + 1), "kpyQzFile"));
            past.add("dckpzpFile", files(done.subList(i, i + 1), "dckpzpFile"));
            history.add(past);
        }
        if (!done.isEmpty()) {
            copy(done.get(done.size() - 1), data, "dckpjl", "dckpyj", "kpy", "kpyId", "kpsj");
        }
        List<JsonObject> reports = store.find(REPORTS, o -> id.equals(Store.str(o, "yhpcId")));
        if (!reports.isEmpty()) {
            copy(reports.get(reports.size() - 1), data, "zgshyj", "zgjl", "zgthxgyj");
        }
        JsonObject content = new JsonObject();
        content.add("sjkpData", data);
        content.add("kpyQzFile", files(done, "kpyQzFile"));
        content.add("dckpzpFile", files(done, "dckpzpFile"));
        content.add("zgfjsmFile", files(reports, "zgfjsmFile"));
        content.add("historySjkpDatas", history);
        return Reply.ok(content);
    }

    private static Reply evaluate(Store store, Request request, JsonObject user) {
        String id = request.param("id");
        if (store.get(DangerRoutes.HAZARDS, "id", id) == null) {
            return Reply.fail(404, "没有这条考评记录");
        }
        JsonObject record = sent(request, user);
        record.remove("id");
        record.addProperty("yhpcId", id);
        record.addProperty("kpy", Store.str(user, "userName"));
        record.addProperty("kpyId", Store.str(user, "userId"));
        record.addProperty("kpsj", now());
        store.insert(EVALUATIONS, "id", record);
        JsonObject changes = new JsonObject();
        changes.addProperty("kpStatus", "1".equals(request.param("dckpjl")) ? "1" : "0");
        changes.addProperty("dckpjl", request.param("dckpjl"));
        changes.addProperty("dckpjlName", "1".equals(request.param("dckpjl")) ? "通过" : "不通过");
        changes.addProperty("zgzt", "0");
        store.update(DangerRoutes.HAZARDS, "id", id, changes);
        return Reply.ok(System.currentTimeMillis());
    }

    /** A report on an evaluated house's remediation: 0 (to remedy) moves to 2, 2 to 3. */
    private static Reply report(Store store, Request request, JsonObject user) {
        String id = request.param("id");
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", id);
        if (house == null) {
            return Reply.fail(404, "没有这条考评记录");
        }
        JsonObject record = sent(request, user);
        record.remove("id");
        record.addProperty("yhpcId", id);
        record.addProperty("time", now());
        store.insert(REPORTS, "id", record);
        JsonObject changes = new JsonObject();
        changes.addProperty("kpStatus", "2".equals(Store.str(house, "kpStatus")) ? "3" : "2");
        changes.addProperty("zgzt", "1");
        changes.addProperty("zgshyj", request.param("zgshyj"));
        store.update(DangerRoutes.HAZARDS, "id", id, changes);
        return Reply.ok(System.currentTimeMillis());
    }

    // ---- 存疑数据 -----------------------------------------------------------------------------

    /** An answer to the doubtful data of the house yhpcId: stored, and its state moved (see above). */
    private static Reply answer(Store store, Request request, JsonObject user) {
        String id = request.param("yhpcId");
        if (store.get(DangerRoutes.HAZARDS, "id", id) == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject record = sent(request, user);
        record.addProperty("time", now());
        store.insert(ANSWERS, "id", record);
        JsonObject changes = new JsonObject();
        changes.addProperty("wtqdjjzt", "2");
        changes.addProperty("wtqdzt", "3");
        store.update(DangerRoutes.HAZARDS, "id", id, changes);
        return Reply.ok(System.currentTimeMillis());
    }

    /**
     * What the problem form saves (the house's fields, or its remediation measures) while its
     * answer is open: kept beside the house (one record per house, yhpcId) and shown over it by
     * process/listByCondition.
     */
    private static Reply process(Store store, Request request, JsonObject user) {
        String id = request.param("id", "yhpcId");
        if (store.get(DangerRoutes.HAZARDS, "id", id) == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject record = store.get(PROCESS, "yhpcId", id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("yhpcId", id);
        }
        JsonObject fields = sent(request, user);
        fields.remove("id");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            record.add(e.getKey(), e.getValue());
        }
        store.save(PROCESS, "yhpcId", record);
        return Reply.ok(id);
    }

    /**
     * The answers to the house's doubtful data by round, as {"1": [DangerProblemInfo...]}; {}
     * when none was sent.
     */
    private static Reply answers(Store store, String id) {
        JsonObject content = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject o : store.find(ANSWERS, o -> id != null && id.equals(Store.str(o, "yhpcId")))) {
            list.add(o);
        }
        if (list.size() > 0) {
            content.add("1", list);
        }
        return Reply.ok(content);
    }

    /**
     * The latest step of the house's doubtful data as DangerProblemInfo: the last answer, or
     * before any, the doubt itself (operateType 1, the house's wtqdDesc and wtqd).
     */
    private static Reply lastAnswer(Store store, String id) {
        List<JsonObject> found = store.find(ANSWERS, o -> id != null && id.equals(Store.str(o, "yhpcId")));
        if (!found.isEmpty()) {
            return Reply.ok(found.get(found.size() - 1));
        }
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", id);
        JsonObject doubt = new JsonObject();
        if (house != null) {
            doubt.addProperty("operateType", "1");
            doubt.addProperty("operateStatus", "0");
            doubt.addProperty("operateDesc", Store.str(house, "wtqdDesc"));
            doubt.addProperty("wtqd", Store.str(house, "wtqd"));
        }
        return Reply.ok(doubt);
    }

    // ---- 隐患鉴定 / 隐患整治 -------------------------------------------------------------------

    /** The house's appraisal as HiddenDangerInfo: yhjdData (the house and what was saved) and yhjdDataList. */
    private static Reply appraisal(Store store, String id) {
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", id);
        if (house == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject data = over(house, store.get(APPRAISALS, "yhpcId", id));
        data.addProperty("id", id);
        JsonArray list = new JsonArray();
        list.add(data);
        JsonObject content = new JsonObject();
        content.add("yhjdData", data);
        content.add("yhjdDataList", list);
        return Reply.ok(content);
    }

    private static Reply appraise(Store store, Request request, JsonObject user, boolean submit) {
        return keep(store, request, user, APPRAISALS, submit ? "2" : "1");
    }

    /**
     * The house's remediation of the hazard kind yhlbCode as NewRepairDetailBean: the house and
     * what was saved over it, and yhjdDataList with the one kind's entry (its id, the kind, the
     * saved acceptance fields and files).
     */
    private static Reply remediation(Store store, String id, String yhlbCode) {
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", id);
        if (house == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject saved = store.get(REMEDIATIONS, "yhpcId", id);
        JsonObject data = over(house, saved);
        data.addProperty("id", id);
        JsonObject kind = new JsonObject();
        kind.addProperty("id", "yhzz-" + id);
        kind.addProperty("yhlb", yhlbCode);
        kind.addProperty("yhzzStatus", Store.str(house, "yhjdStatus"));
        kind.addProperty("isMissJdInfo", "0");
        if (saved != null) {
            copy(saved, kind, "yssj", "ysyj", "ysbz", "ysy", "ysyDh", "ysyOrg", "ysDateStr", "zzysd", "qtfjcl", "yszp",
                    "zzysdFile", "qtfjclFile", "yszpFile");
        }
        JsonArray kinds = new JsonArray();
        kinds.add(kind);
        data.add("yhjdDataList", kinds);
        return Reply.ok(data);
    }

    private static Reply remedy(Store store, Request request, JsonObject user, boolean submit) {
        JsonObject house = store.get(DangerRoutes.HAZARDS, "id", request.param("yhpcId", "id"));
        return keep(store, request, user, REMEDIATIONS, submit ? "5" : Store.str(house, "yhjdStatus"));
    }

    /**
     * Keeps what was sent for the house yhpcId (or id) in the collection, one record per house,
     * and sets its yhjdStatus (a house that is not there is answered 404).
     */
    private static Reply keep(Store store, Request request, JsonObject user, String collection, String yhjdStatus) {
        String id = request.param("yhpcId", "id");
        if (store.get(DangerRoutes.HAZARDS, "id", id) == null) {
            return Reply.fail(404, "没有这栋房屋");
        }
        JsonObject record = store.get(collection, "yhpcId", id);
        if (record == null) {
            record = new JsonObject();
        }
        JsonObject fields = sent(request, user);
        fields.remove("id");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            record.add(e.getKey(), e.getValue());
        }
        record.addProperty("yhpcId", id);
        record.addProperty("yhjdStatus", yhjdStatus);
        store.save(collection, "yhpcId", record);
        JsonObject changes = new JsonObject();
        changes.addProperty("yhjdStatus", yhjdStatus);
        store.update(DangerRoutes.HAZARDS, "id", id, changes);
        return Reply.ok(System.currentTimeMillis());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Every field the call sent (first value), each file field as a list of {fileName, size}, and who sent it. */
    private static JsonObject sent(Request request, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String name : request.params().keySet()) {
            if (!"token".equals(name) && !"access_token".equals(name)) {
                o.addProperty(name, request.param(name));
            }
        }
        for (Request.FilePart part : request.files()) {
            JsonArray list = o.has(part.field) && o.get(part.field).isJsonArray() ? o.getAsJsonArray(part.field) : new JsonArray();
            JsonObject file = new JsonObject();
            file.addProperty("fileId", Store.newId());
            file.addProperty("fileName", part.fileName);
            file.addProperty("size", part.bytes.length);
            list.add(file);
            o.add(part.field, list);
        }
        o.addProperty("userId", Store.str(user, "userId"));
        return o;
    }

    /** The house's fields with the saved record's over them. */
    private static JsonObject over(JsonObject house, JsonObject saved) {
        JsonObject data = house.deepCopy();
        if (saved != null) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        return data;
    }

    /** The latest review (xsfc) or spot check (sjch) of the house, or null. */
    static JsonObject lastReview(Store store, String houseId, String kind) {
        List<JsonObject> found = store.find(REVIEWS,
                o -> houseId.equals(Store.str(o, "yhpcId")) && kind.equals(Store.str(o, "kind")));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The files stored under the field of the records, in one list. */
    private static JsonArray files(List<JsonObject> records, String field) {
        JsonArray all = new JsonArray();
        for (JsonObject o : records) {
            if (o.has(field) && o.get(field).isJsonArray()) {
                all.addAll(o.getAsJsonArray(field));
            }
        }
        return all;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
