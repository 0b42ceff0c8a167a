package com.zendato.effect;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local HTTP server on 127.0.0.1 for the pages a test's screen fetches: each path answers its
 * body (404 for others), and every request is recorded as "METHOD /path?query".
 */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> pages = new HashMap<>();
    /**
     * Synchronized because the server thread adds entries while the test thread reads them.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port; base() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Pages are looked up by path alone, so a query string does not change the answer.
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body; 0 would mean a chunked body, so empty answers (every
            // 404) use -1.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public LocalServer page(String path, String body) {
        pages.put(path, body);
        return this;
    }

    /** The server's address, e.g. http://127.0.0.1:40123, with no trailing slash. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
