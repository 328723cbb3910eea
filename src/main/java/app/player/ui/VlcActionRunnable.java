/*
 * Runs one of three player actions chosen by an int code, so one Runnable type can be posted for
 * each action.
 */
package app.player.ui;

import com.elberex.player.VlcPlayerActivity;

public final class VlcActionRunnable implements Runnable
{
    public final int action;
    public final VlcPlayerActivity activity;

    public VlcActionRunnable(VlcPlayerActivity activity, int action) {
        this.action = action;
        this.activity  = activity;
    }
    
    public final void run()
    {
        switch (action) {
            case 0: activity.startPlayback(); break;
            case 1: {
                // Code 1 reports a failure only if canPlay holds while hasStarted is still false.
                // Every other code, not only 2, hides the controls.
                if (activity.playbackState.canPlay() && !activity.hasStarted)
                    activity.onStreamFailed();
                break;
            }
            default: activity.hideControls(); break;
        }
    }
}
