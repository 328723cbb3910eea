/*
 * Stand-in for ExoPlayer's ExoPlayerImpl as MultiviewActivity builds it: the shared stand-in
 * player exoplayer.ExoPlayerImpl made from a playback.PlayerBuilder.
 */
package playback;

public class MediaPlayer2 extends exoplayer.ExoPlayerImpl {
    public MediaPlayer2(PlayerBuilder builder) {
        super(builder);
    }
}
