/*
 * Stand-in for ExoPlayer's MediaItem: the item's URI details; the id, clipping, live, metadata and
 * request settings its callers pass are not kept.
 */
package media;

public class MediaRequest {
    /** Null for an item without a URI. */
    public final UriSpec uriSpec;

    public MediaRequest(String id, ClipSettings clipSettings, UriSpec uriSpec,
                        LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.uriSpec = uriSpec;
    }
}
