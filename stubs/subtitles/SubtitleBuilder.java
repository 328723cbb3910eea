/*
 * Stand-in for ExoPlayer's MediaItem.SubtitleConfiguration.Builder: the mutable values that
 * media.Subtitle copies.
 */
package subtitles;

import android.net.Uri;

public class SubtitleBuilder {
    public Uri uri;
    public String mimeType;
    public String language;
    public String label;

    public SubtitleBuilder(int kind) {
    }
}
