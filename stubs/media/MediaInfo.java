/*
 * Stand-in for ExoPlayer's MediaMetadata: only the empty value exists.
 */
package media;

public final class MediaInfo {
    public static final MediaInfo EMPTY = new MediaInfo();

    private MediaInfo() {
    }
}
