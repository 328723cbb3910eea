/*
 * Stand-in for ExoPlayer's Assertions and Log helpers: a state check and error logging.
 */
package util;

import android.util.Log;

public class Checks {
    protected Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
