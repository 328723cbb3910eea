/* Stand-in for AndroidX's WindowInsetsCompat over the platform WindowInsets. */
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given types (the platform's type bits). */
    public Insets getInsets(int typeMask) {
        android.graphics.Insets insets = this.insets.getInsets(typeMask);
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }
}
