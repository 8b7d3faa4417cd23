// Stand-in for the app's backend, which can't be had: the customer's ordering (contracts and their options, order
// create, the order's form values, modify, and the order templates).
package backend;

import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders and templates keep the fields of the order form (OrderActionActivity's map, DraftModel's names): text as
 * sent, ids and the distance as whole numbers, project_cube as a number. An order's location is its 部位 (project_unit).
 * <p>
 * A modify of an order past 待确认 is kept for the plant to approve, in plain form on the order row:
 * "change" = {field: requested value} holding only the fields the request changes (names and kinds as the order's
 * own: project_time text, project_cube number, pouring_method text, pouring_method_id, pump_car whole numbers,
 * pump_car_name text, ...; a pouring method other than 泵送 brings pump_car 0 and pump_car_name ""), and
 * "modify_status_name" = "修改待确认" (listed by order/list-by-status). Approving copies "change" onto the order (and
 * its 部位 to location); approving or refusing then removes "change" and empties modify_status_name.
 */
final class OrderingApi {

    /** The form's fields kept as text. */
    private static final String[] TEXTS = {"site_name", "pouring_method", "pump_car_name", "project_time",
            "project_unit", "slump", "imprevious_grade", "fros_grade", "bending_grade", "grade", "project_name",
            "special_project_ids", "special_project_names", "special_material_ids", "special_material_names",
            "owner_phone", "consignee_phone", "pump_quantity"};
    /** The form's fields kept as whole numbers. */
    private static final String[] INTS = {"site_id", "pouring_method_id", "pump_car", "project_id", "delivery_distance"};

