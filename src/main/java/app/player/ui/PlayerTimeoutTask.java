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
        switch (mode) {
            default: {
                activity.startPlayback();
                return;
            }
            case 1: {
                View controlsLayout = activity.controlsLayout;
                if (controlsLayout != null) {
                    controlsLayout.setVisibility(View.GONE);
                }
                // Removing hideControlsTask drops any copy still queued on the handler.
                activity.handler.removeCallbacks(activity.hideControlsTask);
                return;
            }
            // Mode 0 has no body and falls out of the switch into the check below.
            case 0: 
        }
        // Mode 0: the stream is still loading after the timeout.
        if (activity.started) {
            ExoPlayerImpl player = activity.player;
            if (player != null && player.getPlayWhenReady()) {
                activity.showError("The stream did not start in time. Retry or choose another channel.");
            }
        }
    }
}
