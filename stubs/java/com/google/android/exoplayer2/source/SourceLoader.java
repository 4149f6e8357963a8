// Part of the stand-in for ExoPlayer's media sources, which no registry here serves: the HTTP
// request and the load event the stand-in sources share. ExoPlayer has no class of this name.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class SourceLoader {

    private SourceLoader() {
    }

    /** GETs uri; throws when it cannot be reached or answers an HTTP error. Returns the body when asked. */
    public static String get(Uri uri, boolean readBody) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
            }
            InputStream in = connection.getInputStream();
            try {
                if (!readBody) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /** Calls listener.onLoadStarted on handler for the media at uri, as ExoPlayer does only when both are given. */
    public static void loadStarted(Handler handler, final AdaptiveMediaSourceEventListener listener,
                                   final Uri uri, final long durationMs) {
        if (handler == null || listener == null) {
            return;
        }
        final long now = SystemClock.elapsedRealtime();
        // 1 = C.DATA_TYPE_MEDIA, 0 = C.TRACK_TYPE_DEFAULT and C.SELECTION_REASON_UNKNOWN.
        handler.post(() -> listener.onLoadStarted(new DataSpec(uri), 1, 0, null, 0, null,
                0, durationMs, now));
    }
}
