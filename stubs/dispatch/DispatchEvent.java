/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package dispatch;

import analytics.EventTime;

public class DispatchEvent {
    public DispatchEvent(EventTime eventTime, Object argument, int kind) {
    }
}
