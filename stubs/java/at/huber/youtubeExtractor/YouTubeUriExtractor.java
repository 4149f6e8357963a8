// Stand-in for android-youtubeExtractor's older YouTubeUriExtractor, which no registry here serves:
// the same extraction as YouTubeExtractor, started with execute(link) and delivered to
// onUrisAvailable on the main looper (ytFiles null when there are none or the request fails).
package at.huber.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

public abstract class YouTubeUriExtractor extends YouTubeExtractor {

    public YouTubeUriExtractor(Context context) {
        super(context);
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    public void execute(String youtubeLink) {
        start(youtubeLink);
    }

    @Override
    protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
        onUrisAvailable(videoMeta != null ? videoMeta.getVideoId() : null,
                videoMeta != null ? videoMeta.getTitle() : null, ytFiles);
    }
}
