/*
 * Stand-in for ExoPlayer's DefaultLoadControl: accepts the buffer limits (the stand-in player
 * buffers nothing) and offers the argument check the screens run on them.
 */
package playback;

import allocation.BufferAllocator;

public class BufferConfig {
    public BufferConfig(BufferAllocator allocator, int minBufferMs, int maxBufferMs,
                        int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                        int targetBufferBytes) {
    }

    public static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
