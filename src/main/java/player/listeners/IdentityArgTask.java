/*
 * Deferred delivery of a result object to a pending plugin call. The task holds the call and the
 * result, and run() forwards both to one of three static DeviceIdentityPlugin methods: catalog for
 * mode 0, library state for mode 1, and image for any other value.
 */
package player.listeners;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;
import com.elberex.player.DeviceIdentityPlugin;

/** Runs the DeviceIdentityPlugin callback selected by mode with a result object. */
public final class IdentityArgTask implements Runnable {
    public final int mode;
    public final PluginCall call;
    public final JSObject arg;

    public IdentityArgTask(PluginCall call, JSObject arg, int mode) { this.mode = mode; this.call = call; this.arg = arg; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> DeviceIdentityPlugin.deliverLoadCatalogResult(call, arg);
        case 1 -> DeviceIdentityPlugin.deliverLoadLibraryStateResult(call, arg);
        default -> DeviceIdentityPlugin.deliverFetchImageResult(call, arg);
    }
    }
}
