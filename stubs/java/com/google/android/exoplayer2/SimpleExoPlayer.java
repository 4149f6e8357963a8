// Stand-in for ExoPlayer's SimpleExoPlayer, which no registry here serves: a player that renders
// nothing but keeps real player state. prepare() goes to BUFFERING, loads the source on a
// background thread (see the media sources), then goes to READY with the source's duration, or
// back to IDLE with onPlayerError. The position advances with SystemClock.elapsedRealtime() while
// it plays and is ready; it reaches ENDED at a known non-zero duration. Listeners are called on the
// main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private interface Event {
        void send(Player.EventListener listener);
    }

    private static int lastAudioSessionId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final int audioSessionId = ++lastAudioSessionId;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            getCurrentPosition();
            scheduleEnd();
        }
    };

    private AudioRendererEventListener audioDebugListener;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    // SystemClock.elapsedRealtime() when positionMs was taken.
    private long positionAt;
    private long durationMs;
    // Bumped by prepare, stop and release, so that a load finishing later is dropped.
    private int loadId;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
        if (state == STATE_READY) {
            reportAudioSessionId();
        }
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        // There is no video to scale.
    }

    public void prepare(final MediaSource source) {
        final int id = ++loadId;
        handler.removeCallbacks(endCheck);
        positionMs = 0;
        positionAt = SystemClock.elapsedRealtime();
        durationMs = 0;
        setState(STATE_BUFFERING);
        notifyListeners(l -> l.onLoadingChanged(true));
        new Thread(() -> {
            try {
                long duration = source.load();
                handler.post(() -> loaded(id, source, duration));
            } catch (IOException e) {
                handler.post(() -> failed(id, e));
            }
        }).start();
    }

    private void loaded(int id, MediaSource source, long duration) {
        if (id != loadId) {
            return;
        }
        durationMs = duration;
        if (durationMs > 0 && positionMs > durationMs) {
            positionMs = durationMs;
        }
        positionAt = SystemClock.elapsedRealtime();
        notifyListeners(l -> l.onLoadingChanged(false));
        setState(STATE_READY);
        source.loadStarted(durationMs);
        if (audioDebugListener != null) {
            reportAudioSessionId();
        }
        scheduleEnd();
    }

    private void failed(int id, IOException e) {
        if (id != loadId) {
            return;
        }
        notifyListeners(l -> l.onLoadingChanged(false));
        setState(STATE_IDLE);
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        notifyListeners(l -> l.onPlayerError(error));
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionAt = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        setState(state);
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** The duration the source reported, or 0 while it is unknown (live, or not loaded yet). */
    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - positionAt;
        if (durationMs > 0 && position >= durationMs) {
            positionMs = durationMs;
            positionAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(endCheck);
            setState(STATE_ENDED);
            return durationMs;
        }
        return position;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (durationMs > 0) {
            this.positionMs = Math.min(this.positionMs, durationMs);
        }
        positionAt = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        }
        // 1 = Player.DISCONTINUITY_REASON_SEEK.
        notifyListeners(l -> l.onPositionDiscontinuity(1));
        notifyListeners(l -> l.onSeekProcessed());
        scheduleEnd();
    }

    public void stop() {
        loadId++;
        handler.removeCallbacks(endCheck);
        if (state != STATE_IDLE) {
            positionMs = getCurrentPosition();
            positionAt = SystemClock.elapsedRealtime();
            setState(STATE_IDLE);
        }
    }

    public void release() {
        loadId++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        audioDebugListener = null;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        boolean play = playWhenReady;
        notifyListeners(l -> l.onPlayerStateChanged(play, newState));
    }

    private void notifyListeners(Event event) {
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private void reportAudioSessionId() {
        AudioRendererEventListener listener = audioDebugListener;
        handler.post(() -> listener.onAudioSessionId(audioSessionId));
    }

    // Posts a check for the moment the position should reach a known duration.
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && durationMs > 0) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }
}
