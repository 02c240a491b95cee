/*
 * Stand-in for the game SDK's and the channel SDK's backend servers (not rebuilt): a plain HTTP server on
 * loopback, port 800 (and port 80 for the develop image host, which names no port), that the develop-environment
 * host names reach through stubs/server/hosts. Each endpoint the jobs call answers in the envelope and fields the
 * client code parses, computed from the request and from what earlier requests left here (accounts, tokens,
 * captchas, orders): GameApi (config, reports, images, hot update (on HTTPS too), APM), UserApi (accounts), PayApi (orders,
 * coupons), ChannelApi (the channel SDK), WeChatApi (WeChat's sign-in and pay-order servers, HTTPS on port 443 with a self-signed
 * certificate made into target/ at the first start, which the test JVM trusts: pom, javax.net.ssl.trustStore).
 * Billing answers unpaid. Captchas are printed to the log so a run can type them.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final int PORT = 800;
    private static HttpServer server;
    private static HttpServer imageServer;
    private static HttpServer tlsServer;
    /** The HTTPS hosts' key and self-signed certificate (made at the first start); the pom's trust store. */
    private static final File TLS_KEYS = new File("target/tls-stand-in.p12");
    /** The HTTPS hosts served on 443, each named by the certificate: WeChat's, and the SDK's release hot-update host. */
    private static final String TLS_HOSTS = "dns:api.weixin.qq.com,dns:api.mch.weixin.qq.com,dns:sdkapi.gamesdk.example";
    /**
     * Handlers by the path's last segments (e.g. "appsetting/v2"); the longest match wins, and a key ending in "/"
     * (a folder such as "hotupdate/files/") serves the paths under it that no key ends. A handler returns
     * JSON text, bytes (a file) or a {@link Reply}.
     */
    static final Map<String, Function<Request, Object>> ROUTES = new ConcurrentHashMap<>();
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
        /** The body as received (a file upload's binary part intact). */
        public final byte[] bytes;
        public final Map<String, List<String>> headers;
        /** The caller's address. */
        public final String from;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            from = ex.getRemoteAddress().getAddress().getHostAddress();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                in.transferTo(bo);
                bytes = bo.toByteArray();
                body = new String(bytes, StandardCharsets.UTF_8);
            }
            String b = body.trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // the text fields of a form upload (a file part keeps its bytes in body)
                for (String part : body.split("--" + type.replaceFirst(".*boundary=", ""))) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                            "name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n?$",
                            java.util.regex.Pattern.DOTALL).matcher(part);
                    if (m.find() && m.group(2) == null) {
                        params.put(m.group(1), m.group(3));
                    }
                }
            } else if (b.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: the body stays readable as text
                }
            } else if (b.contains("=") && !b.startsWith("[") && !b.contains("\n")) {
                parse(b);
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

        public String param(String name, String orElse) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? orElse : v;
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    /** A reply with its own status and content type. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        GameApi.register();
        UserApi.register();
        PayApi.register();
        ChannelApi.register();
        WeChatApi.register();
        server = listen(PORT);
        // The game SDK's develop image host names no port; where port 80 can't be had, image uploads fail.
        try {
            imageServer = listen(80);
        } catch (IOException e) {
            log("port 80 not available (" + e.getMessage() + "): image upload host unreachable");
        }
        try {
            tlsServer = listen(443);
        } catch (IOException e) {
            log("port 443 not available (" + e.getMessage() + "): the HTTPS hosts (WeChat, hot update) unreachable");
        }
    }

    private static HttpServer listen(int port) throws IOException {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer s = port == 443 ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
        if (s instanceof HttpsServer) {
            ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        }
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        log("listening on 127.0.0.1:" + port);
        return s;
    }

    private static SSLContext tlsContext() throws IOException {
        char[] pass = "stand-in".toCharArray();
        try {
            if (TLS_KEYS.exists() && !namesAll(TLS_KEYS, pass)) {
                TLS_KEYS.delete(); // made before a host was added: made again
            }
            if (!TLS_KEYS.exists()) {
                // the certificate unencrypted, so that it is read as a trust store without a password
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "stand-in", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=api.weixin.qq.com",
                        "-ext", "SAN=" + TLS_HOSTS, "-storetype", "PKCS12", "-keystore", TLS_KEYS.getPath(),
                        "-storepass", "stand-in", "-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE",
                        "-J-Dkeystore.pkcs12.macAlgorithm=NONE").inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(TLS_KEYS)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS sets itself up on its first engine; made now, while the JDK's providers come first (a
            // Robolectric test puts Conscrypt first later, whose EC parameters the JDK's set-up can't use).
            ctx.createSSLEngine();
            return ctx;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static boolean namesAll(File file, char[] pass) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, pass);
        }
        List<String> names = new ArrayList<>();
        for (List<?> san : ((java.security.cert.X509Certificate) keys.getCertificate("stand-in")).getSubjectAlternativeNames()) {
            names.add("dns:" + san.get(1));
        }
        return names.containsAll(List.of(TLS_HOSTS.split(",")));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (imageServer != null) {
            imageServer.stop(0);
            imageServer = null;
        }
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Request req = new Request(ex);
        RECEIVED.add(req);
        Function<Request, Object> route = null;
        int best = -1;
        for (Map.Entry<String, Function<Request, Object>> e : ROUTES.entrySet()) {
            String k = e.getKey();
            int score = req.path.endsWith("/" + k) || req.path.endsWith("/" + k + "/") ? 1000 + k.length()
                    : k.endsWith("/") && req.path.contains("/" + k) ? k.length() : -1;
            if (score > best) {
                best = score;
                route = e.getValue();
            }
        }
        Reply reply;
        if (route == null) {
            reply = Reply.json(404, "{\"errorCode\":404,\"code\":404,\"message\":\"no such endpoint\"}");
        } else {
            try {
                Object r = route.apply(req);
                reply = r instanceof Reply ? (Reply) r : r instanceof byte[]
                        ? new Reply(200, "application/octet-stream", (byte[]) r) : Reply.json(200, String.valueOf(r));
            } catch (RuntimeException e) {
                reply = Reply.json(500, GameApi.fail(500, String.valueOf(e)));
            }
        }
        String keys = String.valueOf(req.params.keySet());
        log(req.method + " " + req.path + " " + (keys.length() > 120 ? keys.substring(0, 120) + "...]" : keys) + " -> " + reply.status);
        byte[] out = reply.body;
        ex.getResponseHeaders().add("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
