/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

import android.telephony.TelephonyCallback;

public class NetworkTypeCallback extends TelephonyCallback {
    public NetworkTypeCallback(NetworkTypeObserver observer) {
    }
}
