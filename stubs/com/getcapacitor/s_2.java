/* Stand-in for Capacitor's JSArray: a JSON array. */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

public class s_2 extends JSONArray {
    public s_2() {
    }

    public s_2(String json) throws JSONException {
        super(json);
    }
}
