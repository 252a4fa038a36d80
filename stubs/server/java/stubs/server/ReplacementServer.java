package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the servers the code calls: the app's API, the analytics server and the
 * drama content server of the short-drama SDK replacement, each a route group of its own, with their state in memory
 * while it runs. Paths arrive as the code's URLs give them once stubs.ServerSetting has swapped the host.
 * <p>
 * On its own: {@code main} with {@code --port N} (8080 without it); in-process: {@code start(0)} then {@code stop()}.
 */
public final class ReplacementServer {

    /** Answers one request of a route. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ReplacementServer() {
        JsonObject data = JsonParser.parseString(new String(resource("catalog.json"), UTF_8)).getAsJsonObject();
        new AppApiRoutes(data.getAsJsonObject("settings"), data.getAsJsonArray("dramas")).register(this);
        new AnalyticsRoutes().register(this);
        new DjxRoutes(data.getAsJsonArray("dramas"), resource("cover.png")).register(this);
        new AdSdkRoutes().register(this);
    }

    /** Registers the handler of a path such as "user/login" or "report/index/". */
    public void route(String path, Handler handler) {
        routes.put(normalise(path), handler);
    }

    /** Starts serving on 127.0.0.1 (port 0: any free port) and returns the base URL for stubs.ServerSetting. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** One request at a time (the server's own thread), so the route groups' state needs no locks. */
    private void dispatch(HttpExchange exchange) {
        try {
            // A request line such as "//api/x" reads as authority "api" and path "/x".
            URI uri = exchange.getRequestURI();
            String path = uri.getRawAuthority() == null ? uri.getRawPath() : uri.getRawAuthority() + "/" + uri.getRawPath();
            Call call = new Call(exchange, normalise(path));
            Handler handler = routes.get(call.path);
            if (handler == null) {
                call.send(404, "text/plain; charset=utf-8", ("No route: " + call.path).getBytes(UTF_8));
            } else {
                handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer had begun already
            }
        } finally {
            exchange.close();
        }
    }

    /** "//user//login/" and "user/login" are the same route. */
    private static String normalise(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    static byte[] resource(String name) {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("stubserver/" + name + " is not on the class path");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        System.out.println("Replacement server at " + new ReplacementServer().start(port));
    }
}
