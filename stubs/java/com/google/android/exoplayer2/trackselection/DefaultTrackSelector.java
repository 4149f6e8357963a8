// Stand-in for ExoPlayer's DefaultTrackSelector, which no registry here serves: the stand-in
// player has one track and selects nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
