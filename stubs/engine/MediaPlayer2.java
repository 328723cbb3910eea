/*
 * Stand-in for ExoPlayer's ExoPlayerImpl as NativePlayerActivity builds it: the shared stand-in
 * player Z.G_2 made from an engine.PlayerBuilder.
 */
package engine;

public class MediaPlayer2 extends Z.G_2 {
    public MediaPlayer2(PlayerBuilder builder) {
        super(builder);
    }
}
