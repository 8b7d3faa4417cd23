// Stand-in for the app's backend, which can't be had: the driver's check in (a car bound), the plant's waybills he
// scans and sends out as his own waybill items, the customer's receipt QR, the receipt and the GPS track.
package backend;

import static backend.HomeApi.needRole;
import static backend.HomeApi.where;
import static backend.Req.dbl;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class DriverApi {

    /** The fields of a plant's sent-out waybill (table waybills) as CreateWayBillModel reads and send-out sends them. */
    private static final String[] WAYBILL = {"ProduceShippingID", "ProduceShippingNo", "ProduceTaskID", "ProducePlanNo",
            "TCementGradeID", "DiaoDuUserName", "DiaoDuUserID", "MortarVolume", "PumpVolume", "MixingMachine", "PumpID",
            "TankerID", "TankerDriverUserID", "ConcreteVolume", "SumCount", "SumCube", "DeliveryTime", "Createtime", "grade"};

    private DriverApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/car/bind-to-driver", DriverApi::bindCar);
        routes.put("api/waybill/scan-qrcode", DriverApi::scanWaybill);
        routes.put("api/waybill/send-out", DriverApi::sendOut);
        routes.put("api/waybill/get-item-id", DriverApi::itemOfReceiptCode);
        routes.put("api/waybill/confirm-receipt", DriverApi::confirmReceipt);
        routes.put("api/waybill/save-path", DriverApi::savePath);
    }

    private static JsonObject driver(Req r) {
        JsonObject user = r.user();
        needRole(user, "DRIVER");
        return user;
    }

    /** The driver's waybill items on their way (delivery_status 20). */
    private static List<JsonObject> delivering(Req r, int driverId) {
        return where(r.store.rows("waybill_items"), w -> num(w, "driver_id") == driverId && num(w, "delivery_status") == 20);
    }

    /** {car_id}: an idle car of the driver's haulier becomes his (in use, 运行中) until he checks out. */
    private static Object bindCar(Req r) {
        JsonObject user = driver(r);
        JsonObject car = r.store.find("cars", "id", r.need("car_id"));
        if (car == null || num(car, "express_id") != num(user, "express_id")) {
            throw refuse("车辆不存在");
        }
        if (num(car, "driver_id") != 0) {
            throw refuse("车辆已被使用");
        }
        car.addProperty("driver_id", num(user, "user_id"));
        return null;
    }

    /** CreateWayBillModel: the plant's waybill by {erp_waybill_no, site_id} (the station its code names). */
    private static Object scanWaybill(Req r) {
        driver(r);
        String no = r.need("erp_waybill_no");
        String site = r.need("site_id");
        JsonObject waybill = r.store.find("waybills", "ProduceShippingNo", no);
        if (waybill == null || !str(waybill, "site_id").equals(site)) {
            throw refuse("运单不存在");
        }
        return pick(waybill, WAYBILL);
    }

    /**
     * The scanned waybill's fields (ProduceShippingNo names it): a waybill item of this driver and his car, on its
     * way (20); the order is then 配送中.
     */
    private static Object sendOut(Req r) {
        JsonObject user = driver(r);
        JsonObject waybill = r.store.find("waybills", "ProduceShippingNo", r.need("ProduceShippingNo"));
        if (waybill == null) {
            throw refuse("运单不存在");
        }
        int userId = num(user, "user_id");
        JsonObject item = new JsonObject();
        item.addProperty("waybill_item_id", r.store.nextId("waybill_items", "waybill_item_id"));
        item.addProperty("waybill_no", str(waybill, "ProduceShippingNo"));
        item.addProperty("order_id", num(waybill, "order_id"));
        item.addProperty("driver_id", userId);
        item.addProperty("car_id", num(r.store.find("cars", "driver_id", userId), "id"));
        item.addProperty("express_id", num(user, "express_id"));
        item.addProperty("delivery_status", 20);
        item.addProperty("project_volume", dbl(waybill, "ConcreteVolume"));
        item.addProperty("created_time", AccountApi.now());
        item.addProperty("opening_time", AccountApi.now());
        r.store.rows("waybill_items").add(item);
        JsonObject order = r.store.find("orders", "order_id", num(waybill, "order_id"));
        if (order != null && num(order, "status") == 3) {
            order.addProperty("status", 4);
        }
        return null;
    }

    /**
     * {user_id, time}: the customer's receipt QR (MineFragment: huang{"id":user_id,"time":refresh_time}) → the item
     * this driver is bringing to that customer, {item_id} as text. A QR older than the customer's last refresh is refused.
     */
    private static Object itemOfReceiptCode(Req r) {
        JsonObject user = driver(r);
        JsonObject customer = r.store.find("users", "user_id", r.need("user_id"));
        if (customer == null) {
            throw refuse("用户不存在");
        }
        if (!r.need("time").equals(str(customer, "refresh_time"))) {
            throw refuse("二维码已过期");
        }
        for (JsonObject item : delivering(r, num(user, "user_id"))) {
            if (num(r.store.find("orders", "order_id", num(item, "order_id")), "customer_id") == num(customer, "user_id")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("item_id", str(item, "waybill_item_id"));
                return reply;
            }
        }
        throw refuse("没有送往该用户的运单");
    }

    /** {waybill_item_id, distance (metres)}: the driver's item on its way is delivered (已完成). */
    private static Object confirmReceipt(Req r) {
        JsonObject user = driver(r);
        JsonObject item = r.store.find("waybill_items", "waybill_item_id", r.need("waybill_item_id"));
        if (item == null || num(item, "driver_id") != num(user, "user_id")) {
            throw refuse("运单不存在");
        }
        if (num(item, "delivery_status") != 20) {
            throw refuse("运单不在配送中");
        }
        item.addProperty("delivery_status", 30);
        item.addProperty("arrive_time", AccountApi.now());
        item.addProperty("distance", r.integer("distance", 0));
        return null;
    }

    /**
     * {driver_id, longitude, latitude, bearing, speed, time (ms)}: one fix of the driver, kept in paths under his
     * item on its way (0 when none); path-list answers the longitude as "longtitude", the key the app reads.
     */
    private static Object savePath(Req r) {
        r.user();
        JsonObject user = r.store.find("users", "user_id", r.need("driver_id"));
        if (user == null) {
            throw refuse("司机不存在");
        }
        List<JsonObject> items = delivering(r, num(user, "user_id"));
        JsonObject point = new JsonObject();
        point.addProperty("waybill_item_id", items.isEmpty() ? 0 : num(items.get(0), "waybill_item_id"));
        point.addProperty("driver_id", num(user, "user_id"));
        point.addProperty("time", Long.parseLong(r.need("time")));
        point.addProperty("speed", Double.parseDouble(r.need("speed")));
        point.addProperty("latitude", Double.parseDouble(r.need("latitude")));
        point.addProperty("longtitude", Double.parseDouble(r.need("longitude")));
        point.addProperty("bearing", Double.parseDouble(r.need("bearing")));
        r.store.rows("paths").add(point);
        return null;
    }
}
