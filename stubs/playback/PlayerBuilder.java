/*
 * Stand-in for ExoPlayer's ExoPlayer.Builder: holds the suppliers the screens set and the flag
 * that marks the builder as used; the stand-in player reads the media source factory from it.
 */
package playback;

import android.content.Context;

public class PlayerBuilder {
    public boolean built;
    public Provider loadControlSupplier;
    public Provider mediaSourceFactorySupplier;

    public PlayerBuilder(Context context) {
    }
}
