/* Stand-in for one API level's WindowInsetsControllerCompat implementation (AndroidX). */
package compat;

public class LegacyWindowController extends systembars.WindowControllerCompat {
    public LegacyWindowController(android.view.Window window, decor.DecorViewWrapper decor) {
        super(window, decor);
    }
}
