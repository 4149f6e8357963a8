// Stand-in for android-youtubeExtractor's VideoMeta, which no registry here serves: the id and
// title of an extracted video link.
package at.huber.youtubeExtractor;

public class VideoMeta {

    private final String videoId;
    private final String title;

    VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
