/*
 * Focus styling for VlcPlayerActivity controls. A focused view grows by 6 percent, gains elevation
 * and takes the focus color, which wins over the selected color. On losing focus the view returns
 * to scale 1 and takes the selected or plain color from its tag.
 */
package player.listeners;

import android.view.View;

import com.elberex.player.VlcPlayerActivity;

/** Highlights VlcPlayerActivity controls when they gain focus. */
public final class VlcFocusListener implements View.OnFocusChangeListener {
    public final VlcPlayerActivity activity;

    public VlcFocusListener(VlcPlayerActivity activity) { this.activity = activity; }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // A TRUE tag marks the currently selected control.
        boolean selected = Boolean.TRUE.equals(v.getTag());
        v.setScaleX(hasFocus ? 1.06F : 1.0F);
        v.setScaleY(hasFocus ? 1.06F : 1.0F);
        v.setElevation(activity.dp(hasFocus ? 18 : 2));
        v.setBackgroundColor(hasFocus ? 0xFF8D7AFF : selected ? 0xFF6D50F5 : 0xFF211E34);
        activity.scheduleHideControls();
    }
}
