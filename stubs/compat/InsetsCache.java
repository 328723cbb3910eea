/* Stand-in: ViewCompat's per-view map under another version's name. */
package compat;

import java.util.WeakHashMap;

public final class InsetsCache {
    public static final WeakHashMap<?, ?> viewStates = G.ViewCompatRegistry.views;
}
