/*
 * Stand-in for ExoPlayer's MediaItem.LiveConfiguration.Builder: holds nothing.
 */
package media;

public class LiveSettingsBuilder {
}
