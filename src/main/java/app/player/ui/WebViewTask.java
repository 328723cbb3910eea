/*
 * One Runnable type serves two jobs, and the constructor that is used decides which. The plugin
 * form runs a catalog load; the MainActivity form reports a finished script check. The fields are
 * stored as Object, and run casts them back according to kind.
 */
package app.player.ui;

import android.webkit.WebView;

import com.elberex.player.DeviceIdentityPlugin;
import com.elberex.player.MainActivity;

public final class WebViewTask implements Runnable {
    public final Object target;
    public final int kind;
    public final long timestamp;
    public final String url;
    public final Object webView;

    /**
     * Always kind 1. It reports the check with false where WebViewResultCallback passes the
     * evaluated result.
     */
    public WebViewTask(MainActivity target, long timestamp, WebView webView, String url) {
        kind = 1;
        this.target = target;
        this.timestamp = timestamp;
        this.webView = webView;
        this.url = url;
    }

    /**
     * Always kind 0. The webView field then holds the plugin call, not a WebView.
     */
    public WebViewTask(DeviceIdentityPlugin target, String url, long timestamp,
                       com.getcapacitor.PluginCall webView) {
        kind = 0;
        this.target = target;
        this.url = url;
        this.timestamp = timestamp;
        this.webView = webView;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: DeviceIdentityPlugin.runLoadCatalog(
                    (DeviceIdentityPlugin) target,
                    url,
                    timestamp,
                    (com.getcapacitor.PluginCall) webView); break;
            default: ((MainActivity) target).onScriptCheckDone(timestamp, (WebView) webView, url, false);
        }
    }
}
