/* Stand-in for ViewCompat's per-view map (AndroidX); nothing here fills it. */
package G;

import java.util.WeakHashMap;

public final class ViewCompatRegistry {
    public static final WeakHashMap<android.view.View, Object> views = new WeakHashMap<>();
}
