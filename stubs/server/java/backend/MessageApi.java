// Stand-in for the app's backend, which can't be had: the user's messages.
package backend;

import java.util.Map;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Map<String, Server.Api> routes) {
    }
}
