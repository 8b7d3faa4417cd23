// Stand-in for the app's backend, which can't be had: the in-memory state, seeded from a plain data file.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tables of JSON records (users, companies, projects, contracts, plants, hauliers, partners, cars, orders,
 * waybill_items, paths, messages, adverts, feedbacks, advert_clicks ...), named and shaped as in the seed
 * file, plus sessions and uploaded files. Users keep their password as login_code (lowercase hex MD5,
 * what the app sends), made from the seed's plain password.
 * The server works on it under its lock; the public getters take the same lock.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();   // login_token -> user_id
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private JsonObject userDefaults = new JsonObject();

    Store() {
        reset();
    }

    /** Reads the seed file again (system property htz.seed, else stubs/server/seed.json) and forgets sessions. */
    synchronized void reset() {
        String path = System.getProperty("htz.seed", "stubs/server/seed.json");
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read the backend seed " + Paths.get(path).toAbsolutePath(), e);
        }
        tables.clear();
        sessions.clear();
        uploads.clear();
        userDefaults = seed.has("user_defaults") ? seed.getAsJsonObject("user_defaults") : new JsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            if (!table.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = rows(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        for (JsonObject user : rows("users")) {
            withDefaults(user);
            user.addProperty("login_code", md5(user.get("password").getAsString()));
        }
    }

    // ---- for tests and callers ----

    /** A copy of the rows of a table (the rows themselves are the live records). */
    public synchronized List<JsonObject> table(String name) {
        return new ArrayList<>(rows(name));
    }

    public synchronized List<JsonObject> orders() {
        return table("orders");
    }

    public synchronized JsonObject user(String mobile) {
        return find("users", "mobile", mobile);
    }

    /** The stored password as the app sends it: lowercase hex MD5. */
    public synchronized String passwordMd5(String mobile) {
        JsonObject user = user(mobile);
        return user == null ? null : user.get("login_code").getAsString();
    }

    /** The bytes of a file uploaded through /api/file/upload-img, by the url the upload answered. */
    public synchronized byte[] upload(String url) {
        return uploads.get(url);
    }

    // ---- for the handlers (called under the store's lock) ----

    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonObject row : rows(table)) {
            if (row.has(key) && row.get(key).isJsonPrimitive() && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest key in the table. */
    int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            max = Math.max(max, row.get(key).getAsInt());
        }
        return max + 1;
    }

    JsonObject withDefaults(JsonObject user) {
        for (Map.Entry<String, JsonElement> field : userDefaults.entrySet()) {
            if (!user.has(field.getKey())) {
                user.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return user;
    }

    String newSession(JsonObject user) {
        String token = new BigInteger(128, random).toString(16);
        sessions.put(token, user.get("user_id").getAsInt());
        return token;
    }

    JsonObject sessionUser(String token) {
        Integer userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("users", "user_id", userId);
    }

    /** Keeps an uploaded file; answers its url, "images/<time>-<n><ext>". */
    String saveUpload(String ext, byte[] bytes) {
        String url = "images/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-" + (uploads.size() + 1) + ext;
        uploads.put(url, bytes);
        return url;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
