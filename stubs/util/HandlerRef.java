/*
 * Stand-in for ExoPlayer's SystemHandlerWrapper: wraps an android.os.Handler and hands out
 * message wrappers to send through it.
 */
package util;

import android.os.Handler;

public final class HandlerRef {
    public final Handler handler;

    public HandlerRef(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainMessage() {
        return new PooledMessage();
    }
}
