/*
 * Runs one of many small deferred jobs, picked by an integer kind, so that one Runnable type can
 * be posted to handlers and executors across the app. Each instance carries a target and a payload
 * whose types depend on the kind, and run casts both to match; a mismatched pair fails with a
 * ClassCastException only when it runs. The jobs cover audio service lookup, network type
 * detection, player state and playback info updates, metrics and analytics reporting, web bridge
 * and browser callbacks, surface replacement and VLC player events. Several kinds queue further
 * work, such as kind 1 posting a StateTask or kind 27 posting a VlcUiTask.
 */
package app.audio;

import bridge.MessageQueue;
import bridge.TaskReceiver;

import common.Period;
import common.Timeline;
import common.VideoSize;

import util.Checks;
import util.Latch;
import util.MediaUtil;
import util.NetworkTypeCallback;
import util.NetworkTypeObserver;
import util.StateHandler;
import util.StateTask;
import util.SystemHandler;
import util.ValueCallback;

import exoplayer.ComponentListener;
import exoplayer.ExoPlayerImpl;
import exoplayer.HandlerWrapper;
import exoplayer.MediaSourceHolder;
import exoplayer.PlaybackInfo;
import exoplayer.PlayerEngine;
import exoplayer.PlayerException;
import exoplayer.PlayerMessage;
import exoplayer.PlaylistTimeline;
import exoplayer.RendererCounters;
import exoplayer.VideoSizeEvent;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.EventTime;
import analytics.PlaybackMetricsReporter;

import audiorenderer.AudioRenderer;
import audiorenderer.HolderTask;
import audiorenderer.PlayerHolder;
import audiorenderer.TrackConfig;

import browser.BrowserSession;
import dispatch.DispatchEvent;
import extractor.SeekInfo;
import fonts.FontCallback;
import host.LifecycleHost;
import host.SerialExecutor;
import imaging.BitmapLoader;
import playback.PlaybackInfoUpdate;
import profile.AsyncHandlers;
import profile.DelayedInstallRunnable;
import sink.SinkListener;
import source.MediaPeriodId;
import source.ProgressivePeriod;
import surface.TextureSurfaceView;
import videooutput.VideoOutput;
import videosink.VideoSink;
import web.WebClient;
import web.WebClientHost;
import web.WebRouter;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.getcapacitor.Bridge;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.elberex.player.DeviceIdentityPlugin;
import com.elberex.player.VlcPlayerActivity;

import player.listeners.VlcUiTask;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.videolan.libvlc.MediaPlayer;

