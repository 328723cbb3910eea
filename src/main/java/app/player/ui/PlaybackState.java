/*
 * Holds the three conditions that playback waits on, plus the position to seek to. Other code sets
 * the flags and asks canPlay whether playback may run.
 */
package app.player.ui;

// -----------------------------------------------------------------------------------------------------
//
//                                      Simplified Playback State 
//
// -----------------------------------------------------------------------------------------------------

public final class PlaybackState
{
    public boolean prepared;
    public boolean playRequested;
    public boolean focusGranted;
    public long seekPosition;

    public final boolean canPlay() {
        // All three must hold, so losing focus alone, or clearing the request alone, blocks
        // playback.
        return prepared && playRequested && focusGranted;
    }
}
