/*
 * Bridges two callback sources to VlcPlayerActivity. Window inset changes pad the view and keep
 * topBar and bottomBar on top. Each libvlc media player event is cast and handed to a DispatchTask
 * with code 27 on the UI thread.
 */
package player.listeners;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.audio.DispatchTask;

import android.view.View;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class VlcEventListener implements MediaPlayer.EventListener, OnApplyWindowInsetsListener {
    public final VlcPlayerActivity activity;

    public VlcEventListener(VlcPlayerActivity activity) { this.activity = activity; }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Pad the view by the reported insets and keep the control bars on top.
        Insets bars = insets.getInsets(135);
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        activity.topBar.bringToFront();
        activity.bottomBar.bringToFront();
        // The insets are returned unchanged rather than consumed.
        return insets;
    }

    @Override
    public void onEvent(AbstractVLCEvent vlcEvent) {
        MediaPlayer.Event event = (MediaPlayer.Event) vlcEvent;
        // runOnUiThread queues the task, unless this is already the UI thread, where it runs at
        // once.
        activity.runOnUiThread(new DispatchTask(activity, 27, event));
    }
}
