/*
 * One object serves three roles for VlcPlayerActivity. It applies window insets as padding, turns
 * audio focus changes into playback state, and passes libVLC player events on to the UI thread.
 */
package app.player.ui;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.elberex.player.VlcPlayerActivity;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class PlayerEventHandler implements MediaPlayer.EventListener, FocusCallback, OnApplyWindowInsetsListener {
    public final VlcPlayerActivity activity;

    public PlayerEventHandler(VlcPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
    {
        // System bars plus display cutout.
        Insets bars = insets.getInsets(135);
        // Pads the view by the inset on each side, then raises both bars above the padded content.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        activity.topBar.bringToFront();
        activity.bottomBar.bringToFront();
        return insets;
    }

    @Override
    public void onFocusChanged(boolean hasFocus, boolean stopPlayback) {
        // A gain only sets focusGranted and never restores playRequested. A loss clears
        // focusGranted, and when stopPlayback is true it also clears playRequested, so regaining
        // focus does not resume playback.
        if (hasFocus)
            activity.playbackState.focusGranted = true;
        else {
            activity.playbackState.focusGranted = false;
            if (stopPlayback)
                activity.playbackState.playRequested = false;
        }
        // Runs after every change so that the new state takes effect at once.
        activity.updatePlayback();
    }

    @Override
    public void onEvent(AbstractVLCEvent event) {
        MediaPlayer.Event e = (MediaPlayer.Event) event;
        // The work is posted with runOnUiThread, so it runs on the main thread whatever thread
        // delivered the event.
        activity.runOnUiThread(new app.audio.DispatchTask(activity, 27, e));
    }
}
