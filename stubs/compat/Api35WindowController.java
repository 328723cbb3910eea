/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package compat;

public class Api35WindowController extends systembars.WindowControllerCompat {
    public Api35WindowController(android.view.Window window, decor.DecorViewWrapper decor) {
        super(window, decor);
    }
}
