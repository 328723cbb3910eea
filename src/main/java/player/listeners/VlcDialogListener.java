/*
 * Acts on the playback options dialog. Mode 0 serves the list rows and mode 1 the Cancel button,
 * and both end by returning focus to the options button.
 */
package player.listeners;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.elberex.player.VlcPlayerActivity;

/** Handles the VlcPlayerActivity playback options dialog, selected by mode. */
public final class VlcDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VlcPlayerActivity activity;

    public VlcDialogListener(VlcPlayerActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void onClick(DialogInterface d, int which) { switch (mode) {
        case 0 -> {
        // With no media player nothing runs, the rotate row included, and focus is not moved back.
        if (activity.mediaPlayer != null) {
            // Rows 0 and 1 both reset scale to 0 first; row 0 then clears the forced aspect ratio
            // and row 1 forces 16:9.
            if (which == 0) { activity.mediaPlayer.setScale(0); activity.mediaPlayer.setAspectRatio(null); }
            else if (which == 1) { activity.mediaPlayer.setScale(0); activity.mediaPlayer.setAspectRatio("16:9"); }
            else if (which == 2) activity.setRequestedOrientation(
                    activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else if (which == 3) { activity.mediaPlayer.setTime(0); activity.mediaPlayer.play(); }
            activity.showControls();
            activity.optionsButton.requestFocus();
        }
    }
        default -> activity.optionsButton.requestFocus();
    }
    }
}
