/*
 * Stand-in for the fixed-value Supplier lambdas of ExoPlayer.Builder (Suppliers.ofInstance):
 * get() always returns the value given, whatever its kind.
 */
package playback;

public class Provider {
    private final Object value;

    public Provider(int kind, Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
