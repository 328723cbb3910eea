/* Stand-in: ViewCompat.requestApplyInsets under another version's name. */
package compat;

import android.view.View;

public class InsetsHelper extends G.ViewFocusHelper {
    public static void requestApplyInsets(View view) {
        ensureFocusable(view);
    }
}
