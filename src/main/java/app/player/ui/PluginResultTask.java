/*
 * A Runnable that passes a ready result, together with its call, to the DeviceIdentityPlugin
 * delivery method chosen by kind.
 */
package app.player.ui;

import com.elberex.player.DeviceIdentityPlugin;

public final class PluginResultTask implements Runnable {
    public final com.getcapacitor.PluginCall call;
    public final com.getcapacitor.JSObject result;
    public final int kind;

    public PluginResultTask(com.getcapacitor.PluginCall call, com.getcapacitor.JSObject result, int kind) {
        this.kind = kind;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> DeviceIdentityPlugin.deliverLoadCatalogResult(call, result);
            case 1 -> DeviceIdentityPlugin.deliverLoadLibraryStateResult(call, result);
            // Any kind other than 0 or 1 delivers a fetch-image result.
            default -> DeviceIdentityPlugin.deliverFetchImageResult(call, result);
        }
    }
}
