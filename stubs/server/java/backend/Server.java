// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine, with the routing and
// the reply envelope. Tests start it in-process; main() runs it alone.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call is a POST answered {"code":0,"msg":"","data":...}: code 201 when the login is missing or unknown, 1 with
 * a message for a refused request, 404 for an unknown path, 500 when a handler fails. Paths match with or without
 * their leading slash. The app's NetworkManager reads the base URL from the system property htz.base_url. The
 * about-us page (any method) is plain HTML.
 */
public final class Server {

    /** One endpoint: answers the data of the reply, or throws Req.Refused. */
    interface Api {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The about-us page (the path of the seed's about_us_url), served as plain HTML. */
    static final String ABOUT_US = "pages/about-us.html";
    private static final String ABOUT_US_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关于我们</title></head>"
            + "<body><h1>关于我们</h1><p>预拌混凝土物流服务平台：下单、生产、配送与收货一站办理。</p></body></html>";
    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static Store store;
    private static volatile String baseUrl;

    static {
        AccountApi.register(ROUTES);
        HomeApi.register(ROUTES);
        OrderingApi.register(ROUTES);
        OrderApi.register(ROUTES);
        MessageApi.register(ROUTES);
        WaybillApi.register(ROUTES);
        ProjectApi.register(ROUTES);
        PlantApi.register(ROUTES);
        ExpressApi.register(ROUTES);
        DriverApi.register(ROUTES);
    }

    private Server() {
    }

    /** Starts the server once (per class loader) on 127.0.0.1 and a free port, points htz.base_url at it, returns that URL. */
    public static synchronized String start() {
        if (baseUrl == null) {
            baseUrl = listen(0);
        }
        // set again on every call: another class loader's server may have taken the property meanwhile
        System.setProperty("htz.base_url", baseUrl);
        return baseUrl;
    }

    /** Seeds the state again from the seed file and forgets all sessions. */
    public static synchronized void reset() {
        store().reset();
    }

    public static synchronized Store store() {
        if (store == null) {
            store = new Store();
        }
        return store;
    }

    /** The URL the server answers on, e.g. "http://127.0.0.1:41234/" (null before start). */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Standalone: java backend.Server [port] (default 8080); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        synchronized (Server.class) {
            baseUrl = listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
            System.setProperty("htz.base_url", baseUrl);
        }
        System.out.println("backend stand-in listening on " + baseUrl);
        Thread.currentThread().join();
    }

    /** A path of the server made absolute ("images/ad1.png" → "http://127.0.0.1:port/images/ad1.png"). */
    static String absolute(String path) {
        if (path.isEmpty() || path.contains("://") || baseUrl == null) {
            return path;
        }
        return baseUrl + path.replaceFirst("^/+", "");
    }

    private static String listen(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.createContext("/", Server::serve);
            store();
            // Started from a daemon thread, the server's own thread is a daemon too, so it never keeps a JVM alive.
            Thread starter = new Thread(http::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("can't start the backend stand-in", e);
        }
    }

    /** Never lets anything escape: the app's crash handler would end the test JVM. */
    private static void serve(HttpExchange exchange) {
        try {
            byte[] reply;
            boolean about = ABOUT_US.equals(exchange.getRequestURI().getPath().replaceAll("^/+", ""));
            try {
                reply = (about ? ABOUT_US_PAGE : GSON.toJson(answer(exchange))).getBytes(StandardCharsets.UTF_8);
            } catch (Throwable t) {
                reply = GSON.toJson(envelope(500, "服务器错误: " + t, null)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", about ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Throwable ignored) {
            // the client went away; there is no one to answer
        } finally {
            try {
                exchange.close();
            } catch (Throwable ignored) {
                // same
            }
        }
    }

    private static JsonObject answer(HttpExchange exchange) throws Exception {
        // the raw text: URI.getPath() would read "//api/..." as a host
        String path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Api api = ROUTES.get(path);
        if (api == null) {
            return envelope(404, "接口不存在: /" + path, null);
        }
        Store state = store();
        synchronized (state) {
            try {
                return envelope(0, "", api.handle(new Req(state, body, exchange.getRequestHeaders().getFirst("Content-Type"))));
            } catch (Req.Refused refused) {
                return envelope(refused.code, refused.getMessage(), null);
            }
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        return reply;
    }
}
