/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package viewsupport;

public class BarsControllerApi23 extends barcontrol.SystemBarsController {
    public BarsControllerApi23(android.view.Window window, viewcontrol.DecorViewController decor) {
        super(window, decor);
    }
}
