/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package videosink;

import common.VideoSize;

public class VideoSink {
    public Listener listener;

    public interface Listener {
        void onVideoSizeChanged(VideoSize videoSize);
    }
}
