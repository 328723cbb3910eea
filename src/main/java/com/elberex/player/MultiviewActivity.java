/*
 * Shows two to four HTTP or HTTPS streams in a grid of up to two rows of two, where each cell has
 * its own player and only one cell is heard at a time. onCreate checks the "streams" intent extra,
 * builds the top bar and one cell per stream, and gives audio to stream 0. onStart asks for audio
 * focus and calls updatePlayback on every cell, which builds players through startStream. The
 * fields started, canPlay, paused, enlargedIndex and focusedIndex together decide which cells may
 * play and which one is heard. onStreamError and releaseStream tear players down and schedule
 * retries, and onStop and onDestroy release every player and clear all pending handler work.
 */
package com.elberex.player;

import dispatch.LaunchTask;

import compat.Api23WindowController;
import compat.Api26WindowController;
import compat.Api30WindowController;
import compat.Api35WindowController;
import compat.HideControlsTask;
import compat.InsetsCache;
import compat.InsetsHelper;
import compat.LegacyWindowController;
import compat.ViewInsets;

import callback.FocusCallback;

import http.HttpSourceConfig;

import systembars.WindowControllerCompat;

import media.ClipSettings;
import media.ClipSettingsBuilder;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.MediaInfo;
import media.MediaOptionsBuilder;
import media.MediaRequest;
import media.RequestInfo;
import media.UriSpec;

import common.Checks;
import common.RetryTask;

import playback.BufferConfig;
import playback.MediaPlayer2;
import playback.PlayerBuilder;
import playback.Provider;

import insets.InsetsListener;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.player.ui.AudioFocusController;
import app.player.ui.IndexClickListener;
import app.player.ui.MultiviewCell;
import app.player.ui.MultiviewClickHandler;
import app.player.ui.MultiviewClickListener;
import app.player.ui.MultiviewPlayerListener;
import app.player.ui.PlaybackErrorUtil;
import app.player.ui.PlayerTouchHandler;
import app.player.ui.StallCheckTask;
import app.player.ui.StreamRetryClickListener;
import app.player.ui.StreamSession;

import exoplayer.Player;
import exoplayer.ui.PlayerView;

import androidx.activity.ComponentActivity;

import source.HttpDataSourceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import decor.DecorViewWrapper;

import tracks.TrackParameters;
import tracks.TrackParametersBuilder;

import allocation.BufferAllocator;

import org.json.JSONArray;
import org.json.JSONObject;

import collect.EmptyMetadata;

public final class MultiviewActivity extends ComponentActivity {
    /**
     * All delayed work runs on this handler: control hiding, the launch task, per-cell retries and
     * stall checks. That is why removeCallbacksAndMessages(null) in onStop and onDestroy cancels
     * all of it at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A stream's index is its position in the intent array and is used everywhere else: the button
     * label is index + 1, the grid row is index / 2, and digit keys and click listeners refer to
     * it.
     */
    public final ArrayList<MultiviewCell> streams = new ArrayList<>();
    public final ArrayList<LinearLayout> rows = new ArrayList<>();
    public AudioFocusController audioFocus;
    public LinearLayout rootLayout;
    public LinearLayout rowsContainer;
    public Button pauseAllButton;
    /**
     * The one stream that may be heard. selectAudio changes it, and startStream reads it to decide
     * whether a new player starts muted.
     */
    public int focusedIndex = 0;
    /**
     * -1 means grid mode. Any other value is the enlarged cell: it is the only one shown and the
     * only one allowed to play.
     */
    public int enlargedIndex = -1;
    public boolean paused;
    /**
     * Set from the audio focus request in onStart. While it is false, startStream returns early
     * and updatePlayback never asks a player to play.
     */
    public boolean canPlay = true;
    /**
     * True only between onStart and onStop, so retries and starts that fire while the activity is
     * stopped do nothing.
     */
    public boolean started;
    public boolean controlsShown = true;

