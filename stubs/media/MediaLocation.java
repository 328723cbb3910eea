/*
 * Stand-in for ExoPlayer's MediaItem.LocalConfiguration as NativePlayerActivity builds it; the
 * same as media.UriSpec.
 */
package media;

import android.net.Uri;

import java.util.List;

import collections.FrozenList;

public class MediaLocation extends UriSpec {
    public MediaLocation(Uri uri, String mimeType, Object drm, List<?> streamKeys,
                         FrozenList<?> subtitles, long imageDurationMs) {
        super(uri, mimeType, drm, streamKeys, subtitles, imageDurationMs);
    }
}
