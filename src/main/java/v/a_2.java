/*
 * Finishes the given activity; StreamSession posts it to end a running player screen.
 */
package v;

import android.app.Activity;

public final class a_2 implements Runnable {
    public final Activity activity;
    public final int kind;

    public a_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
