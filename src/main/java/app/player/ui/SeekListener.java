/*
 * Maps seek bar progress to a time in the media, reading progress as thousandths of the duration.
 * While the user drags, it only updates the time text. On release it seeks and records the new
 * position. controlsLocked stays true for the length of the drag.
 */
package app.player.ui;

import android.widget.SeekBar;

import com.elberex.player.VlcPlayerActivity;

public final class SeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final VlcPlayerActivity activity;
    
    public SeekListener(VlcPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) { 
        if (byUser) {
            long duration = activity.getDuration();
            // For example, progress 250 on a 600000 ms title gives 150000 ms. An unknown duration
            // of 0 or less gives 0.
            long preview = duration > 0L ? (duration * progress) / 1000L : 0L;
            activity.updateTimeLabel(preview, activity.getDuration());
        }
    }
    
    @Override public final void onStartTrackingTouch(SeekBar seekBar) { 
        // Set while the finger is down and cleared in onStopTrackingTouch.
        activity.controlsLocked = true; 
        activity.showControls(); 
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { 
        activity.controlsLocked = false; 
        // Without a player the lock is still released and the controls are shown, but no seek is
        // made.
        if (activity.mediaPlayer != null) {
            int progress = seekBar.getProgress();
            long duration = activity.getDuration();
            long target = duration > 0L ? (duration * progress) / 1000L : 0L;
            if (target >= 0L)
                activity.playbackState.seekPosition = target; 
            // lastPositionMs follows seekPosition, so the two agree after the seek.
            activity.lastPositionMs = activity.playbackState.seekPosition; 
            // With an unknown duration this seeks to 0.
            activity.mediaPlayer.setTime(target); 
        } 
        activity.showControls(); 
    }
}
