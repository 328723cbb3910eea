/*
 * Stand-in for AndroidX's WindowInsetsControllerCompat: hides and shows the system bars through the
 * window's insets controller (API 30 and later; only API 35 runs here).
 */
package barcontrol;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import viewcontrol.DecorViewController;

public class SystemBarsController {
    public final Window window;

    public SystemBarsController(Window window, DecorViewController decor) {
        this.window = window;
    }

    public void hide(int types) {
        window.getInsetsController().hide(types);
    }

    public void showSystemBars() {
        window.getInsetsController().show(WindowInsets.Type.systemBars());
    }

    public void enableTransientBars() {
        window.getInsetsController().setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
