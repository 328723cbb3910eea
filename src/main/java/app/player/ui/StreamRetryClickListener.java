/*
 * Retry button for one multiview cell: it clears the cell's retry count, then restarts the stream
 * at index through the activity.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.MultiviewActivity;

public final class StreamRetryClickListener implements android.view.View.OnClickListener {
    public final MultiviewActivity activity;
    public final MultiviewCell cell;
    public final int index;
    public StreamRetryClickListener(MultiviewActivity activity, MultiviewCell cell, int index) {
        this.activity = activity;
        this.cell = cell;
        this.index = index;
    }
    @Override
    public final void onClick(View view) {
        // Cleared before startStream so the restarted stream counts its retries from zero.
        cell.retryCount = 0;
        activity.startStream(index);
    }
}
