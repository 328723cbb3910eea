/*
 * Stand-in for Capacitor's PluginCall: the JSON data the web layer sent, read by key, and the
 * answer, resolved with data or rejected with a message.
 */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C_2 {
    /** Receives the answer: data when the call resolves, the message when it rejects. */
    public interface Listener {
        void answered(JSONObject data, String error);
    }

    public final JSONObject data;
    private final Listener listener;

    public C_2(JSONObject data, Listener listener) {
        this.data = data;
        this.listener = listener;
    }

    public String e(String key, String defaultValue) {
        Object value = data.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean c(String key, Boolean defaultValue) {
        Object value = data.opt(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public s_2 b(String key, s_2 defaultValue) {
        JSONArray value = data.optJSONArray(key);
        try {
            return value == null ? defaultValue : new s_2(value.toString());
        } catch (JSONException error) {
            return defaultValue;
        }
    }

    public void f(String message, String code, Exception error) {
        listener.answered(null, message);
    }

    public void g() {
        h(new u_2());
    }

    public void h(u_2 result) {
        listener.answered(result, null);
    }
}
