/*
 * Stand-in for ExoPlayer's ListenerSet: the player's listeners. send() calls each listener of a
 * snapshot, so a listener may release the player inside a callback; queued events are dropped,
 * since the stand-in player never queues one that its listeners take.
 */
package util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import exoplayer.Player;
import events.ListenerEvent;

public final class ListenerList {
    private final Set<Player.Listener> listeners = new CopyOnWriteArraySet<>();

    public void add(Player.Listener listener) {
        listeners.add(listener);
    }

    public void queueEvent(int eventFlag, ListenerEvent event) {
    }

    public void flushEvents() {
    }

    public void send(Consumer<Player.Listener> event) {
        for (Player.Listener listener : listeners) {
            event.accept(listener);
        }
    }
}
