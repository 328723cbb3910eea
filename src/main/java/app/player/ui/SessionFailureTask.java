/*
 * The stream session's failure callback: ends the host's player screen on its UI thread.
 */
package app.player.ui;

import android.app.Activity;

public final class SessionFailureTask implements Runnable {
    public final Activity host;
    public final int kind;

    public SessionFailureTask(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.runOnUiThread(new FinishActivityTask(host, 1));
    }
}
