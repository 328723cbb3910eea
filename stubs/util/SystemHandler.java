/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

import android.os.Handler;

public class SystemHandler {
    public Handler handler;

    public void postTask(Runnable task) {
    }
}
