// Stand-in for the app's backend, which can't be had: what the four roles' home tabs load first (order traces,
// order lists by status, the driver's and the haulier's figures, the driver's waybills and track).
package backend;

import static backend.Req.dbl;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeApi {

    /** Order status codes 1..7, as the app names them. */
    static final String[] ORDER_STATUS = {"", "待确认", "待生产", "待配送", "配送中", "已完成", "异常订单", "已取消"};

    private HomeApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/order/order-trace", HomeApi::orderTrace);
        routes.put("api/order/get-order-query-status", HomeApi::orderStatuses);
        routes.put("api/order/list-by-status", HomeApi::ordersByStatus);
        routes.put("api/user/driver-info", HomeApi::driverInfo);
        routes.put("api/express/cars-analysis", HomeApi::carsAnalysis);
        routes.put("api/waybill/items/list-all-status", HomeApi::driverWaybills);
        routes.put("api/waybill/path-list", HomeApi::pathList);
    }

    static String deliveryStatus(int code) {
        switch (code) {
            case 10:
                return "待配送";
            case 20:
                return "配送中";
            case 30:
                return "已完成";
            case 90:
                return "异常单";
            default:
                return "";
        }
    }

    static void needRole(JsonObject user, String role) {
        if (!role.equals(str(user, "role_type"))) {
            throw refuse("当前账号无权查看");
        }
    }

    static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    static boolean listed(JsonObject row, String key, int id) {
        JsonElement ids = row.get(key);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement each : ids.getAsJsonArray()) {
                if (each.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The orders a user deals with, newest first: a customer's own, a plant's, a haulier's, a driver's waybills'. */
    static List<JsonObject> ordersOf(Store store, JsonObject user) {
        int userId = num(user, "user_id");
        Predicate<JsonObject> mine;
        switch (str(user, "role_type")) {
            case "PLANT":
                mine = o -> num(user, "plant_id") != 0 && num(o, "plant_id") == num(user, "plant_id");
                break;
            case "EXPRESS":
                mine = o -> listed(o, "express_ids", num(user, "express_id"));
                break;
            case "DRIVER":
                mine = o -> !where(store.rows("waybill_items"), w -> num(w, "order_id") == num(o, "order_id") && num(w, "driver_id") == userId).isEmpty();
                break;
            default:
                mine = o -> num(o, "customer_id") == userId;
        }
        List<JsonObject> orders = where(store.rows("orders"), mine);
        orders.sort(Comparator.comparingInt((JsonObject o) -> num(o, "order_id")).reversed());
        return orders;
    }

    /** One order as IndexModel.InfoBean and OrderListModel.InfoBean read it. */
    static JsonObject orderRow(Store store, JsonObject order) {
        JsonObject row = pick(order, "order_id", "grade", "site_name", "location", "project_name", "project_cube",
                "issue_time", "predict_project_time", "exception_reason", "modify_status_name", "cancel_status_name",
                "process_status");
        int status = num(order, "status");
        row.addProperty("order_status", status);
        row.addProperty("order_status_name", status > 0 && status < ORDER_STATUS.length ? ORDER_STATUS[status] : "");
        row.addProperty("plan_project_time", str(order, "project_time"));
        row.addProperty("total", dbl(order, "project_cube"));
        double shipped = 0;
        for (JsonObject item : store.rows("waybill_items")) {
            int delivery = num(item, "delivery_status");
            if (num(item, "order_id") == num(order, "order_id") && (delivery == 20 || delivery == 30)) {
                shipped += dbl(item, "project_volume");
            }
        }
        row.addProperty("current", shipped);
        row.addProperty("button_text", status == 2 ? "催货" : "");
        return row;
    }

    /**
     * IndexModel: open orders (not finished or cancelled) as info, the banner (ad_url, ids, link_url) and the badge
     * counts. A plant may send project_id "3,7" to keep those projects' orders ("" = all).
     */
    private static Object orderTrace(Req r) {
        JsonObject user = r.user();
        List<JsonObject> orders = ordersOf(r.store, user);
        List<String> projects = Arrays.stream(r.str("project_id").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        JsonArray info = new JsonArray();
        for (JsonObject order : orders) {
            int status = num(order, "status");
            if (status != 5 && status != 7 && (projects.isEmpty() || projects.contains(str(order, "project_id")))) {
                info.add(orderRow(r.store, order));
            }
        }
        int userId = num(user, "user_id");
        int waybills;
        switch (str(user, "role_type")) {
            case "PLANT":     // the production-plan badge: orders waiting to be produced
                waybills = where(orders, o -> num(o, "status") == 2).size();
                break;
            case "EXPRESS":
                waybills = where(r.store.rows("waybill_items"), w -> num(w, "express_id") == num(user, "express_id") && num(w, "delivery_status") == 20).size();
                break;
            case "DRIVER":
                waybills = where(r.store.rows("waybill_items"), w -> num(w, "driver_id") == userId && num(w, "delivery_status") == 20).size();
                break;
            default:          // the receiving badge: orders on their way
                waybills = where(orders, o -> num(o, "status") == 4).size();
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("message_nums", where(r.store.rows("messages"), m -> num(m, "user_id") == userId && num(m, "status") == 0).size());
        statistics.addProperty("exception_nums", where(orders, o -> num(o, "status") == 6).size());
        statistics.addProperty("waybill_nums", waybills);
        JsonArray ads = new JsonArray();
        JsonArray ids = new JsonArray();
        JsonArray links = new JsonArray();
        for (JsonObject advert : r.store.rows("adverts")) {
            ads.add(Server.absolute(str(advert, "image")));
            ids.add(str(advert, "id"));
            links.add(Server.absolute(str(advert, "link")));
        }
        JsonObject reply = new JsonObject();
        reply.add("statistics", statistics);
        reply.add("ad_url", ads);
        reply.add("ids", ids);
        reply.add("link_url", links);
        reply.add("info", info);
        return reply;
    }

    /** OrderStatusListModel: 全部 (status -1, which the app then leaves out of list-by-status) and each status with its count. */
    private static Object orderStatuses(Req r) {
        List<JsonObject> orders = ordersOf(r.store, r.user());
        JsonArray info = new JsonArray();
        info.add(statusRow(-1, "全部", orders.size()));
        for (int status = 1; status < ORDER_STATUS.length; status++) {
            final int s = status;
            info.add(statusRow(status, ORDER_STATUS[status], where(orders, o -> num(o, "status") == s).size()));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    private static JsonObject statusRow(int status, String name, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("status", status);
        row.addProperty("status_name", name);
        row.addProperty("num", count);
        return row;
    }

    /** OrderListModel: {page, page_size, status? (none = all)} */
    private static Object ordersByStatus(Req r) {
        int status = r.integer("status", -1);
        List<JsonObject> orders = where(ordersOf(r.store, r.user()), o -> status == -1 || num(o, "status") == status);
        JsonArray info = new JsonArray();
        for (JsonObject order : r.page(orders)) {
            info.add(orderRow(r.store, order));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** DriverStatusModel. A driver works (工作中) while a car is bound to him; waybill_item_id is his delivery under way, else 0. */
    private static Object driverInfo(Req r) {
        JsonObject user = r.user();
        needRole(user, "DRIVER");
        int userId = num(user, "user_id");
        JsonObject car = r.store.find("cars", "driver_id", userId);
        List<JsonObject> items = where(r.store.rows("waybill_items"), w -> num(w, "driver_id") == userId);
        List<JsonObject> delivering = where(items, w -> num(w, "delivery_status") == 20);
        String today = LocalDate.now().toString();
        int minutes = num(user, "work_minutes");
        JsonObject company = r.store.find("companies", "id", num(user, "company_id"));
        JsonObject reply = pick(user, "avatar_url", "mobile", "role_type", "user_id", "user_name");
        reply.addProperty("company_name", str(company, "name"));
        reply.addProperty("car_id", car == null ? 0 : num(car, "id"));
        reply.addProperty("plate_no", str(car, "plate_no"));
        reply.addProperty("work_status", car == null ? "休息中" : "工作中");
        reply.addProperty("waybill_item_id", delivering.isEmpty() ? 0 : num(delivering.get(0), "waybill_item_id"));
        reply.addProperty("waybill_count_today", String.valueOf(where(items, w -> str(w, "created_time").startsWith(today)).size()));
        reply.addProperty("waybill_count_month", String.valueOf(where(items, w -> str(w, "created_time").startsWith(today.substring(0, 7))).size()));
        reply.addProperty("work_time_total", minutes / 60 + "小时" + minutes % 60 + "分钟");
        return reply;
    }

    /** ExpressIndexModel: the haulier's cars with a driver (working), without one (free), and on a delivery. */
    private static Object carsAnalysis(Req r) {
        JsonObject user = r.user();
        needRole(user, "EXPRESS");
        List<JsonObject> cars = where(r.store.rows("cars"), c -> num(c, "express_id") == num(user, "express_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("working", where(cars, c -> num(c, "driver_id") != 0).size());
        reply.addProperty("free", where(cars, c -> num(c, "driver_id") == 0).size());
        reply.addProperty("deliverying", where(cars, c -> !where(r.store.rows("waybill_items"),
                w -> num(w, "car_id") == num(c, "id") && num(w, "delivery_status") == 20).isEmpty()).size());
        return reply;
    }

    /** DriverListModel: the driver's waybill items {delivery_status? (20/30/90, none = all), page, page_size} and the counts. */
    private static Object driverWaybills(Req r) {
        JsonObject user = r.user();
        needRole(user, "DRIVER");
        return waybillPage(r, where(r.store.rows("waybill_items"), w -> num(w, "driver_id") == num(user, "user_id")),
                item -> waybillRow(r.store, item, user));
    }

    /**
     * The given waybill items newest first, the page of those in the param delivery_status (none = all) as rows, and
     * the counts of each state: {status_count, info}.
     */
    static JsonObject waybillPage(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> row) {
        items.sort(Comparator.comparingInt((JsonObject w) -> num(w, "waybill_item_id")).reversed());
        JsonObject counts = new JsonObject();
        counts.addProperty("total", items.size());
        counts.addProperty("waiting", where(items, w -> num(w, "delivery_status") == 10).size());
        counts.addProperty("delivering", where(items, w -> num(w, "delivery_status") == 20).size());
        counts.addProperty("finished", where(items, w -> num(w, "delivery_status") == 30).size());
        counts.addProperty("abnormal", where(items, w -> num(w, "delivery_status") == 90).size());
        int status = r.integer("delivery_status", -1);
        JsonArray info = new JsonArray();
        for (JsonObject item : r.page(where(items, w -> status == -1 || num(w, "delivery_status") == status))) {
            info.add(row.apply(item));
        }
        JsonObject reply = new JsonObject();
        reply.add("status_count", counts);
        reply.add("info", info);
        return reply;
    }

    private static JsonObject waybillRow(Store store, JsonObject item, JsonObject driver) {
        JsonObject order = store.find("orders", "order_id", num(item, "order_id"));
        JsonObject row = pick(item, "waybill_item_id", "waybill_no", "order_id", "express_id", "project_volume",
                "created_time", "opening_time", "arrive_time", "abnormal_time");
        row.addProperty("delivery_status", deliveryStatus(num(item, "delivery_status")));
        for (String key : new String[]{"project_time", "project_name", "location", "consignee_phone", "issue_time"}) {
            row.addProperty(key, str(order, key));
        }
        row.addProperty("plant_id", num(order, "plant_id"));
        row.addProperty("customer_id", num(order, "customer_id"));
        row.addProperty("driver_name", str(driver, "user_name"));
        row.addProperty("plate_no", str(store.find("cars", "id", num(item, "car_id")), "plate_no"));
        return row;
    }

    /** PathListModel: the track of a waybill item, oldest point first {waybill_item_id}. */
    private static Object pathList(Req r) {
        r.user();
        String id = r.need("waybill_item_id");
        if (r.store.find("waybill_items", "waybill_item_id", id) == null) {
            throw refuse("运单不存在");
        }
        List<JsonObject> points = new ArrayList<>(where(r.store.rows("paths"), p -> str(p, "waybill_item_id").equals(id)));
        points.sort(Comparator.comparingLong(p -> Long.parseLong(str(p, "time"))));
        JsonArray info = new JsonArray();
        for (JsonObject point : points) {
            info.add(pick(point, "time", "speed", "latitude", "longtitude", "bearing"));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }
}
