// Stand-in for the app's backend, which can't be had: the plant's hauliers and its confirmation of production.
package backend;

import java.util.Map;

final class PlantApi {

    private PlantApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
