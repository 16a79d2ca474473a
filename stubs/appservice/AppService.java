// Stand-in for the app's backend (not rebuilt): serves stubs/apps.json for every app list and takes device tokens.
package appservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppService {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/Gstore/", exchange -> {
            byte[] body;
            if (exchange.getRequestMethod().equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                boolean ok = form.matches("(.*&)?app_id=[^&]+(&.*)?") && form.matches("(.*&)?device_token=[^&]+(&.*)?");
                body = ("{\"status\":" + ok + "}").getBytes(StandardCharsets.UTF_8);
            } else {
                body = Files.readAllBytes(Paths.get("stubs/apps.json"));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
