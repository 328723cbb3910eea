/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

import java.util.concurrent.Executor;

public class NetworkTypeObserver {
    public Executor executor;

    public void updateNetworkType(int networkType) {
    }
}
