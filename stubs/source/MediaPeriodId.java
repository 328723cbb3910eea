/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package source;

public class MediaPeriodId {
    public Object periodUid;

    public boolean isAd() {
        return false;
    }
}
