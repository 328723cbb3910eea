/* Stand-in: ViewCompat.setOnApplyWindowInsetsListener under another version's name. */
package viewsupport;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

public class InsetsListenerSupport extends G.WindowInsetsHelper {
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        setListener(view, listener);
    }
}
