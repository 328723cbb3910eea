/* Stand-in for ViewCompat.setOnApplyWindowInsetsListener (AndroidX). */
package G;

import android.view.View;

public class WindowInsetsHelper {
    public static void setListener(View view, p_2 listener) {
        view.setOnApplyWindowInsetsListener(
                (target, insets) -> listener.c(target, new j0_2(insets)).a.insets);
    }
}
