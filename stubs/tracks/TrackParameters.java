/*
 * Stand-in for ExoPlayer's TrackSelectionParameters: only the set of disabled track (renderer)
 * types, which cannot change.
 */
package tracks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TrackParameters {
    public final Set<Integer> disabledRenderers;

    public TrackParameters(Set<Integer> disabledRenderers) {
        this.disabledRenderers = Collections.unmodifiableSet(new HashSet<>(disabledRenderers));
    }
}
