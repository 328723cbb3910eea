/*
 * Stand-in for ExoPlayer's Assertions as MultiviewActivity uses it; the same as util.Checks.
 */
package common;

public final class Checks extends util.Checks {
    private Checks() {
    }
}
