/*
 * Stand-in for ExoPlayer's MimeTypes.normalizeMimeType: lower-cases a MIME type, keeping null.
 */
package media;

import java.util.Locale;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
