/*
 * Robolectric tests of MainActivity. They cover the bridge start with a plugin call, and the two
 * WebView support probes with their retry of an unclear answer and their 10 s time-out. They also
 * cover the page-load script check, where only the latest load's answer counts. Helpers read the
 * newest alert dialog, feed answers to the last evaluateJavascript callback and drive a page load.
 */
package com.elberex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // The unsupported screen shown since the last look, or null.
    private static AlertDialog unsupported() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog != null && dialog.isShowing()
                && "WebView not supported".equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    /**
     * Each answer goes to the newest callback. Once the first probe's callback starts the second
     * probe, the next answer therefore reaches the second probe.
     */
    private static void answer(MainActivity main, String... answers) {
        for (String answer : answers) {
            shadowOf(main.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        }
    }

    private static MainActivity created() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the callback of the last evaluated script, which after the load is the page check's.
     */
    private static ValueCallback<String> load(MainActivity main) {
        shadowOf(main.webView).performSuccessfulPageLoadClientCallbacks();
        main.webView.loadUrl("https://localhost/");
        Start.idle(0);
        return shadowOf(main.webView).getLastEvaluatedJavascriptCallback();
    }

    @Test
    public void startsWithTheBridgeAndAnswersAPluginCall() {
        MainActivity main = Start.startMain();
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        Start.Answer answer = Start.call(main, "getDeviceProfile", null);
        assertNull(answer.error);
        assertEquals("android", answer.data.optString("platform"));
        assertEquals("com.elberex.player", answer.data.optString("packageId"));
        assertTrue(answer.data.has("maxMultiviewViews"));
    }

    @Test
    public void theProbesRetryAnUnclearAnswerAndTurnAwayAnOldWebView() {
        // A "false" from the first probe shows the screen at once. At the next step the first
        // probe passes and the second probe's "false" does the same.
        answer(created(), "false");
        assertNotNull(unsupported());
        answer(created(), "true", "false");
        assertNotNull(unsupported());
        MainActivity main = created();
        String probe = shadowOf(main.webView).getLastEvaluatedJavascript();
        ValueCallback<String> first = shadowOf(main.webView).getLastEvaluatedJavascriptCallback();
        // "null" is neither answer: within 300 ms the same probe must run again with a fresh
        // callback.
        first.onReceiveValue("null");
        Start.idle(300);
        assertNotSame(first, shadowOf(main.webView).getLastEvaluatedJavascriptCallback());
        assertEquals(probe, shadowOf(main.webView).getLastEvaluatedJavascript());
        answer(main, "true", "true");
        // After two "true" answers the 10 s time-out passes with no effect.
        Start.idle(10000);
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        assertNull(unsupported());
        main = created();
        // With no answers nothing shows at 9999 ms. At 10000 ms the time-out shows the screen, and
        // its Exit finishes the activity.
        Start.idle(9999);
        assertNull(unsupported());
        Start.idle(1);
        unsupported().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoadedPageIsCheckedAndOnlyTheLatestLoadCounts() {
        MainActivity main = Start.startMain();
        load(main).onReceiveValue("true");
        Start.idle(5000);
        assertNull(unsupported());
        ValueCallback<String> stale = load(main);
        load(main);
        // The stale stamp no longer equals pageLoadTimestamp, so this "false" is ignored. The
        // latest load's unanswered check then reports false on its 5000 ms time-out.
        stale.onReceiveValue("false");
        assertNull(unsupported());
        Start.idle(5000);
        assertNotNull(unsupported());
        load(Start.startMain()).onReceiveValue("false");
        assertNotNull(unsupported());
    }
}
