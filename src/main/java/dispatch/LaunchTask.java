/*
 * The multiview progress watchdog. While the screen is started it runs once a second: a cell that
 * should play, is ready and playing, and whose position has not moved for 18 s since its stream
 * started or last moved is reported as stalled. A cell that is not playing starts counting afresh.
 */
package dispatch;

import android.os.SystemClock;

import app.player.ui.MultiviewCell;
import app.player.ui.PlaybackErrorUtil;

import com.elberex.player.MultiviewActivity;

import exoplayer.Player;

public final class LaunchTask implements Runnable {
    public final int kind;
    public final MultiviewActivity activity;

    public LaunchTask(int kind, MultiviewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.started) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (int index = 0; index < activity.streams.size(); index++) {
            MultiviewCell cell = activity.streams.get(index);
            if (cell.player == null || !activity.canPlay
                    || !PlaybackErrorUtil.shouldPlay(activity.enlargedIndex, index, activity.paused)
                    || cell.player.getPlaybackState() != Player.STATE_READY || !cell.player.getPlayWhenReady()) {
                cell.lastProgressRealtimeMs = -1;
                continue;
            }
            long position = cell.player.getCurrentPosition();
            if (cell.lastProgressRealtimeMs < 0 || position != cell.lastPosition) {
                cell.lastPosition = position;
                cell.lastProgressRealtimeMs = now;
            } else if (now - Math.max(cell.lastProgressRealtimeMs, cell.progressWatchdogAfterMs) >= 18000) {
                activity.onStreamError(index, "Stream stalled", true);
            }
        }
        activity.mainHandler.postDelayed(this, 1000);
    }
}
