/*
 * Applies a row picked in a track dialog. Kind 0 sets the audio track by row index; any other kind
 * sets the subtitle track, with row 0 meaning off. Both paths close the dialog and show the
 * controls.
 */
package app.player.ui;

import android.content.DialogInterface;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public final class TrackSelectListener implements DialogInterface.OnClickListener
{
    public final VlcPlayerActivity activity;
    public final MediaPlayer.TrackDescription[] descriptions;
    public final int kind;
    
    public TrackSelectListener(VlcPlayerActivity activity, MediaPlayer.TrackDescription[] descriptions, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.descriptions = descriptions;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Audio rows map directly onto descriptions, so which must be a valid index into that
            // array.
            case 0: activity.mediaPlayer.setAudioTrack(descriptions[which].id); 
            dialog.dismiss(); activity.showControls(); break;
            // Subtitle rows are offset by one for the Off entry: row 0 sends -1, and row k maps to
            // descriptions[k - 1].
            default: if (which == 0) activity.mediaPlayer.setSpuTrack(-1); 
                     else activity.mediaPlayer.setSpuTrack(descriptions[which - 1].id);
                     dialog.dismiss(); activity.showControls();
        }
    }
}
