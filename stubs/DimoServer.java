package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small working replacement that answers the
 * app's three API calls from its data folder's catalog.tsv and serves the folder's files (APKs,
 * icons, firmware APKs, the video), with byte ranges.
 *
 * Start: java stubs/DimoServer.java PORT DATA_FOLDER (it listens on 127.0.0.1).
 */
public final class DimoServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("DimoServer on 127.0.0.1:" + args[0] + ", data " + args[1]);
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                if ("POST".equals(exchange.getRequestMethod())) {
                    api(exchange, data);
                } else {
                    file(exchange, data);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** POST .../Api/Comm/{checkFrmVersion,getModuleApps,getPromotions}/ with a form body. */
    private static void api(HttpExchange exchange, File data) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String result;
        if (path.endsWith("/checkFrmVersion/")) {
            result = "{\"newFrmVersion\":" + quote(newestFirmware(new File(data, "framework/downloads"))) + "}";
        } else if (path.endsWith("/getModuleApps/") || path.endsWith("/getPromotions/")) {
            boolean promotions = path.endsWith("/getPromotions/");
            List<String[]> apps = new ArrayList<>();
            for (String line : Files.readAllLines(new File(data, "catalog.tsv").toPath())) {
                String[] app = line.split("\t");
                if (!line.startsWith("#") && (promotions ? app[2].equals("1") : app[1].equals(form.get("moduleID")))) {
                    apps.add(app);
                }
            }
            int start = Integer.parseInt(form.get("start"));
            int end = Math.min(apps.size(), start + Integer.parseInt(form.get("limit")));
            StringBuilder list = new StringBuilder();
            for (int i = start; i < end; i++) {
                String[] app = apps.get(i);
                list.append(i > start ? "," : "").append("{\"appID\":").append(quote(app[0]))
                        .append(",\"appName\":").append(quote(app[3])).append(",\"packageName\":").append(quote(app[4]))
                        .append(",\"apkPath\":").append(quote(app[5])).append(",\"iconPath\":").append(quote(app[6])).append('}');
            }
            result = "{\"total\":" + apps.size() + ",\"count\":" + Math.max(0, end - start) + ",\"apps\":[" + list + "]}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] json = ("{\"code\":200,\"message\":\"OK\",\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        exchange.getResponseBody().write(json);
    }

    /** The highest version among the folder's VERSION.apk files, compared number by number. */
    private static String newestFirmware(File folder) {
        String newest = "";
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            String version = name.replaceFirst("\\.apk$", "");
            if (name.endsWith(".apk") && compareVersions(version, newest) > 0) {
                newest = version;
            }
        }
        return newest;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : -1;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : -1;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** GET or HEAD of a file under the data folder; "Range: bytes=a-b" gives 206 and that slice. */
    private static void file(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(data, path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length(), from = 0, to = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            from = Long.parseLong(bounds[0]);
            if (bounds.length > 1 && !bounds[1].isEmpty()) {
                to = Math.min(to, Long.parseLong(bounds[1]));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] slice = new byte[(int) (to - from + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            in.readFully(slice);
        }
        exchange.sendResponseHeaders(status, slice.length == 0 ? -1 : slice.length);
        OutputStream out = exchange.getResponseBody();
        out.write(slice);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
