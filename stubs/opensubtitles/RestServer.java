package opensubtitles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in of the OpenSubtitles REST server on 127.0.0.1, for runs and tests on this machine.
 * GET /search/query-QUERY/sublanguageid-LANG answers with the .srt files of a folder whose names hold every word of
 * the query, as a JSON array of SubFileName and SubDownloadLink; the link serves the file gzip-compressed.
 * Start: java -cp target/classes opensubtitles.RestServer FOLDER PORT
 */
public class RestServer {

    private static final Pattern SEARCH = Pattern.compile("/search/query-([^/]*)/sublanguageid-[^/]*");

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String downloads = "http://127.0.0.1:" + server.getAddress().getPort() + "/download/";
        server.createContext("/search/", exchange -> {
            Matcher search = SEARCH.matcher(exchange.getRequestURI().getRawPath());
            if (!search.matches()) {
                reply(exchange, 404, new byte[0], false);
                return;
            }
            String[] words = decode(search.group(1)).toLowerCase().trim().split("\\s+");
            StringBuilder json = new StringBuilder("[");
            File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".srt"));
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName();
                boolean found = true;
                for (String word : words) {
                    found &= name.toLowerCase().contains(word);
                }
                if (found) {
                    json.append(json.length() > 1 ? "," : "").append("{\"SubFileName\":\"").append(escape(name))
                            .append("\",\"SubDownloadLink\":\"").append(downloads).append(URLEncoder.encode(name, "UTF-8")).append("\"}");
                }
            }
            reply(exchange, 200, json.append("]").toString().getBytes(StandardCharsets.UTF_8), false);
        });
        server.createContext("/download/", exchange -> {
            File file = new File(folder, decode(exchange.getRequestURI().getRawPath().substring("/download/".length())));
            if (file.isFile()) {
                reply(exchange, 200, Files.readAllBytes(file.toPath()), true);
            } else {
                reply(exchange, 404, new byte[0], false);
            }
        });
        server.start();
        return server;
    }

    private static String decode(String text) throws IOException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, boolean gzip) throws IOException {
        exchange.sendResponseHeaders(status, 0);
        try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("OpenSubtitles stand-in on http://127.0.0.1:" + args[1]);
    }
}
