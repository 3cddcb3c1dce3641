/*
 * Stand-in for the app's web API server (http://api.example/api/...php), which can't be had here.
 * Serves stubs/host/api-data.json on 127.0.0.1:80; the build's hosts file (stubs/host/hosts) points
 * api.example at this machine. Replies {"code":0,"msg":"","result":...}; a bad request gets code 1
 * and a message; an unknown path gets HTTP 404. The pictures the data names are the files in
 * stubs/host/img, served at /img/<file name>.
 */
package com.raldezo.robot58.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    private static HttpServer server;

    /** Starts the server unless it is running already. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        final JsonObject data;
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/host/api-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/api/".length());
                JsonObject reply = new JsonObject();
                try {
                    JsonElement result = answer(name, query(exchange.getRequestURI().getRawQuery()), data);
                    if (result == null) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", "");
                    reply.add("result", result);
                } catch (IllegalArgumentException refused) {
                    reply.addProperty("code", 1);
                    reply.addProperty("msg", refused.getMessage());
                }
                byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File picture = new File("stubs/host/img", new File(exchange.getRequestURI().getPath()).getName());
                if (!picture.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(picture.getName()));
                exchange.sendResponseHeaders(200, picture.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(picture.toPath(), out);
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The result for one API call, or null for an unknown one; a bad request throws IllegalArgumentException. */
    static JsonElement answer(String name, Map<String, String> query, JsonObject data) {
        switch (name) {
            case "focusList.php":
                return data.get("focusList");
            case "typeList.php":
                return data.get("typeList");
            case "musicHotList.php":
                return select(data.getAsJsonArray("musicList"), "hot", "true");
            case "musicList.php":
                String typeId = query.get("typeId");
                if (select(data.getAsJsonArray("typeList"), "typeId", typeId).size() == 0) {
                    throw new IllegalArgumentException("分类不存在");
                }
                return select(data.getAsJsonArray("musicList"), "typeId", typeId);
            case "helpList.php":
                int page;
                try {
                    page = Integer.parseInt(query.get("page"));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                if (page < 1) {
                    throw new IllegalArgumentException("页码错误");
                }
                JsonArray all = data.getAsJsonArray("helpList");
                JsonArray pageItems = new JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                    pageItems.add(all.get(i));
                }
                return pageItems;
            default:
                return null;
        }
    }

    private static JsonArray select(JsonArray items, String key, String value) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) selected.add(item);
        }
        return selected;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
