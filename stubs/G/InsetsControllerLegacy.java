/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package G;

public class InsetsControllerLegacy extends N1.SystemBarsController {
    public InsetsControllerLegacy(android.view.Window window, l1.DecorViewHelper decor) {
        super(window, decor);
    }
}
