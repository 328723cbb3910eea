/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

public class ComponentListener {
    public PlayerEngine player;
}
