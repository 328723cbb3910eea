/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package compat;

public class Api23WindowController extends systembars.WindowControllerCompat {
    public Api23WindowController(android.view.Window window, decor.DecorViewWrapper decor) {
        super(window, decor);
    }
}
