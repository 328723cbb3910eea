/*
 * Stand-in for ExoPlayer's DefaultLoadControl as NativePlayerActivity uses it; the same as
 * playback.BufferConfig, with its argument check under another name.
 */
package engine;

import allocation.BufferAllocator;

public class BufferingControl extends playback.BufferConfig {
    public BufferingControl(BufferAllocator allocator, int minBufferMs, int maxBufferMs,
                            int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                            int targetBufferBytes) {
        super(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs, targetBufferBytes);
    }

    public static void requireAtLeast(int value1, int value2, String name1, String name2) {
        assertGreaterOrEqual(value1, value2, name1, name2);
    }
}
