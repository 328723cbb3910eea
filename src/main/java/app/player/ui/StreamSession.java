/*
 * Holds one process-wide stream session: a weak reference to the current activity and a
 * PeriodicTask built from its URLs. startSession replaces any earlier session, and endSession
 * tears it down only for the activity that owns it.
 */
package app.player.ui;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;

public abstract class StreamSession {
    public static WeakReference activityRef = new WeakReference(null);
    public static PeriodicTask periodicCheck;

    public static void refreshActivity() {
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            // Posts FinishActivityTask to the UI thread only while the activity has not been
            // collected.
            activity.runOnUiThread(new FinishActivityTask(activity, 1));
        }
    }

    public static void startSession(ComponentActivity host) {
        if (periodicCheck != null) {
            // The previous queue is closed first so that two queues never run at once.
            periodicCheck.close();
        }
        activityRef = new WeakReference(host);
        ArrayList urls = new ArrayList();
        urls.add(host.getIntent().getStringExtra("url"));
        urls.add(host.getIntent().getStringExtra("fallbackUrl"));
        try {
            JSONArray streams = new JSONArray(host.getIntent().getStringExtra("streams"));
            int i = 0;
            // Reads at most the first four streams entries. For example, six streams give url,
            // fallbackUrl and four more, six in all.
            while (i < Math.min(4, streams.length())) {
                urls.add(streams.getJSONObject(i).optString("url"));
                ++i;
            }
        } catch (Exception e) {
            // A missing or malformed stream list leaves only the primary URLs.
        }
        try {
            JSONArray fallbacks = new JSONArray(host.getIntent().getStringExtra("fallbackUrls"));
            // The first three fallbackUrls entries, the ones the player screens try.
            for (int i = 0; i < Math.min(3, fallbacks.length()); i++) {
                urls.add(fallbacks.optString(i));
            }
        } catch (Exception e) {
        }
        periodicCheck = new PeriodicTask(urls, new SessionFailureTask(host, 2));
    }

    public static void endSession(ComponentActivity host) {
        // A late endSession from an older activity does nothing once a newer host has started.
        if (activityRef.get() == host) {
            activityRef.clear();
            if (periodicCheck != null) {
                periodicCheck.close();
            }
            periodicCheck = null;
        }
    }
}
