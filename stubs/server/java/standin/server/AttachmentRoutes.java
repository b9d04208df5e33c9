// Stand-in for the app's back-end services, which can't be had here (stubs/server): AttachmentRoutes, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Uploaded files (photos) of any survey record, in the collection "attachments". Part of the
 * stand-in for the app's back-end (see StandInServer).
 * <ul>
 * <li>POST bpm-rest/me/bsc/att/webUploader.do (multipart: file, tableName, pkName, recordId) →
 * content: the new file's detailId.</li>
 * <li>GET bpm-rest/bsc/att/listAttLinkAndDetailNoPage.do?tableName&pkName&recordId&keyword → a
 * bare JSON array of {detailId, attName, attType, createTime, attPath, tableName, pkName,
 * recordId}: the record's files (keyword matches a part of the name).</li>
 * <li>GET bpm-rest/bsc/att/admin/remove.do?fileIds=a,b → removes them; content: how many.</li>
 * <li>GET common/listPhotos?photoId → a bare JSON array of {fileId, fileName, filePath,
 * thumbFilePath, groupId}: the files stored under that record key.</li>
 * </ul>
 * A stored file: {detailId, attName, attType, field (the form part it came in), recordId,
 * tableName, pkName, createTime, size, data (base64)}. Other routes store a record's photos here
 * with {@link #store} and read them back with {@link #of}.
 */
final class AttachmentRoutes {

    static final String COLLECTION = "attachments";

    private AttachmentRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store();

        server.onUser("bpm-rest/me/bsc/att/webUploader.do", (r, user) -> {
            List<Request.FilePart> files = r.files("file");
            if (files.isEmpty()) {
                return Reply.fail(400, "没有上传文件");
            }
            JsonObject att = store(store, r.param("recordId"), files.get(0));
            att.addProperty("tableName", r.param("tableName"));
            att.addProperty("pkName", r.param("pkName"));
            store.update(COLLECTION, "detailId", Store.str(att, "detailId"), att);
            return Reply.ok(Store.str(att, "detailId"));
        });

        server.onUser("bpm-rest/bsc/att/listAttLinkAndDetailNoPage.do", (r, user) -> {
            String keyword = r.param("keyword");
            JsonArray rows = new JsonArray();
            for (JsonObject att : of(store, r.param("recordId"))) {
                String name = Store.str(att, "attName");
                if (keyword != null && (name == null || !name.contains(keyword))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String field : new String[]{"detailId", "attName", "attType", "tableName", "pkName", "recordId"}) {
                    row.addProperty(field, Store.str(att, field));
                }
                row.addProperty("createTime", TaskRoutes.number(att, "createTime"));
                row.addProperty("attPath", path(att));
                rows.add(row);
            }
            return Reply.raw(200, rows);
        });

        server.onUser("bpm-rest/bsc/att/admin/remove.do", (r, user) -> {
            String ids = r.param("fileIds");
            return Reply.ok(ids == null ? 0 : remove(store, ids));
        });

        server.onUser("common/listPhotos", (r, user) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject att : of(store, r.param("photoId"))) {
                rows.add(fileBean(att));
            }
            return Reply.raw(200, rows);
        });
    }

    /** Stores a file sent for the record; returns what was stored. */
    static JsonObject store(Store store, String recordId, Request.FilePart file) {
        JsonObject att = new JsonObject();
        att.addProperty("recordId", recordId);
        att.addProperty("field", file.field);
        att.addProperty("attName", file.fileName);
        String name = file.fileName == null ? "" : file.fileName;
        att.addProperty("attType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        att.addProperty("createTime", System.currentTimeMillis());
        att.addProperty("size", file.bytes.length);
        att.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        return store.insert(COLLECTION, "detailId", att);
    }

    /** The files stored under the record key, oldest first. */
    static List<JsonObject> of(Store store, String recordId) {
        if (recordId == null) {
            return new ArrayList<>();
        }
        return store.find(COLLECTION, a -> recordId.equals(Store.str(a, "recordId")));
    }

    /** Removes the files of the comma-separated ids; returns how many went. */
    static int remove(Store store, String ids) {
        int removed = 0;
        for (String id : Arrays.asList(ids.split(","))) {
            removed += store.delete(COLLECTION, "detailId", id.trim());
        }
        return removed;
    }

    /** The file as the survey beans read it (FileListBean): {fileId, fileName, extension, filePath, thumbFilePath}. */
    static JsonObject fileBean(JsonObject att) {
        JsonObject bean = new JsonObject();
        bean.addProperty("fileId", Store.str(att, "detailId"));
        bean.addProperty("fileName", Store.str(att, "attName"));
        bean.addProperty("extension", Store.str(att, "attType"));
        bean.addProperty("filePath", path(att));
        bean.addProperty("thumbFilePath", path(att));
        bean.addProperty("groupId", Store.str(att, "recordId"));
        return bean;
    }

    private static String path(JsonObject att) {
        return "att/" + Store.str(att, "detailId") + "/" + Store.str(att, "attName");
    }
}
