// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server that answers
// the app's request paths for local runs and tests. It calls no outside host.
package tbb.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Serves the paths the app's request models name, whatever their host ("/1.0" is dropped, so the
 * routes read "/user/..."). get/delete carry the fields as query parameters, post/put as a JSON
 * body; the logged-in user's token comes in the "token" header and every "/u/" path needs it.
 * Answers are {"code":"200","msg":"...","data":...}; "401" asks for a login, other codes carry the
 * message the app shows. Data is loaded from tbb-data.json on the class path and kept in memory.
 * Besides the API: PUT of any other path stores an uploaded object (OSS style), GET /files/<key>
 * serves it (or a generated PNG for a missing *.png/*.jpg), GET /s/<id> redirects a short URL,
 * GET /item shows a tiny page for converted goods links and GET /debug/sms?phone= gives the last
 * SMS code sent to a phone. "{base}" in any answer becomes this server's URL as the caller sees it.
 */
public class StubServer {

    /** One endpoint: returns the "data" of the answer, or a {@link Bare} reply. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A failed request: the code and message go into the envelope. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply written as it is, without the envelope. */
    static class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String BUCKET = "tbb";
    static final Random RANDOM = new Random();

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    /** Single records of the data file: splash, version. */
    final Map<String, JsonObject> single = new HashMap<>();
    /** token -> user id */
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** uploaded objects by key (without bucket) */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();

    private HttpServer http;
    private ExecutorService pool;

    /** Starts a server on the port (0 = any free port) with the data file loaded. */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        s.load();
        UserRoutes.register(s);
        ShopRoutes.register(s);
        OnlineRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server: http://localhost:" + s.port() + "/");
        Thread.currentThread().join();
    }

    void on(String verbAndPath, Route route) {
        routes.put(verbAndPath, route);
    }

    /**
     * Reads the data file. Each array becomes a table, each object a single record. A negative
     * number in a field whose name ends in "Time" is taken as that many milliseconds before now,
     * so the demo orders always fall in this and last month.
     */
    private void load() throws IOException {
        long now = System.currentTimeMillis();
        InputStream in = StubServer.class.getResourceAsStream("/tbb-data.json");
        if (in == null) {
            throw new IOException("tbb-data.json is not on the class path");
        }
        JsonObject root = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    JsonObject o = x.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
                        if (f.getKey().endsWith("Time") && f.getValue().isJsonPrimitive()
                                && f.getValue().getAsJsonPrimitive().isNumber() && f.getValue().getAsLong() < 0) {
                            o.addProperty(f.getKey(), now + f.getValue().getAsLong());
                        }
                    }
                    list.add(o);
                }
                db.put(e.getKey(), list);
            } else if (e.getValue().isJsonObject()) {
                single.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String key = method + " " + (path.startsWith("/1.0/") ? path.substring(4) : path);
            Route route = routes.get(key);
            byte[] body = readAll(ex.getRequestBody());
            if (route == null) {
                other(ex, method, path, base, body);
                return;
            }
            JsonObject p = query(ex.getRequestURI().getRawQuery());
            if (body.length > 0 && ("POST".equals(method) || "PUT".equals(method))) {
                JsonElement b = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (b != null && b.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) {
                        p.add(e.getKey(), e.getValue());
                    }
                }
            }
            Req r = new Req(base, ex.getRequestHeaders().getFirst("token"), p);
            String out;
            synchronized (this) {
                try {
                    if (key.contains("/u/")) {
                        r.me();
                    }
                    Object data = route.handle(r);
                    out = GSON.toJson(data instanceof Bare ? ((Bare) data).body : envelope("200", "成功", data));
                } catch (ApiError e) {
                    out = GSON.toJson(envelope(e.code, e.getMessage(), null));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = GSON.toJson(envelope("500", "服务器错误", null));
                }
            }
            send(ex, 200, "application/json;charset=utf-8", out.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** Everything that is not an API route: SMS look-up, short URLs, goods pages, files. */
    private void other(HttpExchange ex, String method, String path, String base, byte[] body) throws IOException {
        JsonObject q = query(ex.getRequestURI().getRawQuery());
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String key = path.substring(1);
        if (key.startsWith(BUCKET + "/") && !host.startsWith(BUCKET + ".")) {
            key = key.substring(BUCKET.length() + 1);
        }
        if ("PUT".equals(method)) {
            synchronized (this) {
                files.put(key, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, null, new byte[0]);
            return;
        }
        if (!"GET".equals(method)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/debug/sms")) {
            String code;
            synchronized (this) {
                code = smsCodes.get(S(q, "phone"));
            }
            send(ex, code == null ? 404 : 200, "text/plain", String.valueOf(code).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/s/")) {
            JsonObject u;
            synchronized (this) {
                u = byId("shortUrls", parseLong(path.substring(3)));
            }
            if (u == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.getResponseHeaders().set("Location", S(u, "url"));
                send(ex, 302, null, new byte[0]);
            }
        } else if (path.equals("/item")) {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(S(q, "title"))
                    + "</h3><p>" + esc(S(q, "id")) + "</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            if (key.startsWith("files/")) {
                key = key.substring(6);
            }
            byte[] data;
            synchronized (this) {
                data = files.get(key);
                if (data == null && (key.endsWith(".png") || key.endsWith(".jpg"))) {
                    data = image(key);
                }
            }
            if (data == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
                send(ex, 200, type == null ? "application/octet-stream" : type, data);
            }
        }
    }

    /** A plain picture for a file name: splash pictures upright, others square, colour from the name. */
    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            boolean splash = name.contains("splash");
            BufferedImage img = new BufferedImage(splash ? 360 : 240, splash ? 640 : 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
            g.setColor(c);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(c.darker());
            g.fillOval(img.getWidth() / 4, img.getHeight() / 2 - img.getWidth() / 4, img.getWidth() / 2, img.getWidth() / 2);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject query(String raw) throws IOException {
        JsonObject p = new JsonObject();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return p;
    }

    // ---- request ----

    /** One API request: its fields (query or JSON body), token and the base URL the caller used. */
    class Req {
        final String base;
        final String token;
        final JsonObject p;

        Req(String base, String token, JsonObject p) {
            this.base = base;
            this.token = token;
            this.p = p;
        }

        String s(String k) {
            JsonElement v = p.get(k);
            return v == null || v.isJsonNull() ? null : v.getAsString();
        }

        /** A field that must be there. */
        String need(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) {
                throw fail("缺少参数" + k);
            }
            return v;
        }

        Long l(String k) {
            String v = s(k);
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        }

        Integer i(String k) {
            String v = s(k);
            return v == null || v.isEmpty() ? null : Integer.valueOf(v);
        }

        Double d(String k) {
            String v = s(k);
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        }

        Boolean b(String k) {
            String v = s(k);
            return v == null || v.isEmpty() ? null : (Boolean) (v.equals("true") || v.equals("1"));
        }

        /** The logged-in user, or a "401" failure. */
        JsonObject me() {
            Long id = token == null ? null : tokens.get(token);
            JsonObject u = byId("users", id);
            if (u == null) {
                throw new ApiError("401", "请先登录");
            }
            return u;
        }

        long myId() {
            return L(me(), "id");
        }

        /** The list's page given by the page (from 0) and size fields; all of it without a size. */
        <T> List<T> page(List<T> list) {
            Integer size = i("size");
            if (size == null) {
                return list;
            }
            int from = (i("page") == null ? 0 : i("page")) * size;
            return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }
    }

    // ---- tables ----

    List<JsonObject> t(String table) {
        List<JsonObject> list = db.get(table);
        if (list == null) {
            list = new ArrayList<>();
            db.put(table, list);
        }
        return list;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = where(table, test);
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject byId(String table, Long id) {
        return id == null ? null : first(table, o -> L(o, "id") == id);
    }

    /** The record with the id, or a failure with the message. */
    JsonObject need(String table, Long id, String msg) {
        JsonObject o = byId(table, id);
        if (o == null) {
            throw fail(msg);
        }
        return o;
    }

    /** Adds the record with the next free id. */
    JsonObject insert(String table, JsonObject o) {
        long id = 0;
        for (JsonObject x : t(table)) {
            id = Math.max(id, L(x, "id"));
        }
        o.addProperty("id", id + 1);
        t(table).add(o);
        return o;
    }

    // ---- helpers ----

    static ApiError fail(String msg) {
        return new ApiError("400", msg);
    }

    static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    static long L(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0;
    }

    static int I(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsInt() : 0;
    }

    static double D(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsDouble() : 0;
    }

    static String S(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    static boolean B(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    /** A JSON object of key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.remove(k);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v instanceof String) {
            o.addProperty(k, (String) v);
        } else {
            o.add(k, GSON.toJsonTree(v));
        }
    }

    /** The listed fields of a record. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (has(src, k)) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    static boolean eq(Long want, long value) {
        return want == null || want == value;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Long parseLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Random letters and digits. */
    static String randomKey(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
