// Stand-in for the player SDK's licensing server: a small HTTP server on loopback that answers every
// licence check (a POST of {domain, key, version}) with a refusal, {"status":"denied","message":...},
// so a player built with any key is refused and reports LicenseAuthenticationFailed. It counts the
// requests it answered. Point the player at it with the system property "player.licensingUrl"
// (see url()). Start: LicenseServer.start() on an ephemeral port, or main(port).
package stubs.license;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenseServer {
    /** The system property the player reads its licensing URL from. */
    public static final String URL_PROPERTY = "player.licensingUrl";

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String lastRequestBody;

    private LicenseServer(HttpServer server) {
        this.server = server;
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                lastRequestBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            requests.incrementAndGet();
            byte[] body = "{\"status\":\"denied\",\"message\":\"The licence key is not valid for this player.\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free port). */
    public static LicenseServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LicenseServer licenseServer = new LicenseServer(server);
        server.start();
        return licenseServer;
    }

    public static LicenseServer start() throws IOException {
        return start(0);
    }

    /** The licensing URL of this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licensing";
    }

    /** How many licence checks were answered. */
    public int requestCount() {
        return requests.get();
    }

    /** The body of the last licence check (the JSON the player posted). */
    public String lastRequestBody() {
        return lastRequestBody;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Licence stand-in (always refuses) at " + server.url());
    }
}
