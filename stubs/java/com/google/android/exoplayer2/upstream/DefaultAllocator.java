// Stand-in for ExoPlayer's DefaultAllocator, which no registry here serves: the app builds one and
// never uses it.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
