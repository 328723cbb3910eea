/* Stand-in: ViewCompat.setOnApplyWindowInsetsListener under another version's name. */
package compat;

import android.view.View;

public class ViewInsets extends G.WindowInsetsHelper {
    public static void setInsetsListener(View view, G.p_2 listener) {
        setListener(view, listener);
    }
}
