/*
 * Stand-in for the park data service, which can't be had here (JDK only). It serves each table of
 * the park data from the data files in stubs/parkdata (GET /<table>.json, a JSON array of rows)
 * and the pictures that the rows link to (GET /img/<name>.png), on the address that the app's
 * setting parkdata_url names.
 *
 * Start: java stubs/parkservice/ParkDataService.java [port, 8642] [data folder, stubs/parkdata]
 */
package parkservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ParkDataService {

    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(data, path);
                if (!path.contains("..") && file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type",
                            path.endsWith(".json") ? "application/json; charset=utf-8" : "image/png");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        File data = new File(args.length > 1 ? args[1] : "stubs/parkdata");
        start(port, data);
        System.out.println("Park data service on http://127.0.0.1:" + port + "/ from " + data);
    }
}
