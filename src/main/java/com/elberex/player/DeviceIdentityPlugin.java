/*
 * Exposes native features to a web layer through annotated methods: channel-logo fetching with a
 * disk cache, catalogue and library-state files, encrypted storage of a player session and a
 * device identity, player launches and device queries. File and network work runs on new threads,
 * and results come back through runnables posted to the UI thread. The public static run, deliver
 * and report methods forward to the private workers and to fixed messages. The session and
 * identity records share one preferences file and one AES-GCM key from secureSessionKey, and are
 * stored as Base64 of a length byte, the IV and the ciphertext, so saves and loads must agree on
 * that layout and on the key path.
 */
package com.elberex.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONObject;

import app.player.ui.DeviceIdentityTask;
import playback.KeyStoreLock;
import app.player.ui.PluginCallTask;
import app.player.ui.PluginResultTask;
import app.player.ui.SessionKeys;
import app.player.ui.StreamSession;
import app.player.ui.WatchProgressStore;
import app.player.ui.WebViewTask;
import app.audio.DispatchTask;
import shared.SignatureVerifier;
import tasks.IndexedTask;

@CapacitorPlugin(name = "DeviceIdentity")
public class DeviceIdentityPlugin extends Plugin {
  /**
   * Holds the encrypted session, the encrypted device identity and, on the wrapped-key path, the
   * RSA-wrapped AES key, so secureSessionKey can see whether records exist before it creates a
   * key.
   */
  private static final String SESSION_PREFERENCES = "xtreme_hd_secure_player";
  /**
   * Keystore alias of the AES key used on API 23 and later for as long as no wrapped key is
   * stored.
   */
  private static final String SESSION_KEY_ALIAS = "xtreme_hd_player_session_v1";
  private static final String SESSION_VALUE = "session";
  /**
   * 32768 bytes of UTF-8, checked before a session is parsed or encrypted.
   */
  private static final int MAX_SECURE_SESSION_BYTES = 32 * 1024;
  /**
   * 2097152 bytes, applied to the file length before reading, to the bytes actually read, and to
   * the UTF-8 size of data being saved.
   */
  private static final int MAX_LIBRARY_STATE_BYTES = 2 * 1024 * 1024;

