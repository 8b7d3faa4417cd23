// Stand-in for the app's backend, which can't be had: the order detail and its operations (cancel, the plant's
// answers to a customer's change or cancel, exception solved, reminder) and the comments on orders (rating items,
// evaluate, the comment centre's lists and details).
package backend;

import static backend.Req.dbl;
import static backend.Req.num;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An order's pending requests live on its row: "change" (a customer's modify past 待确认, see OrderingApi) and
 * "cancel_request" (the reason of a customer's cancel of a confirmed order) with cancel_status_name "取消待确认".
 * Comments are rows of "comments": {comment_id, order_id, user_id, evaluate_role, remark, pic[], create_time,
 * items[{id, item_name, type, score}]}, one per order and evaluating role; an item's type is the party rated
 * (a customer rates PLANT and EXPRESS, a plant rates CUSTOMER), as "comment_items" lists them.
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/order/detail", OrderApi::detail);
        routes.put("api/order/comment-list", OrderApi::commentList);
        routes.put("api/order/comment-detail", OrderApi::commentDetail);
        routes.put("api/order/cancel", OrderApi::cancel);
        routes.put("api/order/is-allow", OrderApi::answerRequest);
        routes.put("api/order/approve", OrderApi::approveChange);
        routes.put("api/order/refuse", OrderApi::refuseChange);
        routes.put("api/order/exception-solved", OrderApi::exceptionSolved);
        routes.put("api/order/send-reminder", OrderApi::reminder);
        routes.put("api/order/get-comment-item", OrderApi::ratingItems);
        routes.put("api/order/evaluate", OrderApi::evaluate);
    }

    /** The order of the param order_id, among the logged-in user's orders. */
    private static JsonObject order(Req r, JsonObject user) {
        String id = r.need("order_id");
        for (JsonObject order : HomeApi.ordersOf(r.store, user)) {
            if (str(order, "order_id").equals(id)) {
                return order;
            }
        }
        throw refuse("订单不存在");
    }

    static List<JsonObject> items(Store store, JsonObject order) {
        List<JsonObject> items = HomeApi.where(store.rows("waybill_items"), w -> num(w, "order_id") == num(order, "order_id"));
        items.sort(Comparator.comparingInt(w -> num(w, "waybill_item_id")));
        return items;
    }

    /** 12.0 → "12", 12.5 → "12.5". */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** The value the order will have: the pending change's, else its own. */
    private static String asked(JsonObject order, String key) {
        JsonObject change = order.getAsJsonObject("change");
        return change != null && change.has(key) ? str(change, key) : str(order, key);
    }

    private static boolean changes(JsonObject order, String key) {
        JsonObject change = order.getAsJsonObject("change");
        return change != null && change.has(key);
    }

    /** The customer's company name, the name the plant sees. */
    private static String customerName(Store store, JsonObject order) {
        JsonObject customer = store.find("users", "user_id", num(order, "customer_id"));
        JsonObject company = store.find("companies", "id", num(customer, "company_id"));
        return company != null ? str(company, "name") : str(customer, "user_name");
    }

    /**
     * OrderDetailModel {order_id}: base_info (while a change is pending, the asked values with the current ones in
     * change_content), exception_info, waybill_info, the operations the asking role may take now and the rating
     * rows given and received on the order.
     */
    private static Object detail(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        String role = str(user, "role_type");
        int status = num(order, "status");
        List<JsonObject> items = items(r.store, order);
        JsonObject plant = r.store.find("plants", "id", num(order, "plant_id"));
        JsonElement hauliers = order.get("express_ids");
        JsonObject haulier = hauliers != null && hauliers.isJsonArray() && hauliers.getAsJsonArray().size() > 0
                ? r.store.find("hauliers", "id", hauliers.getAsJsonArray().get(0).getAsInt()) : null;

        String opening = "";
        String finished = "";
        double delivered = 0;
        double returned = 0;
        for (JsonObject item : items) {
            if (opening.isEmpty() || str(item, "opening_time").compareTo(opening) < 0) {
                opening = str(item, "opening_time");
            }
            if (str(item, "arrive_time").compareTo(finished) > 0) {
                finished = str(item, "arrive_time");
            }
            if (num(item, "delivery_status") == 30) {
                delivered += dbl(item, "project_volume");
            }
            returned += dbl(item, "return_volume");
        }
        JsonObject base = new JsonObject();
        base.addProperty("status", status);
        base.addProperty("status_name", HomeApi.ORDER_STATUS[status]);
        base.addProperty("create_time", str(order, "create_time"));
        base.addProperty("opening_time", opening);
        base.addProperty("order_finish_time", status == 5 ? finished : "");
        base.addProperty("issue_time", str(order, "issue_time"));
        base.addProperty("project_time", asked(order, "project_time"));
        base.addProperty("position", str(order, "project_unit"));
        base.addProperty("project_cube", plain(Double.parseDouble(asked(order, "project_cube"))));
        base.addProperty("pouring_method", asked(order, "pouring_method"));
        base.addProperty("pump_car", asked(order, "pump_car_name"));
        base.addProperty("slump", str(order, "slump"));
        base.addProperty("project_name", str(order, "project_name"));
        base.addProperty("grade", str(order, "grade"));
        base.addProperty("imprevious_grade", str(order, "imprevious_grade"));
        base.addProperty("fros_grade", str(order, "fros_grade"));
        base.addProperty("bending_grade", str(order, "bending_grade"));
        base.addProperty("special_project", str(order, "special_project_names"));
        base.addProperty("special_material", str(order, "special_material_names"));
        base.addProperty("mortar_volume", plain(dbl(order, "mortar_volume")));
        base.addProperty("finish_mortar_volume", "0");
        base.addProperty("finish_project_cube", plain(delivered));
        base.addProperty("return_volume", returned);
        base.addProperty("plant_name", str(plant, "name"));
        base.addProperty("plant_phone", str(plant, "phone"));
        base.addProperty("express_name", str(haulier, "name"));
        base.addProperty("express_phone", str(haulier, "leader_mobile"));
        base.addProperty("consignee_phone", str(order, "consignee_phone"));
        base.addProperty("owner_phone", str(order, "owner_phone"));
        JsonObject change = new JsonObject();
        change.addProperty("project_time", changes(order, "project_time") ? str(order, "project_time") : "");
        change.addProperty("project_cube", changes(order, "project_cube") ? dbl(order, "project_cube") : 0);
        change.addProperty("pouringMethod", changes(order, "pouring_method") ? str(order, "pouring_method") : "");
        base.add("change_content", change);

        JsonObject exception = new JsonObject();
        JsonArray reasons = new JsonArray();
        JsonObject reporter = null;
        if (status == 6) {
            for (String reason : str(order, "exception_reason").split(",")) {
                if (!reason.trim().isEmpty()) {
                    reasons.add(reason.trim());
                }
            }
            reporter = r.store.find("users", "user_id", num(order, "exception_user_id"));
            for (JsonObject item : items) {
                if (reporter == null && num(item, "delivery_status") == 90) {
                    // reported on the road, before the reporter was kept: the item's driver
                    reporter = r.store.find("users", "user_id", num(item, "driver_id"));
                }
            }
        }
        exception.addProperty("status", status == 6 ? 1 : 0);
        exception.add("reason_list", reasons);
        exception.addProperty("reporter", str(reporter, "user_name"));
        exception.addProperty("reporter_roleType", str(reporter, "role_type"));
        exception.addProperty("phone", str(plant, "phone"));

        JsonArray waybills = new JsonArray();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.addProperty("way_bill_item_id", num(item, "waybill_item_id"));
            row.addProperty("carId", num(item, "car_id"));
            row.addProperty("grade", str(order, "grade"));
            row.addProperty("produce_time", str(item, "opening_time"));
            row.addProperty("position", str(order, "project_unit"));
            waybills.add(row);
        }
        JsonArray operations = new JsonArray();
        for (String name : operations(order, role)) {
            JsonObject operation = new JsonObject();
            operation.addProperty("operation_name", name);
            operations.add(operation);
        }
        JsonArray given = new JsonArray();
        JsonArray received = new JsonArray();
        for (JsonObject comment : HomeApi.where(r.store.rows("comments"), c -> num(c, "order_id") == num(order, "order_id"))) {
            boolean mine = role.equals(str(comment, "evaluate_role"));
            for (JsonElement each : comment.getAsJsonArray("items")) {
                JsonObject item = each.getAsJsonObject();
                if (mine || role.equals(str(item, "type"))) {
                    JsonObject rating = new JsonObject();
                    rating.addProperty("score", str(item, "score"));
                    rating.addProperty("item_name", str(item, "item_name"));
                    // the party rated, or for a received one the rating party: lower case, as the app sorts them
                    rating.addProperty("type", (mine ? str(item, "type") : str(comment, "evaluate_role")).toLowerCase());
                    (mine ? given : received).add(rating);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("base_info", base);
        reply.add("exception_info", exception);
        reply.add("waybill_info", waybills);
        reply.add("order_operation", operations);
        reply.add("give_comments", given);
        reply.add("receive_comments", received);
        return reply;
    }

    /** The labels OrderDetailActivity acts on, for the order's status and pending requests and the asking role. */
    static List<String> operations(JsonObject order, String role) {
        int status = num(order, "status");
        boolean changing = order.has("change");
        boolean cancelling = order.has("cancel_request");
        switch (role) {
            case "CUSTOMER":
                if (status == 1 || status == 2 && !changing && !cancelling) {
                    return Arrays.asList("修改订单", "取消订单");
                }
                break;
            case "PLANT":
                if (status == 1) {
                    return Arrays.asList("确认生产", "拒绝生产");
                }
                if (cancelling) {
                    return Arrays.asList("同意取消", "拒绝取消");
                }
                if (changing) {
                    return Arrays.asList("同意修改", "拒绝修改");
                }
                break;
            default:
                break;
        }
        return status == 4 ? Arrays.asList("上报异常") : new ArrayList<>();
    }

    private static void needOperation(JsonObject order, String role, String... names) {
        for (String name : names) {
            if (operations(order, role).contains(name)) {
                return;
            }
        }
        throw refuse("订单" + HomeApi.ORDER_STATUS[num(order, "status")] + ",不能" + names[0]);
    }

    /**
     * {order_id, reason}: a customer's order still 待确认, or a plant's refusal to produce, is cancelled (7) at once;
     * a customer's order the plant has confirmed keeps the request for the plant to answer (is-allow).
     */
    private static Object cancel(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        String role = str(user, "role_type");
        needOperation(order, role, "取消订单", "拒绝生产");
        String reason = r.need("reason");
        if ("CUSTOMER".equals(role) && num(order, "status") == 2) {
            order.addProperty("cancel_request", reason);
            order.addProperty("cancel_status_name", "取消待确认");
        } else {
            order.addProperty("status", 7);
            order.addProperty("cancel_reason", reason);
        }
        return null;
    }

    /** {order_id, type 1 agree | 2 refuse}: the plant's answer to the customer's pending cancel, else change. */
    private static Object answerRequest(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        needOperation(order, str(user, "role_type"), "同意取消", "同意修改");
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) {
            throw refuse("type格式错误");
        }
        if (!order.has("cancel_request")) {
            return type == 1 ? approveChange(r) : refuseChange(r);
        }
        if (type == 1) {
            order.addProperty("status", 7);
            order.addProperty("cancel_reason", str(order, "cancel_request"));
        }
        order.remove("cancel_request");
        order.addProperty("cancel_status_name", "");
        return null;
    }

    /** {order_id}: the plant agrees to the customer's pending change, which the order then takes (with its 部位 as location). */
    private static Object approveChange(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        needOperation(order, str(user, "role_type"), "同意修改");
        for (Map.Entry<String, JsonElement> field : order.getAsJsonObject("change").entrySet()) {
            order.add(field.getKey(), field.getValue());
        }
        order.addProperty("location", str(order, "project_unit"));
        order.remove("change");
        order.addProperty("modify_status_name", "");
        return null;
    }

    /** {order_id}: the plant refuses the customer's pending change; the order stays as it was. */
    private static Object refuseChange(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        needOperation(order, str(user, "role_type"), "拒绝修改");
        order.remove("change");
        order.addProperty("modify_status_name", "");
        return null;
    }

    /** {order_id}: an exception order (6) goes on: 配送中 (4) once it has waybill items, else 待配送 (3). */
    private static Object exceptionSolved(Req r) {
        JsonObject order = order(r, r.user());
        if (num(order, "status") != 6) {
            throw refuse("订单没有待解决的异常");
        }
        order.addProperty("status", items(r.store, order).isEmpty() ? 3 : 4);
        order.addProperty("exception_solved_time", AccountApi.now());
        return null;
    }

    /** {order_id}: the customer hurries an order waiting for production; the plant's users get a message. */
    private static Object reminder(Req r) {
        JsonObject order = order(r, r.user());
        if (num(order, "status") != 2) {
            throw refuse("订单" + HomeApi.ORDER_STATUS[num(order, "status")] + ",不能催货");
        }
        order.addProperty("reminders", num(order, "reminders") + 1);
        for (JsonObject plantUser : HomeApi.where(r.store.rows("users"), u -> "PLANT".equals(str(u, "role_type")) && num(u, "plant_id") == num(order, "plant_id"))) {
            JsonObject message = new JsonObject();
            message.addProperty("message_id", r.store.nextId("messages", "message_id"));
            message.addProperty("user_id", num(plantUser, "user_id"));
            message.addProperty("type", 2);
            message.addProperty("status", 0);
            message.addProperty("title", "客户催货");
            message.addProperty("content", customerName(r.store, order) + "催促订单" + str(order, "order_id") + "尽快生产。");
            message.addProperty("create_time", AccountApi.now());
            r.store.rows("messages").add(message);
        }
        return null;
    }

    /** The parties a role rates. */
    private static List<String> rated(String role) {
        return "CUSTOMER".equals(role) ? Arrays.asList("EXPRESS", "PLANT") : "PLANT".equals(role) ? Arrays.asList("CUSTOMER") : new ArrayList<>();
    }

    /** CommentConfigModel {}: the rating items of the parties the user's role rates, by party. */
    private static Object ratingItems(Req r) {
        List<String> parties = rated(str(r.user(), "role_type"));
        JsonObject reply = new JsonObject();
        for (String party : parties) {
            JsonArray items = new JsonArray();
            for (JsonObject item : HomeApi.where(r.store.rows("comment_items"), i -> party.equals(str(i, "type")))) {
                items.add(Req.pick(item, "id", "name"));
            }
            reply.add(party, items);
        }
        return reply;
    }

    /** {order_id, items[{id, score 1-5, item_name, type}], remark?, pic?}: one comment per finished order and role. */
    private static Object evaluate(Req r) {
        JsonObject user = r.user();
        JsonObject order = order(r, user);
        String role = str(user, "role_type");
        if (num(order, "status") != 5 || rated(role).isEmpty()) {
            throw refuse("订单" + HomeApi.ORDER_STATUS[num(order, "status")] + ",不能评价");
        }
        if (!HomeApi.where(r.store.rows("comments"), c -> num(c, "order_id") == num(order, "order_id") && role.equals(str(c, "evaluate_role"))).isEmpty()) {
            throw refuse("订单已评价");
        }
        JsonArray items = new JsonArray();
        JsonElement asked = r.params.get("items");
        for (JsonElement each : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
            JsonObject item = r.store.find("comment_items", "id", str(each.getAsJsonObject(), "id"));
            int score = num(each.getAsJsonObject(), "score");
            if (item == null || !rated(role).contains(str(item, "type")) || score < 1 || score > 5) {
                throw refuse("评价项错误");
            }
            JsonObject rating = Req.pick(item, "id", "type");
            rating.addProperty("item_name", str(item, "name"));
            rating.addProperty("score", score);
            items.add(rating);
        }
        if (items.size() == 0) {
            throw refuse("items不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", r.store.nextId("comments", "comment_id"));
        comment.addProperty("order_id", num(order, "order_id"));
        comment.addProperty("user_id", num(user, "user_id"));
        comment.addProperty("evaluate_role", role);
        comment.addProperty("remark", r.str("remark"));
        JsonArray pics = new JsonArray();
        if (!r.str("pic").isEmpty()) {
            pics.add(r.str("pic"));
        }
        comment.add("pic", pics);
        comment.addProperty("create_time", AccountApi.now());
        comment.add("items", items);
        r.store.rows("comments").add(comment);
        return null;
    }

    /** The comments on the user's orders given by the user's role (type 1) or by the other side (type 2), newest first. */
    private static List<JsonObject> comments(Req r, JsonObject user, int type) {
        List<String> orders = new ArrayList<>();
        HomeApi.ordersOf(r.store, user).forEach(o -> orders.add(str(o, "order_id")));
        String role = str(user, "role_type");
        List<JsonObject> comments = HomeApi.where(r.store.rows("comments"),
                c -> orders.contains(str(c, "order_id")) && role.equals(str(c, "evaluate_role")) == (type == 1));
        comments.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
        return comments;
    }

    private static double average(JsonObject comment) {
        double sum = 0;
        JsonArray items = comment.getAsJsonArray("items");
        for (JsonElement item : items) {
            sum += dbl(item.getAsJsonObject(), "score");
        }
        return items.size() == 0 ? 0 : sum / items.size();
    }

    /**
     * CommentListModel {type 1 given | 2 received, page, page_size}: one row per project and plant, newest first,
     * its comment_item the lines the centre shows (工程, the other side, count, average score, last time).
     */
    private static Object commentList(Req r) {
        JsonObject user = r.user();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject comment : comments(r, user, r.integer("type", 1))) {
            JsonObject order = r.store.find("orders", "order_id", num(comment, "order_id"));
            groups.computeIfAbsent(num(order, "project_id") + "/" + num(order, "plant_id"), k -> new ArrayList<>()).add(comment);
        }
        JsonArray info = new JsonArray();
        for (List<JsonObject> group : r.page(new ArrayList<>(groups.values()))) {
            JsonObject order = r.store.find("orders", "order_id", num(group.get(0), "order_id"));
            double sum = 0;
            for (JsonObject comment : group) {
                sum += average(comment);
            }
            boolean customer = "CUSTOMER".equals(str(user, "role_type"));
            JsonArray lines = new JsonArray();
            lines.add(line("工程名称", str(order, "project_name")));
            lines.add(customer ? line("预拌厂", str(r.store.find("plants", "id", num(order, "plant_id")), "name"))
                    : line("客户", customerName(r.store, order)));
            lines.add(line("评价次数", String.valueOf(group.size())));
            lines.add(line("平均得分", String.format(Locale.ROOT, "%.1f", sum / group.size())));
            lines.add(line("最近评价", str(group.get(0), "create_time")));
            JsonObject row = new JsonObject();
            row.addProperty("project_id", num(order, "project_id"));
            row.addProperty("plant_id", num(order, "plant_id"));
            row.add("comment_item", lines);
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    private static JsonObject line(String name, String value) {
        JsonObject line = new JsonObject();
        line.addProperty("field_name", name);
        line.addProperty("field_value", value);
        return line;
    }

    /**
     * CommentDetailModel {order_id?, project_id?, plant_id?, type, page, page_size}: with order_id, every comment on
     * that order (both sides); else the comments given (type 1) or received (type 2) on the project's and plant's
     * orders, newest first.
     */
    private static Object commentDetail(Req r) {
        JsonObject user = r.user();
        List<JsonObject> comments;
        if (!r.str("order_id").isEmpty()) {
            JsonObject order = order(r, user);
            comments = HomeApi.where(r.store.rows("comments"), c -> num(c, "order_id") == num(order, "order_id"));
        } else {
            comments = HomeApi.where(comments(r, user, r.integer("type", 1)), c -> {
                JsonObject order = r.store.find("orders", "order_id", num(c, "order_id"));
                return str(order, "project_id").equals(r.str("project_id")) && str(order, "plant_id").equals(r.str("plant_id"));
            });
        }
        boolean customer = "CUSTOMER".equals(str(user, "role_type"));
        JsonArray info = new JsonArray();
        for (JsonObject comment : r.page(comments)) {
            JsonObject order = r.store.find("orders", "order_id", num(comment, "order_id"));
            String customerName = customerName(r.store, order);
            String plantName = str(r.store.find("plants", "id", num(order, "plant_id")), "name");
            String opening = "";
            for (JsonObject item : items(r.store, order)) {
                opening = opening.isEmpty() ? str(item, "opening_time") : opening;
            }
            JsonObject row = new JsonObject();
            row.addProperty("site_name", str(order, "site_name"));
            row.addProperty("location", str(order, "project_unit"));
            row.addProperty("project_cube", plain(dbl(order, "project_cube")));
            row.addProperty("opening_time", opening.isEmpty() ? str(order, "project_time") : opening);
            row.addProperty("text", str(comment, "remark"));
            row.addProperty("evaluate_role", str(comment, "evaluate_role"));
            row.addProperty("evaluate_party", "CUSTOMER".equals(str(comment, "evaluate_role")) ? customerName : plantName);
            // shown under the app's label for the other side: 预拌厂名称 to a customer, 客户名称 to the others
            row.addProperty("evaluated_party", customer ? plantName : customerName);
            JsonArray content = new JsonArray();
            for (JsonElement each : comment.getAsJsonArray("items")) {
                JsonObject rating = new JsonObject();
                rating.addProperty("item_name", str(each.getAsJsonObject(), "item_name"));
                rating.addProperty("score", str(each.getAsJsonObject(), "score"));
                content.add(rating);
            }
            row.add("content", content);
            JsonArray pics = new JsonArray();
            for (JsonElement pic : comment.getAsJsonArray("pic")) {
                pics.add(Server.absolute(pic.getAsString()));
            }
            row.add("pic", pics);
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }
}
