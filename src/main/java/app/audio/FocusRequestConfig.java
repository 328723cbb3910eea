package app.audio;

import compat.AudioFocusRequestApi26;

import common.AudioAttributesCompat;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

/**
 * Holds the parameters of an audio focus request: the focus gain, the listener, the handler and
 * the audio attributes, plus a platform {@link AudioFocusRequest} on API 26 and above.
 *
 * <p>Below API 26 the listener is wrapped so that focus changes are delivered on the thread of the
 * given {@link Handler}.
 */
public final class FocusRequestConfig {
    public final AudioAttributesCompat attributes;
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    // API 26+
    public final Object request;

    /**
     * Creates an instance.
     *
     * @param focusRequestInt The focus gain being requested, such as {@link AudioManager#AUDIOFOCUS_GAIN}.
     * @param listener        An {@link AudioManager.OnAudioFocusChangeListener} for audio focus changes.
     * @param handler         A {@link Handler} on which audio focus changes are delivered.
     * @param attributes      An {@link AudioAttributesCompat} to describe the playback.
     */
    public FocusRequestConfig(
            int focusRequestInt,
            AudioManager.OnAudioFocusChangeListener listener,
            Handler handler,
            AudioAttributesCompat attributes) {
        this.focusGain = focusRequestInt;
        this.handler = handler;
        this.attributes = attributes;
        int i = Build.VERSION.SDK_INT;
        // Below API 26 the platform focus call takes no handler, so the wrapper moves delivery to
        // the handler's thread. From 26 on, the request builder receives the handler directly.
        if (i < 26) {
            this.listener = new FocusListenerForwarder(listener, handler);
        } else {
            this.listener = listener;
        }
        if (i >= 26) {
            // The builder gets the caller's own listener, not a wrapper, together with the
            // handler. The attributes are converted to their platform form.
            AudioFocusRequest request =
                    AudioFocusRequestApi26.castBuilder(
                                    AudioFocusRequestApi26.newBuilder(focusRequestInt)
                                            .setAudioAttributes((AudioAttributes) attributes.toPlatform().attributes))
                            .setOnAudioFocusChangeListener(listener, handler)
                            .build();
            this.request = request;
        } else {
            // request is null below API 26, so callers must check the version before using it.
            this.request = null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusRequestConfig)) {
            return false;
        }

        FocusRequestConfig otherFocusConfig = (FocusRequestConfig) other;
        // request is left out of the comparison because it is built from the compared fields.
        // Below API 26, listener is the wrapper, so the comparison uses the wrapper's equality.
        if (focusGain != otherFocusConfig.focusGain
                || !Objects.equals(listener, otherFocusConfig.listener)
                || !Objects.equals(handler, otherFocusConfig.handler)
                || !Objects.equals(attributes, otherFocusConfig.attributes)
                ) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constant false does not change which objects hash alike. hashCode stays consistent
        // with equals, which uses the same four fields.
        return Objects.hash(focusGain, listener, handler, attributes, false);
    }
}
