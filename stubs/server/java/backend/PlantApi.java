// Stand-in for the app's backend, which can't be had: the plant's partner hauliers (list, add by hand or from the
// registered ones, edit, remove) and its confirmation of production with the hauliers chosen (order/confirm).
package backend;

import static backend.HomeApi.needRole;
import static backend.HomeApi.where;
import static backend.Req.num;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A plant's haulier is a row of the table partners {id, plant_id, express_id, contract_no, ...}; the haulier itself a
 * row of hauliers {id, name, leader_name, leader_mobile}, registered while an EXPRESS user has its express_id. The
 * app sends three ids of one haulier (PlantExpressListModel.InfoBean): id = the partners row (delete-express), eid =
 * express_id = the hauliers row (add-express when editing, order/confirm). What the plant edits (name, leader,
 * phone, contract) is kept on its partners row, so another plant's record of the same haulier stays as it was.
 */
final class PlantApi {

    private PlantApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/plant/express-list", PlantApi::expressList);
        routes.put("api/plant/add-express", PlantApi::addExpress);
        routes.put("api/plant/delete-express", PlantApi::deleteExpress);
        routes.put("api/plant/all-express", PlantApi::allExpress);
        routes.put("api/plant/express-info", PlantApi::expressInfo);
        routes.put("api/order/confirm", PlantApi::confirm);
    }

    private static JsonObject plant(Req r) {
        JsonObject user = r.user();
        needRole(user, "PLANT");
        return user;
    }

    private static List<JsonObject> partners(Req r, JsonObject user) {
        return where(r.store.rows("partners"), p -> num(p, "plant_id") == num(user, "plant_id"));
    }

    private static boolean registered(Store store, int expressId) {
        return !where(store.rows("users"), u -> "EXPRESS".equals(str(u, "role_type")) && num(u, "express_id") == expressId).isEmpty();
    }

    /** The plant's record of a field: its partners row's own, else the haulier's (name under the key express_name). */
    private static String field(JsonObject partner, JsonObject haulier, String key) {
        return partner.has(key) ? str(partner, key) : str(haulier, key.equals("express_name") ? "name" : key);
    }

    /** PlantExpressListModel: the plant's hauliers, each with its cars that have a driver (available_car_nums). */
    private static Object expressList(Req r) {
        JsonArray info = new JsonArray();
        for (JsonObject partner : partners(r, plant(r))) {
            int expressId = num(partner, "express_id");
            JsonObject haulier = r.store.find("hauliers", "id", expressId);
            JsonObject row = new JsonObject();
            row.addProperty("id", num(partner, "id"));
            row.addProperty("express_id", expressId);
            row.addProperty("eid", expressId);
            row.addProperty("plant_id", num(partner, "plant_id"));
            row.addProperty("contract_no", str(partner, "contract_no"));
            for (String key : new String[]{"express_name", "leader_name", "leader_mobile"}) {
                row.addProperty(key, field(partner, haulier, key));
            }
            row.addProperty("available_car_nums", where(r.store.rows("cars"),
                    c -> num(c, "express_id") == expressId && num(c, "driver_id") != 0).size());
            row.addProperty("tips", registered(r.store, expressId) ? "" : "待注册");
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /**
     * {contract_no?, express_name, leader_name, leader_mobile, express_id?}: with express_id, a haulier the plant
     * already has is edited, another one added; without, a haulier typed by hand is made (unregistered) and added.
     */
    private static Object addExpress(Req r) {
        JsonObject user = plant(r);
        String name = r.need("express_name");
        String leader = r.need("leader_name");
        String mobile = r.need("leader_mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw refuse("手机号格式不正确");
        }
        JsonObject haulier;
        if (r.str("express_id").isEmpty()) {
            haulier = new JsonObject();
            haulier.addProperty("id", r.store.nextId("hauliers", "id"));
            haulier.addProperty("name", name);
            haulier.addProperty("leader_name", leader);
            haulier.addProperty("leader_mobile", mobile);
            haulier.addProperty("company_id", 0);
            r.store.rows("hauliers").add(haulier);
        } else {
            haulier = r.store.find("hauliers", "id", r.integer("express_id", 0));
            if (haulier == null) {
                throw refuse("物流不存在");
            }
        }
        int expressId = num(haulier, "id");
        List<JsonObject> mine = where(partners(r, user), p -> num(p, "express_id") == expressId);
        JsonObject partner;
        if (mine.isEmpty()) {
            partner = new JsonObject();
            partner.addProperty("id", r.store.nextId("partners", "id"));
            partner.addProperty("plant_id", num(user, "plant_id"));
            partner.addProperty("express_id", expressId);
            partner.addProperty("contract_no", "");
            partner.addProperty("settlement_type", 1);
            partner.addProperty("settlement_price", 0);
            partner.addProperty("add_time", AccountApi.now());
            r.store.rows("partners").add(partner);
        } else {
            partner = mine.get(0);
        }
        if (r.params.has("contract_no")) {
            partner.addProperty("contract_no", r.str("contract_no").trim());
        }
        partner.addProperty("express_name", name);
        partner.addProperty("leader_name", leader);
        partner.addProperty("leader_mobile", mobile);
        return null;
    }

    /** {id: the partners row} */
    private static Object deleteExpress(Req r) {
        JsonObject user = plant(r);
        int id = r.integer("id", 0);
        List<JsonObject> mine = where(partners(r, user), p -> num(p, "id") == id);
        if (mine.isEmpty()) {
            throw refuse("物流不存在");
        }
        r.store.rows("partners").remove(mine.get(0));
        return null;
    }

    /** ExpressListModel: the registered hauliers the plant has not added yet, {id (text), name}. */
    private static Object allExpress(Req r) {
        List<JsonObject> mine = partners(r, plant(r));
        JsonArray info = new JsonArray();
        for (JsonObject haulier : r.store.rows("hauliers")) {
            int id = num(haulier, "id");
            if (registered(r.store, id) && where(mine, p -> num(p, "express_id") == id).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(id));
                row.addProperty("name", str(haulier, "name"));
                info.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** ExpressDetailModel {express_id} */
    private static Object expressInfo(Req r) {
        plant(r);
        JsonObject haulier = r.store.find("hauliers", "id", r.need("express_id"));
        if (haulier == null) {
            throw refuse("物流不存在");
        }
        return Req.pick(haulier, "leader_name", "leader_mobile");
    }

    /**
     * {order_id, express_id: "3,7" (hauliers rows)}: the plant's order waiting to be confirmed (1, where OrderApi offers
     * 确认生产) goes on to 待生产 (2), to be carried by those hauliers, each one the plant's.
     */
    private static Object confirm(Req r) {
        JsonObject user = plant(r);
        JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
        if (order == null || num(order, "plant_id") != num(user, "plant_id")) {
            throw refuse("订单不存在");
        }
        if (num(order, "status") != 1) {
            throw refuse("订单" + HomeApi.ORDER_STATUS[num(order, "status")] + ",不能确认生产");
        }
        List<JsonObject> mine = partners(r, user);
        List<Integer> ids = new ArrayList<>();
        for (String each : r.str("express_id").split(",")) {
            if (each.trim().isEmpty()) {
                continue;
            }
            int id = Integer.parseInt(each.trim());
            if (where(mine, p -> num(p, "express_id") == id).isEmpty()) {
                throw refuse("物流不是本厂的合作物流");
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw refuse("请选择物流");
        }
        JsonArray express = new JsonArray();
        ids.forEach(express::add);
        order.add("express_ids", express);
        order.addProperty("status", 2);
        return null;
    }
}
