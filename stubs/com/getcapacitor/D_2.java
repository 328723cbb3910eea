/* Stand-in: Capacitor's PluginCall under the name another version of the app gives it (C_2). */
package com.getcapacitor;

import org.json.JSONObject;

public class D_2 extends C_2 {
    public D_2(JSONObject data, Listener listener) {
        super(data, listener);
    }
}
