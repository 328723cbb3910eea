/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package audiorenderer;

import android.os.Handler;
import exoplayer.ComponentListener;

public class PlayerHolder {
    public ComponentListener listener;
    public Handler handler;
}
