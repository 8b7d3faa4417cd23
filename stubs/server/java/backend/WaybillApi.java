// Stand-in for the app's backend, which can't be had: receiving: the waybill items of an order, one item's detail,
// the plant's return soil, the exception kinds and an exception reported on an order or a waybill item.
package backend;

import static backend.HomeApi.needRole;
import static backend.HomeApi.where;
import static backend.Req.dbl;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WaybillApi {

    private WaybillApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/order/delivering-waybillitem", WaybillApi::orderItems);
        routes.put("api/waybill/item-detail", WaybillApi::itemDetail);
        routes.put("api/waybill/return-back", WaybillApi::returnBack);
        routes.put("api/waybill/exception-list", WaybillApi::exceptionKinds);
        routes.put("api/waybill/feedback-exception", WaybillApi::reportException);
    }

    /** A waybill item's status as the waybill lists name it (配送完成, not the driver's 已完成). */
    private static String itemStatus(int code) {
        return code == 30 ? "配送完成" : HomeApi.deliveryStatus(code);
    }

    private static JsonObject item(Req r, String key) {
        JsonObject item = r.store.find("waybill_items", "waybill_item_id", r.need(key));
        if (item == null) {
            throw refuse("运单不存在");
        }
        return item;
    }

    /**
     * WayBillItemListModel: the items of an order, oldest first {order_id, page, page_size}; status is the delivery
     * status code, car_no the car's plate (the rows read "车牌号:" + car_no).
     */
    private static Object orderItems(Req r) {
        r.user();
        String orderId = r.need("order_id");
        if (r.store.find("orders", "order_id", orderId) == null) {
            throw refuse("订单不存在");
        }
        List<JsonObject> items = where(r.store.rows("waybill_items"), w -> str(w, "order_id").equals(orderId));
        items.sort(Comparator.comparingInt(w -> num(w, "waybill_item_id")));
        JsonArray info = new JsonArray();
        for (JsonObject item : r.page(items)) {
            JsonObject row = new JsonObject();
            row.addProperty("way_bill_item_id", num(item, "waybill_item_id"));
            row.addProperty("status", num(item, "delivery_status"));
            row.addProperty("status_name", itemStatus(num(item, "delivery_status")));
            row.addProperty("car_no", str(r.store.find("cars", "id", num(item, "car_id")), "plate_no"));
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /**
     * WayBillDetailModel of one item {waybill_item_id}: the item's times, load (project_cube), returned soil and car;
     * its order's site, pouring and phones; the plant's and the haulier's names and phones.
     */
    private static Object itemDetail(Req r) {
        r.user();
        JsonObject item = item(r, "waybill_item_id");
        JsonObject order = r.store.find("orders", "order_id", num(item, "order_id"));
        JsonObject plant = r.store.find("plants", "id", num(order, "plant_id"));
        JsonObject haulier = r.store.find("hauliers", "id", num(item, "express_id"));
        JsonObject reply = pick(order, "location", "pouring_method", "slump", "project_name", "grade");
        reply.addProperty("waybill_item_id", num(item, "waybill_item_id"));
        reply.addProperty("delivery_status", num(item, "delivery_status"));
        reply.addProperty("plan_submit_time", str(order, "create_time"));
        reply.addProperty("predict_produce_time", str(item, "created_time"));
        reply.addProperty("opening_time", str(item, "opening_time"));
        reply.addProperty("predict_arrival_time", str(order, "predict_project_time"));
        reply.addProperty("project_cube", dbl(item, "project_volume"));
        reply.addProperty("return_volume", dbl(item, "return_volume"));
        reply.addProperty("mortar_volume", dbl(order, "mortar_volume"));
        reply.addProperty("plant_name", str(plant, "name"));
        reply.addProperty("plant_phone", str(plant, "phone"));
        reply.addProperty("express_name", str(haulier, "name"));
        reply.addProperty("express_phone", str(haulier, "leader_mobile"));
        reply.addProperty("plate_no", str(r.store.find("cars", "id", num(item, "car_id")), "plate_no"));
        reply.addProperty("consigneePhone", str(order, "consignee_phone"));
        reply.addProperty("ownerPhone", str(order, "owner_phone"));
        return reply;
    }

    /** {waybill_item_id, return_volume}: the order's plant records the soil sent back from an item under way (at most its load). */
    private static Object returnBack(Req r) {
        JsonObject user = r.user();
        needRole(user, "PLANT");
        JsonObject item = item(r, "waybill_item_id");
        JsonObject order = r.store.find("orders", "order_id", num(item, "order_id"));
        if (num(order, "plant_id") != num(user, "plant_id")) {
            throw refuse("当前账号无权操作");
        }
        if (num(item, "delivery_status") != 20) {
            throw refuse("运单不在配送中");
        }
        BigDecimal volume;
        try {
            volume = new BigDecimal(r.need("return_volume"));
        } catch (NumberFormatException e) {
            throw refuse("return_volume格式错误");
        }
        if (volume.signum() < 0 || volume.doubleValue() > dbl(item, "project_volume")) {
            throw refuse("退土方量不能大于总方量");
        }
        item.addProperty("return_volume", volume.doubleValue());
        return null;
    }

    /** ErrorModel: the kinds of exception one may report {}. */
    private static Object exceptionKinds(Req r) {
        r.user();
        JsonArray info = new JsonArray();
        for (JsonObject kind : r.store.rows("exception_kinds")) {
            info.add(pick(kind, "id", "name"));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /**
     * {waybill_id? | order_id?, ex_ids "1,3"}: the order (the item's, or the one given) becomes 异常订单 (6) with the
     * ticked kinds' names as exception_reason and the reporter kept; a reported item becomes 异常单 (90).
     */
    private static Object reportException(Req r) {
        JsonObject user = r.user();
        JsonObject item = r.str("waybill_id").isEmpty() ? null : item(r, "waybill_id");
        JsonObject order = r.store.find("orders", "order_id", item != null ? str(item, "order_id") : r.need("order_id"));
        if (order == null) {
            throw refuse("订单不存在");
        }
        List<String> names = new ArrayList<>();
        for (String id : r.need("ex_ids").split(",")) {
            JsonObject kind = r.store.find("exception_kinds", "id", id.trim());
            if (kind == null) {
                throw refuse("异常类型不存在: " + id);
            }
            names.add(str(kind, "name"));
        }
        String now = AccountApi.now();
        order.addProperty("status", 6);
        order.addProperty("exception_reason", String.join(",", names));
        order.addProperty("exception_ids", r.str("ex_ids"));
        order.addProperty("exception_user_id", num(user, "user_id"));
        order.addProperty("exception_time", now);
        if (item != null) {
            item.addProperty("delivery_status", 90);
            item.addProperty("abnormal_time", now);
        }
        return null;
    }
}
