package player.listeners;

import com.getcapacitor.D_2;
import com.getcapacitor.v_2;
import com.elberex.player.DeviceIdentityPlugin;

/** Runs the DeviceIdentityPlugin callback selected by mode with a result object. */
public final class IdentityArgTask implements Runnable {
    public final int mode;
    public final D_2 call;
    public final v_2 arg;

    public IdentityArgTask(D_2 call, v_2 arg, int mode) { this.mode = mode; this.call = call; this.arg = arg; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> DeviceIdentityPlugin.deliverLoadCatalogResult(call, arg);
        case 1 -> DeviceIdentityPlugin.deliverLoadLibraryStateResult(call, arg);
        // Every mode other than 0 and 1 reports an image fetch success, so new modes must go above
        // default.
        default -> DeviceIdentityPlugin.deliverFetchImageResult(call, arg);
    }
    }
}
