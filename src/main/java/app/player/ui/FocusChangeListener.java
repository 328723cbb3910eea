/*
 * Changes the scale, elevation and background colour of a control as it gains or loses focus, and
 * calls scheduleHideControls on every change.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.VlcPlayerActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener
{
    public final VlcPlayerActivity activity;
    
    public FocusChangeListener(VlcPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(View view, boolean focused) 
    { 
        // A view whose tag is Boolean.TRUE counts as selected and keeps its own colour while
        // unfocused. The focused colour overrides the selected colour.
        var selected = Boolean.TRUE.equals(view.getTag());
        view.setScaleX(focused ? 1.06f : 1f); 
        view.setScaleY(focused ? 1.06f : 1f); 
        view.setElevation(activity.dp(focused ? 18 : 2)); 
        view.setBackgroundColor(focused ? 0xFF8D7AFF : selected ? 0xFF6D50F5 : 0xFF211E34);
        activity.scheduleHideControls();
    }
}
