/*
 * Handles the two multiview screen buttons. Mode 0 finishes the activity. Any other mode flips the
 * shared paused flag on MultiviewActivity, then has the activity update playback for every stream,
 * so each stream reads the new flag.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.MultiviewActivity;

public final class MultiviewClickHandler implements android.view.View.OnClickListener {
    public final int mode;
    public final MultiviewActivity activity;
    public MultiviewClickHandler(MultiviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Mode 0 closes the screen; any other mode toggles pause on every stream.
        switch (mode) {
            default: {
                boolean wasPaused = activity.paused;
                activity.paused = !wasPaused;
                // canPlay is refreshed from audioFocus.requestFocus() only when resuming; pausing
                // leaves canPlay as it was.
                if (wasPaused && activity.audioFocus != null) {
                    activity.canPlay = activity.audioFocus.requestFocus();
                }
                for (int i = 0; i < activity.streams.size(); ++i) {
                    activity.updatePlayback(i);
                }
                // The label names the action the next tap will take.
                activity.pauseAllButton.setText(activity.paused ? "Play all" : "Pause all");
                break;
            }
            case 0: {
                activity.finish();
                break;
            }
        }
    }
}
