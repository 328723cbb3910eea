/*
 * Hosts full-screen playback of a list of HTTP(S) stream URLs through LibVLC, with overlay
 * controls built in code and driven by touch or a D-pad remote. onCreate gathers the candidate
 * URLs, subtitle URIs and start position from the intent, builds the views and focus graph, then
 * creates the LibVLC player. Lifecycle, key and button events all flow into updatePlayback, which
 * uses playbackState and needsReload to choose between opening the current URL (startPlayback),
 * resuming, pausing or stopping. When a stream fails, onStreamFailed moves currentUrlIndex to the
 * next URL. Position is kept in lastPositionMs and playbackState.seekPosition by saveProgress and
 * seekBy, then handed back as the activity result in finish.
 */
package com.elberex.player;

import G.InsetsControllerApi23;
import G.InsetsControllerApi26;
import G.InsetsControllerApi30;
import G.InsetsControllerApi35;
import G.InsetsControllerLegacy;
import G.ViewCompatRegistry;
import G.ViewFocusHelper;
import G.WindowInsetsHelper;

import N1.SystemBarsController;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import l1.DecorViewHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import app.player.ui.AudioFocusController;
import app.player.ui.FocusChangeListener;
import app.player.ui.PlaybackErrorUtil;
import app.player.ui.PlaybackState;
import app.player.ui.PlayerEventHandler;
import app.player.ui.PositionTask;
import app.player.ui.SeekListener;
import app.player.ui.StreamSession;
import app.player.ui.VlcActionRunnable;
import app.player.ui.VlcClickListener;
import app.player.ui.WatchProgressStore;

public class VlcPlayerActivity extends ComponentActivity {
    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_MODE = 0;

    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public VLCVideoLayout videoLayout;

    public FrameLayout rootLayout;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public Button backButton;
    public Button rewindButton;
    public Button playPauseButton;
    public Button stopButton;
    public Button forwardButton;
    public Button subtitlesButton;
    public Button audioButton;
    public Button rotateButton;
    public Button optionsButton;
    public Button nextButton;
    public SeekBar seekBar;
    public TextView timeLabel;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ordered, duplicate-free candidate stream URLs, holding at most five: url, fallbackUrl, then
     * up to three from fallbackUrls; currentUrlIndex walks forward through it.
     */
    public final ArrayList<String> urls = new ArrayList<>();
    public final ArrayList<Uri> subtitleUris = new ArrayList<>();
    public final PlaybackState playbackState = new PlaybackState();
    public AudioFocusController audioFocus;

    public int currentUrlIndex = 0;
    /**
     * True whenever the player holds no loaded media for the current URL; updatePlayback then goes
     * through startPlayback instead of just calling play.
     */
    public boolean needsReload = true;
    public boolean hasStarted = false;
    public long unusedPosition;
    public final VlcActionRunnable retryRunnable = new VlcActionRunnable(this, 0);
    public final VlcActionRunnable timeoutRunnable = new VlcActionRunnable(this, 1);
    public boolean controlsLocked = false;
    public boolean completed = false;
    public boolean finishing = false;
    /**
     * Last known playback position in milliseconds, kept equal to playbackState.seekPosition by
     * saveProgress and seekBy, and used as the fallback when the player cannot report a time.
     */
    public long lastPositionMs = 0;
    public long durationMs = 0;
    /**
     * Returned unchanged in the result intent under "action"; nothing in this class assigns it.
     */
    public String action = "";
    public final VlcActionRunnable hideControlsRunnable = new VlcActionRunnable(this, 2);
    public final PositionTask positionRunnable = new PositionTask(13, this);

