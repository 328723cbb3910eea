/*
 * Stand-in for ExoPlayer's ExoPlayerImpl: a player that plays nothing but opens its media URL over
 * HTTP with the screen's settings and reports what a real player would. prepare() reports
 * buffering at once, then a background thread opens the URL and posts the result to the player's
 * looper: ready for a 2xx answer, or an error (code 2004 with the HTTP status, 2001 for a failed
 * connection) and idle. A finished HLS playlist ends when the position reaches its duration, a
 * live one never ends, and a raw body ends when its bytes end. The position runs on
 * SystemClock.uptimeMillis() while ready and playing. Nothing is reported after release().
 */
package exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import base.AbstractPlayer;
import engine.PlaybackInternals;
import http.HttpSourceConfig;
import http.InvalidResponseCodeException;
import http.RequestHeaders;
import media.AudioSettings;
import media.HttpMedia;
import media.MediaEntry;
import media.MediaRequest;
import playback.PlayerBuilder;
import source.HttpDataSourceFactory;
import tracks.TrackParameters;
import util.Checks;
import util.ListenerList;

public class ExoPlayerImpl extends AbstractPlayer {
    /** Stand-in for ExoPlayer's AudioBecomingNoisyManager; unplugged headphones pause nothing. */
    public static final class NoisyAudioManager {
        public void setEnabled(boolean enabled) {
        }
    }

    public boolean released;
    public AudioSettings audioSettings = AudioSettings.DEFAULT;
    public final ListenerList listeners = new ListenerList();
    public final PlaybackInternals internalPlayer;
    public final NoisyAudioManager noisyAudioManager = new NoisyAudioManager();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public float volume = 1f;
    public MediaRequest mediaRequest;
    public TrackParameters trackSelectionParameters = new TrackParameters(Collections.emptySet());

    private final Handler handler;
    private final HttpSourceConfig httpConfig;
    private final Runnable endTask = () -> changeState(Player.STATE_ENDED, null);
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    /** Length of a finished playlist, or -1 when the media has no known end. */
    private long durationMs = -1;
    /** Position at anchorMs; it runs on from there while ready and playing. */
    private long positionMs;
    private long anchorMs;
    /** Bumped by each prepare() and by release(), so stale background results are dropped. */
    private volatile int preparation;
    private volatile HttpMedia opened;

    protected ExoPlayerImpl(PlayerBuilder builder) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        internalPlayer = new PlaybackInternals(looper);
        httpConfig = ((HttpDataSourceFactory) builder.mediaSourceFactorySupplier.get()).config;
    }

    public void checkThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            Checks.logError("ExoPlayerImpl", "Player is accessed on the wrong thread.",
                    new IllegalStateException());
        }
    }

    /** There are no renderers, so renderer messages go nowhere. */
    public void sendToRenderers(int trackType, int messageType, Object payload) {
    }

    @Override
    public void setMediaItem(MediaEntry item) {
        setMediaRequest(item);
    }

    public void setMediaRequest(MediaRequest request) {
        checkThread();
        mediaRequest = request;
        seekTo(0, 0, false);
    }

    public void prepare() {
        checkThread();
        if (released || state != Player.STATE_IDLE || mediaRequest == null || mediaRequest.uriSpec == null) {
            return;
        }
        int attempt = ++preparation;
        String url = mediaRequest.uriSpec.uri.toString();
        Map<String, String> headers = new HashMap<>();
        RequestHeaders requestHeaders = (RequestHeaders) httpConfig.requestHeaders;
        synchronized (requestHeaders) {
            headers.putAll(requestHeaders.headers);
        }
        if (httpConfig.userAgent != null) {
            headers.put("User-Agent", httpConfig.userAgent);
        }
        int connectTimeoutMs = httpConfig.connectTimeoutMs;
        int readTimeoutMs = httpConfig.readTimeoutMs;
        changeState(Player.STATE_BUFFERING, null);
        if (released) {
            return;
        }
        Thread loader = new Thread(
                () -> load(attempt, url, headers, connectTimeoutMs, readTimeoutMs),
                "ExoPlayer stand-in loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        checkThread();
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyListeners(listener -> listener.onPlayWhenReadyChanged(1, playWhenReady));
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(int itemIndex, long positionMs, boolean isRepeatingCurrentItem) {
        checkThread();
        this.positionMs = Math.max(0, positionMs);
        anchorMs = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public int getCurrentItemIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isRunning()) {
            position += SystemClock.uptimeMillis() - anchorMs;
        }
        return durationMs >= 0 ? Math.min(position, durationMs) : position;
    }

    public void setVolume(float volume) {
        checkThread();
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public TrackParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(TrackParameters parameters) {
        checkThread();
        trackSelectionParameters = parameters;
    }

    public void release() {
        if (released) {
            return;
        }
        freezePosition();
        released = true;
        state = Player.STATE_IDLE;
        preparation++;
        handler.removeCallbacks(endTask);
        HttpMedia media = opened;
        if (media != null) {
            media.close();
        }
    }

    /** Runs on the loader thread: opens the URL and posts what it finds. */
    private void load(int attempt, String url, Map<String, String> headers, int connectTimeoutMs,
                      int readTimeoutMs) {
        HttpMedia media = null;
        try {
            media = HttpMedia.open(url, headers, connectTimeoutMs, readTimeoutMs);
            opened = media;
            if (attempt != preparation) {
                return;
            }
            int status = media.status;
            if (status < 200 || status > 299) {
                PlaybackException error = new PlaybackException("Source error", new InvalidResponseCodeException(status), 2004);
                deliver(attempt, () -> changeState(Player.STATE_IDLE, error));
                return;
            }
            long duration = media.live ? -1 : media.durationMs;
            deliver(attempt, () -> {
                durationMs = duration;
                changeState(Player.STATE_READY, null);
            });
            if (!media.live && media.durationMs < 0) {
                media.readToEnd();
                deliver(attempt, () -> changeState(Player.STATE_ENDED, null));
            }
        } catch (IOException error) {
            deliver(attempt, () -> changeState(Player.STATE_IDLE, new PlaybackException("Source error", error, 2001)));
        } catch (RuntimeException error) {
            PlaybackException failure = new PlaybackException("Unexpected runtime error", error, 1000);
            deliver(attempt, () -> changeState(Player.STATE_IDLE, failure));
        } finally {
            if (media != null) {
                media.close();
            }
        }
    }

    /** Runs the result on the player's looper unless a later preparation or release came first. */
    private void deliver(int attempt, Runnable result) {
        handler.post(() -> {
            if (!released && attempt == preparation) {
                result.run();
            }
        });
    }

    /** Moves to the new state, reporting the error first if there is one. */
    private void changeState(int newState, PlaybackException error) {
        freezePosition();
        boolean changed = state != newState;
        state = newState;
        scheduleEnd();
        if (error != null) {
            notifyListeners(listener -> listener.onPlayerError(error));
        }
        if (changed) {
            notifyListeners(listener -> listener.onPlaybackStateChanged(newState));
        }
    }

    private boolean isRunning() {
        return state == Player.STATE_READY && playWhenReady;
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        anchorMs = SystemClock.uptimeMillis();
    }

    /** Schedules the end of a finished playlist for when the running position reaches it. */
    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (!released && isRunning() && durationMs >= 0) {
            handler.postDelayed(endTask, Math.max(0, durationMs - positionMs));
        }
    }

    private void notifyListeners(Consumer<Player.Listener> event) {
        listeners.send(listener -> {
            if (!released) {
                event.accept(listener);
            }
        });
    }
}
