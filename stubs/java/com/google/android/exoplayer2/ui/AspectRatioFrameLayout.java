// Stand-in for ExoPlayer's AspectRatioFrameLayout, which no registry here serves: only its resize
// mode constant is read.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
