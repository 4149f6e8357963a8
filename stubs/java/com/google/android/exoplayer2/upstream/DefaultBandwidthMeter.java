// Stand-in for ExoPlayer's DefaultBandwidthMeter, which no registry here serves: the stand-in
// player measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
