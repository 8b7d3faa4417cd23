// Stand-in for the app's backend, which can't be had: the haulier's waybill manager, plants, drivers and cars (the
// cars also as a driver's check-in lists and frees them).
package backend;

import static backend.HomeApi.where;
import static backend.Req.num;
import static backend.Req.pick;
import static backend.Req.refuse;
import static backend.Req.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class ExpressApi {

    private ExpressApi() {
    }

    static void register(Map<String, Server.Api> routes) {
        routes.put("api/car/all", ExpressApi::cars);
        routes.put("api/car/untying-driver", ExpressApi::untieCar);
        routes.put("api/car/create", ExpressApi::createCar);
        routes.put("api/car/update", ExpressApi::updateCar);
        routes.put("api/waybill/list-all-status", ExpressApi::waybills);
        routes.put("api/express/plant-list", ExpressApi::plants);
        routes.put("api/express/plant-info", ExpressApi::plantInfo);
        routes.put("api/express/bind-plant", ExpressApi::bindPlant);
        routes.put("api/express/del-plant", ExpressApi::deletePlant);
        routes.put("api/user/drivers", ExpressApi::drivers);
        routes.put("api/user/register-driver", ExpressApi::registerDriver);
        routes.put("api/user/update-driver", ExpressApi::updateDriver);
        routes.put("api/express/untying-driver", ExpressApi::untieDriver);
    }

    /** The logged-in haulier, else refused. */
    private static JsonObject haulier(Req r) {
        JsonObject user = r.user();
        HomeApi.needRole(user, "EXPRESS");
        return user;
    }

    /** The cars of the user's haulier (a haulier's own, or a driver's employer's). */
    private static List<JsonObject> carsOf(Req r, JsonObject user) {
        return where(r.store.rows("cars"), c -> num(c, "express_id") == num(user, "express_id") && num(user, "express_id") != 0);
    }

    /** One of the user's haulier's cars by the param car_id, else refused. */
    private static JsonObject car(Req r, JsonObject user) {
        String id = r.need("car_id");
        for (JsonObject car : carsOf(r, user)) {
            if (str(car, "id").equals(id)) {
                return car;
            }
        }
        throw refuse("车辆不存在");
    }

    /**
     * CarListModel: {status? (10 idle = no driver, 20 running; none = all), page?, page_size?}; status as text,
     * 闲置中 or 运行中; plate_color (sent YELLOW or BLUE) by name, 黄色 or 蓝色, 未设置 when none.
     */
    private static Object cars(Req r) {
        JsonObject user = r.user();
        int status = r.integer("status", 0);
        JsonArray info = new JsonArray();
        for (JsonObject car : r.page(where(carsOf(r, user), c -> status == 0 || (status == 10) == (num(c, "driver_id") == 0)))) {
            JsonObject row = pick(car, "id", "express_id", "car_no", "plate_no", "car_type", "car_volume", "driving_licence",
                    "created_at");
            String color = str(car, "plate_color");
            row.addProperty("plate_color", color.equals("BLUE") ? "蓝色" : color.equals("YELLOW") ? "黄色" : "未设置");
            row.addProperty("status", num(car, "driver_id") == 0 ? "闲置中" : "运行中");
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    /** {car_id}: the car's driver leaves it (a driver's check-out, or the haulier freeing it); the car is idle again. */
    private static Object untieCar(Req r) {
        JsonObject car = car(r, r.user());
        if (num(car, "driver_id") == 0) {
            throw refuse("车辆未被使用");
        }
        car.addProperty("driver_id", 0);
        return null;
    }

    /** {plate_no, car_no, driving_licence, car_type, car_volume, plate_color}: a new idle car of the haulier. */
    private static Object createCar(Req r) {
        JsonObject user = haulier(r);
        JsonObject car = new JsonObject();
        car.addProperty("id", r.store.nextId("cars", "id"));
        car.addProperty("express_id", num(user, "express_id"));
        carFields(r, car);
        car.addProperty("driver_id", 0);
        car.addProperty("created_at", AccountApi.now());
        r.store.rows("cars").add(car);
        return null;
    }

    /** {car_id, deleted: 10}: the car is deleted; else {car_id} and the create params: the car changed. */
    private static Object updateCar(Req r) {
        JsonObject car = car(r, haulier(r));
        if (r.integer("deleted", 0) == 10) {
            r.store.rows("cars").remove(car);
        } else {
            carFields(r, car);
        }
        return null;
    }

    private static void carFields(Req r, JsonObject car) {
        for (String key : new String[]{"plate_no", "car_no", "driving_licence", "car_type", "car_volume"}) {
            car.addProperty(key, r.need(key));
        }
        car.addProperty("plate_color", r.str("plate_color"));
    }

    /**
     * ExpressOrderManagerModel: the haulier's waybill items, newest first {delivery_status? (10/20/30/90, none = all),
     * page, page_size}, delivery_status as text, with the counts of each state.
     */
    private static Object waybills(Req r) {
        JsonObject user = haulier(r);
        List<JsonObject> items = where(r.store.rows("waybill_items"), w -> num(w, "express_id") == num(user, "express_id"));
        return HomeApi.waybillPage(r, items, item -> {
            JsonObject order = r.store.find("orders", "order_id", num(item, "order_id"));
            JsonObject row = pick(item, "waybill_item_id", "waybill_no", "order_id", "express_id", "created_time",
                    "opening_time", "arrive_time", "abnormal_time");
            row.addProperty("delivery_status", HomeApi.deliveryStatus(num(item, "delivery_status")));
            row.addProperty("project_volume", num(item, "project_volume"));
            for (String key : new String[]{"project_time", "project_name", "location"}) {
                row.addProperty(key, str(order, key));
            }
            row.addProperty("plant_id", num(order, "plant_id"));
            row.addProperty("customer_id", num(order, "customer_id"));
            return row;
        });
    }

    // ---- plants: a partners row is a contract (contract_no) between a plant and a haulier; the plant makes it, the
    // haulier binds it with the plant's phone and a settlement type (settlement_type 0 = not bound yet) ----

    /** The partners row of the param contract_no made out to the haulier, else refused. */
    private static JsonObject contract(Req r, JsonObject user) {
        JsonObject partner = r.store.find("partners", "contract_no", r.need("contract_no"));
        if (partner == null || num(partner, "express_id") != num(user, "express_id")) {
            throw refuse("合同不存在");
        }
        return partner;
    }

    /** ExpressPlantListModel: the settlement types and the plants the haulier has bound, paged {page, page_size}. */
    private static Object plants(Req r) {
        JsonObject user = haulier(r);
        JsonArray settlement = new JsonArray();
        for (JsonObject type : r.store.rows("settlements")) {
            settlement.add(pick(type, "id", "name", "desc"));
        }
        JsonArray info = new JsonArray();
        for (JsonObject partner : r.page(where(r.store.rows("partners"),
                p -> num(p, "express_id") == num(user, "express_id") && num(p, "settlement_type") != 0))) {
            JsonObject row = pick(partner, "id", "contract_no", "add_time");
            row.addProperty("plant_name", str(r.store.find("plants", "id", num(partner, "plant_id")), "name"));
            row.addProperty("plant_phone", plantPhone(r, partner));
            row.addProperty("settlement_type", num(partner, "settlement_type"));
            row.addProperty("settlement_price", num(partner, "settlement_price"));
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("settlement", settlement);
        reply.add("info", info);
        return reply;
    }

    /** The phone the haulier gave for the plant, else the plant's own. */
    private static String plantPhone(Req r, JsonObject partner) {
        String phone = str(partner, "plant_phone");
        return phone.isEmpty() ? str(r.store.find("plants", "id", num(partner, "plant_id")), "phone") : phone;
    }

    /** ExpressPlantModel {contract_no}: the plant of a contract made out to the haulier. */
    private static Object plantInfo(Req r) {
        JsonObject partner = contract(r, haulier(r));
        JsonObject reply = new JsonObject();
        reply.addProperty("plant_name", str(r.store.find("plants", "id", num(partner, "plant_id")), "name"));
        reply.addProperty("phone", plantPhone(r, partner));
        return reply;
    }

    /**
     * {contract_no, plant_name, plant_phone, settlement_type, settlement_price ("" = 0)}: binds the contract's plant
     * (or changes a bound one); a haulier with a plant bound is verified.
     */
    private static Object bindPlant(Req r) {
        JsonObject user = haulier(r);
        JsonObject partner = contract(r, user);
        int type = r.integer("settlement_type", 0);
        if (r.store.find("settlements", "id", type) == null) {
            throw refuse("结算方式不存在");
        }
        partner.addProperty("plant_phone", r.need("plant_phone"));
        partner.addProperty("settlement_type", type);
        partner.addProperty("settlement_price", r.integer("settlement_price", 0));
        user.addProperty("verify_status", 2);
        return null;
    }

    /** {id}: the haulier's contract with that plant is ended. */
    private static Object deletePlant(Req r) {
        JsonObject user = haulier(r);
        JsonObject partner = r.store.find("partners", "id", r.need("id"));
        if (partner == null || num(partner, "express_id") != num(user, "express_id")) {
            throw refuse("预拌厂不存在");
        }
        r.store.rows("partners").remove(partner);
        return null;
    }

    // ---- drivers: users of role DRIVER whose express_id is the haulier's ----

    private static List<JsonObject> driversOf(Req r, JsonObject user) {
        return where(r.store.rows("users"), u -> "DRIVER".equals(str(u, "role_type")) && num(u, "express_id") == num(user, "express_id"));
    }

    /** DriverManagerModel: the haulier's drivers. */
    private static Object drivers(Req r) {
        JsonObject user = haulier(r);
        String company = str(r.store.find("companies", "id", num(user, "company_id")), "name");
        JsonArray info = new JsonArray();
        for (JsonObject driver : driversOf(r, user)) {
            JsonObject row = pick(driver, "user_id", "user_name", "mobile", "driving_licence", "avatar_url", "role_type");
            row.addProperty("company_name", company);
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return reply;
    }

    private static void freeMobile(Req r, String mobile, JsonObject self) {
        JsonObject owner = r.store.user(mobile);
        if (owner != null && owner != self) {
            throw refuse("手机号已注册");
        }
    }

    /** {name, mobile, licence}: a new driver of the haulier, who logs in with the initial password 123456. */
    private static Object registerDriver(Req r) {
        JsonObject user = haulier(r);
        String mobile = r.need("mobile");
        freeMobile(r, mobile, null);
        JsonObject driver = new JsonObject();
        driver.addProperty("user_id", r.store.nextId("users", "user_id"));
        driver.addProperty("mobile", mobile);
        driver.addProperty("login_code", Store.md5("123456"));
        driver.addProperty("role_type", "DRIVER");
        driver.addProperty("user_name", r.need("name"));
        driver.addProperty("driving_licence", r.need("licence"));
        driver.addProperty("verify_status", 2);
        driver.addProperty("company_id", num(user, "company_id"));
        driver.addProperty("express_id", num(user, "express_id"));
        r.store.rows("users").add(r.store.withDefaults(driver));
        return null;
    }

    /** One of the haulier's drivers whose key is value, else refused. */
    private static JsonObject driver(Req r, JsonObject user, String key, String value) {
        for (JsonObject driver : driversOf(r, user)) {
            if (str(driver, key).equals(value)) {
                return driver;
            }
        }
        throw refuse("司机不存在");
    }

    /** {user_id, name, mobile, licence} */
    private static Object updateDriver(Req r) {
        JsonObject driver = driver(r, haulier(r), "user_id", r.need("user_id"));
        String mobile = r.need("mobile");
        freeMobile(r, mobile, driver);
        driver.addProperty("mobile", mobile);
        driver.addProperty("user_name", r.need("name"));
        driver.addProperty("driving_licence", r.need("licence"));
        return null;
    }

    /** {mobile}: the driver leaves the haulier. */
    private static Object untieDriver(Req r) {
        driver(r, haulier(r), "mobile", r.need("mobile")).addProperty("express_id", 0);
        return null;
    }
}
