/* Stand-in: ViewCompat.setOnApplyWindowInsetsListener under another version's name. */
package viewsupport;

import android.view.View;

public class InsetsListenerSupport extends G.WindowInsetsHelper {
    public static void setOnApplyWindowInsetsListener(View view, G.p_2 listener) {
        setListener(view, listener);
    }
}
