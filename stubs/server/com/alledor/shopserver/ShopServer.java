package com.alledor.shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's server and the outside services the app calls (the shop hosts,
 * postalpincode.in, picasaweb): a small HTTP server on this machine that answers each path the
 * app calls from in-memory state, seeded from stubs/server/shop.json. The app reaches it when the
 * system property "shop.server" holds the address that start() returns.
 * A path /Api/Name/rest (or /api/name/rest, or /name/rest) is answered by the Api registered
 * under Name; query and form parameters are merged.
 */
public class ShopServer {

    /** One server call: its parameters and the path after the call's name. */
    public static class Call {
        public final Map<String, String> params = new HashMap<String, String>();
        public String rest = "";

        /** The parameter, or "" when the app did not send it. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Answers one path; a String goes out as it is, anything else as its JSON text. */
    public interface Api {
        Object answer(Call call) throws Exception;
    }

    public final JSONObject data;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private HttpServer http;

    public ShopServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop.json")), StandardCharsets.UTF_8));
        Shop.register(this);
        Accounts.register(this);
        Home.register(this);
        Catalogue.register(this);
        ProductDetail.register(this);
        Carts.register(this);
        Orders.register(this);
        Pages.register(this);
    }

    public void register(String name, Api api) {
        apis.put(name, api);
    }

    /** Starts on a free port of the loopback address and returns the server's address. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/(Api|api)/", "/");
        String[] parts = path.substring(1).split("/", 2);
        Call call = new Call();
        call.rest = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
        readParams(exchange.getRequestURI().getRawQuery(), call.params);
        readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
        Api api = apis.get(parts[0]);
        int status = 200;
        String body;
        try {
            if (api == null) {
                status = 404;
                body = "{\"message\":\"No such path\"}";
            } else {
                synchronized (this) {
                    body = String.valueOf(api.answer(call));
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The seed's array under the name, changed in place by the calls. */
    public JSONArray table(String name) throws JSONException {
        return data.getJSONArray(name);
    }
}
