/*
 * Hides the controls of every multiview cell and records that they are hidden.
 */
package compat;

import android.view.View;

import app.player.ui.MultiviewCell;

import com.elberex.player.MultiviewActivity;

/**
 * Goes over every cell in streams, whether enlarged or not. A cell built without a controls view
 * is skipped.
 */
public final class HideControlsTask implements Runnable {
    public final int kind;
    public final MultiviewActivity activity;

    public HideControlsTask(int kind, MultiviewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (MultiviewCell cell : activity.streams) {
            if (cell.controls != null) {
                cell.controls.setVisibility(View.GONE);
            }
        }
        // Cleared after the loop even when no cell had controls, so the flag reads false after
        // every run.
        activity.controlsShown = false;
    }
}
