/*
 * Stand-in for the maker's settings server: serves the files of one folder (stubs/server/ itself
 * by default) on 127.0.0.1:18080, where the URLs in res/values point.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SettingsServer {

    public static final int PORT = 18080;

    private SettingsServer() {
    }

    /**
     * Serves folder until the returned server is stopped; each request reads the file anew.
     */
    public static HttpServer start(File folder) throws IOException {
        final Path root = folder.getCanonicalFile().toPath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
                int status = 404;
                byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    status = 200;
                    body = Files.readAllBytes(file);
                }
                String name = file.getFileName() == null ? "" : file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type",
                        (name.endsWith(".json") ? "application/json" : "text/html") + "; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
