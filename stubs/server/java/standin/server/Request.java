// Stand-in for the app's back-end services, which can't be had here (stubs/server): Request, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One call to the stand-in server: the method, the path, and every parameter the app may send
 * (query string, url-encoded form, multipart form with files, or a JSON body), merged into one
 * lookup. Part of the stand-in for the app's back-end (see StandInServer).
 */
public final class Request {

    /** A file sent in a multipart form. */
    public static final class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Decoded path without the leading slash, e.g. "risk-census/task/myTaskList". */
    public final String path;
    /** For routes matched by prefix: what follows the prefix (e.g. the user id). Else "". */
    String rest = "";
    /** The host the app called, used to build addresses that point back to this server. */
    public final String host;

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<FilePart>> files = new LinkedHashMap<>();
    private final byte[] body;
    private JsonElement json;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        String p = decode(rawPath == null ? "" : rawPath);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        path = p;
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        String hostHeader = headers.get("host");
        host = hostHeader != null ? hostHeader : "127.0.0.1";
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        parseBody();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The first non-empty value among the given parameter names, or null. */
    public String param(String... names) {
        for (String name : names) {
            List<String> values = params.get(name);
            if (values != null) {
                for (String v : values) {
                    if (v != null && !v.isEmpty()) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, List<String>> params() {
        return Collections.unmodifiableMap(params);
    }

    public List<FilePart> files() {
        List<FilePart> all = new ArrayList<>();
        for (List<FilePart> list : files.values()) {
            all.addAll(list);
        }
        return all;
    }

    public List<FilePart> files(String field) {
        List<FilePart> list = files.get(field);
        return list == null ? Collections.<FilePart>emptyList() : list;
    }

    /** The body when it was JSON (object, array or string), else null. */
    public JsonElement json() {
        return json;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** What follows the prefix of a prefix route, e.g. the id in ".../getOmUser/{id}". */
    public String rest() {
        return rest;
    }

    /**
     * The session token the app sent: "Authorization: Bearer T" (or the bare token), a "token" or
     * "access_token" header or parameter, or a "token" cookie. Null when none was sent.
     */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && !auth.trim().isEmpty()) {
            String a = auth.trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return a.substring(7).trim();
            }
            if (!a.regionMatches(true, 0, "Basic ", 0, 6)) {
                return a;
            }
        }
        String t = header("access_token");
        if (t == null) {
            t = header("token");
        }
        if (t == null) {
            t = param("access_token", "token");
        }
        if (t == null) {
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token")) {
                        t = kv[1];
                    }
                }
            }
        }
        return t;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decodeForm(name), decodeForm(value));
        }
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = header("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = bodyText().trim();
            if (text.startsWith("{") || text.startsWith("[") || text.startsWith("\"")) {
                try {
                    json = new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            if (json != null && json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive()) {
                        add(e.getKey(), v.getAsString());
                    } else if (!v.isJsonNull()) {
                        add(e.getKey(), v.toString());
                    }
                }
            } else if (json == null && text.contains("=") && !text.contains(" ")) {
                parseUrlEncoded(text);
            }
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps every byte to one char, so the text can be cut and turned back into
        // the same bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            String section = all.substring(start, next);
            if (section.startsWith("\r\n")) {
                section = section.substring(2);
            }
            if (section.endsWith("\r\n")) {
                section = section.substring(0, section.length() - 2);
            }
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String head = section.substring(0, headerEnd);
                byte[] content = section.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = null;
                String fileName = null;
                String partType = null;
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (fileName != null) {
                        String decodedName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        files.computeIfAbsent(name, k -> new ArrayList<>())
                                .add(new FilePart(name, decodedName, partType, content));
                    } else {
                        add(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                                new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attribute(String line, String key) {
        String search = key + "=\"";
        int i = 0;
        while ((i = line.indexOf(search, i)) >= 0) {
            char before = i == 0 ? ' ' : line.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int end = line.indexOf('"', i + search.length());
                return end < 0 ? null : line.substring(i + search.length(), end);
            }
            i += search.length();
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
