// Stand-in for ExoPlayer's DefaultSsChunkSource, which no registry here serves: only its Factory is built, to
// hand to SsMediaSource.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {

    private DefaultSsChunkSource() {
    }

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
