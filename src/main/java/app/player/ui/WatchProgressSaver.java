/*
 * Background task that turns one media record into a progress entry and stores it at the head of a
 * JSON array in shared preferences. It validates and trims the record fields, marks the entry
 * completed near the end, and stamps it with the current UTC time. It then rewrites the whole list
 * with this entry first. Any exception abandons the save without writing.
 */
package app.player.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WatchProgressSaver implements Runnable {
    public final String recordJson;
    public final boolean finished;
    public final long positionMs;
    public final long durationMs;
    public final Context context;
    public WatchProgressSaver(long positionMs, long durationMs, Context context, String recordJson, boolean finished) {
        this.recordJson = recordJson;
        this.finished = finished;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.context = context;
    }
    @Override
    public final void run() {
        try {
            JSONObject record = new JSONObject(recordJson);
            String stableId = record.optString("stableId");
            // stableId must be 1 to 256 characters, because it is the key that replaces older
            // entries below.
            if (stableId.isEmpty() || stableId.length() > 256) {
                return;
            }
            JSONObject progress = new JSONObject();
            String[] keys = WatchProgressStore.progressKeys;
            int count = keys.length;
            int i = 0;
            while (i < count) {
                String key = keys[i];
                // Each key in WatchProgressStore.progressKeys is copied as a string cut to 500
                // characters; absent keys become "".
                progress.put(key, record.optString(key, "").substring(0, Math.min(500, record.optString(key, "").length())));
                ++i;
            }
            // Only movie and episode records are saved.
            if (!progress.optString("mediaType").equals("movie") && !progress.optString("mediaType").equals("episode")) {
                return;
            }
            JSONArray legacyIds = record.optJSONArray("legacyIds");
            JSONArray trimmedIds = new JSONArray();
            if (legacyIds != null) {
                int index = 0;
                // Keeps at most eight legacy ids, each cut to 256 characters.
                while (index < Math.min(legacyIds.length(), 8)) {
                    trimmedIds.put(legacyIds.optString(index).substring(0, Math.min(256, legacyIds.optString(index).length())));
                    ++index;
                }
            }
            progress.put("legacyIds", trimmedIds);
            progress.put("favorite", record.optBoolean("favorite", false));
            // Near the end counts as completed and resets the resume position.
            boolean completed = this.finished || this.positionMs >= (double) this.durationMs * 0.95;
            // For example, a 3600000 ms title at 3420000 ms reaches 95% and stores 0.0, while at
            // 1800000 ms it stores 1800.0 seconds.
            progress.put("progressSeconds", completed ? 0.0 : (double) this.positionMs / 1000.0);
            progress.put("durationSeconds", (double) this.durationMs / 1000.0);
            progress.put("completed", completed);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = simpleDateFormat.format(new Date());
            progress.put("lastWatchedAt", timestamp);
            progress.put("updatedAt", timestamp);
            progress.put("dirty", true);
            SharedPreferences sharedPreferences = context.getSharedPreferences("xtreme_native_progress_v1", 0);
            JSONArray stored;
            try {
                // Unparsable stored data is replaced by an empty list, so the save still goes
                // ahead.
                stored = new JSONArray(sharedPreferences.getString("records", "[]"));
            } catch (Exception exception) {
                stored = new JSONArray();
            }
            JSONArray updated = new JSONArray().put(progress);
            int n = 0;
            // The new entry goes first, then older entries in order, skipping null entries and any
            // with the same stableId. The list stops at 200 entries, and entries past that are
            // dropped.
            while (n < stored.length() && updated.length() < 200) {
                JSONObject entry = stored.optJSONObject(n);
                if (entry != null && !entry.optString("stableId").equals(stableId)) {
                    updated.put(entry);
                }
                ++n;
            }
            // commit writes synchronously, on the executor thread rather than the caller's.
            sharedPreferences.edit().putString("records", updated.toString()).commit();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