/**
 * All three fields are final and set once by a constructor, so the job is fixed at construction;
 * kinds outside 0 to 27 fall through to the font callback branch.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run and so fixes how target and payload are cast.
     */
    public final int kind;

    /**
     * Second argument of the job, for example the Latch in kind 0, the PlaybackInfoUpdate in kind
     * 4 or the VLC event in kind 27.
     */
    public final Object payload;

    /**
     * Object the job acts on, such as the Context in kinds 0, 2, 3 and 15 or the PlayerEngine in
     * kind 4.
     */
    public final Object target;

    /**
     * General constructor; each argument is stored under the field of the same name.
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The arguments are stored crosswise: the Context parameter named payload becomes target and
     * the parameter named target becomes payload. This is what the kinds that cast target to
     * Context need, such as kind 0 with a Latch payload or kind 15 with the profile initializer.
     */
    public DispatchTask(Object target, Context payload, int kind) {
        this.kind = kind;
        this.payload = target;
        this.target = payload;
    }

    @Override
    public final void run() {
        // No case checks its argument types beforehand; each one simply casts target and payload
        // to the types its kind expects.
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.target;
                // The manager is stored in the static holder before the latch opens, so any thread
                // the latch releases finds the field already set.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                ((Latch) this.payload).open();
                break;
            }
            case 1: {
                StateHandler queue;
                Object previous;

                queue = (StateHandler) this.target;
                previous = queue.backgroundState;
                // The wrapper computes the new background state from the previous one, and that
                // result is both stored and handed to the StateTask posted below.
                queue.backgroundState = ((HandlerWrapper) this.payload).apply(previous);
                StateTask task = new StateTask(queue, queue.backgroundState, 1);
                SystemHandler handler = (SystemHandler) queue.callbackHandler;
                // When the callback looper's thread has ended, the state is still updated but no
                // StateTask is posted, since a dead looper would never run it.
                if (!handler.handler.getLooper().getThread().isAlive()) {
                    return;
                }

                handler.postTask(task);
                return;
            }
            case 2: {
                NetworkTypeObserver monitor = (NetworkTypeObserver) this.payload;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver is built with kind 2 around the observer and registered for
                // connectivity change broadcasts on the given context.
                TaskReceiver broadcastReceiver = new TaskReceiver(2, monitor);
                ((Context) this.target).registerReceiver(broadcastReceiver, intentFilter);
                break;
            }
            case 3: {
                NetworkTypeObserver monitor = (NetworkTypeObserver) ((TaskReceiver) this.payload).target;
                Context context = (Context) this.target;
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService("connectivity");
                // Map the active connection to a network type; a Wi-Fi connection keeps 2.
                int type = 2;
                // The labeled blocks pick the result. A break out of resolved keeps the value just
                // set, while a break out of unresolved, a null ConnectivityManager, or leaving the
                // subtype switch with a plain break all reach the assignment of 0 below.
                resolved: {
                    unresolved: {
                        if (connectivityManager != null) {
                            NetworkInfo info;
                            try {
                                info = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                // Without permission to read the network state, the result becomes
                                // 0.
                                break unresolved;
                            }
                            // No active network, or one that is not connected, gives type 1.
                            if (info == null || !info.isConnected()) {
                                type = 1;
                                break resolved;
                            }
                            // Types 0, 4 and 5 go on to the subtype switch; 1 keeps 2; 6 gives 5;
                            // 9 gives 7; any other type gives 8. Example: type 9 passes the first
                            // two tests, is not 6, equals 9, so the result is 7.
                            int connectionType = info.getType();
                            if (connectionType != 0) {
                                if (connectionType == 1) {
                                    break resolved;
                                }
                                if (connectionType != 4 && connectionType != 5) {
                                    if (connectionType != 6) {
                                        if (connectionType != 9) {
                                            type = 8;
                                            break resolved;
                                        }
                                        type = 7;
                                        break resolved;
                                    }
                                    type = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes 1 and 2 give 3, the long group gives 4, 13 gives 5, 18
                            // keeps 2, 20 gives 9 on API 29 and above, and any unlisted subtype
                            // gives 6.
                            switch (info.getSubtype()) {
                                case 1:
                                case 2:
                                    type = 3;
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    type = 4;
                                    break resolved;
                                case 13:
                                    type = 5;
                                    break resolved;
                                case 18:
                                    break resolved;
                                case 20:
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        type = 9;
                                        break resolved;
                                    }
                                    // Below API 29, subtype 20 leaves the switch without a value
                                    // and ends up as 0.
                                    break;
                                default:
                                    type = 6;
                                    break resolved;
                            }
                        }
                    }
                    // Reached only through the unresolved paths described above.
                    type = 0;
                }
                // On API 31 and above, a result of 5 is not passed on here; instead a telephony
                // callback is registered and at once unregistered, and the monitor gets 5 here
                // only if that throws. Example: type 0 with subtype 13 on API 33 takes this
                // branch, while on API 30 it calls updateNetworkType(5) below.
                if (Build.VERSION.SDK_INT >= 31 && type == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        telephonyManager.getClass();
                        NetworkTypeCallback networkTypeListener = new NetworkTypeCallback(monitor);
                        telephonyManager.registerTelephonyCallback(monitor.executor, networkTypeListener);
                        telephonyManager.unregisterTelephonyCallback(networkTypeListener);
                    } catch (RuntimeException e) {
                        monitor.updateNetworkType(5);
                    }
                } else {
                    // Every other combination passes the computed type directly.
                    monitor.updateNetworkType(type);
                }
                break;
            }
            case 4: {
                PlayerEngine engine = (PlayerEngine) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                // Acknowledgements in the update are subtracted first, and the new playback info
                // is applied only once none remain. Example: with 3 pending, an update carrying 2
                // leaves 1 and is not applied; a later update carrying 1 brings the count to 0 and
                // applies that update's info.
                int pendingAcks = engine.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    // A reported discontinuity is remembered across updates that are not applied,
                    // and each later report overwrites its reason.
                    engine.pendingDiscontinuityReason = update.discontinuityReason;
                    engine.pendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    PlaybackInfo newInfo = (PlaybackInfo) update.playbackInfo;
                    Timeline timeline = newInfo.timeline;
                    // When the timeline turns from non-empty to empty, the masked window index and
                    // position reset to -1 and 0.
                    if (!engine.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        engine.maskingWindowIndex = -1;
                        engine.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The playlist timeline must have one child per media source holder, in
                        // the same order, because children are assigned to holders by index.
                        Checks.checkState(list.size() == engine.mediaSourceHolders.size());
                        for (int index = 0; index < list.size(); index++) {
                            ((MediaSourceHolder) engine.mediaSourceHolders.get(index)).timeline =
                                    (Timeline) list.get(index);
                        }
                    }
                    boolean discontinuity = true;
                    // Passed unchanged to updatePlaybackInfo when no discontinuity is reported.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (engine.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the new info stays in the same
                        // period and its requested position equals the old start position.
                        if (newInfo.periodId.equals(engine.playbackInfo.periodId)
                                && newInfo.requestedPositionUs == engine.playbackInfo.startPositionUs) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            if (!timeline.isEmpty() && !newInfo.periodId.isAd()) {
                                MediaPeriodId periodId = newInfo.periodId;
                                long positionUs = newInfo.requestedPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = engine.period;
                                timeline.getPeriodByUid(periodUid, period);
                                // The period position is converted to window time. Example: a
                                // requested position of 2000000 us in a period whose
                                // positionInWindowUs is 500000 gives 2500000 us.
                                discontinuityPositionUs = positionUs + period.positionInWindowUs;
                            } else {
                                // Ads and empty timelines use the requested position unchanged.
                                discontinuityPositionUs = newInfo.requestedPositionUs;
                            }
                        }
                    } else {
                        discontinuity = false;
                    }
                    // Cleared before updatePlaybackInfo so the flag does not carry over into the
                    // next round of updates.
                    engine.pendingDiscontinuity = false;
                    engine.updatePlaybackInfo(newInfo, 1, discontinuity, engine.pendingDiscontinuityReason,
                            discontinuityPositionUs, -1, false);
                }
                break;
            }
            case 5: {
                PlayerMessage message;

                message = (PlayerMessage) this.payload;
                ((ExoPlayerImpl) this.target).getClass();

                try {
                    synchronized (message) {
                    }
                    try {
                        // The message is handled on whatever thread runs this task.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // Done in finally, so the message is marked processed even when its
                        // handler throws.
                        message.markAsProcessed(true);
                    }
                } catch (PlayerException e) {
                    // A PlayerException is logged and rethrown unchecked, because run cannot throw
                    // checked exceptions.
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                break;
            }
            // Kinds 6 to 10 each pass their payload to the matching report method of the
            // reporter's playback session.
            case 6:
                ((PlaybackMetricsReporter) this.target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                break;
            case 7:
                ((PlaybackMetricsReporter) this.target).playbackSession.reportNetworkEvent((NetworkEvent) this.payload);
                break;
            case 8:
                ((PlaybackMetricsReporter) this.target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.payload);
                break;
            case 9:
                ((PlaybackMetricsReporter) this.target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.payload);
                break;
            case 10:
                ((PlaybackMetricsReporter) this.target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                break;
            // Builds an observer from the payload and the host and adds it to the host's
            // lifecycle.
            case 11: {
                LifecycleHost componentActivity = (LifecycleHost) this.target;
                androidx.activity.B_2 b = (androidx.activity.B_2) this.payload;
                int api = androidx.activity.n_2.y_3;
                androidx.activity.h observer = new androidx.activity.h(b, componentActivity);
                componentActivity.lifecycle.addObserver(observer);
                break;
            }
            // Sends analytics event 1013, with an event time generated for the collector's
            // readingPeriodId.
            case 12: {
                PlayerHolder mediaSession = (PlayerHolder) this.target;
                RendererCounters condition = (RendererCounters) this.payload;
                mediaSession.getClass();
                synchronized (condition) {
                }
                ComponentListener agent = mediaSession.listener;
                String logTag = MediaUtil.TAG;
                AnalyticsCollector analytics2 = agent.player.analyticsCollector;
                analytics2.sendEvent(analytics2.generateEventTime((MediaPeriodId) analytics2.periodTracker.readingPeriodId),
                        1013, new AnalyticsEvent(10));
                break;
            }
            case 13: {
                TrackConfig mediaController = (TrackConfig) this.payload;
                PlayerHolder mediaSession2 = ((AudioRenderer) ((SinkListener) this.target).owner).playerHolder;
                Handler mediaSessionHandler;

                mediaSessionHandler = mediaSession2.handler;
                // When the holder has no handler, the configuration is dropped rather than
                // delivered.
                if (mediaSessionHandler == null) {
                    break;
                }

                // The holder and configuration are passed on as a HolderTask of kind 9 on the
                // holder's own handler.
                HolderTask controllerTask = new HolderTask(mediaSession2, mediaController, 9);
                mediaSessionHandler.post(controllerTask);
                break;
            }
            case 14:
                BitmapLoader.deliverBitmap((BitmapLoader) this.target, (Bitmap) this.payload);
                break;
            case 15: {
                Context context2 = (Context) this.target;
                ((ProfileInstallerInitializer) this.payload).getClass();
                Looper mainLooper = Looper.getMainLooper();
                // On API 28 and above an asynchronous handler on the main looper is used; older
                // releases get a plain Handler.
                Handler handler1 = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.createAsync(mainLooper) : new Handler(mainLooper);
                // The bound is max(1000, 1), which is 1000, so the random part is 0 to 999.
                int constrainedRandom = new Random().nextInt(Math.max(1000, 1));
                DelayedInstallRunnable r1 = new DelayedInstallRunnable(context2, 0);
                // The install job runs 5000 to 5999 ms later; for example, a random value of 250
                // gives a delay of 5250 ms.
                handler1.postDelayed(r1, (constrainedRandom + 5000));
                break;
            }
            case 16: {
                Bridge core = ((WebClientHost) this.target).bridge;
                WebClient webViewClient = (WebClient) this.payload;
                WebRouter router = (WebRouter) core.h;
                // The browser session registered under the client's key is looked up in the
                // router's registry and finished with true.
                BrowserSession authenticator = (BrowserSession) router.registry.entries.get(webViewClient.key);
                authenticator.finish(true);
                break;
            }
            case 17: {
                BrowserSession authenticator = (BrowserSession) this.target;
                // Loading is cleared before the URI is handled, so handleUri already sees the
                // session as not loading.
                authenticator.loading = false;
                authenticator.handleUri((Uri) this.payload);
                break;
            }
            case 18: {
                SerialExecutor lock = (SerialExecutor) this.target;
                Runnable job2 = (Runnable) this.payload;
                lock.getClass();
                try {
                    job2.run();
                } finally {
                    // scheduleNext runs in finally, so the executor moves on to its next job even
                    // if this one throws.
                    lock.scheduleNext();
                }
                break;
            }
            // Hands the payload unchanged to the callback.
            case 19:
                ((ValueCallback) this.target).onValue(this.payload);
                break;
            case 20:
                ((ProgressivePeriod) this.target).setSeekInfo((SeekInfo) this.payload);
                break;
            case 21: {
                MockCordovaWebViewImpl.CapacitorEvalBridgeMode bridge = (MockCordovaWebViewImpl.CapacitorEvalBridgeMode) this.target;
                bridge.getClass();
                // A null script means nothing is queued, and nothing is evaluated.
                String script = ((MessageQueue) this.payload).popScript();
                if (script == null) {
                    break;
                }

                // The script is evaluated with no result callback.
                bridge.a.evaluateJavascript(script, null);
                break;
            }
            // Forwards the new size to the listener of the output's sink.
            case 22:
                ((VideoSink) ((VideoOutput) this.target).sink).listener.onVideoSizeChanged((VideoSize) this.payload);
                break;
            case 23: {
                PlayerHolder mediaSession3 = (PlayerHolder) this.target;
                mediaSession3.getClass();
                String logTag2 = MediaUtil.TAG;
                PlayerEngine exoPlayer = mediaSession3.listener.player;
                VideoSize timeline = (VideoSize) this.payload;
                // The size is stored on the engine before listeners are told, so a listener
                // reading the engine's videoSize sees the new value.
                exoPlayer.videoSize = timeline;
                VideoSizeEvent existingPlatform2 = new VideoSizeEvent(timeline);

                // Listeners receive the change under event id 25.
                exoPlayer.listeners.send(25, existingPlatform2);
                break;
            }
            case 24: {
                PlayerHolder mediaSession4 = (PlayerHolder) this.target;
                RendererCounters condition2 = (RendererCounters) this.payload;
                mediaSession4.getClass();
                synchronized (condition2) {
                }
                ComponentListener agent2 = mediaSession4.listener;
                String logTag3 = MediaUtil.TAG;
                AnalyticsCollector analytics3 = agent2.player.analyticsCollector;
                EventTime eventTime2 = analytics3.generateEventTime((MediaPeriodId) analytics3.periodTracker.readingPeriodId);
                // Event 1020 carries the counters together with the same event time used to send
                // it.
                analytics3.sendEvent(eventTime2, 1020, new DispatchEvent(eventTime2, condition2, 14));
                break;
            }
            case 25: {
                TextureSurfaceView gLSurfaceTexture = (TextureSurfaceView) this.target;
                SurfaceTexture existingPlatform = gLSurfaceTexture.surfaceTexture;
                Surface existingSurface = gLSurfaceTexture.surface;
                SurfaceTexture freshPlatform = (SurfaceTexture) this.payload;
                Surface newPlatformSurface = new Surface(freshPlatform);
                // The new texture and surface are installed and handed to every listener's player
                // before the old ones are released, so no player is left holding a released
                // surface.
                gLSurfaceTexture.surfaceTexture = freshPlatform;
                gLSurfaceTexture.surface = newPlatformSurface;
                for (ComponentListener listener : (CopyOnWriteArrayList<ComponentListener>) gLSurfaceTexture.listeners) {
                    PlayerEngine exoPlayer2 = listener.player;
                    exoPlayer2.setSurface(newPlatformSurface);
                }
                // On the first run there is no previous texture or surface, so each release is
                // guarded by a null check.
                if (existingPlatform != null) {
                    existingPlatform.release();
                }

                if (existingSurface != null) {
                    existingSurface.release();
                }
                break;
            }
            case 26:
                DeviceIdentityPlugin.runLoadLibraryState((DeviceIdentityPlugin) this.target, (com.getcapacitor.PluginCall) this.payload);
                break;
            // Updates the VLC player screen for each libvlc event; event types not listed leave
            // the screen unchanged.
            case 27: {
                int mode = VlcPlayerActivity.DEFAULT_MODE;
                VlcPlayerActivity player = (VlcPlayerActivity) this.target;
                player.getClass();
                MediaPlayer.Event event2 = (MediaPlayer.Event) this.payload;
                switch (event2.type) {
                    case 260:
                        // hasStarted marks the opened media as started and limits the
                        // start-position seek to one time. A start position of 0 or less never
                        // seeks.
                        if (!player.hasStarted) {
                            long position = player.playbackState.seekPosition;
                            player.hasStarted = true;
                            if (position > 0L) {
                                player.mediaPlayer.setTime(position);
                            }
                        }

                        // After the start handling, the button reads Pause and the controls are
                        // shown.
                        player.playPauseButton.setText("Pause");
                        player.showControls();
                        break;
                    case 261:
                        player.playPauseButton.setText("Resume");
                        player.showControls();
                        break;
                    case 262:
                    case 263:
                    case 264:
                    case 267:
                    default:
                        break;
                    case 265:
                        // completed is set before the button turns to Replay.
                        player.completed = true;
                        player.playPauseButton.setText("Replay");
                        player.showControls();
                        break;
                    case 266:
                        // Another URL is tried while one remains. Example: with 3 URLs at index 1,
                        // index 2 is tried after 180 ms; at index 2, 3 is not less than 3, so the
                        // toast and Retry are shown instead.
                        if ((player.currentUrlIndex + 1) < player.urls.size()) {
                            player.currentUrlIndex++;
                            // The retry runs through a VlcUiTask of kind 1 posted after 180 ms
                            // rather than inline.
                            player.handler.postDelayed(new VlcUiTask(player, 1), 180L);
                        } else {
                            Toast.makeText(player, "This provider stream could not be opened. Try another title or contact support.", 1).show();
                            player.playPauseButton.setText("Retry");
                            player.showControls();
                        }
                        break;
                    case 276:
                        MediaPlayer.TrackDescription[] spuTracks = player.mediaPlayer.getSpuTracks();
                        MediaPlayer.TrackDescription[] audioTracks = player.mediaPlayer.getAudioTracks();
                        // The subtitles button is dimmed to 0.72 when there are no subtitle
                        // tracks, and the audio button when there is at most one audio track.
                        // Example: 2 audio tracks and a null subtitle array give audio 1.0 and
                        // subtitles 0.72.
                        player.subtitlesButton.setAlpha((spuTracks == null || spuTracks.length <= 0) ? 0.72f : 1.0f);
                        player.audioButton.setAlpha((audioTracks == null || audioTracks.length <= 1) ? 0.72f : 1.0f);
                        break;
                }
                break;
            }
            // Any kind not matched above, including negative values, is handled as a font load
            // result.
            default:
                ((FontCallback) this.target).onFontLoaded((Typeface) this.payload);
                break;
        }
    }
}
