/*
 * Insets listener of a player screen's root: pads the root by the system-bar and cutout insets.
 */
package callbacks;

import android.view.View;

import G.j0_2;
import G.p_2;

public class InsetsCallback implements p_2 {
    public final int kind;

    public InsetsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final j0_2 c(View view, j0_2 insets) {
        // System bars plus display cutout.
        z.c_2 bars = insets.a.f(135);
        view.setPadding(bars.a, bars.b, bars.c, bars.d);
        return insets;
    }
}
