/*
 * Stand-in for the app's events server, which can't be had here: a small working replacement on
 * the JDK's HttpServer, for runs and tests that point the JVM's http.proxyHost/http.proxyPort at it.
 *
 *     java stubs/EventServer.java <port> <data file>
 *
 * Port 0 takes a free one; the port taken is printed. type_wise_event.php?type_id=..&city=..
 * answers with the data file's events of that type whose city_name is that city ("status" 1 and
 * "data"), or "status" 0 where none match. Any other path is served as the file of that name from
 * the data file's folder: the cover images under the data file's base_path.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventServer {

    // The data file is {"base_path": "..", "events": [{..}, ..]} with flat objects of string values.
    private static final Pattern EVENT = Pattern.compile("\\{[^{}]*\\}");

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[1]).toAbsolutePath();
        String json = Files.readString(data);
        String basePath = field(json, "base_path");
        List<String> events = new ArrayList<>();
        Matcher matcher = EVENT.matcher(json);
        while (matcher.find()) {
            events.add(matcher.group());
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/type_wise_event.php")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                List<String> found = new ArrayList<>();
                for (String event : events) {
                    if (field(event, "type_id").equals(query.get("type_id"))
                            && field(event, "city_name").equals(query.get("city"))) {
                        found.add(event);
                    }
                }
                String body = found.isEmpty() ? "{\"status\":0}"
                        : "{\"status\":1,\"base_path\":\"" + basePath + "\",\"data\":[" + String.join(",", found) + "]}";
                send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = data.resolveSibling(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
        System.out.println("EventServer on port " + server.getAddress().getPort());
    }

    private static String field(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
