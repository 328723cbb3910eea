/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package viewsupport;

public class BarsControllerApi35 extends barcontrol.SystemBarsController {
    public BarsControllerApi35(android.view.Window window, viewcontrol.DecorViewController decor) {
        super(window, decor);
    }
}
