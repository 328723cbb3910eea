/*
 * Click listener for indexed items, with one class reused by mode. Mode 0 selects the audio of
 * stream index, mode 1 toggles enlarging that stream, and any other mode handles a pick from the
 * list held by target.
 */
package app.player.ui;

import android.view.View;

import com.elberex.player.MultiviewActivity;

public final class IndexClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int index;
    public IndexClickListener(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }
    @Override
    public final void onClick(View view) {
        int index = this.index;
        Object target = this.target;
        switch (mode) {
            default: {
                b1.k_2 channelPickerState = (b1.k_2) target;
                b1.s_2 channelPickerDialog = channelPickerState.f;
                // b1.s_2.b is called with d[index] only when index differs from target's e, so
                // tapping the current entry just closes; w is dismissed in both cases.
                if (index != channelPickerState.e) {
                    b1.s_2.b(channelPickerDialog, channelPickerState.d[index]);
                }
                channelPickerDialog.w.dismiss();
                return;
            }
            case 1: {
                if (MultiviewActivity.NO_FLAGS != 0) {
                }
                ((MultiviewActivity) target).toggleEnlarge(index);
                return;
            }
            case 0: {
                if (MultiviewActivity.NO_FLAGS != 0) {
                }
                ((MultiviewActivity) target).selectAudio(index);
                return;
            }
        }
    }
}
