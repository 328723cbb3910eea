/*
 * Stand-in for ExoPlayer's ExoPlayerImpl as NativePlayerActivity builds it: the shared stand-in
 * player exoplayer.ExoPlayerImpl made from an engine.PlayerBuilder.
 */
package engine;

public class MediaPlayer2 extends exoplayer.ExoPlayerImpl {
    public MediaPlayer2(PlayerBuilder builder) {
        super(builder);
    }
}
