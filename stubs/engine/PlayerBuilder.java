/*
 * Stand-in for ExoPlayer's ExoPlayer.Builder as NativePlayerActivity uses it; the same builder as
 * playback.PlayerBuilder.
 */
package engine;

import android.content.Context;

public class PlayerBuilder extends playback.PlayerBuilder {
    public PlayerBuilder(Context context) {
        super(context);
    }
}
