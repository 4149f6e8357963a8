// Stand-in for ExoPlayer's TrackSelectionArray, which no registry here serves: the app only
// receives it as a listener argument.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
