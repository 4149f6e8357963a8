// Stand-in for android-youtubeExtractor's YtFile, which no registry here serves: one stream of a
// video link, keyed by its format number (itag) in the extractor's result.
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
