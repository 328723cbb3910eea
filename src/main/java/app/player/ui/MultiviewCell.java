/*
 * Plain mutable state for one multiview grid cell, read and written by the activity and by the
 * listeners that hold the cell.
 */
package app.player.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import exoplayer.ui.PlayerView;

public final class MultiviewCell {
    public FrameLayout container;

    public Button primaryButton;

    public Button secondaryButton;

    public TextView statusText;

    /**
     * Compared by identity in MultiviewPlayerListener to drop events from a replaced player.
     */
    public playback.MediaPlayer2 player;

    public PlayerView playerView;

    public PostedTask retryTask;

    public LinearLayout controls;

    /**
     * Posted 18000 ms after buffering starts and cancelled on every state change.
     */
    public StallCheckTask timeoutTask;

    public long progressWatchdogAfterMs;

    public long lastProgressRealtimeMs;

    public long lastPosition;

    public int retryCount;

    public boolean loaded;

    public String name;
    public String title;
}
