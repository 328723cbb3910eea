/*
 * Stand-in for ExoPlayer's ExoPlayerImpl as MultiviewActivity builds it: the shared stand-in
 * player Z.G_2 made from a playback.PlayerBuilder.
 */
package playback;

public class MediaPlayer2 extends Z.G_2 {
    public MediaPlayer2(PlayerBuilder builder) {
        super(builder);
    }
}
