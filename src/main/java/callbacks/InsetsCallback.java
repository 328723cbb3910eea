/*
 * Insets listener of a player screen's root: pads the root by the system-bar and cutout insets.
 */
package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class InsetsCallback implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // System bars plus display cutout.
        Insets bars = insets.getInsets(135);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
