/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package compat;

public class Api26WindowController extends systembars.WindowControllerCompat {
    public Api26WindowController(android.view.Window window, decor.DecorViewWrapper decor) {
        super(window, decor);
    }
}
