/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package analytics;

public class AnalyticsEvent {
    public AnalyticsEvent(int kind) {
    }
}
