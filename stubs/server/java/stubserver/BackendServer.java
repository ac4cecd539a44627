package stubserver;

/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) that answers every CommUrl address, /api/NAME with the
 * {code, msg, data} envelope and /page/NAME with a plain HTML page, from the data files
 * stubs/server/data.json and data-study.json and the state earlier requests changed.
 * Start standalone: see stubs/server/README.md.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        /** The returned value becomes "data": a Gson JsonElement, String, Number, Boolean or null. */
        Object handle(Req req) throws Exception;
    }

    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Req {
        public final String name;
        /** The logged-in user, null when no valid token came. */
        public final JsonObject user;
        public final Map<String, String> query;
        /** {} when there is no body or it is not a JSON object. */
        public final JsonObject body;

        Req(String name, JsonObject user, Map<String, String> query, JsonObject body) {
            this.name = name;
            this.user = user;
            this.query = query;
            this.body = body;
        }

        /** The body's value, else the query's; null when absent. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(key);
        }

        public int num(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject requireUser() {
            if (user == null) throw new ApiError(401, "登录已过期");
            return user;
        }
    }

    /** Calls answered without a token (before login). */
    static final Set<String> PRE_LOGIN = Set.of("config", "getUpdata", "login", "postLoginBJ", "getEms",
            "EmsLogin", "postYjdl", "postZFBLongin", "postWXLongin", "setNewChangeEms", "setNewChangePas");

    /** Merged content of the data files; the mutable state lives here. */
    public final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    public static BackendServer start(int port) {
        String dir = System.getProperty("stubserver.dir", "stubs/server");
        try {
            File f1 = new File(dir, "data.json"), f2 = new File(dir, "data-study.json");
            InputStream a = new FileInputStream(f1);
            return f2.exists() ? start(port, a, new FileInputStream(f2)) : start(port, a);
        } catch (IOException e) {
            throw new IllegalStateException("data files not found in " + new File(dir).getAbsolutePath(), e);
        }
    }

    public static BackendServer start(int port, InputStream... dataFiles) {
        JsonObject data = new JsonObject();
        for (InputStream in : dataFiles) {
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                    data.add(e.getKey(), e.getValue());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        BackendServer s = new BackendServer(data);
        AccountApi.register(s);
        InfoApi.register(s);
        StudyApi.register(s);
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/api/", s::serveApi);
        s.http.createContext("/page/", s::servePage);
        s.http.createContext("/files/", s::serveFile);
        s.http.createContext("/static/", s::serveFile);
        s.http.start();
        return s;
    }

    /** Registers /api/NAME. */
    public void on(String name, Handler h) {
        handlers.put(name, h);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to that phone (as logged by getEms). */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public JsonObject userById(String id) {
        return find(data.getAsJsonArray("users"), "id", id);
    }

    /** The page of `all` named by current (1-based) and pageSize (default 10). */
    public static JsonArray page(JsonArray all, Req req) {
        int current = Math.max(1, req.num("current", 1)), size = Math.max(1, req.num("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) out.add(all.get(i));
        return out;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer listening on " + s.baseUrl());
    }

    // ---- helpers for the endpoint files ----

    /** The array data[key], created empty when missing. */
    public JsonArray arr(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** A new object with the named fields of `from` (JSON null for the missing ones). */
    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    /** The text of o[key]; null when absent or JSON null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the server's date format. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The first object in `list` whose `field` equals `value` (compared as text), else null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        if (list == null || value == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return o;
        }
        return null;
    }

    /** Issues a new token pair for the user: {accessToken, refreshToken}. */
    public synchronized JsonObject issueTokens(JsonObject user) {
        JsonObject t = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, user.get("id").getAsString());
        t.addProperty("accessToken", access);
        t.addProperty("refreshToken", refresh);
        return t;
    }

    /** Makes a 6-digit code for the phone and logs it to stderr, as the SMS gateway would send it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.err.println("[SMS gateway] to " + phone + ": 验证码 " + code);
        return code;
    }

    /** Checks (and uses up) the SMS code sent to the phone. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- HTTP ----

    private synchronized JsonObject userForToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        String id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject env = new JsonObject();
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = new JsonObject();
            try {
                JsonElement b = raw.isBlank() ? null : JsonParser.parseString(raw);
                if (b != null && b.isJsonObject()) body = b.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // body stays {}
            }
            Req req = new Req(name, userForToken(ex), query(ex), body);
            Handler h = handlers.get(name);
            if (h == null) throw new ApiError(404, "接口不存在: " + name);
            if (req.user == null && !PRE_LOGIN.contains(name)) throw new ApiError(401, "登录已过期，请重新登录");
            Object result;
            synchronized (this) {
                result = h.handle(req);
            }
            env.addProperty("code", 200);
            env.addProperty("msg", "操作成功");
            env.add("data", absolute(toJson(result).deepCopy()));
        } catch (ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
            env.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器错误: " + e);
            env.add("data", JsonNull.INSTANCE);
        }
        send(ex, "application/json; charset=utf-8", env.toString());
    }

    /** Addresses in the data are kept as "/files/...", "/static/...", "/media/..." or "/page/..."; answers carry them with this server's base. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            return v.matches("/(files|static|media|page)/.*") ? new JsonPrimitive(baseUrl() + v) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(m.getValue()));
        }
        return e;
    }

    /** 1x1 grey PNG served for every image under /files/ and /static/ (plain placeholder art). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, PNG.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(PNG);
            }
        } else if (path.endsWith(".apk")) {
            // No signed build of the app exists here: the update download is a small placeholder
            // file, which the app's package/signature check rejects.
            send(ex, 200, "application/vnd.android.package-archive", "placeholder update package " + path);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "no such file");
        }
    }

    private static JsonElement toJson(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return new JsonPrimitive(o.toString());
    }

    private void servePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        Map<String, String> q = query(ex);
        JsonObject pages = data.getAsJsonObject("pages");
        JsonObject p = pages == null ? null : pages.getAsJsonObject(name);
        String title, text;
        StringBuilder named = new StringBuilder();
        int status = 200;
        if (p == null) {
            status = 404;
            title = "页面不存在";
            text = "没有页面 " + name;
        } else {
            title = p.get("title").getAsString();
            text = p.get("text").getAsString();
            // ?classId= / ?venueId= / ?liveId= : show what they name, looked up in the collection the page names
            JsonObject lookup = p.getAsJsonObject("lookup");
            if (lookup != null) for (Map.Entry<String, JsonElement> e : lookup.entrySet()) {
                String id = q.get(e.getKey());
                if (id == null || id.isEmpty()) continue;
                JsonObject item = find(data.getAsJsonArray(e.getValue().getAsString()), "id", id);
                named.append("<p>").append(esc(e.getKey())).append(": ")
                        .append(item == null ? "未找到 " + esc(id) : esc(item.get("name").getAsString())).append("</p>");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + named + "<p>" + esc(text) + "</p></body></html>";
        send(ex, status, "text/html; charset=utf-8", html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        send(ex, 200, type, text);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
