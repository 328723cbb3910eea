/*
 * Wraps one of two DeviceIdentityPlugin operations as a Runnable and passes the plugin, the device
 * id and the call through unchanged.
 */
package app.player.ui;

import com.elberex.player.DeviceIdentityPlugin;

public final class DeviceIdentityTask implements Runnable {
    public final DeviceIdentityPlugin plugin;
    public final String deviceId;
    public final com.getcapacitor.PluginCall call;
    public final int kind;

    public DeviceIdentityTask(DeviceIdentityPlugin plugin, String deviceId,
                              com.getcapacitor.PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.deviceId = deviceId;
        this.call = call;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 0 fetches the image; every other kind saves the library state.
            case 0 -> DeviceIdentityPlugin.runFetchImage(plugin, deviceId, call);
            default -> DeviceIdentityPlugin.runSaveLibraryState(plugin, deviceId, call);
        }
    }
}
