// Stand-in for ExoPlayer's DataSpec, which no registry here serves: the request a load event
// names.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
