/*
 * Deferred work on a text argument for a plugin call. run() passes the plugin instance, the text
 * and the call to runSaveLibraryState when mode is 0, and to runFetchImage for every other mode
 * value.
 */
package player.listeners;

import com.getcapacitor.PluginCall;
import com.elberex.player.DeviceIdentityPlugin;

/** Runs the DeviceIdentityPlugin task selected by mode with a text argument. */
public final class IdentityStringTask implements Runnable {
    public final int mode;
    public final DeviceIdentityPlugin plugin;
    public final String text;
    public final PluginCall call;

    public IdentityStringTask(DeviceIdentityPlugin plugin, String text, PluginCall call, int mode) { this.mode = mode; this.plugin = plugin; this.text = text; this.call = call; }

    @Override
    public final void run() { switch (mode) {
        case 0 -> DeviceIdentityPlugin.runSaveLibraryState(plugin, text, call);
        default -> DeviceIdentityPlugin.runFetchImage(plugin, text, call);
    }
    }
}
