/*
 * Stand-in for the app's server (test code): a small in-memory replacement of the backend and of the
 * third-party web APIs the app calls, on the JDK's HttpServer/HttpsServer. The tests and the start command
 * call start(); main() runs it by itself. This file starts the servers, routes requests, checks sessions
 * and writes replies with the app's own Gson (AppModule.gson()), so the JSON matches the app's classes.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.di.AppModule;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Entry point of the stand-in: {@link #start()} binds, once per JVM,
 * <ul>
 * <li>http on 127.0.0.1:8080 for backend.example, auth.example and cloud.service.example,</li>
 * <li>https on 127.0.0.2:8080 for api.backend.example,</li>
 * <li>https on 127.0.0.3:443 for maps.googleapis.com and api.instagram.com,</li>
 * </ul>
 * with the names mapped by the hosts file (src/test/hosts). TLS uses the key store named by the
 * system property backend.keystore (default target/tls/server.p12, password changeit).
 */
public final class Backend {

    public static final String MEDIA_BASE = "http://cloud.service.example:8080/media/";
    private static final String GLOBAL_STOP = "com.bralelin.upp.backend.stop";

    private static final List<Route> ROUTES = new ArrayList<>();
    private static Gson gson;
    private static List<HttpServer> servers;
    private static ExecutorService executor;

    private Backend() {
    }

