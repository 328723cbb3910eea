/*
 * Posted or delayed work for NativePlayerActivity, chosen by mode. Mode 1 hides the controls, mode
 * 0 reports a stream still loading after its timeout, and any other mode restarts playback through
 * startPlayback.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.NativePlayerActivity;

import exoplayer.ExoPlayerImpl;

public final class PlayerTimeoutTask implements Runnable {
    public final int mode;
    public final NativePlayerActivity activity;
    public PlayerTimeoutTask(NativePlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        NativePlayerActivity nativePlayerActivity = activity;
        switch (mode) {
            default: {
                nativePlayerActivity.startPlayback();
                return;
            }
            case 1: {
                if (NativePlayerActivity.ZERO_INT != 0) {
                }
                View controlsLayout = nativePlayerActivity.controlsLayout;
                if (controlsLayout != null) {
                    controlsLayout.setVisibility(View.GONE);
                }
                // Removing hideControlsTask drops any copy still queued on the handler.
                nativePlayerActivity.handler.removeCallbacks(nativePlayerActivity.hideControlsTask);
                return;
            }
            // Mode 0 has no body and falls out of the switch into the check below.
            case 0: 
        }
        // Mode 0: the stream is still loading after the timeout.
        if (nativePlayerActivity.started) {
            ExoPlayerImpl player = nativePlayerActivity.player;
            if (player != null && player.getPlayWhenReady()) {
                nativePlayerActivity.showError("The stream did not start in time. Retry or choose another channel.");
            }
        }
    }
}
