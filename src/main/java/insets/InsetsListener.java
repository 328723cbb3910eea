/*
 * The multiview screen's insets listener: callbacks.InsetsCallback under the name that screen
 * gives it.
 */
package insets;

public final class InsetsListener extends callbacks.InsetsCallback {
    public InsetsListener(int kind) {
        super(kind);
    }
}