    public static void main(String[] args) throws Exception {
        start();
        if (java.util.Arrays.asList(args).contains("--demo")) {
            Seed.demo();
            System.out.println("demo data: ana.pro@example.com and joao@example.com, password secret1");
        }
        System.out.println("backend stand-in running; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Starts the servers unless they already run; safe to call from every test. */
    public static synchronized void start() {
        if (servers != null) {
            return;
        }
        // A copy loaded by another class loader (another test sandbox) holds the ports: stop it.
        Object other = System.getProperties().get(GLOBAL_STOP);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        routes();
        List<HttpServer> list = new ArrayList<>();
        try {
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            HttpHandler handler = new Dispatcher();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 8080), 50);
            list.add(http);
            SSLContext tls = tls();
            HttpsServer api = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.backend.example"), 8080), 50);
            api.setHttpsConfigurator(new HttpsConfigurator(tls));
            list.add(api);
            HttpsServer third = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("maps.googleapis.com"), 443), 50);
            third.setHttpsConfigurator(new HttpsConfigurator(tls));
            list.add(third);
            for (HttpServer s : list) {
                s.createContext("/", handler);
                s.setExecutor(executor);
                s.start();
            }
            servers = list;
            System.getProperties().put(GLOBAL_STOP, new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            });
        } catch (Exception e) {
            for (HttpServer s : list) {
                try {
                    s.stop(0);
                } catch (RuntimeException ignored) {
                    // not started
                }
            }
            executor.shutdownNow();
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    private static synchronized void routes() {
        System.setProperty("java.awt.headless", "true");
        if (ROUTES.isEmpty()) {
            UserApi.routes();
            PostApi.routes();
            ServiceApi.routes();
            AppointmentApi.routes();
            SyncApi.routes();
            ThirdPartyApi.routes();
        }
    }

    /** Stops the servers (the next start() binds again). */
    public static synchronized void stop() {
        if (servers != null) {
            for (HttpServer s : servers) {
                s.stop(0);
            }
            servers = null;
            executor.shutdownNow();
            System.getProperties().remove(GLOBAL_STOP);
        }
    }

    /** Forgets all data (users, sessions, services...). */
    public static void reset() {
        Store.get().reset();
    }

    public static synchronized Gson gson() {
        if (gson == null) {
            gson = new AppModule(null).gson();
        }
        return gson;
    }

    private static SSLContext tls() throws Exception {
        String path = System.getProperty("backend.keystore", "target/tls/server.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ sessions

    /** A new access token for the user, valid for Store.get().tokenSeconds. */
    public static Store.Session issueToken(long userId) {
        Store store = Store.get();
        synchronized (store) {
            Store.Session s = new Store.Session();
            s.token = UUID.randomUUID().toString();
            s.userId = userId;
            s.expiresAt = System.currentTimeMillis() + Store.get().tokenSeconds * 1000;
            store.sessions.put(s.token, s);
            return s;
        }
    }

    public static String issueRefreshToken(long userId) {
        Store store = Store.get();
        synchronized (store) {
            String t = UUID.randomUUID().toString();
            store.refreshTokens.put(t, userId);
            return t;
        }
    }

    /** Makes every access token of the user expired, so its next request gets 401 type 5. */
    public static void expireTokens(long userId) {
        Store store = Store.get();
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) {
                if (s.userId == userId) {
                    s.expiresAt = System.currentTimeMillis() - 1000;
                }
            }
        }
    }

    /**
     * Runs one endpoint in-process, as the user (null: without session), with the body serialised
     * by the app's Gson; returns the reply body (an app DTO, a list or null). Errors throw Fail.
     */
    public static Object call(Store.User as, String method, String path, Object body) {
        routes();
        Req r = new Req();
        r.method = method;
        r.host = "in-process";
        r.path = path;
        r.headers = new Headers();
        r.body = body == null ? new byte[0] : gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        if (as != null) {
            r.headers.add("X-AUTH-TOKEN", token(as.id));
        }
        try {
            Reply reply = dispatch(r);
            return reply.body;
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    /** A valid access token of the user (an open one, or a new one). */
    public static String token(long userId) {
        Store store = Store.get();
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) {
                if (s.userId == userId && s.expiresAt > System.currentTimeMillis() + 60000) {
                    return s.token;
                }
            }
            return issueToken(userId).token;
        }
    }

    // ------------------------------------------------------------------ routing

    /** One endpoint's work: returns the reply body (an app DTO, a list, a Reply or null). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        String method;
        String[] parts;
        boolean auth;
        Handler handler;
    }

    /** Registers a route; "{name}" segments are path variables. */
    static void route(String method, String pattern, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.split("/", -1);
        r.auth = auth;
        r.handler = handler;
        ROUTES.add(r);
    }

    static void route(String method, String pattern, Handler handler) {
        route(method, pattern, true, handler);
    }

    private static Map<String, String> match(Route r, String[] parts) {
        if (r.parts.length != parts.length) {
            return null;
        }
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = r.parts[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                vars.put(p.substring(1, p.length() - 1), decode(parts[i]));
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** One request, with its session user when the route needs one. */
    public static final class Req {
        public String method;
        public String host;
        public String path;
        public Map<String, String> vars;
        public Map<String, String> query = new LinkedHashMap<>();
        public Headers headers;
        public byte[] body;
        public Store.User user;

        public String var(String name) {
            return vars.get(name);
        }

        public long varLong(String name) {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw Fail.notFound("Recurso não encontrado");
            }
        }

        public String bodyText() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body read by the app's Gson into the app's class; null when empty. */
        public <T> T body(Class<T> type) {
            String text = bodyText().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return gson().fromJson(text, type);
            } catch (RuntimeException e) {
                throw Fail.error("Requisição inválida");
            }
        }

        public long userId() {
            return user.id;
        }
    }

    /** A reply with a status, headers and a body other than plain JSON. */
    public static final class Reply {
        int status = 200;
        Object body;
        byte[] raw;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        public static Reply json(Object body) {
            Reply r = new Reply();
            r.body = body;
            return r;
        }

        public static Reply raw(int status, byte[] bytes, String contentType) {
            Reply r = new Reply();
            r.status = status;
            r.raw = bytes;
            r.contentType = contentType;
            return r;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** An error reply: a model.Response body with its type, or any other body. */
    public static final class Fail extends RuntimeException {
        final int status;
        final Reply reply;

        Fail(int status, Reply reply, String msg) {
            super(msg);
            this.status = status;
            this.reply = reply;
            reply.status = status;
        }

        static Fail response(int status, Map<String, Object> response) {
            Object body = Bean.build(com.bralelin.upp.model.Response.class, response);
            return new Fail(status, Reply.json(body), String.valueOf(response));
        }

        /** Type 2, a field's validation message (HTTP 400). */
        public static Fail validation(String field, String msg) {
            return response(400, Bean.map("type", 2, "validation",
                    Bean.map("fields", list(Bean.map("name", field, "msg", msg)))));
        }

        /** Type 3, a message the app shows (HTTP 400). */
        public static Fail error(String msg) {
            return response(400, Bean.map("type", 3, "error", Bean.map("msg", msg)));
        }

        /** Type 3 with HTTP 403: the caller may not do this. */
        public static Fail forbidden(String msg) {
            return response(403, Bean.map("type", 3, "error", Bean.map("msg", msg)));
        }

        /** Type 4, a conflict (HTTP 409). */
        public static Fail conflict(Map<String, Object> data) {
            return response(409, Bean.map("type", 4, "data", data));
        }

        /** Type 6, not found (HTTP 404). */
        public static Fail notFound(String msg) {
            return response(404, Bean.map("type", 6, "error", Bean.map("msg", msg)));
        }

        static Fail expired() {
            Fail f = response(401, Bean.map("type", 5));
            f.reply.header("WWW-Authenticate", "Token realm=\"backend\"");
            return f;
        }

        static Fail unauthorized() {
            Fail f = response(401, Bean.map("type", 3, "error", Bean.map("msg", "Sessão inválida")));
            f.reply.header("WWW-Authenticate", "Token realm=\"backend\"");
            return f;
        }

        /** Bad credentials: HTTP 401 with a plain-text body (the app then shows its invalid-login text). */
        static Fail badCredentials() {
            Fail f = new Fail(401, Reply.raw(401, "E-mail ou senha inválidos".getBytes(StandardCharsets.UTF_8),
                    "text/plain; charset=utf-8"), "bad credentials");
            f.reply.header("WWW-Authenticate", "Token realm=\"backend\"");
            return f;
        }
    }

    /** Lower case without accents, for matching searches. */
    static String norm(String s) {
        if (s == null) {
            return "";
        }
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.ROOT).trim();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }

    static boolean validEmail(String s) {
        return s != null && s.trim().length() > 3 && s.contains("@") && !s.trim().contains(" ");
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) {
            l.add(t);
        }
        return l;
    }

    private static final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            Store.Request log = new Store.Request();
            Reply reply;
            try {
                Req r = new Req();
                r.method = ex.getRequestMethod();
                r.headers = ex.getRequestHeaders();
                String host = r.headers.getFirst("Host");
                r.host = host == null ? "" : host;
                r.path = ex.getRequestURI().getRawPath();
                String rawQuery = ex.getRequestURI().getRawQuery();
                if (rawQuery != null) {
                    for (String kv : rawQuery.split("&")) {
                        int i = kv.indexOf('=');
                        r.query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
                    }
                }
                r.body = readAll(ex.getRequestBody());
                log.method = r.method;
                log.host = r.host;
                log.path = r.path;
                log.query = rawQuery;
                log.body = r.body.length > 4096 ? "(" + r.body.length + " bytes)" : r.bodyText();
                reply = dispatch(r);
                log.userId = r.user == null ? null : r.user.id;
            } catch (Fail f) {
                reply = f.reply;
            } catch (Exception e) {
                e.printStackTrace();
                reply = Fail.response(500, Bean.map("type", 3, "error", Bean.map("msg", "Erro no servidor: " + e))).reply;
            }
            log.status = reply.status;
            Store.get().requests.add(log);
            write(ex, reply);
        }
    }

    private static Reply dispatch(Req r) throws Exception {
        String[] parts = r.path.split("/", -1);
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Map<String, String> vars = match(route, parts);
            if (vars == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            r.vars = vars;
            Store store = Store.get();
            synchronized (store) {
                if (route.auth) {
                    authenticate(r, store);
                }
                Object result = route.handler.handle(r);
                return result instanceof Reply ? (Reply) result : Reply.json(result);
            }
        }
        if (pathKnown) {
            return Fail.response(405, Bean.map("type", 3, "error", Bean.map("msg", "Método não permitido"))).reply;
        }
        throw Fail.notFound("Recurso não encontrado: " + r.path);
    }

    private static void authenticate(Req r, Store store) {
        String token = r.headers.getFirst("X-AUTH-TOKEN");
        Store.Session s = token == null ? null : store.sessions.get(token);
        if (s == null || !store.users.containsKey(s.userId)) {
            throw Fail.unauthorized();
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            throw Fail.expired();
        }
        r.user = store.users.get(s.userId);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.raw;
        if (bytes == null) {
            bytes = reply.body == null ? new byte[0] : gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        Headers h = ex.getResponseHeaders();
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            h.set(e.getKey(), e.getValue());
        }
        if (bytes.length > 0) {
            h.set("Content-Type", reply.contentType);
        }
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
