package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One request to the replacement server: its path (no leading, trailing or doubled slashes), its parameters (query and
 * form; for a JSON object body, each top-level field as JSON text), headers and JSON body, and the answer to it.
 */
public final class Call {
    /** Writes answers. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Writes a JSON body's fields as the signing client writes them (nulls kept, no HTML escaping). */
    private static final Gson SIGN_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpExchange exchange;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    private JsonObject json;

    Call(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.path = path;
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        parse(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body);
        } else if (type != null && type.startsWith("application/json")) {
            try {
                JsonElement element = JsonParser.parseString(body);
                json = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                json = null;
            }
            if (json != null) {
                json.entrySet().forEach(e -> params.put(e.getKey(), SIGN_GSON.toJson(e.getValue())));
            }
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as a number, the fallback when absent or empty; one that isn't a number is a bad request. */
    public int number(String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误：" + name);
        }
    }

    /** The parameter as a number; a missing one is a bad request. */
    public int number(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("缺少参数：" + name);
        }
        return number(name, 0);
    }

    /** The body when it came as a JSON object, else null. */
    public JsonObject json() {
        return json;
    }

    /** The base URL the client used to reach this server, e.g. http://127.0.0.1:8080/. */
    public String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }

    /** Answers 200 with the JSON text of the object. */
    public void json(Object answer) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    public void send(int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON object of the key/value pairs, in order; null values are left out. */
    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }
}
