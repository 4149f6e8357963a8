// Stand-in for ExoPlayer's DataSource, which no registry here serves: only its Factory type is
// used; the stand-in media sources read over HttpURLConnection themselves.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
