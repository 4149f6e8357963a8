// Stand-in for ExoPlayer's ExoPlayer interface, which no registry here serves: the older name of
// Player.EventListener that the app implements.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {

    interface EventListener extends Player.EventListener {
    }
}
