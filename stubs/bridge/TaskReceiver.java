/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaskReceiver extends BroadcastReceiver {
    public Object target;

    public TaskReceiver(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
