/*
 * Buttons on the single-player screen, chosen by mode. Mode 0 closes the activity, mode 1 flips
 * the orientation, and any other mode moves to the next URL and restarts playback.
 */
package app.player.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.elberex.player.NativePlayerActivity;

public final class PlayerControlClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final NativePlayerActivity activity;
    public PlayerControlClickListener(NativePlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                activity.playWhenReady = true;
                // urlIndex wraps around: with three URLs, index 2 goes back to 0, and with one URL
                // it stays 0.
                if (activity.urlIndex + 1 < activity.urls.size()) {
                    ++activity.urlIndex;
                } else {
                    activity.urlIndex = 0;
                }
                activity.startPlayback();
                return;
            }
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                // Landscape (2) requests sensor portrait (7); anything else requests sensor
                // landscape (6).
                activity.setRequestedOrientation(
                        activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                return;
            }
        }
    }
}
