/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package analytics;

import source.MediaPeriodId;

public class AnalyticsCollector {
    public PeriodTracker periodTracker;

    public EventTime generateEventTime(MediaPeriodId periodId) {
        return null;
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
    }

    public static class PeriodTracker {
        public Object readingPeriodId;
    }
}
