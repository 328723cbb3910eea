/*
 * Holds one final MainActivity reference and has no behaviour of its own.
 */
package app.player.ui;

import com.elberex.player.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