    private OrderingApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/contract/list", OrderingApi::contractList);
        routes.put("api/contract/detail", OrderingApi::contractDetail);
        routes.put("api/order/create", OrderingApi::create);
        routes.put("api/order/order-info", OrderingApi::orderInfo);
        routes.put("api/order/modify", OrderingApi::modify);
        routes.put("api/ordertemplate/list", OrderingApi::templateList);
        routes.put("api/ordertemplate/detail", OrderingApi::templateDetail);
        routes.put("api/ordertemplate/create", OrderingApi::templateCreate);
        routes.put("api/ordertemplate/delete", OrderingApi::templateDelete);
    }

    /** ContractListModel: the contracts of the user's company. */
    private static Object contractList(Req r) {
        JsonObject user = r.user();
        JsonArray info = new JsonArray();
        for (JsonObject contract : HomeApi.where(r.store.rows("contracts"), c -> num(c, "company_id") == num(user, "company_id") && num(user, "company_id") != 0)) {
            info.add(pick(contract, "contract_no", "contract_name"));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** ContractDetailModel {contract_no}: the contract's sites, options and project; distance is the first site's. */
    private static Object contractDetail(Req r) {
        r.user();
        JsonObject contract = contract(r.store, r.need("contract_no"));
        JsonObject reply = pick(contract, "pouring_method", "pump_type", "pump_car", "special_items", "special_material",
                "grade", "slump", "imprevious_grade", "fros_grade", "bending_grade", "owner_phone");
        JsonArray sites = new JsonArray();
        for (JsonElement site : contract.getAsJsonArray("sites")) {
            sites.add(pick(site.getAsJsonObject(), "id", "name", "distance"));
        }
        reply.add("site_info", sites);
        reply.addProperty("distance", sites.size() == 0 ? "0" : str(sites.get(0).getAsJsonObject(), "distance"));
        JsonObject project = r.store.find("projects", "project_id", num(contract, "project_id"));
        JsonArray projects = new JsonArray();
        if (project != null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(project, "project_id"));
            row.addProperty("name", str(project, "project_name"));
            projects.add(row);
        }
        reply.add("project_info", projects);
        return reply;
    }

    /** The form's fields (DraftModel's, as ReviewActivity and OrderCreateActivity send them): a new order, 待确认. */
    private static Object create(Req r) {
        JsonObject user = r.user();
        JsonObject contract = contract(r.store, r.need("contract_no"));
        JsonObject order = new JsonObject();
        order.addProperty("order_id", r.store.nextId("orders", "order_id"));
        order.addProperty("status", 1);
        order.addProperty("customer_id", num(user, "user_id"));
        order.addProperty("plant_id", num(contract, "plant_id"));
        order.add("express_ids", new JsonArray());
        order.addProperty("contract_no", str(contract, "contract_no"));
        newForm(r, order);
        order.addProperty("location", str(order, "project_unit"));
        order.addProperty("create_time", AccountApi.now());
        r.store.rows("orders").add(order);
        return null;
    }

    /**
     * DraftModel {order_id}: the customer's order as the form fills it, every value as text; opening_time the earliest
     * of its items' opening times, project_time until production starts.
     */
    private static Object orderInfo(Req r) {
        JsonObject order = ownOrder(r);
        JsonObject info = new JsonObject();
        info.addProperty("contract_no", str(order, "contract_no"));
        info.addProperty("project_cube", str(order, "project_cube"));
        for (String key : TEXTS) {
            info.addProperty(key, str(order, key));
        }
        for (String key : INTS) {
            info.addProperty(key, str(order, key));
        }
        String opening = "";
        for (JsonObject item : OrderApi.items(r.store, order)) {
            String time = str(item, "opening_time");
            opening = !time.isEmpty() && (opening.isEmpty() || time.compareTo(opening) < 0) ? time : opening;
        }
        info.addProperty("opening_time", opening.isEmpty() ? str(order, "project_time") : opening);
        return info;
    }

    /**
     * {order_id, + the form's fields it changes}: a 待确认 order changes at once; one further on keeps the change for
     * the plant (see the class comment); a finished or cancelled one can't change.
     */
    private static Object modify(Req r) {
        JsonObject order = ownOrder(r);
        int status = num(order, "status");
        if (status == 5 || status == 7) {
            throw refuse("订单" + HomeApi.ORDER_STATUS[status] + ",不能修改");
        }
        JsonObject asked = new JsonObject();
        copyForm(r, asked);
        if (asked.has("pouring_method") && !"泵送".equals(str(asked, "pouring_method")) && !asked.has("pump_car")) {
            asked.addProperty("pump_car", 0);
            asked.addProperty("pump_car_name", "");
        }
        if (status == 1) {
            for (Map.Entry<String, JsonElement> field : asked.entrySet()) {
                order.add(field.getKey(), field.getValue());
            }
            order.addProperty("location", str(order, "project_unit"));
            return null;
        }
        JsonObject change = new JsonObject();
        for (Map.Entry<String, JsonElement> field : asked.entrySet()) {
            if (!str(order, field.getKey()).equals(field.getValue().getAsString())) {
                change.add(field.getKey(), field.getValue());
            }
        }
        if (change.size() > 0) {
            order.add("change", change);
            order.addProperty("modify_status_name", "修改待确认");
        }
        return null;
    }

    /** TemplateListModel {page, page_size}: the user's templates, newest first. */
    private static Object templateList(Req r) {
        JsonObject user = r.user();
        List<JsonObject> templates = HomeApi.where(r.store.rows("templates"), t -> num(t, "user_id") == num(user, "user_id"));
        templates.sort(Comparator.comparingInt((JsonObject t) -> num(t, "template_id")).reversed());
        JsonArray info = new JsonArray();
        for (JsonObject template : r.page(templates)) {
            info.add(pick(template, "template_id", "template_name"));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** TemplateDetailModel {template_id}: ids, the distance and pump_type as numbers, the rest as text. */
    private static Object templateDetail(Req r) {
        JsonObject template = ownTemplate(r);
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"template_name", "contract_no", "project_cube", "pump_type_name"}) {
            detail.addProperty(key, str(template, key));
        }
        for (String key : TEXTS) {
            detail.addProperty(key, str(template, key));
        }
        for (String key : INTS) {
            detail.addProperty(key, num(template, key));
        }
        detail.addProperty("pump_type", num(template, "pump_type"));
        return detail;
    }

    /** The form's fields + template_name: a new template of the user's. */
    private static Object templateCreate(Req r) {
        JsonObject user = r.user();
        JsonObject contract = contract(r.store, r.need("contract_no"));
        JsonObject template = new JsonObject();
        template.addProperty("template_id", r.store.nextId("templates", "template_id"));
        template.addProperty("user_id", num(user, "user_id"));
        template.addProperty("template_name", r.str("template_name"));
        template.addProperty("contract_no", str(contract, "contract_no"));
        newForm(r, template);
        template.addProperty("create_time", AccountApi.now());
        r.store.rows("templates").add(template);
        return null;
    }

    /** {template_id} */
    private static Object templateDelete(Req r) {
        r.store.rows("templates").remove(ownTemplate(r));
        return null;
    }

    // ---- helpers ----

    /** The form's fields as the request holds them, each as its kind; one it leaves out is "" or 0. */
    private static void newForm(Req r, JsonObject to) {
        for (String key : TEXTS) {
            to.addProperty(key, "");
        }
        for (String key : INTS) {
            to.addProperty(key, 0);
        }
        to.addProperty("project_cube", 0);
        copyForm(r, to);
    }

    /** Copies the form's fields that the request holds, each as its kind. */
    private static void copyForm(Req r, JsonObject to) {
        for (String key : TEXTS) {
            if (r.params.has(key)) {
                to.addProperty(key, r.str(key));
            }
        }
        for (String key : INTS) {
            if (r.params.has(key)) {
                to.addProperty(key, r.integer(key, 0));
            }
        }
        if (r.params.has("project_cube")) {
            String cube = r.str("project_cube").trim();
            try {
                // 30.00 kept as 30, as the seed's numbers are
                to.add("project_cube", new JsonPrimitive(new BigDecimal(new BigDecimal(cube.isEmpty() ? "0" : cube).stripTrailingZeros().toPlainString())));
            } catch (NumberFormatException e) {
                throw refuse("方量格式错误");
            }
        }
    }

    private static JsonObject contract(Store store, String contractNo) {
        JsonObject contract = store.find("contracts", "contract_no", contractNo);
        if (contract == null) {
            throw refuse("合同不存在");
        }
        return contract;
    }

    /** The logged-in user's template named by the param template_id. */
    private static JsonObject ownTemplate(Req r) {
        JsonObject user = r.user();
        JsonObject template = r.store.find("templates", "template_id", r.integer("template_id", 0));
        if (template == null || num(template, "user_id") != num(user, "user_id")) {
            throw refuse("模板不存在");
        }
        return template;
    }

    /** The logged-in customer's order named by the param order_id. */
    private static JsonObject ownOrder(Req r) {
        JsonObject user = r.user();
        JsonObject order = r.store.find("orders", "order_id", r.integer("order_id", 0));
        if (order == null || num(order, "customer_id") != num(user, "user_id")) {
            throw refuse("订单不存在");
        }
        return order;
    }
}
