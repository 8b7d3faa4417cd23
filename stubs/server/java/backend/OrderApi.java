// Stand-in for the app's backend, which can't be had: the order detail and its operations, the waybill list of an order, comments.
package backend;

import java.util.Map;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
