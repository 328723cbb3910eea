/* Stand-in: ViewCompat.setOnApplyWindowInsetsListener under another version's name. */
package compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

public class ViewInsets extends G.WindowInsetsHelper {
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        setListener(view, listener);
    }
}
