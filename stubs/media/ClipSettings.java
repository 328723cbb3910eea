/*
 * Stand-in for ExoPlayer's MediaItem.ClippingConfiguration: always unclipped, so it holds nothing.
 */
package media;

public class ClipSettings {
    public ClipSettings(ClipSettingsBuilder builder) {
    }
}
