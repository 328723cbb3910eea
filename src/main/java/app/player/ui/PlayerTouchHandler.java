/*
 * Touch listener for both player screens, chosen by mode. host is cast to the activity that mode
 * expects, so a mismatched pair throws ClassCastException. Both branches react only to ACTION_UP.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.elberex.player.MultiviewActivity;
import com.elberex.player.NativePlayerActivity;

public final class PlayerTouchHandler implements android.view.View.OnTouchListener {
    public final int mode;
    public final ComponentActivity host;
    public PlayerTouchHandler(ComponentActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            default: {
                NativePlayerActivity nativePlayerActivity = (NativePlayerActivity) host;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // When the controls are VISIBLE, the default mode hides them and cancels
                    // the pending hideControlsTask so it cannot fire later; otherwise it calls
                    // showControls().
                    if (nativePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                        View controlsLayout = nativePlayerActivity.controlsLayout;
                        if (controlsLayout != null) {
                            controlsLayout.setVisibility(View.GONE);
                        }
                        nativePlayerActivity.handler.removeCallbacks(nativePlayerActivity.hideControlsTask);
                    } else {
                        nativePlayerActivity.showControls();
                    }
                }
                // Returning false leaves the touch unconsumed, so other handlers still see it.
                return false;
            }
            case 0: {
                MultiviewActivity multiviewActivity = (MultiviewActivity) host;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    multiviewActivity.showControls();
                    // Mode 0 consumes the touch by returning true, so it calls performClick itself
                    // to keep the view's click handling.
                    view.performClick();
                }
                return true;
            }
        }
    }
}
