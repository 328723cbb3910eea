/*
 * The VLC screen's position task. While the player exists it runs once a second: it saves the
 * position, keeps the larger known duration, moves the seek bar (thousandths of the duration) and
 * the time label, neither while the user drags the bar, then posts itself again.
 */
package app.player.ui;

import com.elberex.player.VlcPlayerActivity;

public final class PositionTask implements Runnable {
    public final int kind;
    public final VlcPlayerActivity activity;

    public PositionTask(int kind, VlcPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer == null) {
            return;
        }
        activity.saveProgress();
        activity.durationMs = Math.max(activity.durationMs, activity.getDuration());
        if (!activity.controlsLocked && activity.durationMs > 0) {
            activity.seekBar.setProgress((int) Math.min(1000L, activity.lastPositionMs * 1000L / activity.durationMs));
        }
        if (!activity.controlsLocked) {
            activity.updateTimeLabel(activity.lastPositionMs, activity.durationMs);
        }
        activity.handler.postDelayed(this, 1000L);
    }
}
