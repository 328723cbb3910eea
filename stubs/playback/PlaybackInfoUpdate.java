/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package playback;

public class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public Object playbackInfo;
}
