// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory, which no registry here serves: the
// stand-in media sources read over HttpURLConnection themselves, so the factory only stands in the
// calls.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener,
                                        int connectTimeoutMillis, int readTimeoutMillis,
                                        boolean allowCrossProtocolRedirects) {
    }
}
