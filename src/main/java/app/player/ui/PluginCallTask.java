/*
 * A Runnable that finishes a plugin call according to its kind, in most cases by reporting a
 * specific load, save or fetch error on that call.
 */
package app.player.ui;

import com.elberex.player.DeviceIdentityPlugin;

public final class PluginCallTask implements Runnable {
    public final com.getcapacitor.PluginCall call;
    public final int kind;

    public PluginCallTask(com.getcapacitor.PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> DeviceIdentityPlugin.reportLoadCatalogError(call);
            case 1 -> DeviceIdentityPlugin.reportSaveCatalogError(call);
            case 2 -> DeviceIdentityPlugin.reportLoadLibraryStateError(call);
            // Kind 3 calls resolve() on the call directly instead of going through a plugin reporter.
            case 3 -> call.resolve();
            case 4 -> DeviceIdentityPlugin.reportFetchImageError(call);
            // Kind 5 and every kind above it report a save-library-state error.
            default -> DeviceIdentityPlugin.reportSaveLibraryStateError(call);
        }
    }
}
