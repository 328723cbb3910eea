/* Stand-in: ViewCompat.requestApplyInsets under another version's name. */
package viewsupport;

import android.view.View;

public class ViewInsets extends G.ViewFocusHelper {
    public static void requestApplyInsets(View view) {
        ensureFocusable(view);
    }
}
