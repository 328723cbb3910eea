/*
 * Stand-in for ExoPlayer's MediaItem.RequestMetadata: only the empty value exists.
 */
package media;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();

    private RequestInfo() {
    }
}
