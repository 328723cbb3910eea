/*
 * Stand-in for ExoPlayer's MediaItem.LiveConfiguration: always the defaults, so it holds nothing.
 */
package media;

public class LiveSettings {
    public LiveSettings(LiveSettingsBuilder builder) {
    }
}
