/*
 * Stand-in for ExoPlayer's PlaybackException: a playback error with its error code (2001 for
 * a failed connection, 2004 for a bad HTTP status).
 */
package exoplayer;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int code) {
        super(message, cause);
        errorCode = code;
    }
}
