// Stand-in for the app's backend (the API, terms, analytics and ip-lookup hosts): a small HTTP
// server on loopback. Its users, home screens, publish lists, titles, videos, images and support
// sections come from the data file stubs/backend/data.json; its sessions, watch-list positions,
// subscriptions, MFA transactions, tickets and analytics events live in memory. Every answer is
// computed from that data and the request; "{base}" in the data stands for this server's own URL.
// Start: BackendServer.main(port [dataDir]) or BackendServer.start(port, dataDir).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path dataDir;
    private final JsonObject data;
    private final HttpServer server;
    /** Brainiac token -> user, analytics token -> user. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> analyticsSessions = new ConcurrentHashMap<>();
    /** "userId/videoId" -> watch-list detail. */
    private final Map<String, JsonObject> watchList = new ConcurrentHashMap<>();
    /** "titleId/userId" -> subscriptions of that user to that title. */
    private final Map<String, JsonArray> subscriptions = new ConcurrentHashMap<>();
    /** userId -> "enrolled" / "authorized"; transaction id -> number of polls. */
    private final Map<String, String> mfaState = new ConcurrentHashMap<>();
    private final Map<String, Integer> mfaPolls = new ConcurrentHashMap<>();
    /** What the app sent: analytics events and support tickets, in order. */
    public final List<JsonObject> analyticsEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<String> tickets = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.data = JsonParser.parseString(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/backend");
        System.out.println("Backend stand-in on " + start(port, dir).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer to one request: status, body (JSON, text or none) and extra headers. */
    private static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement json) {
            this.status = status;
            this.body = json == null ? null : GSON.toJson(json);
            if (json != null) headers.put("Content-Type", "application/json");
        }

        Reply(String text) {
            this.status = 200;
            this.body = text;
            headers.put("Content-Type", "text/plain");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("media/") && !path.contains("..")) {
                serveFile(exchange, dataDir.resolve(URLDecoder.decode(path, StandardCharsets.UTF_8)));
                return;
            }
            Reply reply = route(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            byte[] bytes = reply.body == null ? new byte[0]
                    : reply.body.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().add("Content-Type", name.endsWith(".mpd") ? "application/dash+xml"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".vtt") ? "text/vtt"
                : name.endsWith(".txt") ? "text/plain" : "video/mp4");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Reply json(JsonElement json) {
        return new Reply(json == null || json.isJsonNull() ? 404 : 200, json == null || json.isJsonNull() ? null : json);
    }

    private static Reply error(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return new Reply(status, body);
    }

    private JsonElement table(String name, String key) {
        JsonElement table = data.get(name);
        return table == null || !table.isJsonObject() ? null : table.getAsJsonObject().get(key);
    }

    private JsonArray list(String name) {
        JsonElement list = data.get(name);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(item);
        }
        return out;
    }

    private JsonObject userById(String userId) {
        for (JsonElement user : list("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) return user.getAsJsonObject();
        }
        return null;
    }

    private Reply route(String method, String path, Map<String, List<String>> query, String token, String body,
                        String remoteIp) {
        Matcher m;
        // Routes open to anyone
        if (method.equals("POST") && path.equals("login")) return login(body, "true".equals(first(query, "clear-old-session")));
        if (path.equals("system/app-version")) return json(table("appVersions", String.valueOf(first(query, "app-name"))));
        if (path.equals("terms.json")) return json(data.get("terms"));
        if (path.equals("check")) {
            JsonObject ip = new JsonObject();
            ip.addProperty("ip", remoteIp);
            ip.add("country_code", data.getAsJsonObject("ipLookup").get("country_code"));
            return json(ip);
        }
        if (path.matches("terms_[\\w.-]+\\.txt")) return textFile(dataDir.resolve("terms").resolve(path));

        // Analytics routes take the analytics token
        if (path.startsWith("analytics/")) {
            JsonObject user = token == null ? null : analyticsSessions.get(token);
            if (user == null) return new Reply(401, null);
            JsonObject event = JsonParser.parseString(body).getAsJsonObject();
            event.addProperty("route", path);
            event.add("userId", user.get("userId"));
            analyticsEvents.add(event);
            return new Reply(200, null);
        }

        // Every other route takes the session token that login gave
        JsonObject user = token == null ? null : sessions.get(token);
        if (path.equals("logout") || path.equals("heartbeat")) {
            if (user == null) return new Reply(404, null);
            if (path.equals("logout")) sessions.remove(token);
            return new Reply(200, null);
        }
        if (user == null) return error(401, "INVALID_TOKEN");
        String userId = user.get("userId").getAsString();

        if (path.equals("system/validate-session")) return json(sessionDetail(user));
        if (path.equals("system/analytics-token")) return json(analyticsToken(user));
        if (path.equals("app/home-screen/admin-user")) {
            return json(user.has("admin") && user.get("admin").getAsBoolean() ? list("homeScreens") : new JsonArray());
        }
        if (path.equals("app/home-screen/current-user")) {
            return json(filter(list("homeScreenPublishLists"), "homeScreenId", user.get("homeScreenId").getAsString()));
        }
        if ((m = match("app/home-screen/(\\d+)/publish-list", path)) != null) {
            return json(filter(list("homeScreenPublishLists"), "homeScreenId", m.group(1)));
        }
        if ((m = match("web/publish-list/(\\d+)/my-items", path)) != null) {
            return json(filter(list("publishListItems"), "publishListId", m.group(1)));
        }
        if (path.equals("title")) return json(rootTitleSearch(first(query, "title-id")));
        if ((m = match("title/(\\d+)", path)) != null) return json(table("titles", m.group(1)));
        if ((m = match("title/(\\d+)/web/asset", path)) != null) return json(titleAssets(m.group(1), query));
        if ((m = match("title/(\\d+)/season-episode-list", path)) != null) return json(table("seasons", m.group(1)));
        if ((m = match("title/(\\d+)/(release|talent)", path)) != null) {
            JsonElement rows = table(m.group(2).equals("release") ? "releases" : "talent", m.group(1));
            return json(rows == null ? new JsonArray() : rows);
        }
        if ((m = match("title/(\\d+)/genre", path)) != null) return json(titleGenres(m.group(1)));
        if ((m = match("lookup/genre/(\\d+)", path)) != null) return json(table("genres", m.group(1)));
        if ((m = match("event/(\\d+)", path)) != null) return json(table("events", m.group(1)));
        if ((m = match("event/(\\d+)/title", path)) != null) {
            return json(filter(list("eventTitles"), "eventId", m.group(1)));
        }
        if ((m = match("title/(\\d+)/user-subscription(?:/(\\d+))?", path)) != null) {
            return subscription(method, m.group(1), m.group(2) == null ? userId : m.group(2), body);
        }
        if ((m = match("title/(\\d+)/user-subscription/(\\d+)/subscription-type/(\\d+)", path)) != null) {
            JsonArray kept = new JsonArray();
            for (JsonElement s : subscriptions.getOrDefault(m.group(1) + "/" + m.group(2), new JsonArray())) {
                if (!s.getAsJsonObject().get("subscriptionContentType").getAsString().equals(m.group(3))) kept.add(s);
            }
            subscriptions.put(m.group(1) + "/" + m.group(2), kept);
            return new Reply(200, null);
        }
        if (path.equals("asset/video/streamURL")) return json(streams(query.get("video-id"), userId, false));
        if (path.equals("asset/video/thumbnailURL")) return json(thumbnails(query.get("video-id")));
        if ((m = match("asset/video/(\\d+)", path)) != null) return json(video(m.group(1)));
        if ((m = match("asset/video/(\\d+)/forensic-url", path)) != null) {
            JsonArray forensic = streams(List.of(m.group(1)), userId, true);
            return json(forensic.size() == 0 ? null : forensic.get(0));
        }
        if ((m = match("asset/video/(\\d+)/drm-token", path)) != null) return json(drmToken(m.group(1), query));
        if (path.equals("asset/image/url")) return json(imageUrls(query.get("image-id")));
        if ((m = match("user/watch-list/(\\d+)", path)) != null) return json(watchList.get(userId + "/" + m.group(1)));
        if ((m = match("user/watch-list/(\\d+)/(\\d+)", path)) != null) {
            return json(saveWatchList(userId, m.group(1), m.group(2), method.equals("PUT") ? body : null));
        }
        if ((m = match("user/(\\d+)/(mfa-valid|mfa-status|mfa-activation|mfa-request)", path)) != null) {
            return mfa(m.group(1), m.group(2));
        }
        if ((m = match("user/(\\d+)/mfa-validate/([\\w-]+)", path)) != null) return mfaValidate(m.group(1), m.group(2));
        if ((m = match("support/(section|category|priority|ticket-custom-field)", path)) != null) {
            return json(data.getAsJsonObject("support").get(m.group(1)));
        }
        if (path.equals("support/ticket") && method.equals("POST")) {
            tickets.add(body);
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", tickets.size());
            return json(ticket);
        }
        return new Reply(404, null);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Reply textFile(Path file) {
        try {
            return new Reply(Files.readString(file));
        } catch (IOException e) {
            return new Reply(404, null);
        }
    }

    /**
     * A login code that no user has gives 401 with no reason; a user's "loginError" (e.g.
     * MFARequired, LOCKED_OUT) gives 401 with that reason (the app reads no reason on a 403, which
     * it shows as too many requests); a user at "sessionLimit" gives 409
     * unless the request clears the old sessions. Else a new token in the authorization header.
     */
    private Reply login(String body, boolean clearOldSession) {
        JsonObject credentials = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonElement code = credentials.get("loginCode");
        JsonObject user = null;
        for (JsonElement u : list("users")) {
            if (code != null && !code.isJsonNull() && u.getAsJsonObject().get("code").getAsString().equals(code.getAsString())) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null) return error(401, "");
        if (user.has("loginError")) return error(401, user.get("loginError").getAsString());
        String userId = user.get("userId").getAsString();
        List<String> open = new ArrayList<>();
        sessions.forEach((t, u) -> {
            if (u.get("userId").getAsString().equals(userId)) open.add(t);
        });
        if (user.has("sessionLimit") && open.size() >= user.get("sessionLimit").getAsInt()) {
            if (!clearOldSession) return error(409, "EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED");
            open.forEach(sessions::remove);
        }
        String token = "Bearer " + UUID.randomUUID();
        sessions.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("Authorization", token);
        answer.addProperty("UserId", userId);
        Reply reply = new Reply(200, answer);
        reply.headers.put("authorization", token);
        return reply;
    }

    private static JsonObject sessionDetail(JsonObject user) {
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"userId", "firstName", "lastName", "emailAddress", "eventIds"}) {
            if (user.has(key)) detail.add(key, user.get(key));
        }
        detail.addProperty("isAnonymous", user.get("code").getAsString().contains("$$$"));
        return detail;
    }

    /** A token of three dot-separated parts whose middle part is the base64 of its claims. */
    private JsonObject analyticsToken(JsonObject user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("partnerId", data.getAsJsonObject("ipLookup").get("partnerId").getAsString());
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        claims.add("userId", user.get("userId"));
        String token = "analytics." + Base64.getEncoder().encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8))
                + "." + UUID.randomUUID();
        analyticsSessions.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject rootTitleSearch(String titleId) {
        JsonElement title = titleId == null ? null : table("titles", titleId);
        JsonArray results = new JsonArray();
        if (title != null) {
            JsonElement root = title.getAsJsonObject().get("rootTitleId");
            JsonObject permission = new JsonObject();
            permission.add("rootTitleId", root == null ? title.getAsJsonObject().get("id") : root);
            JsonArray permissions = new JsonArray();
            permissions.add(permission);
            JsonObject browse = new JsonObject();
            browse.add("titleHierarchyPermissionList", permissions);
            results.add(browse);
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("size", results.size());
        page.addProperty("offset", 0);
        page.addProperty("totalCount", results.size());
        return page;
    }

    /**
     * The title's assets, with those of the titles under it (a series' episodes), of the asked asset
     * type, and of the asked content types (code or name) when any.
     */
    private JsonArray titleAssets(String titleId, Map<String, List<String>> query) {
        JsonArray assets = filter(list("assets"), "titleId", titleId);
        for (Map.Entry<String, JsonElement> title : data.getAsJsonObject("titles").entrySet()) {
            JsonElement root = title.getValue().getAsJsonObject().get("rootTitleId");
            if (root != null && root.getAsString().equals(titleId)) assets.addAll(filter(list("assets"), "titleId", title.getKey()));
        }
        String assetType = first(query, "asset-type");
        if (assetType != null) assets = filter(assets, "assetType", assetType);
        List<String> contentTypes = query.get("content-type");
        if (contentTypes == null) return assets;
        JsonArray out = new JsonArray();
        for (JsonElement asset : assets) {
            JsonObject a = asset.getAsJsonObject();
            if (contentTypes.contains(a.get("contentType").getAsString())
                    || a.has("contentTypeName") && contentTypes.contains(a.get("contentTypeName").getAsString())) {
                out.add(asset);
            }
        }
        return out;
    }

    private JsonArray titleGenres(String titleId) {
        JsonArray out = new JsonArray();
        JsonElement title = table("titles", titleId);
        if (title == null || !title.getAsJsonObject().has("genreIds")) return out;
        for (JsonElement genreId : title.getAsJsonObject().getAsJsonArray("genreIds")) {
            JsonObject row = new JsonObject();
            row.addProperty("titleId", Long.parseLong(titleId));
            row.add("genreId", genreId);
            out.add(row);
        }
        return out;
    }

    /** A video as the asset API gives it: its record less the stand-in's own media fields. */
    private JsonObject video(String videoId) {
        JsonElement video = table("videos", videoId);
        if (video == null) return null;
        JsonObject copy = video.deepCopy().getAsJsonObject();
        copy.remove("manifest");
        copy.remove("subtitles");
        copy.remove("thumbnails");
        copy.remove("blockedMessage");
        return copy;
    }

    /**
     * Stream URLs of each video: its manifest on this server; no URL for a video blocked for the
     * user's partner (its data's partnerBlocked, with its blockedMessage) or once the user has used up
     * the video's maxNumberOfView, counted by the watch-list entries. The forensic form
     * marks the URL with the user.
     */
    private JsonArray streams(List<String> videoIds, String userId, boolean forensic) {
        JsonArray out = new JsonArray();
        for (String videoId : videoIds == null ? List.<String>of() : videoIds) {
            JsonElement element = table("videos", videoId);
            if (element == null) continue;
            JsonObject video = element.getAsJsonObject();
            JsonObject stream = new JsonObject();
            stream.add("mediaKey", video.get("mediaKey"));
            int views = watchList.containsKey(userId + "/" + videoId) ? 1 : 0;
            JsonElement max = video.get("maxNumberOfView");
            boolean partnerBlocked = video.has("partnerBlocked") && video.get("partnerBlocked").getAsBoolean();
            stream.addProperty("partnerBlocked", partnerBlocked);
            stream.addProperty("currentNumberOfView", views);
            if (max != null) stream.add("maxNumberOfView", max);
            if (partnerBlocked) {
                stream.add("blockedMessage", video.get("blockedMessage"));
            } else if (max == null || views < max.getAsInt()) {
                String url = "{base}" + video.get("manifest").getAsString();
                stream.addProperty("drmMpegDashUrl", forensic ? url + "?forensic=" + userId : url);
                stream.addProperty("drmAmsCencLicenseUrl", "");
            }
            if (!forensic && video.has("subtitles")) stream.add("videoWebVttList", video.get("subtitles"));
            out.add(stream);
        }
        return out;
    }

    private JsonArray thumbnails(List<String> videoIds) {
        JsonArray out = new JsonArray();
        for (String videoId : videoIds == null ? List.<String>of() : videoIds) {
            JsonElement video = table("videos", videoId);
            if (video == null || !video.getAsJsonObject().has("thumbnails")) continue;
            JsonObject row = new JsonObject();
            row.addProperty("videoId", Long.parseLong(videoId));
            row.add("thumbnailList", video.getAsJsonObject().get("thumbnails"));
            out.add(row);
        }
        return out;
    }

    /** A licence token for the asked minutes; the stand-in's media are clear, so no licence URLs. */
    private JsonObject drmToken(String videoId, Map<String, List<String>> query) {
        if (table("videos", videoId) == null) return null;
        JsonObject license = new JsonObject();
        for (String key : new String[] {"playready", "widevine", "fairplay", "fairplay_iv"}) license.addProperty(key, "");
        JsonObject token = new JsonObject();
        token.addProperty("token", "video-" + videoId + "-minutes-" + first(query, "minutes")
                + ("true".equals(first(query, "persistent")) ? "-persistent" : ""));
        token.addProperty("fairplayToken", "");
        token.add("license_delivery", license);
        return token;
    }

    private JsonArray imageUrls(List<String> imageIds) {
        JsonArray out = new JsonArray();
        for (String imageId : imageIds == null ? List.<String>of() : imageIds) {
            JsonElement image = table("images", imageId);
            if (image == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("imageId", Long.parseLong(imageId));
            String url = "{base}" + image.getAsJsonObject().get("file").getAsString();
            for (String key : new String[] {"fullResolutionUrl", "previewUrl", "largePreviewUrl", "largeThumbnailUrl", "thumbnailUrl"}) {
                row.addProperty(key, url);
            }
            out.add(row);
        }
        return out;
    }

    /** POST starts watching a video (position 0); PUT stores the position that the body gives. */
    private JsonObject saveWatchList(String userId, String titleId, String videoId, String body) {
        if (table("videos", videoId) == null) return null;
        JsonObject detail = watchList.computeIfAbsent(userId + "/" + videoId, k -> {
            JsonObject d = new JsonObject();
            d.addProperty("watchListId", watchList.size() + 1);
            d.addProperty("assetId", Long.parseLong(videoId));
            d.addProperty("titleId", Long.parseLong(titleId));
            d.addProperty("lastPosition", "0");
            return d;
        });
        if (body != null && !body.isEmpty()) {
            JsonElement position = JsonParser.parseString(body).getAsJsonObject().get("lastPosition");
            if (position != null && !position.isJsonNull()) detail.add("lastPosition", position);
        }
        return detail;
    }

    private Reply subscription(String method, String titleId, String userId, String body) {
        String key = titleId + "/" + userId;
        if (method.equals("POST")) {
            JsonArray saved = subscriptions.computeIfAbsent(key, k -> new JsonArray());
            saved.addAll(JsonParser.parseString(body).getAsJsonArray());
            return json(saved);
        }
        return json(subscriptions.getOrDefault(key, new JsonArray()));
    }

    /**
     * A user's "mfa" is "none" (no MFA asked), "enrolled" or absent (not enrolled). mfa-valid is
     * 200 once a push was answered; mfa-status 200 when enrolled (error MFARequired until a push
     * was answered), else 404.
     */
    private Reply mfa(String userId, String action) {
        JsonObject user = userById(userId);
        if (user == null) return new Reply(404, null);
        String state = mfaState.getOrDefault(userId, user.has("mfa") ? user.get("mfa").getAsString() : "");
        switch (action) {
            case "mfa-valid":
                return new Reply(state.equals("none") || state.equals("authorized") ? 200 : 401, null);
            case "mfa-status":
                if (state.isEmpty()) return new Reply(404, null);
                JsonObject status = new JsonObject();
                if (!state.equals("none") && !state.equals("authorized")) status.addProperty("error", "MFARequired");
                return json(status);
            case "mfa-activation":
                mfaState.put(userId, "enrolled");
                return new Reply(200, null);
            default:
                String transaction = userId + "-" + UUID.randomUUID();
                mfaPolls.put(transaction, 0);
                JsonObject answer = new JsonObject();
                answer.addProperty("transactionId", transaction);
                return json(answer);
        }
    }

    /** The first poll of a push is WAITING; later ones give the user's "mfaAnswer" (SUCCESS by default). */
    private Reply mfaValidate(String userId, String transaction) {
        Integer polls = mfaPolls.get(transaction);
        JsonObject user = userById(userId);
        if (polls == null || user == null || !transaction.startsWith(userId + "-")) return new Reply(404, null);
        mfaPolls.put(transaction, polls + 1);
        String result = polls == 0 ? "WAITING" : user.has("mfaAnswer") ? user.get("mfaAnswer").getAsString() : "SUCCESS";
        if (result.equals("SUCCESS")) mfaState.put(userId, "authorized");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return json(answer);
    }
}
