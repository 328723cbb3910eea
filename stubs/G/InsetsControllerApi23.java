/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package G;

public class InsetsControllerApi23 extends N1.SystemBarsController {
    public InsetsControllerApi23(android.view.Window window, l1.DecorViewHelper decor) {
        super(window, decor);
    }
}
