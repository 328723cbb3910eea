/*
 * Stand-in for ExoPlayer's ListenerSet: the player's listeners. send() calls each listener of a
 * snapshot, so a listener may release the player inside a callback; queued events are dropped,
 * since the stand-in player never queues one that its listeners take.
 */
package util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import S.N_2;
import events.ListenerEvent;

public final class ListenerList {
    private final Set<N_2> listeners = new CopyOnWriteArraySet<>();

    public void add(N_2 listener) {
        listeners.add(listener);
    }

    public void queueEvent(int eventFlag, ListenerEvent event) {
    }

    public void flushEvents() {
    }

    public void send(Consumer<N_2> event) {
        for (N_2 listener : listeners) {
            event.accept(listener);
        }
    }
}
