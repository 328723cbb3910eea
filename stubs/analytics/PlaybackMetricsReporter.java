/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package analytics;

import android.media.metrics.PlaybackSession;

public class PlaybackMetricsReporter {
    public PlaybackSession playbackSession;
}
