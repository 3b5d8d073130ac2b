/**
 * Stand-in for the app's own HTTP backend (the paths of IApiPath): a small server on this machine
 * (JDK com.sun.net.httpserver, Gson) that keeps users, providers, works, clues, wallets and
 * messages in memory and answers every Api class of the app as HttpData {code, msg, data}. Fixed
 * data (regions, tags, plans, adverts, tutorials, clues to grab) comes from data.json beside it.
 * Tests and the start call {@link #start()} before the Application is created.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A path's work: returns the reply's data, or throws {@link Fail} for another code */
    interface Handler {
        Object handle(Req req);
    }

    /** A reply with a code other than 1 */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file part */
    static final class Part {
        final String name;
        final String type;
        final byte[] bytes;

        Part(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its parameters from the query, a JSON body, a form or a multipart body */
    final class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        final String token;
        final String ip;
        /** The reply's msg: empty for queries (the app toasts it), a short note for actions */
        String msg = "";

        Req(String path, String token, String ip) {
            this.path = path;
            this.token = token;
            this.ip = ip;
        }

        String str(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        long num(String key) {
            try {
                return (long) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int integer(String key) {
            return (int) num(key);
        }

        double decimal(String key) {
            try {
                return Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The signed-in user named by the "token" header, or null */
        JsonObject userOrNull() {
            Integer id = token == null ? null : db.tokens.get(token);
            return id == null ? null : db.users.get(id);
        }

        /** The signed-in user; a request without a live token fails */
        JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new Fail(0, "请先登录");
            }
            return user;
        }

        int page() {
            return Math.max(1, integer("page"));
        }

        int limit() {
            int limit = integer("limit");
            return limit <= 0 ? 10 : limit;
        }
    }

    final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mUrl;

    private BackendServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        db = new Db(mUrl);
        Accounts.register(this);
        Works.register(this);
        Clues.register(this);
        Wallet.register(this);
        Common.register(this);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /**
     * Starts a backend on a free port of 127.0.0.1 and points the app at it (system properties
     * guest.host.url and guest.img.url)
     */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            System.setProperty("guest.host.url", server.mUrl);
            System.setProperty("guest.img.url", server.mUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The address the app is pointed at, ending in "/" */
    public String getUrl() {
        return mUrl;
    }

    /**
     * The maker publishes a new app version (what its admin does); closing the result withdraws it
     * again and the previous version is announced
     */
    public AutoCloseable release(int code, String version, boolean enforce, String content) {
        synchronized (db) {
            JsonObject previous = db.data.getAsJsonObject("version");
            JsonObject next = previous.deepCopy();
            next.addProperty("code", code);
            next.addProperty("version", version);
            next.addProperty("enforce", enforce);
            next.addProperty("content", content);
            db.data.add("version", next);
            return () -> {
                synchronized (db) {
                    db.data.add("version", previous);
                }
            };
        }
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(path, ex.getRequestHeaders().getFirst("token"),
                    ex.getRemoteAddress().getAddress().getHostAddress());
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, req);
            Handler handler = routes.get(path.toLowerCase());
            if (handler != null) {
                JsonObject reply = new JsonObject();
                synchronized (db) {
                    try {
                        JsonElement data = GSON.toJsonTree(handler.handle(req));
                        reply.addProperty("code", 1);
                        reply.addProperty("msg", req.msg);
                        reply.add("data", data);
                    } catch (Fail fail) {
                        reply.addProperty("code", fail.code);
                        reply.addProperty("msg", fail.getMessage());
                        reply.add("data", null);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String page;
            synchronized (db) {
                page = Pages.page(this, path, req);
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file;
            synchronized (db) {
                file = db.files.get(path);
            }
            if (file == null && path.startsWith("static/") && path.matches(".*\\.(png|jpg|jpeg|gif)")) {
                file = Db.PLACEHOLDER_PNG;
            }
            if (file == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type != null ? type : "application/octet-stream", file);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(String contentType, byte[] body, Req req) {
        if (body.length == 0 || contentType == null) {
            return;
        }
        String type = contentType.toLowerCase();
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (!value.isJsonNull()) {
                        req.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), req);
        }
    }

    /** Splits a multipart body at its boundary: file parts go to files, the others to params */
    private static void parseMultipart(byte[] body, byte[] boundary, Req req) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headStart);
            if (next < 0 || headStart > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String fileName = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                String partType = head.matches("(?is).*content-type:\\s*([^\\r\\n]+).*")
                        ? head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fileName, partType, content));
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
