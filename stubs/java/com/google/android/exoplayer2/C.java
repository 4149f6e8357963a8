// Stand-in for ExoPlayer's C, which no registry here serves: the 2.6-era constants the app reads.
package com.google.android.exoplayer2;

public final class C {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    public static final int DEFAULT_BUFFER_SEGMENT_SIZE = 64 * 1024;

    private C() {
    }
}
