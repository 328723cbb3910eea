package com.elberex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
}
