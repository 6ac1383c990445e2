/*
 * Stand-in servers for every host the code names (stubs/hosts maps them to 127.0.0.1). One HTTP
 * server on 127.0.0.1:80 hands each request to the stand-in registered for its Host header. Tests
 * start it in-process; main() starts it from the command line.
 */
package stub.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServers {

    /** The app's API server (app.example, api.example, share-site.example). */
    public static final AppApiServer app = new AppApiServer();
    /** The ad SDK's services (config, counts, audience, downloads, geocode). */
    public static final AdServer ads = new AdServer();

    private static final Map<String, HttpHandler> hosts = new HashMap<>();
    private static HttpServer server;

    static {
        for (String host : AppApiServer.HOSTS) {
            hosts.put(host, app);
        }
        for (String host : AdServer.HOSTS) {
            hosts.put(host, ads);
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        server.createContext("/", exchange -> {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            HttpHandler handler = hosts.get(host);
            if (handler == null) {
                StubHandler.send(exchange, 404, "text/plain", ("no stand-in for " + host).getBytes());
            } else {
                handler.handle(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers listening on 127.0.0.1:80 for " + hosts.keySet());
    }
}
