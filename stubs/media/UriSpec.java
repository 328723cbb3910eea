/*
 * Stand-in for ExoPlayer's MediaItem.LocalConfiguration: the item's URI, MIME type (null to
 * infer) and subtitles; the DRM settings, stream keys and image duration passed are not kept.
 */
package media;

import android.net.Uri;

import java.util.List;

import collections.FrozenList;

public class UriSpec {
    public final Uri uri;
    public final String mimeType;
    public final FrozenList<?> subtitles;

    public UriSpec(Uri uri, String mimeType, Object drm, List<?> streamKeys,
                   FrozenList<?> subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.subtitles = subtitles;
    }
}