    /**
     * Starts with play requested and audio focus treated as granted, so the first updatePlayback
     * after onStart opens the stream unless focus is then refused.
     */
    public VlcPlayerActivity() {
        this.playbackState.playRequested = true;
        this.playbackState.focusGranted = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is started before any early finish so that onDestroy's endSession always has
        // a matching start.
        StreamSession.startSession(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlaybackErrorUtil.setFitsSystemWindows(getWindow(), false);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // addUrl drops nulls, non-HTTP(S) values and duplicates, so a fallback equal to the main
        // URL is not tried twice.
        addUrl(getIntent().getStringExtra("url"));
        addUrl(getIntent().getStringExtra("fallbackUrl"));
        String fallbacksJson = getIntent().getStringExtra("fallbackUrls");
        if (fallbacksJson != null && !fallbacksJson.isEmpty()) {
            try {
                JSONArray array = new JSONArray(fallbacksJson);
                // Only the first three fallback entries are taken; a malformed JSON string is
                // swallowed, and any URLs added before the parse error are kept.
                for (int i = 0; i < Math.min(array.length(), 3); i++) {
                    addUrl(array.optString(i, ""));
                }
            } catch (Exception ignored) {
            }
        }

        String subtitlesJson = getIntent().getStringExtra("subtitles");
        if (subtitlesJson != null && !subtitlesJson.isEmpty()) {
            try {
                JSONArray array = new JSONArray(subtitlesJson);
                // At most twelve subtitle entries are read; non-object entries and URLs that are
                // not HTTP(S) are skipped.
                for (int i = 0; i < Math.min(array.length(), 12); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) continue;
                    String subtitleUrl = item.optString("url", "");
                    if (subtitleUrl.startsWith("http://") || subtitleUrl.startsWith("https://")) {
                        subtitleUris.add(Uri.parse(subtitleUrl));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        long startPosition = getIntent().getLongExtra("startPosition", 0);
        // A negative start position is clamped to 0; lastPositionMs starts from the same value so
        // finish can report it even if playback never begins.
        playbackState.seekPosition = Math.max(0, startPosition);
        lastPositionMs = playbackState.seekPosition;

        // Leaves before any view or player is created, so every later method must tolerate null
        // views, mediaPlayer and audioFocus; the overridden finish still records a
        // result.
        if (urls.isEmpty()) {
            Toast.makeText(this, "This title does not include a playable URL.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        videoLayout = new VLCVideoLayout(this);
        rootLayout.addView(videoLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        videoLayout.setOnClickListener(new VlcClickListener(this, 7));

        topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        topBar.setPadding(dp(12), dp(10), dp(12), dp(10));
        topBar.setBackgroundColor(0xCC090815);
        topBar.setClickable(true);
        topBar.setFocusable(false);
        topBar.setElevation(dp(40));

        backButton = createButton("Back");
        backButton.setOnClickListener(new VlcClickListener(this, 9));
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(86), dp(50)));

        TextView titleLabel = new TextView(this);
        titleLabel.setText(getIntent().getStringExtra("title"));
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(17);
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, dp(50), 1);
        titleParams.leftMargin = dp(12);
        titleLabel.setGravity(Gravity.CENTER_VERTICAL);
        topBar.addView(titleLabel, titleParams);

        rotateButton = createButton("Rotate");
        rotateButton.setOnClickListener(new VlcClickListener(this, 10));
        topBar.addView(rotateButton, new LinearLayout.LayoutParams(dp(100), dp(50)));

        rootLayout.addView(topBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP
        ));

        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bottomBar.setPadding(dp(14), dp(8), dp(14), dp(12));
        bottomBar.setBackgroundColor(0xDD090815);
        bottomBar.setClickable(true);
        bottomBar.setFocusable(false);
        bottomBar.setElevation(dp(40));

        LinearLayout seekRow = new LinearLayout(this);
        seekRow.setOrientation(LinearLayout.HORIZONTAL);
        seekRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        seekRow.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(this);
        // Progress runs from 0 to 1000 whatever the title's length, so it is not a time in
        // milliseconds.
        seekBar.setMax(1000);
        seekBar.setContentDescription("Playback position");
        seekRow.addView(seekBar, new LinearLayout.LayoutParams(0, dp(42), 1));
        timeLabel = new TextView(this);
        timeLabel.setText("00:00 / 00:00");
        timeLabel.setTextColor(Color.WHITE);
        timeLabel.setTextSize(13);
        timeLabel.setGravity(Gravity.CENTER);
        seekRow.addView(timeLabel, new LinearLayout.LayoutParams(dp(118), dp(42)));
        bottomBar.addView(seekRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(42)
        ));

        LinearLayout playbackRow = new LinearLayout(this);
        playbackRow.setOrientation(LinearLayout.HORIZONTAL);
        playbackRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        playbackRow.setGravity(Gravity.CENTER);
        rewindButton = createButton("-10s");
        rewindButton.setOnClickListener(new VlcClickListener(this, 0));
        playbackRow.addView(rewindButton, createButtonParams());

        playPauseButton = createButton("Pause");
        playPauseButton.setTag(Boolean.TRUE);
        playPauseButton.setBackgroundColor(0xFF6D50F5);
        playPauseButton.setOnClickListener(new VlcClickListener(this, 1));
        playbackRow.addView(playPauseButton, createButtonParams());

        forwardButton = createButton("+10s");
        forwardButton.setOnClickListener(new VlcClickListener(this, 2));
        playbackRow.addView(forwardButton, createButtonParams());

        stopButton = createButton("Stop");
        stopButton.setOnClickListener(new VlcClickListener(this, 3));
        playbackRow.addView(stopButton, createButtonParams());
        bottomBar.addView(playbackRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(52)
        ));

        LinearLayout trackRow = new LinearLayout(this);
        trackRow.setOrientation(LinearLayout.HORIZONTAL);
        trackRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        trackRow.setGravity(Gravity.CENTER);
        subtitlesButton = createButton("Subtitles");
        subtitlesButton.setOnClickListener(new VlcClickListener(this, 4));
        trackRow.addView(subtitlesButton, createButtonParams());
        audioButton = createButton("Audio");
        audioButton.setOnClickListener(new VlcClickListener(this, 5));
        trackRow.addView(audioButton, createButtonParams());
        optionsButton = createButton("Options");
        optionsButton.setContentDescription("Playback options");
        optionsButton.setOnClickListener(new VlcClickListener(this, 6));
        trackRow.addView(optionsButton, createButtonParams());
        if (getIntent().getBooleanExtra("nextEpisodeAvailable", false)) {
            nextButton = createButton("Next");
            nextButton.setContentDescription("Next episode");
            nextButton.setTag(Boolean.TRUE);
            nextButton.setOnClickListener(new VlcClickListener(this, 8));
            trackRow.addView(nextButton, createButtonParams());
        }
        bottomBar.addView(trackRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(52)
        ));

        rootLayout.addView(bottomBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        ));
        // Keeps both bars last in drawing order above the video layout, together with their
        // elevation.
        topBar.bringToFront();
        bottomBar.bringToFront();

        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        setContentView(rootLayout);
        PlayerEventHandler insetsHandler = new PlayerEventHandler(this);
        WeakHashMap registry = ViewCompatRegistry.views;
        WindowInsetsHelper.setListener(rootLayout, insetsHandler);
        ViewFocusHelper.ensureFocusable(rootLayout);
        // nextButton may be null when no next episode exists; the loop skips it.
        View[] controls = {backButton, rotateButton, seekBar, rewindButton, playPauseButton, stopButton, forwardButton, subtitlesButton, audioButton, optionsButton, nextButton};
        for (View control : controls) {
            // IDs must exist before the setNextFocus*Id calls below, which take view IDs; without
            // this every link would point at View.NO_ID.
            if (control != null && control.getId() == View.NO_ID) {
                control.setId(View.generateViewId());
            }
        }
        backButton.setNextFocusRightId(rotateButton.getId());
        backButton.setNextFocusDownId(seekBar.getId());
        rotateButton.setNextFocusLeftId(backButton.getId());
        rotateButton.setNextFocusDownId(seekBar.getId());
        seekBar.setNextFocusUpId(backButton.getId());
        seekBar.setNextFocusDownId(playPauseButton.getId());
        // Play row focus order, left to right, is rewind, play/pause, forward, stop; up goes to
        // the seek bar and down to the track row.
        linkFocus(rewindButton, playPauseButton);
        linkFocus(playPauseButton, forwardButton);
        linkFocus(forwardButton, stopButton);
        rewindButton.setNextFocusUpId(seekBar.getId());
        playPauseButton.setNextFocusUpId(seekBar.getId());
        stopButton.setNextFocusUpId(seekBar.getId());
        forwardButton.setNextFocusUpId(seekBar.getId());
        rewindButton.setNextFocusDownId(subtitlesButton.getId());
        playPauseButton.setNextFocusDownId(audioButton.getId());
        forwardButton.setNextFocusDownId(optionsButton.getId());
        stopButton.setNextFocusDownId(optionsButton.getId());
        linkFocus(subtitlesButton, audioButton);
        linkFocus(audioButton, optionsButton);
        // Only linked when the Next button was created; its up move lands on Stop.
        if (nextButton != null) {
            linkFocus(optionsButton, nextButton);
            nextButton.setNextFocusUpId(stopButton.getId());
        }
        subtitlesButton.setNextFocusUpId(rewindButton.getId());
        audioButton.setNextFocusUpId(playPauseButton.getId());
        optionsButton.setNextFocusUpId(forwardButton.getId());
        // The root holds focus while the controls are idle, so the first D-pad press is caught by
        // dispatchKeyEvent rather than a hidden button.
        rootLayout.requestFocus();

