/*
 * Runs a DeviceIdentityPlugin catalogue save for a key, its data and the call, on the thread it is
 * started on.
 */
package tasks;

import com.elberex.player.DeviceIdentityPlugin;

public final class IndexedTask implements Runnable {
    public final DeviceIdentityPlugin plugin;
    public final String key;
    public final String data;
    public final com.getcapacitor.PluginCall call;
    public final int kind;

    public IndexedTask(DeviceIdentityPlugin plugin, String key, String data,
                       com.getcapacitor.PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.key = key;
        this.data = data;
        this.call = call;
    }

    @Override
    public void run() {
        DeviceIdentityPlugin.runSaveCatalog(plugin, key, data, call);
    }
}
