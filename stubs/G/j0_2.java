/* Stand-in for AndroidX's WindowInsetsCompat over the platform WindowInsets. */
package G;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class j0_2 {
    public final Impl a;

    public j0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the given types (the platform's type bits). */
        public z.c_2 f(int typeMask) {
            Insets insets = this.insets.getInsets(typeMask);
            return new z.c_2(insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
