/*
 * Stand-in helper shared by the ExoPlayer and LibVLC stand-ins (not part of either real engine):
 * opens a media URL over HTTP with the caller's settings and tells what it holds. A raw body ends
 * when its bytes end. An HLS playlist (#EXTM3U) lasts the sum of its EXTINF when it has
 * EXT-X-ENDLIST and is live without it; its EXT-X-MEDIA audio and subtitle renditions are its
 * tracks.
 */
package media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpMedia {
    private static final Pattern NAME = Pattern.compile("NAME=\"([^\"]*)\"");

    private final HttpURLConnection connection;
    /** The HTTP status of the answer. */
    public final int status;
    /** True for an HLS playlist without EXT-X-ENDLIST, which never ends. */
    public boolean live;
    /** The playlist's length, or -1 for a live playlist or a raw body. */
    public long durationMs = -1;
    public final List<String> audioTracks = new ArrayList<>();
    public final List<String> subtitleTracks = new ArrayList<>();
    private InputStream body;

    private HttpMedia(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            return;
        }
        body = connection.getInputStream();
        byte[] head = body.readNBytes(7);
        if (!new String(head, StandardCharsets.UTF_8).equals("#EXTM3U")) {
            return;
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        text.write(head);
        body.transferTo(text);
        long total = 0;
        boolean ended = false;
        for (String line : text.toString(StandardCharsets.UTF_8).split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String seconds = line.substring(8).split(",", 2)[0].trim();
                total += Math.round(Double.parseDouble(seconds) * 1000.0);
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Matcher name = NAME.matcher(line);
                String label = name.find() ? name.group(1) : "";
                if (line.contains("TYPE=AUDIO")) {
                    audioTracks.add(label);
                } else if (line.contains("TYPE=SUBTITLES")) {
                    subtitleTracks.add(label);
                }
            }
        }
        live = !ended;
        durationMs = ended ? total : -1;
        body = null;
    }

    /**
     * Opens the URL; a connection that fails throws, while an HTTP error status is an answer that
     * the caller reads from status.
     */
    public static HttpMedia open(String url, Map<String, String> headers, int connectTimeoutMs,
                                 int readTimeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        connection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            return new HttpMedia(connection);
        } catch (IOException | RuntimeException error) {
            connection.disconnect();
            throw error;
        }
    }

    /** Reads a raw body on to the end of its bytes; a playlist has none left. */
    public void readToEnd() throws IOException {
        if (body != null) {
            body.transferTo(java.io.OutputStream.nullOutputStream());
        }
    }

    public void close() {
        connection.disconnect();
    }
}
