/*
 * Receives the results of two WebView feature probes in turn. Kind 0 handles the first probe: true
 * starts the second probe, false fails, and any other result retries the whole check after 300 ms.
 * Kind 1 handles the second probe and either marks the WebView supported and shows it, or fails.
 * checkInProgress is cleared on each result and set again while the second probe runs.
 */
package app.player.ui;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.elberex.player.MainActivity;

public final class JsResultCallback implements ValueCallback<String> {
    public final MainActivity activity;
    public final int kind;
    public final WebView webView;

    public JsResultCallback(MainActivity activity, WebView webView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String result) {
        switch (kind) {
            case 0 -> {
                activity.checkInProgress = false;
                // Stops when the activity is finishing, destroyed or shutting down, so no probe or
                // UI change runs after teardown.
                if (activity.isFinishing() || activity.isDestroyed() || activity.shuttingDown)
                    return;
                // evaluateJavascript delivers results as JSON text, so a boolean true arrives as
                // the string true.
                boolean optionalChaining = "true".equals(result);
                if (optionalChaining) {
                    activity.checkInProgress = true;
                    webView.evaluateJavascript(
                            "(function(){const x={...{value:1}};return x?.value===1&&(null??2)===2&&typeof(async()=>1)==='function';}())",
                            new JsResultCallback(activity, webView, 1));
                } else if ("false".equals(result)) {
                    activity.showUnsupportedWebView();
                } else {
                    // Any other result, such as null, makes MainActivityTask kind 1 rerun the
                    // check 300 ms later.
                    webView.postDelayed(new MainActivityTask(activity, 1), 300L);
                }
            }
            default -> {
                activity.checkInProgress = false;
                if (activity.isFinishing() || activity.isDestroyed() || activity.shuttingDown)
                    return;
                if ("true".equals(result)) {
                    activity.webViewSupported = true;
                    // Removes timeoutRunnable from the decor view so it does not run after a
                    // successful check.
                    activity.getWindow().getDecorView().removeCallbacks(activity.timeoutRunnable);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    activity.showUnsupportedWebView();
                }
            }
        }
    }
}
