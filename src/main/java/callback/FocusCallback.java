/*
 * Audio focus for the multiview screen: canPlay follows focus, a loss that stops playback also
 * pauses every stream, and each cell's playback is then brought up to date.
 */
package callback;

import com.elberex.player.MultiviewActivity;

public final class FocusCallback implements app.player.ui.FocusCallback {
    public final int kind;
    public final MultiviewActivity activity;

    public FocusCallback(int kind, MultiviewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(boolean hasFocus, boolean stopPlayback) {
        activity.canPlay = hasFocus;
        if (!hasFocus && stopPlayback) {
            activity.paused = true;
            activity.pauseAllButton.setText("Play all");
        }
        for (int index = 0; index < activity.streams.size(); index++) {
            activity.updatePlayback(index);
        }
    }
}
