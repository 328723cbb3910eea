/*
 * Turns a dialog row back into a libvlc track id using the same array the dialog labels were built
 * from, then dismisses the dialog and shows the controls.
 */
package player.listeners;

import android.content.DialogInterface;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/** Applies the audio (mode 0) or subtitle track picked in a dialog. */
public final class VlcTrackListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VlcPlayerActivity activity;
    public final MediaPlayer.TrackDescription[] descriptions;

    public VlcTrackListener(VlcPlayerActivity activity, MediaPlayer.TrackDescription[] descriptions, int mode) { this.mode = mode; this.activity = activity; this.descriptions = descriptions; }

    @Override
    public final void onClick(DialogInterface d, int which) { switch (mode) {
        case 0 -> {
        activity.mediaPlayer.setAudioTrack(descriptions[which].id);
        d.dismiss();
        activity.showControls();
    }
        default -> {
        // Row 0 is Off, so track rows are shifted by one. When descriptions is null only the Off
        // row exists, so the array is never read.
        if (which == 0) activity.mediaPlayer.setSpuTrack(-1);
        else activity.mediaPlayer.setSpuTrack(descriptions[which - 1].id);
        d.dismiss();
        activity.showControls();
    }
    }
    }
}
