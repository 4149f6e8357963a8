// Stand-in for ExoPlayer's TrackSelection, which no registry here serves: only its Factory type
// is used.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