        ArrayList<String> options = new ArrayList<>();
        // The network-caching value is in milliseconds; startPlayback repeats it as a per-media
        // option.
        options.add("--network-caching=1800");
        options.add("--clock-jitter=0");
        options.add("--clock-synchro=0");
        libVlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libVlc);
        // The video surfaces can only be attached because videoLayout is already in the hierarchy,
        // which setContentView above placed on screen.
        mediaPlayer.attachViews(videoLayout, null, true, false);
        mediaPlayer.setEventListener(new PlayerEventHandler(this));
        audioFocus = new AudioFocusController(this, new PlayerEventHandler(this));

        updateOrientationUi();
        showControls();
        // Starts the periodic position task; onStart removes and reposts it, so only one copy is
        // ever queued.
        handler.post(positionRunnable);
    }

    @Override
    public final void onStart() {
        super.onStart();
        playbackState.prepared = true;
        // Focus is asked for again on every start, and a refusal or a null checker keeps playback
        // from resuming.
        playbackState.focusGranted = audioFocus != null && audioFocus.requestFocus();
        updatePlayback();
        // onCreate has already posted this task, so it is removed before being reposted; otherwise
        // two copies would run.
        handler.removeCallbacks(positionRunnable);
        if (mediaPlayer != null) {
            handler.post(positionRunnable);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined; key-up and other actions always go straight to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            boolean controlsVisible = topBar != null && topBar.getVisibility() == View.VISIBLE;
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // When the bars are hidden, the first D-pad or Enter press only reveals them and
                // is consumed, so it cannot activate a button the user cannot see.
                if (!controlsVisible) {
                    showControls();
                    playPauseButton.requestFocus();
                    return true;
                }
                // The bars are visible but focus is on the root, for instance after hideControls;
                // the press is redirected to play/pause instead of moving focus from the root.
                if ((topBar == null || !topBar.hasFocus()) && (bottomBar == null || !bottomBar.hasFocus())) {
                    showControls();
                    playPauseButton.requestFocus();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                togglePlayPause();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                playbackState.playRequested = true;
                // Same focus request as onStart, since play resumes only when the checker grants
                // focus.
                playbackState.focusGranted = audioFocus != null && audioFocus.requestFocus();
                updatePlayback();
                showControls();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                playbackState.playRequested = false;
                updatePlayback();
                showControls();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                // Media keys skip 10 seconds, the same as the on-screen -10s and +10s buttons.
                seekBy(-10000);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                seekBy(10000);
                return true;
            }
            // Any other key, and D-pad keys moving focus inside the bars, restart the hide timer
            // before normal dispatch.
            showControls();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void finish() {
        // The result is built and saved only once; repeat calls go straight to the framework.
        if (finishing) {
            super.finish();
            return;
        }
        finishing = true;
        long saveDuration = durationMs;
        long savePosition = lastPositionMs;
        // The live player time is read only when media is loaded and has started; a negative
        // reading keeps lastPositionMs. Duration takes the larger of the stored and reported
        // values.
        if (mediaPlayer != null && !needsReload && hasStarted) {
            long time = mediaPlayer.getTime();
            if (time >= 0) {
                savePosition = time;
            }
            saveDuration = Math.max(saveDuration, getDuration());
        }
        Intent intent = new Intent();
        intent.putExtra("currentMilliseconds", savePosition);
        intent.putExtra("durationMilliseconds", saveDuration);
        // Completed when flagged, or at 95% or more: duration 100000 and position 95000 give
        // 9500000 >= 9500000, so true; a zero duration never counts.
        intent.putExtra("completed", completed || (saveDuration > 0 && savePosition * 100 >= saveDuration * 95));
        intent.putExtra("action", action);
        WatchProgressStore.saveProgress(savePosition, saveDuration, this, getIntent().getStringExtra("progressRecord"), completed);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public final void onStop() {
        // saveProgress refreshes lastPositionMs from the player before the callbacks are cancelled
        // and progress is persisted.
        saveProgress();
        playbackState.prepared = false;
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        String progressRecordJson = getIntent().getStringExtra("progressRecord");
        long durationToSave = durationMs;
        WatchProgressStore.saveProgress(lastPositionMs, durationToSave, this, progressRecordJson, completed);
        handler.removeCallbacks(positionRunnable);
        super.onStop();
        // Stopping here and setting needsReload makes the next onStart open the current URL again
        // through startPlayback.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            needsReload = true;
        }
        if (audioFocus != null) {
            audioFocus.close();
        }
    }

    @Override
    public final void onDestroy() {
        if (audioFocus != null) {
            audioFocus.close();
        }
        StreamSession.endSession(this);
        // A null token removes every pending callback and message, including the retry, timeout,
        // hide and position tasks.
        handler.removeCallbacksAndMessages(null);
        // The player is stopped, detached and released before the LibVLC instance it was built
        // from, the reverse of creation order.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.detachViews();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVlc != null) {
            libVlc.release();
            libVlc = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientationUi();
        showControls();
    }

    /**
     * Whole seconds, with negatives clamped to zero; for example 3725000 ms gives 3725 s,
     * "1:02:05", while 65000 ms gives "01:05" because the hours field is dropped below one hour.
     */
    public static String formatTime(long milliseconds) {
        long totalSeconds = Math.max(0L, milliseconds / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Sets both directions so left and right D-pad moves between the two views are symmetric.
     */
    public static void linkFocus(View left, View right) {
        left.setNextFocusRightId(right.getId());
        right.setNextFocusLeftId(left.getId());
    }

    public final void showControls() {
        // Does nothing before the bars exist, such as after the early finish in onCreate;
        // otherwise it shows both bars and restarts the hide countdown.
        if (topBar != null && bottomBar != null) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
    }

    public final void startPlayback() {
        // Opens urls[currentUrlIndex] only while playbackState.canPlay() holds and the activity
        // is not finishing.
        if (playbackState.canPlay() && !isFinishing() && mediaPlayer != null && !urls.isEmpty()) {
            // Pending retry and timeout callbacks are dropped so only one timeout is ever running
            // for the URL being opened.
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacks(timeoutRunnable);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // needsReload is cleared and hasStarted reset for the newly opened media; saveProgress
            // ignores the player's time until hasStarted is true again.
            needsReload = false;
            hasStarted = false;
            Media media = new Media(libVlc, Uri.parse(urls.get(currentUrlIndex)));
            media.setHWDecoderEnabled(true, false);
            media.addOption(":network-caching=1800");
            media.addOption(":http-user-agent=VLC/3.0.20 LibVLC/3.0.20");
            mediaPlayer.setMedia(media);
            // The local Media reference is released once it has been handed to the player.
            media.release();
            // Subtitle URIs are attached after setMedia so they go with this media; each URL
            // switch attaches them again.
            for (Uri subtitleUri : subtitleUris) {
                // slave type 0 is a subtitle track
                mediaPlayer.addSlave(0, subtitleUri, false);
            }
            mediaPlayer.play();
            // gives up on this URL if playback has not started in time
            handler.postDelayed(timeoutRunnable, 18000L);
        }
    }

    /**
     * Play/pause state follows what the player is actually doing rather than the button label, so
     * it also works after the button reads "Retry".
     */
    public final void togglePlayPause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            playbackState.playRequested = false;
        } else {
            playbackState.playRequested = true;
            playbackState.focusGranted = audioFocus != null && audioFocus.requestFocus();
            if (completed) {
                // restart from the beginning after the title has ended
                completed = false;
                playbackState.seekPosition = 0L;
                lastPositionMs = 0L;
                needsReload = true;
            }
        }
        updatePlayback();
        showControls();
    }

    /**
     * Picks a system-bar controller for the running SDK level; bars are hidden in landscape or on
     * a TV and shown in portrait elsewhere. The rotate button is labelled with the orientation it
     * would switch to.
     */
    public final void updateOrientationUi() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Window window = getWindow();
        DecorViewHelper decorHelper = new DecorViewHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        SystemBarsController barsController;
        if (sdk >= 35) {
            barsController = new InsetsControllerApi35(window, decorHelper);
        } else if (sdk >= 30) {
            barsController = new InsetsControllerApi30(window, decorHelper);
        } else if (sdk >= 26) {
            barsController = new InsetsControllerApi26(window, decorHelper);
        } else if (sdk >= 23) {
            barsController = new InsetsControllerApi23(window, decorHelper);
        } else {
            barsController = new InsetsControllerLegacy(window, decorHelper);
        }
        if (!landscape) {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager == null || uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                barsController.showBars();
            } else {
                barsController.hideBars(7);
                barsController.useTransientBars();
            }
        } else {
            barsController.hideBars(7);
            barsController.useTransientBars();
        }
        TextView rotateLabel = rotateButton;
        if (rotateLabel != null) {
            rotateLabel.setText(landscape ? "Portrait" : "Landscape");
        }
    }

    public final void updateTimeLabel(long position, long duration) {
        timeLabel.setText(formatTime(position) + " / " + formatTime(duration));
    }

    public final LinearLayout.LayoutParams createButtonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(50), 1.0F);
        params.leftMargin = dp(3);
        params.rightMargin = dp(3);
        return params;
    }

    /**
     * Keeps only HTTP(S) URLs and preserves insertion order, so the first valid URL is tried
     * first.
     */
    public final void addUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            if (!urls.contains(url)) {
                urls.add(url);
            }
        }
    }

    public final void updatePlayback() {
        if (mediaPlayer != null) {
            // When playback is wanted, the stream is either opened afresh through startPlayback or
            // simply resumed.
            if (playbackState.canPlay()) {
                if (needsReload) {
                    startPlayback();
                    return;
                }
                mediaPlayer.play();
                return;
            }
            // Pausing cancels the retry and timeout tasks so a pause during loading does not
            // trigger a URL switch.
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacks(timeoutRunnable);
            saveProgress();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                return;
            }
            // Media that never started is stopped and flagged for reload, so the next play opens
            // the URL from scratch instead of resuming a half-opened stream.
            if (!hasStarted) {
                mediaPlayer.stop();
                needsReload = true;
            }
        }
    }

    /**
     * Uses the player time only when media is loaded and started; otherwise, or when the time is
     * 0, it falls back to lastPositionMs. For example, if the player is not started and
     * lastPositionMs is 42000, seekPosition becomes 42000. If both are unavailable, seekPosition
     * is left as is.
     */
    public final void saveProgress() {
        long time;
        if (mediaPlayer != null && !needsReload && hasStarted) {
            time = mediaPlayer.getTime();
        } else {
            time = -1L;
        }
        if (time <= 0L && lastPositionMs != 0L) {
            time = lastPositionMs;
        }
        if (time >= 0L) {
            playbackState.seekPosition = time;
        }
        lastPositionMs = playbackState.seekPosition;
    }

    public final Button createButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14.0F);
        button.setAllCaps(false);
        button.setBackgroundColor(0xFF211E34);
        button.setContentDescription(text);
        button.setClickable(true);
        button.setFocusable(true);
        // Touch taps act at once instead of first moving focus to the button, while D-pad
        // navigation can still focus it.
        button.setFocusableInTouchMode(false);
        button.setMinHeight(dp(48));
        button.setOnFocusChangeListener(new FocusChangeListener(this));
        return button;
    }

    /**
     * Rounds to whole pixels; at density 1.5, dp(3) is 4.5, which rounds to 5.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final void hideControls() {
        // While controls are locked the bars stay up and the countdown restarts.
        if (controlsLocked) {
            scheduleHideControls();
            return;
        }
        View focused = getCurrentFocus();
        // Focus is cleared before the bars become GONE so it does not stay on an invisible button,
        // and the root takes it back for the next key press.
        if ((topBar != null && topBar.hasFocus()) || (bottomBar != null && bottomBar.hasFocus())) {
            if (focused != null) {
                focused.clearFocus();
            }
        }
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (rootLayout != null) {
            rootLayout.requestFocus();
        }
    }

    /**
     * Always saves the position and cancels pending tasks; a failure after a pause stops there.
     * Otherwise the next URL is tried, and with urls [a, b] a failure on a moves to b.
     */
    public final void onStreamFailed() {
        saveProgress();
        needsReload = true;
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(timeoutRunnable);
        if (!playbackState.canPlay()) {
            return;
        }
        // try the next fallback URL before giving up
        if (currentUrlIndex + 1 < urls.size()) {
            currentUrlIndex++;
            mediaPlayer.stop();
            handler.postDelayed(retryRunnable, 180L);
            return;
        }
        // No URLs are left: play is no longer requested and the button reads "Retry"; pressing it
        // sets playRequested again and reopens the last URL, since currentUrlIndex is not reset.
        playbackState.playRequested = false;
        mediaPlayer.stop();
        Toast.makeText(this, "This provider stream could not be opened. Try another title or contact support.", Toast.LENGTH_LONG)
                .show();
        playPauseButton.setText("Retry");
        showControls();
    }

    public final long getDuration() {
        if (mediaPlayer == null) {
            return 0L;
        }
        // A negative length reported by the player is clamped to 0, so callers treat it as
        // unknown.
        return Math.max(0L, mediaPlayer.getLength());
    }

    public final void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        // The countdown only starts while the player is playing and controls are unlocked, so the
        // bars stay up when paused or stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !controlsLocked) {
            handler.postDelayed(hideControlsRunnable, 3200L);
        }
    }

    public final void seekBy(long offsetMs) {
        if (mediaPlayer == null) {
            return;
        }
        // The step starts from the player time once the media has started, else from the saved
        // position. The target is clamped between 0 and a known duration: at 5000 ms a -10000
        // step gives 0, and at 55000 ms of 60000 a +10000 step gives 60000.
        long duration = getDuration();
        long current = !needsReload && hasStarted ? mediaPlayer.getTime() : playbackState.seekPosition;
        long target = Math.max(0L, current + offsetMs);
        if (duration > 0L) {
            target = Math.min(duration, target);
        }
        if (target >= 0L) {
            // The target is recorded in seekPosition and lastPositionMs as well, so finish and
            // saveProgress report it even if the player has not started yet.
            playbackState.seekPosition = target;
        }
        lastPositionMs = playbackState.seekPosition;
        mediaPlayer.setTime(target);
        showControls();
    }
}
