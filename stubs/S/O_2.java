/*
 * Stand-in for ExoPlayer's Player.PositionInfo, the argument of the position-discontinuity
 * callback; the stand-in player never makes that callback, so the class is empty.
 */
package S;

public class O_2 {
}
