/* Stand-in for AndroidX's SoftwareKeyboardControllerCompat of a window; the bars need nothing from it. */
package viewcontrol;

import android.view.View;

public class DecorViewController {
    public DecorViewController(View view) {
    }
}
