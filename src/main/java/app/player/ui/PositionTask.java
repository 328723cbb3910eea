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
        VlcPlayerActivity a = activity;
        if (a.mediaPlayer == null) {
            return;
        }
        a.saveProgress();
        a.durationMs = Math.max(a.durationMs, a.getDuration());
        if (!a.controlsLocked && a.durationMs > 0) {
            a.seekBar.setProgress((int) Math.min(1000L, a.lastPositionMs * 1000L / a.durationMs));
        }
        if (!a.controlsLocked) {
            a.updateTimeLabel(a.lastPositionMs, a.durationMs);
        }
        a.handler.postDelayed(this, 1000L);
    }
}
