/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

import common.VideoSize;

public class VideoSizeEvent {
    public VideoSizeEvent(VideoSize videoSize) {
    }
}
