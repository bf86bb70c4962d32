package g.e.a.b;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

/** Stand-in for a shrunk OpenSubtitles REST client that no registry serves; -Dopensubtitles.url replaces its server. */
public class a {

    private String userAgent;

    public g.e.a.a.a[] b(String userAgent, String url) throws Exception {
        this.userAgent = userAgent;
        String base = "https://rest.opensubtitles.org";
        try (Scanner body = new Scanner(open(url.replace(base, System.getProperty("opensubtitles.url", base))), "UTF-8")) {
            JSONArray results = new JSONArray(body.useDelimiter("\\A").next());
            g.e.a.a.a[] entries = new g.e.a.a.a[results.length()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new g.e.a.a.a(results.getJSONObject(i).getString("SubFileName"), results.getJSONObject(i).getString("SubDownloadLink"));
            }
            return entries;
        }
    }

    public void a(Context context, g.e.a.a.a entry, Uri uri) throws IOException {
        try (InputStream in = new GZIPInputStream(open(entry.subDownloadLink));
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            in.transferTo(out);
        }
    }

    private InputStream open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        return connection.getInputStream();
    }
}
