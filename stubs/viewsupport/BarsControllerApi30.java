/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package viewsupport;

public class BarsControllerApi30 extends barcontrol.SystemBarsController {
    public BarsControllerApi30(android.view.Window window, viewcontrol.DecorViewController decor) {
        super(window, decor);
    }
}
