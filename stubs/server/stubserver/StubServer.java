/*
 * Stand-in for the servers that the SDK talks to (the game's server and the wallet's billing
 * server). It is not the real service: one small HTTP listener on 127.0.0.1 that the client
 * reaches through the JVM's standard proxy setting (http.proxyHost / http.proxyPort), so the
 * URLs that the code names stay as they are. Each area installs its own routes.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class StubServer {
    /** Answers one request: the path of the requested URL and the posted body. */
    public interface Handler {
        String handle(String path, String body) throws Exception;
    }

    private final HttpServer http;
    private final TreeMap<String, Handler> routes = new TreeMap<>();
    public final GameServer game = new GameServer();
    public final WalletServer wallet = new WalletServer();
    public final DescServer desc = new DescServer();

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] out;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                Handler handler = find(path);
                if (handler == null) {
                    status = 404;
                    out = ("no route for " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = handler.handle(path, new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        game.install(this);
        wallet.install(this);
        desc.install(this);
    }

    /** Starts on a free port and points the JVM's HTTP proxy setting at it. */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves every path that starts with the prefix, unless a longer prefix matches too. */
    public void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
    }

    private Handler find(String path) {
        for (Map.Entry<String, Handler> e = routes.floorEntry(path); e != null; e = routes.lowerEntry(e.getKey())) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Reads an application/x-www-form-urlencoded body. */
    public static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
