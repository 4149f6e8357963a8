// Stand-in for ExoPlayer's HlsMediaSource, which no registry here serves: reads the playlist over
// HTTP. Its duration is the sum of the #EXTINF seconds when #EXT-X-ENDLIST marks it on-demand,
// else 0 (live).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SourceLoader;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    /**
     * ExoPlayer throws on a listener without a handler; this stub accepts it and then sends no
     * event.
     */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = manifestUri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public long load() throws IOException {
        String playlist = SourceLoader.get(uri, true);
        // A master playlist never has this tag, so it gives 0 here; ExoPlayer loads its variant
        // playlists instead.
        if (!playlist.contains("#EXT-X-ENDLIST")) {
            return 0;
        }
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            }
        }
        return Math.round(seconds * 1000);
    }

    @Override
    public void loadStarted(long durationMs) {
        SourceLoader.loadStarted(eventHandler, eventListener, uri, durationMs);
    }
}
