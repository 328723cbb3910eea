/*
 * Buttons on the single-player screen, chosen by mode. Mode 0 closes the activity, mode 1 flips
 * the orientation, and any other mode moves to the next URL and restarts playback.
 */
package app.player.ui;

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
        NativePlayerActivity nativePlayerActivity = activity;
        switch (mode) {
            default: {
                nativePlayerActivity.playWhenReady = true;
                // urlIndex wraps around: with three URLs, index 2 goes back to 0, and with one URL
                // it stays 0.
                if (nativePlayerActivity.urlIndex + 1 < nativePlayerActivity.urls.size()) {
                    ++nativePlayerActivity.urlIndex;
                } else {
                    nativePlayerActivity.urlIndex = 0;
                }
                nativePlayerActivity.startPlayback();
                return;
            }
            case 0: {
                if (NativePlayerActivity.ZERO_INT != 0) {
                }
                nativePlayerActivity.finish();
                return;
            }
            case 1: {
                if (NativePlayerActivity.ZERO_INT != 0) {
                }
                // Landscape (2) requests sensor portrait (7); anything else requests sensor
                // landscape (6).
                nativePlayerActivity.setRequestedOrientation(nativePlayerActivity.getResources().getConfiguration().orientation == 2 ? 7 : 6);
                return;
            }
        }
    }
}
