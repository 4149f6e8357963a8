// Stand-in for ExoPlayer's ExtractorMediaSource, which no registry here serves: a progressive
// stream (mp4, mp3 ...). It checks with a GET that the URL answers; its duration stays unknown (0).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
    }

    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public long load() throws IOException {
        SourceLoader.get(uri, false);
        return 0;
    }

    @Override
    public void loadStarted(long durationMs) {
    }
}
