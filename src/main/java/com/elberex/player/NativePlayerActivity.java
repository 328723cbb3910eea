/*
 * Runs a full-screen video player for one HTTP(S) stream chosen from a list built from the
 * launching intent's url, fallbackUrl and fallbackUrls extras, with up to twelve external subtitle
 * tracks parsed from a JSON extra. onCreate builds the overlay views and fills urls, subtitles and
 * startPosition. onStart then reattaches an existing player or calls startPlayback, which builds a
 * fresh engine with custom HTTP headers and buffer limits for urls.get(urlIndex). onStop saves
 * playWhenReady and detaches the view, and onDestroy releases the player. The controls auto-hide
 * and the playback timeout are both posted on the one main-looper handler, so clearing that
 * handler cancels both.
 */
package com.elberex.player;

import events.ListenerEvent;

import viewsupport.BarsControllerApi20;
import viewsupport.BarsControllerApi23;
import viewsupport.BarsControllerApi26;
import viewsupport.BarsControllerApi30;
import viewsupport.BarsControllerApi35;
import viewsupport.InsetsListenerSupport;
import viewsupport.ViewInsets;

import datasource.HttpSourceFactory;

import subtitles.SubtitleBuilder;

import media.AudioSettings;
import media.ClipSettings;
import media.ClipSettingsBuilder;
import media.DrmSettingsBuilder;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.MediaEntry;
import media.MediaInfo;
import media.MediaLocation;
import media.MimeTypeUtil;
import media.RequestInfo;
import media.Subtitle;

import util.Checks;
import util.HandlerRef;
import util.ListenerList;
import util.PooledMessage;

import engine.BufferingControl;
import engine.FixedSupplier;
import engine.MediaPlayer2;
import engine.PlaybackInternals;
import engine.PlayerBuilder;

import callbacks.InsetsCallback;

import android.app.UiModeManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import exoplayer.ui.PlayerView;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import viewcontrol.DecorViewController;

import org.json.JSONArray;
import org.json.JSONObject;

import collections.FrozenList;

import http.RequestHeaders;

import source.MediaSourceProvider;

import alloc.BufferAllocator;

import base.AbstractPlayer;

import barcontrol.SystemBarsController;

import app.player.ui.PlayerControlClickListener;
import app.player.ui.PlayerEventListener;
import app.player.ui.PlayerTimeoutTask;
import app.player.ui.PlayerTouchHandler;
import app.player.ui.PlaybackErrorUtil;
import app.player.ui.StreamSession;

/**
 * Full-screen player for a stream URL with optional fallback URLs and external subtitles.
 */
public class NativePlayerActivity extends ComponentActivity {
    public final ArrayList<String> urls = new ArrayList<>();
    public FrameLayout rootLayout;
    public FrameLayout controlsLayout;
    /**
     * Renders video and its built-in controller. It is detached with setPlayer(null) whenever the
     * player is stopped or released, so it never keeps a released player.
     */
    public PlayerView playerView;
    /**
     * Null before the first start, after showError and after onDestroy. startPlayback replaces it
     * with a newly built instance.
     */
    public MediaPlayer2 player;
    public Button rotateButton;
    public TextView errorText;
    public Button retryButton;
    /**
     * Picks which entry of urls startPlayback loads. Starting at 0 means the primary url plays
     * first.
     */
    public int urlIndex = 0;
    /**
     * Initial seek target in milliseconds, clamped to zero or more in onCreate. A seek happens
     * only when it is above 0.
     */
    public long startPosition = 0;
    /**
     * True only between onStart and onStop. startPlayback returns at once while it is false, so a
     * playback attempt made while the screen is hidden does nothing.
     */
    public boolean started;
    /**
     * Saved from the player in onStop and re-applied in onStart and startPlayback, so a pause
     * chosen by the user survives leaving and returning to the screen.
     */
    public boolean playWhenReady = true;
    /**
     * Posted 18000 ms after each startPlayback. It is removed by the next startPlayback and by
     * showError, so only the latest attempt can time out.
     */
    public final PlayerTimeoutTask timeoutTask = new PlayerTimeoutTask(NativePlayerActivity.this, 0);
    public final ArrayList<Subtitle> subtitles = new ArrayList<>();
    /**
     * Main-looper handler shared by both tasks. removeCallbacksAndMessages(null) in onStop and
     * onDestroy cancels pending timeouts and control hiding together.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2800 ms after each showControls call. Any earlier posting is removed first, so the
     * controls hide 2800 ms after the last interaction.
     */
    public final PlayerTimeoutTask hideControlsTask = new PlayerTimeoutTask(NativePlayerActivity.this,  1);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Reacting only to ACTION_DOWN shows the controls once per press rather than also on
        // release. The event is still passed on, so focused buttons keep working.
        if (event.getAction() == KeyEvent.ACTION_DOWN) showControls();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds an http or https URL to the playback list if it is not already there.
     *
     * @param value The URL.
     */
    public final void addUrl(String value) {if (value == null || (!value.startsWith("http://") && !value.startsWith("https://"))) return;if (!urls.contains(value)) urls.add(value);}

