/*
 * Dispatches clicks on the player's buttons by an action code fixed at construction. The codes
 * cover seeking, play and pause, closing, subtitle and audio pickers, an options menu, showing the
 * controls and rotation. The track pickers read libVLC's track lists and open single-choice
 * dialogs. In those dialogs TrackSelectListener maps the chosen row back to a track id, so the row
 * layout built here must match the kind passed to it.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public final class VlcClickListener implements View.OnClickListener
{
    public final VlcPlayerActivity activity;
    public final int action;

    public VlcClickListener(VlcPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action) {
            // Offsets are in milliseconds, so 10_000 is ten seconds back or forward.
            case 0: activity.seekBy(-10_000L); break;
            case 1: activity.togglePlayPause(); break;
            case 2: activity.seekBy(10_000L); break;
            case 3: activity.finish(); break;
            case 4:
            {
                activity.showControls();
                MediaPlayer player = activity.mediaPlayer;
                // A missing player is treated like a player with no tracks, so count becomes 0.
                MediaPlayer.TrackDescription[] tracks = (player == null ? null : player.getSpuTracks());
                int count = (tracks == null ? 0 : tracks.length);
                
                String[] labels = new String[count + 1]; // Off + detected embedded tracks.
                labels[0] = "Off";
                
                for (int t = 0; t < count; t++) {
                    String name = tracks[t].name;
                    // The default label counts from 1: the first track shows as Subtitle 1 and
                    // sits at labels[1].
                    String label = "Subtitle " + (t + 1);
                    // A blank name, or a name equal to Disable ignoring case, keeps the generic
                    // label. Any other name is used trimmed.
                    if (name != null && !name.trim().isEmpty() && !"Disable".equalsIgnoreCase(name.trim()))
                        label = name.trim();
                    labels[t + 1] = label;
                }

                // When subtitleUris is not empty the dialog still opens, even if no embedded
                // tracks are reported, and then shows only Off.
                if (count == 0 && activity.subtitleUris.isEmpty())
                    Toast.makeText(activity, "This title does not include subtitle tracks.", 
                                             Toast.LENGTH_LONG).show();
                else {
                    var builder = new AlertDialog.Builder(activity)
                                              .setTitle("Subtitles");
                    // Row 0 (Off) stays selected unless an id matches the active track. For
                    // example, if the active id equals tracks[2].id, selected becomes 3 because of
                    // the Off offset.
                    int selected = 0;
                    if (tracks != null) {
                        // tracks is non-null only when mediaPlayer was non-null above, so this
                        // call has a player.
                        int active = activity.mediaPlayer.getSpuTrack();
                        for (int t = 0; t < tracks.length; t++) {
                            if (tracks[t].id == active) {
                                selected = t + 1;
                                break;
                            }
                        }
                    }
                    // Kind 1 makes TrackSelectListener treat row 0 as Off and shift the other rows
                    // down by one, which matches this labels layout.
                    builder.setSingleChoiceItems(labels, selected, 
                                       new TrackSelectListener(activity, tracks, 1)) // SPU
                           .setNegativeButton("Cancel", null)
                           .show();
                }
                break;
            }
            case 5:
            {
                activity.showControls();
                MediaPlayer player = activity.mediaPlayer;
                MediaPlayer.TrackDescription[] tracks = (player == null ? null :
                                                         player.getAudioTracks());
                int count = (tracks == null ? 0 : tracks.length);
                // With zero or one audio track there is nothing to switch to, so only a toast is
                // shown.
                if (count <= 1)
                    Toast.makeText(activity, "This title has no alternate audio track.", 
                                             Toast.LENGTH_LONG).show();
                else {
                    // There is no Off row here: labels line up with tracks index for index, which
                    // kind 0 of TrackSelectListener relies on.
                    String[] labels = new String[count];
                    int selected = 0;
                    int active = activity.mediaPlayer.getAudioTrack();

                    for (int t = 0; t < count; t++) {
                        String name = tracks[t].name;
                        String label = "Audio " + (t + 1);
                        if (name != null && !name.trim().isEmpty() && !"Disable".equalsIgnoreCase(name.trim()))
                            label = name.trim();
                        
                        labels[t] = label;
                        
                        // If no id matches, the first row stays selected. The loop does not break,
                        // so a later match overwrites an earlier one.
                        if (tracks[t].id == active)
                            selected = t;
                    }

                    new AlertDialog.Builder(activity)
                                              .setTitle("Audio language")
                                              .setSingleChoiceItems(labels, selected, 
                                                         new TrackSelectListener(activity, tracks, 0)) // Audio
                                              .setNegativeButton("Cancel", null)
                                              .show();
                }
                break;
            }
            case 6:
            {
                activity.showControls();
                String[] labels = {"Fit video to screen",
                                   "Fill 16:9 screen",
                                   "Rotate screen",
                                   "Restart from beginning"};
                
                // Item rows go to PlaybackOptionsListener action 0 by their index. Cancel goes to
                // action 1, which only returns focus to the options button.
                new AlertDialog.Builder(activity)
                                          .setTitle("Playback options")
                                          .setItems(labels, 
                                                    new PlaybackOptionsListener(activity, 0))
                                          .setNegativeButton("Cancel", 
                                                             new PlaybackOptionsListener(activity, 1))
                                          .show();
                break;
            }
            // Toggles the controls when the top bar is visible and shows them otherwise.
            case 7: if (activity.topBar.getVisibility() == View.VISIBLE) activity.hideControls(); else activity.showControls(); break;
            case 8: activity.action = "next"; activity.finish(); 
            break;
            case 9: activity.finish(); break;
            // Every code from 10 up lands here and flips to the other sensor orientation. Any
            // orientation other than landscape, including an undefined one, switches to landscape.
            default: activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == 
                                                      Configuration.ORIENTATION_LANDSCAPE ? 
                                                      ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : 
                                                      ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); 
            break;
        }
    }
}
