/*
 * Stand-in for ExoPlayer's PlayerControlView with its settings popup window and the playback speed
 * adapter of that popup (its control view, selected index and speeds); present only so callers
 * compile, and choosing a speed does nothing.
 */
package exoplayer.ui;

import android.widget.PopupWindow;

public class PlayerControlView {
    public PopupWindow settingsWindow;

    public static void setPlaybackSpeed(PlayerControlView view, Object speed) {
    }

    public static class PlaybackSpeedAdapter {
        public PlayerControlView controlView;
        public int selectedIndex;
        public Object[] playbackSpeeds;
    }
}
