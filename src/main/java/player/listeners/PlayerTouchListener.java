/*
 * Tap handling for the player surface. On each finger lift the controls overlay toggles: it is
 * hidden by making it GONE and cancelling the queued hideControlsTask, and shown through
 * showControls.
 */
package player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elberex.player.NativePlayerActivity;

/** Toggles the NativePlayerActivity controls when the player is tapped. */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final NativePlayerActivity activity;

    public PlayerTouchListener(NativePlayerActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                View overlay = activity.controlsLayout;
                if (overlay != null) overlay.setVisibility(View.GONE);
                activity.handler.removeCallbacks(activity.hideControlsTask);
            } else {
                activity.showControls();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
