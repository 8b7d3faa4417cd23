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
     * 闲置中 or 运行中.
     */
    private static Object cars(Req r) {
        JsonObject user = r.user();
        int status = r.integer("status", 0);
        JsonArray info = new JsonArray();
        for (JsonObject car : r.page(where(carsOf(r, user), c -> status == 0 || (status == 10) == (num(c, "driver_id") == 0)))) {
            JsonObject row = pick(car, "id", "express_id", "car_no", "plate_no", "car_type", "car_volume", "driving_licence",
                    "plate_color", "created_at");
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
}
