/*
 * Dialog button handler in which kind decides the type of target. Kinds 0 and 1 finish
 * MainActivity and remove its task. Any other kind dismisses the dialog and cancels the pending
 * JavaScript prompt.
 */
package app.player.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.elberex.player.MainActivity;

public final class ExitOrCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitOrCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0, 1 -> ((MainActivity) target).finishAndRemoveTask();
            default -> {
                dialog.dismiss();
                ((JsPromptResult) target).cancel();
            }
        }
    }
}
