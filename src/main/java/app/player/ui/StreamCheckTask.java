/*
 * The stream session's periodic check. Unless the task is stopped, it opens each distinct HTTP(S)
 * URL of the session, reading only the status line, and runs onStreamFailed when none of them
 * answers at all. An HTTP error status is an answer, since the screens handle those themselves.
 */
package app.player.ui;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class StreamCheckTask implements Runnable {
    public final PeriodicTask task;
    public final ArrayList urls;
    public final Runnable onStreamFailed;
    public final int kind;

    public StreamCheckTask(PeriodicTask task, ArrayList urls, Runnable onStreamFailed, int kind) {
        this.task = task;
        this.urls = urls;
        this.onStreamFailed = onStreamFailed;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean checked = false;
        for (Object url : new LinkedHashSet<Object>(urls)) {
            if (task.stopped) {
                return;
            }
            if (!(url instanceof String) || !(((String) url).startsWith("http://") || ((String) url).startsWith("https://"))) {
                continue;
            }
            checked = true;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL((String) url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.getResponseCode();
                return;
            } catch (Exception error) {
                // No answer from this URL; the next one is tried.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (checked && !task.stopped) {
            onStreamFailed.run();
        }
    }
}
