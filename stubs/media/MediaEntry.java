/*
 * Stand-in for ExoPlayer's MediaItem as NativePlayerActivity builds it; the same as
 * media.MediaRequest.
 */
package media;

public class MediaEntry extends MediaRequest {
    public MediaEntry(String id, ClipSettings clipSettings, MediaLocation location,
                      LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        super(id, clipSettings, location, liveSettings, mediaInfo, requestInfo);
    }
}
