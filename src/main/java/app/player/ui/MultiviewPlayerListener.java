/*
 * Player event listener for one multiview cell. Of the Player.Listener callbacks, only
 * onPlaybackStateChanged and onPlayerError act, and both drop events from a player the cell no
 * longer holds. State changes drive the cell's status text and its buffering timeout on the
 * activity's main handler. Errors and an ended stream go to activity.onStreamError with a message
 * and a retry flag.
 */
package app.player.ui;

import S.L_2;
import S.M_2;
import S.a0_2;
import S.c0_2;
import S.g0_2;

import com.elberex.player.MultiviewActivity;

import exoplayer.ExoPlayerImpl;
import exoplayer.PlaybackException;
import exoplayer.Player;
import exoplayer.Player.PositionInfo;

import http.InvalidResponseCodeException;

import r1.W_2;

public final class MultiviewPlayerListener implements Player.Listener {
    public final int index;
    public final MultiviewActivity activity;
    public final MultiviewCell cell;
    public final ExoPlayerImpl player;
    public MultiviewPlayerListener(MultiviewActivity activity, MultiviewCell cell, ExoPlayerImpl player, int index) {
        this.activity = activity;
        this.cell = cell;
        this.player = player;
        this.index = index;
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
        // The listener keeps its own player, so once cell.player is swapped, late events from the
        // old player stop here.
        if (cell.player != player) return;
        // Every state change first cancels the pending timeout, so at most one is armed and the
        // ready and ended states never leave it running.
        activity.mainHandler.removeCallbacks(cell.timeoutTask);
        if (state == Player.STATE_READY) {
            cell.statusText.setText(cell.title);
        } else if (state == Player.STATE_BUFFERING && activity.started && activity.canPlay && PlaybackErrorUtil.shouldPlay(activity.enlargedIndex, index, activity.paused)) {
            cell.statusText.setText(cell.title + " \u00b7 Buffering\u2026");
            activity.mainHandler.postDelayed(cell.timeoutTask, 18000);
        } else if (state == Player.STATE_ENDED) {
            activity.onStreamError(index, "Stream ended", true);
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
        if (cell.player != player) return;
        int httpStatus = 0;
        // Walks the cause chain to the first InvalidResponseCodeException and takes its
        // responseCode as the HTTP status; it stays 0 when none is found.
        for (Throwable candidate = error; candidate != null; candidate = candidate.getCause()) {
            if (candidate instanceof InvalidResponseCodeException) {
                httpStatus = ((InvalidResponseCodeException) candidate).responseCode;
                break;
            }
        }
        // The message is chosen in order: status 401, 403 or 429 first, then errorCode in
        // 4000–4999, then the generic text. For example, HTTP 403 with errorCode 4001 still gets
        // the provider message.
        String message = (httpStatus == 401 || httpStatus == 403 || httpStatus == 429)
                ? "Provider refused this stream (HTTP " + httpStatus + "). Check stream/connection limits."
                : (error.errorCode >= 4000 && error.errorCode < 5000)
                ? "Device cannot decode this view. Try two channels or lower-resolution streams."
                : "Stream unavailable. Retry or try fewer channels.";
        // Client errors are final; server and network errors may be retried.
        boolean shouldRetry = httpStatus != 401 && httpStatus != 403 && httpStatus != 404 && httpStatus != 429
                && !(httpStatus >= 400 && httpStatus < 500)
                && (httpStatus >= 500 || error.errorCode >= 2000 && error.errorCode < 3000);
        // From the check above, HTTP 503 retries, while HTTP 404 or any other 4xx does not. With
        // no status (0), it retries only when errorCode is in 2000–2999, so errorCode 4001
        // without a status does not retry.
        activity.onStreamError(index, message, shouldRetry);
    }
    @Override
    public final void v(boolean flag) {
    }
    @Override
    public final void w(int code, boolean flag) {
    }
    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }
    @Override
    public final void y(S.G_2 value) {
    }
    @Override
    public final void onVolumeChanged(float volume) {
    }
}
