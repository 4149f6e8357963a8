// Stand-in for ExoPlayer's DefaultLoadControl, which no registry here serves: the stand-in player
// needs no buffering policy.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
