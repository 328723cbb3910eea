/*
 * The delayed restart of one multiview cell's stream: PostedTask kind 4 under the name
 * MultiviewActivity gives it.
 */
package common;

import app.player.ui.MultiviewCell;
import app.player.ui.PostedTask;

import com.elberex.player.MultiviewActivity;

public final class RetryTask extends PostedTask {
    public RetryTask(MultiviewActivity activity, MultiviewCell cell, int index, int kind) {
        super(activity, cell, index, kind);
    }
}
