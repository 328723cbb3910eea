/*
 * One listener class serves two NativePlayerActivity buttons, told apart by the mode fixed at
 * construction: mode 0 closes the activity, and any other mode flips the requested screen
 * orientation.
 */
package player.listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.elberex.player.NativePlayerActivity;

/** Click handler for the NativePlayerActivity buttons, selected by mode. */
public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final NativePlayerActivity activity;

    public PlayerClickListener(NativePlayerActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void onClick(View v) { switch (mode) {
        case 0 -> activity.finish();
        // Only a current landscape configuration switches to portrait; portrait or undefined
        // orientation switches to landscape.
        default -> activity.setRequestedOrientation(
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    }
}
