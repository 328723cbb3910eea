/*
 * Robolectric tests of MultiviewActivity against a local HTTP server. They cover grid playback
 * with pause and play all, refusal of bad stream lists, and the two-channel limit when only
 * armeabi-v7a is reported. They also cover retries after 1, 2 and 4 s, the HTTP 429 message, the
 * 18 s stall watchdog, audio selection, enlarging, hiding of controls and audio focus. Helpers
 * build the streams extra, open the screen and read each cell's status, play state and audio
 * state.
 */
package com.elberex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import app.player.ui.MultiviewCell;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiviewActivityTest {
    HttpServer server;
    String b;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        b = "http://127.0.0.1:" + server.getAddress().getPort();
        // Set before each test because one test switches to armeabi-v7a.
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Titles come from "ABCDE" by index, so this helper takes at most five URLs.
     */
    static String streams(String... urls) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            list.put(new JSONObject().put("url", urls[i]).put("title", "ABCDE".substring(i, i + 1)));
        }
        return list.toString();
    }

    static MultiviewActivity open(String streams) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MultiviewActivity.class)
                .putExtra("streams", streams);
        return Robolectric.buildActivity(MultiviewActivity.class, i).setup().get();
    }

    MultiviewActivity live(int n) throws Exception {
        String[] urls = new String[n];
        // The distinct query per index keeps the list free of duplicates, which the screen
        // refuses.
        for (int i = 0; i < n; i++) urls[i] = b + "/live.m3u8?" + i;
        MultiviewActivity a = open(streams(urls));
        for (MultiviewCell c : a.streams) {
            // Waits until each status is the bare title, with no suffix such as Buffering.
            Start.until(() -> c.statusText.getText().toString().equals(c.title), 15000);
            assertEquals(c.title, c.statusText.getText().toString());
        }
        return a;
    }

    static String status(MultiviewActivity a, int i) {
        return a.streams.get(i).statusText.getText().toString();
    }

    /**
     * One digit per cell for playWhenReady. For example "0100" means only index 1 plays.
     */
    static String playing(MultiviewActivity a) {
        String s = "";
        for (MultiviewCell c : a.streams) s += c.player.getPlayWhenReady() ? 1 : 0;
        return s;
    }

    /**
     * Exactly cell n has volume 1, its audio renderer (index 1) enabled and its button reading
     * "Audio n+1". Every other cell is muted with that renderer disabled and reads "Sound i+1".
     */
    static void heard(MultiviewActivity a, int n) {
        for (int i = 0; i < a.streams.size(); i++) {
            MultiviewCell c = a.streams.get(i);
            assertEquals(i == n ? 1f : 0f, c.player.volume, 0f);
            assertEquals(i != n, c.player.trackSelectionParameters.disabledRenderers.contains(1));
            assertEquals((i == n ? "Audio " : "Sound ") + (i + 1), c.primaryButton.getText().toString());
        }
    }

    /**
     * Sends only ACTION_DOWN, then idles so any posted work runs.
     */
    static void key(MultiviewActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Start.idle(0);
    }

    @Test
    public void playsFourStreamsInAGridAndBackReturnsOk() throws Exception {
        MultiviewActivity a = live(4);
        assertEquals("Back | Pause all | Select Sound for audio · Back leaves multiview | A | Audio 1 | Enlarge"
                + " | Retry | B | Sound 2 | Enlarge | Retry | C | Sound 3 | Enlarge | Retry | D | Sound 4 | Enlarge"
                + " | Retry", Start.shows(a));
        heard(a, 0);
        Start.click(a, "Pause all");
        assertEquals("0000", playing(a));
        Start.click(a, "Play all");
        assertEquals("1111", playing(a));
        // 25 s is past the 18 s stall window. Bare titles afterwards show that moving live streams
        // are not reported as stalled.
        Start.idle(25000);
        assertEquals("A B C D", status(a, 0) + " " + status(a, 1) + " " + status(a, 2) + " " + status(a, 3));
        Start.click(a, "Back");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void refusesBadInputAndThreeStreamsOnALimitedDevice() throws Exception {
        String u = b + "/live.m3u8";
        // Refused one by one: null, a non-array, a single stream, five streams, a duplicate, an
        // ftp URL, "http:x" and an entry without a URL. Each finishes with RESULT_OK.
        for (String s : new String[] {null, "{}", streams(u), streams(u, u + 1, u + 2, u + 3, u + 4),
                streams(u, u), streams(u, "ftp://h/x"), streams(u, "http:x"), "[{\"title\":\"A\"},{}]"}) {
            MultiviewActivity a = open(s);
            assertTrue(s, a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
        // On arm64-v8a, three streams open in two rows.
        assertEquals(2, open(streams(u, u + 1, u + 2)).rows.size());
        // With only armeabi-v7a, three streams are refused with a toast, while two still open.
        ShadowBuild.setSupportedAbis(new String[] {"armeabi-v7a"});
        assertTrue(open(streams(u, u + 1, u + 2)).isFinishing());
        assertEquals("This device supports two multiview channels. Choose fewer channels.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(open(streams(u, u + 1)).isFinishing());
    }

    @Test
    public void retriesAfterOneTwoAndFourSecondsUnlessTheProviderRefuses() throws Exception {
        // The cells get 503, an unreachable port 1, 429 and 410.
        MultiviewActivity a = open(streams(b + "/status/503", "http://127.0.0.1:1/x", b + "/status/429",
                b + "/status/410"));
        for (int n = 1; n <= 3; n++) {
            for (int i = 0; i < 2; i++) {
                String r = "AB".charAt(i) + " · Reconnecting (" + n + "/3)…";
                int k = i;
                Start.until(() -> status(a, k).equals(r), 15000);
                assertEquals(r, status(a, i));
            }
            // The delay is 1000 << (n-1), so 1000, 2000 and 4000 ms for n = 1, 2, 3. At 100 ms
            // before it ends, A still shows attempt n.
            Start.idle((1000 << (n - 1)) - 100);
            assertEquals("A · Reconnecting (" + n + "/3)…", status(a, 0));
            Start.idle(100);
        }
        String end = "Stream unavailable. Retry or try fewer channels.";
        for (int i = 0; i < 4; i++) {
            int k = i;
            Start.until(() -> status(a, k).endsWith("Select Retry."), 15000);
            String s = status(a, i);
            // Cell C's 429 gets the provider-refused message and the others the generic one. Every
            // cell ends with "Select Retry." and has no player.
            assertTrue(s, s.startsWith("ABCD".charAt(i) + " · " + (i == 2
                    ? "Provider refused this stream (HTTP 429). Check stream/connection limits." : end)));
            assertTrue(s, s.endsWith(". Select Retry."));
            assertNull(a.streams.get(i).player);
        }
        // After Retry, cell A counts from attempt 1 again.
        Start.click(a, "Retry");
        Start.until(() -> status(a, 0).equals("A · Reconnecting (1/3)…"), 15000);
        assertEquals("A · Reconnecting (1/3)…", status(a, 0));
    }

    @Test
    public void reportsAStreamBufferingFor18SecondsWhileItShouldPlay() throws Exception {
        MultiviewActivity a = open(streams(b + "/live.m3u8", b + "/hang"));
        Start.until(() -> status(a, 0).equals("A"), 15000);
        // B's stream never gets going, so the watchdog reports it between 17.8 s and 18.1 s. The
        // reconnect then shows Buffering again 1 s later.
        Start.idle(17800);
        assertEquals("B · Buffering…", status(a, 1));
        Start.idle(300);
        assertEquals("B · Reconnecting (1/3)…", status(a, 1));
        Start.idle(1000);
        assertEquals("B · Buffering…", status(a, 1));
        // While paused, LaunchTask keeps resetting the cell's count, so 30 s paused reports
        // nothing. After Play all the 18 s count starts afresh: no report at 17990 ms, a report at
        // 18000 ms. A is untouched.
        Start.click(a, "Pause all");
        Start.idle(30000);
        assertEquals("B · Buffering…", status(a, 1));
        Start.click(a, "Play all");
        Start.idle(17990);
        assertEquals("B · Buffering…", status(a, 1));
        Start.idle(10);
        assertEquals("B · Reconnecting (2/3)…", status(a, 1));
        assertEquals("A", status(a, 0));
    }

    @Test
    public void selectsOneHeardStreamEnlargesOneAndFollowsFocus() throws Exception {
        MultiviewActivity a = live(4);
        View controls = a.streams.get(0).controls;
        // The controls are still shown at 3000 ms and hidden by 3300 ms.
        Start.idle(3000);
        assertTrue(controls.isShown());
        Start.idle(300);
        assertFalse(controls.isShown());
        // A D-pad key shows the controls again. Digit 3 then moves audio to index 2 and keeps them
        // shown until just under 3200 ms.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(controls.isShown());
        heard(a, 0);
        key(a, KeyEvent.KEYCODE_3);
        heard(a, 2);
        Start.idle(3190);
        assertTrue(controls.isShown());
        Start.idle(10);
        assertFalse(controls.isShown());
        Start.click(a, "Sound 2");
        heard(a, 1);

        // Enlarging cell 3 plays it alone and moves audio to it, and its Enlarge becomes Grid.
        // Back returns to the grid with audio kept, and Grid does the same after enlarging cell 1.
        a.streams.get(3).secondaryButton.performClick();
        assertEquals("0001", playing(a));
        heard(a, 3);
        assertTrue(Start.shows(a).endsWith("multiview | D | Audio 4 | Grid | Retry"));
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals("1111", playing(a));
        heard(a, 3);
        a.streams.get(1).secondaryButton.performClick();
        assertEquals("0100", playing(a));
        Start.click(a, "Grid");
        assertEquals("1111", playing(a));
        assertFalse(a.isFinishing());

        // A transient loss stops every cell through canPlay alone, and a gain restarts them. A
        // full loss also sets paused and relabels the button "Play all".
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager)
                a.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Start.idle(0);
        assertEquals("0000", playing(a));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Start.idle(0);
        assertEquals("1111", playing(a));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Start.idle(0);
        assertEquals("0000", playing(a));
        assertEquals("Play all", a.pauseAllButton.getText().toString());
    }
}