    /**
     * Reposted by every showControls call, so the controls hide 3200 ms after the last key press
     * or error.
     */
    public final HideControlsTask hideControlsRunnable = new HideControlsTask(19, MultiviewActivity.this);
    public final LaunchTask launchRunnable = new LaunchTask(12, MultiviewActivity.this);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events count. Every key press shows the controls and restarts the hide
        // timer before the key is handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean wasHidden = !controlsShown;
            showControls();
            // If the controls were hidden, a D-pad key (codes from UP through CENTER) only brings
            // them back and moves focus to the heard cell's sound button. The event is consumed so
            // that same press does not also move focus or click something.
            if (wasHidden && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_CENTER) {
                streams.get(focusedIndex).primaryButton.requestFocus();
                return true;
            }
            // Digit keys pick the audio stream: KEYCODE_3 minus KEYCODE_1 gives 2, the third
            // stream. Other keys give a negative or out-of-range value and fall through.
            int audioIndex = event.getKeyCode() - KeyEvent.KEYCODE_1;
            if (audioIndex >= 0 && audioIndex < streams.size()) {
                selectAudio(audioIndex);
                return true;
            }
            // When a cell is enlarged, Back returns to the grid. In grid mode Back reaches super
            // and leaves the activity.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && enlargedIndex >= 0) {
                toggleEnlarge(enlargedIndex);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void finish() {
        // The result is always RESULT_OK with an empty intent, even when onCreate rejected the
        // input and finished.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    public final Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(12);
        // Not focusable in touch mode, so a tap clicks the button without taking focus from the
        // D-pad path.
        button.setFocusableInTouchMode(false);
        button.setMinHeight(dp(48));
        button.setPadding(dp(4), 0, dp(4), 0);
        button.setTextColor(Color.WHITE);
        // Tint states are checked in order, so focused beats pressed, and the empty state array is
        // the colour used otherwise.
        button.setBackgroundTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_pressed},
                        new int[0]
                },
                new int[]{Color.rgb(113, 82, 242), Color.rgb(84, 58, 190), Color.rgb(49, 43, 73)}
        ));
        // The caller's listener is wrapped with a listener that also receives the activity.
        button.setOnClickListener(new MultiviewClickListener(MultiviewActivity.this, listener));
        return button;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlaybackErrorUtil.setFitsSystemWindows(getWindow(), false);

        Window window = getWindow();
        DecorViewWrapper decorWrapper = new DecorViewWrapper(getWindow().getDecorView());
        // Picks a window controller for the newest API level the device reaches, checking from 35
        // downward.
        int sdk = Build.VERSION.SDK_INT;
        WindowControllerCompat windowController;
        if (sdk >= 35) {
            windowController = new Api35WindowController(window, decorWrapper);
        } else if (sdk >= 30) {
            windowController = new Api30WindowController(window, decorWrapper);
        } else if (sdk >= 26) {
            windowController = new Api26WindowController(window, decorWrapper);
        } else if (sdk >= 23) {
            windowController = new Api23WindowController(window, decorWrapper);
        } else {
            windowController = new LegacyWindowController(window, decorWrapper);
        }
        // 7 is the mask of the system bar types
        windowController.hide(7);
        windowController.useTransientBarsBehavior();

        try {
            // A missing extra or text that is not a JSON array makes this throw, and the catch
            // below finishes the activity.
            JSONArray input = new JSONArray(getIntent().getStringExtra("streams"));
            // Only 2 to 4 streams are accepted, so the grid never needs more than two rows.
            if (input.length() < 2 || input.length() > 4) {
                throw new IllegalArgumentException();
            }
            HashSet<String> urls = new HashSet<String>();
            for (int index = 0; index < input.length(); index++) {
                JSONObject item = input.getJSONObject(index);
                MultiviewCell cell = new MultiviewCell();
                // -1 means no playback progress has been seen yet. startStream resets it the same
                // way.
                cell.lastProgressRealtimeMs = -1;
                cell.name = item.getString("url");
                Uri uri = Uri.parse(cell.name);
                // A URL is rejected if it is longer than 8192 characters, contains CR or LF, is
                // not http or https, has no host, or repeats an earlier one (HashSet.add returns
                // false). One bad entry ends the whole activity.
                if (cell.name.length() > 8192
                        || cell.name.contains("\r")
                        || cell.name.contains("\n")
                        || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        || uri.getHost() == null
                        || !urls.add(cell.name)) {
                    throw new IllegalArgumentException();
                }
                // A missing title falls back to a default, and long titles are cut to 240
                // characters before they are shown in the status text.
                cell.title = item.optString("title", "Live channel");
                if (cell.title.length() > 240) {
                    cell.title = cell.title.substring(0, 240);
                }
                streams.add(cell);
            }
        } catch (Exception error) {
            // Cells added before the failure stay in streams with no player view or player.
            // releaseStream in onDestroy handles that, and onStart skips its work because
            // rowsContainer is null.
            finish();
            return;
        }

        // Low-memory devices and 32-bit ABIs are limited to two streams
        boolean limitedDevice;
        try {
            ActivityManager activityManager =
                    (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            boolean constrainedMemory =
                    memoryInfo.lowMemory
                            || (memoryInfo.totalMem > 0L && memoryInfo.totalMem <= 3L * 1024L * 1024L * 1024L);
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            boolean legacyAbi = abi.equals("armeabi-v7a") || abi.equals("x86");
            limitedDevice = constrainedMemory || legacyAbi;
        } catch (Throwable ignored) {
            // If the check itself fails, the device is treated as unlimited, so all requested
            // streams may open.
            limitedDevice = false;
        }
        // Only three or four streams are refused on a limited device; two still open.
        if (limitedDevice && streams.size() > 2) {
            Toast.makeText(this, "This device supports two multiview channels. Choose fewer channels.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Created before any player exists. onStart calls its requestFocus to set canPlay, and
        // onStop and onDestroy close it.
        audioFocus = new AudioFocusController(this, new FocusCallback(24, this));
        StreamSession.startSession(this);
        rootLayout = new LinearLayout(this);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.rgb(18, 18, 28));

        LinearLayout top = new LinearLayout(this);
        Button closeButton = createButton("Back", new MultiviewClickHandler(MultiviewActivity.this, 0));
        top.addView(closeButton);
        pauseAllButton = createButton("Pause all", new MultiviewClickHandler(MultiviewActivity.this, 1));
        top.addView(pauseAllButton);
        TextView hint = new TextView(this);
        hint.setText("Select Sound for audio · Back leaves multiview");
        hint.setTextColor(Color.LTGRAY);
        hint.setPadding(dp(12), dp(12), 0, 0);
        // The hint gets weight 1 with zero width, so it takes whatever width the two buttons
        // leave.
        top.addView(hint,
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f));
        rootLayout.addView(top,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(52)));

        rowsContainer = new LinearLayout(this);
        rowsContainer.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(rowsContainer,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f));
        // The row count is rounded up: 3 streams give (3 + 1) / 2 = 2 rows, and the single cell in
        // the second row fills that row by its weight.
        int rowCount = (streams.size() + 1) / 2;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout layout = new LinearLayout(this);
            rows.add(layout);
            rowsContainer.addView(layout,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0,
                            1f));
        }

        for (int index = 0; index < streams.size(); index++) {
            MultiviewCell cell = streams.get(index);
            // Each cell is a padded frame holding the player view at full size, with the control
            // strip laid over its bottom edge.
            cell.container = new FrameLayout(this);
            cell.container.setPadding(dp(3), dp(3), dp(3), dp(3));
            cell.playerView = new PlayerView(this);
            // The view's built-in controller is turned off, and the view cannot take focus, so
            // D-pad focus moves only between this screen's own buttons.
            cell.playerView.setUseController(false);
            cell.playerView.setFocusable(false);
            cell.container.addView(cell.playerView,
                    new FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            cell.playerView.setOnTouchListener(new PlayerTouchHandler(MultiviewActivity.this, 0));
            cell.controls = new LinearLayout(this);
            cell.controls.setOrientation(LinearLayout.VERTICAL);
            cell.controls.setBackgroundColor(0xd9141423);
            cell.container.addView(cell.controls,
                    new FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM));
            cell.statusText = new TextView(this);
            cell.statusText.setTextColor(Color.WHITE);
            cell.statusText.setTextSize(12);
            cell.statusText.setMaxLines(2);
            cell.statusText.setText(cell.title + " · Connecting…");
            cell.controls.addView(cell.statusText,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(this);
            // selectAudio later changes this label to "Audio n" for the heard cell.
            cell.primaryButton = createButton("Sound " + (index + 1), new IndexClickListener(index, 0, MultiviewActivity.this));
            cell.secondaryButton = createButton("Enlarge", new IndexClickListener(index, 1, MultiviewActivity.this));
            buttons.addView(cell.primaryButton,
                    new LinearLayout.LayoutParams(
                            0,
                            dp(48),
                            1f));
            buttons.addView(cell.secondaryButton,
                    new LinearLayout.LayoutParams(
                            0,
                            dp(48),
                            1f));
            buttons.addView(createButton("Retry", new StreamRetryClickListener(MultiviewActivity.this, cell, index)),
                    new LinearLayout.LayoutParams(
                            0,
                            dp(48),
                            1f));
            cell.controls.addView(buttons);
            // Cells 0 and 1 go into row 0, and cells 2 and 3 into row 1.
            rows.get(index / 2).addView(cell.container,
                    new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1f));
        }
        setContentView(rootLayout);
        InsetsListener insetsListener = new InsetsListener(16);
        WeakHashMap<?, ?> viewStates = InsetsCache.viewStates;
        ViewInsets.setInsetsListener(rootLayout, insetsListener);
        InsetsHelper.requestApplyInsets(rootLayout);
        // No player exists yet, so this only sets focusedIndex and the labels. startStream later
        // applies the volume and audio track choice from focusedIndex.
        selectAudio(0);
        closeButton.requestFocus();
        showControls();
    }

    @Override
    public final void onDestroy() {
        // audioFocus is null when onCreate finished early, so this check is needed.
        if (audioFocus != null) {
            audioFocus.close();
        }
        StreamSession.endSession(this);
        // Pending callbacks are cleared first, so a queued retry or stall check cannot fire
        // against a released player.
        mainHandler.removeCallbacksAndMessages(null);
        for (MultiviewCell cell : streams) {
            releaseStream(cell);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
        // canPlay is false when onCreate bailed out (audioFocus null) or when focus is refused. In
        // both cases no stream starts.
        canPlay = audioFocus != null && audioFocus.requestFocus();
        // rowsContainer is null only if onCreate returned before building the layout.
        if (rowsContainer != null) {
            for (int index = 0; index < streams.size(); index++) {
                // For cells without a player this starts the stream, unless the cell is in its
                // final error state (loaded true) or already has a retry pending.
                updatePlayback(index);
            }
        }
        if (rowsContainer != null) {
            showControls();
        }
        mainHandler.post(launchRunnable);
    }

    @Override
    public final void onStop() {
        started = false;
        // Every player is released on stop, so onStart rebuilds them. A cell left in its final
        // error state stays idle until Retry is pressed.
        mainHandler.removeCallbacksAndMessages(null);
        for (MultiviewCell cell : streams) {
            releaseStream(cell);
        }
        if (audioFocus != null) {
            audioFocus.close();
        }
        super.onStop();
    }

    public final int dp(int value) {
        // Converts dp to pixels, rounded: at density 2.0, dp(48) is 96 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final void toggleEnlarge(int index) {
        // Calling again with the enlarged index goes back to the grid. Calling with any other
        // index switches straight to that cell.
        enlargedIndex = enlargedIndex == index ? -1 : index;
        for (int position = 0; position < streams.size(); position++) {
            MultiviewCell cell = streams.get(position);
            cell.container.setVisibility(enlargedIndex < 0 || enlargedIndex == position
                    ? View.VISIBLE : View.GONE);
            cell.secondaryButton.setText(enlargedIndex == position ? "Grid" : "Enlarge");
            // updatePlayback reads the new enlargedIndex, so hidden cells pause and the shown cell
            // may start.
            updatePlayback(position);
        }
        for (int row = 0; row < rows.size(); row++) {
            // Only the enlarged cell's row stays visible. Enlarging cell 3 keeps row 3 / 2 = 1 and
            // hides row 0, and cell 2 in that row is hidden, so cell 3 fills the screen.
            rows.get(row).setVisibility(enlargedIndex < 0 || enlargedIndex / 2 == row
                    ? View.VISIBLE : View.GONE);
        }
        // Audio follows the enlarged cell. Going back to the grid keeps whichever stream was
        // heard.
        if (enlargedIndex >= 0) {
            selectAudio(enlargedIndex);
        }
    }


    public final void onStreamError(
            int streamIndex,
            String error,
            boolean finalError) {
        MultiviewCell cell = streams.get(streamIndex);
        // The failed player is released first, so a retry or a Retry click always builds a fresh
        // one.
        releaseStream(cell);
        long retryDelay = -1L;
        if (finalError) {
            // Up to three retries, waiting 1 s, 2 s and 4 s
            int previousCount = cell.retryCount;
            cell.retryCount = previousCount + 1;
            if (cell.retryCount >= 1 && cell.retryCount <= 3) {
                // The delay doubles from the count before this failure: 0 gives 1 s, 1 gives 2 s,
                // 2 gives 4 s. The fourth final error makes retryCount 4 and schedules nothing.
                retryDelay = (1L << previousCount) * 1000L;
            }
        }
        // loaded true means no retry is pending. updatePlayback will not restart such a cell; only
        // Retry can.
        cell.loaded = retryDelay < 0L;
        if (retryDelay >= 0L) {
            cell.statusText.setText(cell.title + " · Reconnecting (" + cell.retryCount + "/3)…");
            // A retry is queued only if the cell may play now. Otherwise loaded stays false, so
            // updatePlayback starts the cell once it becomes playable.
            if (started && canPlay && PlaybackErrorUtil.shouldPlay(enlargedIndex, streamIndex, paused)) {
                cell.retryTask =
                        new RetryTask(MultiviewActivity.this, cell, streamIndex, 4);
                mainHandler.postDelayed(cell.retryTask, retryDelay);
            }
        } else {
            cell.statusText.setText(cell.title + " · " + error + ". Select Retry.");
        }
        // Shows the controls so the new status text and the Retry button can be seen.
        showControls();
    }

    public final void releaseStream(MultiviewCell cell) {
        if (cell.retryTask != null) {
            mainHandler.removeCallbacks(cell.retryTask);
            cell.retryTask = null;
        }
        if (cell.timeoutTask != null) {
            // timeoutTask is only unscheduled, not cleared. updatePlayback reuses it only when a
            // player exists, and startStream replaces it.
            mainHandler.removeCallbacks(cell.timeoutTask);
        }
        // The field is cleared before release, so code that checks cell.player sees null. The view
        // is detached before the player it shows is released.
        MediaPlayer2 temporary = cell.player;
        cell.player = null;
        if (cell.playerView != null) {
            cell.playerView.setPlayer(null);
        }
        if (temporary != null) {
            temporary.release();
        }
    }

    public final void selectAudio(int index) {
        focusedIndex = index;
        for (int position = 0; position < streams.size(); position++) {
            MultiviewCell cell = streams.get(position);
            if (cell.player != null) {
                // Every player is muted first. Below, only the chosen stream gets its volume and
                // audio track back.
                cell.player.setVolume(0f);
                if (position != index) {
                    TrackParameters selectorParameters =
                            (TrackParameters) cell.player.getTrackSelectionParameters();
                    TrackParametersBuilder parametersBuilder = new TrackParametersBuilder(selectorParameters);
                    // track type 1: audio
                    parametersBuilder.setRendererDisabled(1, true);
                    cell.player.setTrackSelectionParameters(parametersBuilder.build());
                }
            }
        }
        for (int label = 0; label < streams.size(); label++) {
            if (streams.get(label).primaryButton != null) {
                streams.get(label).primaryButton.setText((label == index ? "Audio " : "Sound ") + (label + 1));
            }
        }
        // If the chosen stream has no player yet, startStream applies the choice later because it
        // compares against focusedIndex.
        if (streams.get(index).player != null) {
            MediaPlayer2 player = streams.get(index).player;
            TrackParameters selectorParameters =
                    (TrackParameters) player.getTrackSelectionParameters();
            TrackParametersBuilder parametersBuilder = new TrackParametersBuilder(selectorParameters);
            parametersBuilder.setRendererDisabled(1, false);
            player.setTrackSelectionParameters(parametersBuilder.build());
            player.setVolume(1f);
        }
    }

    public final void showControls() {
        controlsShown = true;
        for (MultiviewCell cell : streams) {
            if (cell.controls != null) {
                cell.controls.setVisibility(View.VISIBLE);
            }
        }
        // The old hide task is removed before posting, so only one is ever pending and the 3200 ms
        // count starts again.
        mainHandler.removeCallbacks(hideControlsRunnable);
        mainHandler.postDelayed(hideControlsRunnable, 3200);
    }

    public final void startStream(int streamIndex) {
        // The && binds tighter than ||, so the last test refuses only a non-enlarged cell while
        // another cell is enlarged. These tests match the play condition in updatePlayback, with
        // isFinishing added.
        if (!started
                || isFinishing()
                || paused
                || !canPlay
                || enlargedIndex >= 0
                && enlargedIndex != streamIndex) {
            return;
        }
        MultiviewCell cell = streams.get(streamIndex);
        // Any earlier player and its scheduled tasks are dropped, so each cell has at most one
        // player.
        releaseStream(cell);
        cell.loaded = false;
        cell.lastProgressRealtimeMs = -1;
        // The current elapsed time is stored as the starting point for progress checks on the new
        // player.
        cell.progressWatchdogAfterMs = SystemClock.elapsedRealtime();
        cell.lastPosition = 0;
        cell.statusText.setText(cell.title + " · Connecting…");
        HttpSourceConfig source =
                new HttpSourceConfig(1);
        source.userAgent = "VLC/3.0.20 LibVLC/3.0.20";
        // A 7 s connect timeout and a 10 s read timeout. Redirects between http and https are
        // followed.
        source.connectTimeoutMs = 7_000;
        source.readTimeoutMs = 10_000;
        source.allowCrossProtocolRedirects = true;
        Checks.checkState(true);
        // These checks hold the buffer values to their order: start playback at 500 ms, restart
        // after a rebuffer at 1000 ms, minimum 1500 ms, maximum 6500 ms. Changing a number in the
        // constructor below means keeping these checks in step.
        BufferConfig.assertGreaterOrEqual(500, 0, "bufferForPlaybackMs", "0");
        BufferConfig.assertGreaterOrEqual(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferConfig.assertGreaterOrEqual(1500, 500, "minBufferMs", "bufferForPlaybackMs");
        BufferConfig.assertGreaterOrEqual(1500, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferConfig.assertGreaterOrEqual(6500, 1500, "maxBufferMs", "minBufferMs");
        Checks.checkState(true);
        Checks.checkState(true);
        Checks.checkState(true);
        BufferConfig loadControl =
                new BufferConfig(
                        new BufferAllocator(),
                        1_500,
                        6_500,
                        500,
                        1_000,
                        8_388_608);
        PlayerBuilder playerBuilder = new PlayerBuilder(MultiviewActivity.this);
        // The builder may be used only once. Each setter checks built, and built is set just
        // before the player is created.
        Checks.checkState(!playerBuilder.built);
        playerBuilder.loadControlSupplier = new Provider(1, loadControl);
        HttpDataSourceFactory mediaSourceFactory = new HttpDataSourceFactory(source);
        Checks.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new Provider(2, mediaSourceFactory);
        Checks.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        MediaPlayer2 player = new MediaPlayer2(playerBuilder);
        cell.player = player;
        TrackParameters selectorParameters =
                (TrackParameters) player.getTrackSelectionParameters();
        TrackParametersBuilder parametersBuilder = new TrackParametersBuilder(selectorParameters);
        // A stream that is not heard starts with audio track selection off and volume 0, matching
        // what selectAudio does to running players.
        parametersBuilder.setRendererDisabled(1, streamIndex != focusedIndex);
        player.setTrackSelectionParameters(parametersBuilder.build());
        player.setVolume(streamIndex == focusedIndex ? 1f : 0f);
        cell.playerView.setPlayer(player);
        // The stall check and the listener are bound to this player and index.
        cell.timeoutTask = new StallCheckTask(MultiviewActivity.this, cell, player, streamIndex);
        player.listeners.add(new MultiviewPlayerListener(MultiviewActivity.this, cell, player, streamIndex));
        ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
        new MediaOptionsBuilder();
        List<?> emptyList = Collections.EMPTY_LIST;
        EmptyMetadata emptyMetadata = EmptyMetadata.EMPTY;
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri uri = cell.name == null ? null : Uri.parse(cell.name);
        // URLs that isHlsUrl accepts get the HLS MIME type. Others have a null type.
        String mimeType = PlaybackErrorUtil.isHlsUrl(cell.name) ? "application/x-mpegURL" : null;
        UriSpec uriSpec = uri != null
                ? new UriSpec(uri, mimeType, null, emptyList, emptyMetadata, -9223372036854775807L)
                : null;
        player.setMediaRequest(new MediaRequest(
                "",
                new ClipSettings(clipBuilder),
                uriSpec,
                new LiveSettings(liveBuilder),
                MediaInfo.EMPTY,
                requestInfo));
        player.prepare();
        // prepare only loads. updatePlayback then decides playWhenReady and schedules the stall
        // check.
        updatePlayback(streamIndex);
    }

    public final void updatePlayback(int streamIndex) {
        MultiviewCell cell = streams.get(streamIndex);
        // Play only if the activity is started, audio focus was granted, and shouldPlay allows it
        // for the current enlarged cell and pause state.
        boolean play = started && canPlay && PlaybackErrorUtil.shouldPlay(enlargedIndex, streamIndex, paused);
        // A retry that is no longer allowed to run is cancelled. Otherwise it would rebuild a
        // player for a hidden or paused cell.
        if (!play && cell.retryTask != null) {
            mainHandler.removeCallbacks(cell.retryTask);
            cell.retryTask = null;
        }
        if (cell.player == null) {
            // A cell with no player starts only if it is playable, not in its final error state,
            // and has no retry already queued.
            if (play && !cell.loaded && cell.retryTask == null) {
                startStream(streamIndex);
            }
            return;
        }
        cell.player.setPlayWhenReady(play);
        if (cell.timeoutTask != null) {
            // The stall check is always unscheduled first. It is scheduled again for 18 s only
            // while playing and still buffering, so a stream stuck loading is caught without
            // running checks twice.
            mainHandler.removeCallbacks(cell.timeoutTask);
            if (play && cell.player.getPlaybackState() == Player.STATE_BUFFERING) {
                mainHandler.postDelayed(cell.timeoutTask, 18_000);
            }
        }
    }
}
