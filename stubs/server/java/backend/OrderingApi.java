// Stand-in for the app's backend, which can't be had: the customer's ordering (contracts, order create and modify, templates).
package backend;

import java.util.Map;

final class OrderingApi {

    private OrderingApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
