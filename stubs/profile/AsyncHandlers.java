/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package profile;

import android.os.Handler;
import android.os.Looper;

public class AsyncHandlers {
    public static Handler createAsync(Looper looper) {
        return null;
    }
}
