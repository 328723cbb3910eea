/*
 * Turns the string result of a script evaluation into a boolean and passes it to onScriptCheckDone
 * with the stored timestamp, view and url. Only the exact string true counts as true; null and
 * every other value count as false.
 */
package app.player.ui;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.elberex.player.MainActivity;

public final class WebViewResultCallback implements ValueCallback<String> {
    public final MainActivity activity;
    public final long timestamp;
    public final WebView webView;
    public final String url;

    public WebViewResultCallback(MainActivity activity, long timestamp, WebView webView, String url) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onReceiveValue(String result) {
        boolean hasRequire = "true".equals(result);
        activity.onScriptCheckDone(timestamp, webView, url, hasRequire);
    }
}
