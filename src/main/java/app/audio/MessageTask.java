/*
 * Runs one of three deferred jobs picked by kind: delivering an audio focus change posted by
 * FocusListenerForwarder, reporting an analytics event for a player's renderer, or starting a
 * state change on a PlayerHolder's engine. The int argument is the focus change, a renderer index
 * or the new state, depending on the kind.
 */
package app.audio;

import util.Checks;
import util.MediaUtil;
import util.StateHandler;
import util.SystemHandler;

import exoplayer.ExoPlayerImpl;
import exoplayer.HandlerWrapper;

import analytics.AnalyticsCollector;

import audiorenderer.PlayerHolder;

import callbacks.CallbackEvent;

import android.os.Looper;

public final class MessageTask implements Runnable {

    public final int arg;

    public final int kind;

    public final Object payload;

    public MessageTask(int arg, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Always builds kind 1, with arg as the renderer index read in run.
     */
    public MessageTask(ExoPlayerImpl payload, int arg, boolean focus) {
        this.kind = 1;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Object object;
        int argument;
        argument = this.arg;
        object = this.payload;
        switch (this.kind) {
            case 0:
                ((FocusListenerForwarder) object).listener.onAudioFocusChange(argument);
                break;
            case 1:
                {
                    ExoPlayerImpl exoplayer;
                    int trackType;

                    exoplayer = (ExoPlayerImpl) object;
                    // arg must be a valid index into renderers, or the array access throws.
                    trackType = exoplayer.renderers[argument].renderer.trackType;
                    AnalyticsCollector analytics = exoplayer.analyticsCollector;
                    analytics.sendEvent(analytics.generateCurrentEventTime(), 1033, new CallbackEvent(22));
                    break;
                }
            default:
                PlayerHolder holder = (PlayerHolder) object;
                holder.getClass();
                String tag = MediaUtil.TAG;
                StateHandler engine = holder.listener.player.stateHandler;
                HandlerWrapper wrapper = new HandlerWrapper(argument, 2);
                engine.getClass();
                // The state change must start on the callback handler's looper; the check fails on
                // any other thread.
                Checks.checkState(Looper.myLooper() == ((SystemHandler) engine.callbackHandler).handler.getLooper());
                // Counted as pending before the background DispatchTask of kind 1 is queued, where
                // the HandlerWrapper is applied to the background state.
                engine.pendingOperations++;
                DispatchTask task = new DispatchTask(engine, 1, wrapper);
                engine.runInBackground(task);
                Integer previous = (Integer) engine.state;
                // The state is updated at once, without waiting for the background job.
                engine.updateState(argument);
        }
    }
}
