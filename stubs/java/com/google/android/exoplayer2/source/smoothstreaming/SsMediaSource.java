// Stand-in for ExoPlayer's SsMediaSource, which no registry here serves: a SmoothStreaming
// stream. It checks with a GET that the manifest URL answers; its duration stays unknown (0).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SourceLoader;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class SsMediaSource implements MediaSource {

    private final Uri uri;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         AdaptiveMediaSourceEventListener eventListener) {
        // As in ExoPlayer, a listener needs the handler it is called on.
        if (eventListener != null && eventHandler == null) throw new NullPointerException("eventHandler");
        this.uri = manifestUri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public long load() throws IOException {
        SourceLoader.get(uri, false);
        return 0;
    }

    @Override
    public void loadStarted(long durationMs) {
        SourceLoader.loadStarted(eventHandler, eventListener, uri, durationMs);
    }
}
