/* Stand-in for Capacitor's long argument reader: a number in the call's data, else the default. */
package android.support.v4.media.session;

import com.getcapacitor.C_2;

public final class a_2 {
    public static long n(String key, long defaultValue, C_2 call) {
        Object value = call.data.opt(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }
}
