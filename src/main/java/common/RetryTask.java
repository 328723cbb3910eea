/*
 * The delayed restart of one multiview cell's stream: V.k_2 kind 4 under the name
 * MultiviewActivity gives it.
 */
package common;

import app.player.ui.MultiviewCell;

import com.elberex.player.MultiviewActivity;

public final class RetryTask extends V.k_2 {
    public RetryTask(MultiviewActivity activity, MultiviewCell cell, int index, int kind) {
        super(activity, cell, index, kind);
    }
}
