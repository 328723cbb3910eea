/*
 * Handles the playback options dialog. Action 0 applies the chosen row; any other action only
 * returns focus to the options button. Row indices match the labels built in case 6 of
 * VlcClickListener: 0 fits, 1 fills 16:9, 2 rotates and 3 restarts from the beginning.
 */
package app.player.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public final class PlaybackOptionsListener implements android.content.DialogInterface.OnClickListener
{
    public final VlcPlayerActivity activity;
    public final int action;
    
    public PlaybackOptionsListener(VlcPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (action) {
            case 0: 
                MediaPlayer mp = activity.mediaPlayer;
                // With no player nothing is applied, and showControls and the focus return are
                // skipped too.
                if (mp == null)
                    break;
                if (which == 0) { 
                    // Fit to screen.
                    mp.setScale(0f);
                    mp.setAspectRatio(null);
                } 
                else if (which == 1) { 
                    // Fill a 16:9 frame.
                    mp.setScale(0f);
                    // Scale 0 with a forced 16:9 ratio shapes the picture to that frame.
                    mp.setAspectRatio("16:9");
                } 
                else if (which == 2) {
                    // Uses the same toggle as the rotate button: landscape goes to sensor
                    // portrait, and anything else goes to sensor landscape.
                    activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == 
                                              Configuration.ORIENTATION_LANDSCAPE ?
                                              ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : 
                                              ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); 
                } 
                else if (which == 3) { 
                    // Clears completion and both stored positions, then marks playback as
                    // requested and forces a reload, so that updatePlayback starts from 0 instead
                    // of resuming.
                    activity.completed = false; 
                    activity.playbackState.seekPosition = 0L; 
                    activity.lastPositionMs = 0L; 
                    activity.playbackState.playRequested = true; 
                    activity.needsReload = true;
                    // If audioFocus is null or refuses the request, focusGranted stays
                    // false, and canPlay stays false until focus is granted.
                    activity.playbackState.focusGranted = (activity.audioFocus != null &&
                                                           activity.audioFocus.requestFocus()); 
                    activity.updatePlayback();
                }
                activity.showControls();
                activity.optionsButton.requestFocus();
                break;
            default: activity.optionsButton.requestFocus();
        }
    }
}
