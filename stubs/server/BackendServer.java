/*
 * Stand-in for the game SDK's and the channel SDK's backend servers (not rebuilt): a plain HTTP server on
 * loopback, port 800, that the develop-environment host names reach through stubs/server/hosts. Each
 * endpoint the jobs call answers in the envelope and fields the client code parses, computed from the
 * request and from what earlier requests left here (accounts, tokens, captchas, orders). Billing answers
 * unpaid. Captchas are printed to the log so a run can type them.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    public static final int PORT = 800;
    private static HttpServer server;
    /** Handlers by the path's last segments (e.g. "appsetting/v2"); the longest match wins. */
    static final Map<String, Function<Request, String>> ROUTES = new ConcurrentHashMap<>();
    /** Every request received, for a reader (a test) to check what the app sent. */
    public static final List<Request> RECEIVED = java.util.Collections.synchronizedList(new ArrayList<>());

    private BackendServer() {
    }

    /** One received request: method, path, query and form/JSON body parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        public final Map<String, List<String>> headers;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                in.transferTo(bo);
                body = bo.toString(StandardCharsets.UTF_8);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        GameApi.register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        log("listening on 127.0.0.1:" + PORT);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Request req = new Request(ex);
        RECEIVED.add(req);
        Function<Request, String> route = null;
        int best = -1;
        for (Map.Entry<String, Function<Request, String>> e : ROUTES.entrySet()) {
            String k = e.getKey();
            if ((req.path.endsWith("/" + k) || req.path.endsWith("/" + k + "/")) && k.length() > best) {
                best = k.length();
                route = e.getValue();
            }
        }
        String reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = "{\"errorCode\":404,\"code\":404,\"message\":\"no such endpoint\"}";
        } else {
            try {
                reply = route.apply(req);
            } catch (RuntimeException e) {
                status = 500;
                reply = "{\"errorCode\":500,\"code\":500,\"message\":\"" + e + "\"}";
            }
        }
        log(req.method + " " + req.path + " " + req.params.keySet() + " -> " + status);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
