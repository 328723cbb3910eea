/*
 * Robolectric tests of how player screens share one playback session, with media served by a local
 * HTTP server from Start.serve on the loopback host. The first test drives MainActivity through
 * its playNative, playMultiview and stopNativePlayback bridge calls and checks which launched
 * screen finishes. The second builds VlcPlayerActivity directly, waits on Start.requests to see
 * which URLs were fetched, and then judges whether each screen finished. Each test stops its
 * server at the end.
 */
package com.elberex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StreamSessionTest {
    /**
     * Only create() runs, so the screen is not started or resumed. The fallback value goes under
     * key: fallbackUrl for one URL, or fallbackUrls for JSON array text.
     */
    private static ActivityController<VlcPlayerActivity> screen(String url, String key, String fallback) {
        return Robolectric.buildActivity(VlcPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VlcPlayerActivity.class).putExtra("url", url).putExtra(key, fallback)).create();
    }

    @Test
    public void aNewPlayerScreenEndsTheRunningOneAndKeepsItsSession() throws Exception {
        HttpServer server = Start.serve();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        MainActivity main = Start.startMain();
        Start.call(main, "playNative", new JSONObject().put("url", base + "/vod.m3u8"));
        ActivityController<Activity> first = Start.launch(main);
        // Pops the first screen's start request from main's shadow queue before playMultiview
        // queues another.
        shadowOf(main).getNextStartedActivityForResult();
        Start.call(main, "playMultiview", new JSONObject().put("streams", new JSONArray()
                .put(new JSONObject().put("url", base + "/live.m3u8")).put(new JSONObject().put("url", base + "/raw"))));
        // Starting multiview must finish the running screen at once, before the new one is even
        // launched.
        assertTrue(first.get().isFinishing());
        ActivityController<Activity> second = Start.launch(main);
        // Tearing down the old screen after the new one exists must not end the session that the
        // new screen keeps.
        first.pause().stop().destroy();
        assertFalse(second.get().isFinishing());
        Start.call(main, "stopNativePlayback", null);
        assertTrue(second.get().isFinishing());
        Start.finish(main, second);
        server.stop(0);
    }

    @Test
    public void theSessionCheckEndsTheScreenOnlyWhenNoUrlAnswers() throws Exception {
        HttpServer server = Start.serve();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Start.requests.clear();
        // The primary URL is port 1 on the loopback host, which the test expects to get no answer,
        // so only the fallback can answer, here with status 500. An error status still counts as
        // an answer, so the screen must stay.
        ActivityController<VlcPlayerActivity> errorStatus = screen("http://127.0.0.1:1/a", "fallbackUrl", base + "/status/500");
        Start.until(() -> Start.requests.containsKey("/status/500"), 10000);
        Start.until(() -> errorStatus.get().isFinishing(), 1000);
        assertFalse(errorStatus.get().isFinishing());
        ActivityController<VlcPlayerActivity> fallbacks = screen("http://127.0.0.1:1/a", "fallbackUrls",
                new JSONArray().put(base + "/vod.m3u8").toString());
        Start.until(() -> Start.requests.containsKey("/vod.m3u8"), 10000);
        Start.until(() -> fallbacks.get().isFinishing(), 1000);
        assertFalse(fallbacks.get().isFinishing());
        // Both screens get only the /hang fallback, which the test relies on to stay silent. The
        // later screen is expected to finish within 20 s, while the earlier, replaced one is left
        // running.
        ActivityController<VlcPlayerActivity> replaced = screen("http://127.0.0.1:1/a", "fallbackUrl", base + "/hang");
        ActivityController<VlcPlayerActivity> silent = screen("http://127.0.0.1:1/a", "fallbackUrl", base + "/hang");
        Start.until(() -> silent.get().isFinishing(), 20000);
        assertTrue(silent.get().isFinishing());
        assertFalse(replaced.get().isFinishing());
        silent.destroy();
        server.stop(0);
    }
}
