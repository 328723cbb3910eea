/*
 * Runs a MainActivity step by kind: 0 shows the unsupported WebView screen, and anything else
 * reruns the WebView support check. JsResultCallback uses the second kind for its delayed retry.
 */
package app.player.ui;

import com.elberex.player.MainActivity;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> activity.showUnsupportedWebView();
            default -> activity.checkWebViewSupport();
        }
    }
}
