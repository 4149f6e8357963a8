// Stand-in for android-youtubeExtractor's YouTubeExtractor, which no registry here serves: GETs the
// link on a background thread and reads its JSON {"formats":[{"itag":18,"url":"..."}, ...]}.
// onExtractionComplete gets the streams keyed by itag, or null when there are none or the request
// fails, on the main looper.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class YouTubeExtractor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * This stub ignores parseDashManifest and includeWebM, unlike the library, where they decide
     * whether DASH manifest formats and WebM streams are included in the result.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        start(youtubeLink);
    }

    void start(final String youtubeLink) {
        new Thread(() -> {
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            try {
                JSONObject page = new JSONObject(read(youtubeLink));
                JSONArray formats = page.optJSONArray("formats");
                if (formats != null && formats.length() > 0) {
                    files = new SparseArray<>();
                    for (int i = 0; i < formats.length(); i++) {
                        JSONObject format = formats.getJSONObject(i);
                        files.put(format.getInt("itag"), new YtFile(format.getString("url")));
                    }
                    Uri uri = Uri.parse(youtubeLink);
                    String videoId = uri.getQueryParameter("v");
                    meta = new VideoMeta(videoId != null ? videoId : uri.getLastPathSegment(),
                            page.optString("title"));
                }
            } catch (IOException | JSONException e) {
                files = null;
            }
            final SparseArray<YtFile> result = files;
            final VideoMeta resultMeta = meta;
            handler.post(() -> onExtractionComplete(result, resultMeta));
        }).start();
    }

    private static String read(String link) throws IOException {
        URLConnection connection = new URL(link).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
