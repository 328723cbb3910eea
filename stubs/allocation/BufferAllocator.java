/*
 * Stand-in for ExoPlayer's DefaultAllocator: the stand-in player allocates no buffers, so it is
 * empty.
 */
package allocation;

public class BufferAllocator {
}
