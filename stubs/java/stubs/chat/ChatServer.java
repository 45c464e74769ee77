/*
 * Stand-in for the help-desk chat vendor's server, which can't be had here. It serves the widget's
 * page and the visitor session routes that api.VisitorSessionRequest and api.SessionClient call,
 * plus one route through which an agent writes to a visitor, keeping visitors, sessions and
 * notifications in memory. It listens on loopback only; the app reaches it through the
 * "widget.baseUrl" setting. Start: java stubs.chat.ChatServer [port]
 */
package stubs.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatServer {

    /** A visitor, known by its access token, and the notifications written to it so far. */
    private static class Visitor {
        boolean active = true;
        final List<JsonArray> notifications = new ArrayList<>();
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long holdMillis;
    private final Map<String, Visitor> visitors = new HashMap<>();
    private final Map<String, Visitor> sessions = new HashMap<>();
    /** How many notifications each session has been sent: a request waits for more than that. */
    private final Map<String, Integer> delivered = new HashMap<>();
    private int lastMessageId;
    private double lastTimestamp;

    /** A notification request with nothing new is held open up to holdMillis. */
    public ChatServer(int port, long holdMillis) throws IOException {
        this.holdMillis = holdMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/chat/v-sdk/android/", exchange -> answer(exchange, "text/html",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body></body></html>"));
        server.createContext("/visitor/session", exchange -> answer(exchange, "application/json",
                openSession(read(exchange).getAsJsonArray()).toString()));
        server.createContext("/visitor/request", exchange -> answer(exchange, "application/json",
                request(read(exchange).getAsJsonObject()).toString()));
        server.createContext("/agent/message", this::agentMessage);
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static JsonArray event(String name, JsonObject body) {
        JsonArray event = new JsonArray();
        event.add(name);
        event.add(body);
        return event;
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    /** ["NewSessionIfActive", {visitor_access_token}] -> ["SessionStarted", {session_token}] or ["SessionFailed", {message}] */
    private synchronized JsonArray openSession(JsonArray request) {
        if (!request.get(0).getAsString().equals("NewSessionIfActive")) {
            return event("SessionFailed", message("unsupported request"));
        }
        String accessToken = request.get(1).getAsJsonObject().get("visitor_access_token").getAsString();
        if (accessToken.isEmpty()) {
            return event("SessionFailed", message("invalid visitor access token"));
        }
        Visitor visitor = visitors.computeIfAbsent(accessToken, token -> new Visitor());
        if (!visitor.active) {
            return event("SessionFailed", message("visitor is not active"));
        }
        String sessionToken = UUID.randomUUID().toString();
        sessions.put(sessionToken, visitor);
        JsonObject started = new JsonObject();
        started.addProperty("session_token", sessionToken);
        return event("SessionStarted", started);
    }

    /** {session_token, request: [name, body]} -> one server event */
    private synchronized JsonArray request(JsonObject envelope) {
        String sessionToken = envelope.get("session_token").getAsString();
        JsonArray request = envelope.getAsJsonArray("request");
        Visitor visitor = sessions.get(sessionToken);
        if (visitor == null) {
            return event("Error", message("invalid session token"));
        }
        switch (request.get(0).getAsString()) {
            case "SetAsMobileSession":
                return event("SessionTypeUpdated", new JsonObject());
            case "ReceiveNotifications":
                return notifications(sessionToken, visitor, request.get(1).getAsJsonObject().get("received_count").getAsInt());
            case "DeactivateSelf":
                visitor.active = false;
                return event("DeactivatedSelf", new JsonObject());
            case "CloseSession":
                sessions.remove(sessionToken);
                delivered.remove(sessionToken);
                notifyAll();
                return event("SessionClosed", new JsonObject());
            default:
                return event("Error", message("unsupported request"));
        }
    }

    /**
     * The notifications after the first receivedCount, once the session has one it was not sent yet
     * (or the hold runs out). The count the client sends may repeat ones it has already seen.
     */
    private JsonArray notifications(String sessionToken, Visitor visitor, int receivedCount) {
        if (receivedCount < 0 || receivedCount > visitor.notifications.size()) {
            return event("Error", message("invalid notification request"));
        }
        long end = System.currentTimeMillis() + holdMillis;
        while (visitor.notifications.size() <= Math.max(receivedCount, delivered.getOrDefault(sessionToken, 0))
                && sessions.get(sessionToken) == visitor && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                return event("Error", message("aborted"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonArray notification : visitor.notifications.subList(receivedCount, visitor.notifications.size())) {
            list.add(notification);
        }
        delivered.put(sessionToken, visitor.notifications.size());
        JsonObject body = new JsonObject();
        body.add("notifications", list);
        return event("NotificationsReceived", body);
    }

    /**
     * POST agent/message?visitor=ACCESS_TOKEN&amp;agent_id=ID&amp;agent_name=NAME, the body being the
     * text: answers with the message id, or 404 for a visitor that is unknown or no longer active.
     */
    private void agentMessage(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String messageId = agentMessage(query.get("visitor"), query.getOrDefault("agent_id", ""),
                query.getOrDefault("agent_name", ""),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (messageId == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        } else {
            answer(exchange, "text/plain", messageId);
        }
    }

    /** Writes an AgentSentMessage to the visitor; returns its message id, or null without such a visitor. */
    public synchronized String agentMessage(String visitorAccessToken, String agentId, String agentName, String text) {
        Visitor visitor = visitors.get(visitorAccessToken);
        if (visitor == null || !visitor.active) {
            return null;
        }
        String messageId = String.valueOf(++lastMessageId);
        lastTimestamp = Math.max(System.currentTimeMillis() / 1000.0, lastTimestamp + 0.001);
        JsonObject body = new JsonObject();
        body.addProperty("agent_id", agentId);
        body.addProperty("agent_name", agentName);
        body.addProperty("message_type", "text");
        body.addProperty("text", text);
        body.addProperty("message_id", messageId);
        body.addProperty("timestamp", lastTimestamp);
        visitor.notifications.add(event("AgentSentMessage", body));
        notifyAll();
        return messageId;
    }

    private static com.google.gson.JsonElement read(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, 20000);
        System.out.println("chat stand-in at " + server.baseUrl());
    }
}
