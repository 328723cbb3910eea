/*
 * Wraps another click listener so that every click first shows the multiview controls and then
 * runs the wrapped handler with the same view.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.MultiviewActivity;

public final class MultiviewClickListener implements View.OnClickListener {
    public final MultiviewActivity activity;
    public final View.OnClickListener listener;

    public MultiviewClickListener(MultiviewActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        activity.showControls();
        listener.onClick(v);
    }
}