    /**
     * Re-applies the system bar mode and shows the controls after a configuration change.
     *
     * @param newConfig The new config.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {super.onConfigurationChanged(newConfig);updateSystemBars();showControls();}

    /**
     * Builds the player screen and reads the stream, fallback and subtitle extras.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with StreamSession.endSession in onDestroy.
        StreamSession.startSession(this);
        // Keeps the display awake while this window is shown, since video playback alone produces
        // no user input.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        // Lets content draw behind the system bars. Insets then go to the listener installed on
        // rootLayout instead of being applied as window padding.
        PlaybackErrorUtil.setFitsSystemWindows(window, false);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // In television UI mode the screen is locked to landscape. Other devices can still rotate,
        // which the Rotate button reflects.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(this);
        playerView.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(true);
        // Added first so every later child of rootLayout draws on top of the video.
        rootLayout.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        controlsLayout = new FrameLayout(this);
        // Top strip holding Back, Rotate and the title. showControls and hideControlsTask toggle
        // its visibility as a unit.
        rootLayout.addView(controlsLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        Button closeButton = createButton("Back");
        // The click listener tells buttons apart by its integer code: 0 for Back, 1 for Rotate and
        // 2 for Retry.
        closeButton.setOnClickListener(new PlayerControlClickListener(NativePlayerActivity.this, 0));
        controlsLayout.addView(closeButton, createButtonLayoutParams(Gravity.START | Gravity.TOP));

        rotateButton = createButton("Rotate");
        rotateButton.setOnClickListener(new PlayerControlClickListener(NativePlayerActivity.this, 1));
        controlsLayout.addView(rotateButton, createButtonLayoutParams(Gravity.END | Gravity.TOP));

        String title = getIntent().getStringExtra("title");
        TextView titleText = new TextView(this);
        // A missing title extra shows an empty bar instead of the text "null".
        titleText.setText(title == null ? "" : title);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(16);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        titleText.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams titleLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleLayout.topMargin = dpToPx(18);
        // The 104 dp side margins keep the title clear of the corner buttons, which are at least
        // 88 dp wide plus a 14 dp margin, which is 102 dp.
        titleLayout.leftMargin = dpToPx(104);
        titleLayout.rightMargin = dpToPx(104);
        controlsLayout.addView(titleText, titleLayout);

        errorText = new TextView(this);
        errorText.setTextColor(Color.WHITE);
        errorText.setTextSize(18);
        errorText.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(16));
        errorText.setBackgroundColor(0xDD141225);
        // Hidden until showError. startPlayback hides it again on every attempt.
        errorText.setVisibility(View.GONE);
        rootLayout.addView(errorText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        retryButton = createButton("Retry stream");
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        FrameLayout.LayoutParams retryLayout = createButtonLayoutParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        retryLayout.bottomMargin = dpToPx(30);
        rootLayout.addView(retryButton, retryLayout);

        playerView.setOnTouchListener(new PlayerTouchHandler(NativePlayerActivity.this, 1));
        setContentView(rootLayout);
        InsetsListenerSupport.setOnApplyWindowInsetsListener(rootLayout, new InsetsCallback(17));
        // Requested right after the listener is installed so insets are applied without waiting
        // for the next layout.
        ViewInsets.requestApplyInsets(rootLayout);
        updateRotateButton();
        showControls();
        if (rootLayout != null) ViewInsets.requestApplyInsets(rootLayout);

        String url = getIntent().getStringExtra("url");
        String subtitleJson = getIntent().getStringExtra("subtitles");
        // Subtitles are parsed before the url check. If the url is missing the activity finishes
        // and the parsed list is never used.
        if (subtitleJson != null && !subtitleJson.isEmpty()) {
            // Malformed JSON ends parsing. Subtitles added before the failure stay in the list.
            try {
                JSONArray subtitleArr = new JSONArray(subtitleJson);
                // At most the first 12 array slots are read. Entries that are not objects are
                // skipped but still count toward the 12.
                for (int i = 0; i < Math.min(subtitleArr.length(), 12); i++) {
                    JSONObject subObj = subtitleArr.optJSONObject(i);
                    if (subObj == null) continue;
                    String subUrl = subObj.optString("url", "");
                    // A missing url becomes "", which fails this test, so the entry is skipped
                    // just like a non-HTTP one.
                    if (!subUrl.startsWith("http://") && !subUrl.startsWith("https://")) continue;
                    String path = Uri.parse(subUrl).getPath();
                    path = path == null ? "" : path.toLowerCase();
                    String mime = path.endsWith(".srt") ? "application/x-subrip" : path.endsWith(".ass") || path.endsWith(".ssa") ? "text/x-ssa" : "text/vtt";
                    Uri subUri = Uri.parse(subUrl);
                    SubtitleBuilder subtitleBuilder = new SubtitleBuilder(1);
                    subtitleBuilder.uri = subUri;
                    subtitleBuilder.mimeType = MimeTypeUtil.normalize(mime);
                    String language = subObj.optString("language", "");
                    // Empty language or label values leave the builder's defaults in place.
                    if (!language.isEmpty()) subtitleBuilder.language = language;
                    String label = subObj.optString("label", "");
                    if (!label.isEmpty()) subtitleBuilder.label = label;
                    subtitles.add(new Subtitle(subtitleBuilder));
                }
            } catch (Exception ignored) {
            }
        }

        // With no url the user sees a toast and the activity finishes. urls stays empty, so
        // onStart returns before startPlayback.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "This stream does not include a playable URL.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Added first so it sits at index 0.
            addUrl(url);
            // A null or non-HTTP fallbackUrl is dropped by addUrl.
            addUrl(getIntent().getStringExtra("fallbackUrl"));
            String fallbackUrlsJson = getIntent().getStringExtra("fallbackUrls");
            if (fallbackUrlsJson != null && !fallbackUrlsJson.isEmpty()) {
                try {
                    JSONArray fallbackArray = new JSONArray(fallbackUrlsJson);
                    // Only the first three array slots are tried. Entries that duplicate an
                    // earlier URL are dropped by addUrl.
                    for (int i = 0; i < Math.min(fallbackArray.length(), 3); i++) {
                        addUrl(fallbackArray.optString(i, ""));
                    }
                } catch (Exception ignored) {
                }
            }
            startPosition = Math.max(0L, getIntent().getLongExtra("startPosition", 0L));
        }
        // Applies the bar mode for the current orientation, which also refreshes the Rotate button
        // label.
        updateSystemBars();
    }

    /**
     * Cleans up lifecycle-owned resources before the screen is destroyed.
     */
    @Override
    public final void onDestroy() {StreamSession.endSession(this);handler.removeCallbacksAndMessages(null);if (playerView != null) playerView.setPlayer(null);if (player != null) player.release();player = null;super.onDestroy();}

