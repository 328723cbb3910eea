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
        VlcPlayerActivity a = activity;
        if (byUser) {
            long duration = a.getDuration();
            // For example, progress 250 on a 600000 ms title gives 150000 ms. An unknown duration
            // of 0 or less gives 0.
            long preview = duration > 0L ? (duration * progress) / 1000L : 0L;
            a.updateTimeLabel(preview, a.getDuration());
        }
    }
    
    @Override public final void onStartTrackingTouch(SeekBar seekBar) { 
        VlcPlayerActivity a = activity;
        // Set while the finger is down and cleared in onStopTrackingTouch.
        a.controlsLocked = true; 
        a.showControls(); 
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { 
        VlcPlayerActivity a = activity;
        a.controlsLocked = false; 
        // Without a player the lock is still released and the controls are shown, but no seek is
        // made.
        if (a.mediaPlayer != null) {
            int progress = seekBar.getProgress();
            long duration = a.getDuration();
            long target = duration > 0L ? (duration * progress) / 1000L : 0L;
            if (target >= 0L)
                a.playbackState.seekPosition = target; 
            // lastPositionMs follows seekPosition, so the two agree after the seek.
            a.lastPositionMs = a.playbackState.seekPosition; 
            // With an unknown duration this seeks to 0.
            a.mediaPlayer.setTime(target); 
        } 
        a.showControls(); 
    }
}
