/*
 * Checks three storage paths of the DeviceIdentity plugin. fetchImage turns an HTTP image into a
 * data URI and keeps it on disk, so it still answers once the server is gone. Catalogues are saved
 * and loaded by key, with a maximum age and a move from the cache directory. The library state is
 * written through a temporary file. hashed rebuilds the file name the plugin uses so tests can
 * plant or inspect files directly. JUnit builds a new instance per test, so each test gets its own
 * MainActivity, and the server only starts when logo first needs it.
 */
package com.elberex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginStorageTest {
    private final MainActivity main = Start.startMain();
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * pairs alternate key and value; an odd count throws on the missing last value.
     */
    private Start.Answer call(String method, Object... pairs) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        return Start.call(main, method, data);
    }

    /**
     * Asserts the call resolved and returns its data string.
     */
    private String data(String method, Object... pairs) throws Exception {
        Start.Answer answer = call(method, pairs);
        assertNull(answer.error);
        return answer.data.getString("data");
    }

    private String logo(String path) throws Exception {
        if (server == null) server = Start.serve();
        Start.Answer answer = call("fetchImage", "url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Returns the rejection message when the fetch failed, else the data URI.
        return answer.error != null ? answer.error : answer.data.getString("dataUri");
    }

    /**
     * The name is the lower-case hex SHA-256 of the UTF-8 key followed by ext; the directory is
     * created so a file can be written into it straight away.
     */
    private static File hashed(File dir, String name, String ext) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        dir.mkdirs();
        return new File(dir, hex + ext);
    }

    private File catalogue(String key) throws Exception {
        return hashed(new File(main.getFilesDir(), "catalogues"), key, ".json");
    }

    @Test
    public void fetchImageAnswersADataUri() throws Exception {
        // The PNG signature bytes served by /logo.png come back base64-encoded after an image/png
        // prefix.
        assertEquals("data:image/png;base64,iVBORw0KGgoAAAAA", logo("/logo.png"));
    }

    @Test
    public void fetchImageIsCachedOnDiskWithTheSniffedType() throws Exception {
        // /raw is 4096 zero bytes, which encode as A characters; the first 26 characters are the
        // 22-character data:image/png;base64, prefix plus AAAA.
        assertEquals("data:image/png;base64,AAAA", logo("/raw").substring(0, 26));
        String png = logo("/logo.png");
        // With the server stopped, the same URL is answered from the disk cache.
        server.stop(0);
        assertEquals(png, call("fetchImage", "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png").data.getString("dataUri"));
        String url = "http://127.0.0.1:1/a.gif";
        // A file planted in the channel-logos cache for a URL on a closed port is answered from
        // disk and typed image/gif.
        Files.writeString(hashed(new File(main.getCacheDir(), "channel-logos"), url, ".img").toPath(), "GIF89a");
        assertEquals("data:image/gif;base64,R0lGODlh", call("fetchImage", "url", url).data.getString("dataUri"));
    }

    @Test
    public void fetchImageFailuresAnswerTheLogoMessages() throws Exception {
        // A file URL is rejected before any request is made.
        assertEquals("Only HTTP and HTTPS images are supported.", call("fetchImage", "url", "file:///etc/hosts").error);
        assertEquals("Channel logo unavailable.", logo("/status/404"));
        // The logo request carries its own User-Agent header.
        assertEquals("IPTVSmartersPro/4.0", Start.requests.get("/status/404").get("User-agent").get(0));
    }

    @Test
    public void catalogueIsSavedAndReadByKey() throws Exception {
        assertNull(call("saveCatalog", "key", "live", "data", "[{\"id\":1}]").error);
        assertEquals("[{\"id\":1}]", data("loadCatalog", "key", "live"));
    }

    @Test
    public void catalogueReadsStaleOrMissingAsEmptyAndMigrates() throws Exception {
        // A key never saved loads as an empty string, not an error.
        assertEquals("", data("loadCatalog", "key", "none"));
        Files.writeString(catalogue("old").toPath(), "[1]");
        catalogue("old").setLastModified(System.currentTimeMillis() - 30000);
        // With maxAgeMs 1000 a file 30 s old is still returned but one 90 s old is not, so the age
        // enforced lies above the requested 1000 ms.
        assertEquals("[1]", data("loadCatalog", "key", "old", "maxAgeMs", 1000));
        catalogue("old").setLastModified(System.currentTimeMillis() - 90000);
        assertEquals("", data("loadCatalog", "key", "old", "maxAgeMs", 1000));
        // A catalogue left under the cache directory is returned and copied into the files
        // directory.
        Files.writeString(hashed(new File(main.getCacheDir(), "catalogues"), "moved", ".json").toPath(), "[2]");
        assertEquals("[2]", data("loadCatalog", "key", "moved"));
        assertEquals("[2]", Files.readString(catalogue("moved").toPath()));
    }

    @Test
    public void catalogueRefusesBadDataAndReportsItsOwnFailures() throws Exception {
        String refused = "Catalogue cache is invalid or too large.";
        // An empty key is refused, and so is data of 32 MiB plus one character.
        assertEquals(refused, call("saveCatalog", "key", "", "data", "[]").error);
        assertEquals(refused, call("saveCatalog", "key", "big", "data", "x".repeat(32 * 1024 * 1024 + 1)).error);
        // A directory standing where the catalogue file goes makes the save fail.
        catalogue("dir").mkdir();
        assertEquals("Catalogue cache could not be saved.", call("saveCatalog", "key", "dir", "data", "[]").error);
        // With that directory still in place, the load reports a read failure even though a copy
        // sits in the cache directory.
        Files.writeString(hashed(new File(main.getCacheDir(), "catalogues"), "dir", ".json").toPath(), "[3]");
        assertEquals("Catalogue cache could not be read.", call("loadCatalog", "key", "dir").error);
    }

    @Test
    public void libraryStateIsSavedAndReadBack() throws Exception {
        assertNull(call("saveLibraryState", "data", "{\"favourites\":[7]}").error);
        assertEquals("{\"favourites\":[7]}", data("loadLibraryState"));
    }

    @Test
    public void libraryStateIsReplacedThroughTheTemporaryFileOrRefused() throws Exception {
        // Nothing saved yet loads as an empty string.
        assertEquals("", data("loadLibraryState"));
        String refused = "Saved favourites and history are invalid or too large.";
        assertEquals(refused, call("saveLibraryState", "data", "").error);
        // 1,100,000 copies of é, 2,200,000 bytes in UTF-8, are too large.
        assertEquals(refused, call("saveLibraryState", "data", "é".repeat(1100000)).error);
        assertNull(call("saveLibraryState", "data", "a").error);
        assertNull(call("saveLibraryState", "data", "b").error);
        File temporary = new File(main.getFilesDir(), "library-state-v2.json.tmp");
        // Successful saves leave no temporary file behind.
        assertFalse(temporary.exists());
        // A directory at the temporary path makes the next write fail.
        temporary.mkdir();
        assertEquals("Saved favourites and history could not be written.", call("saveLibraryState", "data", "c").error);
        // The failed write leaves the last saved state, b, in place.
        assertEquals("b", data("loadLibraryState"));
    }
}
