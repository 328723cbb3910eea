/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

import common.Timeline;

public class PlaylistTimeline extends Timeline {
    public Timeline[] timelines;
}
