/*
 * Stand-in for ExoPlayer's PlayerView: a FrameLayout that keeps the player it is given. No video
 * renderer or controller is built, so it draws nothing and the controller settings are ignored.
 */
package b1;

import android.content.Context;
import android.widget.FrameLayout;

import Z.G_2;

public class D_2 extends FrameLayout {
    private G_2 player;

    public D_2(Context context) {
        super(context);
    }

    public void setPlayer(G_2 player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerAutoShow(boolean autoShow) {
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
    }
}
