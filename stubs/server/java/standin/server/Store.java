// Stand-in for the app's back-end services, which can't be had here (stubs/server): Store, part of the server that stores what the app sends and answers from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * What the stand-in server knows: named collections of JSON records (users, orgs, roles,
 * regions, tasks, dictTypes, dictItems, and whatever the app saves), first filled from the seed
 * file, then changed by the app's calls, plus the open sessions. Kept in memory for the life of
 * the server. Part of the stand-in for the app's back-end (see StandInServer).
 */
public final class Store {

    /** An open login: the token the app sends back and whose it is. */
    public static final class Session {
        public final String token;
        public final String userId;
        public final long createdAt;
        volatile long expiresAt;

        Session(String token, String userId, long createdAt, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.createdAt = createdAt;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    /**
     * Reads the seed: each top-level array becomes a collection, each top-level object a single
     * object (e.g. "appVersion"). Users' "password" is kept only as its MD5 ("passwordMd5").
     */
    static Store load(Path seed) throws IOException {
        Store store = new Store();
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        JsonObject root = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        list.add(item.getAsJsonObject());
                    }
                }
                store.collections.put(e.getKey(), list);
            } else if (e.getValue().isJsonObject()) {
                store.objects.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        for (JsonObject user : store.records("users")) {
            if (user.has("password")) {
                user.addProperty("passwordMd5", md5(user.get("password").getAsString()));
                user.remove("password");
            }
        }
        return store;
    }

    // ---- records -------------------------------------------------------------------------

    /** Copies of every record of the collection (empty when none). */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : records(collection)) {
            copies.add(o.deepCopy());
        }
        return copies;
    }

    /** Copies of the records that pass the test. */
    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : records(collection)) {
            if (test.test(o)) {
                found.add(o.deepCopy());
            }
        }
        return found;
    }

    /** A copy of the first record whose field equals the value, or null. */
    public synchronized JsonObject get(String collection, String field, String value) {
        JsonObject o = live(collection, field, value);
        return o == null ? null : o.deepCopy();
    }

    /**
     * Stores a new record. When it has no value in idField, a new id is put there. Returns a copy
     * of what was stored.
     */
    public synchronized JsonObject insert(String collection, String idField, JsonObject record) {
        JsonObject copy = record.deepCopy();
        if (str(copy, idField) == null) {
            copy.addProperty(idField, newId());
        }
        records(collection).add(copy);
        return copy.deepCopy();
    }

    /**
     * Puts every field of changes into the record whose idField equals id. Returns a copy of the
     * changed record, or null when there is none.
     */
    public synchronized JsonObject update(String collection, String idField, String id, JsonObject changes) {
        JsonObject o = live(collection, idField, id);
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o.deepCopy();
    }

    /** Inserts the record, or replaces the one with the same id. Returns a copy. */
    public synchronized JsonObject save(String collection, String idField, JsonObject record) {
        String id = str(record, idField);
        if (id != null) {
            List<JsonObject> list = records(collection);
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(str(list.get(i), idField))) {
                    list.set(i, record.deepCopy());
                    return record.deepCopy();
                }
            }
        }
        return insert(collection, idField, record);
    }

    /** Removes the records whose field equals the value; returns how many went. */
    public synchronized int delete(String collection, String field, String value) {
        int before = records(collection).size();
        records(collection).removeIf(o -> value != null && value.equals(str(o, field)));
        return before - records(collection).size();
    }

    /** The names of the collections held: the seed's and those the app's calls started. */
    public synchronized List<String> names() {
        return new ArrayList<>(collections.keySet());
    }

    /** A copy of a single seed object such as "appVersion", or null. */
    public synchronized JsonObject object(String name) {
        JsonObject o = objects.get(name);
        return o == null ? null : o.deepCopy();
    }

    // ---- users and sessions --------------------------------------------------------------

    /** True when the password (plain, or its MD5 in hex as the app's MD5Util sends) is the user's. */
    public synchronized boolean passwordMatches(String userId, String password) {
        JsonObject user = live("users", "userId", userId);
        if (user == null || password == null) {
            return false;
        }
        String stored = str(user, "passwordMd5");
        return stored != null && (stored.equalsIgnoreCase(md5(password)) || stored.equalsIgnoreCase(password.trim()));
    }

    /** Sets the password; an MD5 in hex (32 hex digits) is taken as already hashed. */
    public synchronized void setPassword(String userId, String password) {
        JsonObject user = live("users", "userId", userId);
        if (user != null) {
            String p = password.trim();
            user.addProperty("passwordMd5", p.matches("[0-9a-fA-F]{32}") ? p.toLowerCase() : md5(p));
        }
    }

    public synchronized Session openSession(String userId, long lifetimeMillis) {
        long now = System.currentTimeMillis();
        Session s = new Session(newId(), userId, now, now + lifetimeMillis);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of the token, or null when unknown, ended or expired. */
    public synchronized Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The most recent live session, or null. */
    public synchronized Session latestSession() {
        Session latest = null;
        for (Session s : new ArrayList<>(sessions.values())) {
            if (session(s.token) != null && (latest == null || s.createdAt >= latest.createdAt)) {
                latest = s;
            }
        }
        return latest;
    }

    public synchronized boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    // ---- helpers -------------------------------------------------------------------------

    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static List<String> strings(JsonObject o, String field) {
        List<String> values = new ArrayList<>();
        if (o != null && o.has(field) && o.get(field).isJsonArray()) {
            JsonArray a = o.getAsJsonArray(field);
            for (JsonElement e : a) {
                if (e.isJsonPrimitive()) {
                    values.add(e.getAsString());
                }
            }
        }
        return values;
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> records(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    private JsonObject live(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : records(collection)) {
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }
}
