/*
 * Small helpers shared by the three player screens: the decor-fits call on a window, the HLS test
 * on a stream URL, and whether a multiview cell may play.
 */
package app.player.ui;

import android.net.Uri;
import android.view.Window;

public final class PlaybackErrorUtil {
    /**
     * With false the content draws behind the system bars and the insets listener pads it.
     */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }

    /**
     * True when the URL's path ends in .m3u8, whatever its case and query.
     */
    public static boolean isHlsUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    /**
     * A cell plays unless everything is paused or another cell is enlarged.
     */
    public static boolean shouldPlay(int enlargedIndex, int index, boolean paused) {
        return !paused && (enlargedIndex < 0 || enlargedIndex == index);
    }
}
