/* Stand-in for AndroidX's SoftwareKeyboardControllerCompat of a window: holds its decor view. */
package viewcontrol;

import android.view.View;

public class DecorViewController {
    public final View view;

    public DecorViewController(View view) {
        this.view = view;
    }
}
