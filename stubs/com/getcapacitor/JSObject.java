/* Stand-in for Capacitor's JSObject: a JSON object with unchecked puts. */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject put(String key, String value) {
        return set(key, value);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return set(key, value);
    }

    @Override
    public JSObject put(String key, long value) {
        return set(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return set(key, value);
    }

    private JSObject set(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException error) {
            // A put that JSONObject rejects, such as one with a null key, throws here, whereas
            // Capacitor's JSObject ignores the error.
            throw new IllegalArgumentException(error);
        }
        return this;
    }
}
