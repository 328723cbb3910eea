/*
 * Stand-in for ExoPlayer's PlayerView: a FrameLayout. No video renderer or controller is built, so
 * it draws nothing, and the player and controller settings it is given are ignored.
 */
package exoplayer.ui;

import android.content.Context;
import android.widget.FrameLayout;

import exoplayer.ExoPlayerImpl;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
    }

    public void setPlayer(ExoPlayerImpl player) {
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerAutoShow(boolean autoShow) {
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
    }
}
