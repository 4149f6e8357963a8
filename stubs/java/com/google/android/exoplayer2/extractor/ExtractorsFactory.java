// Stand-in for ExoPlayer's ExtractorsFactory, which no registry here serves: the type
// ExtractorMediaSource takes.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
