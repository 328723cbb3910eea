/*
 * The stream session's failure callback: ends the host's player screen on its UI thread.
 */
package androidx.activity;

import android.app.Activity;

public final class d implements Runnable {
    public final Activity host;
    public final int kind;

    public d(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.runOnUiThread(new v.a_2(host, 1));
    }
}
