// Stand-in for ExoPlayer's HttpDataSource, which no registry here serves: only its Factory type is
// used.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
