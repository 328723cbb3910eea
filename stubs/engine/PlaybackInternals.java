/*
 * Stand-in for ExoPlayer's ExoPlayerImplInternal: holds a handler on the player's looper that
 * takes the messages meant for the playback thread and ignores them.
 */
package engine;

import android.os.Handler;
import android.os.Looper;

import util.HandlerRef;

public class PlaybackInternals {
    public final HandlerRef handler;

    public PlaybackInternals(Looper looper) {
        handler = new HandlerRef(new Handler(looper));
    }
}
