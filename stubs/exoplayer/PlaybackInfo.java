/*
 * Stand-in for ExoPlayer's PlaybackInfo: the player's playback suppression reason, always 0 here.
 * The other fields only let DispatchTask compile.
 */
package exoplayer;

import common.Timeline;
import source.MediaPeriodId;

public class PlaybackInfo {
    public Timeline timeline;
    public MediaPeriodId periodId;
    public long requestedPositionUs;
    public long startPositionUs;
    public int playbackSuppressionReason;
}
