package player.listeners;

import android.view.View;

import com.elberex.player.NativePlayerActivity;

/** Runs the NativePlayerActivity UI action selected by mode. */
public final class PlayerUiTask implements Runnable {
    public final int mode;
    public final NativePlayerActivity activity;

    public PlayerUiTask(NativePlayerActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> {
            // Hide the controls and cancel the pending auto-hide.
            View overlay = activity.controlsLayout;
            // The overlay is null-checked, but the pending auto-hide is removed either way so it
            // cannot fire later.
            if (overlay != null) overlay.setVisibility(View.GONE);
            activity.handler.removeCallbacks(activity.hideControlsTask);
        }
        // Any mode but 0 restarts playback; PlayerEventListener posts mode 1 to retry.
        default -> activity.startPlayback();
    }
    }
}
