/*
 * Drives NativePlayerActivity under Robolectric against a fresh local media server for each test.
 * The tests check which candidate URL ends up playing, how failures turn into an error with a
 * Retry button, how subtitles and a start position reach the player request, and how the controls
 * hide and the system bars follow rotation. open builds the launch intent and keeps the controller
 * in c. error and plays wait on real time while running the main looper, and Start.idle advances
 * the looper clock for the timing checks.
 */
package com.elberex.player;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import media.Subtitle;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativePlayerActivityTest {
    HttpServer server;
    /**
     * Base URL with the server's ephemeral port, prefixed to every stream path.
     */
    String b;
    ActivityController<NativePlayerActivity> c;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        b = "http://127.0.0.1:" + server.getAddress().getPort();
        // requests is static and shared by all tests, so it is emptied here; the assertNull checks
        // on it then prove a path was never asked for in this test.
        Start.requests.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Each extra in more joins the fallbackUrls JSON array in order, after the single fallbackUrl;
     * the title is always News and live always true.
     */
    NativePlayerActivity open(String url, String fallback, Object... more) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NativePlayerActivity.class)
                .putExtra("url", url).putExtra("fallbackUrl", fallback).putExtra("title", "News")
                .putExtra("live", true).putExtra("fallbackUrls", new JSONArray(List.of(more)).toString());
        // The controller is kept so a test can later replay a configuration change on this
        // activity.
        c = Robolectric.buildActivity(NativePlayerActivity.class, i).setup();
        return c.get();
    }

    static String error(NativePlayerActivity a, String start) {
        // Waits up to 15 s of real time; if the error never appears, the following assert fails
        // with whatever the screen shows as its message.
        Start.until(() -> a.errorText.isShown(), 15000);
        assertTrue(Start.shows(a), a.errorText.getText().toString().startsWith(start));
        assertTrue(a.retryButton.isShown());
        // A shown error is expected to come with the player released.
        assertNull(a.player);
        return a.errorText.getText().toString();
    }

    static void plays(NativePlayerActivity a, String url) {
        // Returns once state 3 is reached or after 15 s; the asserts then fail with the state
        // actually reached.
        Start.until(() -> a.player != null && a.player.getPlaybackState() == 3, 15000);
        assertEquals(3, a.player.getPlaybackState());
        assertTrue(a.player.getPlayWhenReady());
        // Identifies which candidate URL was chosen, not just that something plays.
        assertEquals(url, a.player.mediaRequest.uriSpec.uri.toString());
        assertFalse(a.errorText.isShown());
    }

    @Test
    public void playsTheLiveUrlAndBackFinishes() {
        NativePlayerActivity a = open(b + "/live.m3u8", "");
        plays(a, b + "/live.m3u8");
        assertEquals("application/x-mpegURL", a.player.mediaRequest.uriSpec.mimeType);
        // HttpServer stores header names with only the first letter upper-case, hence User-agent.
        assertEquals("VLC/3.0.20 LibVLC/3.0.20", Start.requests.get("/live.m3u8").get("User-agent").get(0));
        // Origin is expected to equal the base of the stream URL, with no path.
        assertEquals(List.of(b), Start.requests.get("/live.m3u8").get("Origin"));
        assertEquals("Back | Landscape | News", Start.shows(a));
        Start.click(a, "Back");
        assertTrue(a.isFinishing());
    }

    @Test
    public void fallsBackInOrderButNotWhenTheProviderRejects() {
        // Candidates in order: 404, 500, a repeated 404, a non-HTTP URL, a closed port, then a
        // working stream.
        NativePlayerActivity a = open(b + "/status/404", b + "/status/500",
                b + "/status/404", "ftp://x/y", "http://127.0.0.1:1/z", b + "/live.m3u8");
        error(a, "The provider did not return this stream. Check the connection or try another title.");
        // The error arrives before the last, working candidate is ever requested.
        assertNull(Start.requests.get("/live.m3u8"));

        // An HTTP 401 on the first URL is reported as a rejection straight away; /status/403 is
        // never requested.
        a = open(b + "/status/401", b + "/status/429", b + "/status/403");
        assertEquals("The provider rejected this stream (HTTP 401). Try another title or contact support.",
                error(a, "The provider rejected"));
        assertNull(Start.requests.get("/status/403"));
        // Each Retry moves to the next candidate and after the last wraps to the first: 429, 403,
        // then 401 again.
        for (String code : new String[] {"429", "403", "401"}) {
            Start.click(a, "Retry stream");
            error(a, "The provider rejected this stream (HTTP " + code + ")");
        }
    }

    @Test
    public void aStreamThatDoesNotStartInTimeShowsRetryToTheNextUrl() {
        NativePlayerActivity a = open(b + "/hang", b + "/live.m3u8");
        // Looper time, not real time: at 17800 ms the /hang request is still unanswered, the
        // player is in state 2 and no error shows.
        Start.idle(17800);
        assertEquals(2, a.player.getPlaybackState());
        assertFalse(a.errorText.isShown());
        // By 18100 ms the start timeout has fired, so its limit lies between these two marks.
        Start.idle(300);
        error(a, "The stream did not start in time. Retry or choose another channel.");
        // Retry goes on to the fallback instead of asking /hang again.
        Start.click(a, "Retry stream");
        plays(a, b + "/live.m3u8");
        // A stream that is playing is not cut off by the start timeout 30 s later.
        Start.idle(30000);
        plays(a, b + "/live.m3u8");
    }

    @Test
    public void passesSubtitlesAndStartPositionAndNeedsAUrl() throws Exception {
        // Fourteen entries: an upper-case .SRT with language and label, an ftp URL, a bare string,
        // an .ass with an empty language, then ten extensionless URLs v0 to v9.
        JSONArray subs = new JSONArray().put(new JSONObject().put("url", b + "/s.SRT")
                .put("language", "de").put("label", "Deutsch"))
                .put(new JSONObject().put("url", "ftp://x/a.vtt")).put("x")
                .put(new JSONObject().put("url", b + "/a.ass").put("language", ""));
        for (int i = 0; i < 10; i++) subs.put(new JSONObject().put("url", b + "/v" + i));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NativePlayerActivity.class)
                .putExtra("url", b + "/live.m3u8").putExtra("startPosition", 5000L)
                .putExtra("subtitles", subs.toString());
        NativePlayerActivity a = Robolectric.buildActivity(NativePlayerActivity.class, i).setup().get();
        List<?> list = a.player.mediaRequest.uriSpec.subtitles;
        // The ftp entry and the string are dropped, leaving twelve, and the list is capped at ten.
        assertEquals(10, list.size());
        Subtitle s = (Subtitle) list.get(0);
        assertEquals(b + "/s.SRT", s.uri.toString());
        assertEquals("application/x-subrip de Deutsch", s.mimeType + " " + s.language + " " + s.label);
        s = (Subtitle) list.get(1);
        // An empty language and a missing label both arrive as null.
        assertEquals("text/x-ssa null null", s.mimeType + " " + s.language + " " + s.label);
        assertEquals("text/vtt", ((Subtitle) list.get(9)).mimeType);
        // Index 9 holds v7, not v9: the SRT and ASS entries take indices 0 and 1, so v0 to v7 fill
        // 2 to 9 and v8 and v9 are cut; a URL with no extension is typed as WebVTT.
        assertEquals(b + "/v7", ((Subtitle) list.get(9)).uri.toString());
        plays(a, b + "/live.m3u8");
        // Playback starts at the 5000 ms startPosition; the upper bound allows for the time played
        // before this check.
        assertTrue(a.player.getCurrentPosition() >= 5000 && a.player.getCurrentPosition() < 6000);

        // An intent with no url at all is refused with a toast, and the activity finishes without
        // creating a player.
        a = Robolectric.buildActivity(NativePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NativePlayerActivity.class)).setup().get();
        assertEquals("This stream does not include a playable URL.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(a.player);
    }

    @Test
    public void controlsHideAndReturnAndRotateSetsTheBars() {
        NativePlayerActivity a = open(b + "/live.m3u8", "");
        View top = a.controlsLayout;
        // The controls are still shown at 2700 ms of looper time and hidden by 2900 ms.
        Start.idle(2700);
        assertTrue(top.isShown());
        Start.idle(200);
        assertFalse(top.isShown());
        // A D-pad key shows the controls again and restarts the hide delay: still shown 2790 ms
        // after the key, gone at 2800 ms.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Start.idle(2790);
        assertTrue(top.isShown());
        Start.idle(10);
        assertFalse(top.isShown());
        // A tap toggles the controls: the first tap shows them, the second hides them at once.
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(top.isShown());
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(top.isShown());

        // In portrait all three bar types are requested visible.
        assertEquals(7, bars(a));
        Start.click(a, "Landscape");
        // 6 and 7 are the platform's sensor landscape and sensor portrait orientation values.
        assertEquals(6, a.getRequestedOrientation());
        // Requesting an orientation does not rotate the simulated device, so the test switches the
        // qualifiers and replays the configuration change itself.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // In landscape every bar is hidden and the button now offers Portrait.
        assertEquals(0, bars(a));
        assertEquals("Back | Portrait | News", Start.shows(a));
        Start.click(a, "Portrait");
        assertEquals(7, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(7, bars(a));
        assertEquals("Back | Landscape | News", Start.shows(a));
    }

    /**
     * Keeps the three lowest inset-type bits: status bars 1, navigation bars 2 and caption bar 4,
     * so 7 means all three are requested visible.
     */
    static int bars(NativePlayerActivity a) {
        return a.getWindow().getInsetsController().getRequestedVisibleTypes() & 7;
    }
}
