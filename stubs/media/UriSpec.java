/*
 * Stand-in for ExoPlayer's MediaItem.LocalConfiguration: the item's URI, MIME type (null to
 * infer), DRM settings, stream keys, subtitles and image duration.
 */
package media;

import android.net.Uri;

import java.util.List;

import collections.FrozenList;

public class UriSpec {
    public final Uri uri;
    public final String mimeType;
    public final Object drm;
    public final List<?> streamKeys;
    public final FrozenList<?> subtitles;
    public final long imageDurationMs;

    public UriSpec(Uri uri, String mimeType, Object drm, List<?> streamKeys,
                   FrozenList<?> subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
