/*
 * Stand-in for ExoPlayer's BasePlayer: the common base of the stand-in player, declaring the
 * single-item setter that the screens call through the base type.
 */
package base;

import media.MediaEntry;

public abstract class AbstractPlayer {
    public abstract void setMediaItem(MediaEntry item);
}
