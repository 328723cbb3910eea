/* Stand-in: AndroidX's WindowInsetsControllerCompat under another version's names. */
package systembars;

import android.view.Window;

import decor.DecorViewWrapper;

public class WindowControllerCompat extends barcontrol.SystemBarsController {
    public WindowControllerCompat(Window window, DecorViewWrapper decor) {
        super(window, decor);
    }

    public void useTransientBarsBehavior() {
        enableTransientBars();
    }
}
