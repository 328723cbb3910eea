/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package profile;

import android.content.Context;

public class DelayedInstallRunnable implements Runnable {
    public DelayedInstallRunnable(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
