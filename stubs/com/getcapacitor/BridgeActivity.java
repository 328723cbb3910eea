/*
 * Stand-in for Capacitor's BridgeActivity and its bridge (the host program of the web UI): an
 * activity whose WebView holds the web layer, with plugins registered by name. The web layer's
 * calls come in through call(): the plugin method of that name runs with the JSON data, and what
 * it resolves or rejects goes back to the caller. A result of startActivityForResult reaches the
 * plugin method named for it.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeActivity extends Activity {
    /** The WebView that holds the web UI. */
    public WebView webView;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Integer, Object[]> pendingResults = new HashMap<>();

    /** Registers a plugin under the name its @CapacitorPlugin annotation gives. */
    public void registerPlugin(Class<? extends Plugin> type) {
        try {
            Plugin plugin = type.getDeclaredConstructor().newInstance();
            plugin.bridge = this;
            plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(view, url);
            }
        });
        setContentView(webView);
        webView.loadUrl("https://localhost/");
    }

    /** Called when a page has loaded in the bridge's WebView. */
    protected void onPageLoaded(WebView view, String url) {
    }

    /** Runs a plugin method by name, as the web layer calls it, and answers through listener. */
    public void call(String pluginName, String methodName, JSONObject data, PluginCall.Listener listener) {
        PluginCall call = new PluginCall(data, listener);
        Plugin plugin = plugins.get(pluginName);
        try {
            Method method = plugin == null ? null : plugin.getClass().getMethod(methodName, PluginCall.class);
            if (method == null || !method.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException();
            }
            method.invoke(plugin, call);
        } catch (NoSuchMethodException error) {
            call.reject(pluginName + "." + methodName + " is not implemented.", "UNIMPLEMENTED", null);
        } catch (InvocationTargetException error) {
            call.reject(String.valueOf(error.getCause()), null, null);
        } catch (IllegalAccessException error) {
            throw new IllegalStateException(error);
        }
    }

    void startActivityForResult(Plugin plugin, PluginCall call, Intent intent, String callbackName) {
        int requestCode = pendingResults.size() + 1;
        while (pendingResults.containsKey(requestCode)) {
            requestCode++;
        }
        pendingResults.put(requestCode, new Object[] {plugin, call, callbackName});
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] pending = pendingResults.remove(requestCode);
        if (pending == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            Method callback = pending[0].getClass()
                    .getDeclaredMethod((String) pending[2], PluginCall.class, ActivityResult.class);
            callback.setAccessible(true);
            callback.invoke(pending[0], pending[1], new ActivityResult(resultCode, data));
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }
    }
}
