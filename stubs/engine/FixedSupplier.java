/*
 * Stand-in for the fixed-value Supplier lambdas of ExoPlayer.Builder; the same as
 * playback.Provider.
 */
package engine;

public class FixedSupplier extends playback.Provider {
    public FixedSupplier(int kind, Object value) {
        super(kind, value);
    }
}
