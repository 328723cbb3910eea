/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package com.getcapacitor.cordova;

import android.webkit.WebView;

public class MockCordovaWebViewImpl {
    public static class CapacitorEvalBridgeMode {
        public WebView a;
    }
}
