// Stand-in for the app's back-end services, which can't be had here (stubs/server): Reply, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * An answer of the stand-in server. Most are the back-end's envelope
 * {"success": bool, "message": text, "code": number, "content": any}; a few (the version file)
 * are plain JSON. Part of the stand-in for the app's back-end (see StandInServer).
 */
public final class Reply {

    /** Code of a session that is missing, ended or expired: the app then goes back to login. */
    public static final int CODE_SESSION_ENDED = 2007;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String body;
    /** A file's bytes, sent instead of the body; null for a JSON answer. */
    final byte[] bytes;

    private Reply(int status, String body) {
        this(status, body, null);
    }

    private Reply(int status, String body, byte[] bytes) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
    }

    /** A file download: the bytes as application/octet-stream. */
    public static Reply file(byte[] bytes) {
        return new Reply(200, "", bytes);
    }

    public static Reply ok(Object content) {
        return envelope(true, 200, "操作成功", content);
    }

    public static Reply ok(String message, Object content) {
        return envelope(true, 200, message, content);
    }

    public static Reply fail(int code, String message) {
        return envelope(false, code, message, "");
    }

    public static Reply envelope(boolean success, int code, String message, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.addProperty("code", code);
        o.add("content", toJson(content));
        return new Reply(200, GSON.toJson(o));
    }

    /**
     * One page of a list: content {list, records, total, pageNum, pageSize, pages, current, size}
     * (list and records hold the same rows). pageNum starts at 1.
     */
    public static Reply page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        int total = all.size();
        int size = pageSize <= 0 ? Math.max(total, 1) : pageSize;
        int num = Math.max(pageNum, 1);
        int from = (int) Math.min((long) (num - 1) * size, total);
        int to = (int) Math.min((long) from + size, total);
        JsonArray rows = new JsonArray();
        for (JsonElement e : all.subList(from, to)) {
            rows.add(e);
        }
        JsonObject content = new JsonObject();
        content.add("list", rows);
        content.add("records", rows);
        content.addProperty("total", total);
        content.addProperty("pageNum", num);
        content.addProperty("pageSize", size);
        content.addProperty("current", num);
        content.addProperty("size", size);
        content.addProperty("pages", (total + size - 1) / size);
        return ok(content);
    }

    /** The same answer with another HTTP status. */
    static Reply status(int status, Reply reply) {
        return new Reply(status, reply.body);
    }

    /** A plain JSON answer without the envelope. */
    public static Reply raw(int status, JsonElement json) {
        return new Reply(status, GSON.toJson(json));
    }

    static JsonElement toJson(Object content) {
        if (content == null) {
            return JsonNull.INSTANCE;
        }
        if (content instanceof JsonElement) {
            return (JsonElement) content;
        }
        return GSON.toJsonTree(content);
    }
}
