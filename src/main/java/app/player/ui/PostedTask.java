/*
 * Posted work chosen by kind. Kind 4 restarts the stream of one multiview cell (target is the
 * activity, value the stream index). Kind 5 turns an audio focus change (value) into
 * onFocusChanged(hasFocus, stopPlayback) on the callback: a gain is (true, false), a loss (false,
 * true), a transient loss (false, false); other changes are ignored.
 */
package app.player.ui;

import android.media.AudioManager;

import com.elberex.player.MultiviewActivity;

public class PostedTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int value;
    public final int kind;

    public PostedTask(Object target, Object argument, int value, int kind) {
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4 -> ((MultiviewActivity) target).startStream(value);
            default -> {
                FocusCallback callback = (FocusCallback) argument;
                switch (value) {
                    case AudioManager.AUDIOFOCUS_GAIN -> callback.onFocusChanged(true, false);
                    case AudioManager.AUDIOFOCUS_LOSS -> callback.onFocusChanged(false, true);
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                         AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> callback.onFocusChanged(false, false);
                    default -> {
                    }
                }
            }
        }
    }
}
