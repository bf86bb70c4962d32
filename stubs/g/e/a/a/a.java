package g.e.a.a;

/**
 * Stand-in for the search result entry of a shrunk OpenSubtitles REST client library that no registry serves:
 * the REST API's SubFileName and SubDownloadLink.
 */
public class a {

    public final String subFileName, subDownloadLink;

    public a(String subFileName, String subDownloadLink) {
        this.subFileName = subFileName;
        this.subDownloadLink = subDownloadLink;
    }
}
