package app.audio;

import util.MediaUtil;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Forwards audio focus changes to a listener on the thread of the given handler.
 */
public final class FocusListenerForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Creates an instance.
     *
     * @param listener The {@link AudioManager.OnAudioFocusChangeListener} to forward to.
     * @param handler  A {@link Handler} whose looper the changes are forwarded on.
     */
    public FocusListenerForwarder(
            AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        Looper looper = handler.getLooper();

        String string = MediaUtil.TAG;
        // A new Handler on the same looper, with no callback, so posted tasks run on that looper's
        // thread.
        this.handler = new Handler(looper, (Handler.Callback) null);
    }

    /**
     * Kind 0 makes MessageTask call the wrapped listener with focusChange on the handler's thread.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Post the focus change to the handler's thread.
        MediaUtil.post(handler, new MessageTask(focusChange, 0, this));
    }
}