    /**
     * Starts work when the activity becomes visible.
     */
    @Override
    public final void onStart() {super.onStart();started = true;if (urls.isEmpty()) return;if (player != null) {if (playerView != null) playerView.setPlayer(player);player.setPlayWhenReady(playWhenReady);} else startPlayback();}

    /**
     * Pauses work while the activity is not visible.
     */
    @Override
    public final void onStop() {started = false;handler.removeCallbacksAndMessages(null);if (player != null) {playWhenReady = player.getPlayWhenReady();player.setPlayWhenReady(false);if (playerView != null) playerView.setPlayer(null);}super.onStop();}

    /**
     * Converts dp to px.
     *
     * @param value The value in dp.
     * @return The value in pixels.
     */
    public final int dpToPx(int value) {return Math.round(value * getResources().getDisplayMetrics().density);}

    /**
     * Releases the player and shows an error message with a retry button.
     *
     * @param message The message.
     */
    public final void showError(String message) {handler.removeCallbacks(timeoutTask);MediaPlayer2 playerToRelease = player;player = null;if (playerView != null) playerView.setPlayer(null);if (playerToRelease != null) playerToRelease.release();if (errorText != null) {errorText.setText(message);errorText.setVisibility(View.VISIBLE);}if (retryButton != null) {retryButton.setVisibility(View.VISIBLE);retryButton.requestFocus();}showControls();}

    /**
     * Creates a styled overlay button.
     *
     * @param label The label.
     * @return The button.
     */
    public final Button createButton(String label) {Button button = new Button(this);button.setText(label);button.setTextColor(Color.WHITE);button.setTextSize(15);button.setAllCaps(false);button.setMinWidth(dpToPx(88));button.setMinHeight(dpToPx(48));button.setBackgroundColor(0xB3141225);return button;}

