/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

import analytics.AnalyticsCollector;
import android.view.Surface;
import common.Period;
import common.VideoSize;
import java.util.List;

public class PlayerEngine {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public PlaybackInfo playbackInfo;
    public List<MediaSourceHolder> mediaSourceHolders;
    public Period period;
    public AnalyticsCollector analyticsCollector;
    public VideoSize videoSize;
    public Listeners listeners;

    /**
     * Empty here, while ExoPlayer's own method stores the new playback info and notifies listeners
     * of what changed.
     */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean discontinuity,
            int discontinuityReason, long discontinuityPositionUs, int seekIndex, boolean repeat) {
    }

    public void setSurface(Surface surface) {
    }

    public static class Listeners {
        public void send(int eventFlag, Object event) {
        }
    }
}
