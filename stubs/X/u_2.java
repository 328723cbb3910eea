/*
 * Stand-in for ExoPlayer's HttpDataSource.InvalidResponseCodeException: an HTTP answer whose
 * status (in j) is not 2xx.
 */
package X;

import java.io.IOException;

public class u_2 extends IOException {
    public final int j;

    public u_2(int status) {
        super("Response code: " + status);
        j = status;
    }
}
