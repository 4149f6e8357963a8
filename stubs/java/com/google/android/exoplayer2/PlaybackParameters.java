// Stand-in for ExoPlayer's PlaybackParameters, which no registry here serves: the app only receives it as a
// listener argument.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
