/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

import common.Timeline;

public class MediaSourceHolder {
    public Timeline timeline;
}
