// Stand-in for the app's backend, which can't be had: projects, members, statements, production plans.
package backend;

import java.util.Map;

final class ProjectApi {

    private ProjectApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
