/* Stand-in for Capacitor's JSObject: a JSON object with unchecked puts. */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class u_2 extends JSONObject {
    public u_2 e(String key, String value) {
        return set(key, value);
    }

    public u_2 f(String key, boolean value) {
        return set(key, value);
    }

    public u_2 c(String key, long value) {
        return set(key, value);
    }

    public u_2 b(int value, String key) {
        return set(key, value);
    }

    private u_2 set(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException error) {
            throw new IllegalArgumentException(error);
        }
        return this;
    }
}
