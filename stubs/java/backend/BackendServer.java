/*
 * Stand-in for the app's PHP backend, which is not here. It answers the paths the app calls (whatever the
 * host: a hosts file points every host the app names at this machine) over http on port 80 and https on 443,
 * with the certificate in stubs/backend.p12. Paths no area claims are files: those the app uploaded, then
 * those under stubs/data/ (pictures the data names). Each area of the app registers its paths from its own class
 * (Accounts, ...); the data it serves lies in stubs/data/. Run alone: see the README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** One path's work: gives a Map/List (sent as JSON), a String (sent as HTML) or a byte[] (a file). */
    public interface Api {
        Object handle(Request request) throws Exception;
    }

    private static final Map<String, Api> routes = new HashMap<>();
    private static final Gson gson = new Gson();
    /** Files the app uploaded, by the path they are served at. */
    static final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The scheme ("http" or "https") each path was last asked over. */
    public static final Map<String, String> schemes = new java.util.concurrent.ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on http :80 and https :443");
    }

    /** Starts the server once per JVM (tests of several classes share it). */
    public static void start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperty("backend.started") != null) {
                return;
            }
            Accounts.register();
            Profiles.register();
            Health.register();
            Encyclopedia.register();
            Check.register();
            HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", BackendServer::serve);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            System.setProperty("backend.started", "true");
        }
    }

    static void route(String path, Api api) {
        routes.put(path, api);
    }

    /** A file of stubs/data/, parsed. */
    static JsonElement data(String name) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(dir(), "data/" + name)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    static File dir() {
        return new File(System.getProperty("backend.dir", "stubs"));
    }

    /** {"code": code, "message": message} plus the given key/value pairs. */
    static Map<String, Object> answer(String code, String message, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "backend.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type;
        int status = 200;
        try {
            Request request = new Request(exchange);
            schemes.put(request.path, exchange instanceof HttpsExchange ? "https" : "http");
            Api api = routes.get(request.path);
            Object result = api != null ? api.handle(request)
                    : uploads.containsKey(request.path) ? uploads.get(request.path)
                    : Files.readAllBytes(new File(dir(), "data" + request.path).toPath());
            if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } catch (Exception e) {
            status = 404;
            body = ("not found: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request's path, its parameters (query, form or multipart) and its uploaded files. */
    public static class Request {
        final String path;
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            method = exchange.getRequestMethod();
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter, or "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The values sent as name[0], name[1], ... (loopj's form of a list). */
        public List<String> list(String name) {
            List<String> values = new ArrayList<>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
                values.add(params.get(name + "[" + i + "]"));
            }
            return values;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
