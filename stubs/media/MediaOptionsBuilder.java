/*
 * Stand-in for one of ExoPlayer's MediaItem sub-builders (the DRM configuration builder) as
 * MultiviewActivity creates it: holds nothing.
 */
package media;

public class MediaOptionsBuilder {
}
