/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package viewsupport;

public class BarsControllerApi20 extends barcontrol.SystemBarsController {
    public BarsControllerApi20(android.view.Window window, viewcontrol.DecorViewController decor) {
        super(window, decor);
    }
}
