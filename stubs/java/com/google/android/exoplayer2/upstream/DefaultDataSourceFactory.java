// Stand-in for ExoPlayer's DefaultDataSourceFactory, which no registry here serves: the stand-in
// media sources read over HttpURLConnection themselves, so the factory only stands in the calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }

    public DefaultDataSourceFactory(Context context, TransferListener listener,
                                    DataSource.Factory baseDataSourceFactory) {
    }
}
