/*
 * Recovers from NativePlayerActivity playback failures in three stages: retry the current URL,
 * then move to the next URL, then give up with a toast. Only r has a body; every other listener
 * method is empty. Retries are posted to playerView as PlayerUiTask mode 1, which calls
 * startPlayback, and they steer it through the activity's shared userAgentIndex and urlIndex.
 */
package player.listeners;

import S.C_2;
import S.F_2;
import S.H_2;
import S.K_2;
import S.L_2;
import S.M_2;
import S.N_2;
import S.O_2;
import S.P_2;
import S.b0_2;
import S.d0_2;
import S.h0_2;

import U.c_2;

import android.widget.Toast;

import com.elberex.player.NativePlayerActivity;

import http.InvalidResponseCodeException;

import r1.Y_2;

/** Player listener of NativePlayerActivity; only playback errors are handled. */
public final class PlayerEventListener implements O_2 {
    public final NativePlayerActivity activity;

    public PlayerEventListener(NativePlayerActivity activity) { this.activity = activity; }

    @Override
    public final void r(K_2 error) {
        // Stays 0 when no InvalidResponseCodeException appears anywhere in the cause chain.
        int httpStatus = 0;
        Throwable scan = error;
        // Walks getCause() from the outermost throwable and keeps the first
        // InvalidResponseCodeException found, so a wrapped HTTP failure still yields its status.
        while (scan != null) {
            if (scan instanceof InvalidResponseCodeException source) {
                httpStatus = source.responseCode;
                break;
            }
            scan = scan.getCause();
        }

        // Error codes in the 2000 range point at the stream source rather than the decoder.
        boolean ioRelated = error.g >= 2000 && error.g < 3000;

        // Retry the same URL a few times unless the server answered 404.
        if (ioRelated && httpStatus != 404) {
            // Counting from the 0 set on a URL switch, this allows index values up to 3, which is
            // four tries per URL. From 3 the next value 4 fails the check and control falls to the
            // next-URL step. A 404 skips these retries at once.
            int nextAttempt = activity.userAgentIndex + 1;
            if (nextAttempt < 4) {
                activity.userAgentIndex = nextAttempt;
                // Posting defers startPlayback to the view's thread instead of running it inside
                // this callback.
                activity.playerView.post(new PlayerUiTask(activity, 1));
                return;
            }
        }

        // Reached once retries run out, after a 404, or for any error code outside the 2000 range.
        // Each new URL restarts the attempt count at 0.
        if (activity.urlIndex + 1 < activity.urls.size()) {
            activity.urlIndex++;
            activity.userAgentIndex = 0;
            activity.playerView.post(new PlayerUiTask(activity, 1));
            return;
        }

        boolean likelyRejected = ioRelated;
        int origin = httpStatus;
        Throwable cursor = error;
        while (cursor != null) {
            if (cursor instanceof InvalidResponseCodeException source) {
                origin = source.responseCode;
                break;
            }
            cursor = cursor.getCause();
        }
        // A 2000-range error with a status, such as 403, names that status. A 2000-range error
        // with no status found gives the connection message. Any other code gives the decoder
        // message.
        String message = likelyRejected
                ? origin > 0
                ? "The provider rejected this stream (HTTP " + origin
                + "). Try another title or contact support."
                : "The provider did not return this stream. Check the connection or try another title."
                : "This title uses a video format this Android device cannot decode.";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void E(N_2 value) {}
    @Override
    public final void A(d0_2 value) {}
    @Override
    public final void a(h0_2 value) {}
    @Override
    public final void h(int value, P_2 first, P_2 second) {}
    @Override
    public final void g(L_2 value) {}
    @Override
    public final void y(C_2 value, int number) {}
    @Override
    public final void v(int value, boolean flag) {}
    @Override
    public final void k(Y_2 value) {}
    @Override
    public final void o(c_2 value) {}
    @Override
    public final void m(int value) {}
    @Override
    public final void b(int value) {}
    @Override
    public final void u(boolean flag) {}
    @Override
    public final void j(boolean flag) {}
    @Override
    public final void z(M_2 value) {}
    @Override
    public final void l(int first, int second) {}
    @Override
    public final void p(boolean flag) {}
    @Override
    public final void d(int value) {}
    @Override
    public final void e(int value) {}
    @Override
    public final void w(int value, boolean flag) {}
    @Override
    public final void F(K_2 error) {}
    @Override
    public final void x(H_2 value) {}
    @Override
    public final void n(F_2 value) {}
    @Override
    public final void G(boolean flag) {}
    @Override
    public final void q() {}
    @Override
    public final void D(int value) {}
    @Override
    public final void c(b0_2 value) {}
}
