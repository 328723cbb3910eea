/*
 * Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder: the screens play no DRM media, so
 * it holds nothing.
 */
package media;

public class DrmSettingsBuilder {
}
