// Stand-in for the app's backend, which can't be had: the driver's check in and out, scans, sub-waybills, delivery and GPS track.
package backend;

import java.util.Map;

final class DriverApi {

    private DriverApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
