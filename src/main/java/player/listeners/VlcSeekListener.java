/*
 * Maps seek bar progress 0 to 1000 onto playback time as length * progress / 1000; for example,
 * 250 of a 120000 length gives 30000. Dragging only updates the time label, with controlsLocked
 * set and cleared around the drag, and the seek itself is applied once on release. A zero or
 * negative length maps to 0.
 */
package player.listeners;

import android.widget.SeekBar;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/** Seek bar handler of VlcPlayerActivity; progress runs from 0 to 1000. */
public final class VlcSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VlcPlayerActivity activity;

    public VlcSeekListener(VlcPlayerActivity activity) { this.activity = activity; }

    @Override
    public final void onProgressChanged(SeekBar sb, int p, boolean u) { if (u) { long length = activity.getDuration(); activity.updateTimeLabel(length > 0 ? length * p / 1000L : 0, activity.getDuration()); } }

    @Override
    public final void onStartTrackingTouch(SeekBar sb) { activity.controlsLocked = true; activity.showControls(); }

    @Override
    public final void onStopTrackingTouch(SeekBar sb) { activity.controlsLocked = false; MediaPlayer mp = activity.mediaPlayer; if (mp != null) { long length = activity.getDuration(); mp.setTime(length > 0 ? length * sb.getProgress() / 1000L : 0); } activity.showControls(); }
}
