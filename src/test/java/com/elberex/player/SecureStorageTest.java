/*
 * Checks that the device identity and the player session are stored encrypted in shared
 * preferences and read back through the plugin. decrypt opens a stored record directly with the
 * keystore key, proving the value at rest is ciphertext of the expected JSON. tamper corrupts a
 * record in place to see how each load reacts. The identity is validated, written only once and
 * kept even when corrupt, while a corrupt session is dropped, and clearing the session leaves the
 * identity alone.
 */
package com.elberex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * A valid identity: six colon-separated hex pairs in mixed case and a 16-character key.
     */
    private static final String ID = "{\"deviceId\":\"0A:1b:2C:3D:4E:5F\",\"deviceKey\":\"0123456789abcdef\"}";
    private final MainActivity main = Start.startMain();
    private final SharedPreferences prefs = main.getSharedPreferences("xtreme_hd_secure_player", Context.MODE_PRIVATE);

    /**
     * org.json drops a key put with null, so a null data sends an empty object.
     */
    private Start.Answer call(String method, String data) throws Exception {
        return Start.call(main, method, new JSONObject().put("data", data));
    }

    private String load(String method) throws Exception {
        Start.Answer answer = call(method, null);
        assertNull(answer.error);
        return answer.data.getString("data");
    }

    /**
     * A null server or user leaves that field out of the account, since org.json drops keys put
     * with null.
     */
    private static String session(int version, String kind, String server, String user, String password) throws Exception {
        return new JSONObject().put("version", version).put("kind", kind).put("account",
                new JSONObject().put("server", server).put("username", user).put("password", password)).toString();
    }

    /** Decrypts a record as the plugin lays it out: IV length, IV, AES-GCM ciphertext under the keystore key. */
    private String decrypt(String name) throws Exception {
        byte[] p = Base64.getDecoder().decode(prefs.getString(name, ""));
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits and the IV starts at offset 1 with length p[0]; with a 12-byte IV
        // the ciphertext starts at offset 13.
        cipher.init(Cipher.DECRYPT_MODE, store.getKey("xtreme_hd_player_session_v1", null), new GCMParameterSpec(128, p, 1, p[0]));
        return new String(cipher.doFinal(p, 1 + p[0], p.length - 1 - p[0]), StandardCharsets.UTF_8);
    }

    private String tamper(String name) {
        byte[] p = Base64.getDecoder().decode(prefs.getString(name, ""));
        // Flips the lowest bit of the last byte, which lies inside the GCM tag, so authentication
        // fails on decrypt.
        p[p.length - 1] ^= 1;
        String bad = Base64.getEncoder().encodeToString(p);
        // commit writes synchronously, so the next plugin call sees the change.
        prefs.edit().putString(name, bad).commit();
        return bad;
    }

    @Test
    public void deviceIdentityIsStoredEncryptedAndReadBack() throws Exception {
        // An extra field is dropped: the stored and loaded JSON equal ID without it.
        assertNull(call("saveDeviceIdentity", ID.replace("}", ",\"extra\":1}")).error);
        assertEquals(ID, decrypt("device_identity_v1"));
        assertEquals(ID, load("loadDeviceIdentity"));
    }

    @Test
    public void deviceIdentityIsValidatedAndWrittenOnceAndABadRecordStays() throws Exception {
        String refused = "Protected device identity could not be saved. Contact support; do not reset the app.";
        // 5G is not hex and a 15-character key is too short; neither is stored.
        assertEquals(refused, call("saveDeviceIdentity", ID.replace("5F", "5G")).error);
        assertEquals(refused, call("saveDeviceIdentity", ID.replace("ef\"", "e\"")).error);
        assertEquals("", load("loadDeviceIdentity"));
        assertNull(call("saveDeviceIdentity", ID).error);
        // Once stored, a different identity is refused and the first one stays.
        assertEquals(refused, call("saveDeviceIdentity", ID.replace("0A", "0B")).error);
        assertEquals(ID, load("loadDeviceIdentity"));
        String bad = tamper("device_identity_v1");
        assertEquals("Protected device identity cannot be read. Contact support; do not reset the app.",
                call("loadDeviceIdentity", null).error);
        // The unreadable record is left as it was, not removed.
        assertEquals(bad, prefs.getString("device_identity_v1", ""));
    }

    @Test
    public void secureSessionIsStoredEncryptedReadBackAndCleared() throws Exception {
        String session = session(1, "xtream", "https://tv.example:8080", "ann", "pw");
        assertNull(call("saveSecureSession", session).error);
        assertEquals(session, decrypt("session"));
        assertEquals(session, load("loadSecureSession"));
        assertNull(call("clearSecureSession", null).error);
        assertEquals("", load("loadSecureSession"));
    }

    @Test
    public void secureSessionIsValidated() throws Exception {
        // Each case breaks one rule: version 2, another kind, an ftp server, no server, no
        // username, an empty password.
        String[] invalid = {session(2, "xtream", "http://tv", "a", "p"), session(1, "m3u", "http://tv", "a", "p"),
                session(1, "xtream", "ftp://tv", "a", "p"), session(1, "xtream", null, "a", "p"),
                session(1, "xtream", "http://tv", null, "p"), session(1, "xtream", "http://tv", "a", "")};
        for (String data : invalid) {
            assertEquals(data, "Secure player session could not be saved.", call("saveSecureSession", data).error);
        }
        // No refused session leaves anything behind.
        assertFalse(prefs.contains("session"));
    }

    @Test
    public void aBadSessionIsRemovedAndClearingLeavesTheIdentity() throws Exception {
        assertNull(call("saveDeviceIdentity", ID).error);
        assertNull(call("saveSecureSession", session(1, "xtream", "http://tv", "a", "p")).error);
        tamper("session");
        // A tampered session loads as empty and is removed from the preferences.
        assertEquals("", load("loadSecureSession"));
        assertFalse(prefs.contains("session"));
        assertNull(call("saveSecureSession", session(1, "xtream", "http://tv", "a", "p")).error);
        assertNull(call("clearSecureSession", null).error);
        assertFalse(prefs.contains("session"));
        // Clearing the session does not touch the device identity.
        assertEquals(ID, load("loadDeviceIdentity"));
    }
}
