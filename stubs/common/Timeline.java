/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package common;

public class Timeline {
    public boolean isEmpty() {
        return false;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return null;
    }
}
