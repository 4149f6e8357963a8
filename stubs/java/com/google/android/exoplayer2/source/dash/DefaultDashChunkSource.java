// Stand-in for ExoPlayer's DefaultDashChunkSource, which no registry here serves: only its Factory is built, to
// hand to DashMediaSource.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