  @PluginMethod
  public void fetchImage(PluginCall call) {
    String url = call.getString("url", "");
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      call.reject("Only HTTP and HTTPS images are supported.", null, null);
      return;
    }
    new Thread(new DeviceIdentityTask(this, url, call, 0)).start();
  }

  private void doFetchImage(String url, PluginCall call) {
    try {
      byte[] image = readCachedOrDownloadImage(url);
      // The type is sniffed from the leading bytes rather than taken from the server; anything not
      // recognised as an image is labelled image/png so the data URI is still well formed.
      String mimeType =
          URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
      if (mimeType == null || !mimeType.startsWith("image/")) {
        mimeType = "image/png";
      }
      JSObject result = new JSObject();
      result.put(
          "dataUri",
          "data:" + mimeType + ";base64," + Base64.encodeToString(image, Base64.NO_WRAP));
      getActivity().runOnUiThread(new PluginResultTask(call, result, 0));
    } catch (Exception error) {
      // Failures from the cache read, from every download attempt, or from encoding all end here.
      getActivity().runOnUiThread(new PluginCallTask(call, 4));
    }
  }

  /**
   * Returns cached bytes for the URL or downloads them and caches a successful result; the file
   * name is the 64-character lowercase hex SHA-256 of the URL, so any URL maps to a fixed-length
   * file name.
   */
  private byte[] readCachedOrDownloadImage(String url) throws Exception {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    StringBuilder identifier = new StringBuilder();
    for (byte value : digest.digest(url.getBytes(StandardCharsets.UTF_8))) {
      identifier.append(String.format("%02x", value));
    }
    File directory = new File(getContext().getCacheDir(), "channel-logos");
    if (!directory.exists()) {
      directory.mkdirs();
    }
    File cacheFile = new File(directory, identifier + ".img");
    // A cached file is used only when it is 1 to 1048576 bytes long; an empty or oversized file is
    // skipped and overwritten by the next successful download.
    if (cacheFile.isFile() && cacheFile.length() > 0 && cacheFile.length() <= 1024 * 1024) {
      try (FileInputStream input = new FileInputStream(cacheFile)) {
        return readLimitedImage(input);
      }
    }
    // Some image servers reject unknown clients, so each user agent is tried in turn.
    String[] userAgents = {
      "Brightwave Player/1.0.17 (Android)",
      "VLC/3.0.20 LibVLC/3.0.20",
      "IPTVSmartersPro/4.0"
    };
    Exception lastError = null;
    for (String userAgent : userAgents) {
      HttpURLConnection connection = null;
      try {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(12000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Accept", "image/*,*/*;q=0.8");
        int status = connection.getResponseCode();
        // Non-2xx statuses become an exception, so the loop moves on to the next user agent, as it
        // does for any connection or read failure.
        if (status < 200 || status >= 300) {
          throw new IllegalStateException("Image server returned HTTP " + status);
        }
        byte[] image;
        try (InputStream input = connection.getInputStream()) {
          image = readLimitedImage(input);
        }
        // The cache write is inside the same try, so if it fails the downloaded bytes are dropped
        // and the next user agent is tried.
        try (FileOutputStream output = new FileOutputStream(cacheFile)) {
          output.write(image);
        }
        return image;
      } catch (Exception error) {
        lastError = error;
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
    }
    // Rethrows the failure of the last user agent tried; the generic error is only reached if the
    // agent list is empty.
    throw lastError == null ? new IllegalStateException("Image unavailable") : lastError;
  }

  /**
   * The running total is checked after each chunk, so exactly 1048576 bytes pass while one more
   * fails, and at most one 8192-byte buffer is read past the limit before the throw.
   */
  private byte[] readLimitedImage(InputStream input) throws Exception {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int read;
    while ((read = input.read(buffer)) != -1) {
      output.write(buffer, 0, read);
      if (output.size() > 1024 * 1024) {
        throw new IllegalStateException("Image is too large");
      }
    }
    return output.toByteArray();
  }

  @PluginMethod
  public void loadCatalog(PluginCall call) {
    String key = call.getString("key", "");
    // Whatever maximum age is read is raised to at least 60000 ms, so a zero or negative request
    // still accepts a file up to one minute old.
    long maxAge =
        Math.max(60000L, call.getLong("maxAgeMs", 21600000L));
    new Thread(new WebViewTask(this, key, maxAge, call)).start();
  }

  /**
   * Returns the text only when the file exists, is non-empty, fits maxCatalogBytes and was
   * modified within maxAge; otherwise data is an empty string, a miss rather than an error. For
   * example, with maxAge 21600000 (six hours), a file written seven hours ago is reported as
   * empty.
   */
  private void doLoadCatalog(String key, long maxAge, PluginCall call) {
    try {
      File file = catalogFile(key);
      JSObject result = new JSObject();
      if (file.isFile()
          && file.length() > 0
          && file.length() <= maxCatalogBytes()
          && System.currentTimeMillis() - file.lastModified() <= maxAge) {
        try (FileInputStream input = new FileInputStream(file)) {
          result.put("data", new String(readLimitedCatalog(input), StandardCharsets.UTF_8));
        }
      } else {
        result.put("data", "");
      }
      getActivity().runOnUiThread(new PluginResultTask(call, result, 1));
    } catch (Exception error) {
      getActivity().runOnUiThread(new PluginCallTask(call, 0));
    }
  }

  @PluginMethod
  public void saveCatalog(PluginCall call) {
    String key = call.getString("key", "");
    String data = call.getString("data", "");
    // An empty key is turned away here, though catalogFile itself would hash it to a valid file
    // name.
    if (key.isEmpty() || data.getBytes(StandardCharsets.UTF_8).length > maxCatalogBytes()) {
      call.reject("Catalogue cache is invalid or too large.", null, null);
      return;
    }
    new Thread(new IndexedTask(this, key, data, call, 2)).start();
  }

  /**
   * Overwrites the file in place; unlike doSaveLibraryState, no temporary file is written first.
   */
  private void doSaveCatalog(String key, String data, PluginCall call) {
    try {
      File file = catalogFile(key);
      try (FileOutputStream output = new FileOutputStream(file)) {
        output.write(data.getBytes(StandardCharsets.UTF_8));
      }
      getActivity().runOnUiThread(new PluginCallTask(call, 3));
    } catch (Exception error) {
      getActivity().runOnUiThread(new PluginCallTask(call, 1));
    }
  }

  /**
   * Maps a key to catalogues/<hex SHA-256>.json under the files directory and creates the
   * directory if needed, so every read or write goes through the migration below first.
   */
  private File catalogFile(String key) throws Exception {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    StringBuilder identifier = new StringBuilder();
    for (byte value : digest.digest(key.getBytes(StandardCharsets.UTF_8))) {
      identifier.append(String.format("%02x", value));
    }
    File directory = new File(getContext().getFilesDir(), "catalogues");
    if (!directory.exists()) {
      directory.mkdirs();
    }
    File file = new File(directory, identifier + ".json");
    if (!file.isFile()) {
      // Migrate a catalogue left in the old cache location.
      File legacy = new File(new File(getContext().getCacheDir(), "catalogues"), identifier + ".json");
      // The copy runs only when the new file is missing and the old one is 1 byte to
      // maxCatalogBytes long; the old file is left in place, and the sync makes the copy durable
      // before the caller opens it.
      if (legacy.isFile() && legacy.length() > 0 && legacy.length() <= maxCatalogBytes()) {
        try (FileInputStream input = new FileInputStream(legacy);
            FileOutputStream output = new FileOutputStream(file)) {
          byte[] buffer = new byte[16384];
          int read;
          while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
          }
          output.getFD().sync();
        }
      }
    }
    return file;
  }

  /**
   * Same running-total check as readLimitedImage, with 16384-byte chunks and the ABI-dependent
   * limit.
   */
  private byte[] readLimitedCatalog(InputStream input) throws Exception {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[16384];
    int read;
    while ((read = input.read(buffer)) != -1) {
      output.write(buffer, 0, read);
      if (output.size() > maxCatalogBytes()) {
        throw new IllegalStateException("Catalogue cache is too large");
      }
    }
    return output.toByteArray();
  }

  private int maxCatalogBytes() {
    // 12582912 bytes (12 MiB) when the primary ABI is 32-bit, 33554432 bytes (32 MiB) otherwise.
    return is32BitRuntime() ? 12 * 1024 * 1024 : 32 * 1024 * 1024;
  }

  private boolean is32BitRuntime() {
    // Only the first, preferred ABI is checked, so a device listing arm64-v8a first counts as
    // 64-bit even if armeabi-v7a follows, and an empty list also counts as 64-bit.
    String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    return abi.equals("armeabi-v7a") || abi.equals("x86");
  }

  @PluginMethod
  public void loadLibraryState(PluginCall call) {
    new Thread(new DispatchTask(this, 26, call)).start();
  }

  private void doLoadLibraryState(PluginCall call) {
    try {
      File file = new File(getContext().getFilesDir(), "library-state-v2.json");
      JSObject result = new JSObject();
      // Missing, empty or oversized files all yield empty data; the read is capped again in case
      // the file grows between the length check and the read.
      if (file.isFile() && file.length() > 0 && file.length() <= MAX_LIBRARY_STATE_BYTES) {
        try (FileInputStream input = new FileInputStream(file)) {
          result.put("data", new String(readLimitedLibraryState(input), StandardCharsets.UTF_8));
        }
      } else {
        result.put("data", "");
      }
      getActivity().runOnUiThread(new PluginResultTask(call, result, 2));
    } catch (Exception error) {
      getActivity().runOnUiThread(new PluginCallTask(call, 2));
    }
  }

  @PluginMethod
  public void saveLibraryState(PluginCall call) {
    String data = call.getString("data", "");
    // The limit is measured in UTF-8 bytes: 1000000 two-byte characters (2000000 bytes) pass,
    // while 1100000 (2200000 bytes) exceed 2097152 and are refused.
    if (data.isEmpty() || data.getBytes(StandardCharsets.UTF_8).length > MAX_LIBRARY_STATE_BYTES) {
      call.reject("Saved favourites and history are invalid or too large.", null, null);
      return;
    }
    new Thread(new DeviceIdentityTask(this, data, call, 1)).start();
  }

  /**
   * Writes and syncs a temporary file, then deletes the old file and renames the temporary one
   * into its place; a failed delete or rename is reported as an error, and a failed delete leaves
   * the old file as it was.
   */
  private void doSaveLibraryState(String data, PluginCall call) {
    try {
      File file = new File(getContext().getFilesDir(), "library-state-v2.json");
      File temporary = new File(getContext().getFilesDir(), "library-state-v2.json.tmp");
      try (FileOutputStream output = new FileOutputStream(temporary)) {
        output.write(data.getBytes(StandardCharsets.UTF_8));
        output.getFD().sync();
      }
      if (file.exists() && !file.delete()) {
        throw new IllegalStateException("Could not replace saved library.");
      }
      if (!temporary.renameTo(file)) {
        throw new IllegalStateException("Could not commit saved library.");
      }
      getActivity().runOnUiThread(new PluginCallTask(call, 3));
    } catch (Exception error) {
      getActivity().runOnUiThread(new PluginCallTask(call, 5));
    }
  }

  private byte[] readLimitedLibraryState(InputStream input) throws Exception {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int read;
    while ((read = input.read(buffer)) != -1) {
      output.write(buffer, 0, read);
      if (output.size() > MAX_LIBRARY_STATE_BYTES) {
        throw new IllegalStateException("Saved library is too large");
      }
    }
    return output.toByteArray();
  }

  @PluginMethod
  public void openOfficialLink(PluginCall call) {
    String url;
    String destination = call.getString("destination", "");
    // Only these four names map to a page, which is always chosen here and never taken from the
    // caller; any other value returns early with the refusal message.
    switch (destination) {
      case "website":
        url = "https://brightwave.example/";
        break;
      case "installation":
        url = "https://brightwave.example/installation/";
        break;
      case "support":
        url = "https://brightwave.example/support/";
        break;
      case "videolan":
        url = "https://www.videolan.org/";
        break;
      default:
        call.reject("This external destination is not approved.", null, null);
        return;
    }
    try {
      // Starting the view intent can throw when no app handles it; that case returns the failure
      // message instead of crashing.
      getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      call.resolve();
    } catch (Exception error) {
      call.reject("Could not open the Brightwave website.", null, null);
    }
  }

  @PluginMethod
  public void openPlayerPortal(PluginCall call) {
    try {
      getActivity()
          .startActivity(
              new Intent(
                  Intent.ACTION_VIEW, Uri.parse("https://brightwave.example/player/portal/")));
      call.resolve();
    } catch (Exception error) {
      call.reject("Could not open the Brightwave Player Portal.", null, null);
    }
  }

  /**
   * Runs on the calling thread. An absent record yields empty data, but a record that cannot be
   * decoded, decrypted or validated is left in storage and reported as an error, unlike
   * loadSecureSession, which deletes a bad session.
   */
  @PluginMethod
  public void loadDeviceIdentity(PluginCall call) {
    try {
      SharedPreferences preferences = secureSessionPreferences();
      String stored = preferences.getString("device_identity_v1", "");
      JSObject result = new JSObject();
      if (stored.isEmpty()) {
        result.put("data", "");
        call.resolve(result);
        return;
      }
      // Bounds the Base64 text at 4096 characters before anything is decoded or decrypted.
      if (stored.length() > 4096) {
        throw new IllegalStateException("Invalid device identity.");
      }
      // Stored layout: [iv length][iv][ciphertext].
      byte[] payload = Base64.decode(stored, Base64.DEFAULT);
      int ivLength = payload.length > 0 ? payload[0] & 0xff : 0;
      // Rejects IV lengths outside 12 to 16 and payloads with no byte after the IV; with a 12-byte
      // IV a 13-byte payload fails here, while a 14-byte one reaches decryption, where GCM still
      // needs its full 16-byte tag.
      if (ivLength < 12 || ivLength > 16 || payload.length <= ivLength + 1) {
        throw new IllegalStateException("Invalid device identity.");
      }
      byte[] iv = Arrays.copyOfRange(payload, 1, 1 + ivLength);
      byte[] ciphertext = Arrays.copyOfRange(payload, 1 + ivLength, payload.length);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // The 128-bit tag length must match the encrypting side; a wrong key or any altered byte
      // makes doFinal throw.
      cipher.init(Cipher.DECRYPT_MODE, secureSessionKey(), new GCMParameterSpec(128, iv));
      String identity =
          validateDeviceIdentity(new String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8));
      result.put("data", identity);
      call.resolve(result);
    } catch (Exception error) {
      call.reject("Protected device identity cannot be read. Contact support; do not reset the app.", null, null);
    }
  }

  @PluginMethod
  public void saveDeviceIdentity(PluginCall call) {
    try {
      SharedPreferences preferences = secureSessionPreferences();
      if (preferences.contains("device_identity_v1")) {
        throw new IllegalStateException("Device identity already exists.");
      }
      String data = validateDeviceIdentity(call.getString("data", ""));
      Cipher cipher = secureEncryptionCipher();
      byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
      // getIV returns the IV whether the keystore chose it or secureEncryptionCipher did, and the
      // layout built below is the one both load methods parse.
      byte[] iv = cipher.getIV();
      byte[] payload = new byte[1 + iv.length + encrypted.length];
      payload[0] = (byte) iv.length;
      System.arraycopy(iv, 0, payload, 1, iv.length);
      System.arraycopy(encrypted, 0, payload, 1 + iv.length, encrypted.length);
      if (!preferences
          .edit()
          .putString("device_identity_v1", Base64.encodeToString(payload, Base64.NO_WRAP))
          .commit()) {
        throw new IllegalStateException("Storage failed.");
      }
      call.resolve();
    } catch (Exception error) {
      call.reject("Protected device identity could not be saved. Contact support; do not reset the app.", null, null);
    }
  }

  /**
   * Never fails the call: any decode, decrypt or validation failure removes the stored session and
   * returns empty data, so the caller sees no saved session.
   */
  @PluginMethod
  public void loadSecureSession(PluginCall call) {
    JSObject result = new JSObject();
    try {
      SharedPreferences preferences = secureSessionPreferences();
      String stored = preferences.getString(SESSION_VALUE, "");
      if (stored.isEmpty()) {
        result.put("data", "");
        call.resolve(result);
        return;
      }
      byte[] payload = Base64.decode(stored, Base64.DEFAULT);
      int ivLength = payload.length > 0 ? payload[0] & 0xff : 0;
      if (ivLength < 12 || ivLength > 16 || payload.length <= ivLength + 1) {
        throw new IllegalStateException("Invalid encrypted session.");
      }
      byte[] iv = new byte[ivLength];
      byte[] ciphertext = new byte[payload.length - 1 - ivLength];
      System.arraycopy(payload, 1, iv, 0, ivLength);
      System.arraycopy(payload, 1 + ivLength, ciphertext, 0, ciphertext.length);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, secureSessionKey(), new GCMParameterSpec(128, iv));
      String session =
          validateSecureSession(new String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8));
      result.put("data", session);
    } catch (Exception error) {
      // apply() removes the entry in the background; the empty result is sent without waiting for
      // it.
      secureSessionPreferences().edit().remove(SESSION_VALUE).apply();
      result.put("data", "");
    }
    call.resolve(result);
  }

  @PluginMethod
  public void saveSecureSession(PluginCall call) {
    String data = call.getString("data", "");
    try {
      data = validateSecureSession(data);
      Cipher cipher = secureEncryptionCipher();
      byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
      byte[] iv = cipher.getIV();
      byte[] payload = new byte[1 + iv.length + encrypted.length];
      payload[0] = (byte) iv.length;
      System.arraycopy(iv, 0, payload, 1, iv.length);
      System.arraycopy(encrypted, 0, payload, 1 + iv.length, encrypted.length);
      secureSessionPreferences()
          .edit()
          .putString(SESSION_VALUE, Base64.encodeToString(payload, Base64.NO_WRAP))
          .apply();
      call.resolve();
    } catch (Exception error) {
      call.reject("Secure player session could not be saved.", null, null);
    }
  }

  @PluginMethod
  public void clearSecureSession(PluginCall call) {
    // Only the session entry goes; the device identity and any wrapped key stay, so a later
    // session is encrypted under the same key.
    secureSessionPreferences().edit().remove(SESSION_VALUE).apply();
    call.resolve();
  }

  /**
   * Accepts JSON of 1 to 32768 UTF-8 bytes with version 1, kind "xtream", and an account whose
   * server parses as an http or https URL and whose username and password are non-empty; an empty
   * server string fails in the URL constructor. The original text is returned unchanged, so extra
   * fields are kept.
   */
  private String validateSecureSession(String data) throws Exception {
    byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
    if (bytes.length == 0 || bytes.length > MAX_SECURE_SESSION_BYTES) {
      throw new IllegalStateException("Invalid player session.");
    }
    JSONObject session = new JSONObject(data);
    JSONObject account = session.optJSONObject("account");
    if (session.optInt("version") != 1
        || !"xtream".equals(session.optString("kind"))
        || account == null) {
      throw new IllegalStateException("Invalid player session.");
    }
    URL server = new URL(account.optString("server"));
    if (!"http".equals(server.getProtocol()) && !"https".equals(server.getProtocol())) {
      throw new IllegalStateException("Invalid player server.");
    }
    if (account.optString("username").isEmpty() || account.optString("password").isEmpty()) {
      throw new IllegalStateException("Invalid player account.");
    }
    return data;
  }

  /**
   * Requires deviceId as six colon-separated hex pairs such as 0A:1B:2C:3D:4E:5F and deviceKey as
   * 16 or 32 hex digits, either case, and refuses input over 256 characters before parsing. A new
   * object holding only those two fields is returned, so extra fields are dropped.
   */
  private String validateDeviceIdentity(String data) throws Exception {
    if (data.length() > 256) {
      throw new IllegalStateException("Invalid device identity.");
    }
    JSONObject identity = new JSONObject(data);
    String deviceId = identity.optString("deviceId", "");
    String deviceKey = identity.optString("deviceKey", "");
    if (!deviceId.matches("(?i)(?:[A-F0-9]{2}:){5}[A-F0-9]{2}")
        || !deviceKey.matches("(?i)(?:[A-F0-9]{16}|[A-F0-9]{32})")) {
      throw new IllegalStateException("Invalid device identity.");
    }
    JSONObject clean = new JSONObject();
    clean.put("deviceId", deviceId);
    clean.put("deviceKey", deviceKey);
    return clean.toString();
  }

  private SharedPreferences secureSessionPreferences() {
    return getContext().getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * On the keystore-AES path the IV is left to the keystore to generate; on the wrapped-key path a
   * new random 12-byte IV is made, so each call gets a fresh cipher and IV.
   */
  private Cipher secureEncryptionCipher() throws Exception {
    SecretKey key = secureSessionKey();
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // This test mirrors the one in secureSessionKey, so both agree on which key path is in use.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !secureSessionPreferences().contains("wrapped_session_key_v1")) {
      cipher.init(Cipher.ENCRYPT_MODE, key);
    } else {
      byte[] iv = new byte[12];
      new SecureRandom().nextBytes(iv);
      cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
    }
    return cipher;
  }

  /**
   * On API 23 and later with no wrapped key stored, the AES key lives in the keystore under
   * SESSION_KEY_ALIAS and is created on first use. Otherwise the wrapped-key path is taken, and
   * once a wrapped key is stored it keeps being used even after an OS upgrade, so records written
   * under it still decrypt.
   */
  private SecretKey secureSessionKey() throws Exception {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !secureSessionPreferences().contains("wrapped_session_key_v1")) {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      if (keyStore.containsAlias(SESSION_KEY_ALIAS)) {
        return (SecretKey) keyStore.getKey(SESSION_KEY_ALIAS, null);
      }
      KeyGenerator generator =
          KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
      generator.init(
          SessionKeys.newSessionKeyBuilder()
              .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
              .build());
      return generator.generateKey();
    }
    // Otherwise a random AES key is kept in preferences, wrapped by an RSA keystore key.
    SharedPreferences preferences = secureSessionPreferences();
    // Holding the lock keeps two threads from both finding no wrapped key and storing different
    // keys.
    synchronized (KeyStoreLock.class) {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      String stored = preferences.getString("wrapped_session_key_v1", "");
      if (stored.isEmpty()) {
        // A new key would leave existing records undecryptable for good, so this throws and leaves
        // them in place.
        if (preferences.contains(SESSION_VALUE) || preferences.contains("device_identity_v1")) {
          throw new IllegalStateException("Protected key missing; preserve existing records");
        }
        String wrappingAlias = "xtreme_hd_session_wrap_v1";
        // An existing RSA pair is reused; the self-signed certificate is valid from now for 30
        // years, as set by the two calendars.
        if (!keyStore.containsAlias(wrappingAlias)) {
          Calendar now = Calendar.getInstance();
          Calendar end = Calendar.getInstance();
          end.add(Calendar.YEAR, 30);
          KeyPairGenerator generator =
              KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
          generator.initialize(
              new KeyPairGeneratorSpec.Builder(getContext())
                  .setAlias(wrappingAlias)
                  .setKeySize(2048)
                  .setSubject(new X500Principal("CN=Brightwave Session Key"))
                  .setSerialNumber(java.math.BigInteger.ONE)
                  .setStartDate(now.getTime())
                  .setEndDate(end.getTime())
                  .build());
          generator.generateKeyPair();
        }
        // 32 random bytes form an AES-256 key, and the buffer is zeroed in the finally block after
        // the key spec is built.
        byte[] sessionKey = new byte[32];
        new SecureRandom().nextBytes(sessionKey);
        try {
          Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
          cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(wrappingAlias).getPublicKey());
          byte[] wrapped = cipher.doFinal(sessionKey);
          // commit() makes the wrapped key durable before any record is encrypted with it.
          if (!preferences
              .edit()
              .putString("wrapped_session_key_v1", Base64.encodeToString(wrapped, Base64.NO_WRAP))
              .commit()) {
            throw new IllegalStateException("Protected key storage failed");
          }
          return new SecretKeySpec(sessionKey, KeyProperties.KEY_ALGORITHM_AES);
        } finally {
          Arrays.fill(sessionKey, (byte) 0);
        }
      }
      // A stored wrapped key without its RSA pair cannot be unwrapped, so this fails instead of
      // creating a new key.
      if (!keyStore.containsAlias("xtreme_hd_session_wrap_v1")) {
        throw new IllegalStateException("Protected wrapping key unavailable");
      }
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey("xtreme_hd_session_wrap_v1", null));
      byte[] sessionKey =
          cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP));
      try {
        // Any unwrapped length other than 32 bytes is refused.
        if (sessionKey.length != 32) {
          throw new IllegalStateException("Invalid protected key");
        }
        return new SecretKeySpec(sessionKey, KeyProperties.KEY_ALGORITHM_AES);
      } finally {
        Arrays.fill(sessionKey, (byte) 0);
      }
    }
  }

  @PluginMethod
  public void playNative(PluginCall call) {
    String url = call.getString("url", "");
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      call.reject("Only HTTP and HTTPS streams can be opened.", null, null);
      return;
    }
    // Plain http URLs still play; when they contain username= or password=, a warning is only
    // logged.
    if (url.startsWith("http://")) {
      if (url.contains("username=") || url.contains("password=")) {
        android.util.Log.w("BrightwavePlayer",
            "Credential-bearing stream URL sent over cleartext HTTP; prefer an HTTPS provider URL.");
      }
    }
    StreamSession.refreshActivity();
    // Live streams open NativePlayerActivity and anything else opens the other player activity;
    // both report back through nativePlayerResult.
    boolean live = Boolean.TRUE.equals(call.getBoolean("live", false));
    Intent intent =
        new Intent(
            getContext(),
            live
                ? NativePlayerActivity.class
                : VlcPlayerActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("fallbackUrl", call.getString("fallbackUrl", ""));
    // The array arguments are put into the intent in their string form.
    intent.putExtra("fallbackUrls", call.getArray("fallbackUrls", new JSArray()).toString());
    intent.putExtra("title", call.getString("title", "Brightwave Player"));
    intent.putExtra(
        "startPosition", call.getLong("startPosition", 0L));
    intent.putExtra("progressRecord", call.getString("progressRecord", ""));
    intent.putExtra("live", live);
    intent.putExtra(
        "nextEpisodeAvailable", Boolean.TRUE.equals(call.getBoolean("nextEpisodeAvailable", false)));
    intent.putExtra("subtitles", call.getArray("subtitles", new JSArray()).toString());
    startActivityForResult(call, intent, "nativePlayerResult");
  }

  @PluginMethod
  public void playMultiview(PluginCall call) {
    org.json.JSONArray streams = call.getArray("streams", new JSArray());
    // Two to four streams are required before the device check lowers the cap further.
    if (streams.length() < 2 || streams.length() > 4) {
      call.reject("Choose two to four live channels.", null, null);
      return;
    }

    ActivityManager activityManager =
        (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    if (activityManager != null) {
      activityManager.getMemoryInfo(memoryInfo);
    }

    // The cap is 2 when the primary ABI is 32-bit, the system reports low memory, or total RAM is
    // known and at most 3221225472 bytes (3 GiB); otherwise it is 4. For example, a 64-bit device
    // with 3 GiB asking for four channels is refused with "up to 2". A totalMem of 0, as when the
    // service is missing, does not lower the cap by itself.
    int maximumViews = is32BitRuntime() || memoryInfo.lowMemory
            || (memoryInfo.totalMem > 0 && memoryInfo.totalMem <= 3L * 1024L * 1024L * 1024L)
        ? 2
        : 4;
    if (streams.length() > maximumViews) {
      call.reject("This device supports up to " + maximumViews + " multiview channels. Choose fewer channels.", null, null);
      return;
    }

    StreamSession.refreshActivity();
    Intent intent = new Intent(getContext(), MultiviewActivity.class);
    intent.putExtra("streams", streams.toString());
    startActivityForResult(call, intent, "nativePlayerResult");
  }

  @ActivityCallback
  private void nativePlayerResult(PluginCall call, androidx.activity.result.ActivityResult result) {
    // With no call there is no one to answer, so the result is dropped.
    if (call == null) {
      return;
    }
    Intent data = result == null ? null : result.getData();
    JSObject response = new JSObject();
    response.put(
        "currentMilliseconds",
        data == null ? 0L : Math.max(0L, data.getLongExtra("currentMilliseconds", 0L)));
    response.put(
        "durationMilliseconds",
        data == null ? 0L : Math.max(0L, data.getLongExtra("durationMilliseconds", 0L)));
    response.put("completed", data != null && data.getBooleanExtra("completed", false));
    response.put("action", data == null ? "" : data.getStringExtra("action"));
    response.put("stopped", result == null || result.getResultCode() == Activity.RESULT_OK);
    call.resolve(response);
  }

  @PluginMethod
  public void setPlayerOrientation(PluginCall call) {
    // A TV is always set to sensor landscape; elsewhere landscape is the default and false selects
    // sensor portrait.
    boolean landscape = Boolean.TRUE.equals(call.getBoolean("landscape", true));
    boolean television = isTelevision();
    if (television || landscape) {
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    call.resolve();
  }

  @PluginMethod
  public void stopNativePlayback(PluginCall call) {
    StreamSession.refreshActivity();
    call.resolve();
  }

  @PluginMethod
  public void getHardwareId(PluginCall call) {
    try {
      // Refuses unless the signing certificate digest equals this constant, so a package signed
      // with any other key gets no hardware ID.
      if (!"9EF2C7DF09F65A4276DFF5AAEE01E2EFD8C161B75D118897635E29FE293839FE".equals(
          SignatureVerifier.currentCertificateSha256(getContext()))) {
        call.reject("This player build is not signed by Brightwave.", null, null);
        return;
      }
      String androidId =
          android.provider.Settings.Secure.getString(
              getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
      // IDs missing or shorter than 8 characters count as unavailable.
      if (androidId == null || androidId.length() < 8) {
        call.reject("A stable Android device identity is unavailable.", null, null);
        return;
      }
      // Hashes a fixed prefix plus ANDROID_ID, so the raw ID is never returned; the 32-byte digest
      // becomes 43 URL-safe Base64 characters without padding, and the same ID always gives the
      // same value.
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] value =
          digest.digest(
              ("brightwave-player|android|" + androidId)
                  .getBytes(StandardCharsets.UTF_8));
      JSObject result = new JSObject();
      result.put(
          "value",
          Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
      call.resolve(result);
    } catch (Exception error) {
      call.reject("Could not verify this Android device.", null, null);
    }
  }

  @PluginMethod
  public void getDeviceProfile(PluginCall call) {
    ActivityManager activityManager =
        (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    if (activityManager != null) {
      activityManager.getMemoryInfo(memoryInfo);
    }

    String primaryAbi =
        Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    boolean thirtyTwoBit = is32BitRuntime();
    // Same memory rule as playMultiview, so maxMultiviewViews below agrees with what that method
    // allows.
    boolean lowMemory =
        memoryInfo.lowMemory
            || (memoryInfo.totalMem > 0 && memoryInfo.totalMem <= 3L * 1024L * 1024L * 1024L);
    JSObject response = new JSObject();
    response.put("isTv", isTelevision());
    response.put("platform", "android");
    response.put("primaryAbi", primaryAbi);
    response.put("is32Bit", thirtyTwoBit);
    response.put("lowMemoryDevice", lowMemory);
    response.put("maxMultiviewViews", lowMemory || thirtyTwoBit ? 2 : 4);
    response.put("memoryClassMb", activityManager != null ? activityManager.getMemoryClass() : 0);
    response.put("packageId", getContext().getPackageName());
    response.put("version", "1.0.72");
    // The digest is read separately for officialBuild and for signingCertificate, which reports it
    // as is.
    response.put("officialBuild",
        "9EF2C7DF09F65A4276DFF5AAEE01E2EFD8C161B75D118897635E29FE293839FE".equals(
            SignatureVerifier.currentCertificateSha256(getContext())));
    response.put("signingCertificate",
        SignatureVerifier.currentCertificateSha256(getContext()));
    call.resolve(response);
  }

  private boolean isTelevision() {
    android.app.UiModeManager uiModeManager =
        (android.app.UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
    // A missing UI mode service counts as not a TV.
    return uiModeManager != null
        && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
  }

  @PluginMethod
  public void loadNativeCheckpoints(PluginCall call) {
    JSObject response = new JSObject();
    Context context = getContext();
    ExecutorService executor = WatchProgressStore.executor;
    // Returns the stored records string as is, or "[]" when none has been saved; it is neither
    // parsed nor validated here.
    response.put(
        "data",
        context.getSharedPreferences("xtreme_native_progress_v1", Context.MODE_PRIVATE)
            .getString("records", "[]"));
    call.resolve(response);
  }

  /**
   * Public static bridges that forward to the private workers and result helpers, so code outside
   * this class can run a worker on a plugin instance or finish a call with a fixed message.
   */
  public static void runFetchImage(DeviceIdentityPlugin plugin, String url, PluginCall call) {
    plugin.doFetchImage(url, call);
  }

  public static void deliverFetchImageResult(PluginCall call, JSObject result) {
    sendFetchImageResult(call, result);
  }

  public static void runLoadCatalog(DeviceIdentityPlugin plugin, String key, long maxAge, PluginCall call) {
    plugin.doLoadCatalog(key, maxAge, call);
  }

  public static void runSaveCatalog(
      DeviceIdentityPlugin plugin, String key, String data, PluginCall call) {
    plugin.doSaveCatalog(key, data, call);
  }

  public static void runLoadLibraryState(DeviceIdentityPlugin plugin, PluginCall call) {
    plugin.doLoadLibraryState(call);
  }

  public static void runSaveLibraryState(DeviceIdentityPlugin plugin, String data, PluginCall call) {
    plugin.doSaveLibraryState(data, call);
  }

  public static void deliverLoadLibraryStateResult(PluginCall call, JSObject result) {
    sendLoadLibraryStateResult(call, result);
  }

  public static void deliverLoadCatalogResult(PluginCall call, JSObject result) {
    sendLoadCatalogResult(call, result);
  }

  public static void reportLoadLibraryStateError(PluginCall call) {
    loadLibraryStateFailed(call);
  }

  public static void reportLoadCatalogError(PluginCall call) {
    loadCatalogFailed(call);
  }

  public static void reportSaveLibraryStateError(PluginCall call) {
    saveLibraryStateFailed(call);
  }

  public static void reportSaveCatalogError(PluginCall call) {
    saveCatalogFailed(call);
  }

  public static void reportFetchImageError(PluginCall call) {
    fetchImageFailed(call);
  }

  private static void sendFetchImageResult(PluginCall call, JSObject result) {
    call.resolve(result);
  }

  private static void sendLoadCatalogResult(PluginCall call, JSObject result) {
    call.resolve(result);
  }

  private static void sendLoadLibraryStateResult(PluginCall call, JSObject result) {
    call.resolve(result);
  }

  /**
   * Each failure sends one fixed user-facing message; no exception detail is passed on.
   */
  private static void fetchImageFailed(PluginCall call) {
    call.reject("Channel logo unavailable.", null, null);
  }

  private static void loadCatalogFailed(PluginCall call) {
    call.reject("Catalogue cache could not be read.", null, null);
  }

  private static void loadLibraryStateFailed(PluginCall call) {
    call.reject("Saved favourites and history could not be read.", null, null);
  }

  private static void saveCatalogFailed(PluginCall call) {
    call.reject("Catalogue cache could not be saved.", null, null);
  }

  private static void saveLibraryStateFailed(PluginCall call) {
    call.reject("Saved favourites and history could not be written.", null, null);
  }
}
