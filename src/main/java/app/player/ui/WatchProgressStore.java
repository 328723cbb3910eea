/*
 * Entry point for saving watch progress: it filters out unusable calls and queues the rest on one
 * background thread.
 */
package app.player.ui;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WatchProgressStore {
    /**
     * One thread runs saves one at a time, so two saves never read and rewrite the stored list
     * together.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String[] progressKeys = new String[]{"stableId", "mediaType", "title", "normalizedTitle", "year", "seriesTitle", "season", "episode"};

    public static void saveProgress(long positionMs, long durationMs, Context context, String recordJson, boolean finished) {
        // Skips null records, records over 16000 characters, non-positive durations and positions
        // under 5000 ms.
        if (recordJson == null || recordJson.length() > 16000 || durationMs <= 0 || positionMs < 5000) {
            return;
        }
        // The queued task holds the application context rather than the caller's.
        Context applicationContext = context.getApplicationContext();
        executor.execute(new WatchProgressSaver(positionMs, durationMs, applicationContext, recordJson, finished));
    }
}
