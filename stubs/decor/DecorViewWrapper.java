/* Stand-in: AndroidX's SoftwareKeyboardControllerCompat under another name (viewcontrol.DecorViewController). */
package decor;

import android.view.View;

public class DecorViewWrapper extends viewcontrol.DecorViewController {
    public DecorViewWrapper(View view) {
        super(view);
    }
}
