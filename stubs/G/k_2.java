/* Stand-in for ContextCompat.registerReceiver (AndroidX): a receiver not exported to other apps. */
package G;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class k_2 {
    public static Intent c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
