/*
 * Stand-in for ExoPlayer's MediaItem.ClippingConfiguration.Builder: holds nothing.
 */
package media;

public class ClipSettingsBuilder {
}
