// Stand-in for the app's backend, which can't be had: the haulier's waybill manager, plants, drivers and cars.
package backend;

import java.util.Map;

final class ExpressApi {

    private ExpressApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
