/*
 * The launcher: a Capacitor bridge activity that registers DeviceIdentityPlugin and shows the web UI
 * in the bridge's WebView once the WebView passes the support check. The check runs two feature
 * probes through JsResultCallback, with MainActivityTask kind 0 as its time-out on the decor view;
 * an unsupported WebView gets a screen whose Exit closes the app. After each page load a script
 * check runs through WebViewResultCallback, with a WebViewTask time-out that reports false, and only
 * the result for the latest load counts.
 */
package com.elberex.player;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

import app.player.ui.ExitOrCancelListener;
import app.player.ui.JsResultCallback;
import app.player.ui.MainActivityTask;
import app.player.ui.WebViewResultCallback;
import app.player.ui.WebViewTask;

public class MainActivity extends BridgeActivity {
    /** True while a probe's answer is awaited. */
    public boolean checkInProgress;
    /** Set in onDestroy, so late probe answers change nothing. */
    public boolean shuttingDown;
    public boolean webViewSupported;
    public final Runnable timeoutRunnable = new MainActivityTask(this, 0);
    /** The latest page load's stamp; 0 once its check has been answered. */
    public long pageLoadTimestamp;
    public Runnable pageCheckTimeout;
    public AlertDialog unsupportedDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(DeviceIdentityPlugin.class);
        super.onCreate(savedInstanceState);
        webView.setVisibility(View.INVISIBLE);
        getWindow().getDecorView().postDelayed(timeoutRunnable, 10000L);
        checkWebViewSupport();
    }

    /** Runs the first probe; its callback runs the second. */
    public void checkWebViewSupport() {
        if (checkInProgress || webViewSupported || shuttingDown || isFinishing()) {
            return;
        }
        checkInProgress = true;
        webView.evaluateJavascript(
                "(function(){try{return new Function('return ({a:{b:1}})?.a?.b===1')();}catch(e){return false;}}())",
                new JsResultCallback(this, webView, 0));
    }

    /** Hides the web UI and shows the unsupported screen, whose Exit closes the app. */
    public void showUnsupportedWebView() {
        getWindow().getDecorView().removeCallbacks(timeoutRunnable);
        if (unsupportedDialog != null || isFinishing()) {
            return;
        }
        webView.setVisibility(View.INVISIBLE);
        unsupportedDialog = new AlertDialog.Builder(this)
                .setTitle("WebView not supported")
                .setMessage("This device's Android System WebView is too old to run the player. Update it from the app store, then open the player again.")
                .setCancelable(false)
                .setPositiveButton("Exit", new ExitOrCancelListener(0, this))
                .show();
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        if (pageCheckTimeout != null) {
            view.removeCallbacks(pageCheckTimeout);
        }
        long timestamp = System.nanoTime();
        pageLoadTimestamp = timestamp;
        pageCheckTimeout = new WebViewTask(this, timestamp, view, url);
        view.postDelayed(pageCheckTimeout, 5000L);
        view.evaluateJavascript("typeof window.Capacitor !== 'undefined'",
                new WebViewResultCallback(this, timestamp, view, url));
    }

    /** The page check's answer: only the latest load's first answer counts. */
    public void onScriptCheckDone(long timestamp, WebView view, String url, boolean passed) {
        if (timestamp != pageLoadTimestamp || shuttingDown || isFinishing()) {
            return;
        }
        pageLoadTimestamp = 0;
        view.removeCallbacks(pageCheckTimeout);
        if (!passed) {
            showUnsupportedWebView();
        }
    }

    @Override
    public void onDestroy() {
        shuttingDown = true;
        getWindow().getDecorView().removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
