/*
 * Stand-in for ExoPlayer's PlayerControlView with its settings popup window; present only so
 * callers compile, and choosing an entry does nothing.
 */
package b1;

import android.widget.PopupWindow;

public class s_2 {
    public PopupWindow w;

    public static void b(s_2 view, Object entry) {
    }
}
