/*
 * Calls the DeviceIdentity plugin on MainActivity through Start.call, as the web layer would, and
 * checks what each method answers or which screen it starts for result. The player tests launch
 * the started screen with Start.launch, press Back and hand the result back with Start.finish, so
 * the pending Answer only resolves at that point. device fakes the ABI and memory that the
 * multiview limit and the device profile read, and it must run before the call it is meant to
 * affect.
 */
package com.elberex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PluginLaunchTest {
    /**
     * Lets JSON be written with single quotes; every apostrophe becomes a double quote, so values
     * cannot contain one.
     */
    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text.replace('\'', '"'));
    }

    /**
     * Joins the values of the space-separated keys with single spaces using optString, so a
     * missing or empty value leaves a double space: with action empty the result reads 0 0 false
     * false.
     */
    private static String get(JSONObject object, String keys) {
        String values = "";
        for (String key : keys.split(" ")) {
            values += " " + object.optString(key);
        }
        return values.trim();
    }

    /**
     * Sets only the supported ABI list, total memory and the low-memory flag; 4L << 30 is
     * 4,294,967,296 bytes, 4 GiB.
     */
    private static void device(MainActivity main, String abi, long totalMem, boolean low) {
        ShadowBuild.setSupportedAbis(new String[] {abi});
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = totalMem;
        memory.lowMemory = low;
        shadowOf(main.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /**
     * Port 1 URLs are enough because only the count check and the screen launch are tested, never
     * playback.
     */
    private static Start.Answer multiview(MainActivity main, int count) throws Exception {
        JSONArray streams = new JSONArray();
        for (int i = 0; i < count; i++) {
            streams.put(json("{'url':'http://127.0.0.1:1/" + i + "'}"));
        }
        return Start.call(main, "playMultiview", new JSONObject().put("streams", streams));
    }

    @Test
    public void playNativeOpensTheLivePlayerAndAnswersItsResult() throws Exception {
        MainActivity main = Start.startMain();
        // A non-HTTP scheme is rejected before any screen is started.
        assertEquals("Only HTTP and HTTPS streams can be opened.",
                Start.call(main, "playNative", json("{'url':'rtsp://127.0.0.1/a','live':true}")).error);
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        Start.Answer answer = Start.call(main, "playNative", json("{'url':'http://127.0.0.1:1/a','live':true,"
                + "'title':'News','fallbackUrls':['http://127.0.0.1:1/b'],'startPosition':7}"));
        ActivityController<Activity> screen = Start.launch(main);
        Intent intent = screen.get().getIntent();
        assertTrue(screen.get() instanceof NativePlayerActivity);
        assertEquals("News", intent.getStringExtra("title"));
        // org.json escapes each slash with a backslash when it writes the list back into the
        // string extra.
        assertEquals("[\"http:\\/\\/127.0.0.1:1\\/b\"]", intent.getStringExtra("fallbackUrls"));
        // startPosition arrives as a long extra.
        assertEquals(7, intent.getLongExtra("startPosition", 0));
        assertTrue(intent.getBooleanExtra("live", false));
        Start.click(screen.get(), "Back");
        Start.finish(main, screen);
        // Leaving with Back answers zero times, completed false, an empty action and stopped
        // false.
        assertEquals("0 0 false  false", get(answer.data, "currentMilliseconds durationMilliseconds completed action stopped"));
    }

    @Test
    public void playMultiviewOpensTheGridAndAnswersItsResult() throws Exception {
        MainActivity main = Start.startMain();
        // 4 GiB on a 64-bit ABI with no low-memory flag, which allows four streams.
        device(main, "arm64-v8a", 4L << 30, false);
        Start.Answer answer = multiview(main, 4);
        ActivityController<Activity> screen = Start.launch(main);
        assertTrue(screen.get() instanceof MultiviewActivity);
        assertEquals(4, new JSONArray(screen.get().getIntent().getStringExtra("streams")).length());
        Start.click(screen.get(), "Back");
        Start.finish(main, screen);
        // The same fields as playNative, but leaving the grid with Back answers stopped true.
        assertEquals("0 0 false  true", get(answer.data, "currentMilliseconds durationMilliseconds completed action stopped"));
    }

    @Test
    public void playMultiviewKeepsTwoToFourAndTwoOnALimitedDevice() throws Exception {
        MainActivity main = Start.startMain();
        // Counts outside two to four are refused whatever the device.
        assertEquals("Choose two to four live channels.", multiview(main, 1).error);
        assertEquals("Choose two to four live channels.", multiview(main, 5).error);
        String limited = "This device supports up to 2 multiview channels. Choose fewer channels.";
        // The default simulated device is treated as limited; its profile reports a 32-bit primary
        // ABI and two multiview views.
        assertEquals(limited, multiview(main, 3).error);
        device(main, "arm64-v8a", 3L << 30, false);
        // 3 GiB on a 64-bit ABI is still limited, and so is 8 GiB once the low-memory flag is set.
        assertEquals(limited, multiview(main, 3).error);
        device(main, "arm64-v8a", 8L << 30, true);
        assertEquals(limited, multiview(main, 3).error);
        // None of the refused calls started a screen.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        // On x86_64 with no memory reported, three channels are accepted and the grid opens.
        device(main, "x86_64", 0, false);
        multiview(main, 3);
        assertTrue(Start.launch(main).get() instanceof MultiviewActivity);
    }

    @Test
    public void setsTheOrientationAndStopsTheRunningPlayer() throws Exception {
        MainActivity main = Start.startMain();
        // landscape false asks for 7, sensor portrait; no data at all gives 6, sensor landscape.
        assertNull(Start.call(main, "setPlayerOrientation", json("{'landscape':false}")).error);
        assertEquals(7, main.getRequestedOrientation());
        Start.call(main, "setPlayerOrientation", null);
        assertEquals(6, main.getRequestedOrientation());
        Start.Answer answer = Start.call(main, "playNative", json("{'url':'http://127.0.0.1:1/a'}"));
        ActivityController<Activity> screen = Start.launch(main);
        // stopNativePlayback finishes the running player screen, and its answer then carries
        // stopped true.
        assertNull(Start.call(main, "stopNativePlayback", null).error);
        assertTrue(screen.get().isFinishing());
        Start.finish(main, screen);
        assertTrue(answer.data.getBoolean("stopped"));
    }

    @Test
    public void getDeviceProfileDescribesThisDevice() throws Exception {
        MainActivity main = Start.startMain();
        // Values the default simulated device and this build report, read in the order the key
        // string lists them.
        assertEquals("false android armeabi-v7a true false 2 16 com.elberex.player 1.0.72 false", get(
                Start.call(main, "getDeviceProfile", null).data, "isTv platform primaryAbi is32Bit lowMemoryDevice "
                + "maxMultiviewViews memoryClassMb packageId version officialBuild"));
    }

    @Test
    public void aTelevisionWithMemoryGetsLandscapeAndFourViews() throws Exception {
        MainActivity main = Start.startMain();
        device(main, "arm64-v8a", 4L << 30, false);
        // With television mode and 4 GiB, the profile reports a TV, a 64-bit ABI, no low memory
        // and four views.
        shadowOf(main.getSystemService(UiModeManager.class))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        JSONObject profile = Start.call(main, "getDeviceProfile", null).data;
        assertEquals("true false false 4", get(profile, "isTv is32Bit lowMemoryDevice maxMultiviewViews"));
        Start.call(main, "setPlayerOrientation", json("{'landscape':false}"));
        // On a television the landscape false request is overridden and the activity still asks
        // for sensor landscape.
        assertEquals(6, main.getRequestedOrientation());
        // Only total memory drops, to 3 GiB, and the low-memory flag stays false, yet the profile
        // reports a low-memory device with two views; low memory is therefore judged from the
        // total, with the line between 3 and 4 GiB.
        device(main, "arm64-v8a", 3L << 30, false);
        profile = Start.call(main, "getDeviceProfile", null).data;
        assertEquals("true 2", get(profile, "lowMemoryDevice maxMultiviewViews"));
    }

    @Test
    public void getHardwareIdIsRefusedForAnyOtherSignature() throws Exception {
        MainActivity main = Start.startMain();
        String refused = "This player build is not signed by Brightwave.";
        // Refused when the package has no signing information.
        assertEquals(refused, Start.call(main, "getHardwareId", null).error);
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // A certificate of three arbitrary bytes is still refused.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
        assertEquals(refused, Start.call(main, "getHardwareId", null).error);
        JSONObject profile = Start.call(main, "getDeviceProfile", null).data;
        // The profile shows a fingerprint of that certificate as 64 upper-case hex digits, 32
        // bytes, along with officialBuild false.
        assertTrue(get(profile, "signingCertificate officialBuild").matches("[0-9A-F]{64} false"));
    }

    @Test
    public void opensOnlyTheApprovedPages() throws Exception {
        MainActivity main = Start.startMain();
        // Pairs of a destination name and the address it must open.
        String[] pages = {"website", "https://brightwave.example/", "installation",
                "https://brightwave.example/installation/", "support", "https://brightwave.example/support/",
                "videolan", "https://www.videolan.org/"};
        for (int i = 0; i < pages.length; i += 2) {
            assertNull(Start.call(main, "openOfficialLink", json("{'destination':'" + pages[i] + "'}")).error);
            Intent view = shadowOf(main).getNextStartedActivity();
            // Each approved name opens its address with ACTION_VIEW.
            assertEquals(Intent.ACTION_VIEW + " " + pages[i + 1], view.getAction() + " " + view.getData());
        }
        // A full URL given as the destination is not in the approved list and is rejected.
        assertEquals("This external destination is not approved.",
                Start.call(main, "openOfficialLink", json("{'destination':'https://evil.example/'}")).error);
        // The refused call started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(Start.call(main, "openPlayerPortal", null).error);
        // openPlayerPortal takes no data and opens a fixed address.
        assertEquals("https://brightwave.example/player/portal/", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
