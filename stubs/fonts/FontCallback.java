/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
