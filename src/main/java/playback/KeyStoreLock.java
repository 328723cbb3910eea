/*
 * Lock class held while the wrapped session key is looked up or created, so two threads never store
 * different keys.
 */
package playback;

public final class KeyStoreLock {
}
