/*
 * Stand-in for ExoPlayer's SystemHandlerWrapper.SystemMessage: holds an android.os.Message and
 * sends it to its target handler.
 */
package util;

import android.os.Message;

public final class PooledMessage {
    public Message message;

    public void sendToTarget() {
        message.sendToTarget();
        message = null;
    }
}
