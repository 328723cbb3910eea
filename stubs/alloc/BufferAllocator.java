/*
 * Stand-in for ExoPlayer's DefaultAllocator as NativePlayerActivity uses it; empty like
 * allocation.BufferAllocator.
 */
package alloc;

public class BufferAllocator extends allocation.BufferAllocator {
}
