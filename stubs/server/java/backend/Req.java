// Stand-in for the app's backend, which can't be had: one request, and small JSON helpers for the handlers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request as NetRequest.commonParams builds it: {version, format, app_key, timestamp, login_token, params, sign};
 * sign is not checked. Values in params may be strings or numbers. A multipart body is kept as its parts.
 */
final class Req {

    /** A refused request: answered with this code and message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Store store;
    final JsonObject params;
    final String token;
    final Map<String, byte[]> parts = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Req(Store store, byte[] body, String contentType) {
        this.store = store;
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            readParts(body, contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            params = new JsonObject();
            token = null;
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject envelope;
        try {
            envelope = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw refuse("请求格式错误");
        }
        params = envelope.has("params") && envelope.get("params").isJsonObject() ? envelope.getAsJsonObject("params") : new JsonObject();
        token = str(envelope, "login_token");
    }

    static Refused refuse(String message) {
        return new Refused(1, message);
    }

    /** The logged-in user; code 201 (the app then goes back to the login screen) when there is none. */
    JsonObject user() {
        JsonObject user = store.sessionUser(token);
        if (user == null) {
            throw new Refused(201, "登录失效,请重新登录");
        }
        return user;
    }

    /** A param as text, "" when missing. */
    String str(String key) {
        return str(params, key);
    }

    /** A param that must not be empty. */
    String need(String key) {
        String value = str(key).trim();
        if (value.isEmpty()) {
            throw refuse(key + "不能为空");
        }
        return value;
    }

    int integer(String key, int otherwise) {
        String value = str(key).trim();
        if (value.isEmpty()) {
            return otherwise;
        }
        try {
            return new BigDecimal(value).intValue();
        } catch (NumberFormatException e) {
            throw refuse(key + "格式错误");
        }
    }

    /** The rows of one page, by the params page (from 1) and page_size (default 10). */
    <T> List<T> page(List<T> rows) {
        int size = Math.max(1, integer("page_size", 10));
        int from = (Math.max(1, integer("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static int num(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? 0 : new BigDecimal(value).intValue();
    }

    static double dbl(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** A new object holding the given fields of a record; a missing field is sent as "". */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            JsonElement value = from.get(key);
            to.add(key, value == null || value.isJsonNull() ? new JsonPrimitive("") : value.deepCopy());
        }
        return to;
    }

    private void readParts(byte[] body, String boundary) {
        // ISO-8859-1 maps bytes to chars one to one, so the file bytes survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            Matcher n = name.matcher(headers);
            if (!n.find()) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            Matcher f = fileName.matcher(headers);
            if (f.find()) {
                fileNames.put(n.group(1), f.group(1));
            }
        }
    }
}
