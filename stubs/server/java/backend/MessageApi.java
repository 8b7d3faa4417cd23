// Stand-in for the app's backend, which can't be had: the user's messages (list by read status, detail, marking
// read, deleting).
package backend;

import static backend.HomeApi.where;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/message/list", MessageApi::list);
        routes.put("api/message/detail", MessageApi::detail);
        routes.put("api/message/delete", MessageApi::delete);
        routes.put("api/message/update-status", MessageApi::updateStatus);
    }

    /** One of the user's messages, by id. */
    private static JsonObject message(Req r, JsonObject user, String id) {
        JsonObject message = r.store.find("messages", "message_id", id.trim());
        if (message == null || num(message, "user_id") != num(user, "user_id")) {
            throw refuse("消息不存在");
        }
        return message;
    }

    /** MessageListModel: the user's messages, newest first {page, page_size, status? (0 unread, 1 read, none = all)}. */
    private static Object list(Req r) {
        JsonObject user = r.user();
        int status = r.integer("status", -1);
        List<JsonObject> messages = where(r.store.rows("messages"),
                m -> num(m, "user_id") == num(user, "user_id") && (status == -1 || num(m, "status") == status));
        messages.sort(Comparator.comparing((JsonObject m) -> str(m, "create_time")).reversed());
        JsonArray info = new JsonArray();
        for (JsonObject message : r.page(messages)) {
            info.add(pick(message, "message_id", "title", "type", "status", "create_time"));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** MessageDetailModel {m_id}; reading a message marks it read. */
    private static Object detail(Req r) {
        JsonObject message = message(r, r.user(), r.need("m_id"));
        message.addProperty("status", 1);
        return pick(message, "title", "create_time", "content");
    }

    /** {m_id} */
    private static Object delete(Req r) {
        r.store.rows("messages").remove(message(r, r.user(), r.need("m_id")));
        return null;
    }

    /** {type: 1 mark read | 2 delete, ids "3,7"}: all of them, or none when one isn't the user's. */
    private static Object updateStatus(Req r) {
        JsonObject user = r.user();
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) {
            throw refuse("type格式错误");
        }
        List<JsonObject> messages = new ArrayList<>();
        for (String id : r.need("ids").split(",")) {
            messages.add(message(r, user, id));
        }
        for (JsonObject message : messages) {
            if (type == 1) {
                message.addProperty("status", 1);
            } else {
                r.store.rows("messages").remove(message);
            }
        }
        return null;
    }
}
