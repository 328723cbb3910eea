/* Stand-in: AndroidX's WindowInsetsControllerCompat under another version's names. */
package N1;

import android.view.Window;

import l1.DecorViewHelper;

public class SystemBarsController extends barcontrol.SystemBarsController {
    public SystemBarsController(Window window, DecorViewHelper decor) {
        super(window, decor);
    }

    public void showBars() {
        showSystemBars();
    }

    public void hideBars(int types) {
        hide(types);
    }

    public void useTransientBars() {
        enableTransientBars();
    }
}
