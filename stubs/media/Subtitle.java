/*
 * Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration: an external subtitle track's URI,
 * MIME type, language and label, copied from its builder.
 */
package media;

import android.net.Uri;

import subtitles.SubtitleBuilder;

public class Subtitle {
    public final Uri uri;
    public final String mimeType;
    public final String language;
    public final String label;

    public Subtitle(SubtitleBuilder builder) {
        uri = builder.uri;
        mimeType = builder.mimeType;
        language = builder.language;
        label = builder.label;
    }
}
