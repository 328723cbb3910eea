/* Stand-in for AndroidX's OnApplyWindowInsetsListener. */
package G;

import android.view.View;

public interface p_2 {
    j0_2 c(View view, j0_2 insets);
}
