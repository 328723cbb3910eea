/*
 * Stand-in for the ExoPlayer type of one Player.Listener callback argument; the stand-in player
 * never makes that callback, so the class is empty.
 */
package S;

public class g0_2 {
}
