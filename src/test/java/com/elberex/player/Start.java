/*
 * The starter: runs MainActivity under Robolectric with the stand-ins and takes plugin calls as the
 * web layer would, from a JSON file (-Dcalls=FILE: an array of {"method", "data"}, where {server}
 * stands for a small media server on this machine). It prints what each call resolves or rejects;
 * a call that opens a player screen has that screen started as Android would, and the run prints
 * what the screen shows, then leaves it with Back (unless it has finished) and prints what it
 * returns; a page opened in the browser is printed. The tests use its helpers.
 */
package com.elberex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getcapacitor.PluginCall;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** What a plugin call answered: data when it resolved, the message when it rejected. */
    public static final class Answer implements PluginCall.Listener {
        public volatile JSONObject data;
        public volatile String error;
        public volatile boolean done;

        @Override
        public void answered(JSONObject data, String error) {
            this.data = data;
            this.error = error;
            done = true;
        }

        @Override
        public String toString() {
            return !done ? "pending" : error != null ? "rejected: " + error : "resolved " + data;
        }
    }

    /** The request headers each path was last asked with, for the tests. */
    public static final Map<String, Map<String, List<String>>> requests = new ConcurrentHashMap<>();

    @Test
    public void start() throws Exception {
        HttpServer server = serve();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        MainActivity main = startMain();
        System.out.println("MainActivity started; web UI "
                + (main.webView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        JSONArray calls = new JSONArray(Files.readString(Path.of(System.getProperty("calls")))
                .replace("{server}", base));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject request = calls.getJSONObject(i);
            String method = request.getString("method");
            Answer answer = call(main, method, request.optJSONObject("data"));
            System.out.println(method + " -> " + answer);
            ShadowActivity.IntentForResult opened;
            while ((opened = shadowOf(main).peekNextStartedActivityForResult()) != null && opened.requestCode < 0) {
                shadowOf(main).getNextStartedActivityForResult();
                System.out.println("  opened " + opened.intent.getAction() + " " + opened.intent.getDataString());
            }
            if (!answer.done && shadowOf(main).peekNextStartedActivityForResult() != null) {
                ActivityController<Activity> screen = launch(main);
                String name = screen.get().getClass().getSimpleName();
                until(() -> false, 1000);
                System.out.println("  " + name + " shows: " + shows(screen.get()));
                idle(5000);
                System.out.println("  " + name + " after 5 s shows: " + shows(screen.get()));
                if (!screen.get().isFinishing()) {
                    click(screen.get(), "Back");
                }
                finish(main, screen);
                System.out.println("  " + method + " -> " + answer);
            }
        }
        server.stop(0);
    }

    /** Starts MainActivity with the device's keystore, answering both WebView probes true. */
    public static MainActivity startMain() {
        AndroidKeyStoreProvider.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        shadowOf(main.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        return main;
    }

    /** Calls a DeviceIdentity method as the web layer does and waits for its answer or a screen. */
    public static Answer call(MainActivity main, String method, JSONObject data) {
        Answer answer = new Answer();
        main.call("DeviceIdentity", method, data == null ? new JSONObject() : data, answer);
        until(() -> answer.done || shadowOf(main).peekNextStartedActivityForResult() != null, 20000);
        return answer;
    }

    /** Starts the screen that the last call opened, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Activity main) throws Exception {
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Ends a finished screen and hands its result back to the activity that started it. */
    public static void finish(Activity main, ActivityController<? extends Activity> screen) {
        ShadowActivity shadow = shadowOf(screen.get());
        screen.pause().stop().destroy();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle(0);
    }

    /** Clicks the button with the given text, shown or not. */
    public static void click(Activity activity, String text) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    /** The texts of the views that are shown, in order. */
    public static String shows(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.isShown() && view.getText().length() > 0) {
                shown.add(view.getText().toString());
            }
        }
        return String.join(" | ", shown);
    }

    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Runs the main looper's work for the given time on its clock. */
    public static void idle(long milliseconds) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        looper.idleFor(Duration.ofMillis(milliseconds));
    }

    /** Runs the main looper until the condition holds, giving other threads real time. */
    public static void until(BooleanSupplier condition, long realMilliseconds) {
        long end = System.currentTimeMillis() + realMilliseconds;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException error) {
                return;
            }
        }
    }

    /**
     * A media server on this machine: /vod.m3u8 (30 s with two audio renditions and a subtitle
     * rendition), /live.m3u8, /raw (a body that ends), /logo.png, /status/N (answers N) and
     * /hang (answers after 20 s).
     */
    public static HttpServer serve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, Map.copyOf(exchange.getRequestHeaders()));
            int status = 200;
            byte[] body = new byte[0];
            if (path.equals("/vod.m3u8")) {
                body = ("#EXTM3U\n#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\"\n"
                        + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"Deutsch\"\n"
                        + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"English CC\"\n"
                        + "#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n#EXTINF:10.0,\nc.ts\n#EXT-X-ENDLIST\n")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/live.m3u8")) {
                body = "#EXTM3U\n#EXTINF:6.0,\nlive1.ts\n#EXTINF:6.0,\nlive2.ts\n".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/raw")) {
                body = new byte[4096];
            } else if (path.equals("/logo.png")) {
                body = new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};
            } else if (path.startsWith("/status/")) {
                status = Integer.parseInt(path.substring(8));
            } else if (path.equals("/hang")) {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException error) {
                    return;
                }
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server;
    }
}
