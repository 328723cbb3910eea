/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import exoplayer.ComponentListener;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextureSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public CopyOnWriteArrayList<ComponentListener> listeners;
}
