/*
 * Audio focus callback that does no work itself. It posts a PostedTask built from host, callback,
 * the focus change and the value 5 to host.handler, so the change is handled on that handler's
 * thread.
 */
package app.player.ui;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController host;
    public final FocusCallback callback;
    public AudioFocusListener(AudioFocusController host, FocusCallback callback) {
        this.host = host;
        this.callback = callback;
    }
    @Override
    public final void onAudioFocusChange(int focusChange) {
        host.handler.post(new PostedTask(host, callback, focusChange, 5));
    }
}
