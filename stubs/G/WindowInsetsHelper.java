/* Stand-in for ViewCompat.setOnApplyWindowInsetsListener (AndroidX). */
package G;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsHelper {
    public static void setListener(View view, OnApplyWindowInsetsListener listener) {
        // A null listener gets wrapped here, unlike ViewCompat, which clears it.
        view.setOnApplyWindowInsetsListener((target, insets) ->
                listener.onApplyWindowInsets(target, new WindowInsetsCompat(insets)).toWindowInsets());
    }
}
