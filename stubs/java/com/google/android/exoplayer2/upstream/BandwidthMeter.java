// Stand-in for ExoPlayer's BandwidthMeter, which no registry here serves: the type
// AdaptiveTrackSelection.Factory takes.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
