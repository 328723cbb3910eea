/*
 * Checks one multiview cell's player later on and reports a stall unless the cell now has a
 * different player, the screen is no longer running, or the player passes the check below. Whether
 * to report is decided by PlaybackErrorUtil.shouldPlay.
 */
package app.player.ui;

import Z.G_2;

import com.elberex.player.MultiviewActivity;

public final class StallCheckTask implements Runnable {
    public final MultiviewActivity activity;
    public final MultiviewCell cell;
    public final G_2 player;
    public final int trackId;

    public StallCheckTask(MultiviewActivity activity, MultiviewCell cell,
                          G_2 player, int requiredTrackid) {
        this.activity = activity;
        this.cell = cell;
        this.player = player;
        trackId = requiredTrackid;
    }

    @Override
    public void run() {
        MultiviewActivity a = activity;
        // If the cell's player was replaced, this check is stale and does nothing.
        if (cell.player != player || !a.started || !a.canPlay) {
            return;
        }
        // When y() returns 3 and x() is true, V() is called, and the check ends if l0.n is then
        // zero. Otherwise control falls through to the stall report.
        if (player.y() == 3 && player.x()) {
            player.V();
            if (player.l0.n == 0)
                return;
        }
        if (PlaybackErrorUtil.shouldPlay(a.enlargedIndex, trackId,
                a.paused)) {
            a.onStreamError(trackId, "Stream stalled", true);
        }
    }
}
