/*
 * Receiver chosen by kind; kind 5 is AudioFocusController's becoming-noisy receiver: unplugged
 * headphones are a focus loss that stops playback, given to the controller's callback on its
 * handler.
 */
package app.player.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public NoisyAudioReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            AudioFocusController controller = (AudioFocusController) target;
            controller.handler.post(new PostedTask(controller, controller.callback, AudioManager.AUDIOFOCUS_LOSS, 5));
        }
    }
}
