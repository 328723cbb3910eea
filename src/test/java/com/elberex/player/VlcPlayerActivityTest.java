/*
 * Robolectric tests of VlcPlayerActivity against a local HTTP server. The screen is either
 * launched through MainActivity's playNative bridge call, whose answer arrives when the screen
 * finishes, or built straight from intent extras by open. The server is static and made once by
 * base(), which adds a delayed redirect and a subtitle-free playlist to the paths of Start.serve;
 * stopServer closes it after the class. open keeps the last built screen in a field and tears it
 * down before building the next. Tests await play before checking playback state, and idle or
 * until let the main looper run posted player events.
 */
package com.elberex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VlcPlayerActivityTest {
    /**
     * Toast text expected once no URL of a screen could be opened, whether by error status or by
     * timeout.
     */
    private static final String FAILED = "This provider stream could not be opened. Try another title or contact support.";
    private static HttpServer server;
    private static String base;
    /**
     * JUnit makes a new instance for each test, so this only ever holds a screen opened earlier in
     * the same test.
     */
    private ActivityController<VlcPlayerActivity> screen;

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop(0);
    }

    @Test
    public void playNativeOpensTheVlcScreenAndAnswersWithItsResult() throws Exception {
        MainActivity main = Start.startMain();
        Start.Answer answer = Start.call(main, "playNative", new JSONObject().put("url", base() + "/vod.m3u8")
                .put("title", "Film").put("startPosition", 12000).put("nextEpisodeAvailable", true));
        // The answer stays open until the player screen finishes and sets its result.
        assertFalse(answer.done);
        ActivityController<VlcPlayerActivity> vlc = Start.launch(main);
        VlcPlayerActivity a = vlc.get();
        play(a);
        // HttpServer normalizes header names to one leading capital, hence User-agent. The screen
        // is expected to fetch with a VLC user agent.
        assertEquals("VLC/3.0.20 LibVLC/3.0.20", Start.requests.get("/vod.m3u8").get("User-agent").get(0));
        assertTrue(Start.shows(a).contains("Film | Landscape"));
        // From the 12000 ms start, 3 s of play should put the reported position near 15000, within
        // the 100 ms that near allows.
        Start.idle(3000);
        Start.click(a, "Next");
        Start.finish(main, vlc);
        near(15000, answer.data.getLong("currentMilliseconds"));
        assertEquals(30000, answer.data.getLong("durationMilliseconds"));
        // Next is expected to answer with action next and stopped set, even though the 30 s title
        // is not completed.
        assertEquals("next", answer.data.getString("action"));
        assertFalse(answer.data.getBoolean("completed"));
        assertTrue(answer.data.getBoolean("stopped"));
    }

    @Test
    public void playerEventsDriveTheScreen() throws Exception {
        // Long values go in as long extras, and @ becomes the server base.
        VlcPlayerActivity a = open("url", "@/vod.m3u8", "startPosition", 12000L);
        play(a);
        near(12000, a.mediaPlayer.getTime());
        // Full opacity is expected when the title has subtitle and audio tracks, unlike the 0.72
        // seen with the track-less /dub.m3u8.
        assertEquals(1f, a.subtitlesButton.getAlpha(), 0);
        assertEquals(1f, a.audioButton.getAlpha(), 0);
        Start.click(a, "Pause");
        assertTrue(Start.shows(a).contains("Resume"));
        // Paused at about 12000, -10s leaves about 2000.
        Start.click(a, "-10s");
        Start.click(a, "Resume");
        assertTrue(a.mediaPlayer.isPlaying());
        near(2000, a.mediaPlayer.getTime());
        assertTrue(Start.shows(a).contains("Pause"));
        // Three jumps from about 2000 would reach 32000, but the time is expected to stop at the
        // 30000 length and mark the title completed.
        for (int i = 0; i < 3; i++) Start.click(a, "+10s");
        assertEquals(30000, a.mediaPlayer.getTime());
        assertTrue(a.completed);
        // Replay must start over from zero and show Pause again.
        Start.click(a, "Replay");
        play(a);
        near(0, a.mediaPlayer.getTime());
        assertTrue(Start.shows(a).contains("Pause"));
    }

    @Test
    public void timeOutAndFallbacksMoveThroughTheUrls() throws Exception {
        Start.requests.clear();
        // The URLs are tried in order: /hang, the 500 fallback, the ftp URL, then /vod.m3u8. The @
        // inside the JSON array text is replaced too.
        VlcPlayerActivity a = open("url", "@/hang", "fallbackUrl", "@/status/500",
                "fallbackUrls", "[\"ftp://x/a\",\"@/vod.m3u8\"]");
        // The hanging primary URL must not be given up before 18 s: at 17900 ms the fallback is
        // still unrequested, and at 18000 it is.
        Start.idle(17900);
        assertFalse(Start.requests.containsKey("/status/500"));
        Start.idle(300);
        // Each poll runs the looper for 5 ms, so player events are handled while waiting.
        Start.until(() -> { Start.idle(5); return a.hasStarted; }, 15000);
        assertTrue(Start.requests.containsKey("/status/500"));
        assertEquals(30000, a.mediaPlayer.getLength());
        // Once playing, a further 18 s must neither trip the open timeout nor show a failure
        // toast.
        Start.idle(18000);
        assertTrue(a.mediaPlayer.isPlaying());
        assertNull(ShadowToast.getTextOfLatestToast());

        Start.requests.clear();
        // Here the fallback hangs after a 500, so the failure comes from the timeout, with Retry
        // shown.
        VlcPlayerActivity b = open("url", "@/status/500", "fallbackUrl", "@/hang");
        Start.until(() -> { Start.idle(5); return Start.requests.containsKey("/hang"); }, 15000);
        Start.idle(18000);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertTrue(Start.shows(b).contains("Retry"));
        assertFalse(b.mediaPlayer.isPlaying());

        ShadowToast.reset();
        // A lone 404, with the default empty fallbacks, should end in the same toast and Retry.
        VlcPlayerActivity c = open("url", "@/status/404");
        Start.until(() -> ShadowToast.shownToastCount() > 0, 15000);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertTrue(Start.shows(c).contains("Retry"));
    }

    @Test
    public void leavingWhileTheFallbackOpensAnswersWithTheStartPosition() throws Exception {
        Start.requests.clear();
        // /late.m3u8 answers only after 500 ms, with a redirect to /vod.m3u8.
        VlcPlayerActivity a = open("url", "@/status/404", "fallbackUrl", "@/late.m3u8", "startPosition", 9000L);
        Start.until(() -> { Start.idle(5); return Start.requests.containsKey("/late.m3u8"); }, 15000);
        // Waits without running the looper: the player's lock holds until its Playing event is
        // posted, and the screen is gone before the looper runs again.
        long end = System.currentTimeMillis() + 15000;
        while (!a.mediaPlayer.isPlaying() && System.currentTimeMillis() < end) Thread.sleep(5);
        // Back and teardown happen before the Playing event is handled, so no playback position
        // exists yet.
        a.backButton.performClick();
        screen.pause().stop().destroy();
        Start.idle(0);
        // With no position yet, the result is expected to carry the 9000 ms start position.
        assertEquals(9000, shadowOf(a).getResultIntent().getLongExtra("currentMilliseconds", -1));
    }

    @Test
    public void buttonsKeysAndTheSeekBar() throws Exception {
        VlcPlayerActivity a = open("url", "@/vod.m3u8");
        play(a);
        Start.idle(2000);
        // After 2 s of play, the saved position should lie between 1000 and 2100 ms.
        assertTrue(a.lastPositionMs >= 1000 && a.lastPositionMs <= 2100);
        assertEquals(VlcPlayerActivity.formatTime(a.lastPositionMs) + " / 00:30", a.timeLabel.getText().toString());
        // The bar runs from 0 to 1000, so, for example, 1500 ms of 30000 gives 1500*1000/30000 =
        // 50.
        assertEquals(a.lastPositionMs * 1000 / 30000, a.seekBar.getProgress());
        // A jump back from about 2 s is clamped at zero.
        Start.click(a, "-10s");
        assertEquals(0, a.mediaPlayer.getTime());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(a.seekBar);
        // While dragging, 500 of 1000 shows 00:15 at once, but the player only seeks on release.
        a.seekBar.setProgress(500);
        drag.onProgressChanged(a.seekBar, 500, true);
        assertEquals("00:15 / 00:30", a.timeLabel.getText().toString());
        // 4 s of play during the drag must neither move the bar nor hide the controls.
        Start.idle(4000);
        assertEquals(500, a.seekBar.getProgress());
        assertTrue(Start.shows(a).contains("Pause"));
        drag.onStopTrackingTouch(a.seekBar);
        assertEquals(15000, a.mediaPlayer.getTime());
        // 3200 ms after release the controls are expected to be hidden; the center key brings them
        // back without pausing.
        Start.idle(3200);
        assertFalse(Start.shows(a).contains("Pause"));
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Start.shows(a).contains("Pause"));
        assertTrue(a.mediaPlayer.isPlaying());
        key(a, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(Start.shows(a).contains("Resume"));
        key(a, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(a.mediaPlayer.isPlaying());
        key(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(a.mediaPlayer.isPlaying());
        long time = a.mediaPlayer.getTime();
        // The seek keys move 10000 ms either way from the paused time.
        key(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(time + 10000, a.mediaPlayer.getTime());
        key(a, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(time, a.mediaPlayer.getTime());
        Start.click(a, "Landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        Start.click(a, "Stop");
        assertTrue(a.isFinishing());
        // b never plays, yet a forward key still moves its 12000 start to 22000, which Stop
        // returns as the result.
        VlcPlayerActivity b = open("url", "@/hang", "startPosition", 12000L);
        key(b, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        key(b, KeyEvent.KEYCODE_MEDIA_STOP);
        assertTrue(b.isFinishing());
        assertEquals(22000, shadowOf(b).getResultIntent().getLongExtra("currentMilliseconds", -1));
    }

    @Test
    public void trackDialogsAndOptions() throws Exception {
        VlcPlayerActivity a = open("url", "@/vod.m3u8");
        play(a);
        AlertDialog dialog = dialog(a, "Subtitles");
        // Off comes first, so item 1 picks subtitle track 0.
        assertArrayEquals(new CharSequence[] {"Off", "English CC"}, shadowOf(dialog).getItems());
        pick(dialog, 1);
        assertEquals(a.mediaPlayer.getSpuTracks()[0].id, a.mediaPlayer.getSpuTrack());
        dialog = dialog(a, "Subtitles");
        // Reopening the dialog marks the current choice.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 0);
        assertEquals(-1, a.mediaPlayer.getSpuTrack());
        dialog = dialog(a, "Audio");
        assertArrayEquals(new CharSequence[] {"English", "Deutsch"}, shadowOf(dialog).getItems());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        pick(dialog, 1);
        assertEquals(a.mediaPlayer.getAudioTracks()[1].id, a.mediaPlayer.getAudioTrack());
        // Options items: 1 sets 16:9, 0 clears the ratio and the scale, 2 sets landscape, and 3
        // restarts from zero.
        pick(dialog(a, "Options"), 1);
        assertEquals("16:9", a.mediaPlayer.getAspectRatio());
        pick(dialog(a, "Options"), 0);
        assertNull(a.mediaPlayer.getAspectRatio());
        assertEquals(0f, a.mediaPlayer.getScale(), 0);
        pick(dialog(a, "Options"), 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        // 4 s of play come first, so the restart to near zero is visible.
        Start.idle(4000);
        pick(dialog(a, "Options"), 3);
        play(a);
        near(0, a.mediaPlayer.getTime());

        // /dub.m3u8 lists one audio rendition and no subtitles, so both buttons dim to 0.72 and
        // explain by toast instead of opening a dialog.
        a = open("url", "@/dub.m3u8");
        play(a);
        assertEquals(0.72f, a.subtitlesButton.getAlpha(), 0);
        assertEquals(0.72f, a.audioButton.getAlpha(), 0);
        Start.click(a, "Subtitles");
        assertEquals("This title does not include subtitle tracks.", ShadowToast.getTextOfLatestToast());
        Start.click(a, "Audio");
        assertEquals("This title has no alternate audio track.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the Options one picked earlier, so any new dialog would show
        // up here.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void audioFocusAndUnpluggedHeadphonesPause() throws Exception {
        VlcPlayerActivity a = open("url", "@/vod.m3u8");
        play(a);
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses and the next gain resumes; a full loss pauses and a later gain
        // must not resume.
        int[] changes = {AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_GAIN};
        boolean[] playing = {false, true, false, false};
        for (int i = 0; i < changes.length; i++) {
            focus.onAudioFocusChange(changes[i]);
            Start.idle(0);
            assertEquals(playing[i], a.mediaPlayer.isPlaying());
        }
        assertTrue(Start.shows(a).contains("Resume"));
        Start.click(a, "Resume");
        assertTrue(a.mediaPlayer.isPlaying());
        // Unplugged headphones pause playback, and a focus gain afterwards does not resume it.
        a.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Start.idle(0);
        assertFalse(a.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Start.idle(0);
        assertFalse(a.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingReturnsTheResultAndSavesTheProgressRecord() throws Exception {
        MainActivity main = Start.startMain();
        assertEquals("[]", checkpoints(main));
        JSONObject record = new JSONObject().put("stableId", "m1").put("mediaType", "movie").put("title", "Film");
        // A bar of 0 leaves after 6 s of play with no seek.
        JSONObject data = leave(main, record, 0);
        near(6000, data.getLong("currentMilliseconds"));
        assertEquals(30000, data.getLong("durationMilliseconds"));
        assertFalse(data.getBoolean("completed"));
        assertEquals("", data.getString("action"));
        Start.until(() -> checkpoints(main).contains("m1"), 10000);
        JSONObject saved = new JSONArray(checkpoints(main)).getJSONObject(0);
        // The saved record holds seconds, not milliseconds.
        assertEquals(6.0, saved.getDouble("progressSeconds"), 0.1);
        assertEquals(30.0, saved.getDouble("durationSeconds"), 0);
        assertEquals("Film", saved.getString("title"));

        // 950 of 1000 seeks to 950*30000/1000 = 28500 ms, which is expected to count as completed.
        data = leave(main, record, 950);
        assertEquals(28500, data.getLong("currentMilliseconds"));
        assertTrue(data.getBoolean("completed"));
        Start.until(() -> checkpoints(main).contains("\"completed\":true"), 10000);
        JSONArray records = new JSONArray(checkpoints(main));
        // The second save replaces the m1 record, with its progress reset to zero once completed.
        assertEquals(1, records.length());
        assertTrue(records.getJSONObject(0).getBoolean("completed"));
        assertEquals(0.0, records.getJSONObject(0).getDouble("progressSeconds"), 0);
    }

    /**
     * Plays /vod.m3u8 for 6 s with the given progress record and seeks to bar (out of 1000) when
     * bar is above zero. It then leaves by Back and returns playNative's answer data.
     */
    private JSONObject leave(MainActivity main, JSONObject record, int bar) throws Exception {
        Start.Answer answer = Start.call(main, "playNative", new JSONObject().put("url", base() + "/vod.m3u8")
                .put("progressRecord", record.toString()));
        ActivityController<VlcPlayerActivity> vlc = Start.launch(main);
        SeekBar seekBar = vlc.get().seekBar;
        play(vlc.get());
        Start.idle(6000);
        if (bar > 0) {
            Start.click(vlc.get(), "Pause");
            seekBar.setProgress(bar);
            // setProgress alone does not seek; the release callback does.
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        }
        Start.click(vlc.get(), "Back");
        Start.finish(main, vlc);
        assertTrue(answer.done);
        return answer.data;
    }

    private static String checkpoints(MainActivity main) {
        // optString gives an empty string when the answer has no data.
        return Start.call(main, "loadNativeCheckpoints", null).data.optString("data");
    }

    /**
     * Made once per class and shared by all its tests; tests read Start.requests to see which
     * paths were fetched.
     */
    private static String base() throws Exception {
        if (server == null) {
            server = Start.serve();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/late.m3u8", exchange -> {
                // Records the path with an empty header map, so tests can wait for the fetch.
                Start.requests.put("/late.m3u8", Map.of());
                try {
                    // Delays the 302 by 500 ms; an interrupt ends the handler with no reply.
                    Thread.sleep(500);
                } catch (InterruptedException error) {
                    return;
                }
                exchange.getResponseHeaders().set("Location", "/vod.m3u8");
                // A length of -1 tells HttpServer that no body follows.
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            });
            server.createContext("/dub.m3u8", exchange -> {
                // One audio rendition, one 30 s segment and an end tag, with no subtitle entry.
                byte[] body = ("#EXTM3U\n#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\"\n"
                        + "#EXTINF:30.0,\na.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        return base;
    }

    private VlcPlayerActivity open(Object... extras) throws Exception {
        // Tears down the previous screen, so only one is running.
        if (screen != null) screen.pause().stop().destroy();
        // Defaults: no fallbacks, no subtitles, no progress record, and not live.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VlcPlayerActivity.class)
                .putExtra("title", "Film").putExtra("fallbackUrl", "").putExtra("fallbackUrls", "[]")
                .putExtra("subtitles", "[]").putExtra("progressRecord", "").putExtra("live", false);
        for (int i = 0; i < extras.length; i += 2) {
            // Arguments come in name-then-value pairs. Long values become long extras; all others
            // are strings with every @ replaced by the base URL.
            if (extras[i + 1] instanceof Long) intent.putExtra((String) extras[i], (long) (Long) extras[i + 1]);
            else intent.putExtra((String) extras[i], ((String) extras[i + 1]).replace("@", base()));
        }
        // setup() runs create, start and resume and makes the screen visible.
        screen = Robolectric.buildActivity(VlcPlayerActivity.class, intent).setup();
        return screen.get();
    }

    /** Waits for the opened media to play; the player's lock holds until its events are posted. */
    private static void play(VlcPlayerActivity a) {
        Start.until(() -> a.hasStarted && a.mediaPlayer.isPlaying(), 15000);
        // Runs what the player posted, so labels and fields catch up before the caller checks
        // them.
        Start.idle(0);
        assertTrue(a.mediaPlayer.isPlaying());
    }

    private static void key(VlcPlayerActivity a, int code) {
        // Only a key-down is sent; the screen is expected to act on it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Start.idle(0);
    }

    private static AlertDialog dialog(VlcPlayerActivity a, String button) {
        Start.click(a, button);
        // If the click opened no dialog, this returns the latest earlier one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        Start.idle(0);
    }

    private static void near(long expected, long actual) {
        // Allows 100 ms either way: an expected 15000 accepts 14900 to 15100.
        assertEquals(expected, actual, 100);
    }
}
