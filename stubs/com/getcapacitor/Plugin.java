/*
 * Stand-in for Capacitor's Plugin base class: the plugin's activity and context, and starting an
 * activity whose result goes to a named callback method of the plugin.
 */
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;

public class Plugin {
    BridgeActivity bridge;

    public BridgeActivity getActivity() {
        return bridge;
    }

    public Context getContext() {
        return bridge;
    }

    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        bridge.startActivityForResult(this, call, intent, callbackName);
    }
}
