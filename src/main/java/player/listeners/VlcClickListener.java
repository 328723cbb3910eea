/*
 * One click listener class drives every VlcPlayerActivity button, with the mode fixed at
 * construction choosing the action. The subtitle and audio pickers build their labels here from
 * the libvlc track lists. They hand the same arrays to VlcTrackListener, which maps the chosen row
 * back to a track id. The options menu hands off to VlcDialogListener.
 */
package player.listeners;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/** Click handler for the VlcPlayerActivity buttons, selected by mode. */
public final class VlcClickListener implements View.OnClickListener {
    public final int mode;
    public final VlcPlayerActivity activity;

    public VlcClickListener(VlcPlayerActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void onClick(View v) { switch (mode) {
        case 0 -> activity.finish();
        case 1 -> {
        // Pick a subtitle track; entry 0 turns subtitles off.
        activity.showControls();
        // Tracks are null when no media player exists; the counting and the checked-row lookup
        // below both treat that as zero tracks.
        MediaPlayer.TrackDescription[] subtitleTracks = activity.mediaPlayer == null
                ? null : activity.mediaPlayer.getSpuTracks();
        int trackCount = subtitleTracks == null ? 0 : subtitleTracks.length;
        String[] labels = new String[trackCount + 1];
        labels[0] = "Off";
        for (int i = 0; i < trackCount; i++) {
            String name = subtitleTracks[i].name == null ? "" : subtitleTracks[i].name.trim();
            // Blank names and names equal to Disable in any letter case get a numbered label, so a
            // nameless second track shows as Subtitle 2. Row numbers are shifted by one for the
            // Off entry.
            labels[i + 1] = !name.isEmpty() && !"Disable".equalsIgnoreCase(name) ? name : "Subtitle " + (i + 1);
        }
        // The dialog still opens, with only Off, when libvlc lists no tracks but subtitleUris has
        // entries.
        if (trackCount == 0 && activity.subtitleUris.isEmpty()) {
            Toast.makeText(activity, "This title does not include subtitle tracks.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Subtitles");
        int checkedItem = 0;
        if (subtitleTracks != null) {
            // Non-null tracks imply mediaPlayer was non-null above. The row whose track id matches
            // the current one is checked; with no match the Off row stays checked.
            int selectedSubtitle = activity.mediaPlayer.getSpuTrack();
            for (int index = 0; index < subtitleTracks.length; index++)
                if (subtitleTracks[index].id == selectedSubtitle) {
                    checkedItem = index + 1;
                    break;
                }
        }
        builder.setSingleChoiceItems(labels, checkedItem, new VlcTrackListener(activity, subtitleTracks, 1))
                .setNegativeButton("Cancel", null)
                .show();
    }
        case 2 -> {
        // Select the audio language on the title's loaded VLC tracks.
        activity.showControls();
        MediaPlayer.TrackDescription[] audioTracks = activity.mediaPlayer == null
                ? null : activity.mediaPlayer.getAudioTracks();
        int trackCount = audioTracks == null ? 0 : audioTracks.length;
        // A single track offers no choice, so one track and no tracks give the same toast.
        if (trackCount <= 1) {
            Toast.makeText(activity, "This title has no alternate audio track.", Toast.LENGTH_LONG).show();
            return;
        }
        String[] labels = new String[trackCount];
        int checkedItem = 0;
        int selectedAudio = activity.mediaPlayer.getAudioTrack();
        for (int index = 0; index < trackCount; index++) {
            String name = audioTracks[index].name == null ? "" : audioTracks[index].name.trim();
            labels[index] = !name.isEmpty() && !"Disable".equalsIgnoreCase(name) ? name : "Audio " + (index + 1);
            // Rows map one to one onto audioTracks here, with no Off entry, so the row index is
            // the track index.
            if (audioTracks[index].id == selectedAudio) checkedItem = index;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Audio language")
                .setSingleChoiceItems(labels, checkedItem, new VlcTrackListener(activity, audioTracks, 0))
                .setNegativeButton("Cancel", null)
                .show();
    }
        case 3 -> {
        activity.showControls();
        // Item order matters: VlcDialogListener acts on row indexes 0 to 3 in this order.
        String[] options = {"Fit video to screen", "Fill 16:9 screen", "Rotate screen", "Restart from beginning"};
        new AlertDialog.Builder(activity)
                .setTitle("Playback options")
                .setItems(options, new VlcDialogListener(activity, 0))
                .setNegativeButton("Cancel", new VlcDialogListener(activity, 1))
                .show();
    }
        case 4 -> {
        if (activity.topBar.getVisibility() == View.VISIBLE) activity.hideControls();
        else activity.showControls();
    }
        // Unlike mode 6, this records next in action before closing.
        case 5 -> { activity.action = "next"; activity.finish(); }
        case 6 -> activity.finish();
        case 7 -> activity.setRequestedOrientation(
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        case 8 -> activity.seekBy(-10000L);
        case 9 -> activity.togglePlayPause();
        // Modes 8 and 10 seek by the same 10000 in opposite directions; any other mode value also
        // seeks forward.
        default -> activity.seekBy(10000L);
    }
    }
}
