/*
 * Player event listener for NativePlayerActivity that reacts to state changes, errors and
 * play-when-ready changes. It ignores events from any player other than the activity's current
 * one. It arms and cancels timeoutTask on the activity's handler with an 18000 ms delay. On
 * an error it either moves to the next URL in the activity's list or shows a message.
 */
package app.player.ui;

import S.L_2;
import S.M_2;
import S.a0_2;
import S.c0_2;
import S.g0_2;

import android.os.Handler;

import com.elberex.player.NativePlayerActivity;

import exoplayer.ExoPlayerImpl;
import exoplayer.PlaybackException;
import exoplayer.Player;
import exoplayer.Player.PositionInfo;

import http.InvalidResponseCodeException;

import r1.W_2;

public final class PlayerEventListener implements Player.Listener {
    public final NativePlayerActivity activity;
    public final ExoPlayerImpl player;
    public PlayerEventListener(NativePlayerActivity activity, ExoPlayerImpl player) {
        this.activity = activity;
        this.player = player;
    }
    @Override
    public final void A(S.B_2 value, int code) {
    }
    @Override
    public final void B(L_2 value) {
    }
    @Override
    public final void C(c0_2 value) {
    }
    @Override
    public final void F(int code) {
    }
    @Override
    public final void G(M_2 value) {
    }
    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }
    @Override
    public final void I(boolean flag) {
    }
    @Override
    public final void a(g0_2 value) {
    }
    @Override
    public final void b(int code) {
    }
    @Override
    public final void c(a0_2 value) {
    }
    @Override
    public final void onPlaybackStateChanged(int state) {
        if (activity.player != player) {
            return;
        }
        Handler handler = activity.handler;
        PlayerTimeoutTask timeoutTask = activity.timeoutTask;
        // Cancelled on every change so that only one timeout is queued; it is re-armed only while
        // the state is buffering.
        handler.removeCallbacks(timeoutTask);
        if (state == Player.STATE_BUFFERING) {
            handler.postDelayed(timeoutTask, 18000);
        }
    }
    @Override
    public final void e(int code) {
    }
    @Override
    public final void g(S.K_2 value) {
    }
    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo previous, PositionInfo current) {
    }
    @Override
    public final void j(boolean flag) {
    }
    @Override
    public final void k() {
    }
    @Override
    public final void l(W_2 value) {
    }
    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }
    @Override
    public final void n(int code) {
    }
    @Override
    public final void o(S.E_2 value) {
    }
    @Override
    public final void p(U.c_2 value) {
    }
    @Override
    public final void q(boolean flag) {
    }
    @Override
    public final void r() {
    }
    @Override
    public final void onPlayerError(PlaybackException error) {
        if (activity.player != player) {
            return;
        }
        int httpStatus = 0;
        // The first InvalidResponseCodeException in the cause chain gives the HTTP status in its
        // responseCode; the status is 0 when there is none.
        for (Throwable candidate = error; candidate != null; candidate = candidate.getCause()) {
            if (candidate instanceof InvalidResponseCodeException) {
                httpStatus = ((InvalidResponseCodeException) candidate).responseCode;
                break;
            }
        }
        // Fall back to the next URL unless the provider refused access.
        if (httpStatus != 401 && httpStatus != 403 && httpStatus != 429 && activity.urlIndex + 1 < activity.urls.size()) {
            ++activity.urlIndex;
            // The restart is posted to playerView, so startPlayback runs after this callback
            // returns rather than inside it.
            activity.playerView.post(new PlayerTimeoutTask(activity, 2));
            return;
        }
        int providerStatus = 0;
        // Same walk as above, so providerStatus equals httpStatus.
        for (Throwable candidate = error; candidate != null; candidate = candidate.getCause()) {
            if (candidate instanceof InvalidResponseCodeException) {
                providerStatus = ((InvalidResponseCodeException) candidate).responseCode;
                break;
            }
        }
        // Error codes in 2000–2999 get a provider message, which names the status when one was found;
        // any other code gets the decoding message.
        activity.showError(error.errorCode >= 2000 && error.errorCode < 3000
                ? (providerStatus > 0
                ? "The provider rejected this stream (HTTP " + providerStatus + "). Try another title or contact support."
                : "The provider did not return this stream. Check the connection or try another title.")
                : "This title uses a video format this Android device cannot decode.");
    }
    @Override
    public final void v(boolean flag) {
    }
    @Override
    public final void w(int code, boolean flag) {
    }
    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        if (activity.player != player) {
            return;
        }
        if (activity.started) {
            // playWhenReady is recorded only after the activity has started.
            activity.playWhenReady = playWhenReady;
        }
        Handler handler = activity.handler;
        PlayerTimeoutTask timeoutTask = activity.timeoutTask;
        handler.removeCallbacks(timeoutTask);
        // The timeout is re-armed only when the activity is started, playWhenReady is true and the
        // player is buffering.
        if (activity.started && playWhenReady && activity.player.getPlaybackState() == Player.STATE_BUFFERING) {
            handler.postDelayed(timeoutTask, 18000);
        }
    }
    @Override
    public final void y(S.G_2 value) {
    }
    @Override
    public final void onVolumeChanged(float volume) {
    }
}
