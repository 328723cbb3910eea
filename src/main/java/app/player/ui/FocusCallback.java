/*
 * Contract through which a focus owner reports audio focus gains and losses.
 */
package app.player.ui;

/**
 * Focus state callback from AudioFocusController.
 */
public interface FocusCallback {
    void onFocusChanged(boolean hasFocus, boolean stopPlayback);
}
