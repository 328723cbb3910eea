/*
 * Runnable wrapper for two VlcPlayerActivity actions chosen at construction: mode 0 hides the
 * controls, and every other mode calls startPlayback.
 */
package player.listeners;

import com.elberex.player.VlcPlayerActivity;

/** Runs the VlcPlayerActivity UI action selected by mode. */
public final class VlcUiTask implements Runnable {
    public final int mode;
    public final VlcPlayerActivity activity;

    public VlcUiTask(VlcPlayerActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> activity.hideControls();
        default -> activity.startPlayback();
    }
    }
}
