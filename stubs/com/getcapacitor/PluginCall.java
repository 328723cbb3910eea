/*
 * Stand-in for Capacitor's PluginCall: the JSON data the web layer sent, read by key, and the
 * answer, resolved with data or rejected with a message.
 */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {
    /** Receives the answer: data when the call resolves, the message when it rejects. */
    public interface Listener {
        void answered(JSONObject data, String error);
    }

    private final JSONObject data;
    private final Listener listener;

    public PluginCall(JSONObject data, Listener listener) {
        this.data = data;
        this.listener = listener;
    }

    public String getString(String key, String defaultValue) {
        Object value = data.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        Object value = data.opt(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** A number in the call's data, else the default. */
    public long getLong(String key, long defaultValue) {
        Object value = data.opt(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public JSArray getArray(String key, JSArray defaultValue) {
        JSONArray value = data.optJSONArray(key);
        try {
            return value == null ? defaultValue : new JSArray(value.toString());
        } catch (JSONException error) {
            return defaultValue;
        }
    }

    public void reject(String message, String code, Exception error) {
        listener.answered(null, message);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        listener.answered(result, null);
    }
}
