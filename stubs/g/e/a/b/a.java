package g.e.a.b;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for a shrunk OpenSubtitles REST client library that no registry serves, with only the members the player
 * calls. The system property "opensubtitles.url" replaces the REST API's base address, https://rest.opensubtitles.org,
 * for example with the stand-in server opensubtitles.RestServer on this machine.
 */
public class a {

    private static final String BASE_URL = "https://rest.opensubtitles.org";

    private String userAgent;

    /** Searches: a GET of url with that User-Agent, whose JSON array of results becomes entries. */
    public g.e.a.a.a[] b(String userAgent, String url) throws IOException, JSONException {
        this.userAgent = userAgent;
        String base = System.getProperty("opensubtitles.url");
        if (base != null && url.startsWith(BASE_URL)) {
            url = base + url.substring(BASE_URL.length());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = open(url).getInputStream()) {
            copy(in, body);
        }
        JSONArray results = new JSONArray(body.toString("UTF-8"));
        g.e.a.a.a[] entries = new g.e.a.a.a[results.length()];
        for (int i = 0; i < entries.length; i++) {
            JSONObject result = results.getJSONObject(i);
            entries[i] = new g.e.a.a.a(result.getString("SubFileName"), result.getString("SubDownloadLink"));
        }
        return entries;
    }

    /** Downloads the entry's gzip-compressed subtitle and writes it, unpacked, to uri. */
    public void a(Context context, g.e.a.a.a entry, Uri uri) throws IOException {
        try (InputStream in = new GZIPInputStream(open(entry.subDownloadLink).getInputStream());
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            copy(in, out);
        }
    }

    private URLConnection open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
