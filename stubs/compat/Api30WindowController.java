/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package compat;

public class Api30WindowController extends systembars.WindowControllerCompat {
    public Api30WindowController(android.view.Window window, decor.DecorViewWrapper decor) {
        super(window, decor);
    }
}
