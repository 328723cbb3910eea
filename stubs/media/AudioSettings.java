/*
 * Stand-in for ExoPlayer's AudioAttributes: only the default value exists.
 */
package media;

public final class AudioSettings {
    public static final AudioSettings DEFAULT = new AudioSettings();

    private AudioSettings() {
    }
}
