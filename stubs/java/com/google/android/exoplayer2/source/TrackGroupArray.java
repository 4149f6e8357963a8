// Stand-in for ExoPlayer's TrackGroupArray, which no registry here serves: the app only receives
// it as a listener argument.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
