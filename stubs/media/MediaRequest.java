/*
 * Stand-in for ExoPlayer's MediaItem: an id, the item's URI details and its (empty) clipping,
 * live, metadata and request settings.
 */
package media;

public class MediaRequest {
    public final String id;
    public final ClipSettings clipSettings;
    /** Null for an item without a URI. */
    public final UriSpec uriSpec;
    public final LiveSettings liveSettings;
    public final MediaInfo mediaInfo;
    public final RequestInfo requestInfo;

    public MediaRequest(String id, ClipSettings clipSettings, UriSpec uriSpec,
                        LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.id = id;
        this.clipSettings = clipSettings;
        this.uriSpec = uriSpec;
        this.liveSettings = liveSettings;
        this.mediaInfo = mediaInfo;
        this.requestInfo = requestInfo;
    }
}
