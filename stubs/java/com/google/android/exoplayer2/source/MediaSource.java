// Stand-in for ExoPlayer's MediaSource, which no registry here serves. The real interface is not
// called by the app; these two methods are the stand-in's own hooks for SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** Reads the stream over HTTP, off the main thread. Returns its duration in ms, 0 when unknown. */
    long load() throws IOException;

    /** Tells the source's event listener, when it has one and a Handler, that media loading started. */
    void loadStarted(long durationMs);
}
