/*
 * Stand-in for ExoPlayer's HttpDataSource.InvalidResponseCodeException: an HTTP answer whose
 * status is not 2xx.
 */
package http;

import java.io.IOException;

public class InvalidResponseCodeException extends IOException {
    public final int responseCode;

    public InvalidResponseCodeException(int status) {
        super("Response code: " + status);
        responseCode = status;
    }
}
