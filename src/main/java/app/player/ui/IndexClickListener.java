/*
 * Click listener for indexed items, with one class reused by mode. Mode 0 selects the audio of
 * stream index, mode 1 toggles enlarging that stream, and any other mode handles a pick from the
 * playback speed list held by target.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.MultiviewActivity;

import exoplayer.ui.PlayerControlView;
import exoplayer.ui.PlayerControlView.PlaybackSpeedAdapter;

public final class IndexClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int index;
    public IndexClickListener(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                PlaybackSpeedAdapter adapter = (PlaybackSpeedAdapter) target;
                PlayerControlView controlView = adapter.controlView;
                // The speed is set only when index differs from the selected one, so tapping the
                // current entry just closes; the settings window is dismissed in both cases.
                if (index != adapter.selectedIndex) {
                    PlayerControlView.setPlaybackSpeed(controlView, adapter.playbackSpeeds[index]);
                }
                controlView.settingsWindow.dismiss();
                return;
            }
            case 1: {
                ((MultiviewActivity) target).toggleEnlarge(index);
                return;
            }
            case 0: {
                ((MultiviewActivity) target).selectAudio(index);
                return;
            }
        }
    }
}
