/*
 * Stand-in for ExoPlayer's TrackSelectionParameters.Builder: starts from given parameters,
 * disables or enables track types, and builds new parameters.
 */
package tracks;

import java.util.HashSet;
import java.util.Set;

public final class TrackParametersBuilder {
    private final Set<Integer> disabled;

    public TrackParametersBuilder(TrackParameters parameters) {
        disabled = new HashSet<>(parameters.disabledRenderers);
    }

    public TrackParametersBuilder setRendererDisabled(int trackType, boolean disabled) {
        if (disabled) {
            this.disabled.add(trackType);
        } else {
            this.disabled.remove(trackType);
        }
        return this;
    }

    public TrackParameters build() {
        return new TrackParameters(disabled);
    }
}
