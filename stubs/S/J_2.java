/*
 * Stand-in for ExoPlayer's PlaybackException: a playback error with its error code in g (2001 for
 * a failed connection, 2004 for a bad HTTP status).
 */
package S;

public class J_2 extends Exception {
    public final int g;

    public J_2(String message, Throwable cause, int code) {
        super(message, cause);
        g = code;
    }
}
