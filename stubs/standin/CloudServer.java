// Stand-in for the app's cloud server, which can't be had: a small working replacement in plain Java that
// serves the paths the app's Retrofit interfaces name on 127.0.0.1, keeps everything in memory, and answers
// in the app's envelopes (Result: code 1, payload in "result"; DeviceResult: code 2000, payload in "data").
// Every answer is computed from what was stored and asked. Each area's endpoints live in their own class.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudServer {

    /** One endpoint: answers the request's parameters with the payload, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The parameters of one request (query and form fields) and the signed-in account, if any. */
    public class Request {
        public final Map<String, String> params;
        final String token;

        Request(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String require(String name) throws ApiError {
            String value = get(name);
            if (value.isEmpty()) {
                throw new ApiError(701, "missing parameter: " + name);
            }
            return value;
        }

        /** The signed-in account; code 300 (sign in again) without a valid session. */
        public AccountApi.Account user() throws ApiError {
            AccountApi.Account account = accounts.bySession(token);
            if (account == null) {
                throw new ApiError(300, "login required");
            }
            return account;
        }
    }

    private static final Gson gson = new Gson();

    private final HttpServer http;

    private final Map<String, Handler> routes = new HashMap<>();

    private final Map<String, Handler> deviceRoutes = new HashMap<>();

    public final AccountApi accounts = new AccountApi(this);

    public final DeviceApi devices = new DeviceApi(this);

    public final RegionApi regions = new RegionApi(this);

    public final MemberApi members = new MemberApi(this);

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A path answered in the Result envelope. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path prefix of the device cloud, answered in the DeviceResult envelope. */
    void deviceRoute(String prefix, Handler handler) {
        deviceRoutes.put(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Request request = new Request(params, exchange.getRequestHeaders().getFirst("token"));
        Map<String, Object> envelope = new LinkedHashMap<>();
        Handler handler = routes.get(path);
        boolean device = false;
        if (handler == null) {
            for (Map.Entry<String, Handler> entry : deviceRoutes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    params.put("path", path.substring(entry.getKey().length()));
                    handler = entry.getValue();
                    device = true;
                }
            }
        }
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", 0);
            envelope.put("message", "no such path: " + path);
        } else {
            try {
                Object payload = handler.handle(request);
                envelope.put("code", device ? 2000 : 1);
                envelope.put("message", "");
                envelope.put(device ? "data" : "result", payload);
            } catch (ApiError error) {
                envelope.put("code", error.code);
                envelope.put("message", error.getMessage());
            }
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** A number parameter; code 701 when it is not one. */
    static int number(String value) throws ApiError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(701, "not a number: " + value);
        }
    }

    /** Start of the given day (yyyy-MM-dd) plus offset, or -1 without a date. */
    static long day(String date, long offset) throws ApiError {
        if (date.isEmpty()) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime() + offset;
        } catch (ParseException e) {
            throw new ApiError(701, "bad date: " + date);
        }
    }

    /** The area code without "+", "86" when none is given. */
    static String areaOf(Request r) {
        String area = r.get("phoneArea").replace("+", "");
        return area.isEmpty() ? "86" : area;
    }

    /** The rows asked for by "offset" and "rows" (all from offset when rows is absent), with the total. */
    static Map<String, Object> page(List<?> list, Request r) throws ApiError {
        return page(list, r.get("offset").isEmpty() ? 0 : number(r.get("offset")),
                r.get("rows").isEmpty() ? list.size() : number(r.get("rows")));
    }

    static Map<String, Object> page(List<?> all, int offset, int rows) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(Math.min(Math.max(offset, 0), all.size()),
                Math.min(Math.max(offset, 0) + Math.max(rows, 0), all.size()))));
        page.put("total", all.size());
        return page;
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{")) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
