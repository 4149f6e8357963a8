// Stand-in for ExoPlayer's TransferListener, which no registry here serves: the type the data
// source factories take (the app hands them a DefaultBandwidthMeter or null).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
