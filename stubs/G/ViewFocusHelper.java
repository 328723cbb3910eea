/* Stand-in for ViewCompat.requestApplyInsets (AndroidX). */
package G;

import android.view.View;

public class ViewFocusHelper {
    public static void ensureFocusable(View view) {
        // Always calls this, with no older-API branch, unlike ViewCompat.
        view.requestApplyInsets();
    }
}
