/*
 * Stand-in for a list adapter of the settings popup of ExoPlayer's PlayerControlView (its
 * dialog, selected position and entries); present only so callers compile.
 */
package b1;

public class k_2 {
    public s_2 f;
    public int e;
    public Object[] d;
}
