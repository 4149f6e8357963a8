// Stand-in for ExoPlayer's LoadControl, which no registry here serves: the type
// ExoPlayerFactory.newSimpleInstance takes.
package com.google.android.exoplayer2;

public interface LoadControl {
}
