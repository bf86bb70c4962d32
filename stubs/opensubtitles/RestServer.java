package opensubtitles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.zip.GZIPOutputStream;

/** Stand-in of the OpenSubtitles REST server on 127.0.0.1: searches the .srt files of a folder, serves them gzipped. */
public class RestServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String downloads = "http://127.0.0.1:" + server.getAddress().getPort() + "/download/";
        server.createContext("/search/", exchange -> {
            String[] words = URLDecoder.decode(exchange.getRequestURI().getRawPath().split("/")[2].substring("query-".length()), "UTF-8").toLowerCase().trim().split("\\s+");
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".srt") && Arrays.stream(words).allMatch(name.toLowerCase()::contains));
            Arrays.sort(files);
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (File file : files) {
                // Each search result holds only SubFileName and SubDownloadLink, unlike the
                // OpenSubtitles REST API, whose search results carry many more fields per
                // subtitle.
                json.add("{\"SubFileName\":\"" + file.getName().replace("\"", "\\\"") + "\",\"SubDownloadLink\":\""
                        + downloads + URLEncoder.encode(file.getName(), "UTF-8") + "\"}");
            }
            reply(exchange, json.toString().getBytes("UTF-8"), false);
        });
        server.createContext("/download/", exchange -> reply(exchange, Files.readAllBytes(new File(folder,
                URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/download/".length()), "UTF-8")).toPath()), true));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, byte[] body, boolean gzip) throws IOException {
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
