/*
 * Stand-in for an ExoPlayer ListenerSet.Event (a listener callback queued for later): the
 * stand-in listener list drops queued events, so it carries only its kind.
 */
package events;

public class ListenerEvent {
    public ListenerEvent(int kind) {
    }
}
