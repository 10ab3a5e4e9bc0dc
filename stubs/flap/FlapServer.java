/*
 * Stand-in for the app's server, which can't be had: a small HTTP server, started in-process on a
 * free port, that answers what FlapClient asks. It really shortens links (the same request gives
 * the same short link, another request another) and records the sections that the user follows.
 * start() points the app's flap.url setting at it.
 */
package flap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FlapServer {
    public final Map<String, String> shortLinks = new LinkedHashMap<>();
    public final Set<String> followed = new LinkedHashSet<>();
    public int shortenRequests;
    final HttpServer server;

    FlapServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FlapServer start() throws IOException {
        FlapServer flap = new FlapServer();
        System.setProperty("flap.url", flap.url());
        return flap;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String section = query == null ? null : param(query, "section");
        int status = 200;
        String body = "{\"success\":true}";
        if (path.equals("/shorten")) {
            shortenRequests++;
            if (query == null || param(query, "title") == null) {
                body = "{\"success\":false}";
            } else {
                shortLinks.putIfAbsent(query, url() + "/s/" + Integer.toString(shortLinks.size() + 1, 36));
                body = "{\"success\":true,\"result\":\"" + shortLinks.get(query) + "\"}";
            }
        } else if (path.equals("/sections/follow") && section != null) {
            followed.add(section);
        } else if (path.equals("/sections/unfollow") && section != null) {
            followed.remove(section);
        } else {
            status = 400;
            body = "{\"success\":false}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
