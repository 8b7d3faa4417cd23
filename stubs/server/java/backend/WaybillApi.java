// Stand-in for the app's backend, which can't be had: receiving: waybill items of an order, their detail, return soil and exceptions.
package backend;

import java.util.Map;

final class WaybillApi {

    private WaybillApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
