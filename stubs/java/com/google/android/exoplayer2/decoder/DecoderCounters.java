// Stand-in for ExoPlayer's DecoderCounters, which no registry here serves: the app only receives
// it as a listener argument.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
