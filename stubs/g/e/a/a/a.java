package g.e.a.a;

/** Stand-in for the shrunk OpenSubtitles REST client's search result: SubFileName and SubDownloadLink. */
public class a {

    public final String subFileName, subDownloadLink;

    public a(String subFileName, String subDownloadLink) {
        this.subFileName = subFileName;
        this.subDownloadLink = subDownloadLink;
    }
}
