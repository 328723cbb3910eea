/* Stand-in for ContextCompat's permission for receivers not exported (AndroidX, before API 33). */
package v;

import android.content.Context;

public final class f_2 {
    public static String e(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
