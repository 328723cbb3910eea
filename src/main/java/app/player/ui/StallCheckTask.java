/*
 * Checks one multiview cell's player later on and reports a stall unless the cell now has a
 * different player, the screen is no longer running, or the player passes the check below. Whether
 * to report is decided by PlaybackErrorUtil.shouldPlay.
 */
package app.player.ui;

import exoplayer.ExoPlayerImpl;
import exoplayer.Player;

import com.elberex.player.MultiviewActivity;

public final class StallCheckTask implements Runnable {
    public final MultiviewActivity activity;
    public final MultiviewCell cell;
    public final ExoPlayerImpl player;
    public final int trackId;

    public StallCheckTask(MultiviewActivity activity, MultiviewCell cell,
                          ExoPlayerImpl player, int requiredTrackid) {
        this.activity = activity;
        this.cell = cell;
        this.player = player;
        trackId = requiredTrackid;
    }

    @Override
    public void run() {
        // If the cell's player was replaced, this check is stale and does nothing.
        if (cell.player != player || !activity.started || !activity.canPlay) {
            return;
        }
        // When the player is ready and playWhenReady is true, the thread is checked, and the check
        // ends if the playback suppression reason is then zero. Otherwise control falls through to
        // the stall report.
        if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            player.checkThread();
            if (player.playbackInfo.playbackSuppressionReason == 0)
                return;
        }
        if (PlaybackErrorUtil.shouldPlay(activity.enlargedIndex, trackId,
                activity.paused)) {
            activity.onStreamError(trackId, "Stream stalled", true);
        }
    }
}
