// Stand-in for ExoPlayer's DefaultExtractorsFactory, which no registry here serves: the stand-in
// sources parse no media containers.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
