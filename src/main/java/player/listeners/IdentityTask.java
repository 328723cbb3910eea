/*
 * Deferred completion of a plugin call with no payload. Mode 0 resolves the call directly. Modes 1
 * to 4 report a catalog load, catalog save, library state load or library state save error, and
 * any other value reports an image fetch error.
 */
package player.listeners;

import com.getcapacitor.PluginCall;
import com.elberex.player.DeviceIdentityPlugin;

/** Runs the DeviceIdentityPlugin callback selected by mode for a plugin call. */
public final class IdentityTask implements Runnable {
    public final int mode;
    public final PluginCall call;

    public IdentityTask(PluginCall call, int mode) { this.mode = mode; this.call = call; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> call.resolve();
        case 1 -> DeviceIdentityPlugin.reportLoadCatalogError(call);
        case 2 -> DeviceIdentityPlugin.reportSaveCatalogError(call);
        case 3 -> DeviceIdentityPlugin.reportLoadLibraryStateError(call);
        case 4 -> DeviceIdentityPlugin.reportSaveLibraryStateError(call);
        default -> DeviceIdentityPlugin.reportFetchImageError(call);
    }
    }
}
