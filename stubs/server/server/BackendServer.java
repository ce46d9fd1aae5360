/*
 * Stand-in for the app's backend and for the YouTube Data API search (neither can be reached
 * here): a small server on 127.0.0.1 serving every endpoint of APIInterface from a catalogue
 * JSON file. It issues and checks tokens, checks signatures, pages, filters and sorts lists, keeps
 * each user's view amount and records stream-error logs.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {
    public static final String DEFAULT_CATALOGUE = "stubs/server/catalogue.json";

    /** The catalogue's config (hd.* keys); a test may change it before the app asks for it. */
    public final JsonObject config;
    /** Every request's path, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Each log/stream report: key and code. */
    public final List<JsonObject> streamLogs = Collections.synchronizedList(new ArrayList<>());
    /** Devices refused a token. */
    public final Set<String> blockedDevices = Collections.synchronizedSet(new HashSet<>());
    /** Paths answered with HTTP 500 and no body, as a failing server does. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    /** User key and view amount per device id. */
    public final Map<String, JsonObject> users = Collections.synchronizedMap(new HashMap<>());

    private final JsonObject catalogue;
    private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<>());
    private final int pageSize;
    private HttpServer http;

    public BackendServer(Path cataloguePath) throws IOException {
        catalogue = new JsonParser().parse(new String(Files.readAllBytes(cataloguePath), StandardCharsets.UTF_8)).getAsJsonObject();
        config = catalogue.getAsJsonObject("config");
        pageSize = catalogue.has("pageSize") ? catalogue.get("pageSize").getAsInt() : 12;
    }

    /** Starts on 127.0.0.1 at the port given, or a free one for 0. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(path);
        JsonObject out;
        if (failing.contains(path)) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        try {
            if (path.equals("/youtube/v3/search")) {
                out = youtubeSearch(parseForm(ex.getRequestURI().getRawQuery()));
            } else {
                out = api(path.substring(1), parseForm(readBody(ex.getRequestBody())), ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            // A malformed YouTube query, such as a non-numeric maxResults, gets HTTP 200 here with
            // a status/error body, whereas the YouTube Data API answers a bad parameter with an
            // HTTP 400 error response.
            out = error("Bad request: " + e.getMessage(), 400);
        }
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject api(String endpoint, Map<String, String> form, String authorization) {
        JsonObject agent = new JsonParser().parse(form.get("device_agent")).getAsJsonObject();
        String deviceId = agent.get("device_id").getAsString();
        if (endpoint.equals("auth/token")) {
            JsonObject sig = signature(form);
            if (sig == null || !sig.has("data") || !deviceId.equals(sig.get("data").getAsString())) {
                return error("Invalid signature", 403);
            }
            if (blockedDevices.contains(deviceId)) {
                return error("Device blocked", 403);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, deviceId);
            JsonObject out = success();
            out.addProperty("token", token);
            return out;
        }
        String owner = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (owner == null) {
            return error("Invalid token", 401);
        }
        JsonObject user = user(owner);
        JsonObject out = success();
        switch (endpoint) {
            case "user/profile":
                out.add("data", user);
                return out;
            case "user/amount":
                if (signature(form) == null) return error("Invalid signature", 403);
                user.addProperty("amount", user.get("amount").getAsInt() + 1);
                out.addProperty("amount", user.get("amount").getAsInt());
                return out;
            case "common/config":
                out.add("data", config);
                return out;
            case "common/genre":
                out.add("data", catalogue.get("genres"));
                return out;
            case "common/year":
                return years(out);
            case "movie/list":
                return page(out, form, m -> true, byNumber("releaseDate"));
            case "movie/cinema":
                return page(out, form, m -> m.has("cinema") && m.get("cinema").getAsBoolean(), byNumber("releaseDate"));
            case "movie/top-imdb":
                return page(out, form, m -> true, byNumber("imdb"));
            case "movie/genre":
                return page(out, form, m -> m.getAsJsonArray("genres").contains(new Gson().toJsonTree(form.get("key"))), byNumber("releaseDate"));
            case "movie/year":
                return page(out, form, m -> year(m).equals(form.get("year")), byNumber("releaseDate"));
            case "movie/search":
                String word = form.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                return page(out, form, m -> m.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word), byNumber("releaseDate"));
            case "movie/detail":
                JsonObject movie = movie(form.get("key"));
                if (movie == null) return error("No such movie", 404);
                out.add("data", movie);
                return out;
            case "movie/stream":
                JsonObject streamed = findRaw(form.get("key"));
                if (signedFor(form) == null) return error("Invalid signature", 403);
                if (streamed == null) return error("No such movie", 404);
                out.addProperty("key", form.get("key"));
                out.add("data", streamed.has("streams") ? streamed.get("streams") : new JsonArray());
                return out;
            case "log/stream":
                JsonObject log = signedFor(form);
                if (log == null) return error("Invalid signature", 403);
                JsonObject record = new JsonObject();
                record.addProperty("key", form.get("key"));
                record.add("code", log.get("code"));
                streamLogs.add(record);
                return out;
            default:
                return null;
        }
    }

    /** The signed payload (Base64 of JSON with a time), or null when it does not decode. */
    private static JsonObject signature(Map<String, String> form) {
        try {
            String json = new String(Base64.getDecoder().decode(form.get("signature")), StandardCharsets.UTF_8);
            JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
            return obj.has("time") ? obj : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The signature when its data is the form's key, else null. */
    private static JsonObject signedFor(Map<String, String> form) {
        JsonObject sig = signature(form);
        return sig != null && sig.has("data") && sig.get("data").getAsString().equals(form.get("key")) ? sig : null;
    }

    private JsonObject user(String deviceId) {
        synchronized (users) {
            JsonObject user = users.get(deviceId);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("key", String.format("U%06d", users.size() + 1));
                user.addProperty("amount", 0);
                users.put(deviceId, user);
            }
            return user;
        }
    }

    private JsonObject years(JsonObject out) {
        Map<String, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            counts.merge(year(e.getAsJsonObject()), 1, Integer::sum);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject y = new JsonObject();
            y.addProperty("year", e.getKey());
            y.addProperty("count", e.getValue());
            data.add(y);
        }
        out.add("data", data);
        return out;
    }

    private JsonObject page(JsonObject out, Map<String, String> form, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        found.sort(order);
        int index = Math.max(1, Integer.parseInt(form.getOrDefault("page_index", "1")));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * pageSize; i < Math.min(found.size(), index * pageSize); i++) {
            data.add(expand(found.get(i)));
        }
        out.add("data", data);
        out.addProperty("totalRecords", found.size());
        out.addProperty("loadMore", index * pageSize < found.size());
        return out;
    }

    private static Comparator<JsonObject> byNumber(String field) {
        return (a, b) -> Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble());
    }

    private static String year(JsonObject movie) {
        return Instant.ofEpochSecond(movie.get("releaseDate").getAsLong()).atZone(ZoneOffset.UTC).getYear() + "";
    }

    private JsonObject findRaw(String key) {
        if (key == null) return null;
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject movie(String key) {
        JsonObject raw = findRaw(key);
        return raw == null ? null : expand(raw);
    }

    /** The movie as the app reads it: genre keys become {key, name} objects. */
    private JsonObject expand(JsonObject raw) {
        JsonObject movie = raw.deepCopy();
        movie.remove("cinema");
        movie.remove("streams");
        JsonArray genres = new JsonArray();
        for (JsonElement key : raw.getAsJsonArray("genres")) {
            for (JsonElement g : catalogue.getAsJsonArray("genres")) {
                if (g.getAsJsonObject().get("key").equals(key)) genres.add(g);
            }
        }
        movie.add("genres", genres);
        return movie;
    }

    /** Videos with words of their titles in q, most such words first. */
    private JsonObject youtubeSearch(Map<String, String> query) {
        // Unlike the YouTube Data API search, this does not require or check an API key.
        // maxResults defaults to 20 rather than 5 and is not held to the API's limit of 50.
        // pageToken is ignored, and no nextPageToken or pageInfo is returned. Each item carries
        // only id.videoId and snippet.title, ranked by how many title words appear in q rather
        // than by the API's relevance order.
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int max = Integer.parseInt(query.getOrDefault("maxResults", "20"));
        List<JsonObject> items = new ArrayList<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            int shared = 0;
            for (String w : title.toLowerCase(Locale.ROOT).split("\\W+")) if (!w.isEmpty() && q.contains(w)) shared++;
            if (shared == 0) continue;
            JsonObject item = new JsonObject();
            JsonObject id = new JsonObject();
            id.add("videoId", e.getAsJsonObject().get("videoId"));
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", title);
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
            score.put(item, shared);
        }
        items.sort((a, b) -> score.get(b) - score.get(a));
        JsonObject out = new JsonObject();
        JsonArray array = new JsonArray();
        items.stream().limit(max).forEach(array::add);
        out.add("items", array);
        return out;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        return out;
    }

    private static JsonObject error(String message, int code) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        out.add("error", error);
        return out;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Runs alone: [--port N] [--catalogue FILE]; prints its URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = 8080;
        String file = DEFAULT_CATALOGUE;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--catalogue")) file = args[i + 1];
        }
        BackendServer server = new BackendServer(Paths.get(file)).start(port);
        System.out.println("Backend stand-in at " + server.url() + " (use -Dapi.server=" + server.url() + ")");
    }
}