    /**
     * Creates button layout params.
     *
     * @param gravity The gravity.
     * @return The layout params.
     */
    public final FrameLayout.LayoutParams createButtonLayoutParams(int gravity) {FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(52), gravity);params.topMargin = dpToPx(14);params.leftMargin = dpToPx(14);params.rightMargin = dpToPx(14);return params;}

    /**
     * Shows the top controls and schedules them to hide again.
     */
    public final void showControls() {if (controlsLayout == null) return;controlsLayout.setVisibility(View.VISIBLE);handler.removeCallbacks(hideControlsTask);handler.postDelayed(hideControlsTask, 2800);}

    /**
     * Builds a new player for the current URL and starts playback.
     */
    public final void startPlayback() {
        // This guard is the only precondition check. It stops playback before onStart, after
        // onStop, while finishing, or with no URLs.
        if (!started || isFinishing() || urls.isEmpty()) return;
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        // Cancels the previous attempt's timeout so it cannot fire against the new player.
        handler.removeCallbacks(timeoutTask);
        // The old player is detached from the view before release, so the view never draws from a
        // released instance.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
        }

        String selected = urls.get(urlIndex);
        Uri uri = Uri.parse(selected);
        HashMap<String, String> hdrs = new HashMap<>();
        hdrs.put("Accept", "*/*");
        hdrs.put("Accept-Language", "en-US,en;q=0.9");
        if (uri.getScheme() != null && uri.getAuthority() != null) {
            String priv = uri.getScheme() + "://" + uri.getAuthority();
            hdrs.put("Origin", priv);
            hdrs.put("Referer", priv + "/");
        }
        HttpSourceFactory httpFactory =  new HttpSourceFactory(1);
        // Fixed client identifier. Connections give up after 7 s and reads after 10 s, and
        // redirects between http and https are followed.
        httpFactory.userAgent = "VLC/3.0.20 LibVLC/3.0.20";
        httpFactory.connectTimeoutMs = 7000;
        httpFactory.readTimeoutMs = 10000;
        httpFactory.allowCrossProtocolRedirects = true;
        // Replace the default request headers
        RequestHeaders requestHeaders = (RequestHeaders) httpFactory.requestHeaders;
        // Under the header object's lock, the cached snapshot is cleared and the whole map is
        // replaced, so later requests use exactly hdrs and none of the factory defaults.
        synchronized (requestHeaders) {
            requestHeaders.snapshot = null;
            ((HashMap) requestHeaders.headers).clear();
            ((HashMap) requestHeaders.headers).putAll(hdrs);
        }
        PlayerBuilder playerBuilder = new PlayerBuilder(this);
        MediaSourceProvider mediaSourceFactory = new MediaSourceProvider(httpFactory);
        // Each builder setter asserts the builder is not yet built. built is set just before the
        // player is constructed, so the builder can be used only once.
        Checks.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new FixedSupplier(2, mediaSourceFactory);
        Checks.checkState(true);
        // These checks check the buffer values passed to the constructor below. Both playback
        // thresholds are at least 0, minBufferMs covers both (2000 ≥ 700 and 2000 ≥ 1500), and
        // maxBufferMs covers minBufferMs (12000 ≥ 2000). Change both places together.
        BufferingControl.requireAtLeast(700, 0, "bufferForPlaybackMs", "0");
        BufferingControl.requireAtLeast(1500, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferingControl.requireAtLeast(2000, 700, "minBufferMs", "bufferForPlaybackMs");
        BufferingControl.requireAtLeast(2000, 1500, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferingControl.requireAtLeast(12000, 2000, "maxBufferMs", "minBufferMs");
        Checks.checkState(true);
        Checks.checkState(true);
        Checks.checkState(true);
        BufferAllocator allocator = new BufferAllocator();
        // Arguments in order are min 2000 ms, max 12000 ms, 700 ms to start, 1500 ms to resume
        // after a rebuffer, and a target buffer of 16 * 1024 * 1024 = 16777216 bytes.
        BufferingControl loadControl = new BufferingControl(allocator, 2000, 12000, 700, 1500, 16 * 1024 * 1024);
        Checks.checkState(!playerBuilder.built);
        playerBuilder.loadControlSupplier = new FixedSupplier(1, loadControl);
        Checks.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        MediaPlayer2 built = new MediaPlayer2(playerBuilder);
        player = built;
        // Apply the default audio settings and pass them to the playback thread
        AudioSettings audioSettings = AudioSettings.DEFAULT;
        built.checkThread();
        // A released player gets no audio setup.
        if (!built.released) {
            // Only changed settings are pushed to the renderers and queued as listener event 20.
            // Message 31 carrying the current settings is sent to the playback thread either way.
            boolean unchanged = Objects.equals(built.audioSettings, audioSettings);
            ListenerList listeners = built.listeners;
            if (!unchanged) {
                built.audioSettings = audioSettings;
                built.sendToRenderers(1, 3, audioSettings);
                listeners.queueEvent(20, new ListenerEvent(12));
            }
            PlaybackInternals internals = built.internalPlayer;
            HandlerRef internalHandler = internals.handler;
            PooledMessage message = HandlerRef.obtainMessage();
            message.message = internalHandler.handler.obtainMessage(31, 1, 0, built.audioSettings);
            message.sendToTarget();
            // Delivers any listener events queued above.
            listeners.flushEvents();
        }
        MediaPlayer2 current = player;
        current.checkThread();
        if (!current.released) current.noisyAudioManager.setEnabled(true);
        playerView.setPlayer(player);

        // The listener gets the activity and this player instance.
        player.listeners.add(new PlayerEventListener(NativePlayerActivity.this, built));
        AbstractPlayer basePlayer = player;
        ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
        new DrmSettingsBuilder();
        List emptyList = Collections.EMPTY_LIST;
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri mediaUri = selected == null ? null : Uri.parse(selected);
        // The subtitles are copied into an immutable list, so later changes to subtitles do not
        // affect this media item.
        FrozenList subtitleList = FrozenList.copyOf(subtitles);
        // HLS URLs get an explicit HLS type. Others pass null, leaving the format to be inferred.
        String mimeType = PlaybackErrorUtil.isHlsUrl(selected) ? "application/x-mpegURL" : null;
        // -9223372036854775807L marks an unset time
        MediaLocation location = mediaUri != null ? new MediaLocation(mediaUri, mimeType, null, emptyList, subtitleList, -9223372036854775807L) : null;
        basePlayer.setMediaItem(new MediaEntry("", new ClipSettings(clipBuilder), location, new LiveSettings(liveBuilder), MediaInfo.EMPTY, requestInfo));
        // The seek targets the current item and happens before prepare, so loading starts at
        // startPosition.
        if (startPosition > 0) {
            player.seekTo(player.getCurrentItemIndex(), startPosition, false);
        }
        player.prepare();
        // Uses the saved flag, so a player recreated after a pause stays paused.
        player.setPlayWhenReady(playWhenReady);
        // The timeout starts counting after every attempt, including retries.
        handler.postDelayed(timeoutTask, 18000);
    }

    /**
     * Updates the rotate button text for the current orientation.
     */
    public final void updateRotateButton() {
        // Null before onCreate creates the button.
        if (rotateButton == null) return;
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The label names the orientation the button switches to, not the current one.
        rotateButton.setText(landscape ? "Portrait" : "Landscape");
        rotateButton.setContentDescription(landscape ? "Rotate to portrait" : "Rotate to landscape");
    }

    /**
     * Hides the system bars in landscape or on TV and shows them otherwise.
     */
    public final void updateSystemBars() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Window window = NativePlayerActivity.this.getWindow();
        DecorViewController wic = new DecorViewController(window.getDecorView());
        SystemBarsController controller;
        int sdkInt = Build.VERSION.SDK_INT;
        // The controller class is chosen by API level, from 35 down to 20 and below.
        if (sdkInt >= 35) {
            controller = new BarsControllerApi35(window, wic);
        } else if (sdkInt >= 30) {
            controller = new BarsControllerApi30(window, wic);
        } else if (sdkInt >= 26) {
            controller = new BarsControllerApi26(window, wic);
        } else if (sdkInt >= 23) {
            controller = new BarsControllerApi23(window, wic);
        } else {
            controller = new BarsControllerApi20(window, wic);
        }
        // 7: status, navigation and caption bars
        if (landscape) {
            controller.hide(7);
            // After hiding, a swipe brings the bars back only temporarily.
            controller.enableTransientBars();
        } else {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            // Phones and tablets in portrait show the bars. Television mode hides them in every
            // orientation.
            if (uiModeManager == null || uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                controller.showSystemBars();
            } else {
                controller.hide(7);
                controller.enableTransientBars();
            }
        }
        // Bars and the rotate label both follow orientation, so they are refreshed together.
        updateRotateButton();
    }
}
