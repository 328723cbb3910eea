/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package viewsupport;

public class BarsControllerApi26 extends barcontrol.SystemBarsController {
    public BarsControllerApi26(android.view.Window window, viewcontrol.DecorViewController decor) {
        super(window, decor);
    }
}
