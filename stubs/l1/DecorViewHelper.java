/* Stand-in: AndroidX's SoftwareKeyboardControllerCompat under another name (viewcontrol.DecorViewController). */
package l1;

import android.view.View;

public class DecorViewHelper extends viewcontrol.DecorViewController {
    public DecorViewHelper(View view) {
        super(view);
    }
}
